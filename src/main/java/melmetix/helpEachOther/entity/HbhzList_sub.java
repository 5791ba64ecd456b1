/*
 * Read-only Gson model: every field is filled from the JSON key named by @SerializedName, and only
 * getters are exposed, so instances come from deserialization rather than being built by the app.
 * It nests a list of Nrxxs_sub entries under nrxxs, and all other values, ids included, stay plain
 * strings that callers convert as needed.
 */
package melmetix.helpEachOther.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.helpEachOther.entity.Nrxxs_sub;

public class HbhzList_sub implements Serializable {
    @SerializedName("fbnr")
    private String fbnr;
    @SerializedName("fbr")
    private String fbr;
    @SerializedName("fbrid")
    private String fbrid;
    @SerializedName("fbrtx")
    private String fbrtx;
    @SerializedName("fbrtype")
    private String fbrtype;
    @SerializedName("fbsj")
    private String fbsj;
    @SerializedName("hds")
    private String hds;
    @SerializedName("id")
    private String id;
    /**
     * Elements are Nrxxs_sub, not NrxxList_sub, although both types map the same seven keys.
     */
    @SerializedName("nrxxs")
    private ArrayList<Nrxxs_sub> nrxxs;
    @SerializedName("qzjs")
    private String qzjs;
    @SerializedName("sfbjjh")
    private String sfbjjh;
    @SerializedName("sfpb")
    private String sfpb;
    @SerializedName("wtlx")
    private String wtlx;
    @SerializedName("wtzt")
    private String wtzt;

    public String get_fbnr() {
        return fbnr;
    }

    public String get_fbr() {
        return fbr;
    }

    public String get_fbrid() {
        return fbrid;
    }

    public String get_fbrtx() {
        return fbrtx;
    }

    public String get_fbrtype() {
        return fbrtype;
    }

    public String get_fbsj() {
        return fbsj;
    }

    public String get_hds() {
        return hds;
    }

    /**
     * Returns null when the JSON had no "id" key; no default is supplied.
     */
    public String get_id() {
        return id;
    }

    public ArrayList<Nrxxs_sub> get_nrxxs() {
        return nrxxs;
    }

    public String get_qzjs() {
        return qzjs;
    }

    public String get_sfbjjh() {
        return sfbjjh;
    }

    public String get_sfpb() {
        return sfpb;
    }

    public String get_wtlx() {
        return wtlx;
    }

    public String get_wtzt() {
        return wtzt;
    }
}
