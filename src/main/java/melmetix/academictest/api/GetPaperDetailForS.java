/*
 * Requests the getPaperDetailForS endpoint with three string keys, loginid, sjid and ifqz, and
 * maps the reply into OutParam. Its Data object carries the sjmc and sjms strings beside a stlist
 * array of Stlist_sub. This reply therefore holds the same nested item tree as
 * GetCorrectPaperDetail, plus those two extra fields.
 */
package melmetix.academictest.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.academictest.entity.Stlist_sub;

/**
 * 获取试卷详情
 */
@SuppressWarnings("all")
public class GetPaperDetailForS {
    /**
     * Only starts the call through HttpMethod.post; whatever the server sends comes back through
     * the listener, not through a return value.
     */
    public static void execute(GetPaperDetailForS.InParam inParam, GetPaperDetailForS.ResultListener listener) {
        HttpMethod.post("/melmetix/academictest/getPaperDetailForS", inParam, GetPaperDetailForS.OutParam.class, listener);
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
        @SerializedName("sjmc")
        private String sjmc;
        @SerializedName("sjms")
        private String sjms;
        @SerializedName("stlist")
        private ArrayList<Stlist_sub> stlist;

        public String get_sjmc() {
            return sjmc;
        }

        public String get_sjms() {
            return sjms;
        }

        public ArrayList<Stlist_sub> get_stlist() {
            return stlist;
        }
    }

    /**
     * All three keys are typed String, so Gson writes each as a JSON string, and a setter left
     * uncalled leaves its field null.
     */
    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("loginid")
        private String loginid;
        @SerializedName("sjid")
        private String sjid;
        @SerializedName("ifqz")
        private String ifqz;

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }

        public String get_loginid() {
            return loginid;
        }

        public void set_sjid(String sjid) {
            this.sjid = sjid;
        }

        public String get_sjid() {
            return sjid;
        }

        /**
         * ifqz is stored exactly as given; nothing in this class limits it to particular values.
         */
        public void set_ifqz(String ifqz) {
            this.ifqz = ifqz;
        }

        public String get_ifqz() {
            return ifqz;
        }
    }
}
