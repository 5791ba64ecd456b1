/*
 * Posts one zytjid to getSTReportAnalysis. Beside isSuccess, it returns a Data holding zybt and a
 * list of Stlist_sub entries, the same entity type GetHomeworkDetail uses for its stlist.
 */
package melmetix.homework.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.homework.entity.Stlist_sub;

/**
 * 获取学生试题作业报告
 */
@SuppressWarnings("all")
public class GetSTReportAnalysis {
    public static void execute(GetSTReportAnalysis.InParam inParam, GetSTReportAnalysis.ResultListener listener) {
        HttpMethod.post("/melmetix/homework/getSTReportAnalysis", inParam, GetSTReportAnalysis.OutParam.class, listener);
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

    public static class Data implements Serializable {
        @SerializedName("zybt")
        private String zybt;
        /**
         * Null if stlist is absent from the reply; the getter returns this list itself, not a
         * copy.
         */
        @SerializedName("stlist")
        private ArrayList<Stlist_sub> stlist;

        public String get_zybt() {
            return zybt;
        }

        public ArrayList<Stlist_sub> get_stlist() {
            return stlist;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("zytjid")
        private String zytjid;

        public void set_zytjid(String zytjid) {
            this.zytjid = zytjid;
        }

        public String get_zytjid() {
            return zytjid;
        }
    }
}
