/*
 * Posts zytjid and zylx to getSTHomeworkResult and reads the reply's data object into Data. Data
 * holds zf and three lists, one each of XztModelList_sub, TktModelList_sub and JdtModelList_sub.
 * Unlike most responses in this package, OutParam maps no success flag, so checking whether data
 * is null is the only test available on it.
 */
package melmetix.homework.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.homework.entity.JdtModelList_sub;
import melmetix.homework.entity.TktModelList_sub;
import melmetix.homework.entity.XztModelList_sub;

/**
 * 获取学生试题作业成绩
 */
@SuppressWarnings("all")
public class GetSTHomeworkResult {
    public static void execute(GetSTHomeworkResult.InParam inParam, GetSTHomeworkResult.ResultListener listener) {
        HttpMethod.post("/melmetix/homework/getSTHomeworkResult", inParam, GetSTHomeworkResult.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    /**
     * Only the data key is mapped. Gson by default skips keys with no matching field, so any
     * isSuccess or msgCode in the reply is not kept here.
     */
    public static class OutParam implements Serializable {
        @SerializedName("data")
        private Data data;

        public Data get_data() {
            return data;
        }
    }

    /**
     * The three lists are separate fields, each null when its key is absent. A caller wanting one
     * combined view has to walk them in turn, and zf stays a String to be parsed.
     */
    public static class Data implements Serializable {
        @SerializedName("zf")
        private String zf;
        @SerializedName("xztModelList")
        private ArrayList<XztModelList_sub> xztModelList;
        @SerializedName("tktModelList")
        private ArrayList<TktModelList_sub> tktModelList;
        @SerializedName("jdtModelList")
        private ArrayList<JdtModelList_sub> jdtModelList;

        public String get_zf() {
            return zf;
        }

        public ArrayList<XztModelList_sub> get_xztModelList() {
            return xztModelList;
        }

        public ArrayList<TktModelList_sub> get_tktModelList() {
            return tktModelList;
        }

        public ArrayList<JdtModelList_sub> get_jdtModelList() {
            return jdtModelList;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("zytjid")
        private String zytjid;
        @SerializedName("zylx")
        private String zylx;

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
