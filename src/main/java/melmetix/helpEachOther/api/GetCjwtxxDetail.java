/*
 * Wraps one POST call to /melmetix/helpEachOther/getCjwtxxDetail. A caller fills an InParam with
 * id and logintype, then calls execute with a ResultListener. The request goes through
 * HttpMethod.post with OutParam.class as the reply type, and the listener receives the typed
 * OutParam. OutParam carries the isSuccess and msgCode strings and a nested Data holding wtbt and
 * wtnr.
 */
package melmetix.helpEachOther.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("all")
public class GetCjwtxxDetail {
    /**
     * Returns nothing, so any result reaches the caller only through the listener. The path
     * carries no host part.
     */
    public static void execute(GetCjwtxxDetail.InParam inParam, GetCjwtxxDetail.ResultListener listener) {
         HttpMethod.post("/melmetix/helpEachOther/getCjwtxxDetail", inParam, GetCjwtxxDetail.OutParam.class, listener);
    }

    /**
     * Binds the generic listener to OutParam, so callbacks receive the parsed reply without a
     * cast.
     */
    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    /**
     * Data must also stay Serializable, or Java serialization of an OutParam whose data field is
     * non-null fails.
     */
    public static class OutParam implements Serializable {
        /**
         * data
         */
        @SerializedName("data")
        private Data data;
        /**
         * isSuccess
         */
        @SerializedName("isSuccess")
        private String isSuccess;
        /**
         * msgCode
         */
        @SerializedName("msgCode")
        private String msgCode;

        public void set_data(Data data) {
            this.data = data;
        }

        public Data get_data() {
            return data;
        }

        /**
         * isSuccess is held as text, not a boolean, so callers must compare it as a string.
         */
        public void set_isSuccess(String isSuccess) {
            this.isSuccess = isSuccess;
        }

        public String get_isSuccess() {
            return isSuccess;
        }

        public void set_msgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        public String get_msgCode() {
            return msgCode;
        }
    }

    public static class Data implements Serializable {
        /**
         * wtbt
         */
        @SerializedName("wtbt")
        private String wtbt;
        /**
         * wtnr
         */
        @SerializedName("wtnr")
        private String wtnr;

        public void set_wtbt(String wtbt) {
            this.wtbt = wtbt;
        }

        public String get_wtbt() {
            return wtbt;
        }

        public void set_wtnr(String wtnr) {
            this.wtnr = wtnr;
        }

        public String get_wtnr() {
            return wtnr;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        /**
         * id
         */
        @SerializedName("id")
        private String id;
        /**
         * logintype
         */
        @SerializedName("logintype")
        private String logintype;

        public void set_id(String id) {
            this.id = id;
        }

        public String get_id() {
            return id;
        }

        public void set_logintype(String logintype) {
            this.logintype = logintype;
        }

        public String get_logintype() {
            return logintype;
        }
    }
}
