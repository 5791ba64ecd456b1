package melmetix.videolearning.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 收藏
 */
@SuppressWarnings("all")
public class GetCollection {
    /**
     * Posts loginid, scdxbh, sclx and sfls to the videolearning getCollection path and delivers an
     * OutParam holding only isSuccess. No other data comes back, so the caller learns the outcome
     * from that single String.
     */
    public static void execute(GetCollection.InParam inParam, GetCollection.ResultListener listener) {
        HttpMethod.post("/melmetix/videolearning/getCollection", inParam, GetCollection.OutParam.class, listener);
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
        @SerializedName("loginid")
        private String loginid;
        /**
         * This request names its target by scdxbh and sclx, while GetCollectionCancle sends spid
         * and no sclx, so the two calls do not take the same inputs.
         */
        @SerializedName("scdxbh")
        private String scdxbh;
        @SerializedName("sclx")
        private String sclx;
        @SerializedName("sfls")
        private String sfls;

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }

        public void set_scdxbh(String scdxbh) {
            this.scdxbh = scdxbh;
        }

        public void set_sclx(String sclx) {
            this.sclx = sclx;
        }

        public void set_sfls(String sfls) {
            this.sfls = sfls;
        }
    }
}
