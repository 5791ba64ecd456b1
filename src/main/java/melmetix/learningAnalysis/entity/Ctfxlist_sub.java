/*
 * Holds one row of the GetXycsCtfxFMobList reply: five strings read from the JSON keys loginid,
 * username, px, ctsStr and dfStr. It has getters only, so its values come solely from
 * deserialization.
 */
package melmetix.learningAnalysis.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Ctfxlist_sub implements Serializable {
    @SerializedName("loginid")
    private String loginid;
    @SerializedName("username")
    private String username;
    @SerializedName("px")
    private String px;
    @SerializedName("ctsStr")
    private String ctsStr;
    @SerializedName("dfStr")
    private String dfStr;

    public String get_loginid() {
        return loginid;
    }

    public String get_username() {
        return username;
    }

    public String get_px() {
        return px;
    }

    public String get_ctsStr() {
        return ctsStr;
    }

    public String get_dfStr() {
        return dfStr;
    }
}
