/*
 * Sends one POST to the renZheng getGuanLiYuanRenZheng path, carrying a loginid and an xm, and
 * hands the reply to a listener typed on OutParam. The caller fills InParam through its setters
 * and then calls execute. The class has no static fields, so nothing carries over from one call to
 * the next.
 */
package melmetix.renZheng.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 申请管理员认证
 */
@SuppressWarnings("all")
public class GetGuanLiYuanRenZheng {
    public static void execute(GetGuanLiYuanRenZheng.InParam inParam, GetGuanLiYuanRenZheng.ResultListener listener) {
        // OutParam.class is passed so the reply can be built as an OutParam, whose data and
        // msgCode are both plain Strings.
        HttpMethod.post("/melmetix/renZheng/getGuanLiYuanRenZheng", inParam, GetGuanLiYuanRenZheng.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        @SerializedName("data")
        private String data;
        @SerializedName("msgCode")
        private String msgCode;

        public String get_data() {
            return data;
        }

        public String get_msgCode() {
            return msgCode;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("loginid")
        private String loginid;
        @SerializedName("xm")
        private String xm;

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }

        public void set_xm(String xm) {
            this.xm = xm;
        }
    }
}
