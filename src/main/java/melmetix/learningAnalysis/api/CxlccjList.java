/*
 * Sends one POST through HttpMethod.post with an InParam that carries only xsloginid. The listener
 * receives an OutParam whose data wraps a single list of Lccjlist_sub records.
 */
package melmetix.learningAnalysis.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.learningAnalysis.entity.Lccjlist_sub;

/**
 * 查询学生历次成绩
 */
@SuppressWarnings("all")
public class CxlccjList {
    /**
     * Set xsloginid before calling, since the InParam is passed on as it stands.
     */
    public static void execute(CxlccjList.InParam inParam, CxlccjList.ResultListener listener) {
        HttpMethod.post("/melmetix/learningAnalysis/cxlccjList", inParam, CxlccjList.OutParam.class, listener);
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
     * Wrapper object around one list. Both data and lccjlist can be null if missing from the JSON,
     * so check each level before use.
     */
    public static class Data implements Serializable {
        @SerializedName("lccjlist")
        private ArrayList<Lccjlist_sub> lccjlist;

        public ArrayList<Lccjlist_sub> get_lccjlist() {
            return lccjlist;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("xsloginid")
        private String xsloginid;

        public void set_xsloginid(String xsloginid) {
            this.xsloginid = xsloginid;
        }

        public String get_xsloginid() {
            return xsloginid;
        }
    }
}
