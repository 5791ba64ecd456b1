/*
 * Wraps the POST to /melmetix/homework/changeFileTaskAnswerPy, sending loginid and one wjzydfid
 * and receiving isSuccess with a msgCode. It mirrors ChangeSTTaskAnswerPy field for field, except
 * that the item is named by wjzydfid instead of dtxxid.
 */
package melmetix.homework.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 修改文件作业填空题批阅结果
 */
@SuppressWarnings("all")
public class ChangeFileTaskAnswerPy {
    /**
     * Forwards to HttpMethod.post with this path and OutParam as the target class.
     */
    public static void execute(ChangeFileTaskAnswerPy.InParam inParam, ChangeFileTaskAnswerPy.ResultListener listener) {
        HttpMethod.post("/melmetix/homework/changeFileTaskAnswerPy", inParam, ChangeFileTaskAnswerPy.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    /**
     * msgCode comes back as text beside isSuccess; this class defines no values for either.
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
        @SerializedName("wjzydfid")
        private String wjzydfid;

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }

        public String get_loginid() {
            return loginid;
        }

        public void set_wjzydfid(String wjzydfid) {
            this.wjzydfid = wjzydfid;
        }

        public String get_wjzydfid() {
            return wjzydfid;
        }
    }
}
