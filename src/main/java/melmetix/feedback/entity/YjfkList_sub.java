/*
 * One entry of the list in GetFeedBackList's reply: five strings read through getters and filled
 * only by Gson. Four of its keys also appear in GetFeedBackDetail.Data. Its id has no match among
 * that Data's fields.
 */
package melmetix.feedback.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class YjfkList_sub implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("fklx")
    private String fklx;
    @SerializedName("yjnr")
    private String yjnr;
    @SerializedName("tcsj")
    private String tcsj;
    @SerializedName("zt")
    private String zt;

    public String get_id() {
        return id;
    }

    public String get_fklx() {
        return fklx;
    }

    public String get_yjnr() {
        return yjnr;
    }

    public String get_tcsj() {
        return tcsj;
    }

    public String get_zt() {
        return zt;
    }
}
