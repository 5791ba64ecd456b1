/*
 * Posts an id, a loginid and a yy to the getJuJueRenZheng path and passes the reply to a
 * ResultListener as an OutParam holding isSuccess and msgCode. InParam is filled by its setters
 * before execute, and the class keeps no state of its own between calls.
 */
package melmetix.renZheng.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 拒绝认证
 */
@SuppressWarnings("all")
public class GetJuJueRenZheng {
    public static void execute(GetJuJueRenZheng.InParam inParam, GetJuJueRenZheng.ResultListener listener) {
        HttpMethod.post("/melmetix/renZheng/getJuJueRenZheng", inParam, GetJuJueRenZheng.OutParam.class, listener);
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

    public static class InParam extends HttpMethod.ParamBase {
        /**
         * id, loginid and yy are all Strings, and a setter left uncalled leaves its field null.
         */
        @SerializedName("id")
        private String id;
        @SerializedName("loginid")
        private String loginid;
        @SerializedName("yy")
        private String yy;

        public void set_id(String id) {
            this.id = id;
        }

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }

        public void set_yy(String yy) {
            this.yy = yy;
        }
    }
}
