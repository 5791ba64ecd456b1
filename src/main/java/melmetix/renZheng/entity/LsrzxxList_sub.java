package melmetix.renZheng.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Holds one row of the lsrzxxList returned by GetRenZhengJiaoShi, with id, loginid, phonenum and
 * xm as Strings. Having no setters, it can be filled only by reflection such as Gson's, and a
 * getter returns null for any field left unfilled.
 */
public class LsrzxxList_sub implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("loginid")
    private String loginid;
    @SerializedName("phonenum")
    private String phonenum;
    @SerializedName("xm")
    private String xm;

    public String get_id() {
        return id;
    }

    public String get_loginid() {
        return loginid;
    }

    public String get_phonenum() {
        return phonenum;
    }

    public String get_xm() {
        return xm;
    }
}
