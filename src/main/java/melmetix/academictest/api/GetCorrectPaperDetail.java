/*
 * Posts one id to the getCorrectPaperDetail endpoint and reads back OutParam, whose data object
 * wraps a single stlist array of Stlist_sub. That is the same element type GetPaperDetailForS
 * returns. The response classes have only getters, so Gson fills them from the JSON keys named in
 * @SerializedName.
 */
package melmetix.academictest.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.academictest.entity.Stlist_sub;

/**
 * 获取待批改试卷详情
 */
@SuppressWarnings("all")
public class GetCorrectPaperDetail {
    public static void execute(GetCorrectPaperDetail.InParam inParam, GetCorrectPaperDetail.ResultListener listener) {
        HttpMethod.post("/melmetix/academictest/getCorrectPaperDetail", inParam, GetCorrectPaperDetail.OutParam.class, listener);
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

        /**
         * Data here is only a wrapper, so reaching the items takes get_data().get_stlist(). Either
         * step can yield null if its key is absent from the reply.
         */
        public Data get_data() {
            return data;
        }
    }

    public static class Data implements Serializable {
        @SerializedName("stlist")
        private ArrayList<Stlist_sub> stlist;

        public ArrayList<Stlist_sub> get_stlist() {
            return stlist;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("id")
        private String id;

        public void set_id(String id) {
            this.id = id;
        }

        public String get_id() {
            return id;
        }
    }
}
