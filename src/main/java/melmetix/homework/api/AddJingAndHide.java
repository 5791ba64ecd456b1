/*
 * Wraps the POST to /melmetix/homework/addJingAndHide. InParam carries loginid, zyid and two
 * settings, sfjj and sfyc, each with a getter and a setter, and the reply is only an isSuccess
 * string. Both settings travel in one request, so a caller changing only one must still decide
 * what to send for the other; an unset one goes as null.
 */
package melmetix.homework.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 设置作业精华/隐藏
 */
@SuppressWarnings("all")
public class AddJingAndHide {
    /**
     * Hands path, input, OutParam class and listener to HttpMethod.post.
     */
    public static void execute(AddJingAndHide.InParam inParam, AddJingAndHide.ResultListener listener) {
        HttpMethod.post("/melmetix/homework/addJingAndHide", inParam, AddJingAndHide.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        @SerializedName("isSuccess")
        private String isSuccess;

        public String get_isSuccess() {
            return isSuccess;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("loginid")
        private String loginid;
        /**
         * zyid matches the key exposed by Zy_sub on the home page reply.
         */
        @SerializedName("zyid")
        private String zyid;
        @SerializedName("sfjj")
        private String sfjj;
        @SerializedName("sfyc")
        private String sfyc;

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }

        public String get_loginid() {
            return loginid;
        }

        public void set_zyid(String zyid) {
            this.zyid = zyid;
        }

        public String get_zyid() {
            return zyid;
        }

        public void set_sfjj(String sfjj) {
            this.sfjj = sfjj;
        }

        public String get_sfjj() {
            return sfjj;
        }

        public void set_sfyc(String sfyc) {
            this.sfyc = sfyc;
        }

        public String get_sfyc() {
            return sfyc;
        }
    }
}
