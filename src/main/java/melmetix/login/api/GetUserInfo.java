/*
 * Posts classid, userid and usertype and receives a user profile through the caller's listener.
 * execute forwards the path, the InParam, the OutParam class and the listener to HttpMethod.post.
 * Data holds twenty-three strings plus xsjzglList, a list of XsjzglList_sub. InParam offers
 * setters only, and Data mixes read-only fields with a few writable ones.
 */
package melmetix.login.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.login.entity.XsjzglList_sub;

/**
 * 获取用户信息
 */
@SuppressWarnings("all")
public class GetUserInfo {
    /**
     * Unlike the learningAnalysis requests, this one posts to a path under /melmetix/login; the
     * call returns right after the hand-off and the profile reaches the caller only through
     * listener.
     */
    public static void execute(GetUserInfo.InParam inParam, GetUserInfo.ResultListener listener) {
        HttpMethod.post("/melmetix/login/getUserInfo", inParam, GetUserInfo.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    /**
     * Declares data before isSuccess, but field order does not matter for mapping by key; getters
     * only, so both come from deserialization.
     */
    public static class OutParam implements Serializable {
        @SerializedName("data")
        private Data data;
        @SerializedName("isSuccess")
        private String isSuccess;

        public Data get_data() {
            return data;
        }

        public String get_isSuccess() {
            return isSuccess;
        }
    }

    /**
     * Every scalar is a String, so ids and flags such as provinceid or sfxgFlag must be compared
     * as text, not as numbers.
     */
    public static class Data implements Serializable {
        @SerializedName("area")
        private String area;
        @SerializedName("areaid")
        private String areaid;
        @SerializedName("bjsrz")
        private String bjsrz;
        @SerializedName("btrz")
        private String btrz;
        @SerializedName("city")
        private String city;
        @SerializedName("cityid")
        private String cityid;
        @SerializedName("loginid")
        private String loginid;
        @SerializedName("lsjj")
        private String lsjj;
        @SerializedName("orgcode")
        private String orgcode;
        @SerializedName("orgtype")
        private String orgtype;
        @SerializedName("phonenum")
        private String phonenum;
        @SerializedName("picture")
        private String picture;
        @SerializedName("province")
        private String province;
        @SerializedName("provinceid")
        private String provinceid;
        @SerializedName("qq")
        private String qq;
        @SerializedName("school")
        private String school;
        @SerializedName("schoolorgcode")
        private String schoolorgcode;
        @SerializedName("sex")
        private String sex;
        @SerializedName("sfxgFlag")
        private String sfxgFlag;
        @SerializedName("username")
        private String username;
        @SerializedName("usertype")
        private String usertype;
        @SerializedName("weixin")
        private String weixin;
        @SerializedName("xsfzs")
        private String xsfzs;
        @SerializedName("xsjzglList")
        private ArrayList<XsjzglList_sub> xsjzglList;

        public String get_area() {
            return area;
        }

        public String get_areaid() {
            return areaid;
        }

        public String get_bjsrz() {
            return bjsrz;
        }

        public String get_btrz() {
            return btrz;
        }

        public String get_city() {
            return city;
        }

        public String get_cityid() {
            return cityid;
        }

        public String get_loginid() {
            return loginid;
        }

        /**
         * Seven fields, lsjj, phonenum, picture, qq, sex, username and weixin, have setters so a
         * caller can update this object in place after it is received; the rest are read-only. The
         * setters store values unchecked and change only this object; nothing here sends them
         * back.
         */
        public void set_lsjj(String lsjj) {
            this.lsjj = lsjj;
        }

        public String get_lsjj() {
            return lsjj;
        }

        public String get_orgcode() {
            return orgcode;
        }

        public String get_orgtype() {
            return orgtype;
        }

        public void set_phonenum(String phonenum) {
            this.phonenum = phonenum;
        }

        public String get_phonenum() {
            return phonenum;
        }

        public void set_picture(String picture) {
            this.picture = picture;
        }

        public String get_picture() {
            return picture;
        }

        public String get_province() {
            return province;
        }

        public String get_provinceid() {
            return provinceid;
        }

        public void set_qq(String qq) {
            this.qq = qq;
        }

        public String get_qq() {
            return qq;
        }

        public String get_school() {
            return school;
        }

        public String get_schoolorgcode() {
            return schoolorgcode;
        }

        public void set_sex(String sex) {
            this.sex = sex;
        }

        public String get_sex() {
            return sex;
        }

        public String get_sfxgFlag() {
            return sfxgFlag;
        }

        public void set_username(String username) {
            this.username = username;
        }

        public String get_username() {
            return username;
        }

        public String get_usertype() {
            return usertype;
        }

        public void set_weixin(String weixin) {
            this.weixin = weixin;
        }

        public String get_weixin() {
            return weixin;
        }

        public String get_xsfzs() {
            return xsfzs;
        }

        /**
         * Returns the stored list itself, so callers that modify it change this Data; it is null
         * when the reply has no xsjzglList key.
         */
        public ArrayList<XsjzglList_sub> get_xsjzglList() {
            return xsjzglList;
        }
    }

    /**
     * Has setters but no getters, so its three values cannot be read back from this object once
     * set; a field never set stays null.
     */
    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("classid")
        private String classid;
        @SerializedName("userid")
        private String userid;
        /**
         * The request usertype is separate from the usertype in Data; setting one does not touch
         * the other.
         */
        @SerializedName("usertype")
        private String usertype;

        public void set_classid(String classid) {
            this.classid = classid;
        }

        public void set_userid(String userid) {
            this.userid = userid;
        }

        public void set_usertype(String usertype) {
            this.usertype = usertype;
        }
    }
}
