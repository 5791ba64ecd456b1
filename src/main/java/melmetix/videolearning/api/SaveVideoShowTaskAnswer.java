/*
 * Posts a list of Dtlist_sub entries for one video, along with loginid and spid. The caller builds
 * the entries, sets them with set_dtlist, and calls execute. The reply carries data as a plain
 * string and isSuccess.
 */
package melmetix.videolearning.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.videolearning.entity.Dtlist_sub;

/**
 * 保存弹题答案
 */
@SuppressWarnings("all")
public class SaveVideoShowTaskAnswer {
    /**
     * Result arrives only through the listener, typed as OutParam.
     */
    public static void execute(SaveVideoShowTaskAnswer.InParam inParam, SaveVideoShowTaskAnswer.ResultListener listener) {
        HttpMethod.post("/melmetix/videolearning/saveVideoShowTaskAnswer", inParam, SaveVideoShowTaskAnswer.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        /**
         * A plain string, like SaveVideoComment's reply data.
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
        /**
         * Kept by reference, not copied; changes the caller makes to the list are visible here.
         */
        @SerializedName("dtlist")
        private ArrayList<Dtlist_sub> dtlist;
        @SerializedName("loginid")
        private String loginid;
        @SerializedName("spid")
        private String spid;

        public void set_dtlist(ArrayList<Dtlist_sub> dtlist) {
            this.dtlist = dtlist;
        }

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }

        public void set_spid(String spid) {
            this.spid = spid;
        }
    }
}
