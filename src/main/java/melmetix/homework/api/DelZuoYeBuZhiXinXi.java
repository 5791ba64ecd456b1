/*
 * Posts a loginid and a zybzxxid to the server's delZuoYeBuZhiXinXi path and reports the reply
 * through a ResultListener. The caller sets both values on an InParam and calls execute. OutParam
 * returns isSuccess and msgCode as plain strings, which the caller compares itself.
 */
package melmetix.homework.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 删除作业布置信息
 */
@SuppressWarnings("all")
public class DelZuoYeBuZhiXinXi {
    public static void execute(DelZuoYeBuZhiXinXi.InParam inParam, DelZuoYeBuZhiXinXi.ResultListener listener) {
        HttpMethod.post("/melmetix/homework/delZuoYeBuZhiXinXi", inParam, DelZuoYeBuZhiXinXi.OutParam.class, listener);
    }

    /**
     * Fixes the listener's result type to this class's OutParam, so a listener written for another
     * request's OutParam does not compile here.
     */
    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    /**
     * Both values are Strings; Gson reads a JSON true or a number under either key as its text,
     * such as "true" or "0".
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

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("loginid")
        private String loginid;
        @SerializedName("zybzxxid")
        private String zybzxxid;

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }

        public String get_loginid() {
            return loginid;
        }

        public void set_zybzxxid(String zybzxxid) {
            this.zybzxxid = zybzxxid;
        }

        public String get_zybzxxid() {
            return zybzxxid;
        }
    }
}
