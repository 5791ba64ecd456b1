/*
 * Describes one entry of SendHomework's fjlist: seven string fields, each with a setter, but only
 * ljm, wjgs, zsc and zyfj have getters. Gson reads the private fields directly, so sx, wjdx and
 * zyfjlx are still serialized even though nothing here reads them back.
 */
package melmetix.homework.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Fjlist_sub implements Serializable {
    @SerializedName("sx")
    private String sx;
    @SerializedName("ljm")
    private String ljm;
    /**
     * wjdx is a string, so a numeric value is set as text, e.g. set_wjdx("2048").
     */
    @SerializedName("wjdx")
    private String wjdx;
    @SerializedName("wjgs")
    private String wjgs;
    @SerializedName("zsc")
    private String zsc;
    @SerializedName("zyfj")
    private String zyfj;
    @SerializedName("zyfjlx")
    private String zyfjlx;

    public void set_sx(String sx) {
        this.sx = sx;
    }

    public void set_ljm(String ljm) {
        this.ljm = ljm;
    }

    public String get_ljm() {
        return ljm;
    }

    public void set_wjdx(String wjdx) {
        this.wjdx = wjdx;
    }

    public void set_wjgs(String wjgs) {
        this.wjgs = wjgs;
    }

    public String get_wjgs() {
        return wjgs;
    }

    public void set_zsc(String zsc) {
        this.zsc = zsc;
    }

    public String get_zsc() {
        return zsc;
    }

    public void set_zyfj(String zyfj) {
        this.zyfj = zyfj;
    }

    public String get_zyfj() {
        return zyfj;
    }

    public void set_zyfjlx(String zyfjlx) {
        this.zyfjlx = zyfjlx;
    }
}
