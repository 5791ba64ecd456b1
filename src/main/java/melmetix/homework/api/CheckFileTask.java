/*
 * Wraps the POST to /melmetix/homework/checkFileTask, which sends everything in one request:
 * jsloginid, zylx, zdfs, zytjid, a list of id strings in wjzydafjidlist, a list of Wjzydf_sub
 * entries and a list of Pyfjlist_sub entries. The reply is isSuccess plus msgCode. InParam has
 * getters for most fields but none for zdfs or wjzydafjidlist, so those two can only be written.
 */
package melmetix.homework.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.homework.entity.Pyfjlist_sub;
import melmetix.homework.entity.Wjzydf_sub;

/**
 * 提交文件作业批阅
 */
@SuppressWarnings("all")
public class CheckFileTask {
    /**
     * Hands path, input, OutParam class and listener to HttpMethod.post; nothing is validated
     * before the call.
     */
    public static void execute(CheckFileTask.InParam inParam, CheckFileTask.ResultListener listener) {
        HttpMethod.post("/melmetix/homework/checkFileTask", inParam, CheckFileTask.OutParam.class, listener);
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
        @SerializedName("zdfs")
        private String zdfs;
        /**
         * Same key that Zy_sub entries expose in the home page reply.
         */
        @SerializedName("zytjid")
        private String zytjid;
        /**
         * Plain string ids, not objects; a list left unset is sent as null rather than as an empty
         * array.
         */
        @SerializedName("wjzydafjidlist")
        private ArrayList<String> wjzydafjidlist;
        @SerializedName("wjzydf")
        private ArrayList<Wjzydf_sub> wjzydf;
        @SerializedName("pyfjlist")
        private ArrayList<Pyfjlist_sub> pyfjlist;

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

        /**
         * No getter exists for zdfs, so a caller that needs the value later must keep its own
         * copy.
         */
        public void set_zdfs(String zdfs) {
            this.zdfs = zdfs;
        }

        public void set_zytjid(String zytjid) {
            this.zytjid = zytjid;
        }

        public String get_zytjid() {
            return zytjid;
        }

        /**
         * Stores the caller's list, not a copy, and has no getter, so later edits to that list are
         * seen but cannot be read back here.
         */
        public void set_wjzydafjidlist(ArrayList<String> wjzydafjidlist) {
            this.wjzydafjidlist = wjzydafjidlist;
        }

        /**
         * Also keeps the given list by reference; get_wjzydf returns that same list.
         */
        public void set_wjzydf(ArrayList<Wjzydf_sub> wjzydf) {
            this.wjzydf = wjzydf;
        }

        public ArrayList<Wjzydf_sub> get_wjzydf() {
            return wjzydf;
        }

        public void set_pyfjlist(ArrayList<Pyfjlist_sub> pyfjlist) {
            this.pyfjlist = pyfjlist;
        }

        public ArrayList<Pyfjlist_sub> get_pyfjlist() {
            return pyfjlist;
        }
    }
}
