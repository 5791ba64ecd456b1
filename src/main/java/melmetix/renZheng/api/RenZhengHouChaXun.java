/*
 * Posts a loginid to the renZhengHouChaXun path and receives an OutParam whose Data combines two
 * lists and a status string. fzrzxx holds Fzrzxx_sub rows and qtrzViewList holds QtrzViewList_sub
 * rows; both row types carry fzrzzt, id and phonenum, and the second adds username. The reply is
 * read through get_data() before either list can be reached.
 */
package melmetix.renZheng.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.renZheng.entity.Fzrzxx_sub;
import melmetix.renZheng.entity.QtrzViewList_sub;

/**
 * 获取认证信息
 */
@SuppressWarnings("all")
public class RenZhengHouChaXun {
    public static void execute(RenZhengHouChaXun.InParam inParam, RenZhengHouChaXun.ResultListener listener) {
        HttpMethod.post("/melmetix/renZheng/renZhengHouChaXun", inParam, RenZhengHouChaXun.OutParam.class, listener);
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
     * Either list may be null on its own if its key was never filled, so each needs its own null
     * check before iteration; rzzt is a separate String kept beside them.
     */
    public static class Data implements Serializable {
        @SerializedName("fzrzxx")
        private ArrayList<Fzrzxx_sub> fzrzxx;
        @SerializedName("qtrzViewList")
        private ArrayList<QtrzViewList_sub> qtrzViewList;
        @SerializedName("rzzt")
        private String rzzt;

        public ArrayList<Fzrzxx_sub> get_fzrzxx() {
            return fzrzxx;
        }

        public ArrayList<QtrzViewList_sub> get_qtrzViewList() {
            return qtrzViewList;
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
