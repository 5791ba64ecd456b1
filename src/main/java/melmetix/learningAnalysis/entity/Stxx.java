/*
 * Holds the full record nested in Stxxlist_sub: nine strings plus three lists, xxlist of
 * Xxlist_sub, xtlist of Xtlist_sub and zsdlist of Zsdlist_sub. Getters only, so everything comes
 * from deserialization.
 */
package melmetix.learningAnalysis.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Stxx implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("stlx")
    private String stlx;
    @SerializedName("tg")
    private String tg;
    @SerializedName("jx")
    private String jx;
    @SerializedName("nlyq")
    private String nlyq;
    @SerializedName("zqda")
    private String zqda;
    @SerializedName("sfysc")
    private String sfysc;
    @SerializedName("ctly")
    private String ctly;
    @SerializedName("ctcjsj")
    private String ctcjsj;
    /**
     * Stxxlist_sub also declares xxlist and xtlist with these element types, so the same shapes
     * can appear both on this object and on the wrapper that holds it.
     */
    @SerializedName("xxlist")
    private ArrayList<Xxlist_sub> xxlist;
    @SerializedName("xtlist")
    private ArrayList<Xtlist_sub> xtlist;
    /**
     * Each list getter returns the stored list itself, so changes made by a caller show in this
     * object.
     */
    @SerializedName("zsdlist")
    private ArrayList<Zsdlist_sub> zsdlist;

    public String get_id() {
        return id;
    }

    public String get_stlx() {
        return stlx;
    }

    public String get_tg() {
        return tg;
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

    public String get_sfysc() {
        return sfysc;
    }

    public String get_ctly() {
        return ctly;
    }

    public String get_ctcjsj() {
        return ctcjsj;
    }

    public ArrayList<Xxlist_sub> get_xxlist() {
        return xxlist;
    }

    public ArrayList<Xtlist_sub> get_xtlist() {
        return xtlist;
    }

    public ArrayList<Zsdlist_sub> get_zsdlist() {
        return zsdlist;
    }
}
