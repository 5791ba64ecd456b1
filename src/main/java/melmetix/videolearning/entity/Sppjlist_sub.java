/*
 * One entry in GetVideoCommentList's sppjlist. It holds five strings plus its own nested list of
 * Sppjfzlist_sub pairs. Each field is filled from JSON and is read-only afterwards; creatertime
 * stays as raw text.
 */
package melmetix.videolearning.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.videolearning.entity.Sppjfzlist_sub;

public class Sppjlist_sub implements Serializable {
    @SerializedName("creatertime")
    private String creatertime;
    @SerializedName("pjnr")
    private String pjnr;
    @SerializedName("sppjfzlist")
    private ArrayList<Sppjfzlist_sub> sppjfzlist;
    @SerializedName("tx")
    private String tx;
    @SerializedName("username")
    private String username;
    @SerializedName("zhdf")
    private String zhdf;

    public String get_creatertime() {
        return creatertime;
    }

    public String get_pjnr() {
        return pjnr;
    }

    /**
     * Returns the stored list, not a copy; the list is null if the key was missing.
     */
    public ArrayList<Sppjfzlist_sub> get_sppjfzlist() {
        return sppjfzlist;
    }

    public String get_tx() {
        return tx;
    }

    public String get_username() {
        return username;
    }

    public String get_zhdf() {
        return zhdf;
    }
}
