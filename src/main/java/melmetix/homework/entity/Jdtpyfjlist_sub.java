/*
 * Read-only record of three strings (wjid, wjlx and zsc) filled from JSON keys. It has the same
 * keys and getters as JdtpyxxList_sub, so one body parses into either.
 */
package melmetix.homework.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Jdtpyfjlist_sub implements Serializable {
    @SerializedName("wjid")
    private String wjid;
    @SerializedName("wjlx")
    private String wjlx;
    @SerializedName("zsc")
    private String zsc;

    public String get_wjid() {
        return wjid;
    }

    public String get_wjlx() {
        return wjlx;
    }

    public String get_zsc() {
        return zsc;
    }
}
