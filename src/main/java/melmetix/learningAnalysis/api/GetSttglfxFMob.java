/*
 * Issues one POST request and describes its request and reply shapes. execute hands the endpoint
 * path, an InParam, the OutParam class and the caller's listener to HttpMethod.post. The reply is
 * typed as OutParam, whose data holds two strings and a list of Zxsjdtlist_sub, each of which
 * holds a list of Stxxlist_sub.
 */
package melmetix.learningAnalysis.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.learningAnalysis.entity.Zxsjdtlist_sub;

/**
 * 获取试题通过率分析
 */
@SuppressWarnings("all")
public class GetSttglfxFMob {
    /**
     * Returns right after the call to HttpMethod.post; any result reaches the caller only through
     * listener, typed as OutParam because that class is passed in. Fields left unset in inParam
     * keep their null default.
     */
    public static void execute(GetSttglfxFMob.InParam inParam, GetSttglfxFMob.ResultListener listener) {
        HttpMethod.post("/melmetix/learningAnalysis/getSttglfxFMob", inParam, GetSttglfxFMob.OutParam.class, listener);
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
     * Every field is a String, so callers parse any numeric text themselves; get_zxsjdtlist
     * returns the stored list itself, not a copy.
     */
    public static class Data implements Serializable {
        @SerializedName("sjmc")
        private String sjmc;
        @SerializedName("sjzf")
        private String sjzf;
        @SerializedName("zxsjdtlist")
        private ArrayList<Zxsjdtlist_sub> zxsjdtlist;

        public String get_sjmc() {
            return sjmc;
        }

        public String get_sjzf() {
            return sjzf;
        }

        public ArrayList<Zxsjdtlist_sub> get_zxsjdtlist() {
            return zxsjdtlist;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("classid")
        private String classid;
        @SerializedName("sjid")
        private String sjid;

        public void set_classid(String classid) {
            this.classid = classid;
        }

        public String get_classid() {
            return classid;
        }

        public void set_sjid(String sjid) {
            this.sjid = sjid;
        }

        public String get_sjid() {
            return sjid;
        }
    }
}
