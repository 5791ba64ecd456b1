/*
 * Sends the grading results for one submission to the server's correctSTAndSJTask path and hands
 * the reply to a listener the caller supplies. A caller fills an InParam through its setters,
 * including a list of Pyjglist_sub entries, then calls execute. execute passes the path, that
 * InParam, the OutParam class and the listener straight to HttpMethod.post. OutParam has getters
 * only, so its two strings are set only when the reply is parsed.
 */
package melmetix.homework.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.homework.entity.Pyjglist_sub;

/**
 * 提交试题作业批阅
 */
@SuppressWarnings("all")
public class CorrectSTAndSJTask {
    /**
     * execute adds nothing to the call beyond the fixed path, so any checking of inParam has to
     * happen before this method is called.
     */
    public static void execute(CorrectSTAndSJTask.InParam inParam, CorrectSTAndSJTask.ResultListener listener) {
        HttpMethod.post("/melmetix/homework/correctSTAndSJTask", inParam, CorrectSTAndSJTask.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        @SerializedName("isSuccess")
        private String isSuccess;
        @SerializedName("msgCode")
        private String msgCode;

        public String get_isSuccess() {
            return isSuccess;
        }

        public String get_msgCode() {
            return msgCode;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("jsloginid")
        private String jsloginid;
        @SerializedName("zylx")
        private String zylx;
        @SerializedName("zytjid")
        private String zytjid;
        @SerializedName("pyjglist")
        private ArrayList<Pyjglist_sub> pyjglist;

        public void set_jsloginid(String jsloginid) {
            this.jsloginid = jsloginid;
        }

        public String get_jsloginid() {
            return jsloginid;
        }

        public void set_zylx(String zylx) {
            this.zylx = zylx;
        }

        public String get_zylx() {
            return zylx;
        }

        public void set_zytjid(String zytjid) {
            this.zytjid = zytjid;
        }

        public String get_zytjid() {
            return zytjid;
        }

        /**
         * Stores the caller's list itself rather than a copy, so later changes to that list also
         * change what this object holds.
         */
        public void set_pyjglist(ArrayList<Pyjglist_sub> pyjglist) {
            this.pyjglist = pyjglist;
        }

        public ArrayList<Pyjglist_sub> get_pyjglist() {
            return pyjglist;
        }
    }
}
