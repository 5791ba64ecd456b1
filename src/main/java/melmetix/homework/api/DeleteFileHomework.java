/*
 * Posts loginid and zyid to the deleteFileHomework path, then hands isSuccess and msgCode from the
 * reply to the listener through the same execute and HttpMethod.post pattern as the other requests
 * in this package.
 */
package melmetix.homework.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 删除作业
 */
@SuppressWarnings("all")
public class DeleteFileHomework {
    public static void execute(DeleteFileHomework.InParam inParam, DeleteFileHomework.ResultListener listener) {
        HttpMethod.post("/melmetix/homework/deleteFileHomework", inParam, DeleteFileHomework.OutParam.class, listener);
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
     * Neither field has a default, and execute does not check them. Whatever has been set, or null
     * for an unset field, is what is passed on to HttpMethod.post.
     */
    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("loginid")
        private String loginid;
        @SerializedName("zyid")
        private String zyid;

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
    }
}
