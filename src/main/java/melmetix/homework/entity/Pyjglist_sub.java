/*
 * Mutable record pairing stzydtxxid with the df and sfzq strings and a pyfjlist of Pyfjlist_sub,
 * each with a setter and getter. It shares the stzydtxxid, df and sfzq keys with DtjgModel, so
 * values read from one can be copied into the other.
 */
package melmetix.homework.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Pyjglist_sub implements Serializable {
    @SerializedName("stzydtxxid")
    private String stzydtxxid;
    @SerializedName("df")
    private String df;
    @SerializedName("sfzq")
    private String sfzq;
    @SerializedName("pyfjlist")
    private ArrayList<Pyfjlist_sub> pyfjlist;

    public void set_stzydtxxid(String stzydtxxid) {
        this.stzydtxxid = stzydtxxid;
    }

    public String get_stzydtxxid() {
        return stzydtxxid;
    }

    public void set_df(String df) {
        this.df = df;
    }

    public String get_df() {
        return df;
    }

    public void set_sfzq(String sfzq) {
        this.sfzq = sfzq;
    }

    public String get_sfzq() {
        return sfzq;
    }

    /**
     * Stores the passed list itself, so later additions to it appear here.
     */
    public void set_pyfjlist(ArrayList<Pyfjlist_sub> pyfjlist) {
        this.pyfjlist = pyfjlist;
    }

    public ArrayList<Pyfjlist_sub> get_pyfjlist() {
        return pyfjlist;
    }
}
