/*
 * Wraps one POST call to getStudentList. The caller sets any of InParam's seven string fields and
 * calls execute with a ResultListener. The reply's Data carries a list of XslbList_sub entries.
 * Every field maps to a JSON key through @SerializedName.
 */
package melmetix.classmanager.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.classmanager.entity.XslbList_sub;

/**
 * 获取班级学生列表
 */
@SuppressWarnings("all")
public class GetStudentList {
    public static void execute(GetStudentList.InParam inParam, GetStudentList.ResultListener listener) {
        // Only delegates to HttpMethod.post, passing OutParam.class as the reply type. The method
        // returns void.
        HttpMethod.post("/melmetix/classmanager/getStudentList", inParam, GetStudentList.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        @SerializedName("data")
        private Data data;
        /**
         * String-typed, so success is judged by comparing text. It stays null when missing.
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
        @SerializedName("xslbList")
        private ArrayList<XslbList_sub> xslbList;

        public ArrayList<XslbList_sub> get_xslbList() {
            // Returns the stored list directly, not a copy. It is null when the reply has no
            // xslbList key.
            return xslbList;
        }
    }

    /**
     * Each of the seven fields has its own setter and none has a getter. A field the caller never
     * sets stays null. The keys phonenum, sex, username and xszt are the same keys XslbList_sub
     * reads from each entry of the reply.
     */
    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("bjfzid")
        private String bjfzid;
        /**
         * The same classid key is also sent by RemoveClass and RemoveStudent.
         */
        @SerializedName("classid")
        private String classid;
        @SerializedName("logintype")
        private String logintype;
        @SerializedName("phonenum")
        private String phonenum;
        @SerializedName("sex")
        private String sex;
        @SerializedName("username")
        private String username;
        @SerializedName("xszt")
        private String xszt;

        public void set_bjfzid(String bjfzid) {
            this.bjfzid = bjfzid;
        }

        public void set_classid(String classid) {
            this.classid = classid;
        }

        public void set_logintype(String logintype) {
            this.logintype = logintype;
        }

        public void set_phonenum(String phonenum) {
            this.phonenum = phonenum;
        }

        public void set_sex(String sex) {
            this.sex = sex;
        }

        public void set_username(String username) {
            this.username = username;
        }

        public void set_xszt(String xszt) {
            this.xszt = xszt;
        }
    }
}
