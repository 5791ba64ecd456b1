/*
 * Wraps one POST call to getPbOrQxpbWt. The caller fills id, pbrid and/or qxpbrid in InParam and
 * calls execute with a ResultListener. The reply carries just isSuccess. Only the path sets this
 * apart from GetPbOrQxpbHd, whose request and reply have the same fields.
 */
package melmetix.helpEachOther.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 屏蔽或取消屏蔽问题
 */
@SuppressWarnings("all")
public class GetPbOrQxpbWt {
    public static void execute(GetPbOrQxpbWt.InParam inParam, GetPbOrQxpbWt.ResultListener listener) {
        // Forwards to HttpMethod.post with OutParam.class. It returns nothing itself.
        HttpMethod.post("/melmetix/helpEachOther/getPbOrQxpbWt", inParam, GetPbOrQxpbWt.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        /**
         * A String rather than a boolean. It stays null if the key is missing.
         */
        @SerializedName("isSuccess")
        private String isSuccess;

        public String get_isSuccess() {
            return isSuccess;
        }
    }

    /**
     * Sends the same three keys as GetPbOrQxpbHd. A field never set stays null.
     */
    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("id")
        private String id;
        @SerializedName("pbrid")
        private String pbrid;
        @SerializedName("qxpbrid")
        private String qxpbrid;

        public void set_id(String id) {
            this.id = id;
        }

        public void set_pbrid(String pbrid) {
            this.pbrid = pbrid;
        }

        public void set_qxpbrid(String qxpbrid) {
            this.qxpbrid = qxpbrid;
        }
    }
}
