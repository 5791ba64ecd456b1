/*
 * Posts a single zytjid to getHomeworkPublishEndtime and returns the reply's data as one plain
 * string rather than an object, next to isSuccess.
 */
package melmetix.homework.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 获取作业截止时间
 */
@SuppressWarnings("all")
public class GetHomeworkPublishEndtime {
    public static void execute(GetHomeworkPublishEndtime.InParam inParam, GetHomeworkPublishEndtime.ResultListener listener) {
        HttpMethod.post("/melmetix/homework/getHomeworkPublishEndtime", inParam, GetHomeworkPublishEndtime.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        @SerializedName("isSuccess")
        private String isSuccess;
        /**
         * data is a bare String, so the listener gets the value as text and does any parsing into
         * a time itself.
         */
        @SerializedName("data")
        private String data;

        public String get_isSuccess() {
            return isSuccess;
        }

        public String get_data() {
            return data;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("zytjid")
        private String zytjid;

        public void set_zytjid(String zytjid) {
            this.zytjid = zytjid;
        }

        public String get_zytjid() {
            return zytjid;
        }
    }
}
