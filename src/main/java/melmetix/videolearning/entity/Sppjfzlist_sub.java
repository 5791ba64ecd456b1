/*
 * A pfx/pjfz string pair that appears both in GetVideoCommentList.Data and inside each
 * Sppjlist_sub, so a key change affects both places.
 */
package melmetix.videolearning.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Sppjfzlist_sub implements Serializable {
    @SerializedName("pfx")
    private String pfx;
    @SerializedName("pjfz")
    private String pjfz;

    public String get_pfx() {
        return pfx;
    }

    public String get_pjfz() {
        return pjfz;
    }
}
