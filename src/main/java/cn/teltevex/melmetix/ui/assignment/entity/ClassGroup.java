/*
 * Holds one record as twelve String fields in a Serializable object whose methods only store and
 * return them, with no validation, so null and empty values pass through as given. It defines no
 * toString, so printing it gives the default class-name-and-hash form.
 */
package cn.teltevex.melmetix.ui.assignment.entity;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the computed default changes whenever the field list changes,
 * which breaks deserialization of copies stored earlier.
 */
public class ClassGroup implements Serializable {
    private String classid;
    private String creatercode;
    private String creatername;
    private String creatertime;
    private String delflag;
    private String fzmc;
    private String id;
    private String operatercode;
    private String operatername;
    private String operatetime;
    private String versions;
    private String sfxz;

    /**
     * Only sfxz uses getSfxz/setSfxz. The other eleven fields use the set_x/get_x form, so each
     * accessor must be called by its exact name.
     */
    public String getSfxz() {
        return sfxz;
    }

    public void setSfxz(String sfxz) {
        this.sfxz = sfxz;
    }

    /**
     * Setters overwrite the old value without comparing it to the new one.
     */
    public void set_classid(String classid) {
        this.classid = classid;
    }

    public String get_classid() {
        return this.classid;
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

    public void set_fzmc(String fzmc) {
        this.fzmc = fzmc;
    }

    public String get_fzmc() {
        return this.fzmc;
    }

    public void set_id(String id) {
        this.id = id;
    }

    public String get_id() {
        return this.id;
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

    public void set_versions(String versions) {
        this.versions = versions;
    }

    public String get_versions() {
        return this.versions;
    }
}
