/*
 * Posts four request strings, classid, nj, cb and sjid, and receives a list of Ctfxlist_sub rows
 * through the caller's listener. execute forwards the path, the InParam, the OutParam class and
 * the listener to HttpMethod.post and returns nothing of its own.
 */
package melmetix.learningAnalysis.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.learningAnalysis.entity.Ctfxlist_sub;

/**
 * 获取测试错题分析
 */
@SuppressWarnings("all")
public class GetXycsCtfxFMobList {
    public static void execute(GetXycsCtfxFMobList.InParam inParam, GetXycsCtfxFMobList.ResultListener listener) {
        HttpMethod.post("/melmetix/learningAnalysis/getXycsCtfxFMobList", inParam, GetXycsCtfxFMobList.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    /**
     * isSuccess is kept as a String, not a boolean, so callers compare its text; nothing in this
     * class assigns data, so it holds only what deserialization puts there and stays null
     * otherwise.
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
        @SerializedName("ctfxlist")
        private ArrayList<Ctfxlist_sub> ctfxlist;

        public ArrayList<Ctfxlist_sub> get_ctfxlist() {
            return ctfxlist;
        }
    }

    /**
     * Each setter stores its argument unchanged, with no check for null or empty text; a field
     * never set stays null.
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
    }
}
