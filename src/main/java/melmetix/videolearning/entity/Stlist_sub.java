/*
 * One entry in GetVideoShowTaskList's stlist, with its options in xxlist. Its fields and JSON keys
 * are the same as Stxx's, but the two classes are separate, so a key changed in one is not changed
 * in the other.
 */
package melmetix.videolearning.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.videolearning.entity.Xxlist_sub;

public class Stlist_sub implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("jx")
    private String jx;
    @SerializedName("stlx")
    private String stlx;
    @SerializedName("tg")
    private String tg;
    @SerializedName("xxlist")
    private ArrayList<Xxlist_sub> xxlist;
    @SerializedName("zqda")
    private String zqda;

    public String get_id() {
        return id;
    }

    public String get_jx() {
        return jx;
    }

    public String get_stlx() {
        return stlx;
    }

    public String get_tg() {
        return tg;
    }

    /**
     * Returns the stored list directly; it is null when the entry has no xxlist.
     */
    public ArrayList<Xxlist_sub> get_xxlist() {
        return xxlist;
    }

    public String get_zqda() {
        return zqda;
    }
}
