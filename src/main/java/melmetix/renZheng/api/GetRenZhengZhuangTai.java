/*
 * Posts a loginid to the getRenZhengZhuangTai path and delivers an OutParam whose Data carries
 * three Strings: name, bb and rzzt. InParam carries just loginid, which must be set before execute
 * is called. The reply reaches the caller through the ResultListener, because execute itself
 * returns nothing.
 */
package melmetix.renZheng.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 获取认证状态
 */
@SuppressWarnings("all")
public class GetRenZhengZhuangTai {
    public static void execute(GetRenZhengZhuangTai.InParam inParam, GetRenZhengZhuangTai.ResultListener listener) {
        HttpMethod.post("/melmetix/renZheng/getRenZhengZhuangTai", inParam, GetRenZhengZhuangTai.OutParam.class, listener);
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
     * Data is reached through get_data(), which is null if data was never filled, and each of its
     * three getters likewise returns null for a field that was not filled.
     */
    public static class Data implements Serializable {
        @SerializedName("name")
        private String name;
        @SerializedName("bb")
        private String bb;
        /**
         * rzzt is kept as an opaque String here, with no parsing or checking in this class.
         */
        @SerializedName("rzzt")
        private String rzzt;

        public String get_name() {
            return name;
        }

        public String get_bb() {
            return bb;
        }

        public String get_rzzt() {
            return rzzt;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("loginid")
        private String loginid;

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }
    }
}
