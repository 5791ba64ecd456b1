/*
 * One entry of the list in GetClassListForT's reply: eleven String fields, each filled by Gson
 * from its @SerializedName key and read through a getter. There are no setters, so values arrive
 * only through deserialization. Any key missing from the reply leaves its field null.
 */
package melmetix.classmanager.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BjxxList_sub implements Serializable {
    @SerializedName("bjewm")
    private String bjewm;
    @SerializedName("bjm")
    private String bjm;
    @SerializedName("bjmc")
    private String bjmc;
    @SerializedName("bjxz")
    private String bjxz;
    @SerializedName("bjzt")
    private String bjzt;
    @SerializedName("creatername")
    private String creatername;
    @SerializedName("id")
    private String id;
    @SerializedName("nj")
    private String nj;
    /**
     * rightTotal and total are Strings. A caller treating them as numbers has to parse them first:
     * Integer.parseInt("12") gives 12, while a null or non-numeric value throws
     * NumberFormatException.
     */
    @SerializedName("rightTotal")
    private String rightTotal;
    @SerializedName("rxnf")
    private String rxnf;
    @SerializedName("total")
    private String total;

    public String get_bjewm() {
        return bjewm;
    }

    public String get_bjm() {
        return bjm;
    }

    public String get_bjmc() {
        return bjmc;
    }

    public String get_bjxz() {
        return bjxz;
    }

    public String get_bjzt() {
        return bjzt;
    }

    public String get_creatername() {
        return creatername;
    }

    public String get_id() {
        return id;
    }

    public String get_nj() {
        return nj;
    }

    public String get_rightTotal() {
        return rightTotal;
    }

    public String get_rxnf() {
        return rxnf;
    }

    public String get_total() {
        return total;
    }
}
