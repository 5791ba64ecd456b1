/*
 * Holds one entry of a question's xtlist. It combines String values for xtid, xtnd, xtnlyq, xtpxbh
 * and xttg with a list of Xtjdlist_sub entries one level down.
 */
package melmetix.my.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.my.entity.Xtjdlist_sub;

public class Xtlist_sub implements Serializable {
    @SerializedName("xtid")
    private String xtid;
    @SerializedName("xtjdlist")
    private ArrayList<Xtjdlist_sub> xtjdlist;
    @SerializedName("xtnd")
    private String xtnd;
    @SerializedName("xtnlyq")
    private String xtnlyq;
    /**
     * xtpxbh is kept as a String, so ordering entries by it would compare text unless the caller
     * converts it first.
     */
    @SerializedName("xtpxbh")
    private String xtpxbh;
    @SerializedName("xttg")
    private String xttg;

    public String get_xtid() {
        return xtid;
    }

    public ArrayList<Xtjdlist_sub> get_xtjdlist() {
        return xtjdlist;
    }

    public String get_xtnd() {
        return xtnd;
    }

    public String get_xtnlyq() {
        return xtnlyq;
    }

    public String get_xtpxbh() {
        return xtpxbh;
    }

    public String get_xttg() {
        return xttg;
    }
}
