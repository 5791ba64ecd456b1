/*
 * Posts paging and filter values to the getRenZhengJiaoShi path and receives an OutParam whose
 * Data wraps a list of LsrzxxList_sub rows. Callers set flag, loginid, page, phonenum and rows on
 * InParam, call execute, and read the list through get_data().get_lsrzxxList(). No state is shared
 * between calls.
 */
package melmetix.renZheng.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.renZheng.entity.LsrzxxList_sub;

/**
 * 获取已认证教师列表
 */
@SuppressWarnings("all")
public class GetRenZhengJiaoShi {
    public static void execute(GetRenZhengJiaoShi.InParam inParam, GetRenZhengJiaoShi.ResultListener listener) {
        HttpMethod.post("/melmetix/renZheng/getRenZhengJiaoShi", inParam, GetRenZhengJiaoShi.OutParam.class, listener);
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

    public static class Data implements Serializable {
        @SerializedName("lsrzxxList")
        private ArrayList<LsrzxxList_sub> lsrzxxList;

        /**
         * Returns null if lsrzxxList was never filled, which is not the same as an empty list, so
         * iteration needs a null check first.
         */
        public ArrayList<LsrzxxList_sub> get_lsrzxxList() {
            return lsrzxxList;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("flag")
        private String flag;
        @SerializedName("loginid")
        private String loginid;
        /**
         * page and rows are Strings, so numeric paging values must be turned into text first; for
         * example, page 3 with 20 rows is set as "3" and "20".
         */
        @SerializedName("page")
        private String page;
        @SerializedName("phonenum")
        private String phonenum;
        @SerializedName("rows")
        private String rows;

        public void set_flag(String flag) {
            this.flag = flag;
        }

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }

        public void set_page(String page) {
            this.page = page;
        }

        public void set_phonenum(String phonenum) {
            this.phonenum = phonenum;
        }

        public void set_rows(String rows) {
            this.rows = rows;
        }
    }
}
