/*
 * Loads the detail of one homework by posting loginid, zyid and zylx to getHomeworkDetail. The
 * reply's data object becomes Data, which combines scalar strings, one nested Zjmlxx object and
 * four lists of entity types shared with other requests here. For example, GetSTReportAnalysis
 * also uses Stlist_sub, and GetFileHomeworkReportList also uses Wjzystxxlist_sub. Data is the only
 * response class among these requests with a setter, set_gxfw, so a caller can change gxfw on the
 * parsed object before passing it on.
 */
package melmetix.homework.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.homework.entity.Stlist_sub;
import melmetix.homework.entity.Wjfjlist_sub;
import melmetix.homework.entity.Wjzystxxlist_sub;
import melmetix.homework.entity.Zybzxxlist_sub;

/**
 * 获取作业详情
 */
@SuppressWarnings("all")
public class GetHomeworkDetail {
    public static void execute(GetHomeworkDetail.InParam inParam, GetHomeworkDetail.ResultListener listener) {
        HttpMethod.post("/melmetix/homework/getHomeworkDetail", inParam, GetHomeworkDetail.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        @SerializedName("isSuccess")
        private String isSuccess;
        @SerializedName("data")
        private Data data;

        public String get_isSuccess() {
            return isSuccess;
        }

        public Data get_data() {
            return data;
        }
    }

    /**
     * Values such as stsl and zf stay Strings; a JSON 5 under stsl is read as "5" and must be
     * parsed before any count or arithmetic.
     */
    public static class Data implements Serializable {
        @SerializedName("zybt")
        private String zybt;
        @SerializedName("zynr")
        private String zynr;
        @SerializedName("zdfs")
        private String zdfs;
        @SerializedName("zf")
        private String zf;
        @SerializedName("stsl")
        private String stsl;
        @SerializedName("gxfw")
        private String gxfw;
        /**
         * A single nested object, not a list. It is null when the reply omits zjmlxx, so
         * get_zjmlxx().get_zmc() needs a null check first.
         */
        @SerializedName("zjmlxx")
        private Zjmlxx zjmlxx;
        @SerializedName("wjfjlist")
        private ArrayList<Wjfjlist_sub> wjfjlist;
        @SerializedName("wjzystxxlist")
        private ArrayList<Wjzystxxlist_sub> wjzystxxlist;
        @SerializedName("stlist")
        private ArrayList<Stlist_sub> stlist;
        @SerializedName("zybzxxlist")
        private ArrayList<Zybzxxlist_sub> zybzxxlist;

        public String get_zybt() {
            return zybt;
        }

        public String get_zynr() {
            return zynr;
        }

        public String get_zdfs() {
            return zdfs;
        }

        public String get_zf() {
            return zf;
        }

        public String get_stsl() {
            return stsl;
        }

        /**
         * Replaces the parsed gxfw in place. Because getters hand out this same Data object, every
         * holder of it sees the new value.
         */
        public void set_gxfw(String gxfw) {
            this.gxfw = gxfw;
        }

        public String get_gxfw() {
            return gxfw;
        }

        public Zjmlxx get_zjmlxx() {
            return zjmlxx;
        }

        public ArrayList<Wjfjlist_sub> get_wjfjlist() {
            return wjfjlist;
        }

        public ArrayList<Wjzystxxlist_sub> get_wjzystxxlist() {
            return wjzystxxlist;
        }

        public ArrayList<Stlist_sub> get_stlist() {
            return stlist;
        }

        public ArrayList<Zybzxxlist_sub> get_zybzxxlist() {
            return zybzxxlist;
        }
    }

    /**
     * Maps the nested zjmlxx object. Its nj and cb keys have the same names as the nj and cb
     * request fields of GetShareHomeworkList, and nj also appears in GetAllGroupList.Data_sub.
     */
    public static class Zjmlxx implements Serializable {
        @SerializedName("zid")
        private String zid;
        @SerializedName("zmc")
        private String zmc;
        @SerializedName("jid")
        private String jid;
        @SerializedName("jmc")
        private String jmc;
        @SerializedName("ksid")
        private String ksid;
        @SerializedName("ksmc")
        private String ksmc;
        @SerializedName("nj")
        private String nj;
        @SerializedName("cb")
        private String cb;

        public String get_zid() {
            return zid;
        }

        public String get_zmc() {
            return zmc;
        }

        public String get_jid() {
            return jid;
        }

        public String get_jmc() {
            return jmc;
        }

        public String get_ksid() {
            return ksid;
        }

        public String get_ksmc() {
            return ksmc;
        }

        public String get_nj() {
            return nj;
        }

        public String get_cb() {
            return cb;
        }
    }

    /**
     * The three values go out under the keys loginid, zyid and zylx; any left unset stay null.
     */
    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("loginid")
        private String loginid;
        @SerializedName("zyid")
        private String zyid;
        @SerializedName("zylx")
        private String zylx;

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

        public void set_zylx(String zylx) {
            this.zylx = zylx;
        }

        public String get_zylx() {
            return zylx;
        }
    }
}
