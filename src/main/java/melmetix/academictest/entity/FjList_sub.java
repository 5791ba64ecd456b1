/*
 * Holds seven string keys for one fjList element that SaveCorrectResult and
 * TestErrorCorrectionSave send. Only wjid has a getter, so the other six cannot be read back from
 * Java. Gson still serializes them, because it reads the private fields directly rather than
 * through accessors.
 */
package melmetix.academictest.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FjList_sub implements Serializable {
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
    @SerializedName("sx")
    private String sx;
    @SerializedName("ljm")
    private String ljm;

    public void set_wjid(String wjid) {
        this.wjid = wjid;
    }

    /**
     * The one way to read a value back out of this object.
     */
    public String get_wjid() {
        return wjid;
    }

    public void set_wjdx(String wjdx) {
        this.wjdx = wjdx;
    }

    public void set_wjlx(String wjlx) {
        this.wjlx = wjlx;
    }

    public void set_wjgs(String wjgs) {
        this.wjgs = wjgs;
    }

    public void set_zsc(String zsc) {
        this.zsc = zsc;
    }

    public void set_sx(String sx) {
        this.sx = sx;
    }

    public void set_ljm(String ljm) {
        this.ljm = ljm;
    }
}
