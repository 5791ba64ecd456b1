/*
 * Sends one zytjid to the getXSWillCorrectSTHomework path and returns, through ResultListener, an
 * isSuccess string plus an array of Data_sub items. Each item has id, px, fz and danr, all
 * strings. The items are read-only after parsing, since no setters exist.
 */
package melmetix.homework.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取学生待批阅试题
 */
@SuppressWarnings("all")
public class GetXSWillCorrectSTHomework {
    public static void execute(GetXSWillCorrectSTHomework.InParam inParam, GetXSWillCorrectSTHomework.ResultListener listener) {
        HttpMethod.post("/melmetix/homework/getXSWillCorrectSTHomework", inParam, GetXSWillCorrectSTHomework.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        @SerializedName("isSuccess")
        private String isSuccess;
        /**
         * Here "data" is an array, while GetXSWillCorrectFileHomework maps the same key to a
         * single object. Gson cannot parse either body into the other OutParam type.
         */
        @SerializedName("data")
        private ArrayList<Data_sub> data;

        public String get_isSuccess() {
            return isSuccess;
        }

        public ArrayList<Data_sub> get_data() {
            return data;
        }
    }

    public static class Data_sub implements Serializable {
        @SerializedName("id")
        private String id;
        /**
         * px is a string: compared as text, "10" sorts before "9", so numeric order needs
         * Integer.parseInt first.
         */
        @SerializedName("px")
        private String px;
        @SerializedName("fz")
        private String fz;
        @SerializedName("danr")
        private String danr;

        public String get_id() {
            return id;
        }

        public String get_px() {
            return px;
        }

        public String get_fz() {
            return fz;
        }

        public String get_danr() {
            return danr;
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
