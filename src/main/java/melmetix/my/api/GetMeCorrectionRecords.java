/*
 * Fetches one page of correction records for a login id. It posts loginid, page and rows and gets
 * back a msgCode, a success flag and a list of Rows_sub. The success flag here uses the key
 * "success", not "isSuccess", so it is read through get_success. Each Rows_sub carries a creation
 * time, a jcnr text, an sfcl value, the stid and a list of FjbList_sub items.
 */
package melmetix.my.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.my.entity.FjbList_sub;

/**
 * 获取我的纠错记录
 */
@SuppressWarnings("all")
public class GetMeCorrectionRecords {
    public static void execute(GetMeCorrectionRecords.InParam inParam, GetMeCorrectionRecords.ResultListener listener) {
        HttpMethod.post("/melmetix/my/getMeCorrectionRecords", inParam, GetMeCorrectionRecords.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    /**
     * The key "rows" names a list of records in this reply but a String in InParam. The two are
     * unrelated in type despite the shared key.
     */
    public static class OutParam implements Serializable {
        @SerializedName("msgCode")
        private String msgCode;
        @SerializedName("rows")
        private ArrayList<Rows_sub> rows;
        @SerializedName("success")
        private String success;

        public String get_msgCode() {
            return msgCode;
        }

        public ArrayList<Rows_sub> get_rows() {
            return rows;
        }

        public String get_success() {
            return success;
        }
    }

    /**
     * stid uses the same key that GetCorrectionSTDetail.InParam sends.
     */
    public static class Rows_sub implements Serializable {
        @SerializedName("creatertime")
        private String creatertime;
        @SerializedName("fjbList")
        private ArrayList<FjbList_sub> fjbList;
        @SerializedName("jcnr")
        private String jcnr;
        @SerializedName("sfcl")
        private String sfcl;
        @SerializedName("stid")
        private String stid;

        public String get_creatertime() {
            return creatertime;
        }

        /**
         * Returns the list held in the record, or null if the reply had no fjbList. Each element
         * exposes only a wjid.
         */
        public ArrayList<FjbList_sub> get_fjbList() {
            return fjbList;
        }

        public String get_jcnr() {
            return jcnr;
        }

        public String get_sfcl() {
            return sfcl;
        }

        public String get_stid() {
            return stid;
        }
    }

    /**
     * page and rows are sent as Strings, so numeric values must be turned into text before calling
     * the setters.
     */
    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("loginid")
        private String loginid;
        @SerializedName("page")
        private String page;
        @SerializedName("rows")
        private String rows;

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }

        public void set_page(String page) {
            this.page = page;
        }

        public void set_rows(String rows) {
            this.rows = rows;
        }
    }
}
