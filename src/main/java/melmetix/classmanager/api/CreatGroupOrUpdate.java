/*
 * Posts classid, fzmc, fznxsList, id and loginid to the creatGroupOrUpdate endpoint and reads back
 * only an isSuccess string. InParam offers setters without getters, so the caller cannot read the
 * values back from it. Gson still writes them from the private fields.
 */
package melmetix.classmanager.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 新建或修改分组
 */
@SuppressWarnings("all")
public class CreatGroupOrUpdate {
    public static void execute(CreatGroupOrUpdate.InParam inParam, CreatGroupOrUpdate.ResultListener listener) {
        HttpMethod.post("/melmetix/classmanager/creatGroupOrUpdate", inParam, CreatGroupOrUpdate.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        @SerializedName("isSuccess")
        private String isSuccess;

        public String get_isSuccess() {
            return isSuccess;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("classid")
        private String classid;
        @SerializedName("fzmc")
        private String fzmc;
        /**
         * Despite the List in its key, fznxsList is a single String, so Gson sends it as one JSON
         * string rather than an array.
         */
        @SerializedName("fznxsList")
        private String fznxsList;
        /**
         * No code here reads id; it is sent as given, and an uncalled set_id leaves it null.
         */
        @SerializedName("id")
        private String id;
        @SerializedName("loginid")
        private String loginid;

        public void set_classid(String classid) {
            this.classid = classid;
        }

        public void set_fzmc(String fzmc) {
            this.fzmc = fzmc;
        }

        public void set_fznxsList(String fznxsList) {
            this.fznxsList = fznxsList;
        }

        public void set_id(String id) {
            this.id = id;
        }

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }
    }
}
