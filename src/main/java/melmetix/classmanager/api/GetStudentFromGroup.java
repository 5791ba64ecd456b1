/*
 * Wraps one POST call to getStudentFromGroup. The caller puts an fzid into InParam and hands it to
 * execute with a ResultListener. The reply's Data holds a list of BjnxsList_sub entries, each
 * carrying a single loginid. Fields map to JSON keys through @SerializedName.
 */
package melmetix.classmanager.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.classmanager.entity.BjnxsList_sub;

/**
 * 获取分组内学生
 */
@SuppressWarnings("all")
public class GetStudentFromGroup {
    public static void execute(GetStudentFromGroup.InParam inParam, GetStudentFromGroup.ResultListener listener) {
        // Forwards to HttpMethod.post with OutParam.class as the expected reply type. Because it
        // returns void, the reply can only reach the caller through the listener.
        HttpMethod.post("/melmetix/classmanager/getStudentFromGroup", inParam, GetStudentFromGroup.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        @SerializedName("data")
        private Data data;
        /**
         * Text, not a boolean; it is null when the key is absent.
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
        @SerializedName("bjnxsList")
        private ArrayList<BjnxsList_sub> bjnxsList;

        /**
         * Hands back the stored list itself, so changes the caller makes to it are visible to
         * anyone else holding this Data. It is null if the reply lacks bjnxsList.
         */
        public ArrayList<BjnxsList_sub> get_bjnxsList() {
            return bjnxsList;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("fzid")
        private String fzid;

        public void set_fzid(String fzid) {
            this.fzid = fzid;
        }
    }
}
