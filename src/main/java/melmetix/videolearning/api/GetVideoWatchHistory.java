/*
 * Requests one page of a user's watch history and returns it as a list. Unlike the other replies
 * here, data is a JSON array mapped straight to ArrayList<Data_sub>, with no Data object around
 * it. So get_data returns the list itself. Each Data_sub is a flat set of six strings, and gksj
 * appears in no other class.
 */
package melmetix.videolearning.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取观看历史
 */
@SuppressWarnings("all")
public class GetVideoWatchHistory {
    /**
     * Result arrives only through the listener, typed as OutParam.
     */
    public static void execute(GetVideoWatchHistory.InParam inParam, GetVideoWatchHistory.ResultListener listener) {
        HttpMethod.post("/melmetix/videolearning/getVideoWatchHistory", inParam, GetVideoWatchHistory.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        /**
         * The reply must hold an array under data here; the other Get replies hold an object under
         * this key.
         */
        @SerializedName("data")
        private ArrayList<Data_sub> data;
        @SerializedName("isSuccess")
        private String isSuccess;

        public ArrayList<Data_sub> get_data() {
            return data;
        }

        public String get_isSuccess() {
            return isSuccess;
        }
    }

    /**
     * Nested here instead of living in the entity package, so code elsewhere reaches it as
     * GetVideoWatchHistory.Data_sub.
     */
    public static class Data_sub implements Serializable {
        @SerializedName("spid")
        private String spid;
        @SerializedName("spmc")
        private String spmc;
        @SerializedName("sptp")
        private String sptp;
        @SerializedName("splx")
        private String splx;
        @SerializedName("zjjs")
        private String zjjs;
        /**
         * Stored as a raw string with no conversion, so any formatting or comparison is up to the
         * caller.
         */
        @SerializedName("gksj")
        private String gksj;

        public String get_spid() {
            return spid;
        }

        public String get_spmc() {
            return spmc;
        }

        public String get_sptp() {
            return sptp;
        }

        public String get_splx() {
            return splx;
        }

        public String get_zjjs() {
            return zjjs;
        }

        public String get_gksj() {
            return gksj;
        }
    }

    /**
     * Only user and paging values are sent; page and pageSize are not checked.
     */
    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("loginid")
        private String loginid;
        @SerializedName("page")
        private String page;
        @SerializedName("pageSize")
        private String pageSize;

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }

        public void set_page(String page) {
            this.page = page;
        }

        public void set_pageSize(String pageSize) {
            this.pageSize = pageSize;
        }
    }
}
