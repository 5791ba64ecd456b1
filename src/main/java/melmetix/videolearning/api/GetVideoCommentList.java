/*
 * Posts a paged request for one video's comments and hands the reply to a listener. The caller
 * fills InParam through its setters, then calls execute with a ResultListener. The listener then
 * reads an OutParam whose Data holds five summary strings and two lists of entity objects. Each
 * field is bound to a JSON key by @SerializedName, so renaming a Java field is harmless, but
 * editing a key string breaks the mapping. Counts and scores all arrive as strings, so the caller
 * must parse them before doing any arithmetic.
 */
package melmetix.videolearning.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.videolearning.entity.Sppjfzlist_sub;
import melmetix.videolearning.entity.Sppjlist_sub;

/**
 * 获取视频评价列表
 */
@SuppressWarnings("all")
public class GetVideoCommentList {
    /**
     * Returns nothing, so the reply can only reach the caller through the listener, which
     * ResultListener types as OutParam. The path must match the server route exactly.
     */
    public static void execute(GetVideoCommentList.InParam inParam, GetVideoCommentList.ResultListener listener) {
        HttpMethod.post("/melmetix/videolearning/getVideoCommentList", inParam, GetVideoCommentList.OutParam.class, listener);
    }

    /**
     * Empty on purpose: it fixes the generic type to OutParam, so callers implement one plain
     * interface instead of repeating the type argument.
     */
    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        /**
         * Stays null when the reply has no data key, because Gson leaves absent fields untouched;
         * check get_data before reading from it.
         */
        @SerializedName("data")
        private Data data;
        /**
         * Held as text rather than a boolean, so callers test it by string comparison.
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
        @SerializedName("lspjrc")
        private String lspjrc;
        @SerializedName("lspjzhdf")
        private String lspjzhdf;
        @SerializedName("sfypj")
        private String sfypj;
        /**
         * Uses the same entity type as the sppjfzlist inside each Sppjlist_sub, so a key change in
         * Sppjfzlist_sub affects both lists.
         */
        @SerializedName("sppjfzlist")
        private ArrayList<Sppjfzlist_sub> sppjfzlist;
        @SerializedName("sppjlist")
        private ArrayList<Sppjlist_sub> sppjlist;
        @SerializedName("xspjrc")
        private String xspjrc;
        @SerializedName("xspjzhdf")
        private String xspjzhdf;

        public String get_lspjrc() {
            return lspjrc;
        }

        public String get_lspjzhdf() {
            return lspjzhdf;
        }

        public String get_sfypj() {
            return sfypj;
        }

        public ArrayList<Sppjfzlist_sub> get_sppjfzlist() {
            return sppjfzlist;
        }

        public ArrayList<Sppjlist_sub> get_sppjlist() {
            return sppjlist;
        }

        public String get_xspjrc() {
            return xspjrc;
        }

        public String get_xspjzhdf() {
            return xspjzhdf;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("loginid")
        private String loginid;
        /**
         * page and pageSize are sent exactly as given; nothing here checks that they are numeric
         * or positive.
         */
        @SerializedName("page")
        private String page;
        @SerializedName("pageSize")
        private String pageSize;
        @SerializedName("pjlx")
        private String pjlx;
        @SerializedName("spid")
        private String spid;

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }

        public void set_page(String page) {
            this.page = page;
        }

        public void set_pageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public void set_pjlx(String pjlx) {
            this.pjlx = pjlx;
        }

        public void set_spid(String spid) {
            this.spid = spid;
        }
    }
}
