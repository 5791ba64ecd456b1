/*
 * Posts seven fields, bjmc, bjxz, id, lsid, nj, rxnf and sfgsxx, to the createClass endpoint and
 * reads back isSuccess and msgCode. InParam is write-only from Java, with setters and no getters.
 * Five of its keys, bjmc, bjxz, nj, rxnf and sfgsxx, match fields of GetClassInfoByClassId.Data.
 * Values read there can be passed straight into these setters.
 */
package melmetix.classmanager.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 新建或修改班级
 */
@SuppressWarnings("all")
public class CreateClass {
    public static void execute(CreateClass.InParam inParam, CreateClass.ResultListener listener) {
        HttpMethod.post("/melmetix/classmanager/createClass", inParam, CreateClass.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    /**
     * The reply maps no data key, so the outcome is reported only through the isSuccess and
     * msgCode strings.
     */
    public static class OutParam implements Serializable {
        @SerializedName("isSuccess")
        private String isSuccess;
        @SerializedName("msgCode")
        private String msgCode;

        public String get_isSuccess() {
            return isSuccess;
        }

        public String get_msgCode() {
            return msgCode;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("bjmc")
        private String bjmc;
        @SerializedName("bjxz")
        private String bjxz;
        @SerializedName("id")
        private String id;
        @SerializedName("lsid")
        private String lsid;
        @SerializedName("nj")
        private String nj;
        /**
         * rxnf and nj are strings here, matching their types in GetClassInfoByClassId.Data, so no
         * conversion is needed when copying between the two.
         */
        @SerializedName("rxnf")
        private String rxnf;
        @SerializedName("sfgsxx")
        private String sfgsxx;

        public void set_bjmc(String bjmc) {
            this.bjmc = bjmc;
        }

        public void set_bjxz(String bjxz) {
            this.bjxz = bjxz;
        }

        public void set_id(String id) {
            this.id = id;
        }

        public void set_lsid(String lsid) {
            this.lsid = lsid;
        }

        public void set_nj(String nj) {
            this.nj = nj;
        }

        public void set_rxnf(String rxnf) {
            this.rxnf = rxnf;
        }

        public void set_sfgsxx(String sfgsxx) {
            this.sfgsxx = sfgsxx;
        }
    }
}
