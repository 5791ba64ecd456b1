/*
 * Fetches group records by posting loginid to getAllGroupList. Each element of the reply's data
 * array becomes one Data_sub. A Data_sub holds six strings, among them the nj key that other
 * requests in this package also use.
 */
package melmetix.homework.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取教师所有班级的分组
 */
@SuppressWarnings("all")
public class GetAllGroupList {
    public static void execute(GetAllGroupList.InParam inParam, GetAllGroupList.ResultListener listener) {
        HttpMethod.post("/melmetix/homework/getAllGroupList", inParam, GetAllGroupList.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        @SerializedName("isSuccess")
        private String isSuccess;
        /**
         * Null when the reply has no data key, and an empty list when data is an empty array, so
         * callers must handle both cases before iterating.
         */
        @SerializedName("data")
        private ArrayList<Data_sub> data;

        public String get_isSuccess() {
            return isSuccess;
        }

        public ArrayList<Data_sub> get_data() {
            return data;
        }
    }

    /**
     * All six fields are Strings with getters only. Gson reads a JSON number into them as text, so
     * an id sent as 12 arrives as "12".
     */
    public static class Data_sub implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("classid")
        private String classid;
        @SerializedName("nj")
        private String nj;
        @SerializedName("bjmc")
        private String bjmc;
        @SerializedName("fzmc")
        private String fzmc;
        @SerializedName("fznrs")
        private String fznrs;

        public String get_id() {
            return id;
        }

        public String get_classid() {
            return classid;
        }

        public String get_nj() {
            return nj;
        }

        public String get_bjmc() {
            return bjmc;
        }

        public String get_fzmc() {
            return fzmc;
        }

        public String get_fznrs() {
            return fznrs;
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
