/*
 * Serializable holder for one class record kept as plain strings, with a getter and setter per
 * field and a toString. No accessor validates, trims or converts its value; each stores or returns
 * the reference as given. Most accessors put an underscore after get or set, such as get_bjm,
 * while bjsjrs and bjzrs use camel case. Code that finds properties by name must use each exact
 * form.
 */
package cn.melsafen.melmetix.classmanager.bean;

import java.io.Serializable;

/**
 * Because it implements Serializable and every field is a String, an instance can be put into a
 * Bundle or Intent with putSerializable.
 */
public class ClassBean implements Serializable {

    //班级二维码
    private String bjewm;
    //班级码
    private String bjm;
    //班级名称
    private String bjmc;
    //班级性质
    private String bjxz;
    //班级状态
    private String bjzt;
    //创建者代码
    private String creatercode;
    //创建者姓名
    private String creatername;
    //创建者时间
    private String creatertime;
    //删除标志
    private String delflag;
    //班级ID
    private String id;
    /**
     * Has no description here; it is reached only through set_lsid and get_lsid and is printed by
     * toString.
     */
    private String lsid;
    //年级
    private String nj;
    //操作者代码
    private String operatercode;
    //操作者姓名
    private String operatername;
    //操作者时间
    private String operatetime;
    //入学年份
    private String rxnf;
    private String sfgsxx;
    //所属组织机构ID
    private String sszzjgid;
    //数据版本号
    private String versions;

    /**
     * These two fields alone use getBjsjrs/setBjsjrs-style accessors, and they are left out of
     * toString, so its output never shows them.
     */
    private String bjsjrs;

    private String bjzrs;


    public String getBjsjrs() {
        return bjsjrs;
    }

    public void setBjsjrs(String bjsjrs) {
        this.bjsjrs = bjsjrs;
    }

    public String getBjzrs() {
        return bjzrs;
    }

    public void setBjzrs(String bjzrs) {
        this.bjzrs = bjzrs;
    }

    /**
     * Each setter overwrites its field with no null check, so set_bjewm(null) clears it.
     */
    public void set_bjewm(String _bjewm) {
        this.bjewm = _bjewm;
    }

    public String get_bjewm() {
        return bjewm;
    }

    public void set_bjm(String _bjm) {
        this.bjm = _bjm;
    }

    public String get_bjm() {
        return bjm;
    }

    public void set_bjmc(String _bjmc) {
        this.bjmc = _bjmc;
    }

    public String get_bjmc() {
        return bjmc;
    }

    public void set_bjxz(String _bjxz) {
        this.bjxz = _bjxz;
    }

    public String get_bjxz() {
        return bjxz;
    }

    public void set_bjzt(String _bjzt) {
        this.bjzt = _bjzt;
    }

    public String get_bjzt() {
        return bjzt;
    }

    public void set_creatercode(String _creatercode) {
        this.creatercode = _creatercode;
    }

    public String get_creatercode() {
        return creatercode;
    }

    public void set_creatername(String _creatername) {
        this.creatername = _creatername;
    }

    public String get_creatername() {
        return creatername;
    }

    public void set_creatertime(String _creatertime) {
        this.creatertime = _creatertime;
    }

    public String get_creatertime() {
        return creatertime;
    }

    public void set_delflag(String _delflag) {
        this.delflag = _delflag;
    }

    public String get_delflag() {
        return delflag;
    }

    public void set_id(String _id) {
        this.id = _id;
    }

    public String get_id() {
        return id;
    }

    public void set_lsid(String _lsid) {
        this.lsid = _lsid;
    }

    public String get_lsid() {
        return lsid;
    }

    public void set_nj(String _nj) {
        this.nj = _nj;
    }

    public String get_nj() {
        return nj;
    }

    public void set_operatercode(String _operatercode) {
        this.operatercode = _operatercode;
    }

    public String get_operatercode() {
        return operatercode;
    }

    public void set_operatername(String _operatername) {
        this.operatername = _operatername;
    }

    public String get_operatername() {
        return operatername;
    }

    public void set_operatetime(String _operatetime) {
        this.operatetime = _operatetime;
    }

    public String get_operatetime() {
        return operatetime;
    }

    public void set_rxnf(String _rxnf) {
        this.rxnf = _rxnf;
    }

    public String get_rxnf() {
        return rxnf;
    }

    public void set_sfgsxx(String _sfgsxx) {
        this.sfgsxx = _sfgsxx;
    }

    public String get_sfgsxx() {
        return sfgsxx;
    }

    public void set_sszzjgid(String _sszzjgid) {
        this.sszzjgid = _sszzjgid;
    }

    public String get_sszzjgid() {
        return sszzjgid;
    }

    public void set_versions(String _versions) {
        this.versions = _versions;
    }

    public String get_versions() {
        return versions;
    }

    @Override
    public String toString() {
        // Concatenation turns a null field into the text null, so an unset bjm prints as
        // bjm='null', the same as a field holding the string "null".
        return "ClassBean{" +
                "bjewm='" + bjewm + '\'' +
                ", bjm='" + bjm + '\'' +
                ", bjmc='" + bjmc + '\'' +
                ", bjxz='" + bjxz + '\'' +
                ", bjzt='" + bjzt + '\'' +
                ", creatercode='" + creatercode + '\'' +
                ", creatername='" + creatername + '\'' +
                ", creatertime='" + creatertime + '\'' +
                ", delflag='" + delflag + '\'' +
                ", id='" + id + '\'' +
                ", lsid='" + lsid + '\'' +
                ", nj='" + nj + '\'' +
                ", operatercode='" + operatercode + '\'' +
                ", operatername='" + operatername + '\'' +
                ", operatetime='" + operatetime + '\'' +
                ", rxnf='" + rxnf + '\'' +
                ", sfgsxx='" + sfgsxx + '\'' +
                ", sszzjgid='" + sszzjgid + '\'' +
                ", versions='" + versions + '\'' +
                '}';
    }
}
