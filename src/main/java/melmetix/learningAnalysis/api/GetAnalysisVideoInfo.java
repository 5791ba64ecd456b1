/*
 * Sends one POST through HttpMethod.post to a fixed path with an InParam of loginid, spid and
 * sfls, and binds the reply to OutParam. The reply's data is one object with four String values
 * and a nested Zxspjbxx object, which in turn holds spmc, splx, zjjs and spwjid. Results arrive
 * via the ResultListener passed to execute, since the method returns nothing.
 */
package melmetix.learningAnalysis.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 获取视频学习分析
 */
@SuppressWarnings("all")
public class GetAnalysisVideoInfo {
    public static void execute(GetAnalysisVideoInfo.InParam inParam, GetAnalysisVideoInfo.ResultListener listener) {
        // Passing OutParam.class names the type to build from the response, matching the
        // ResultListener's type argument.
        HttpMethod.post("/melmetix/learningAnalysis/getAnalysisVideoInfo", inParam, GetAnalysisVideoInfo.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        @SerializedName("isSuccess")
        private String isSuccess;
        @SerializedName("data")
        private Data data;

        public String get_isSuccess() {
            return isSuccess;
        }

        public Data get_data() {
            return data;
        }
    }

    public static class Data implements Serializable {
        @SerializedName("xxrs")
        private String xxrs;
        @SerializedName("lxtsl")
        private String lxtsl;
        @SerializedName("pjsc")
        private String pjsc;
        @SerializedName("ljsc")
        private String ljsc;
        /**
         * Nested object that is null when the zxspjbxx key is absent, so reading its fields needs
         * a null check on it first.
         */
        @SerializedName("zxspjbxx")
        private Zxspjbxx zxspjbxx;

        public String get_xxrs() {
            return xxrs;
        }

        public String get_lxtsl() {
            return lxtsl;
        }

        public String get_pjsc() {
            return pjsc;
        }

        public String get_ljsc() {
            return ljsc;
        }

        public Zxspjbxx get_zxspjbxx() {
            return zxspjbxx;
        }
    }

    /**
     * Plain read-only holder whose four String fields are filled from same-named keys.
     */
    public static class Zxspjbxx implements Serializable {
        @SerializedName("spmc")
        private String spmc;
        @SerializedName("splx")
        private String splx;
        @SerializedName("zjjs")
        private String zjjs;
        @SerializedName("spwjid")
        private String spwjid;

        public String get_spmc() {
            return spmc;
        }

        public String get_splx() {
            return splx;
        }

        public String get_zjjs() {
            return zjjs;
        }

        public String get_spwjid() {
            return spwjid;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("loginid")
        private String loginid;
        @SerializedName("spid")
        private String spid;
        @SerializedName("sfls")
        private String sfls;

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }

        public String get_loginid() {
            return loginid;
        }

        public void set_spid(String spid) {
            this.spid = spid;
        }

        public String get_spid() {
            return spid;
        }

        /**
         * sfls can be set for the request but has no getter, so it cannot be read back from this
         * class.
         */
        public void set_sfls(String sfls) {
            this.sfls = sfls;
        }
    }
}
