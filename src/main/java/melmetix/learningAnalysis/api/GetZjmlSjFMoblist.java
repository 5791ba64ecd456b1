/*
 * Posts nj and cb and receives a three-level nested list through the caller's listener: data is a
 * list of Data_sub, each holding a list of Zsdysjlist_sub, each holding a list of Zxsjlist_sub
 * with sjid and sjmc strings. execute forwards everything to HttpMethod.post.
 */
package melmetix.learningAnalysis.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.learningAnalysis.entity.Zsdysjlist_sub;

/**
 * 获取章节目录下的试卷
 */
@SuppressWarnings("all")
public class GetZjmlSjFMoblist {
    public static void execute(GetZjmlSjFMoblist.InParam inParam, GetZjmlSjFMoblist.ResultListener listener) {
        HttpMethod.post("/melmetix/learningAnalysis/getZjmlSjFMoblist", inParam, GetZjmlSjFMoblist.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        @SerializedName("isSuccess")
        private String isSuccess;
        /**
         * Typed as a list rather than an object, so the reply's data key must be a JSON array
         * here, unlike the data objects in GetSttglfxFMob and its siblings.
         */
        @SerializedName("data")
        private ArrayList<Data_sub> data;

        public String get_isSuccess() {
            return isSuccess;
        }

        public ArrayList<Data_sub> get_data() {
            return data;
        }
    }

    public static class Data_sub implements Serializable {
        @SerializedName("zsdysjlist")
        private ArrayList<Zsdysjlist_sub> zsdysjlist;

        public ArrayList<Zsdysjlist_sub> get_zsdysjlist() {
            return zsdysjlist;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("nj")
        private String nj;
        @SerializedName("cb")
        private String cb;

        public void set_nj(String nj) {
            this.nj = nj;
        }

        public String get_nj() {
            return nj;
        }

        public void set_cb(String cb) {
            this.cb = cb;
        }

        public String get_cb() {
            return cb;
        }
    }
}
