/*
 * Holds one item of the collection list returned by GetMyCollectionList. It has twenty-one String
 * fields, each bound to the JSON key of the same name. The spid, splx, spmc and sptp group and the
 * zyfm, zylx and zymc group sit side by side in one flat class with no nesting. Which group is
 * filled is left to the reply.
 */
package melmetix.my.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Every field is a String, including creatertime and scsj. Nothing here parses or converts them,
 * and any such handling falls to the caller.
 */
public class List_sub implements Serializable {
    @SerializedName("cb")
    private String cb;
    @SerializedName("creatername")
    private String creatername;
    @SerializedName("creatertime")
    private String creatertime;
    @SerializedName("fzjmlmc")
    private String fzjmlmc;
    @SerializedName("gkfw")
    private String gkfw;
    /**
     * id and spid are separate keys with separate getters, so reading one does not yield the
     * other.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("ks")
    private String ks;
    @SerializedName("nj")
    private String nj;
    @SerializedName("sc")
    private String sc;
    @SerializedName("scsj")
    private String scsj;
    @SerializedName("sfggb")
    private String sfggb;
    @SerializedName("spfg")
    private String spfg;
    @SerializedName("spid")
    private String spid;
    @SerializedName("splx")
    private String splx;
    @SerializedName("spmc")
    private String spmc;
    @SerializedName("sptp")
    private String sptp;
    @SerializedName("zjjs")
    private String zjjs;
    @SerializedName("zjmlmc")
    private String zjmlmc;
    @SerializedName("zyfm")
    private String zyfm;
    @SerializedName("zylx")
    private String zylx;
    @SerializedName("zymc")
    private String zymc;

    /**
     * Each getter returns its field unchanged. A key missing from the reply leaves that getter
     * returning null, so callers must check before use.
     */
    public String get_cb() {
        return cb;
    }

    public String get_creatername() {
        return creatername;
    }

    public String get_creatertime() {
        return creatertime;
    }

    public String get_fzjmlmc() {
        return fzjmlmc;
    }

    public String get_gkfw() {
        return gkfw;
    }

    public String get_id() {
        return id;
    }

    public String get_ks() {
        return ks;
    }

    public String get_nj() {
        return nj;
    }

    public String get_sc() {
        return sc;
    }

    public String get_scsj() {
        return scsj;
    }

    public String get_sfggb() {
        return sfggb;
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

    public String get_sptp() {
        return sptp;
    }

    public String get_zjjs() {
        return zjjs;
    }

    public String get_zjmlmc() {
        return zjmlmc;
    }

    public String get_zyfm() {
        return zyfm;
    }

    public String get_zylx() {
        return zylx;
    }

    public String get_zymc() {
        return zymc;
    }
}
