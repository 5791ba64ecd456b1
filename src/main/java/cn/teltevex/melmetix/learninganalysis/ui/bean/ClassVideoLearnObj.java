/*
 * Carries one video's learning figures for a class as mutable fields, each with a plain getter and
 * setter and no logic between them. Every value is a String except the completion flag sfwc, which
 * is a primitive boolean. An object that was never given that flag therefore reports false rather
 * than null.
 */
package cn.teltevex.melmetix.learninganalysis.ui.bean;

public class ClassVideoLearnObj {

    /**
     * Declared together on one line, though each still has its own accessor pair below. Only the
     * implicit no-argument constructor exists, so all of them start as null until set.
     */
    private String id,name,image,splx,spfg,lsmc,spsc;

    /**班级视频完成数量*/
    private String xxrs;

    private String gksc_pj, gksc_lj,lxt_zqs,lxt_zs;

    private String cjsj;

    public String getCjsj() {
        return cjsj;
    }

    public void setCjsj(String cjsj) {
        this.cjsj = cjsj;
    }

    
    /**
     * Uses the is prefix because sfwc is a boolean. The field itself is declared further down,
     * after its setter.
     */
    public boolean isSfwc() {
        return sfwc;
    }

    public String getLxt_zqs() {
        return lxt_zqs;
    }

    public void setLxt_zqs(String lxt_zqs) {
        this.lxt_zqs = lxt_zqs;
    }

    public String getLxt_zs() {
        return lxt_zs;
    }

    public void setLxt_zs(String lxt_zs) {
        this.lxt_zs = lxt_zs;
    }

    public void setSfwc(boolean sfwc) {
        this.sfwc = sfwc;
    }

    /**是否完成*/
    private boolean sfwc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public String getLsmc() {
        return lsmc;
    }

    public void setLsmc(String lsmc) {
        this.lsmc = lsmc;
    }

    public String getSpsc() {
        return spsc;
    }

    public void setSpsc(String spsc) {
        this.spsc = spsc;
    }

    public String getGksc_pj() {
        return gksc_pj;
    }

    public void setGksc_pj(String gksc_pj) {
        this.gksc_pj = gksc_pj;
    }

    public String getGksc_lj() {
        return gksc_lj;
    }

    public void setGksc_lj(String gksc_lj) {
        this.gksc_lj = gksc_lj;
    }

    public String getXxrs() {
        return xxrs;
    }

    public void setXxrs(String xxrs) {
        this.xxrs = xxrs;
    }
}
