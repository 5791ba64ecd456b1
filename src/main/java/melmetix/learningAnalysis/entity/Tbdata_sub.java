/*
 * Maps a JSON object with rs, per and sfmax keys to three read-only strings; numeric use of any of
 * them needs parsing by the caller.
 */
package melmetix.learningAnalysis.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Tbdata_sub implements Serializable {
    @SerializedName("rs")
    private String rs;
    @SerializedName("per")
    private String per;
    @SerializedName("sfmax")
    private String sfmax;

    public String get_rs() {
        return rs;
    }

    public String get_per() {
        return per;
    }

    public String get_sfmax() {
        return sfmax;
    }
}
