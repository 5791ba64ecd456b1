/*
 * Builds and posts a save request to the sendHomework path. A caller fills InParam with scalar
 * settings plus two lists, wjzystxxlist of Wjzystxxlist_sub and fjlist of Fjlist_sub, then calls
 * execute with a ResultListener. The reply carries isSuccess, a msgCode string and a Data object
 * returning zyid and zylx. The key zyid appears both in the request and in the reply's Data, next
 * to the separate yzyid key sent in the request.
 */
package melmetix.homework.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.homework.entity.Fjlist_sub;
import melmetix.homework.entity.Wjzystxxlist_sub;

/**
 * 保存作业
 */
@SuppressWarnings("all")
public class SendHomework {
    /**
     * execute returns void, so the listener is the caller's only way to see the reply.
     */
    public static void execute(SendHomework.InParam inParam, SendHomework.ResultListener listener) {
        HttpMethod.post("/melmetix/homework/sendHomework", inParam, SendHomework.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        @SerializedName("isSuccess")
        private String isSuccess;
        /**
         * msgCode is mapped from its own key, separately from isSuccess, and either one is null if
         * the body omits it.
         */
        @SerializedName("msgCode")
        private String msgCode;
        @SerializedName("data")
        private Data data;

        public String get_isSuccess() {
            return isSuccess;
        }

        public String get_msgCode() {
            return msgCode;
        }

        public Data get_data() {
            return data;
        }
    }

    /**
     * Both values only have getters and are filled by Gson from the matching JSON keys.
     */
    public static class Data implements Serializable {
        @SerializedName("zyid")
        private String zyid;
        @SerializedName("zylx")
        private String zylx;

        public String get_zyid() {
            return zyid;
        }

        public String get_zylx() {
            return zylx;
        }
    }

    /**
     * Several fields (zdfs, zmlid, jmlid, ksid, stsl, zynr and the two lists) have setters but no
     * getters. Gson reads private fields directly, so these are still serialized once set.
     */
    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("jsloginid")
        private String jsloginid;
        @SerializedName("bjid")
        private String bjid;
        @SerializedName("yzyid")
        private String yzyid;
        @SerializedName("zyid")
        private String zyid;
        @SerializedName("zybt")
        private String zybt;
        @SerializedName("zdfs")
        private String zdfs;
        @SerializedName("nj")
        private String nj;
        @SerializedName("cb")
        private String cb;
        @SerializedName("zmlid")
        private String zmlid;
        @SerializedName("jmlid")
        private String jmlid;
        @SerializedName("ksid")
        private String ksid;
        @SerializedName("stsl")
        private String stsl;
        /**
         * zf is a string, so set_zf("100") sends the text "100" rather than a JSON number.
         */
        @SerializedName("zf")
        private String zf;
        @SerializedName("zylx")
        private String zylx;
        @SerializedName("zynr")
        private String zynr;
        /**
         * The setter stores the caller's list reference rather than a copy, so later changes to
         * that list show up in this field.
         */
        @SerializedName("wjzystxxlist")
        private ArrayList<Wjzystxxlist_sub> wjzystxxlist;
        /**
         * fjlist also holds the passed list itself, and its Fjlist_sub items expose a setter for
         * each of their seven keys.
         */
        @SerializedName("fjlist")
        private ArrayList<Fjlist_sub> fjlist;

        public void set_jsloginid(String jsloginid) {
            this.jsloginid = jsloginid;
        }

        public String get_jsloginid() {
            return jsloginid;
        }

        public void set_bjid(String bjid) {
            this.bjid = bjid;
        }

        public String get_bjid() {
            return bjid;
        }

        public void set_yzyid(String yzyid) {
            this.yzyid = yzyid;
        }

        public String get_yzyid() {
            return yzyid;
        }

        public void set_zyid(String zyid) {
            this.zyid = zyid;
        }

        public String get_zyid() {
            return zyid;
        }

        public void set_zybt(String zybt) {
            this.zybt = zybt;
        }

        public String get_zybt() {
            return zybt;
        }

        public void set_zdfs(String zdfs) {
            this.zdfs = zdfs;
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

        public void set_zmlid(String zmlid) {
            this.zmlid = zmlid;
        }

        public void set_jmlid(String jmlid) {
            this.jmlid = jmlid;
        }

        public void set_ksid(String ksid) {
            this.ksid = ksid;
        }

        public void set_stsl(String stsl) {
            this.stsl = stsl;
        }

        public void set_zf(String zf) {
            this.zf = zf;
        }

        public String get_zf() {
            return zf;
        }

        public void set_zylx(String zylx) {
            this.zylx = zylx;
        }

        public String get_zylx() {
            return zylx;
        }

        public void set_zynr(String zynr) {
            this.zynr = zynr;
        }

        public void set_wjzystxxlist(ArrayList<Wjzystxxlist_sub> wjzystxxlist) {
            this.wjzystxxlist = wjzystxxlist;
        }

        public void set_fjlist(ArrayList<Fjlist_sub> fjlist) {
            this.fjlist = fjlist;
        }
    }
}
