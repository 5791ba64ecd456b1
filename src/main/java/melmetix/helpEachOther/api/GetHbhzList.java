/*
 * Wraps one POST call to getHbhzList. The caller fills up to eight string fields in InParam and
 * calls execute with a ResultListener. The reply's Data holds a list of HbhzList_sub entries.
 * Every field maps to a JSON key through @SerializedName.
 */
package melmetix.helpEachOther.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.helpEachOther.entity.HbhzList_sub;

/**
 * 获取互帮互助问题列表
 */
@SuppressWarnings("all")
public class GetHbhzList {
    public static void execute(GetHbhzList.InParam inParam, GetHbhzList.ResultListener listener) {
        // Only forwards to HttpMethod.post with OutParam.class as the reply type. It returns void.
        HttpMethod.post("/melmetix/helpEachOther/getHbhzList", inParam, GetHbhzList.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        @SerializedName("data")
        private Data data;
        /**
         * String success flag, null when missing.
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
        @SerializedName("hbhzList")
        private ArrayList<HbhzList_sub> hbhzList;

        /**
         * Returns the held list itself, not a copy. It is null if the reply has no hbhzList key.
         */
        public ArrayList<HbhzList_sub> get_hbhzList() {
            return hbhzList;
        }
    }

    /**
     * Eight fields, each with its own setter and no getter. Any field left unset stays null.
     */
    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("cxlx")
        private String cxlx;
        @SerializedName("gkfw")
        private String gkfw;
        @SerializedName("loginid")
        private String loginid;
        /**
         * pageNum and pageSize are Strings, so a page index must be converted, e.g.
         * String.valueOf(1) gives "1". GetFeedBackList sends page and rows instead.
         */
        @SerializedName("pageNum")
        private String pageNum;
        @SerializedName("pageSize")
        private String pageSize;
        @SerializedName("qzdxlx")
        private String qzdxlx;
        @SerializedName("qzfxdxid")
        private String qzfxdxid;
        /**
         * Same key as the sfpb field in GetWTDetail's reply Data.
         */
        @SerializedName("sfpb")
        private String sfpb;

        public void set_cxlx(String cxlx) {
            this.cxlx = cxlx;
        }

        public void set_gkfw(String gkfw) {
            this.gkfw = gkfw;
        }

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }

        public void set_pageNum(String pageNum) {
            this.pageNum = pageNum;
        }

        public void set_pageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public void set_qzdxlx(String qzdxlx) {
            this.qzdxlx = qzdxlx;
        }

        public void set_qzfxdxid(String qzfxdxid) {
            this.qzfxdxid = qzfxdxid;
        }

        public void set_sfpb(String sfpb) {
            this.sfpb = sfpb;
        }
    }
}
