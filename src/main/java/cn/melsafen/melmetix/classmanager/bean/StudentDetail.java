/*
 * Serializable record for one student as StudentGroupAdapter shows it; the adapter passes the
 * whole object to StudentSingleInfoActivity through Bundle.putSerializable. Both list fields are
 * declared as ArrayList, a Serializable type. Their getters hand back the stored lists themselves,
 * so a caller that modifies them changes this object.
 */
package cn.melsafen.melmetix.classmanager.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class StudentDetail implements Serializable {
    /**
     * StudentGroupAdapter treats only a trimmed "1" as selected; toString leaves this field out.
     */
    private String sfxz;//是否选中
    private ArrayList<String> fzmcList;
    private ArrayList<String> jzsjhList;
    /**
     * A null or blank value stops the adapter from opening the student page; otherwise it becomes
     * the "studentId" extra.
     */
    private String loginid;
    private String phonenum;
    /**
     * The adapter appends this path to CommonUtil.downloadImageUrl; null or empty makes it show
     * the default icon.
     */
    private String picture;
    private String qq;
    /**
     * The adapter maps a trimmed "1" to the male icon and "2" to the female icon, and hides the
     * icon otherwise.
     */
    private String sex;
    private String username;
    private String weixin;
    private String xszt;


    public String getSfxz() {
        return sfxz;
    }

    public void setSfxz(String sfxz) {
        this.sfxz = sfxz;
    }

    public ArrayList<String> getFzmcList() {
        return fzmcList;
    }

    public void setFzmcList(ArrayList<String> fzmcList) {
        this.fzmcList = fzmcList;
    }

    public ArrayList<String> getJzsjhList() {
        return jzsjhList;
    }

    public void setJzsjhList(ArrayList<String> jzsjhList) {
        this.jzsjhList = jzsjhList;
    }

    public String getLoginid() {
        return loginid;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getXszt() {
        return xszt;
    }

    public void setXszt(String xszt) {
        this.xszt = xszt;
    }

    @Override
    public String toString() {
        return "StudentDetail{" +
                "fzmcList=" + fzmcList +
                ", jzsjhList=" + jzsjhList +
                ", loginid='" + loginid + '\'' +
                ", phonenum='" + phonenum + '\'' +
                ", picture='" + picture + '\'' +
                ", qq='" + qq + '\'' +
                ", sex='" + sex + '\'' +
                ", username='" + username + '\'' +
                ", weixin='" + weixin + '\'' +
                ", xszt='" + xszt + '\'' +
                '}';
    }
}
