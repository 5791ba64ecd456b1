/*
 * Posts a loginid and an spid to the videolearning getExerciseList path and delivers an OutParam
 * whose data is a list of Data_sub pairs. Each Data_sub couples a Dtxx object with an Stxx object,
 * both types from the videolearning entity package. Fill InParam before execute and read the pairs
 * through get_data().
 */
package melmetix.videolearning.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.videolearning.entity.Dtxx;
import melmetix.videolearning.entity.Stxx;

/**
 * 获取视频配套练习
 */
@SuppressWarnings("all")
public class GetExerciseList {
    public static void execute(GetExerciseList.InParam inParam, GetExerciseList.ResultListener listener) {
        HttpMethod.post("/melmetix/videolearning/getExerciseList", inParam, GetExerciseList.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        /**
         * The list itself may be null when data was never filled, which is not the same as an
         * empty list.
         */
        @SerializedName("data")
        private ArrayList<Data_sub> data;
        @SerializedName("isSuccess")
        private String isSuccess;

        public ArrayList<Data_sub> get_data() {
            return data;
        }

        public String get_isSuccess() {
            return isSuccess;
        }
    }

    public static class Data_sub implements Serializable {
        /**
         * dtxx and stxx are filled independently, so either one may be null within a pair even
         * when the other is present.
         */
        @SerializedName("dtxx")
        private Dtxx dtxx;
        @SerializedName("stxx")
        private Stxx stxx;

        public Dtxx get_dtxx() {
            return dtxx;
        }

        public Stxx get_stxx() {
            return stxx;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("loginid")
        private String loginid;
        @SerializedName("spid")
        private String spid;

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }

        public void set_spid(String spid) {
            this.spid = spid;
        }
    }
}
