/*
 * Requests a paged list from the getTeacherHWList path. A caller fills InParam with loginid, sfjj,
 * sfyc, days, page and rows, then calls execute with a ResultListener. The reply arrives as
 * OutParam, whose rows are Rows_sub objects, each carrying its own list of Zybzxxlist_sub entries.
 * Every request value is a string, so numbers have to be converted first.
 */
package melmetix.homework.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.homework.entity.Zybzxxlist_sub;

/**
 * 获取教师已发布作业列表
 */
@SuppressWarnings("all")
public class GetTeacherHWList {
    /**
     * execute returns void, so the reply reaches the caller only through the listener;
     * OutParam.class is passed with it, matching the listener's type argument.
     */
    public static void execute(GetTeacherHWList.InParam inParam, GetTeacherHWList.ResultListener listener) {
        HttpMethod.post("/melmetix/homework/getTeacherHWList", inParam, GetTeacherHWList.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        /**
         * The status is read from the JSON key "success", unlike the isSuccess key used elsewhere,
         * so a body that names it "isSuccess" leaves this field null.
         */
        @SerializedName("success")
        private String success;
        /**
         * The JSON key "rows" holds an array here, while InParam sends the same key as a single
         * string. A missing key leaves the list null rather than empty, so check for null before
         * iterating.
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
     * Of its fields, only sfjj and sfyc have setters, so those two can be changed on a row already
     * received without a new request.
     */
    public static class Rows_sub implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("zybt")
        private String zybt;
        @SerializedName("zylx")
        private String zylx;
        @SerializedName("zf")
        private String zf;
        @SerializedName("sfjj")
        private String sfjj;
        @SerializedName("sfyc")
        private String sfyc;
        @SerializedName("creatertime")
        private String creatertime;
        @SerializedName("zybzxxlist")
        private ArrayList<Zybzxxlist_sub> zybzxxlist;

        public String get_id() {
            return id;
        }

        public String get_zybt() {
            return zybt;
        }

        public String get_zylx() {
            return zylx;
        }

        public String get_zf() {
            return zf;
        }

        public String get_sfjj() {
            return sfjj;
        }

        public void set_sfjj(String sfjj) {
            this.sfjj = sfjj;
        }

        public String get_sfyc() {
            return sfyc;
        }

        public void set_sfyc(String sfyc) {
            this.sfyc = sfyc;
        }

        public String get_creatertime() {
            return creatertime;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it alter this row.
         */
        public ArrayList<Zybzxxlist_sub> get_zybzxxlist() {
            return zybzxxlist;
        }
    }

    /**
     * Each field is serialized under the key in its annotation, and any field left unset stays
     * null.
     */
    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("loginid")
        private String loginid;
        @SerializedName("sfjj")
        private String sfjj;
        @SerializedName("sfyc")
        private String sfyc;
        @SerializedName("days")
        private String days;
        /**
         * page and rows are strings, so a caller converts numbers first; for example,
         * set_page(String.valueOf(2)) stores "2".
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

        public void set_sfjj(String sfjj) {
            this.sfjj = sfjj;
        }

        public String get_sfjj() {
            return sfjj;
        }

        public void set_sfyc(String sfyc) {
            this.sfyc = sfyc;
        }

        public String get_sfyc() {
            return sfyc;
        }

        public void set_days(String days) {
            this.days = days;
        }

        public String get_days() {
            return days;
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
