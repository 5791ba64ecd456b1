/*
 * Wraps a single POST to /melmetix/helpEachOther/getWthdList. The caller fills an InParam through
 * its setters and passes it, with a ResultListener, to execute. Gson maps the reply through the
 * @SerializedName keys into OutParam, whose nested Data holds a list of Wthdlist_sub items and a
 * total. Every value is a String, so pageNum and pageSize are sent as text, and total comes back
 * as text that callers must parse themselves.
 */
package melmetix.helpEachOther.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.helpEachOther.entity.Wthdlist_sub;

/**
 * 获取问题回答列表
 */
@SuppressWarnings("all")
public class GetWthdList {
    /**
     * Builds nothing itself. It hands the path, the filled InParam, the OutParam class and the
     * listener to HttpMethod.post, so any InParam field left unset goes out as null.
     */
    public static void execute(GetWthdList.InParam inParam, GetWthdList.ResultListener listener) {
        HttpMethod.post("/melmetix/helpEachOther/getWthdList", inParam, GetWthdList.OutParam.class, listener);
    }

    /**
     * Empty interface whose only job is to fix the framework listener's result type to OutParam,
     * the same class given to post.
     */
    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    /**
     * Top-level reply shape: the list sits one level down under the "data" key, beside an
     * isSuccess string.
     */
    public static class OutParam implements Serializable {
        @SerializedName("data")
        private Data data;
        @SerializedName("isSuccess")
        private String isSuccess;

        public Data get_data() {
            return data;
        }

        public String get_isSuccess() {
            return isSuccess;
        }
    }

    /**
     * If the reply lacks "wthdlist" or "total", the matching getter returns null, so callers check
     * before iterating or parsing.
     */
    public static class Data implements Serializable {
        @SerializedName("wthdlist")
        private ArrayList<Wthdlist_sub> wthdlist;
        @SerializedName("total")
        private String total;

        public ArrayList<Wthdlist_sub> get_wthdlist() {
            return wthdlist;
        }

        public String get_total() {
            return total;
        }
    }

    /**
     * Each setter only stores its value. The request body is whatever these five fields hold when
     * execute is called.
     */
    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("loginid")
        private String loginid;
        @SerializedName("pageNum")
        private String pageNum;
        @SerializedName("pageSize")
        private String pageSize;
        @SerializedName("sfpb")
        private String sfpb;
        /**
         * The same wtfbxxid key is sent by SendWthd, so a value used there can also be used here.
         */
        @SerializedName("wtfbxxid")
        private String wtfbxxid;

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }

        public void set_pageNum(String pageNum) {
            this.pageNum = pageNum;
        }

        public void set_pageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public void set_sfpb(String sfpb) {
            this.sfpb = sfpb;
        }

        public void set_wtfbxxid(String wtfbxxid) {
            this.wtfbxxid = wtfbxxid;
        }
    }
}
