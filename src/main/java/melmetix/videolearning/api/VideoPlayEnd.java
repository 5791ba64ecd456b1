/*
 * Sends a report for one video with loginid, sfls and spid plus two extra values, bcgksc and
 * gkspwz. VideoPlayStart sends the same three keys without those two. The reply maps only
 * isSuccess, so any other key the server returns is dropped during parsing.
 */
package melmetix.videolearning.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 视频播放结束
 */
@SuppressWarnings("all")
public class VideoPlayEnd {
    /**
     * Result arrives only through the listener, typed as OutParam.
     */
    public static void execute(VideoPlayEnd.InParam inParam, VideoPlayEnd.ResultListener listener) {
        HttpMethod.post("/melmetix/videolearning/videoPlayEnd", inParam, VideoPlayEnd.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    /**
     * Has no data field; only isSuccess can be read from the reply.
     */
    public static class OutParam implements Serializable {
        @SerializedName("isSuccess")
        private String isSuccess;

        public String get_isSuccess() {
            return isSuccess;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        /**
         * bcgksc and gkspwz are strings, so any number must be turned into text by the caller
         * before it is set.
         */
        @SerializedName("bcgksc")
        private String bcgksc;
        @SerializedName("gkspwz")
        private String gkspwz;
        @SerializedName("loginid")
        private String loginid;
        @SerializedName("sfls")
        private String sfls;
        @SerializedName("spid")
        private String spid;

        public void set_bcgksc(String bcgksc) {
            this.bcgksc = bcgksc;
        }

        public void set_gkspwz(String gkspwz) {
            this.gkspwz = gkspwz;
        }

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }

        public void set_sfls(String sfls) {
            this.sfls = sfls;
        }

        public void set_spid(String spid) {
            this.spid = spid;
        }
    }
}
