/*
 * One entry of a file list. It is sent inside CreateFeedBack's request and read from
 * GetFeedBackDetail's reply, so setters serve the request side and getters the reply side.
 */
package melmetix.feedback.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class YjfkfjbList_sub implements Serializable {
    @SerializedName("ljm")
    private String ljm;
    /**
     * nrlx has a getter but no setter, so it can only come from a reply.
     */
    @SerializedName("nrlx")
    private String nrlx;
    @SerializedName("wjdx")
    private String wjdx;
    @SerializedName("wjgs")
    private String wjgs;
    @SerializedName("wjid")
    private String wjid;
    /**
     * sx and wjlx have setters but no getters, so they can be sent yet never read back through
     * this class.
     */
    @SerializedName("sx")
    private String sx;
    @SerializedName("wjlx")
    private String wjlx;

    public void set_ljm(String ljm) {
        this.ljm = ljm;
    }

    public String get_ljm() {
        return ljm;
    }

    public String get_nrlx() {
        return nrlx;
    }

    public void set_wjdx(String wjdx) {
        this.wjdx = wjdx;
    }

    public String get_wjdx() {
        return wjdx;
    }

    public void set_wjgs(String wjgs) {
        this.wjgs = wjgs;
    }

    public String get_wjgs() {
        return wjgs;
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

    public void set_wjlx(String wjlx) {
        this.wjlx = wjlx;
    }
}
