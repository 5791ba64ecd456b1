/*
 * Wraps one POST call to createFeedBack. The caller fills InParam with four strings and a list of
 * YjfkfjbList_sub, then calls execute with a ResultListener. The reply carries only an isSuccess
 * string.
 */
package melmetix.feedback.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.feedback.entity.YjfkfjbList_sub;

/**
 * 提交意见反馈
 */
@SuppressWarnings("all")
public class CreateFeedBack {
    public static void execute(CreateFeedBack.InParam inParam, CreateFeedBack.ResultListener listener) {
        // Only delegates to HttpMethod.post with OutParam.class as the reply type. It returns
        // void.
        HttpMethod.post("/melmetix/feedback/createFeedBack", inParam, CreateFeedBack.OutParam.class, listener);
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
        @SerializedName("fklx")
        private String fklx;
        @SerializedName("loginid")
        private String loginid;
        @SerializedName("lxfs")
        private String lxfs;
        /**
         * Uses the same YjfkfjbList_sub type that GetFeedBackDetail's reply returns, so entries
         * built with that class's setters are sent here.
         */
        @SerializedName("yjfkfjbList")
        private ArrayList<YjfkfjbList_sub> yjfkfjbList;
        @SerializedName("yjnr")
        private String yjnr;

        public void set_fklx(String fklx) {
            this.fklx = fklx;
        }

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }

        public void set_lxfs(String lxfs) {
            this.lxfs = lxfs;
        }

        /**
         * Stores the caller's list object itself, not a copy, so changes made to that list after
         * this call show up in this InParam.
         */
        public void set_yjfkfjbList(ArrayList<YjfkfjbList_sub> yjfkfjbList) {
            this.yjfkfjbList = yjfkfjbList;
        }

        public void set_yjnr(String yjnr) {
            this.yjnr = yjnr;
        }
    }
}
