/*
 * Posts a loginid and an sfggb to the videolearning getAdds path and delivers an OutParam with a
 * list of Data_sub items, each holding ggmc and ggwjid Strings. InParam is filled through its two
 * setters before execute is called. The class holds no state between calls.
 */
package melmetix.videolearning.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取视频广告
 */
@SuppressWarnings("all")
public class GetAdds {
    public static void execute(GetAdds.InParam inParam, GetAdds.ResultListener listener) {
        HttpMethod.post("/melmetix/videolearning/getAdds", inParam, GetAdds.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        /**
         * get_data() returns null if the list was never filled, so a missing list and an empty one
         * need to be handled separately.
         */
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
        @SerializedName("ggmc")
        private String ggmc;
        @SerializedName("ggwjid")
        private String ggwjid;

        public String get_ggmc() {
            return ggmc;
        }

        public String get_ggwjid() {
            return ggwjid;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("loginid")
        private String loginid;
        /**
         * sfggb is passed on as an opaque String, and this class does not check its value.
         */
        @SerializedName("sfggb")
        private String sfggb;

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }

        public void set_sfggb(String sfggb) {
            this.sfggb = sfggb;
        }
    }
}
