/*
 * One outgoing entry in SaveVideoShowTaskAnswer's dtlist. It has setters only, so its four strings
 * are written by the caller and read back only when the entry is serialized.
 */
package melmetix.videolearning.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Dtlist_sub implements Serializable {
    @SerializedName("dtjg")
    private String dtjg;
    @SerializedName("tmid")
    private String tmid;
    @SerializedName("ttid")
    private String ttid;
    @SerializedName("tx")
    private String tx;

    public void set_dtjg(String dtjg) {
        this.dtjg = dtjg;
    }

    public void set_tmid(String tmid) {
        this.tmid = tmid;
    }

    public void set_ttid(String ttid) {
        this.ttid = ttid;
    }

    public void set_tx(String tx) {
        this.tx = tx;
    }
}
