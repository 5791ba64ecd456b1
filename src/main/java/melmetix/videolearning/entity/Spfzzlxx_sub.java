/*
 * One entry in GetVideoInfo's spfzzlxx list. Its three strings are filled from JSON and have no
 * setters.
 */
package melmetix.videolearning.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Spfzzlxx_sub implements Serializable {
    @SerializedName("zlmc")
    private String zlmc;
    @SerializedName("wjid")
    private String wjid;
    @SerializedName("wjgs")
    private String wjgs;

    public String get_zlmc() {
        return zlmc;
    }

    public String get_wjid() {
        return wjid;
    }

    public String get_wjgs() {
        return wjgs;
    }
}
