/*
 * Read-only Gson model for one element of the spzx list in GetHomePageFullInfoForT's reply. It
 * holds id, spfg, splx, spmc and sptp as strings, each filled from its @SerializedName key.
 */
package melmetix.homePage.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Spzx_sub implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("spfg")
    private String spfg;
    @SerializedName("splx")
    private String splx;
    @SerializedName("spmc")
    private String spmc;
    @SerializedName("sptp")
    private String sptp;

    public String get_id() {
        return id;
    }

    public String get_spfg() {
        return spfg;
    }

    public String get_splx() {
        return splx;
    }

    public String get_spmc() {
        return spmc;
    }

    public String get_sptp() {
        return sptp;
    }
}
