/*
 * Posts zyid with page and rows values to getSTWillCorrectHWList. The reply uses success and rows
 * keys rather than isSuccess and data. Each element of rows becomes a Rows_sub carrying zytjid,
 * username, zytjsj and a nested list of Xsdalist_sub. The zytjid key in each row is the same key
 * name that CorrectSTAndSJTask, GetSTReportAnalysis and GetSTHomeworkResult send.
 */
package melmetix.homework.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.homework.entity.Xsdalist_sub;

/**
 * 获取试题作业待批阅列表
 */
@SuppressWarnings("all")
public class GetSTWillCorrectHWList {
    public static void execute(GetSTWillCorrectHWList.InParam inParam, GetSTWillCorrectHWList.ResultListener listener) {
        HttpMethod.post("/melmetix/homework/getSTWillCorrectHWList", inParam, GetSTWillCorrectHWList.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        @SerializedName("success")
        private String success;
        /**
         * Same JSON key rows as the request's rows field, but a different type here: a list of
         * records rather than a string.
         */
        @SerializedName("rows")
        private ArrayList<Rows_sub> rows;

        public String get_success() {
            return success;
        }

        public ArrayList<Rows_sub> get_rows() {
            return rows;
        }
    }

    /**
     * Rows_sub has getters only, and its xsdalist is null when a row has no xsdalist key, so check
     * each row separately.
     */
    public static class Rows_sub implements Serializable {
        @SerializedName("zytjid")
        private String zytjid;
        @SerializedName("username")
        private String username;
        @SerializedName("zytjsj")
        private String zytjsj;
        @SerializedName("xsdalist")
        private ArrayList<Xsdalist_sub> xsdalist;

        public String get_zytjid() {
            return zytjid;
        }

        public String get_username() {
            return username;
        }

        public String get_zytjsj() {
            return zytjsj;
        }

        public ArrayList<Xsdalist_sub> get_xsdalist() {
            return xsdalist;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("zyid")
        private String zyid;
        @SerializedName("page")
        private String page;
        /**
         * page and rows are Strings, so set_page("2") and set_rows("10") send the text "2" and
         * "10". Nothing here checks that they hold digits or are positive.
         */
        @SerializedName("rows")
        private String rows;

        public void set_zyid(String zyid) {
            this.zyid = zyid;
        }

        public String get_zyid() {
            return zyid;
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
