/*
 * Posts a user-profile update and hands the listener a success flag and message code. InParam
 * carries twelve String fields. They cover the login id, user name, sex, phone number, picture,
 * province, city, area, school, lsjj, qq and weixin. This class applies no rule about which must
 * be present; only the values the caller set are filled, and the rest stay null.
 */
package melmetix.my.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 修改用户信息
 */
@SuppressWarnings("all")
public class UpdateUser {
    /**
     * Forwards the path, request and OutParam.class to HttpMethod.post; the class matches the
     * listener's OutParam type.
     */
    public static void execute(UpdateUser.InParam inParam, UpdateUser.ResultListener listener) {
        HttpMethod.post("/melmetix/my/updateUser", inParam, UpdateUser.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        @SerializedName("isSuccess")
        private String isSuccess;
        @SerializedName("msgCode")
        private String msgCode;

        public String get_isSuccess() {
            return isSuccess;
        }

        public String get_msgCode() {
            return msgCode;
        }
    }

    /**
     * Each JSON key equals its field name. Changing an annotation string changes what is sent,
     * while renaming only the Java field does not.
     */
    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("area")
        private String area;
        @SerializedName("city")
        private String city;
        @SerializedName("loginid")
        private String loginid;
        @SerializedName("lsjj")
        private String lsjj;
        @SerializedName("phonenum")
        private String phonenum;
        /**
         * picture is held as a plain String like every other field here, and no conversion happens
         * in this class.
         */
        @SerializedName("picture")
        private String picture;
        @SerializedName("province")
        private String province;
        @SerializedName("qq")
        private String qq;
        @SerializedName("school")
        private String school;
        @SerializedName("sex")
        private String sex;
        @SerializedName("username")
        private String username;
        @SerializedName("weixin")
        private String weixin;

        /**
         * Every setter is a single assignment with no checks. Null or empty input is stored as
         * given, and calling a setter twice keeps the later value.
         */
        public void set_area(String area) {
            this.area = area;
        }

        public void set_city(String city) {
            this.city = city;
        }

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }

        public void set_lsjj(String lsjj) {
            this.lsjj = lsjj;
        }

        public void set_phonenum(String phonenum) {
            this.phonenum = phonenum;
        }

        public void set_picture(String picture) {
            this.picture = picture;
        }

        public void set_province(String province) {
            this.province = province;
        }

        public void set_qq(String qq) {
            this.qq = qq;
        }

        public void set_school(String school) {
            this.school = school;
        }

        public void set_sex(String sex) {
            this.sex = sex;
        }

        public void set_username(String username) {
            this.username = username;
        }

        public void set_weixin(String weixin) {
            this.weixin = weixin;
        }
    }
}
