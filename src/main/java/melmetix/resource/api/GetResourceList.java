/*
 * Posts a loginid, a dqlist of Strings and paging values to the resource getResourceList path and
 * delivers an OutParam with a total and one page of Rows_sub entries. Unlike the other replies
 * here, this one puts success, msgCode, total and rows at the top level with no data wrapper, so
 * the rows are read straight from get_rows(). Fill InParam through its setters, then call execute.
 */
package melmetix.resource.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取资源中心列表（所给地区的资源，按时间倒序分页）
 */
@SuppressWarnings("all")
public class GetResourceList {
    public static void execute(GetResourceList.InParam inParam, GetResourceList.ResultListener listener) {
        HttpMethod.post("/melmetix/resource/getResourceList", inParam, GetResourceList.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        @SerializedName("success")
        private String success;
        @SerializedName("msgCode")
        private String msgCode;
        /**
         * total arrives as a String, so any arithmetic on it, such as dividing by the page size,
         * needs a parse first; for example, "45" over rows "20" rounds up to 3.
         */
        @SerializedName("total")
        private String total;
        /**
         * The key rows names the returned list here, while in InParam the same key rows is a
         * String; they are separate fields on separate classes.
         */
        @SerializedName("rows")
        private ArrayList<Rows_sub> rows;

        public String get_success() {
            return success;
        }

        public String get_msgCode() {
            return msgCode;
        }

        public String get_total() {
            return total;
        }

        public ArrayList<Rows_sub> get_rows() {
            return rows;
        }
    }

    public static class Rows_sub implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("zylx")
        private String zylx;
        @SerializedName("zyfl")
        private String zyfl;
        @SerializedName("zymc")
        private String zymc;
        @SerializedName("creatername")
        private String creatername;
        @SerializedName("creatertime")
        private String creatertime;

        public String get_id() {
            return id;
        }

        public String get_zylx() {
            return zylx;
        }

        public String get_zyfl() {
            return zyfl;
        }

        public String get_zymc() {
            return zymc;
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
         * The setter keeps the caller's ArrayList itself rather than a copy, so later changes to
         * that list show through this field.
         */
        @SerializedName("dqlist")
        private ArrayList<String> dqlist;
        @SerializedName("page")
        private String page;
        /**
         * page and rows are Strings; for example, page 1 with 10 rows is set as "1" and "10".
         */
        @SerializedName("rows")
        private String rows;

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }

        public void set_dqlist(ArrayList<String> dqlist) {
            this.dqlist = dqlist;
        }

        public void set_page(String page) {
            this.page = page;
        }

        public void set_rows(String rows) {
            this.rows = rows;
        }
    }
}
