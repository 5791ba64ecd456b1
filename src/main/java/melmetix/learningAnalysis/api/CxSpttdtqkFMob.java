/*
 * Wraps one POST request. Callers fill an InParam with spid and bjid, then call execute, which
 * hands the object, a fixed path and OutParam.class to HttpMethod.post and reports to the given
 * ResultListener. The response is bound to OutParam, whose data is a list of Data_sub entries,
 * each carrying a nested Stxx object and several String values. All of those values are Strings,
 * so callers parse numbers themselves.
 */
package melmetix.learningAnalysis.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.learningAnalysis.entity.Stxx;

/**
 * 查询视频配套习题答题情况
 */
@SuppressWarnings("all")
public class CxSpttdtqkFMob {
    /**
     * Posts inParam in whatever state it has when called, so both setters should be used
     * beforehand. The method returns nothing, and the result reaches the listener through
     * HttpMethod rather than as a return value.
     */
    public static void execute(CxSpttdtqkFMob.InParam inParam, CxSpttdtqkFMob.ResultListener listener) {
        HttpMethod.post("/melmetix/learningAnalysis/cxSpttdtqkFMob", inParam, CxSpttdtqkFMob.OutParam.class, listener);
    }

    /**
     * Fixes the listener's result type to OutParam, matching the class passed to HttpMethod.post.
     */
    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        /**
         * isSuccess is text, not a boolean, so callers must compare its string value.
         */
        @SerializedName("isSuccess")
        private String isSuccess;
        @SerializedName("data")
        private ArrayList<Data_sub> data;

        public String get_isSuccess() {
            return isSuccess;
        }

        public ArrayList<Data_sub> get_data() {
            return data;
        }
    }

    public static class Data_sub implements Serializable {
        @SerializedName("stxx")
        private Stxx stxx;
        @SerializedName("dcrs")
        private String dcrs;
        @SerializedName("ydrs")
        private String ydrs;
        @SerializedName("zqrs")
        private String zqrs;
        @SerializedName("zql")
        private String zql;
        /**
         * The keys a, b, c and d each map to a String field of the same name, alongside maxABCD.
         */
        @SerializedName("a")
        private String a;
        @SerializedName("b")
        private String b;
        @SerializedName("c")
        private String c;
        @SerializedName("d")
        private String d;
        @SerializedName("maxABCD")
        private String maxABCD;

        public Stxx get_stxx() {
            return stxx;
        }

        public String get_dcrs() {
            return dcrs;
        }

        public String get_ydrs() {
            return ydrs;
        }

        public String get_zqrs() {
            return zqrs;
        }

        public String get_zql() {
            return zql;
        }

        public String get_a() {
            return a;
        }

        public String get_b() {
            return b;
        }

        public String get_c() {
            return c;
        }

        public String get_d() {
            return d;
        }

        public String get_maxABCD() {
            return maxABCD;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("spid")
        private String spid;
        @SerializedName("bjid")
        private String bjid;

        public void set_spid(String spid) {
            this.spid = spid;
        }

        public String get_spid() {
            return spid;
        }

        public void set_bjid(String bjid) {
            this.bjid = bjid;
        }

        public String get_bjid() {
            return bjid;
        }
    }
}
