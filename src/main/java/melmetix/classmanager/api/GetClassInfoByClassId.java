/*
 * Posts one classid to the getClassInfoByClassId endpoint and maps the reply into OutParam. Its
 * data object holds seven strings: bjewm, bjm, bjmc, bjxz, nj, rxnf and sfgsxx. InParam has a
 * setter and no getter, and Data has getters and no setters, so the request is only built in Java
 * and the reply is only read.
 */
package melmetix.classmanager.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 获取班级信息
 */
@SuppressWarnings("all")
public class GetClassInfoByClassId {
    public static void execute(GetClassInfoByClassId.InParam inParam, GetClassInfoByClassId.ResultListener listener) {
        HttpMethod.post("/melmetix/classmanager/getClassInfoByClassId", inParam, GetClassInfoByClassId.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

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
     * Five of these keys share names and String types with CreateClass.InParam, which lets callers
     * copy them across without conversion. bjewm and bjm appear only in this reply.
     */
    public static class Data implements Serializable {
        @SerializedName("bjewm")
        private String bjewm;
        @SerializedName("bjm")
        private String bjm;
        @SerializedName("bjmc")
        private String bjmc;
        @SerializedName("bjxz")
        private String bjxz;
        @SerializedName("nj")
        private String nj;
        @SerializedName("rxnf")
        private String rxnf;
        @SerializedName("sfgsxx")
        private String sfgsxx;

        public String get_bjewm() {
            return bjewm;
        }

        public String get_bjm() {
            return bjm;
        }

        public String get_bjmc() {
            return bjmc;
        }

        public String get_bjxz() {
            return bjxz;
        }

        public String get_nj() {
            return nj;
        }

        public String get_rxnf() {
            return rxnf;
        }

        public String get_sfgsxx() {
            return sfgsxx;
        }
    }

    /**
     * classid is the only request key; if set_classid is never called, the field stays null.
     */
    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("classid")
        private String classid;

        public void set_classid(String classid) {
            this.classid = classid;
        }
    }
}
