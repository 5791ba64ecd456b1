/*
 * Gson model for one item in the stlist array returned by GetCorrectPaperDetail and
 * GetPaperDetailForS. Twelve keys are plain strings, and four are lists that open a tree: xxlist
 * of Xxlist_sub, zsdlist of Zsdlist_sub, pylist of Pylist_sub, and xtlist of Xtlist_sub.
 * Xtlist_sub in turn nests xtjdlist of Xtjdlist_sub, which nests jdbzlist of Jdbzlist_sub. Every
 * class in that tree implements Serializable, so a whole item can pass through Java serialization
 * intact.
 */
package melmetix.academictest.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Stlist_sub implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("px")
    private String px;
    @SerializedName("stlx")
    private String stlx;
    @SerializedName("tg")
    private String tg;
    @SerializedName("fz")
    private String fz;
    @SerializedName("jx")
    private String jx;
    @SerializedName("nlyq")
    private String nlyq;
    @SerializedName("zqda")
    private String zqda;
    @SerializedName("xsda")
    private String xsda;
    @SerializedName("xsdf")
    private String xsdf;
    @SerializedName("ifzq")
    private String ifzq;
    @SerializedName("sfysc")
    private String sfysc;
    @SerializedName("xxlist")
    private ArrayList<Xxlist_sub> xxlist;
    @SerializedName("xtlist")
    private ArrayList<Xtlist_sub> xtlist;
    @SerializedName("zsdlist")
    private ArrayList<Zsdlist_sub> zsdlist;
    @SerializedName("pylist")
    private ArrayList<Pylist_sub> pylist;

    public String get_id() {
        return id;
    }

    public String get_px() {
        return px;
    }

    public String get_stlx() {
        return stlx;
    }

    public String get_tg() {
        return tg;
    }

    public String get_fz() {
        return fz;
    }

    public String get_jx() {
        return jx;
    }

    public String get_nlyq() {
        return nlyq;
    }

    public String get_zqda() {
        return zqda;
    }

    public String get_xsda() {
        return xsda;
    }

    public String get_xsdf() {
        return xsdf;
    }

    public String get_ifzq() {
        return ifzq;
    }

    public String get_sfysc() {
        return sfysc;
    }

    /**
     * Each list getter returns null, not an empty list, when its key is missing from the JSON, so
     * callers walking the tree must check every level.
     */
    public ArrayList<Xxlist_sub> get_xxlist() {
        return xxlist;
    }

    public ArrayList<Xtlist_sub> get_xtlist() {
        return xtlist;
    }

    public ArrayList<Zsdlist_sub> get_zsdlist() {
        return zsdlist;
    }

    public ArrayList<Pylist_sub> get_pylist() {
        return pylist;
    }
}
