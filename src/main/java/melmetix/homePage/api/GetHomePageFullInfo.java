/*
 * Wraps one HTTP POST that fetches every home-page section in a single call. The caller fills an
 * InParam with a login id and an sfls value and passes it to execute with a ResultListener.
 * HttpMethod posts it to the fixed path and delivers an OutParam built from the response. Fields
 * on both sides map to JSON keys through their @SerializedName annotations.
 */
package melmetix.homePage.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.homePage.entity.Dnlzt;
import melmetix.homePage.entity.Gglist_sub;
import melmetix.homePage.entity.Hxbz;
import melmetix.homePage.entity.Qfjc;
import melmetix.homePage.entity.Spzx;
import melmetix.homePage.entity.Xycs;
import melmetix.homePage.entity.Zmkj;
import melmetix.homePage.entity.Zy;
import melmetix.homePage.entity.Zyzx;

public class GetHomePageFullInfo {
    /**
     * Returns nothing; the result comes only through callback, and OutParam.class tells HttpMethod
     * which type to build from the response.
     */
    public static void execute(InParam inParam, ResultListener callback) {
        HttpMethod.<OutParam> post("/melmetix/homePage/getHomePageFullInfo", inParam, OutParam.class,
                callback);
    }

    /**
     * Request payload; each field travels under the key named by its annotation.
     */
    public static class InParam extends HttpMethod.ParamBase {
        public InParam(){
        }
        @SerializedName("loginid")
        private String loginid;
        public void set_loginid(String v) {
            this.loginid = v;
        }

        public String get_loginid() {
            return this.loginid;
        }
        /**
         * Kept as a string like loginid and sent as given, with no check here.
         */
        @SerializedName("sfls")
        private String sfls;
        public void set_sfls(String v) {
            this.sfls = v;
        }

        public String get_sfls() {
            return this.sfls;
        }
    }

    /**
     * Narrows the generic listener to OutParam so callers don't have to repeat the type argument.
     */
    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {
    }

    /**
     * Response model with one field per home-page section. It is Serializable, so it can be stored
     * or passed on as a whole, as long as the nested entity types are serializable too.
     */
    public static class OutParam implements Serializable {
        public OutParam(){
        }
        /**
         * Any section that is never set stays null, so callers should check each getter before
         * using it.
         */
        @SerializedName("zy")
        private Zy zy;
        public void set_zy(Zy v) {
            this.zy = v;
        }

        public Zy get_zy() {
            return this.zy;
        }
        @SerializedName("spzx")
        private Spzx spzx;
        public void set_spzx(Spzx v) {
            this.spzx = v;
        }

        public Spzx get_spzx() {
            return this.spzx;
        }
        @SerializedName("hxbz")
        private Hxbz hxbz;
        public void set_hxbz(Hxbz v) {
            this.hxbz = v;
        }

        public Hxbz get_hxbz() {
            return this.hxbz;
        }
        @SerializedName("xycs")
        private Xycs xycs;
        public void set_xycs(Xycs v) {
            this.xycs = v;
        }

        public Xycs get_xycs() {
            return this.xycs;
        }
        @SerializedName("zyzx")
        private Zyzx zyzx;
        public void set_zyzx(Zyzx v) {
            this.zyzx = v;
        }

        public Zyzx get_zyzx() {
            return this.zyzx;
        }
        @SerializedName("zmkj")
        private Zmkj zmkj;
        public void set_zmkj(Zmkj v) {
            this.zmkj = v;
        }

        public Zmkj get_zmkj() {
            return this.zmkj;
        }
        @SerializedName("dnlzt")
        private Dnlzt dnlzt;
        public void set_dnlzt(Dnlzt v) {
            this.dnlzt = v;
        }

        public Dnlzt get_dnlzt() {
            return this.dnlzt;
        }
        @SerializedName("qfjc")
        private Qfjc qfjc;
        public void set_qfjc(Qfjc v) {
            this.qfjc = v;
        }

        public Qfjc get_qfjc() {
            return this.qfjc;
        }
        /**
         * The only section that holds a list; its entries come in the order the response gives
         * them.
         */
        @SerializedName("gglist")
        private ArrayList<Gglist_sub> gglist;
        public void set_gglist(ArrayList<Gglist_sub> v) {
            this.gglist = v;
        }

        public ArrayList<Gglist_sub> get_gglist() {
            return this.gglist;
        }
    }
}
