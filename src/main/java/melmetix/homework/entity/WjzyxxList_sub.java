/*
 * Read-only record with the same six JSON keys as Wjfjlist_sub (ljm, wjdx, wjgs, zsc, zyfj,
 * zyfjlx), each held as a String and filled only through Gson deserialization.
 */
package melmetix.homework.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WjzyxxList_sub implements Serializable {
    @SerializedName("ljm")
    private String ljm;
    @SerializedName("wjdx")
    private String wjdx;
    @SerializedName("wjgs")
    private String wjgs;
    @SerializedName("zsc")
    private String zsc;
    /**
     * Missing keys leave fields null, so each getter may return null.
     */
    @SerializedName("zyfj")
    private String zyfj;
    @SerializedName("zyfjlx")
    private String zyfjlx;

    public String get_ljm() {
        return ljm;
    }

    public String get_wjdx() {
        return wjdx;
    }

    public String get_wjgs() {
        return wjgs;
    }

    public String get_zsc() {
        return zsc;
    }

    public String get_zyfj() {
        return zyfj;
    }

    public String get_zyfjlx() {
        return zyfjlx;
    }
}
