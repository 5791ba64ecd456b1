/*
 * Sends one request: execute posts an InParam holding a single loginid to the getTeacherFkid path
 * and hands the reply to a ResultListener typed on OutParam. The reply is read into two string
 * fields, isSuccess and data, which only have getters.
 */
package melmetix.homework.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 获取教师反馈id
 */
@SuppressWarnings("all")
public class GetTeacherFkid {
    /**
     * execute returns void, so the listener is the caller's only way to see the reply;
     * OutParam.class is passed alongside it, matching the listener's type argument.
     */
    public static void execute(GetTeacherFkid.InParam inParam, GetTeacherFkid.ResultListener listener) {
        HttpMethod.post("/melmetix/homework/getTeacherFkid", inParam, GetTeacherFkid.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        @SerializedName("isSuccess")
        private String isSuccess;
        @SerializedName("data")
        private String data;

        public String get_isSuccess() {
            return isSuccess;
        }

        public String get_data() {
            return data;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("loginid")
        private String loginid;

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }

        public String get_loginid() {
            return loginid;
        }
    }
}
