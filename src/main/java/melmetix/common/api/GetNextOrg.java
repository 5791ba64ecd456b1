/*
 * Wraps one POST call to getNextOrg. The caller sets parentid in InParam and calls execute with a
 * ResultListener. The reply's Data holds a content list of Content_sub entries, the same shape
 * GetProvince and GetSchoolList return.
 */
package melmetix.common.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.common.entity.Content_sub;

/**
 * 获取下级地区
 */
@SuppressWarnings("all")
public class GetNextOrg {
    public static void execute(GetNextOrg.InParam inParam, GetNextOrg.ResultListener listener) {
        // Only forwards to HttpMethod.post with OutParam.class as the reply type. It returns void.
        HttpMethod.post("/melmetix/common/getNextOrg", inParam, GetNextOrg.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        @SerializedName("data")
        private Data data;
        /**
         * String-typed success flag; it is null when missing.
         */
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
        @SerializedName("content")
        private ArrayList<Content_sub> content;

        /**
         * Returns the held list, not a copy. It is null if the reply has no content key.
         */
        public ArrayList<Content_sub> get_content() {
            return content;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        /**
         * Same key as GetSchoolList's single request field.
         */
        @SerializedName("parentid")
        private String parentid;

        public void set_parentid(String parentid) {
            this.parentid = parentid;
        }
    }
}
