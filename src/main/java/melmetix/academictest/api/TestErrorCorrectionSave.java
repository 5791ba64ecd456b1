/*
 * Posts to the testErrorCorrectionSave endpoint with stid, jcnr, jcrid and a fjList of FjList_sub,
 * and reads back isSuccess and msgCode. It shares FjList_sub with SaveCorrectResult, so one list
 * element type serves both requests. Like SaveCorrectResult, its reply maps no data key.
 */
package melmetix.academictest.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.academictest.entity.FjList_sub;

/**
 * 保存试题纠错
 */
@SuppressWarnings("all")
public class TestErrorCorrectionSave {
    public static void execute(TestErrorCorrectionSave.InParam inParam, TestErrorCorrectionSave.ResultListener listener) {
        HttpMethod.post("/melmetix/academictest/testErrorCorrectionSave", inParam, TestErrorCorrectionSave.OutParam.class, listener);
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
        @SerializedName("stid")
        private String stid;
        @SerializedName("jcnr")
        private String jcnr;
        @SerializedName("jcrid")
        private String jcrid;
        /**
         * Gson writes this list as a JSON array of objects, each keyed by the FjList_sub fields
         * wjid, wjdx, wjlx, wjgs, zsc, sx and ljm. An empty list becomes an empty array.
         */
        @SerializedName("fjList")
        private ArrayList<FjList_sub> fjList;

        public void set_stid(String stid) {
            this.stid = stid;
        }

        public String get_stid() {
            return stid;
        }

        public void set_jcnr(String jcnr) {
            this.jcnr = jcnr;
        }

        public String get_jcnr() {
            return jcnr;
        }

        public void set_jcrid(String jcrid) {
            this.jcrid = jcrid;
        }

        public String get_jcrid() {
            return jcrid;
        }

        /**
         * Stores the caller's list itself rather than a copy, so later edits to that list show
         * through this object.
         */
        public void set_fjList(ArrayList<FjList_sub> fjList) {
            this.fjList = fjList;
        }

        public ArrayList<FjList_sub> get_fjList() {
            return fjList;
        }
    }
}
