/*
 * Posts one classid to the getClassGroupList endpoint and maps the reply into OutParam, whose data
 * object wraps a contentList array of ContentList_sub. Here data is declared before isSuccess.
 * Gson matches JSON keys by name, so field order has no effect on parsing.
 */
package melmetix.classmanager.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.classmanager.entity.ContentList_sub;

/**
 * 获取班级分组列表
 */
@SuppressWarnings("all")
public class GetClassGroupList {
    public static void execute(GetClassGroupList.InParam inParam, GetClassGroupList.ResultListener listener) {
        HttpMethod.post("/melmetix/classmanager/getClassGroupList", inParam, GetClassGroupList.OutParam.class, listener);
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
        @SerializedName("contentList")
        private ArrayList<ContentList_sub> contentList;

        /**
         * Returns null when the reply lacks contentList, so get_data().get_contentList() needs a
         * null check at both steps.
         */
        public ArrayList<ContentList_sub> get_contentList() {
            return contentList;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("classid")
        private String classid;

        public void set_classid(String classid) {
            this.classid = classid;
        }
    }
}
