/*
 * Posts a phone number, a user type and a yzmlx value to the sendValidateCode path and returns a
 * success flag and message code to the listener. ValidatePhoneCode, Register and UpdatePasswd send
 * the same phonenum and usertype keys together with a phonecode.
 */
package melmetix.login.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 发送验证码
 */
@SuppressWarnings("all")
public class SendValidateCode {
    public static void execute(SendValidateCode.InParam inParam, SendValidateCode.ResultListener listener) {
        HttpMethod.post("/melmetix/login/sendValidateCode", inParam, SendValidateCode.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    /**
     * isSuccess is a String here as in the other replies, so it is checked by text comparison.
     */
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
     * Only three values are sent, and a setter left uncalled keeps its field null.
     */
    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("phonenum")
        private String phonenum;
        @SerializedName("usertype")
        private String usertype;
        @SerializedName("yzmlx")
        private String yzmlx;

        public void set_phonenum(String phonenum) {
            this.phonenum = phonenum;
        }

        public void set_usertype(String usertype) {
            this.usertype = usertype;
        }

        public void set_yzmlx(String yzmlx) {
            this.yzmlx = yzmlx;
        }
    }
}
