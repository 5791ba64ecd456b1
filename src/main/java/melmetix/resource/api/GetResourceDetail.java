/*
 * Posts a loginid and an id to the resource getResourceDetail path and delivers an OutParam
 * carrying isSuccess, msgCode and a Data object for one resource. Data repeats the six scalar
 * fields of a GetResourceList row and adds zynr, plus two lists whose element types, Wjfjlist_sub
 * and Stlist_sub, come from the homework and academictest packages. Fill InParam through its
 * setters, call execute, then read the fields through get_data().
 */
package melmetix.resource.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.academictest.entity.Stlist_sub;
import melmetix.homework.entity.Wjfjlist_sub;

/**
 * 获取资源详情
 */
@SuppressWarnings("all")
public class GetResourceDetail {
    public static void execute(GetResourceDetail.InParam inParam, GetResourceDetail.ResultListener listener) {
        HttpMethod.post("/melmetix/resource/getResourceDetail", inParam, GetResourceDetail.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        /**
         * This reply reports its status under the key isSuccess, whereas GetResourceList's reply
         * uses a success key, so the two cannot share one status check.
         */
        @SerializedName("isSuccess")
        private String isSuccess;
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

    public static class Data implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("zylx")
        private String zylx;
        @SerializedName("zyfl")
        private String zyfl;
        @SerializedName("zymc")
        private String zymc;
        @SerializedName("zynr")
        private String zynr;
        @SerializedName("creatername")
        private String creatername;
        /**
         * creatertime is kept as the raw String from the reply, and no date parsing happens here.
         */
        @SerializedName("creatertime")
        private String creatertime;
        /**
         * fjlist and stlist may each be null if never filled, which is not the same as an empty
         * list, so both need a null check before iteration.
         */
        @SerializedName("fjlist")
        private ArrayList<Wjfjlist_sub> fjlist;
        @SerializedName("stlist")
        private ArrayList<Stlist_sub> stlist;

        public String get_id() {
            return id;
        }

        public String get_zylx() {
            return zylx;
        }

        public String get_zyfl() {
            return zyfl;
        }

        public String get_zymc() {
            return zymc;
        }

        public String get_zynr() {
            return zynr;
        }

        public String get_creatername() {
            return creatername;
        }

        public String get_creatertime() {
            return creatertime;
        }

        public ArrayList<Wjfjlist_sub> get_fjlist() {
            return fjlist;
        }

        public ArrayList<Stlist_sub> get_stlist() {
            return stlist;
        }
    }

    /**
     * Both inputs stay null until their setters run.
     */
    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("loginid")
        private String loginid;
        @SerializedName("id")
        private String id;

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }

        public void set_id(String id) {
            this.id = id;
        }
    }
}
