/*
 * Posts loginid, zyid and gxfw to the shareHomework path and reports, through ResultListener, an
 * OutParam holding only an isSuccess string. Nothing else in the reply is mapped, so Gson drops
 * any extra keys while parsing.
 */
package melmetix.homework.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 共享作业
 */
@SuppressWarnings("all")
public class ShareHomework {
    public static void execute(ShareHomework.InParam inParam, ShareHomework.ResultListener listener) {
        HttpMethod.post("/melmetix/homework/shareHomework", inParam, ShareHomework.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        @SerializedName("isSuccess")
        private String isSuccess;

        /**
         * isSuccess is a string, not a boolean, so it must be compared as text; it is null when
         * the reply lacks the key.
         */
        public String get_isSuccess() {
            return isSuccess;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("loginid")
        private String loginid;
        @SerializedName("zyid")
        private String zyid;
        @SerializedName("gxfw")
        private String gxfw;

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }

        public String get_loginid() {
            return loginid;
        }

        public void set_zyid(String zyid) {
            this.zyid = zyid;
        }

        public String get_zyid() {
            return zyid;
        }

        public void set_gxfw(String gxfw) {
            this.gxfw = gxfw;
        }

        public String get_gxfw() {
            return gxfw;
        }
    }
}
