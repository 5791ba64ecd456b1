/*
 * One item in GetVideoLearningList's list, made of fourteen strings parsed from JSON. Several
 * fields come in ls/xs pairs: lsgks with xsgks, lspjrc with xspjrc, and lszhdf with xszhdf. Apart
 * from sfsc, every field is read-only after parsing. All values are strings, so numbers must be
 * parsed before they are compared or added.
 */
package melmetix.videolearning.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class List_sub implements Serializable {
    @SerializedName("lsgks")
    private String lsgks;
    @SerializedName("lspjrc")
    private String lspjrc;
    @SerializedName("lszhdf")
    private String lszhdf;
    @SerializedName("sfsc")
    private String sfsc;
    @SerializedName("spfg")
    private String spfg;
    @SerializedName("spid")
    private String spid;
    @SerializedName("splx")
    private String splx;
    @SerializedName("spmc")
    private String spmc;
    @SerializedName("spsc")
    private String spsc;
    @SerializedName("sptp")
    private String sptp;
    @SerializedName("xsgks")
    private String xsgks;
    @SerializedName("xspjrc")
    private String xspjrc;
    @SerializedName("xszhdf")
    private String xszhdf;
    @SerializedName("zjjs")
    private String zjjs;

    public String get_lsgks() {
        return lsgks;
    }

    public String get_lspjrc() {
        return lspjrc;
    }

    public String get_lszhdf() {
        return lszhdf;
    }

    /**
     * The only setter here, so sfsc is the one field that can be changed after parsing. The change
     * stays local and does not reach the server.
     */
    public void set_sfsc(String sfsc) {
        this.sfsc = sfsc;
    }

    public String get_sfsc() {
        return sfsc;
    }

    public String get_spfg() {
        return spfg;
    }

    public String get_spid() {
        return spid;
    }

    public String get_splx() {
        return splx;
    }

    public String get_spmc() {
        return spmc;
    }

    public String get_spsc() {
        return spsc;
    }

    public String get_sptp() {
        return sptp;
    }

    public String get_xsgks() {
        return xsgks;
    }

    public String get_xspjrc() {
        return xspjrc;
    }

    public String get_xszhdf() {
        return xszhdf;
    }

    public String get_zjjs() {
        return zjjs;
    }
}
