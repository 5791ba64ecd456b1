/*
 * Fetches two lists for one video: Stlist_sub entries, each with its own Xxlist_sub options, and
 * Ttlist_sub entries. The request carries only spid. It is the one InParam in these files without
 * loginid.
 */
package melmetix.videolearning.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.videolearning.entity.Stlist_sub;
import melmetix.videolearning.entity.Ttlist_sub;

/**
 * 获取视频弹题
 */
@SuppressWarnings("all")
public class GetVideoShowTaskList {
    /**
     * Result arrives only through the listener, typed as OutParam.
     */
    public static void execute(GetVideoShowTaskList.InParam inParam, GetVideoShowTaskList.ResultListener listener) {
        HttpMethod.post("/melmetix/videolearning/getVideoShowTaskList", inParam, GetVideoShowTaskList.OutParam.class, listener);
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
     * Holds two separate lists parsed from one reply; either is null if its key is missing.
     */
    public static class Data implements Serializable {
        @SerializedName("stlist")
        private ArrayList<Stlist_sub> stlist;
        @SerializedName("ttlist")
        private ArrayList<Ttlist_sub> ttlist;

        public ArrayList<Stlist_sub> get_stlist() {
            return stlist;
        }

        public ArrayList<Ttlist_sub> get_ttlist() {
            return ttlist;
        }
    }

    /**
     * spid is the only value sent, so the reply depends on the video alone.
     */
    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("spid")
        private String spid;

        public void set_spid(String spid) {
            this.spid = spid;
        }
    }
}
