/*
 * Posts loginid, sfls and spid to the videolearning getCollectionCancle path and delivers an
 * OutParam holding a single isSuccess String. The class keeps no state, so each call builds and
 * sends its own InParam.
 */
package melmetix.videolearning.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 取消收藏
 */
@SuppressWarnings("all")
public class GetCollectionCancle {
    public static void execute(GetCollectionCancle.InParam inParam, GetCollectionCancle.ResultListener listener) {
        HttpMethod.post("/melmetix/videolearning/getCollectionCancle", inParam, GetCollectionCancle.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        /**
         * isSuccess is a String, so any check on it compares text.
         */
        @SerializedName("isSuccess")
        private String isSuccess;

        public String get_isSuccess() {
            return isSuccess;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("loginid")
        private String loginid;
        @SerializedName("sfls")
        private String sfls;
        /**
         * spid is the only target key sent; unlike GetCollection, this request has no sclx or
         * scdxbh field.
         */
        @SerializedName("spid")
        private String spid;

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
