/*
 * Queries shared homework entries by posting string filters and paging values to
 * getShareHomeworkList, then reads the reply's rows array into Rows_sub entries. As in
 * GetSTWillCorrectHWList, the reply is keyed by success and rows, not isSuccess and data. Each
 * Rows_sub holds six strings, among them an id and a zylx value under the same key name the
 * request sends. Everything in the request is optional at this level: unset filters simply stay
 * null.
 */
package melmetix.homework.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取学校共享作业列表
 */
@SuppressWarnings("all")
public class GetShareHomeworkList {
    public static void execute(GetShareHomeworkList.InParam inParam, GetShareHomeworkList.ResultListener listener) {
        HttpMethod.post("/melmetix/homework/getShareHomeworkList", inParam, GetShareHomeworkList.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    /**
     * success is a String, and Gson reads a JSON true under it as the text "true", so callers must
     * compare it as text. A null means the key was missing.
     */
    public static class OutParam implements Serializable {
        @SerializedName("success")
        private String success;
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
     * Every field is read-only after parsing; creatertime stays the raw text from the server and
     * is not turned into a date here.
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
        @SerializedName("creatername")
        private String creatername;
        @SerializedName("creatertime")
        private String creatertime;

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

        public String get_creatername() {
            return creatername;
        }

        public String get_creatertime() {
            return creatertime;
        }
    }

    /**
     * The eight fields are independent, and setting any subset leaves the rest null. execute
     * passes this object on as it is, with no defaults filled in.
     */
    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("loginid")
        private String loginid;
        @SerializedName("days")
        private String days;
        /**
         * nj and cb use the same key names as the nj and cb read from GetHomeworkDetail.Zjmlxx.
         */
        @SerializedName("nj")
        private String nj;
        @SerializedName("cb")
        private String cb;
        /**
         * zylx here is the same key name that each returned Rows_sub carries back.
         */
        @SerializedName("zylx")
        private String zylx;
        @SerializedName("gxfw")
        private String gxfw;
        @SerializedName("page")
        private String page;
        /**
         * rows here is a request String, while the response's rows is a list. Setting rows to "20"
         * sends the text "20" next to page.
         */
        @SerializedName("rows")
        private String rows;

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }

        public String get_loginid() {
            return loginid;
        }

        public void set_days(String days) {
            this.days = days;
        }

        public String get_days() {
            return days;
        }

        public void set_nj(String nj) {
            this.nj = nj;
        }

        public String get_nj() {
            return nj;
        }

        public void set_cb(String cb) {
            this.cb = cb;
        }

        public String get_cb() {
            return cb;
        }

        public void set_zylx(String zylx) {
            this.zylx = zylx;
        }

        public String get_zylx() {
            return zylx;
        }

        public void set_gxfw(String gxfw) {
            this.gxfw = gxfw;
        }

        public String get_gxfw() {
            return gxfw;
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
