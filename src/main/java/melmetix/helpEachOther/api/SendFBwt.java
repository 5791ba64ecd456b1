/*
 * Wraps the POST to /melmetix/helpEachOther/sendFBwt. InParam carries fbnr, fbrid, fbrlx, gkfw,
 * wtlx and three qz-prefixed values, plus an optional list of NrxxList_sub entries, and the reply
 * is only an isSuccess string. All scalar inputs are strings set one by one; nothing here checks
 * that they are present or consistent before execute sends them.
 */
package melmetix.helpEachOther.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.helpEachOther.entity.NrxxList_sub;

/**
 * 发布问题
 */
@SuppressWarnings("all")
public class SendFBwt {
    /**
     * Forwards to HttpMethod.post with this endpoint's path and OutParam as the target class; the
     * listener receives the mapped reply.
     */
    public static void execute(SendFBwt.InParam inParam, SendFBwt.ResultListener listener) {
        HttpMethod.post("/melmetix/helpEachOther/sendFBwt", inParam, SendFBwt.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    /**
     * The reply carries no data, only isSuccess as text; this class defines no values for it.
     */
    public static class OutParam implements Serializable {
        @SerializedName("isSuccess")
        private String isSuccess;

        public String get_isSuccess() {
            return isSuccess;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("fbnr")
        private String fbnr;
        @SerializedName("fbrid")
        private String fbrid;
        @SerializedName("fbrlx")
        private String fbrlx;
        @SerializedName("gkfw")
        private String gkfw;
        /**
         * NrxxList_sub is the same element type that SendWthd sends and that Wthdlist_sub returns,
         * so entries of one shape can be reused across these calls.
         */
        @SerializedName("nrxxList")
        private ArrayList<NrxxList_sub> nrxxList;
        @SerializedName("qzdxlx")
        private String qzdxlx;
        @SerializedName("qzfxdx")
        private String qzfxdx;
        @SerializedName("qzfxdxmc")
        private String qzfxdxmc;
        @SerializedName("wtlx")
        private String wtlx;

        public void set_fbnr(String fbnr) {
            this.fbnr = fbnr;
        }

        public void set_fbrid(String fbrid) {
            this.fbrid = fbrid;
        }

        public void set_fbrlx(String fbrlx) {
            this.fbrlx = fbrlx;
        }

        public void set_gkfw(String gkfw) {
            this.gkfw = gkfw;
        }

        /**
         * Keeps the caller's list itself, not a copy, so later changes to that list are seen by
         * this object.
         */
        public void set_nrxxList(ArrayList<NrxxList_sub> nrxxList) {
            this.nrxxList = nrxxList;
        }

        public void set_qzdxlx(String qzdxlx) {
            this.qzdxlx = qzdxlx;
        }

        public void set_qzfxdx(String qzfxdx) {
            this.qzfxdx = qzfxdx;
        }

        public void set_qzfxdxmc(String qzfxdxmc) {
            this.qzfxdxmc = qzfxdxmc;
        }

        public void set_wtlx(String wtlx) {
            this.wtlx = wtlx;
        }
    }
}
