/*
 * Wraps one POST call to getFeedBackList. The caller sets loginid, page and rows in InParam and
 * calls execute with a ResultListener. The reply's Data holds a list of YjfkList_sub entries.
 */
package melmetix.feedback.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.feedback.entity.YjfkList_sub;

/**
 * 获取意见反馈列表
 */
@SuppressWarnings("all")
public class GetFeedBackList {
    public static void execute(GetFeedBackList.InParam inParam, GetFeedBackList.ResultListener listener) {
        // Delegates to HttpMethod.post with OutParam.class. It returns nothing itself.
        HttpMethod.post("/melmetix/feedback/getFeedBackList", inParam, GetFeedBackList.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        @SerializedName("data")
        private Data data;
        /**
         * Text success flag; it is null if absent.
         */
        @SerializedName("isSuccess")
        private String isSuccess;

        public Data get_data() {
            return data;
        }

        public String get_isSuccess() {
            return isSuccess;
        }
    }

    public static class Data implements Serializable {
        @SerializedName("yjfkList")
        private ArrayList<YjfkList_sub> yjfkList;

        /**
         * Returns the stored list directly. It is null when the reply lacks yjfkList.
         */
        public ArrayList<YjfkList_sub> get_yjfkList() {
            return yjfkList;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("loginid")
        private String loginid;
        /**
         * page and rows are Strings, so numeric values must be converted first, e.g.
         * String.valueOf(2) gives "2". GetHbhzList uses the keys pageNum and pageSize instead.
         */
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
