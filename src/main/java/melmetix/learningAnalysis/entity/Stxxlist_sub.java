/*
 * Holds one entry of a stxxlist array, as found under both Ctlist_sub and Zxsjdtlist_sub: eight
 * strings, a nested Stxx object and three lists, xxlist, xtlist and errorStulist. Getters only, so
 * values come solely from deserialization.
 */
package melmetix.learningAnalysis.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Stxxlist_sub implements Serializable {
    @SerializedName("stid")
    private String stid;
    @SerializedName("tx")
    private String tx;
    @SerializedName("tg")
    private String tg;
    @SerializedName("stda")
    private String stda;
    @SerializedName("stjx")
    private String stjx;
    /**
     * zql and tglStr are strings, not numbers, so a caller that compares or sums them must parse
     * them first.
     */
    @SerializedName("zql")
    private String zql;
    @SerializedName("tglStr")
    private String tglStr;
    @SerializedName("dtjg")
    private String dtjg;
    /**
     * Null when the reply has no stxx key; callers reaching into it need a null check.
     */
    @SerializedName("stxx")
    private Stxx stxx;
    @SerializedName("xxlist")
    private ArrayList<Xxlist_sub> xxlist;
    @SerializedName("xtlist")
    private ArrayList<Xtlist_sub> xtlist;
    @SerializedName("errorStulist")
    private ArrayList<ErrorStulist_sub> errorStulist;

    public String get_stid() {
        return stid;
    }

    public String get_tx() {
        return tx;
    }

    public String get_tg() {
        return tg;
    }

    public String get_stda() {
        return stda;
    }

    public String get_stjx() {
        return stjx;
    }

    public String get_zql() {
        return zql;
    }

    public String get_tglStr() {
        return tglStr;
    }

    public String get_dtjg() {
        return dtjg;
    }

    public Stxx get_stxx() {
        return stxx;
    }

    public ArrayList<Xxlist_sub> get_xxlist() {
        return xxlist;
    }

    public ArrayList<Xtlist_sub> get_xtlist() {
        return xtlist;
    }

    public ArrayList<ErrorStulist_sub> get_errorStulist() {
        return errorStulist;
    }
}
