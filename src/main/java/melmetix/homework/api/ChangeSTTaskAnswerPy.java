/*
 * Wraps the POST to /melmetix/homework/changeSTTaskAnswerPy, sending loginid and one dtxxid and
 * receiving isSuccess and msgCode. It has the same shape as ChangeFileTaskAnswerPy but identifies
 * its item by dtxxid.
 */
package melmetix.homework.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 修改试题作业填空题批阅结果
 */
@SuppressWarnings("all")
public class ChangeSTTaskAnswerPy {
    /**
     * Forwards to HttpMethod.post with this path and OutParam as the target class.
     */
    public static void execute(ChangeSTTaskAnswerPy.InParam inParam, ChangeSTTaskAnswerPy.ResultListener listener) {
        HttpMethod.post("/melmetix/homework/changeSTTaskAnswerPy", inParam, ChangeSTTaskAnswerPy.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    /**
     * Both reply values are strings; neither getter applies a default when its key is absent.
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
        @SerializedName("dtxxid")
        private String dtxxid;

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }

        public String get_loginid() {
            return loginid;
        }

        public void set_dtxxid(String dtxxid) {
            this.dtxxid = dtxxid;
        }

        public String get_dtxxid() {
            return dtxxid;
        }
    }
}
