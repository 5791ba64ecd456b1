/*
 * Posts loginid, bb and one id to the delRenZhengJiaoShi path and returns isSuccess and msgCode.
 * It mirrors AddRenZhengJiaoShi, except that it sends a single id and its reply also has a success
 * flag.
 */
package melmetix.renZheng.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 删除帮我认证的教师
 */
@SuppressWarnings("all")
public class DelRenZhengJiaoShi {
    public static void execute(DelRenZhengJiaoShi.InParam inParam, DelRenZhengJiaoShi.ResultListener listener) {
        HttpMethod.post("/melmetix/renZheng/delRenZhengJiaoShi", inParam, DelRenZhengJiaoShi.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    /**
     * Unlike AddRenZhengJiaoShi's reply, this one has an isSuccess String as well as the code.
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

    /**
     * The key here is "id", whereas the add request uses "ids", so the two InParam classes are not
     * interchangeable.
     */
    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("bb")
        private String bb;
        @SerializedName("id")
        private String id;
        @SerializedName("loginid")
        private String loginid;

        public void set_bb(String bb) {
            this.bb = bb;
        }

        public void set_id(String id) {
            this.id = id;
        }

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }
    }
}
