/*
 * Builds and sends one POST through HttpMethod.post. Callers set loginid, classid, nj and cb on
 * InParam, then call execute with a ResultListener typed to OutParam. The response's data is a
 * single object, not a list, holding a list of plain strings and a list of Nlyqlist_sub records.
 */
package melmetix.learningAnalysis.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.learningAnalysis.entity.Nlyqlist_sub;

/**
 * 查询班级学习能力图谱
 */
@SuppressWarnings("all")
public class CxXxnltp {
    /**
     * Nothing is returned here; the response arrives through the listener once HttpMethod delivers
     * it, bound to OutParam as named by OutParam.class.
     */
    public static void execute(CxXxnltp.InParam inParam, CxXxnltp.ResultListener listener) {
        HttpMethod.post("/melmetix/learningAnalysis/cxXxnltp", inParam, CxXxnltp.OutParam.class, listener);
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
     * Both lists stay null when their keys are missing from the response, so check each one before
     * use.
     */
    public static class Data implements Serializable {
        @SerializedName("xxnlzlist")
        private ArrayList<String> xxnlzlist;
        @SerializedName("nlyqlist")
        private ArrayList<Nlyqlist_sub> nlyqlist;

        public ArrayList<String> get_xxnlzlist() {
            return xxnlzlist;
        }

        public ArrayList<Nlyqlist_sub> get_nlyqlist() {
            return nlyqlist;
        }
    }

    /**
     * Each setter stores the value as given, and fields that are never set remain null in the
     * request object.
     */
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
