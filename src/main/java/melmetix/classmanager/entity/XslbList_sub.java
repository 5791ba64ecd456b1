/*
 * One student entry of GetStudentList's reply. It holds two string lists and eight strings, all
 * filled by Gson under their @SerializedName keys and read through getters. There are no setters,
 * and any absent key leaves its field null.
 */
package melmetix.classmanager.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class XslbList_sub implements Serializable {
    /**
     * Both lists are returned as the stored objects themselves. A caller iterating them must
     * handle null when the reply lacks fzmcList or jzsjhList.
     */
    @SerializedName("fzmcList")
    private ArrayList<String> fzmcList;
    @SerializedName("jzsjhList")
    private ArrayList<String> jzsjhList;
    @SerializedName("loginid")
    private String loginid;
    @SerializedName("phonenum")
    private String phonenum;
    @SerializedName("picture")
    private String picture;
    @SerializedName("qq")
    private String qq;
    @SerializedName("sex")
    private String sex;
    @SerializedName("username")
    private String username;
    @SerializedName("weixin")
    private String weixin;
    @SerializedName("xszt")
    private String xszt;

    public ArrayList<String> get_fzmcList() {
        return fzmcList;
    }

    public ArrayList<String> get_jzsjhList() {
        return jzsjhList;
    }

    public String get_loginid() {
        return loginid;
    }

    public String get_phonenum() {
        return phonenum;
    }

    public String get_picture() {
        return picture;
    }

    public String get_qq() {
        return qq;
    }

    public String get_sex() {
        return sex;
    }

    public String get_username() {
        return username;
    }

    public String get_weixin() {
        return weixin;
    }

    public String get_xszt() {
        return xszt;
    }
}
