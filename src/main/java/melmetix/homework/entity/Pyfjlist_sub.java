/*
 * Mutable JSON record of six strings, each with a setter, used as the element type of
 * Pyjglist_sub's pyfjlist. Only wjdx and wjgs lack getters, and Gson still writes them out, since
 * it reads private fields directly. A caller can fill an instance field by field, then add it to
 * that list.
 */
package melmetix.homework.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Pyfjlist_sub implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("wjid")
    private String wjid;
    @SerializedName("wjdx")
    private String wjdx;
    @SerializedName("wjlx")
    private String wjlx;
    @SerializedName("wjgs")
    private String wjgs;
    @SerializedName("zsc")
    private String zsc;

    public void set_id(String id) {
        this.id = id;
    }

    public String get_id() {
        return id;
    }

    public void set_wjid(String wjid) {
        this.wjid = wjid;
    }

    public String get_wjid() {
        return wjid;
    }

    public void set_wjdx(String wjdx) {
        this.wjdx = wjdx;
    }

    public void set_wjlx(String wjlx) {
        this.wjlx = wjlx;
    }

    public String get_wjlx() {
        return wjlx;
    }

    public void set_wjgs(String wjgs) {
        this.wjgs = wjgs;
    }

    public void set_zsc(String zsc) {
        this.zsc = zsc;
    }

    public String get_zsc() {
        return zsc;
    }
}
