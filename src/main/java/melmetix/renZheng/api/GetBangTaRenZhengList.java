/*
 * Fetches one page of a user list for a login id. It posts loginid, page and rows and returns an
 * OutParam with isSuccess and a Data wrapper. Unlike the my-package list requests, the list sits
 * one level down, inside Data under the key "userList", rather than directly under "rows".
 */
package melmetix.renZheng.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.renZheng.entity.UserList_sub;

/**
 * 获取请我帮他认证的教师列表
 */
@SuppressWarnings("all")
public class GetBangTaRenZhengList {
    public static void execute(GetBangTaRenZhengList.InParam inParam, GetBangTaRenZhengList.ResultListener listener) {
        HttpMethod.post("/melmetix/renZheng/getBangTaRenZhengList", inParam, GetBangTaRenZhengList.OutParam.class, listener);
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
     * The list is reached through get_data().get_userList(). Either step can return null if the
     * reply lacked that key.
     */
    public static class Data implements Serializable {
        @SerializedName("userList")
        private ArrayList<UserList_sub> userList;

        public ArrayList<UserList_sub> get_userList() {
            return userList;
        }
    }

    /**
     * page and rows are String fields, so numbers must be converted to text before the setters are
     * called.
     */
    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("loginid")
        private String loginid;
        @SerializedName("page")
        private String page;
        @SerializedName("rows")
        private String rows;

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }

        public void set_page(String page) {
            this.page = page;
        }

        public void set_rows(String rows) {
            this.rows = rows;
        }
    }
}
