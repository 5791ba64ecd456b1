/*
 * Posts loginid, bb and ids to the addRenZhengJiaoShi path. Its OutParam carries only a msgCode
 * and no success flag, so callers can judge the outcome only from that code. DelRenZhengJiaoShi
 * sends the same loginid and bb keys but one id instead of ids.
 */
package melmetix.renZheng.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 添加帮我认证的教师
 */
@SuppressWarnings("all")
public class AddRenZhengJiaoShi {
    public static void execute(AddRenZhengJiaoShi.InParam inParam, AddRenZhengJiaoShi.ResultListener listener) {
        HttpMethod.post("/melmetix/renZheng/addRenZhengJiaoShi", inParam, AddRenZhengJiaoShi.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        @SerializedName("msgCode")
        private String msgCode;

        public String get_msgCode() {
            return msgCode;
        }
    }

    /**
     * ids is a single String, and this class applies no format to it. The caller builds whatever
     * text goes in.
     */
    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("bb")
        private String bb;
        @SerializedName("ids")
        private String ids;
        @SerializedName("loginid")
        private String loginid;

        public void set_bb(String bb) {
            this.bb = bb;
        }

        public void set_ids(String ids) {
            this.ids = ids;
        }

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }
    }
}
