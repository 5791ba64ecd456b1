/*
 * Asks the server for a default pair of values for one user and passes them to a ResultListener.
 * The caller sets loginid and sfls on InParam, then calls execute. Each value comes back twice, as
 * a code (nj, cb) and as a text (njdesc, cbdesc).
 */
package melmetix.videolearning.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 获取默认年级册别
 */
@SuppressWarnings("all")
public class GetVideoDefaultGrade {
    /**
     * Result arrives only through the listener; the path must match the server route.
     */
    public static void execute(GetVideoDefaultGrade.InParam inParam, GetVideoDefaultGrade.ResultListener listener) {
        HttpMethod.post("/melmetix/videolearning/getVideoDefaultGrade", inParam, GetVideoDefaultGrade.OutParam.class, listener);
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
     * Has no setters, so its fields are filled only by reflection while parsing; any key the reply
     * omits stays null.
     */
    public static class Data implements Serializable {
        @SerializedName("njdesc")
        private String njdesc;
        @SerializedName("cbdesc")
        private String cbdesc;
        @SerializedName("nj")
        private String nj;
        @SerializedName("cb")
        private String cb;

        public String get_njdesc() {
            return njdesc;
        }

        public String get_cbdesc() {
            return cbdesc;
        }

        public String get_nj() {
            return nj;
        }

        public String get_cb() {
            return cb;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("loginid")
        private String loginid;
        /**
         * The same sfls key is also sent by GetVideoInfo, SaveVideoComment, VideoPlayStart and
         * VideoPlayEnd.
         */
        @SerializedName("sfls")
        private String sfls;

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }

        public void set_sfls(String sfls) {
            this.sfls = sfls;
        }
    }
}
