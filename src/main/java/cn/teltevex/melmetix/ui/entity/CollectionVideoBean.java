/*
 * Row bean for the my-collection lists. The paper and video adapter callbacks receive it and pass
 * its values into MyCollectionListFragment.changeCollection. Every field is an unchecked nullable
 * string, and several have setters but no getters, so they can be filled but not read through this
 * class.
 */
package cn.teltevex.melmetix.ui.entity;

/**
 * 我的收藏列表中的一条（视频或资源）
 */
public class CollectionVideoBean {
    /**
     * The item id that paper, question and resource rows hand to changeCollection.
     */
    private String id;
    /**
     * Video rows hand this id to changeCollection instead of id.
     */
    private String spid;
    private String splx;
    private String spfg;
    private String spmc;
    private String sptp;
    /**
     * changeCollection treats only the exact string "true" as collected; any other value, null
     * included, leads to a collect request rather than an uncollect.
     */
    private String sfsc;
    private String creatertime;
    private String scsj;
    private String cb;
    private String fzjmlmc;
    private String zjmlmc;
    private String gkfw;
    private String ks;
    private String nj;
    private String sc;
    private String sfggb;
    private String zjjs;
    private String createname;
    private String zyfm;
    private String zylx;
    private String zymc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSpid() {
        return spid;
    }

    public void setSpid(String spid) {
        this.spid = spid;
    }

    public String getSplx() {
        return splx;
    }

    public void setSplx(String splx) {
        this.splx = splx;
    }

    public String getSpfg() {
        return spfg;
    }

    public void setSpfg(String spfg) {
        this.spfg = spfg;
    }

    public String getSpmc() {
        return spmc;
    }

    public void setSpmc(String spmc) {
        this.spmc = spmc;
    }

    public String getSptp() {
        return sptp;
    }

    public void setSptp(String sptp) {
        this.sptp = sptp;
    }

    public String getSfsc() {
        return sfsc;
    }

    public void setSfsc(String sfsc) {
        this.sfsc = sfsc;
    }

    /**
     * This field and the other setter-only fields (scsj, cb, fzjmlmc, zjmlmc, gkfw, ks, nj, sfggb,
     * zjjs) have no getter in this class.
     */
    public void setCreatertime(String creatertime) {
        this.creatertime = creatertime;
    }

    public void setScsj(String scsj) {
        this.scsj = scsj;
    }

    public void setCb(String cb) {
        this.cb = cb;
    }

    public void setFzjmlmc(String fzjmlmc) {
        this.fzjmlmc = fzjmlmc;
    }

    public void setZjmlmc(String zjmlmc) {
        this.zjmlmc = zjmlmc;
    }

    public void setGkfw(String gkfw) {
        this.gkfw = gkfw;
    }

    public void setKs(String ks) {
        this.ks = ks;
    }

    public void setNj(String nj) {
        this.nj = nj;
    }

    public String getSc() {
        return sc;
    }

    public void setSc(String sc) {
        this.sc = sc;
    }

    public void setSfggb(String sfggb) {
        this.sfggb = sfggb;
    }

    public void setZjjs(String zjjs) {
        this.zjjs = zjjs;
    }

    public String getCreatename() {
        return createname;
    }

    public void setCreatename(String createname) {
        this.createname = createname;
    }

    public String getZyfm() {
        return zyfm;
    }

    public void setZyfm(String zyfm) {
        this.zyfm = zyfm;
    }

    public String getZylx() {
        return zylx;
    }

    public void setZylx(String zylx) {
        this.zylx = zylx;
    }

    public String getZymc() {
        return zymc;
    }

    public void setZymc(String zymc) {
        this.zymc = zymc;
    }
}
