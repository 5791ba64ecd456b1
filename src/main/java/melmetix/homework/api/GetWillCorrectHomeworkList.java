/*
 * Fetches a paged list from the getWillCorrectHomeworkList path for one zyid and zylx. execute
 * posts InParam and reports through ResultListener. The reply, OutParam, maps only a rows array of
 * Rows_sub, each giving an id, username, zytjsj and a list of Wjzydafj_sub entries. No status
 * field is mapped, so rows is all a caller can inspect.
 */
package melmetix.homework.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.homework.entity.Wjzydafj_sub;

/**
 * 获取文件作业待批阅列表
 */
@SuppressWarnings("all")
public class GetWillCorrectHomeworkList {
    public static void execute(GetWillCorrectHomeworkList.InParam inParam, GetWillCorrectHomeworkList.ResultListener listener) {
        HttpMethod.post("/melmetix/homework/getWillCorrectHomeworkList", inParam, GetWillCorrectHomeworkList.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    /**
     * Gson ignores any response key that has no matching field, so everything except "rows" is
     * dropped while parsing.
     */
    public static class OutParam implements Serializable {
        @SerializedName("rows")
        private ArrayList<Rows_sub> rows;

        public ArrayList<Rows_sub> get_rows() {
            return rows;
        }
    }

    public static class Rows_sub implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("username")
        private String username;
        @SerializedName("zytjsj")
        private String zytjsj;
        /**
         * Uses the shared Wjzydafj_sub entity, the same element type held by the Data class in
         * GetXSWillCorrectFileHomework.
         */
        @SerializedName("wjzydafj")
        private ArrayList<Wjzydafj_sub> wjzydafj;

        public String get_id() {
            return id;
        }

        public String get_username() {
            return username;
        }

        public String get_zytjsj() {
            return zytjsj;
        }

        public ArrayList<Wjzydafj_sub> get_wjzydafj() {
            return wjzydafj;
        }
    }

    /**
     * page and rows go out as strings, e.g. set_page("1"). No default is set here, so an unset
     * value stays null.
     */
    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("zyid")
        private String zyid;
        @SerializedName("zylx")
        private String zylx;
        @SerializedName("page")
        private String page;
        @SerializedName("rows")
        private String rows;

        public void set_zyid(String zyid) {
            this.zyid = zyid;
        }

        public String get_zyid() {
            return zyid;
        }

        public void set_zylx(String zylx) {
            this.zylx = zylx;
        }

        public String get_zylx() {
            return zylx;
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
