/*
 * Posts an id and a loginid to the getTongGuoRenZheng path and delivers an OutParam with data and
 * isSuccess, both Strings. The class holds no state, so each execute call stands alone and needs
 * its InParam filled first.
 */
package melmetix.renZheng.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 通过认证
 */
@SuppressWarnings("all")
public class GetTongGuoRenZheng {
    public static void execute(GetTongGuoRenZheng.InParam inParam, GetTongGuoRenZheng.ResultListener listener) {
        HttpMethod.post("/melmetix/renZheng/getTongGuoRenZheng", inParam, GetTongGuoRenZheng.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        /**
         * data is a plain String here, not a nested object, so any structure inside it is left for
         * the caller to read.
         */
        @SerializedName("data")
        private String data;
        @SerializedName("isSuccess")
        private String isSuccess;

        public String get_data() {
            return data;
        }

        public String get_isSuccess() {
            return isSuccess;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("id")
        private String id;
        @SerializedName("loginid")
        private String loginid;

        public void set_id(String id) {
            this.id = id;
        }

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }
    }
}
