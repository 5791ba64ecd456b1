/*
 * Record for one item of a JSON list that mixes plain String keys with two nested lists: tktdalist
 * holds raw strings and jdtpyfjlist holds Jdtpyfjlist_sub objects. The fields stsx, stlx, fz, zqda
 * and tktdalist can be both read and rewritten after deserialization, while the rest are
 * read-only.
 */
package melmetix.homework.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Wjzystxxlist_sub implements Serializable {
    @SerializedName("stid")
    private String stid;
    @SerializedName("stsx")
    private String stsx;
    @SerializedName("stlx")
    private String stlx;
    @SerializedName("fz")
    private String fz;
    @SerializedName("zqda")
    private String zqda;
    /**
     * Gson fills this ArrayList from a JSON array of strings. If the key is absent the field stays
     * null rather than empty, so callers must check it before iterating.
     */
    @SerializedName("tktdalist")
    private ArrayList<String> tktdalist;
    @SerializedName("xsda")
    private String xsda;
    @SerializedName("xsdf")
    private String xsdf;
    @SerializedName("stzt")
    private String stzt;
    @SerializedName("dcqk")
    private String dcqk;
    @SerializedName("pyfs")
    private String pyfs;
    @SerializedName("wjzydfid")
    private String wjzydfid;
    @SerializedName("jdtpyfjlist")
    private ArrayList<Jdtpyfjlist_sub> jdtpyfjlist;

    public String get_stid() {
        return stid;
    }

    public void set_stsx(String stsx) {
        this.stsx = stsx;
    }

    public String get_stsx() {
        return stsx;
    }

    public void set_stlx(String stlx) {
        this.stlx = stlx;
    }

    public String get_stlx() {
        return stlx;
    }

    public void set_fz(String fz) {
        this.fz = fz;
    }

    public String get_fz() {
        return fz;
    }

    public void set_zqda(String zqda) {
        this.zqda = zqda;
    }

    public String get_zqda() {
        return zqda;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * get_tktdalist.
     */
    public void set_tktdalist(ArrayList<String> tktdalist) {
        this.tktdalist = tktdalist;
    }

    /**
     * Returns the stored list reference, so changes made to it alter this object's state.
     */
    public ArrayList<String> get_tktdalist() {
        return tktdalist;
    }

    public String get_xsda() {
        return xsda;
    }

    public String get_xsdf() {
        return xsdf;
    }

    public String get_stzt() {
        return stzt;
    }

    public String get_dcqk() {
        return dcqk;
    }

    public String get_pyfs() {
        return pyfs;
    }

    public String get_wjzydfid() {
        return wjzydfid;
    }

    /**
     * Returns the live list, or null when the key was missing from the JSON.
     */
    public ArrayList<Jdtpyfjlist_sub> get_jdtpyfjlist() {
        return jdtpyfjlist;
    }
}
