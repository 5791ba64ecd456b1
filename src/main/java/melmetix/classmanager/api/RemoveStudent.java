/*
 * Wraps one POST call to removeStudent. The caller sets classid, loginid and xsLoginids in InParam
 * and calls execute with a ResultListener. The reply carries only isSuccess.
 */
package melmetix.classmanager.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 移出学生
 */
@SuppressWarnings("all")
public class RemoveStudent {
    public static void execute(RemoveStudent.InParam inParam, RemoveStudent.ResultListener listener) {
        // Delegates to HttpMethod.post with OutParam.class as the reply type and returns void.
        HttpMethod.post("/melmetix/classmanager/removeStudent", inParam, RemoveStudent.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        /**
         * The only reply field. It is text, not a boolean, and stays null if absent.
         */
        @SerializedName("isSuccess")
        private String isSuccess;

        public String get_isSuccess() {
            return isSuccess;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("classid")
        private String classid;
        @SerializedName("loginid")
        private String loginid;
        /**
         * Typed as one String, not a list like the collections elsewhere in these requests, so the
         * caller must supply the whole value already as text.
         */
        @SerializedName("xsLoginids")
        private String xsLoginids;

        public void set_classid(String classid) {
            this.classid = classid;
        }

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }

        public void set_xsLoginids(String xsLoginids) {
            this.xsLoginids = xsLoginids;
        }
    }
}
