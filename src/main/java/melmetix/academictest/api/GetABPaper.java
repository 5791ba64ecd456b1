/*
 * Sends the zsdyid key to the getABPaper endpoint and maps the reply into OutParam, whose data key
 * holds a list of Data_sub rows, each carrying the strings id, sjbt and sjlx.
 */
package melmetix.academictest.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取知识单元下的A/B卷
 */
@SuppressWarnings("all")
public class GetABPaper {
    /**
     * Hands the fixed path, the request object, OutParam.class and the listener to
     * HttpMethod.post. The listener's type parameter is the same OutParam class that is passed as
     * the target type.
     */
    public static void execute(GetABPaper.InParam inParam, GetABPaper.ResultListener listener) {
        HttpMethod.post("/melmetix/academictest/getABPaper", inParam, GetABPaper.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        @SerializedName("isSuccess")
        private String isSuccess;
        @SerializedName("data")
        private ArrayList<Data_sub> data;

        public String get_isSuccess() {
            return isSuccess;
        }

        /**
         * Returns null rather than an empty list when the reply has no data key, because Gson
         * leaves absent fields at their default.
         */
        public ArrayList<Data_sub> get_data() {
            return data;
        }
    }

    public static class Data_sub implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("sjbt")
        private String sjbt;
        @SerializedName("sjlx")
        private String sjlx;

        public String get_id() {
            return id;
        }

        public String get_sjbt() {
            return sjbt;
        }

        public String get_sjlx() {
            return sjlx;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("zsdyid")
        private String zsdyid;

        public void set_zsdyid(String zsdyid) {
            this.zsdyid = zsdyid;
        }

        public String get_zsdyid() {
            return zsdyid;
        }
    }
}
