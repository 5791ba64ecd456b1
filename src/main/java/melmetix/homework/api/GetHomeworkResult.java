/*
 * Fetches summary figures by posting zybzxxid and zylx to getHomeworkResult. The reply's data
 * object maps to Data, which holds summary values as strings and a list of Xstjxxlist_sub entries,
 * one per element of the xstjxxlist array. Nothing here computes the summary values. They arrive
 * ready from the server and are only read back through getters.
 */
package melmetix.homework.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.homework.entity.Xstjxxlist_sub;

/**
 * 获取作业成绩统计
 */
@SuppressWarnings("all")
public class GetHomeworkResult {
    public static void execute(GetHomeworkResult.InParam inParam, GetHomeworkResult.ResultListener listener) {
        HttpMethod.post("/melmetix/homework/getHomeworkResult", inParam, GetHomeworkResult.OutParam.class, listener);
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
     * Every summary value is a String, so arithmetic needs parsing first. For example, "18" and
     * "20" parse to 18 and 20, and 18 divided by 20 gives 0.9, while joining them as text gives
     * "1820".
     */
    public static class Data implements Serializable {
        @SerializedName("pjf")
        private String pjf;
        @SerializedName("zgf")
        private String zgf;
        @SerializedName("zdf")
        private String zdf;
        @SerializedName("kgtpjzql")
        private String kgtpjzql;
        @SerializedName("zgtpjzql")
        private String zgtpjzql;
        @SerializedName("zdfs")
        private String zdfs;
        @SerializedName("ytjrs")
        private String ytjrs;
        @SerializedName("zrs")
        private String zrs;
        /**
         * Null when xstjxxlist is missing from the reply; this class does not tie its size to zrs,
         * ytjrs or any other value.
         */
        @SerializedName("xstjxxlist")
        private ArrayList<Xstjxxlist_sub> xstjxxlist;

        public String get_pjf() {
            return pjf;
        }

        public String get_zgf() {
            return zgf;
        }

        public String get_zdf() {
            return zdf;
        }

        public String get_kgtpjzql() {
            return kgtpjzql;
        }

        public String get_zgtpjzql() {
            return zgtpjzql;
        }

        public String get_zdfs() {
            return zdfs;
        }

        public String get_ytjrs() {
            return ytjrs;
        }

        public String get_zrs() {
            return zrs;
        }

        public ArrayList<Xstjxxlist_sub> get_xstjxxlist() {
            return xstjxxlist;
        }
    }

    /**
     * Sends the key zybzxxid, the same key name DelZuoYeBuZhiXinXi sends, together with zylx.
     */
    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("zybzxxid")
        private String zybzxxid;
        @SerializedName("zylx")
        private String zylx;

        public void set_zybzxxid(String zybzxxid) {
            this.zybzxxid = zybzxxid;
        }

        public String get_zybzxxid() {
            return zybzxxid;
        }

        public void set_zylx(String zylx) {
            this.zylx = zylx;
        }

        public String get_zylx() {
            return zylx;
        }
    }
}
