/*
 * Gson model for one element of the wthdlist returned by GetWthdList. It carries hdnr, hdrid,
 * hdrName, hdrPicture, hdsj, an id and a nested list of NrxxList_sub entries. Every field is
 * read-only except sfpb, which also has a setter so its value can be changed on a received item in
 * place.
 */
package melmetix.helpEachOther.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.helpEachOther.entity.NrxxList_sub;

public class Wthdlist_sub implements Serializable {
    @SerializedName("hdnr")
    private String hdnr;
    @SerializedName("hdrName")
    private String hdrName;
    @SerializedName("hdrPicture")
    private String hdrPicture;
    @SerializedName("hdrid")
    private String hdrid;
    @SerializedName("hdsj")
    private String hdsj;
    @SerializedName("id")
    private String id;
    /**
     * Uses the same NrxxList_sub type that SendWthd sends, so entries read here match that
     * request's shape.
     */
    @SerializedName("nrxxList")
    private ArrayList<NrxxList_sub> nrxxList;
    @SerializedName("sfpb")
    private String sfpb;

    public String get_hdnr() {
        return hdnr;
    }

    public String get_hdrName() {
        return hdrName;
    }

    public String get_hdrPicture() {
        return hdrPicture;
    }

    public String get_hdrid() {
        return hdrid;
    }

    public String get_hdsj() {
        return hdsj;
    }

    public String get_id() {
        return id;
    }

    public ArrayList<NrxxList_sub> get_nrxxList() {
        return nrxxList;
    }

    /**
     * Only setter in the class; the change stays in this object and is not sent anywhere by this
     * class.
     */
    public void set_sfpb(String sfpb) {
        this.sfpb = sfpb;
    }

    public String get_sfpb() {
        return sfpb;
    }
}
