/*
 * Sends one POST to a fixed path through HttpMethod.post. execute passes the caller's InParam and
 * OutParam.class, and the ResultListener receives an OutParam holding isSuccess and a list of
 * Data_sub entries, each with username, spzsl and spzgksc_zh as Strings.
 */
package melmetix.learningAnalysis.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 查询班级视频学习排行
 */
@SuppressWarnings("all")
public class CxSpzxb {
    /**
     * The InParam is sent in whatever state it has, so loginid, classid and sfgl should be set
     * before this call.
     */
    public static void execute(CxSpzxb.InParam inParam, CxSpzxb.ResultListener listener) {
        HttpMethod.post("/melmetix/learningAnalysis/cxSpzxb", inParam, CxSpzxb.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        @SerializedName("isSuccess")
        private String isSuccess;
        /**
         * Null when the response has no data key, so check it before iterating.
         */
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
        @SerializedName("username")
        private String username;
        @SerializedName("spzsl")
        private String spzsl;
        @SerializedName("spzgksc_zh")
        private String spzgksc_zh;

        public String get_username() {
            return username;
        }

        public String get_spzsl() {
            return spzsl;
        }

        public String get_spzgksc_zh() {
            return spzgksc_zh;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("loginid")
        private String loginid;
        @SerializedName("classid")
        private String classid;
        @SerializedName("sfgl")
        private String sfgl;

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

        /**
         * sfgl has a setter but no getter, so it can be sent but not read back through this class.
         */
        public void set_sfgl(String sfgl) {
            this.sfgl = sfgl;
        }
    }
}
