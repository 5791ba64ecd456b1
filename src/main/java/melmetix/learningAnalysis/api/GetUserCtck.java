/*
 * Sends a POST request built from a loginid and a sjid and receives a nested reply through the
 * caller's listener. execute passes the path, the InParam, the OutParam class and the listener to
 * HttpMethod.post. The reply's data holds a list of Ctlist_sub, each wrapping a list of
 * Stxxlist_sub.
 */
package melmetix.learningAnalysis.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.learningAnalysis.entity.Ctlist_sub;

/**
 * 获取学生试卷错题
 */
@SuppressWarnings("all")
public class GetUserCtck {
    public static void execute(GetUserCtck.InParam inParam, GetUserCtck.ResultListener listener) {
        HttpMethod.post("/melmetix/learningAnalysis/getUserCtck", inParam, GetUserCtck.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    /**
     * Has no setters, so its fields get values only when the reply is deserialized into it;
     * Serializable is implemented here and on every nested type so the whole reply graph can be
     * serialized.
     */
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
        @SerializedName("ctlist")
        private ArrayList<Ctlist_sub> ctlist;

        public ArrayList<Ctlist_sub> get_ctlist() {
            return ctlist;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("loginid")
        private String loginid;
        @SerializedName("sjid")
        private String sjid;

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
    }
}
