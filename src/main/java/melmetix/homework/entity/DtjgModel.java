/*
 * Read-only record parsed from JSON and carried by Stlist_sub as its dtjgModel. It has six string
 * fields and two lists: jdtdaIdList of Wjzydafj_sub and jdtpyxxList of JdtpyxxList_sub. The
 * getters return the stored lists themselves, so code that edits them changes this object.
 */
package melmetix.homework.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DtjgModel implements Serializable {
    @SerializedName("stzydtxxid")
    private String stzydtxxid;
    @SerializedName("danr")
    private String danr;
    @SerializedName("df")
    private String df;
    /**
     * sfzq is a string like the others, and a missing key leaves it null rather than false.
     */
    @SerializedName("sfzq")
    private String sfzq;
    @SerializedName("pyfs")
    private String pyfs;
    @SerializedName("zt")
    private String zt;
    @SerializedName("jdtdaIdList")
    private ArrayList<Wjzydafj_sub> jdtdaIdList;
    @SerializedName("jdtpyxxList")
    private ArrayList<JdtpyxxList_sub> jdtpyxxList;

    public String get_stzydtxxid() {
        return stzydtxxid;
    }

    public String get_danr() {
        return danr;
    }

    public String get_df() {
        return df;
    }

    public String get_sfzq() {
        return sfzq;
    }

    public String get_pyfs() {
        return pyfs;
    }

    public String get_zt() {
        return zt;
    }

    public ArrayList<Wjzydafj_sub> get_jdtdaIdList() {
        return jdtdaIdList;
    }

    public ArrayList<JdtpyxxList_sub> get_jdtpyxxList() {
        return jdtpyxxList;
    }
}
