/*
 * Wraps the POST to /melmetix/helpEachOther/getZJJSList, which takes only a loginid. Under data,
 * the reply returns two user lists: zjqzjsList as ZjqzjsList_sub items and qgzjList as
 * QgzjList_sub items. Both element types map the same three keys (loginid, picture and username),
 * so the lists differ only by the JSON key they are read from.
 */
package melmetix.helpEachOther.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.helpEachOther.entity.QgzjList_sub;
import melmetix.helpEachOther.entity.ZjqzjsList_sub;

/**
 * 获取求助教师列表
 */
@SuppressWarnings("all")
public class GetZJJSList {
    /**
     * Passes the path, the input, the OutParam class and the listener straight to HttpMethod.post;
     * the reply reaches the caller only through the listener.
     */
    public static void execute(GetZJJSList.InParam inParam, GetZJJSList.ResultListener listener) {
        HttpMethod.post("/melmetix/helpEachOther/getZJJSList", inParam, GetZJJSList.OutParam.class, listener);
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

    /**
     * Each list getter returns null when its key is absent from the reply, and an empty list when
     * the JSON array is empty, so both cases need handling.
     */
    public static class Data implements Serializable {
        @SerializedName("zjqzjsList")
        private ArrayList<ZjqzjsList_sub> zjqzjsList;
        @SerializedName("qgzjList")
        private ArrayList<QgzjList_sub> qgzjList;

        public ArrayList<ZjqzjsList_sub> get_zjqzjsList() {
            return zjqzjsList;
        }

        public ArrayList<QgzjList_sub> get_qgzjList() {
            return qgzjList;
        }
    }

    /**
     * Only one field; a call made without set_loginid sends it as null.
     */
    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("loginid")
        private String loginid;

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }
    }
}
