/*
 * Fetches details for one video, chosen by spid, as a tree of objects. OutParam wraps Data, which
 * holds two strings, a list of Spfzzlxx_sub and two nested objects, Xgspxx and Zxspjbxx. The
 * caller sets loginid, sfls and spid, calls execute, and reads the reply in the listener. Any
 * level whose key is missing stays null, so check each level for null before reading the strings
 * at the bottom. Every class in the tree implements Serializable, including the entity type in the
 * list, so the whole reply can go through Java serialization.
 */
package melmetix.videolearning.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.videolearning.entity.Spfzzlxx_sub;

/**
 * 获取视频详情
 */
@SuppressWarnings("all")
public class GetVideoInfo {
    /**
     * Result arrives only through the listener, typed as OutParam.
     */
    public static void execute(GetVideoInfo.InParam inParam, GetVideoInfo.ResultListener listener) {
        HttpMethod.post("/melmetix/videolearning/getVideoInfo", inParam, GetVideoInfo.OutParam.class, listener);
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

    public static class Data implements Serializable {
        @SerializedName("lxtsl")
        private String lxtsl;
        @SerializedName("sfsc")
        private String sfsc;
        /**
         * The getter returns this stored list itself, not a copy, so edits made through it change
         * this Data.
         */
        @SerializedName("spfzzlxx")
        private ArrayList<Spfzzlxx_sub> spfzzlxx;
        /**
         * Xgspxx and Zxspjbxx each hold one object, not a list, so the reply must carry a JSON
         * object under these keys.
         */
        @SerializedName("xgspxx")
        private Xgspxx xgspxx;
        @SerializedName("zxspjbxx")
        private Zxspjbxx zxspjbxx;

        public String get_lxtsl() {
            return lxtsl;
        }

        public String get_sfsc() {
            return sfsc;
        }

        public ArrayList<Spfzzlxx_sub> get_spfzzlxx() {
            return spfzzlxx;
        }

        public Xgspxx get_xgspxx() {
            return xgspxx;
        }

        public Zxspjbxx get_zxspjbxx() {
            return zxspjbxx;
        }
    }

    /**
     * Shares the keys spid, spmc, sptp, splx and zjjs with List_sub and
     * GetVideoWatchHistory.Data_sub. It is a separate class, though, so a key change in one of
     * them does not reach the others.
     */
    public static class Xgspxx implements Serializable {
        @SerializedName("spid")
        private String spid;
        @SerializedName("spmc")
        private String spmc;
        @SerializedName("sptp")
        private String sptp;
        @SerializedName("splx")
        private String splx;
        @SerializedName("zjjs")
        private String zjjs;
        @SerializedName("lszhdf")
        private String lszhdf;
        @SerializedName("lspjrs")
        private String lspjrs;
        @SerializedName("spsc")
        private String spsc;

        public String get_spid() {
            return spid;
        }

        public String get_spmc() {
            return spmc;
        }

        public String get_sptp() {
            return sptp;
        }

        public String get_splx() {
            return splx;
        }

        public String get_zjjs() {
            return zjjs;
        }

        public String get_lszhdf() {
            return lszhdf;
        }

        public String get_lspjrs() {
            return lspjrs;
        }

        public String get_spsc() {
            return spsc;
        }
    }

    /**
     * Repeats the keys spmc, splx and zjjs from Xgspxx, but it is parsed from a separate object in
     * the reply, so the two sets of values can differ.
     */
    public static class Zxspjbxx implements Serializable {
        @SerializedName("sfqy")
        private String sfqy;
        @SerializedName("spmc")
        private String spmc;
        @SerializedName("splx")
        private String splx;
        @SerializedName("zjjs")
        private String zjjs;
        @SerializedName("spsm")
        private String spsm;
        @SerializedName("spwjid")
        private String spwjid;

        public String get_sfqy() {
            return sfqy;
        }

        public String get_spmc() {
            return spmc;
        }

        public String get_splx() {
            return splx;
        }

        public String get_zjjs() {
            return zjjs;
        }

        public String get_spsm() {
            return spsm;
        }

        public String get_spwjid() {
            return spwjid;
        }
    }

    /**
     * Sends the same three keys as VideoPlayStart.InParam; spid picks the video.
     */
    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("loginid")
        private String loginid;
        @SerializedName("sfls")
        private String sfls;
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
