/*
 * Posts to the saveCorrectResult endpoint and reads back only isSuccess and msgCode. The request
 * is the richest in this package. Besides the loginid, id, sfzq and dtdf strings, it carries two
 * lists: fjList of FjList_sub and jdtbzdfbList of JdtbzdfbList_sub. Gson writes these as JSON
 * arrays of objects, using each element's @SerializedName keys.
 */
package melmetix.academictest.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.academictest.entity.FjList_sub;
import melmetix.academictest.entity.JdtbzdfbList_sub;

/**
 * 保存试卷批改结果
 */
@SuppressWarnings("all")
public class SaveCorrectResult {
    public static void execute(SaveCorrectResult.InParam inParam, SaveCorrectResult.ResultListener listener) {
        HttpMethod.post("/melmetix/academictest/saveCorrectResult", inParam, SaveCorrectResult.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    /**
     * No data key is mapped, so the caller gets only the isSuccess and msgCode strings; Gson skips
     * any other keys in the reply.
     */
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
        @SerializedName("loginid")
        private String loginid;
        @SerializedName("id")
        private String id;
        @SerializedName("fjList")
        private ArrayList<FjList_sub> fjList;
        @SerializedName("jdtbzdfbList")
        private ArrayList<JdtbzdfbList_sub> jdtbzdfbList;
        @SerializedName("sfzq")
        private String sfzq;
        @SerializedName("dtdf")
        private String dtdf;

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }

        public String get_loginid() {
            return loginid;
        }

        public void set_id(String id) {
            this.id = id;
        }

        public String get_id() {
            return id;
        }

        /**
         * The list is kept by reference, not copied, so later changes to the caller's list are
         * visible through this object as well.
         */
        public void set_fjList(ArrayList<FjList_sub> fjList) {
            this.fjList = fjList;
        }

        public ArrayList<FjList_sub> get_fjList() {
            return fjList;
        }

        /**
         * Each JdtbzdfbList_sub element is written with its dxid, stzxlx and df keys.
         */
        public void set_jdtbzdfbList(ArrayList<JdtbzdfbList_sub> jdtbzdfbList) {
            this.jdtbzdfbList = jdtbzdfbList;
        }

        public ArrayList<JdtbzdfbList_sub> get_jdtbzdfbList() {
            return jdtbzdfbList;
        }

        public void set_sfzq(String sfzq) {
            this.sfzq = sfzq;
        }

        public String get_sfzq() {
            return sfzq;
        }

        public void set_dtdf(String dtdf) {
            this.dtdf = dtdf;
        }

        public String get_dtdf() {
            return dtdf;
        }
    }
}
