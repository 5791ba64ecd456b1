/*
 * Posts five request strings and receives a flat Data object through the caller's listener.
 * execute forwards the path, the InParam, the OutParam class and the listener to HttpMethod.post.
 * Data here holds no list, only six scalar strings.
 */
package melmetix.learningAnalysis.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 获取试卷成绩指标
 */
@SuppressWarnings("all")
public class GetXyfxClzbFMob {
    /**
     * Returns right after the hand-off; the reply reaches the caller only through listener.
     */
    public static void execute(GetXyfxClzbFMob.InParam inParam, GetXyfxClzbFMob.ResultListener listener) {
        HttpMethod.post("/melmetix/learningAnalysis/getXyfxClzbFMob", inParam, GetXyfxClzbFMob.OutParam.class, listener);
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
     * All six values arrive as strings, so any arithmetic on them needs parsing by the caller, and
     * a value absent from the reply stays null.
     */
    public static class Data implements Serializable {
        @SerializedName("stuAvgStr")
        private String stuAvgStr;
        @SerializedName("stuMaxStr")
        private String stuMaxStr;
        @SerializedName("stuMinStr")
        private String stuMinStr;
        @SerializedName("yxlpercent")
        private String yxlpercent;
        @SerializedName("jglpercent")
        private String jglpercent;
        @SerializedName("standdev")
        private String standdev;

        public String get_stuAvgStr() {
            return stuAvgStr;
        }

        public String get_stuMaxStr() {
            return stuMaxStr;
        }

        public String get_stuMinStr() {
            return stuMinStr;
        }

        public String get_yxlpercent() {
            return yxlpercent;
        }

        public String get_jglpercent() {
            return jglpercent;
        }

        public String get_standdev() {
            return standdev;
        }
    }

    /**
     * Five fields are sent; four have both a getter and a setter, while ifxzsj has only a setter,
     * so its value cannot be read back from this object.
     */
    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("classid")
        private String classid;
        @SerializedName("nj")
        private String nj;
        @SerializedName("cb")
        private String cb;
        @SerializedName("sjid")
        private String sjid;
        @SerializedName("ifxzsj")
        private String ifxzsj;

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

        public void set_sjid(String sjid) {
            this.sjid = sjid;
        }

        public String get_sjid() {
            return sjid;
        }

        /**
         * Stores the value as given, with no check; like the other fields it stays null until set.
         */
        public void set_ifxzsj(String ifxzsj) {
            this.ifxzsj = ifxzsj;
        }
    }
}
