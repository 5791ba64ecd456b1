/*
 * Wraps the POST to /melmetix/homePage/getHomePageFullInfoForT. InParam carries loginid and sfls,
 * plus page and rows as strings. The reply maps five top-level keys straight onto OutParam: four
 * lists of Dpsj_sub, Spzx_sub, Xycs_sub and Zy_sub, and one Zyzx object. Unlike the helpEachOther
 * calls, it has no data wrapper and no isSuccess field, so OutParam exposes no success indicator
 * of its own.
 */
package melmetix.homePage.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.homePage.entity.Dpsj_sub;
import melmetix.homePage.entity.Spzx_sub;
import melmetix.homePage.entity.Xycs_sub;
import melmetix.homePage.entity.Zy_sub;
import melmetix.homePage.entity.Zyzx;

/**
 * 获取老师首页信息
 */
@SuppressWarnings("all")
public class GetHomePageFullInfoForT {
    /**
     * Hands path, input, OutParam class and listener to HttpMethod.post; the listener gets the
     * mapped OutParam.
     */
    public static void execute(GetHomePageFullInfoForT.InParam inParam, GetHomePageFullInfoForT.ResultListener listener) {
        HttpMethod.post("/melmetix/homePage/getHomePageFullInfoForT", inParam, GetHomePageFullInfoForT.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    /**
     * Each getter returns null when its key is missing from the reply, and an empty list when the
     * JSON array is empty.
     */
    public static class OutParam implements Serializable {
        @SerializedName("dpsj")
        private ArrayList<Dpsj_sub> dpsj;
        @SerializedName("spzx")
        private ArrayList<Spzx_sub> spzx;
        @SerializedName("xycs")
        private ArrayList<Xycs_sub> xycs;
        @SerializedName("zy")
        private ArrayList<Zy_sub> zy;
        @SerializedName("zyzx")
        private Zyzx zyzx;

        public ArrayList<Dpsj_sub> get_dpsj() {
            return dpsj;
        }

        public ArrayList<Spzx_sub> get_spzx() {
            return spzx;
        }

        public ArrayList<Xycs_sub> get_xycs() {
            return xycs;
        }

        public ArrayList<Zy_sub> get_zy() {
            return zy;
        }

        public Zyzx get_zyzx() {
            return zyzx;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("loginid")
        private String loginid;
        @SerializedName("sfls")
        private String sfls;
        /**
         * These keys are page and rows, not the pageNum and pageSize used by GetWthdList; the JSON
         * keys must match this endpoint exactly.
         */
        @SerializedName("page")
        private String page;
        @SerializedName("rows")
        private String rows;

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }

        public void set_sfls(String sfls) {
            this.sfls = sfls;
        }

        public void set_page(String page) {
            this.page = page;
        }

        public void set_rows(String rows) {
            this.rows = rows;
        }
    }
}
