/*
 * Sends a login request and hands the listener the parsed reply. An InParam carrying account,
 * login type and password is posted to the login path. The reply is an OutParam with a success
 * flag, a message code and text, and a Data object holding the login id. UpdatePasswd, UpdateUser
 * and several list requests in these files send a field under the same loginid key.
 */
package melmetix.login.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 登录
 */
@SuppressWarnings("all")
public class Login {
    /**
     * Passes the path, the filled-in request and OutParam.class to HttpMethod.post. The class
     * argument matches the OutParam type the ResultListener is declared for, so both must change
     * together.
     */
    public static void execute(Login.InParam inParam, Login.ResultListener listener) {
        HttpMethod.post("/melmetix/login/login", inParam, Login.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    /**
     * All four reply values are kept as Strings, including isSuccess, so callers compare text
     * rather than test a boolean.
     */
    public static class OutParam implements Serializable {
        @SerializedName("data")
        private Data data;
        @SerializedName("isSuccess")
        private String isSuccess;
        @SerializedName("msgCode")
        private String msgCode;
        @SerializedName("msgContent")
        private String msgContent;

        public Data get_data() {
            return data;
        }

        public String get_isSuccess() {
            return isSuccess;
        }

        public String get_msgCode() {
            return msgCode;
        }

        public String get_msgContent() {
            return msgContent;
        }
    }

    public static class Data implements Serializable {
        @SerializedName("loginid")
        private String loginid;

        public String get_loginid() {
            return loginid;
        }
    }

    /**
     * Each setter only stores its argument, and a setter that is never called leaves its field
     * null.
     */
    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("account")
        private String account;
        @SerializedName("logintype")
        private String logintype;
        @SerializedName("password")
        private String password;

        public void set_account(String account) {
            this.account = account;
        }

        public void set_logintype(String logintype) {
            this.logintype = logintype;
        }

        public void set_password(String password) {
            this.password = password;
        }
    }
}
