/*
 * Requests a paged, filtered list of videos and returns it as a list of List_sub items. InParam
 * carries twelve string fields covering filters, sort values and paging; only the ones set are
 * given values, and the rest stay null. The keys nj and cb match the ones GetVideoDefaultGrade
 * returns in its Data, so those values can be passed straight into this request. The caller reads
 * the items through OutParam.get_data().get_list() inside the listener.
 */
package melmetix.videolearning.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.videolearning.entity.List_sub;

/**
 * 获取章节视频列表
 */
@SuppressWarnings("all")
public class GetVideoLearningList {
    /**
     * Result arrives only through the listener, typed as OutParam.
     */
    public static void execute(GetVideoLearningList.InParam inParam, GetVideoLearningList.ResultListener listener) {
        HttpMethod.post("/melmetix/videolearning/getVideoLearningList", inParam, GetVideoLearningList.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        @SerializedName("data")
        private Data data;
        @SerializedName("isSuccess")
        private String isSuccess;

        public Data get_data() {
            return data;
        }

        public String get_isSuccess() {
            return isSuccess;
        }
    }

    /**
     * Wraps one list. It is null when the key is absent and empty when the server sends an empty
     * array, so callers must handle both cases.
     */
    public static class Data implements Serializable {
        @SerializedName("list")
        private ArrayList<List_sub> list;

        public ArrayList<List_sub> get_list() {
            return list;
        }
    }

    /**
     * The setters only store values, with no defaults or checks; a field never set stays null.
     */
    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("cb")
        private String cb;
        @SerializedName("ksid")
        private String ksid;
        @SerializedName("loginid")
        private String loginid;
        @SerializedName("lx")
        private String lx;
        @SerializedName("nj")
        private String nj;
        @SerializedName("orgcode")
        private String orgcode;
        @SerializedName("page")
        private String page;
        @SerializedName("pageSize")
        private String pageSize;
        /**
         * pxorder and pxrule are passed through as plain strings; nothing here checks their
         * allowed values.
         */
        @SerializedName("pxorder")
        private String pxorder;
        @SerializedName("pxrule")
        private String pxrule;
        @SerializedName("sfggb")
        private String sfggb;
        /**
         * Here spmc is a request value, while each List_sub item in the reply carries its own spmc
         * under the same key.
         */
        @SerializedName("spmc")
        private String spmc;

        public void set_cb(String cb) {
            this.cb = cb;
        }

        public void set_ksid(String ksid) {
            this.ksid = ksid;
        }

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }

        public void set_lx(String lx) {
            this.lx = lx;
        }

        public void set_nj(String nj) {
            this.nj = nj;
        }

        public void set_orgcode(String orgcode) {
            this.orgcode = orgcode;
        }

        public void set_page(String page) {
            this.page = page;
        }

        public void set_pageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public void set_pxorder(String pxorder) {
            this.pxorder = pxorder;
        }

        public void set_pxrule(String pxrule) {
            this.pxrule = pxrule;
        }

        public void set_sfggb(String sfggb) {
            this.sfggb = sfggb;
        }

        public void set_spmc(String spmc) {
            this.spmc = spmc;
        }
    }
}
