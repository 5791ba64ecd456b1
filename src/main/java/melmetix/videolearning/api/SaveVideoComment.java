/*
 * Submits a comment on one video. The caller sets loginid, sfls, spid, the text pjnr and a list of
 * Pfxlist_sub code/value pairs on InParam, then calls execute to post them. The reply carries data
 * as a plain string alongside isSuccess, and the listener reads both.
 */
package melmetix.videolearning.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.videolearning.entity.Pfxlist_sub;

/**
 * 保存视频评价
 */
@SuppressWarnings("all")
public class SaveVideoComment {
    /**
     * Result arrives only through the listener, typed as OutParam.
     */
    public static void execute(SaveVideoComment.InParam inParam, SaveVideoComment.ResultListener listener) {
        HttpMethod.post("/melmetix/videolearning/saveVideoComment", inParam, SaveVideoComment.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        /**
         * A plain string here, not an object as in the Get replies.
         */
        @SerializedName("data")
        private String data;
        @SerializedName("isSuccess")
        private String isSuccess;

        public String get_data() {
            return data;
        }

        public String get_isSuccess() {
            return isSuccess;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("loginid")
        private String loginid;
        /**
         * Keeps the caller's own list, not a copy, so the caller and this object share it.
         */
        @SerializedName("pfxlist")
        private ArrayList<Pfxlist_sub> pfxlist;
        @SerializedName("pjnr")
        private String pjnr;
        @SerializedName("sfls")
        private String sfls;
        @SerializedName("spid")
        private String spid;

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }

        /**
         * Accepts null or an empty list without checking.
         */
        public void set_pfxlist(ArrayList<Pfxlist_sub> pfxlist) {
            this.pfxlist = pfxlist;
        }

        public void set_pjnr(String pjnr) {
            this.pjnr = pjnr;
        }

        public void set_sfls(String sfls) {
            this.sfls = sfls;
        }

        public void set_spid(String spid) {
            this.spid = spid;
        }
    }
}
