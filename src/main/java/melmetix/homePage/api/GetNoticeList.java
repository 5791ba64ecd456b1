/*
 * Wraps the POST to /melmetix/homePage/getNoticeList, sending loginid and userType. In the reply,
 * data is a JSON array mapped to a list of Data_sub, each holding one nr string, alongside
 * isSuccess and msgCode.
 */
package melmetix.homePage.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取通知列表
 */
@SuppressWarnings("all")
public class GetNoticeList {
    /**
     * Forwards to HttpMethod.post with this endpoint's path and OutParam as the target class.
     */
    public static void execute(GetNoticeList.InParam inParam, GetNoticeList.ResultListener listener) {
        HttpMethod.post("/melmetix/homePage/getNoticeList", inParam, GetNoticeList.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    /**
     * Here data is an array, not an object as in GetWthdList, so its element type Data_sub is
     * declared in this class.
     */
    public static class OutParam implements Serializable {
        @SerializedName("data")
        private ArrayList<Data_sub> data;
        @SerializedName("isSuccess")
        private String isSuccess;
        @SerializedName("msgCode")
        private String msgCode;

        public ArrayList<Data_sub> get_data() {
            return data;
        }

        public String get_isSuccess() {
            return isSuccess;
        }

        public String get_msgCode() {
            return msgCode;
        }
    }

    /**
     * Holds a single nr string; the getter returns null if an element lacks that key.
     */
    public static class Data_sub implements Serializable {
        @SerializedName("nr")
        private String nr;

        public String get_nr() {
            return nr;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("loginid")
        private String loginid;
        @SerializedName("userType")
        private String userType;

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }

        public void set_userType(String userType) {
            this.userType = userType;
        }
    }
}
