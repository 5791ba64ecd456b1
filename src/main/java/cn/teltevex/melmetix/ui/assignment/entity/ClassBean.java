/*
 * Holds one record as twenty String fields in a Serializable object that does nothing beyond plain
 * accessors and toString. Every field starts as null. Each setter stores its argument exactly as
 * given, with no checks or conversion, so null and empty strings pass through unchanged. Values
 * are only moved in and out, and no field is ever derived from another.
 */
package cn.teltevex.melmetix.ui.assignment.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping a field makes copies serialized before the change fail to deserialize.
 */
public class ClassBean implements Serializable {
    /**
     * Every field is a plain String, including creatertime, operatetime and delflag, so any
     * parsing of dates, numbers or flags has to happen in the code that reads them.
     */
    private String bjewm;
    private String bjm;
    private String bjmc;
    private String bjxz;
    private String bjzt;
    private String creatercode;
    private String creatername;
    private String creatertime;
    private String delflag;
    private String id;
    private String lsid;
    private String nj;
    private String operatercode;
    private String operatername;
    private String operatetime;
    private String rxnf;
    private String sfgsxx;
    private String sszzjgid;
    private String versions;
    /**
     * sfxz is the one field whose accessors use the getSfxz/setSfxz form. The other nineteen use
     * set_x/get_x, so callers must use each exact name.
     */
    private String sfxz;

    public String getSfxz() {
        return sfxz;
    }

    public void setSfxz(String sfxz) {
        this.sfxz = sfxz;
    }

    /**
     * Each set_/get_ pair reads or writes a single field and touches nothing else, so the order in
     * which setters are called does not matter.
     */
    public void set_bjewm(String bjewm) {
        this.bjewm = bjewm;
    }

    public String get_bjewm() {
        return this.bjewm;
    }

    public void set_bjm(String bjm) {
        this.bjm = bjm;
    }

    public String get_bjm() {
        return this.bjm;
    }

    public void set_bjmc(String bjmc) {
        this.bjmc = bjmc;
    }

    public String get_bjmc() {
        return this.bjmc;
    }

    public void set_bjxz(String bjxz) {
        this.bjxz = bjxz;
    }

    public String get_bjxz() {
        return this.bjxz;
    }

    public void set_bjzt(String bjzt) {
        this.bjzt = bjzt;
    }

    public String get_bjzt() {
        return this.bjzt;
    }

    public void set_creatercode(String creatercode) {
        this.creatercode = creatercode;
    }

    public String get_creatercode() {
        return this.creatercode;
    }

    public void set_creatername(String creatername) {
        this.creatername = creatername;
    }

    public String get_creatername() {
        return this.creatername;
    }

    public void set_creatertime(String creatertime) {
        this.creatertime = creatertime;
    }

    public String get_creatertime() {
        return this.creatertime;
    }

    public void set_delflag(String delflag) {
        this.delflag = delflag;
    }

    public String get_delflag() {
        return this.delflag;
    }

    public void set_id(String id) {
        this.id = id;
    }

    public String get_id() {
        return this.id;
    }

    public void set_lsid(String lsid) {
        this.lsid = lsid;
    }

    public String get_lsid() {
        return this.lsid;
    }

    public void set_nj(String nj) {
        this.nj = nj;
    }

    public String get_nj() {
        return this.nj;
    }

    public void set_operatercode(String operatercode) {
        this.operatercode = operatercode;
    }

    public String get_operatercode() {
        return this.operatercode;
    }

    public void set_operatername(String operatername) {
        this.operatername = operatername;
    }

    public String get_operatername() {
        return this.operatername;
    }

    public void set_operatetime(String operatetime) {
        this.operatetime = operatetime;
    }

    public String get_operatetime() {
        return this.operatetime;
    }

    public void set_rxnf(String rxnf) {
        this.rxnf = rxnf;
    }

    public String get_rxnf() {
        return this.rxnf;
    }

    public void set_sfgsxx(String sfgsxx) {
        this.sfgsxx = sfgsxx;
    }

    public String get_sfgsxx() {
        return this.sfgsxx;
    }

    public void set_sszzjgid(String sszzjgid) {
        this.sszzjgid = sszzjgid;
    }

    public String get_sszzjgid() {
        return this.sszzjgid;
    }

    public void set_versions(String versions) {
        this.versions = versions;
    }

    public String get_versions() {
        return this.versions;
    }

    /**
     * Builds a one-line text of the nineteen fields from bjewm to versions, in declaration order,
     * each in single quotes. A null field prints as the word null inside the quotes, for example
     * bjm='null'.
     */
    @Override
    public String toString() {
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
