/*
 * Posts a single classid and receives four summary strings through the caller's listener. execute
 * forwards the path, the InParam, the OutParam class and the listener to HttpMethod.post; the
 * reply's data object carries xxspgs, ljrc, pjsc and ljscdate, all as strings.
 */
package melmetix.learningAnalysis.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 获取班级视频学习情况
 */
@SuppressWarnings("all")
public class Getbjxxqk {
    public static void execute(Getbjxxqk.InParam inParam, Getbjxxqk.ResultListener listener) {
        HttpMethod.post("/melmetix/learningAnalysis/getbjxxqk", inParam, Getbjxxqk.OutParam.class, listener);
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

    /**
     * Holds scalars only; each getter returns the stored string, or null if the reply lacked that
     * key. The key pjsc also appears on each row of Getbjxxqklist.
     */
    public static class Data implements Serializable {
        @SerializedName("xxspgs")
        private String xxspgs;
        @SerializedName("ljrc")
        private String ljrc;
        @SerializedName("pjsc")
        private String pjsc;
        @SerializedName("ljscdate")
        private String ljscdate;

        public String get_xxspgs() {
            return xxspgs;
        }

        public String get_ljrc() {
            return ljrc;
        }

        public String get_pjsc() {
            return pjsc;
        }

        public String get_ljscdate() {
            return ljscdate;
        }
    }

    /**
     * classid is the only request field; it is sent as given, with no check.
     */
    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("classid")
        private String classid;

        public void set_classid(String classid) {
            this.classid = classid;
        }

        public String get_classid() {
            return classid;
        }
    }
}
