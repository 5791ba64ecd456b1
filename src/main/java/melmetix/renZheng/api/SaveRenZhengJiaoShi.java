/*
 * Posts bb, loginid, rzzt and xm to the saveRenZhengJiaoShi path and delivers an OutParam with
 * data, isSuccess and msgCode, all Strings. Among the renZheng requests here, it is the only one
 * whose InParam carries rzzt and bb, names that also appear in the Data returned by
 * GetRenZhengZhuangTai. Fill InParam through its setters, then call execute.
 */
package melmetix.renZheng.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 提交认证申请
 */
@SuppressWarnings("all")
public class SaveRenZhengJiaoShi {
    public static void execute(SaveRenZhengJiaoShi.InParam inParam, SaveRenZhengJiaoShi.ResultListener listener) {
        HttpMethod.post("/melmetix/renZheng/saveRenZhengJiaoShi", inParam, SaveRenZhengJiaoShi.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        @SerializedName("data")
        private String data;
        @SerializedName("isSuccess")
        private String isSuccess;
        @SerializedName("msgCode")
        private String msgCode;

        public String get_data() {
            return data;
        }

        public String get_isSuccess() {
            return isSuccess;
        }

        public String get_msgCode() {
            return msgCode;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        /**
         * All four inputs are Strings set independently, and any setter not called leaves that
         * field null in the request object.
         */
        @SerializedName("bb")
        private String bb;
        @SerializedName("loginid")
        private String loginid;
        @SerializedName("rzzt")
        private String rzzt;
        @SerializedName("xm")
        private String xm;

        public void set_bb(String bb) {
            this.bb = bb;
        }

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }

        public void set_rzzt(String rzzt) {
            this.rzzt = rzzt;
        }

        public void set_xm(String xm) {
            this.xm = xm;
        }
    }
}
