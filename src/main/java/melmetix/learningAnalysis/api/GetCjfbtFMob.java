/*
 * Sends one POST through HttpMethod.post with an InParam of loginid, classid, nj, cb and sjid, and
 * binds the reply to OutParam. The reply holds a list of Data_sub entries, each with a yAxisMax
 * String, a list of Tbdata_sub records and one Listdata object. Listdata has five fixed slots,
 * each an Rs pairing fz with rs, so the reply nests three levels below data.
 */
package melmetix.learningAnalysis.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.learningAnalysis.entity.Tbdata_sub;

/**
 * 获取试卷成绩分布
 */
@SuppressWarnings("all")
public class GetCjfbtFMob {
    /**
     * Set all needed InParam fields first. execute posts the object as it is and returns nothing,
     * leaving the outcome to the listener.
     */
    public static void execute(GetCjfbtFMob.InParam inParam, GetCjfbtFMob.ResultListener listener) {
        HttpMethod.post("/melmetix/learningAnalysis/getCjfbtFMob", inParam, GetCjfbtFMob.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        @SerializedName("isSuccess")
        private String isSuccess;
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
        /**
         * yAxisMax is held as text, so numeric use needs parsing and a null check.
         */
        @SerializedName("yAxisMax")
        private String yAxisMax;
        @SerializedName("tbdata")
        private ArrayList<Tbdata_sub> tbdata;
        @SerializedName("listdata")
        private Listdata listdata;

        public String get_yAxisMax() {
            return yAxisMax;
        }

        public ArrayList<Tbdata_sub> get_tbdata() {
            return tbdata;
        }

        public Listdata get_listdata() {
            return listdata;
        }
    }

    /**
     * Each of the five keys binds to its own Rs instance. A key missing from the reply leaves that
     * getter returning null, so check each slot separately.
     */
    public static class Listdata implements Serializable {
        @SerializedName("rs_five")
        private Rs rs_five;
        @SerializedName("rs_ten")
        private Rs rs_ten;
        @SerializedName("rs_twenty_five")
        private Rs rs_twenty_five;
        @SerializedName("rs_fifty")
        private Rs rs_fifty;
        @SerializedName("rs_seventy_five")
        private Rs rs_seventy_five;

        public Rs get_rs_five() {
            return rs_five;
        }

        public Rs get_rs_ten() {
            return rs_ten;
        }

        public Rs get_rs_twenty_five() {
            return rs_twenty_five;
        }

        public Rs get_rs_fifty() {
            return rs_fifty;
        }

        public Rs get_rs_seventy_five() {
            return rs_seventy_five;
        }
    }

    /**
     * Both fz and rs are Strings, so convert them before doing arithmetic; comparing "9" and "10"
     * as text would rank "9" higher.
     */
    public static class Rs implements Serializable {
        @SerializedName("fz")
        private String fz;
        @SerializedName("rs")
        private String rs;

        public String get_fz() {
            return fz;
        }

        public String get_rs() {
            return rs;
        }
    }

    /**
     * Every field here can be both set and read, and fields left unset stay null in the request
     * object.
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
        @SerializedName("sjid")
        private String sjid;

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

        public void set_sjid(String sjid) {
            this.sjid = sjid;
        }

        public String get_sjid() {
            return sjid;
        }
    }
}
