/*
 * One entry in GetVideoShowTaskList's ttlist, made of seven strings filled from JSON. Since px,
 * djs and ttwz are text, sorting by px as strings puts "10" before "9"; parse them to numbers
 * before ordering or comparing.
 */
package melmetix.videolearning.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Ttlist_sub implements Serializable {
    @SerializedName("djs")
    private String djs;
    @SerializedName("px")
    private String px;
    @SerializedName("sm")
    private String sm;
    @SerializedName("spttid")
    private String spttid;
    @SerializedName("stid")
    private String stid;
    @SerializedName("tcdxlx")
    private String tcdxlx;
    @SerializedName("ttwz")
    private String ttwz;

    public String get_djs() {
        return djs;
    }

    public String get_px() {
        return px;
    }

    public String get_sm() {
        return sm;
    }

    public String get_spttid() {
        return spttid;
    }

    public String get_stid() {
        return stid;
    }

    public String get_tcdxlx() {
        return tcdxlx;
    }

    public String get_ttwz() {
        return ttwz;
    }
}
