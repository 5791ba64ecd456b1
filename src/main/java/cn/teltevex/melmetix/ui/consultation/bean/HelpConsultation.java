/*
 * Plain data holder for one consultation entry, exposing each field through a getter and setter
 * with no logic or validation. Most flags use Boolean wrappers, so they stay null until set. The
 * unread marker is a primitive that starts false. A few field declarations sit below their
 * accessors rather than at the top of the class.
 */
package cn.teltevex.melmetix.ui.consultation.bean;

import cn.teltevex.melmetix.ui.weight.ninegridview.Image;

import java.util.List;

import melmetix.helpEachOther.entity.Nrxxs_sub;

public class HelpConsultation {

    private String fbrid_ask;
    private String id;
    private String bt;
    /**
     * Images come as the Image type from the ninegridview package, separate from voiceList below,
     * which holds Nrxxs_sub attachment entries.
     */
    private List<Image> tplist;
    /**
     * Primitive, so it reads false unless setIfUnRead(true) is called. The Boolean fields below
     * read null when unset instead.
     */
    private boolean ifUnRead=false;
    private List<Nrxxs_sub> voiceList;
    private String rq;
    private String yp;
    private String tx_ask;
    private String mc_ask;
    private String teacherName;//教师名称
    /**
     * Exposed as getTeacher()/setTeacher() rather than isTeacher accessors. Unboxing a null result
     * into a boolean throws NullPointerException.
     */
    private Boolean isTeacher;//是否是教师
    private Boolean sfhd;

    public boolean isIfUnRead() {
        return ifUnRead;
    }

    public void setIfUnRead(boolean ifUnRead) {
        this.ifUnRead = ifUnRead;
    }

    public List<Nrxxs_sub> getVoiceList() {
        return voiceList;
    }

    public void setVoiceList(List<Nrxxs_sub> voiceList) {
        this.voiceList = voiceList;
    }
    public String getFbrid_ask() {
        return fbrid_ask;
    }

    public void setFbrid_ask(String fbrid_ask) {
        this.fbrid_ask = fbrid_ask;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public Boolean getTeacher() {
        return isTeacher;
    }

    public void setTeacher(Boolean teacher) {
        isTeacher = teacher;
    }

    public Boolean getSfhd() {
        return sfhd;
    }

    public void setSfhd(Boolean sfhd) {
        this.sfhd = sfhd;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBt() {
        return bt;
    }

    public void setBt(String bt) {
        this.bt = bt;
    }

    public String getRq() {
        return rq;
    }

    public void setRq(String rq) {
        this.rq = rq;
    }

    public String getYp() {
        return yp;
    }

    public void setYp(String yp) {
        this.yp = yp;
    }

    public String getTx_ask() {
        return tx_ask;
    }

    public void setTx_ask(String tx_ask) {
        this.tx_ask = tx_ask;
    }

    public String getMc_ask() {
        return mc_ask;
    }

    public void setMc_ask(String mc_ask) {
        this.mc_ask = mc_ask;
    }

    public String getHdsl() {
        return hdsl;
    }

    public void setHdsl(String hdsl) {
        this.hdsl = hdsl;
    }

    /**
     * Kept as a String, unlike the Boolean flags that follow, and declared after its accessors.
     */
    private String hdsl;

    public Boolean getSfpb() {
        return sfpb;
    }

    public void setSfpb(Boolean sfpb) {
        this.sfpb = sfpb;
    }

    private Boolean sfpb;

    public Boolean getSfjh() {
        return sfjh;
    }

    public void setSfjh(Boolean sfjh) {
        this.sfjh = sfjh;
    }

    private Boolean sfjh;

    public Boolean getSfqbz() {
        return sfqbz;
    }

    public void setSfqbz(Boolean sfqbz) {
        this.sfqbz = sfqbz;
    }

    private Boolean sfqbz;
    public Boolean getSfjy() {
        return sfjy;
    }

    public void setSfjy(Boolean sfjy) {
        this.sfjy = sfjy;
    }

    private Boolean sfjy;
    public List<Image> getTplist() {
        return tplist;
    }

    public void setTplist(List<Image> tplist) {
        this.tplist = tplist;
    }
}
