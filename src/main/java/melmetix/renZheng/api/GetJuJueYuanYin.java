/*
 * Posts an id and a loginid to the getJuJueYuanYin path and delivers the reply as an OutParam
 * whose data is a nested Data object carrying a single yy string. The reply is read in two steps:
 * get_data() first, then get_yy().
 */
package melmetix.renZheng.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 获取拒绝认证原因
 */
@SuppressWarnings("all")
public class GetJuJueYuanYin {
    public static void execute(GetJuJueYuanYin.InParam inParam, GetJuJueYuanYin.ResultListener listener) {
        HttpMethod.post("/melmetix/renZheng/getJuJueYuanYin", inParam, GetJuJueYuanYin.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        @SerializedName("data")
        private Data data;
        @SerializedName("isSuccess")
        private String isSuccess;

        /**
         * Returns null if data was never filled, so check it before calling get_yy() on it;
         * get_yy() likewise returns null for an unfilled yy.
         */
        public Data get_data() {
            return data;
        }

        public String get_isSuccess() {
            return isSuccess;
        }
    }

    public static class Data implements Serializable {
        @SerializedName("yy")
        private String yy;

        public String get_yy() {
            return yy;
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
