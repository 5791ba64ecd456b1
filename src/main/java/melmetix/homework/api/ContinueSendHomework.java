/*
 * Wraps the POST to /melmetix/homework/continueSendHomework. InParam carries jsloginid, zyid,
 * zyjzsj, zylx, fbdxlx and a list of Fbdxxxlist_sub entries, each with a getter and a setter. The
 * reply returns isSuccess and a data string. Unlike the other homework calls, data here is a
 * single string rather than absent, an object or a list, so callers read it directly through
 * get_data.
 */
package melmetix.homework.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.homework.entity.Fbdxxxlist_sub;

/**
 * 发布作业
 */
@SuppressWarnings("all")
public class ContinueSendHomework {
    /**
     * Forwards to HttpMethod.post with this path and OutParam as the target class.
     */
    public static void execute(ContinueSendHomework.InParam inParam, ContinueSendHomework.ResultListener listener) {
        HttpMethod.post("/melmetix/homework/continueSendHomework", inParam, ContinueSendHomework.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        @SerializedName("isSuccess")
        private String isSuccess;
        /**
         * Typed as String, so if the server put an object or array under this key, Gson would fail
         * to map the reply.
         */
        @SerializedName("data")
        private String data;

        public String get_isSuccess() {
            return isSuccess;
        }

        public String get_data() {
            return data;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("jsloginid")
        private String jsloginid;
        @SerializedName("zyid")
        private String zyid;
        /**
         * zyjzsj is a plain string; no format is enforced here, so it is sent exactly as set.
         */
        @SerializedName("zyjzsj")
        private String zyjzsj;
        @SerializedName("zylx")
        private String zylx;
        @SerializedName("fbdxlx")
        private String fbdxlx;
        /**
         * Sent beside fbdxlx; nothing in this class ties the list's content to that value.
         */
        @SerializedName("fbdxxxlist")
        private ArrayList<Fbdxxxlist_sub> fbdxxxlist;

        public void set_jsloginid(String jsloginid) {
            this.jsloginid = jsloginid;
        }

        public String get_jsloginid() {
            return jsloginid;
        }

        public void set_zyid(String zyid) {
            this.zyid = zyid;
        }

        public String get_zyid() {
            return zyid;
        }

        public void set_zyjzsj(String zyjzsj) {
            this.zyjzsj = zyjzsj;
        }

        public String get_zyjzsj() {
            return zyjzsj;
        }

        public void set_zylx(String zylx) {
            this.zylx = zylx;
        }

        public String get_zylx() {
            return zylx;
        }

        public void set_fbdxlx(String fbdxlx) {
            this.fbdxlx = fbdxlx;
        }

        public String get_fbdxlx() {
            return fbdxlx;
        }

        /**
         * Keeps the caller's list by reference; get_fbdxxxlist returns that same list.
         */
        public void set_fbdxxxlist(ArrayList<Fbdxxxlist_sub> fbdxxxlist) {
            this.fbdxxxlist = fbdxxxlist;
        }

        public ArrayList<Fbdxxxlist_sub> get_fbdxxxlist() {
            return fbdxxxlist;
        }
    }
}
