/*
 * Posts a classid with page, rows, pxorder and pxrule strings and receives a list of Rows_sub
 * records through the caller's listener. execute forwards the path, the InParam, the OutParam
 * class and the listener to HttpMethod.post. The reply envelope differs from the other requests
 * here: its flag sits under success, not isSuccess, and its records under rows, not data.
 */
package melmetix.learningAnalysis.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取班级视频学习列表
 */
@SuppressWarnings("all")
public class Getbjxxqklist {
    public static void execute(Getbjxxqklist.InParam inParam, Getbjxxqklist.ResultListener listener) {
        HttpMethod.post("/melmetix/learningAnalysis/getbjxxqklist", inParam, Getbjxxqklist.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    /**
     * A listener must read get_success here; there is no get_isSuccess, so code copied from the
     * other reply classes will not compile against this one.
     */
    public static class OutParam implements Serializable {
        @SerializedName("success")
        private String success;
        /**
         * The same key rows names a list in the reply but a single string in the request, so the
         * two must not be confused when mapping JSON.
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
     * Each of its eleven values is a String, so ordering or arithmetic on them needs parsing by
     * the caller.
     */
    public static class Rows_sub implements Serializable {
        @SerializedName("spid")
        private String spid;
        @SerializedName("spmc")
        private String spmc;
        @SerializedName("sptp")
        private String sptp;
        @SerializedName("spfg")
        private String spfg;
        @SerializedName("splx")
        private String splx;
        @SerializedName("zjjs")
        private String zjjs;
        @SerializedName("creatertimestr")
        private String creatertimestr;
        @SerializedName("spscdate")
        private String spscdate;
        @SerializedName("pjsc")
        private String pjsc;
        @SerializedName("xsgksStr")
        private String xsgksStr;
        @SerializedName("xszgkscdate")
        private String xszgkscdate;

        public String get_spid() {
            return spid;
        }

        public String get_spmc() {
            return spmc;
        }

        public String get_sptp() {
            return sptp;
        }

        public String get_spfg() {
            return spfg;
        }

        public String get_splx() {
            return splx;
        }

        public String get_zjjs() {
            return zjjs;
        }

        public String get_creatertimestr() {
            return creatertimestr;
        }

        public String get_spscdate() {
            return spscdate;
        }

        public String get_pjsc() {
            return pjsc;
        }

        public String get_xsgksStr() {
            return xsgksStr;
        }

        public String get_xszgkscdate() {
            return xszgkscdate;
        }
    }

    /**
     * page and rows are kept as strings rather than numbers, so a caller asking for page 2 with 20
     * rows passes "2" and "20"; nothing here checks that they are numeric or positive.
     */
    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("classid")
        private String classid;
        @SerializedName("page")
        private String page;
        @SerializedName("rows")
        private String rows;
        @SerializedName("pxorder")
        private String pxorder;
        @SerializedName("pxrule")
        private String pxrule;

        public void set_classid(String classid) {
            this.classid = classid;
        }

        public String get_classid() {
            return classid;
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

        public void set_pxorder(String pxorder) {
            this.pxorder = pxorder;
        }

        public String get_pxorder() {
            return pxorder;
        }

        public void set_pxrule(String pxrule) {
            this.pxrule = pxrule;
        }

        public String get_pxrule() {
            return pxrule;
        }
    }
}
