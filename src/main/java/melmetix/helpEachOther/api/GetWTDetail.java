/*
 * Wraps one POST call to getWTDetail. The caller puts a wtfbxxid into InParam and calls execute
 * with a ResultListener. The reply's Data carries nine strings and a list of Nrxxs_sub entries.
 * Every field maps to its JSON key through @SerializedName.
 */
package melmetix.helpEachOther.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.helpEachOther.entity.Nrxxs_sub;

/**
 * 获取问题详情
 */
@SuppressWarnings("all")
public class GetWTDetail {
    public static void execute(GetWTDetail.InParam inParam, GetWTDetail.ResultListener listener) {
        // Only delegates to HttpMethod.post, naming OutParam.class as the reply type. It returns
        // void.
        HttpMethod.post("/melmetix/helpEachOther/getWTDetail", inParam, GetWTDetail.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        @SerializedName("data")
        private Data data;
        /**
         * Text, not a boolean, and null when the reply omits it.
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
     * There are no setters, so every field is filled only by Gson and any key missing from the
     * reply leaves its field null. sfpb uses the same key that GetHbhzList sends in its request.
     */
    public static class Data implements Serializable {
        @SerializedName("fbrtx")
        private String fbrtx;
        @SerializedName("fbr")
        private String fbr;
        @SerializedName("fbsj")
        private String fbsj;
        @SerializedName("fbnr")
        private String fbnr;
        /**
         * hds is a String. A caller treating it as a number must parse it first, and
         * Integer.parseInt throws NumberFormatException on null or non-numeric text.
         */
        @SerializedName("hds")
        private String hds;
        @SerializedName("fbrid")
        private String fbrid;
        @SerializedName("sfpb")
        private String sfpb;
        @SerializedName("wtlx")
        private String wtlx;
        @SerializedName("qzfxdxmc")
        private String qzfxdxmc;
        @SerializedName("nrxxs")
        private ArrayList<Nrxxs_sub> nrxxs;

        public String get_fbrtx() {
            return fbrtx;
        }

        public String get_fbr() {
            return fbr;
        }

        public String get_fbsj() {
            return fbsj;
        }

        public String get_fbnr() {
            return fbnr;
        }

        public String get_hds() {
            return hds;
        }

        public String get_fbrid() {
            return fbrid;
        }

        public String get_sfpb() {
            return sfpb;
        }

        public String get_wtlx() {
            return wtlx;
        }

        public String get_qzfxdxmc() {
            return qzfxdxmc;
        }

        /**
         * Returns the stored list, not a copy. It is null when the reply lacks nrxxs.
         */
        public ArrayList<Nrxxs_sub> get_nrxxs() {
            return nrxxs;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("wtfbxxid")
        private String wtfbxxid;

        public void set_wtfbxxid(String wtfbxxid) {
            this.wtfbxxid = wtfbxxid;
        }
    }
}
