/*
 * Posts a password change and reports a success flag and message code back to the listener. The
 * request holds the login id, the old and new passwords, and a phone number with its phone code
 * and user type. Nothing in this class decides which of these must be filled. It sends whatever
 * the setters stored and leaves the rest null.
 */
package melmetix.login.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 修改密码
 */
@SuppressWarnings("all")
public class UpdatePasswd {
    /**
     * Forwards to HttpMethod.post with this class's path and OutParam.class, matching the generic
     * type of ResultListener.
     */
    public static void execute(UpdatePasswd.InParam inParam, UpdatePasswd.ResultListener listener) {
        HttpMethod.post("/melmetix/login/updatePasswd", inParam, UpdatePasswd.OutParam.class, listener);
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
     * loginid uses the same JSON key as the value Login.Data returns. Both oldpassword and the
     * phone pair are present, and each is sent only as set.
     */
    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("loginid")
        private String loginid;
        @SerializedName("newpassword")
        private String newpassword;
        @SerializedName("oldpassword")
        private String oldpassword;
        @SerializedName("phonecode")
        private String phonecode;
        @SerializedName("phonenum")
        private String phonenum;
        @SerializedName("usertype")
        private String usertype;

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }

        public void set_newpassword(String newpassword) {
            this.newpassword = newpassword;
        }

        public void set_oldpassword(String oldpassword) {
            this.oldpassword = oldpassword;
        }

        public void set_phonecode(String phonecode) {
            this.phonecode = phonecode;
        }

        public void set_phonenum(String phonenum) {
            this.phonenum = phonenum;
        }

        public void set_usertype(String usertype) {
            this.usertype = usertype;
        }
    }
}
