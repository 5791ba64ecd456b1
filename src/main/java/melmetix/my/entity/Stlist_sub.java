/*
 * Holds one question from GetCorrectionSTDetail, combining String values with three nested lists.
 * The lists hold Xtlist_sub, Xxlist_sub and Zsdlist_sub entries. Xtlist_sub nests further through
 * Xtjdlist_sub down to Jdbzlist_sub, so a full walk goes four class levels deep from here.
 */
package melmetix.my.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.my.entity.Xtlist_sub;
import melmetix.my.entity.Xxlist_sub;
import melmetix.my.entity.Zsdlist_sub;

public class Stlist_sub implements Serializable {
    @SerializedName("fz")
    private String fz;
    @SerializedName("id")
    private String id;
    @SerializedName("jx")
    private String jx;
    @SerializedName("nlyq")
    private String nlyq;
    @SerializedName("stlx")
    private String stlx;
    @SerializedName("tg")
    private String tg;
    /**
     * The three list fields are ArrayLists of the entity classes in this package. Any of them may
     * be null if the reply omitted the key.
     */
    @SerializedName("xtlist")
    private ArrayList<Xtlist_sub> xtlist;
    @SerializedName("xxlist")
    private ArrayList<Xxlist_sub> xxlist;
    @SerializedName("zqda")
    private String zqda;
    @SerializedName("zsdlist")
    private ArrayList<Zsdlist_sub> zsdlist;

    public String get_fz() {
        return fz;
    }

    public String get_id() {
        return id;
    }

    public String get_jx() {
        return jx;
    }

    public String get_nlyq() {
        return nlyq;
    }

    public String get_stlx() {
        return stlx;
    }

    public String get_tg() {
        return tg;
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public ArrayList<Xtlist_sub> get_xtlist() {
        return xtlist;
    }

    public ArrayList<Xxlist_sub> get_xxlist() {
        return xxlist;
    }

    public String get_zqda() {
        return zqda;
    }

    public ArrayList<Zsdlist_sub> get_zsdlist() {
        return zsdlist;
    }
}
