/*
 * Wraps the POST to /melmetix/helpEachOther/sendWthd. The request carries hdnr, hdrid and a
 * wtfbxxid, which is the same key GetWthdList takes, plus an optional list of NrxxList_sub
 * entries. The reply is only isSuccess.
 */
package melmetix.helpEachOther.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.helpEachOther.entity.NrxxList_sub;

/**
 * 回答问题
 */
@SuppressWarnings("all")
public class SendWthd {
    /**
     * Hands path, input, OutParam class and listener to HttpMethod.post.
     */
    public static void execute(SendWthd.InParam inParam, SendWthd.ResultListener listener) {
        HttpMethod.post("/melmetix/helpEachOther/sendWthd", inParam, SendWthd.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        @SerializedName("isSuccess")
        private String isSuccess;

        public String get_isSuccess() {
            return isSuccess;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("hdnr")
        private String hdnr;
        @SerializedName("hdrid")
        private String hdrid;
        /**
         * Shares its element type with SendFBwt's request and with the nrxxList in Wthdlist_sub
         * returned by GetWthdList.
         */
        @SerializedName("nrxxList")
        private ArrayList<NrxxList_sub> nrxxList;
        @SerializedName("wtfbxxid")
        private String wtfbxxid;

        public void set_hdnr(String hdnr) {
            this.hdnr = hdnr;
        }

        public void set_hdrid(String hdrid) {
            this.hdrid = hdrid;
        }

        /**
         * Stores the given list by reference; changing it afterwards changes what this object
         * holds.
         */
        public void set_nrxxList(ArrayList<NrxxList_sub> nrxxList) {
            this.nrxxList = nrxxList;
        }

        public void set_wtfbxxid(String wtfbxxid) {
            this.wtfbxxid = wtfbxxid;
        }
    }
}
