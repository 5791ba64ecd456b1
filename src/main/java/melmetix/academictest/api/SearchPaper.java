/*
 * Posts loginid, sjbt, page and rows to the searchPaper endpoint and maps the reply into OutParam.
 * Unlike the detail calls, OutParam exposes msgCode alongside isSuccess and data. The results sit
 * in data.list as List_sub entries with id, sjbt and lx. Because sjbt is the same key the request
 * sends, a returned entry's get_sjbt() can be compared with the value passed to set_sjbt.
 */
package melmetix.academictest.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.academictest.entity.List_sub;

/**
 * 按标题搜索试卷
 */
@SuppressWarnings("all")
public class SearchPaper {
    public static void execute(SearchPaper.InParam inParam, SearchPaper.ResultListener listener) {
        HttpMethod.post("/melmetix/academictest/searchPaper", inParam, SearchPaper.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        @SerializedName("isSuccess")
        private String isSuccess;
        @SerializedName("msgCode")
        private String msgCode;
        @SerializedName("data")
        private Data data;

        public String get_isSuccess() {
            return isSuccess;
        }

        public String get_msgCode() {
            return msgCode;
        }

        public Data get_data() {
            return data;
        }
    }

    /**
     * Reaching the entries takes get_data().get_list(). Both steps return null when their key is
     * absent, so a reply without data yields null rather than an empty list.
     */
    public static class Data implements Serializable {
        @SerializedName("list")
        private ArrayList<List_sub> list;

        public ArrayList<List_sub> get_list() {
            return list;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("loginid")
        private String loginid;
        @SerializedName("sjbt")
        private String sjbt;
        /**
         * page and rows travel as JSON strings, so set_page("1") produces "page":"1" in the
         * request body.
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

        public void set_sjbt(String sjbt) {
            this.sjbt = sjbt;
        }

        public String get_sjbt() {
            return sjbt;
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
