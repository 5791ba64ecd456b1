/*
 * Posts loginid, page and rows to the getToCorrectPaperList endpoint and maps the reply into
 * OutParam. The reply nests a rows array inside data. Each Rows_sub gives an id, creatername and
 * creatertime, all as strings filled by Gson, since none of the response classes has setters.
 */
package melmetix.academictest.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取待批改试卷列表
 */
@SuppressWarnings("all")
public class GetToCorrectPaperList {
    public static void execute(GetToCorrectPaperList.InParam inParam, GetToCorrectPaperList.ResultListener listener) {
        HttpMethod.post("/melmetix/academictest/getToCorrectPaperList", inParam, GetToCorrectPaperList.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        @SerializedName("isSuccess")
        private String isSuccess;
        @SerializedName("data")
        private Data data;

        public String get_isSuccess() {
            return isSuccess;
        }

        public Data get_data() {
            return data;
        }
    }

    public static class Data implements Serializable {
        /**
         * The key rows here names an array of entries, while InParam uses the same key rows for a
         * single string. The two live in separate classes, so Gson maps each independently.
         */
        @SerializedName("rows")
        private ArrayList<Rows_sub> rows;

        public ArrayList<Rows_sub> get_rows() {
            return rows;
        }
    }

    public static class Rows_sub implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("creatername")
        private String creatername;
        /**
         * creatertime is kept as the raw string from the JSON; no parsing into a date happens
         * here.
         */
        @SerializedName("creatertime")
        private String creatertime;

        public String get_id() {
            return id;
        }

        public String get_creatername() {
            return creatername;
        }

        public String get_creatertime() {
            return creatertime;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("loginid")
        private String loginid;
        /**
         * Both page and rows are strings. A caller writes set_page("2") and set_rows("10"), and
         * the request body then carries "page":"2" and "rows":"10" as quoted strings, not numbers.
         */
        @SerializedName("page")
        private String page;
        @SerializedName("rows")
        private String rows;

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }

        public String get_loginid() {
            return loginid;
        }

        public void set_page(String page) {
            this.page = page;
        }

        public String get_page() {
            return page;
        }

        public void set_rows(String rows) {
            this.rows = rows;
        }

        public String get_rows() {
            return rows;
        }
    }
}
