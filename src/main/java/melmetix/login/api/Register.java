/*
 * Posts a registration request and hands the listener an OutParam holding only a success flag and
 * a message code. The request carries password, phone code, phone number, user name and user type.
 * Each field goes out under the JSON key in its SerializedName annotation. Renaming a Java field
 * leaves the wire name unchanged, while editing the annotation string changes it.
 */
package melmetix.login.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 注册
 */
@SuppressWarnings("all")
public class Register {
    /**
     * Same call shape as the other requests here: the path string and OutParam.class are the only
     * parts that differ.
     */
    public static void execute(Register.InParam inParam, Register.ResultListener listener) {
        HttpMethod.post("/melmetix/login/register", inParam, Register.OutParam.class, listener);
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
     * The setters are independent and may be called in any order, and any field left unset stays
     * null.
     */
    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("password")
        private String password;
        @SerializedName("phonecode")
        private String phonecode;
        @SerializedName("phonenum")
        private String phonenum;
        @SerializedName("username")
        private String username;
        @SerializedName("usertype")
        private String usertype;

        public void set_password(String password) {
            this.password = password;
        }

        public void set_phonecode(String phonecode) {
            this.phonecode = phonecode;
        }

        public void set_phonenum(String phonenum) {
            this.phonenum = phonenum;
        }

        public void set_username(String username) {
            this.username = username;
        }

        public void set_usertype(String usertype) {
            this.usertype = usertype;
        }
    }
}
