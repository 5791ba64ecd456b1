/*
 * Posts zyid and zytjid to the getXSWillCorrectFileHomework path and reports the reply through
 * ResultListener. Unlike the list requests, the reply's data is a single Data object rather than
 * an array. It holds zdfs, stsl, zf and a list of Wjzydafj_sub entries. All of its scalars are
 * strings, so any arithmetic on zf or stsl needs parsing first.
 */
package melmetix.homework.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.homework.entity.Wjzydafj_sub;

/**
 * 获取学生待批阅文件作业
 */
@SuppressWarnings("all")
public class GetXSWillCorrectFileHomework {
    public static void execute(GetXSWillCorrectFileHomework.InParam inParam, GetXSWillCorrectFileHomework.ResultListener listener) {
        HttpMethod.post("/melmetix/homework/getXSWillCorrectFileHomework", inParam, GetXSWillCorrectFileHomework.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        @SerializedName("isSuccess")
        private String isSuccess;
        /**
         * Declared as one object, so the JSON "data" value must be an object; Gson cannot map an
         * array onto this field.
         */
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
        @SerializedName("zdfs")
        private String zdfs;
        @SerializedName("stsl")
        private String stsl;
        @SerializedName("zf")
        private String zf;
        @SerializedName("wjzydafj")
        private ArrayList<Wjzydafj_sub> wjzydafj;

        public String get_zdfs() {
            return zdfs;
        }

        public String get_stsl() {
            return stsl;
        }

        public String get_zf() {
            return zf;
        }

        /**
         * Returns the held list directly, and returns null when the key was absent from the body.
         */
        public ArrayList<Wjzydafj_sub> get_wjzydafj() {
            return wjzydafj;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("zyid")
        private String zyid;
        @SerializedName("zytjid")
        private String zytjid;

        public void set_zyid(String zyid) {
            this.zyid = zyid;
        }

        public String get_zyid() {
            return zyid;
        }

        public void set_zytjid(String zytjid) {
            this.zytjid = zytjid;
        }

        public String get_zytjid() {
            return zytjid;
        }
    }
}
