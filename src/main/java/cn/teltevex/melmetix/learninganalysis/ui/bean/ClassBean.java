/*
 * Holds one class record as String fields behind getters and setters with no validation or
 * conversion, so a getter returns exactly what its setter was given, null included. Two accessor
 * styles exist side by side: getX/setX for the two head counts and get_x/set_x for every other
 * field. Code that maps by accessor name must handle both styles, while code that maps by field
 * name sees one uniform set. toString builds a readable dump of the record for logging.
 */
package cn.teltevex.melmetix.learninganalysis.ui.bean;

import java.io.Serializable;

/**
 * Implements Serializable without declaring a serialVersionUID, so the runtime derives one from
 * the class shape. Adding, removing or retyping a field changes that id, and instances serialized
 * before the change then fail to deserialize.
 */
public class ClassBean implements Serializable {
    private String bjewm;//班级二维码
    private String bjm;//班级码
    private String bjmc;//班级名称
    private String bjxz;//班级属性,编码
    private String bjzt;//0-未加入，1-已加入/默认返回
    private String creatercode;//创建人编码
    private String creatername;//创建人姓名
    private String creatertime;//创建时间
    private String delflag;//删除标记
    private String id;//ID
    private String lsid;//废弃
    private String nj;//年级，编码
    private String operatercode;//修改人编码
    private String operatername;//修改人姓名
    private String operatetime;//修改时间
    private String rxnf;//入学年份，存储「2017」这些年
    private String sfgsxx;//是否公式限制
    private String sszzjgid;//所属组织机构ID
    private String versions;//版本号
    /**
     * Both counts are kept as text, so arithmetic needs parsing first, e.g.
     * Integer.parseInt(getBjsjrs()) against Integer.parseInt(getBjzrs()). The caller has to handle
     * null or non-numeric values itself.
     */
    private String bjsjrs;//班级上机人数
    private String bjzrs;//班级人数

    /**
     * These two accessor pairs follow the getX/setX pattern. Every other pair in the class uses an
     * underscore prefix such as get_bjm.
     */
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

    public void set_bjewm(String value) {
        this.bjewm = value;
    }

    public String get_bjewm() {
        return this.bjewm;
    }

    public void set_bjm(String value) {
        this.bjm = value;
    }

    public String get_bjm() {
        return this.bjm;
    }

    public void set_bjmc(String value) {
        this.bjmc = value;
    }

    public String get_bjmc() {
        return this.bjmc;
    }

    public void set_bjxz(String value) {
        this.bjxz = value;
    }

    public String get_bjxz() {
        return this.bjxz;
    }

    /**
     * The state is a String, so test it with a string comparison such as "1".equals(get_bjzt()).
     * Any other text, including null, is stored unchanged.
     */
    public void set_bjzt(String value) {
        this.bjzt = value;
    }

    public String get_bjzt() {
        return this.bjzt;
    }

    public void set_creatercode(String value) {
        this.creatercode = value;
    }

    public String get_creatercode() {
        return this.creatercode;
    }

    public void set_creatername(String value) {
        this.creatername = value;
    }

    public String get_creatername() {
        return this.creatername;
    }

    public void set_creatertime(String value) {
        this.creatertime = value;
    }

    public String get_creatertime() {
        return this.creatertime;
    }

    public void set_delflag(String value) {
        this.delflag = value;
    }

    public String get_delflag() {
        return this.delflag;
    }

    public void set_id(String value) {
        this.id = value;
    }

    public String get_id() {
        return this.id;
    }

    public void set_lsid(String value) {
        this.lsid = value;
    }

    public String get_lsid() {
        return this.lsid;
    }

    public void set_nj(String value) {
        this.nj = value;
    }

    public String get_nj() {
        return this.nj;
    }

    public void set_operatercode(String value) {
        this.operatercode = value;
    }

    public String get_operatercode() {
        return this.operatercode;
    }

    public void set_operatername(String value) {
        this.operatername = value;
    }

    public String get_operatername() {
        return this.operatername;
    }

    public void set_operatetime(String value) {
        this.operatetime = value;
    }

    public String get_operatetime() {
        return this.operatetime;
    }

    public void set_rxnf(String value) {
        this.rxnf = value;
    }

    public String get_rxnf() {
        return this.rxnf;
    }

    public void set_sfgsxx(String value) {
        this.sfgsxx = value;
    }

    public String get_sfgsxx() {
        return this.sfgsxx;
    }

    public void set_sszzjgid(String value) {
        this.sszzjgid = value;
    }

    public String get_sszzjgid() {
        return this.sszzjgid;
    }

    public void set_versions(String value) {
        this.versions = value;
    }

    public String get_versions() {
        return this.versions;
    }

    /**
     * Concatenates each field between quotes, so a null field prints as the text null, e.g.
     * bjm='null'. That output looks the same as a field holding the string "null". bjsjrs and
     * bjzrs are not part of the output.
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
