/*
 * Posts one request through HttpMethod.post. The caller fills InParam with loginid, classid, nj
 * and cb and calls execute, and the listener receives an OutParam whose data is a single object.
 * That object holds a max value as a String and a list of Zwdcydlist_sub entries.
 */
package melmetix.learningAnalysis.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.learningAnalysis.entity.Zwdcydlist_sub;

/**
 * 查询章节掌握度与参与度
 */
@SuppressWarnings("all")
public class CxZwdCydForMob {
    /**
     * Sends inParam with whatever fields are set at the time of the call, so the setters must be
     * called first.
     */
    public static void execute(CxZwdCydForMob.InParam inParam, CxZwdCydForMob.ResultListener listener) {
        HttpMethod.post("/melmetix/learningAnalysis/cxZwdCydForMob", inParam, CxZwdCydForMob.OutParam.class, listener);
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
        /**
         * max arrives as text, so callers that use it as a number must parse it and handle null
         * when the key is absent.
         */
        @SerializedName("max")
        private String max;
        @SerializedName("zwdcydlist")
        private ArrayList<Zwdcydlist_sub> zwdcydlist;

        public String get_max() {
            return max;
        }

        /**
         * Returns the stored list reference, or null when zwdcydlist is missing from the response.
         */
        public ArrayList<Zwdcydlist_sub> get_zwdcydlist() {
            return zwdcydlist;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("loginid")
        private String loginid;
        @SerializedName("classid")
        private String classid;
        @SerializedName("nj")
        private String nj;
        @SerializedName("cb")
        private String cb;

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }

        public String get_loginid() {
            return loginid;
        }

        public void set_classid(String classid) {
            this.classid = classid;
        }

        public String get_classid() {
            return classid;
        }

        public void set_nj(String nj) {
            this.nj = nj;
        }

        public String get_nj() {
            return nj;
        }

        public void set_cb(String cb) {
            this.cb = cb;
        }

        public String get_cb() {
            return cb;
        }
    }
}
