/*
 * Wraps one POST call to getFeedBackDetail. The caller sets an id in InParam and calls execute
 * with a ResultListener. The reply's Data holds seven strings and a list of YjfkfjbList_sub
 * entries. Every field maps to its JSON key through @SerializedName.
 */
package melmetix.feedback.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.feedback.entity.YjfkfjbList_sub;

/**
 * 获取意见反馈详情
 */
@SuppressWarnings("all")
public class GetFeedBackDetail {
    public static void execute(GetFeedBackDetail.InParam inParam, GetFeedBackDetail.ResultListener listener) {
        // Forwards to HttpMethod.post with OutParam.class as the expected reply type. It returns
        // void.
        HttpMethod.post("/melmetix/feedback/getFeedBackDetail", inParam, GetFeedBackDetail.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        @SerializedName("data")
        private Data data;
        /**
         * A String, not a boolean, and null when the key is missing.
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

    /**
     * Shares fklx, yjnr, tcsj and zt with YjfkList_sub, and adds hfnr, hfsj, sfcn and the
     * yjfkfjbList. There are no setters, so every field is filled only by Gson, and any absent key
     * leaves its field null.
     */
    public static class Data implements Serializable {
        @SerializedName("fklx")
        private String fklx;
        @SerializedName("hfnr")
        private String hfnr;
        @SerializedName("hfsj")
        private String hfsj;
        @SerializedName("sfcn")
        private String sfcn;
        @SerializedName("tcsj")
        private String tcsj;
        @SerializedName("yjfkfjbList")
        private ArrayList<YjfkfjbList_sub> yjfkfjbList;
        @SerializedName("yjnr")
        private String yjnr;
        @SerializedName("zt")
        private String zt;

        public String get_fklx() {
            return fklx;
        }

        public String get_hfnr() {
            return hfnr;
        }

        public String get_hfsj() {
            return hfsj;
        }

        public String get_sfcn() {
            return sfcn;
        }

        public String get_tcsj() {
            return tcsj;
        }

        /**
         * Returns the held list, not a copy. It is null when the reply omits yjfkfjbList.
         */
        public ArrayList<YjfkfjbList_sub> get_yjfkfjbList() {
            return yjfkfjbList;
        }

        public String get_yjnr() {
            return yjnr;
        }

        public String get_zt() {
            return zt;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        /**
         * Sent under the key id. YjfkList_sub entries from GetFeedBackList expose a String id
         * through get_id.
         */
        @SerializedName("id")
        private String id;

        public void set_id(String id) {
            this.id = id;
        }
    }
}
