/*
 * Read-only record with four String keys and a nested xtjdlist array, which gives a two-level tree
 * because each Xtjdlist_sub element carries its own jdbzlist.
 */
package melmetix.homework.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Xtlist_sub implements Serializable {
    @SerializedName("xtid")
    private String xtid;
    @SerializedName("xtpxbh")
    private String xtpxbh;
    @SerializedName("xttg")
    private String xttg;
    @SerializedName("xtnlyq")
    private String xtnlyq;
    @SerializedName("xtjdlist")
    private ArrayList<Xtjdlist_sub> xtjdlist;

    public String get_xtid() {
        return xtid;
    }

    public String get_xtpxbh() {
        return xtpxbh;
    }

    public String get_xttg() {
        return xttg;
    }

    public String get_xtnlyq() {
        return xtnlyq;
    }

    /**
     * Returns the stored list itself, not a copy, or null when the JSON has no xtjdlist key.
     */
    public ArrayList<Xtjdlist_sub> get_xtjdlist() {
        return xtjdlist;
    }
}
