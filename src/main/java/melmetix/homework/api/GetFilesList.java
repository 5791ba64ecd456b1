/*
 * Lists items by posting loginid and fjdbh to getFilesList and parsing each element of the reply's
 * data array into a Data_sub. Each Data_sub carries eight strings for one item, starting with its
 * id. All of them can only be read back through getters.
 */
package melmetix.homework.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取云盘文件列表
 */
@SuppressWarnings("all")
public class GetFilesList {
    public static void execute(GetFilesList.InParam inParam, GetFilesList.ResultListener listener) {
        HttpMethod.post("/melmetix/homework/getFilesList", inParam, GetFilesList.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        @SerializedName("isSuccess")
        private String isSuccess;
        @SerializedName("data")
        private ArrayList<Data_sub> data;

        public String get_isSuccess() {
            return isSuccess;
        }

        public ArrayList<Data_sub> get_data() {
            return data;
        }
    }

    /**
     * Every field, including wjdx and xgsj, is a String. Any number or time they hold reaches the
     * caller as text, for example a JSON 1024 becomes "1024", and must be converted there.
     */
    public static class Data_sub implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("wjmc")
        private String wjmc;
        @SerializedName("wjgs")
        private String wjgs;
        @SerializedName("wjdx")
        private String wjdx;
        @SerializedName("xgsj")
        private String xgsj;
        @SerializedName("sywj")
        private String sywj;
        @SerializedName("sc")
        private String sc;
        @SerializedName("wjlj")
        private String wjlj;

        public String get_id() {
            return id;
        }

        public String get_wjmc() {
            return wjmc;
        }

        public String get_wjgs() {
            return wjgs;
        }

        public String get_wjdx() {
            return wjdx;
        }

        public String get_xgsj() {
            return xgsj;
        }

        public String get_sywj() {
            return sywj;
        }

        public String get_sc() {
            return sc;
        }

        public String get_wjlj() {
            return wjlj;
        }
    }

    /**
     * fjdbh has no default, so an unset value is passed to HttpMethod.post as null alongside
     * loginid.
     */
    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("loginid")
        private String loginid;
        @SerializedName("fjdbh")
        private String fjdbh;

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }

        public String get_loginid() {
            return loginid;
        }

        public void set_fjdbh(String fjdbh) {
            this.fjdbh = fjdbh;
        }

        public String get_fjdbh() {
            return fjdbh;
        }
    }
}
