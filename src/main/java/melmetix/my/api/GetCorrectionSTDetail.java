/*
 * Posts a single stid to the getCorrectionSTDetail path and returns an OutParam with isSuccess and
 * a Data wrapper. Unlike most replies here, it has no msgCode. The Data holds a list of Stlist_sub
 * entries. Each entry nests option, knowledge-point and Xtlist_sub lists, and Xtlist_sub goes two
 * levels deeper through Xtjdlist_sub to Jdbzlist_sub.
 */
package melmetix.my.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.my.entity.Stlist_sub;

/**
 * 获取纠错试题详情
 */
@SuppressWarnings("all")
public class GetCorrectionSTDetail {
    public static void execute(GetCorrectionSTDetail.InParam inParam, GetCorrectionSTDetail.ResultListener listener) {
        HttpMethod.post("/melmetix/my/getCorrectionSTDetail", inParam, GetCorrectionSTDetail.OutParam.class, listener);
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
        @SerializedName("stlist")
        private ArrayList<Stlist_sub> stlist;

        /**
         * Returns the stored list itself rather than a copy, so changes made by a caller show up
         * in this Data. It is null unless the parsed reply filled it.
         */
        public ArrayList<Stlist_sub> get_stlist() {
            return stlist;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("stid")
        private String stid;

        public void set_stid(String stid) {
            this.stid = stid;
        }
    }
}
