/*
 * Fetches one page of the collection list. It posts loginid, an sclx value, page and rows, and
 * receives a msgCode, a "success" flag and a list of List_sub items under the key "rows". Its
 * shape matches GetMeCorrectionRecords, with one extra request field and a different element type
 * in the reply.
 */
package melmetix.my.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.my.entity.List_sub;

/**
 * 获取我的收藏列表
 */
@SuppressWarnings("all")
public class GetMyCollectionList {
    public static void execute(GetMyCollectionList.InParam inParam, GetMyCollectionList.ResultListener listener) {
        HttpMethod.post("/melmetix/my/getMyCollectionList", inParam, GetMyCollectionList.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    /**
     * As in GetMeCorrectionRecords, the flag key is "success" rather than "isSuccess".
     */
    public static class OutParam implements Serializable {
        @SerializedName("msgCode")
        private String msgCode;
        @SerializedName("rows")
        private ArrayList<List_sub> rows;
        @SerializedName("success")
        private String success;

        public String get_msgCode() {
            return msgCode;
        }

        public ArrayList<List_sub> get_rows() {
            return rows;
        }

        public String get_success() {
            return success;
        }
    }

    /**
     * The request's rows field is a String sharing its JSON key with the reply's list. Page and
     * rows must be given as text.
     */
    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("loginid")
        private String loginid;
        @SerializedName("sclx")
        private String sclx;
        @SerializedName("page")
        private String page;
        @SerializedName("rows")
        private String rows;

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }

        public void set_sclx(String sclx) {
            this.sclx = sclx;
        }

        public void set_page(String page) {
            this.page = page;
        }

        public void set_rows(String rows) {
            this.rows = rows;
        }
    }
}
