/*
 * Wraps one POST call to removeClass. The caller sets classid and loginid in InParam and passes it
 * to execute with a ResultListener. The reply, OutParam, holds only two strings and no Data
 * object.
 */
package melmetix.classmanager.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 删除班级
 */
@SuppressWarnings("all")
public class RemoveClass {
    public static void execute(RemoveClass.InParam inParam, RemoveClass.ResultListener listener) {
        // Forwards to HttpMethod.post with OutParam.class. It returns nothing itself.
        HttpMethod.post("/melmetix/classmanager/removeClass", inParam, RemoveClass.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    /**
     * Beside isSuccess it carries msgCode, which RemoveStudent's reply lacks. Both are Strings and
     * either stays null when the reply omits its key.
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
     * Both keys are also sent by RemoveStudent, which adds xsLoginids.
     */
    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("classid")
        private String classid;
        @SerializedName("loginid")
        private String loginid;

        public void set_classid(String classid) {
            this.classid = classid;
        }

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }
    }
}
