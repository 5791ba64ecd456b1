/*
 * Record that is both read from JSON and filled in code, with each field mapped by Gson to the
 * same-named key. id, dfbid and stfz have getters only, wjid and sx have both a getter and a
 * setter, and wjdx, wjgs, wjlx and zsc have setters only.
 */
package melmetix.homework.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Wjzydafj_sub implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("wjid")
    private String wjid;
    @SerializedName("sx")
    private String sx;
    @SerializedName("wjdx")
    private String wjdx;
    @SerializedName("wjgs")
    private String wjgs;
    @SerializedName("wjlx")
    private String wjlx;
    @SerializedName("zsc")
    private String zsc;
    @SerializedName("dfbid")
    private String dfbid;
    @SerializedName("stfz")
    private String stfz;

    public String get_id() {
        return id;
    }

    public void set_wjid(String wjid) {
        this.wjid = wjid;
    }

    public String get_wjid() {
        return wjid;
    }

    public void set_sx(String sx) {
        this.sx = sx;
    }

    public String get_sx() {
        return sx;
    }

    /**
     * wjdx, wjgs, wjlx and zsc can be written but not read back through this class, so their
     * values only leave the object when the whole object is serialized.
     */
    public void set_wjdx(String wjdx) {
        this.wjdx = wjdx;
    }

    public void set_wjgs(String wjgs) {
        this.wjgs = wjgs;
    }

    public void set_wjlx(String wjlx) {
        this.wjlx = wjlx;
    }

    public void set_zsc(String zsc) {
        this.zsc = zsc;
    }

    public String get_dfbid() {
        return dfbid;
    }

    public String get_stfz() {
        return stfz;
    }
}
