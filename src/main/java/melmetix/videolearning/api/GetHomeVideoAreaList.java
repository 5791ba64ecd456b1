/*
 * Posts a loginid and an sfls to the videolearning getHomeVideoAreaList path and delivers an
 * OutParam whose data is a list of Data_sub entries, each a gkfwid with a gkfwmc. Fill InParam
 * through its setters, then call execute. Because execute returns nothing, the reply reaches the
 * caller only through the ResultListener.
 */
package melmetix.videolearning.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取视频公开范围
 */
@SuppressWarnings("all")
public class GetHomeVideoAreaList {
    public static void execute(GetHomeVideoAreaList.InParam inParam, GetHomeVideoAreaList.ResultListener listener) {
        HttpMethod.post("/melmetix/videolearning/getHomeVideoAreaList", inParam, GetHomeVideoAreaList.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        @SerializedName("data")
        private ArrayList<Data_sub> data;
        @SerializedName("isSuccess")
        private String isSuccess;

        public ArrayList<Data_sub> get_data() {
            return data;
        }

        public String get_isSuccess() {
            return isSuccess;
        }
    }

    public static class Data_sub implements Serializable {
        /**
         * gkfwid and gkfwmc travel together in one entry, so keeping entries intact keeps each id
         * beside its gkfwmc.
         */
        @SerializedName("gkfwid")
        private String gkfwid;
        @SerializedName("gkfwmc")
        private String gkfwmc;

        public String get_gkfwid() {
            return gkfwid;
        }

        public String get_gkfwmc() {
            return gkfwmc;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("loginid")
        private String loginid;
        /**
         * The sfls key also appears as a String in the GetCollection and GetCollectionCancle
         * requests.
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
