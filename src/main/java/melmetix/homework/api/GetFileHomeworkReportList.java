/*
 * Requests a report for one submission by posting loginid, zytjid and zylx to
 * getFileHomeworkReportList. The reply's data object maps to Data, which holds a set of scalar
 * strings and five lists whose element types come from melmetix.homework.entity. This class only
 * carries those values and does not relate the lists to each other or to the scalars. Data exposes
 * getters only, so the values change only when a new reply is parsed.
 */
package melmetix.homework.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.homework.entity.WjzydaList_sub;
import melmetix.homework.entity.WjzydfList_sub;
import melmetix.homework.entity.WjzypyfjList_sub;
import melmetix.homework.entity.Wjzystxxlist_sub;
import melmetix.homework.entity.WjzyxxList_sub;

/**
 * 获取学生文件作业报告
 */
@SuppressWarnings("all")
public class GetFileHomeworkReportList {
    public static void execute(GetFileHomeworkReportList.InParam inParam, GetFileHomeworkReportList.ResultListener listener) {
        HttpMethod.post("/melmetix/homework/getFileHomeworkReportList", inParam, GetFileHomeworkReportList.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    /**
     * data is null whenever the reply has no data key, whatever isSuccess holds, so check it
     * before calling any getter on Data.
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

    /**
     * Scalars such as zf and zyzf are Strings. When one holds digits, parse it before comparing:
     * as text "9" sorts after "10", while as numbers it comes first.
     */
    public static class Data implements Serializable {
        @SerializedName("zybt")
        private String zybt;
        @SerializedName("zyjzsj")
        private String zyjzsj;
        @SerializedName("zynr")
        private String zynr;
        @SerializedName("zdfs")
        private String zdfs;
        @SerializedName("zf")
        private String zf;
        @SerializedName("zt")
        private String zt;
        @SerializedName("zyzf")
        private String zyzf;
        /**
         * Each list is null when its key is missing and empty when the reply sends an empty array.
         * The getters return the list object itself, so changes made through them alter this Data.
         */
        @SerializedName("wjzyxxList")
        private ArrayList<WjzyxxList_sub> wjzyxxList;
        @SerializedName("wjzydfList")
        private ArrayList<WjzydfList_sub> wjzydfList;
        @SerializedName("wjzystxxlist")
        private ArrayList<Wjzystxxlist_sub> wjzystxxlist;
        @SerializedName("wjzydaList")
        private ArrayList<WjzydaList_sub> wjzydaList;
        @SerializedName("wjzypyfjList")
        private ArrayList<WjzypyfjList_sub> wjzypyfjList;

        public String get_zybt() {
            return zybt;
        }

        public String get_zyjzsj() {
            return zyjzsj;
        }

        public String get_zynr() {
            return zynr;
        }

        public String get_zdfs() {
            return zdfs;
        }

        public String get_zf() {
            return zf;
        }

        public String get_zt() {
            return zt;
        }

        public String get_zyzf() {
            return zyzf;
        }

        public ArrayList<WjzyxxList_sub> get_wjzyxxList() {
            return wjzyxxList;
        }

        public ArrayList<WjzydfList_sub> get_wjzydfList() {
            return wjzydfList;
        }

        public ArrayList<Wjzystxxlist_sub> get_wjzystxxlist() {
            return wjzystxxlist;
        }

        public ArrayList<WjzydaList_sub> get_wjzydaList() {
            return wjzydaList;
        }

        public ArrayList<WjzypyfjList_sub> get_wjzypyfjList() {
            return wjzypyfjList;
        }
    }

    /**
     * All three values are sent as strings; zylx and zytjid are key names that several other
     * requests in this package also send.
     */
    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("loginid")
        private String loginid;
        @SerializedName("zytjid")
        private String zytjid;
        @SerializedName("zylx")
        private String zylx;

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }

        public String get_loginid() {
            return loginid;
        }

        public void set_zytjid(String zytjid) {
            this.zytjid = zytjid;
        }

        public String get_zytjid() {
            return zytjid;
        }

        public void set_zylx(String zylx) {
            this.zylx = zylx;
        }

        public String get_zylx() {
            return zylx;
        }
    }
}
