/*
 * Posts loginid to getClassListForT. The listener receives an OutParam whose data wraps a further
 * object, Data, which holds the bjxxList of BjxxList_sub entries. Reaching that list takes two
 * steps, get_data().get_bjxxList(), and either step yields null if its key is absent.
 */
package melmetix.homework.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.homework.entity.BjxxList_sub;

/**
 * 获取教师的班级列表
 */
@SuppressWarnings("all")
public class GetClassListForT {
    public static void execute(GetClassListForT.InParam inParam, GetClassListForT.ResultListener listener) {
        HttpMethod.post("/melmetix/homework/getClassListForT", inParam, GetClassListForT.OutParam.class, listener);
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
     * Mirrors the nested JSON object under data; bjxxList is its only field.
     */
    public static class Data implements Serializable {
        @SerializedName("bjxxList")
        private ArrayList<BjxxList_sub> bjxxList;

        public ArrayList<BjxxList_sub> get_bjxxList() {
            return bjxxList;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("loginid")
        private String loginid;

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }

        public String get_loginid() {
            return loginid;
        }
    }
}
