/*
 * Posts a list of FileRevertlist_sub entries, each holding a fileid and a filetype, to the
 * transcoding getFileRevertPathList path and delivers an OutParam holding a list of Data_sub
 * results. Each result carries a fileid together with a revertBq and a revertGq String. Unlike
 * most requests here, this one sends no loginid, only the file list.
 */
package melmetix.transcoding.api;

import cn.teltevex.afframework.network.http.HttpMethod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.transcoding.entity.FileRevertlist_sub;

/**
 * 获取视频转码地址
 */
@SuppressWarnings("all")
public class GetFileRevertPathList {
    public static void execute(GetFileRevertPathList.InParam inParam, GetFileRevertPathList.ResultListener listener) {
        HttpMethod.post("/melmetix/transcoding/getFileRevertPathList", inParam, GetFileRevertPathList.OutParam.class, listener);
    }

    public interface ResultListener extends HttpMethod.HttpResultListener<OutParam> {   }

    public static class OutParam implements Serializable {
        /**
         * Results carry their own fileid, so they can be matched to request entries by that key;
         * nothing here ties the order of results to the order of requests.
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

    /**
     * All three fields are Strings, and any of them is null if it was never filled.
     */
    public static class Data_sub implements Serializable {
        @SerializedName("fileid")
        private String fileid;
        @SerializedName("revertBq")
        private String revertBq;
        @SerializedName("revertGq")
        private String revertGq;

        public String get_fileid() {
            return fileid;
        }

        public String get_revertBq() {
            return revertBq;
        }

        public String get_revertGq() {
            return revertGq;
        }
    }

    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("fileRevertlist")
        private ArrayList<FileRevertlist_sub> fileRevertlist;

        /**
         * The setter stores the caller's list itself, not a copy, so entries added to that list
         * later show through this field.
         */
        public void set_fileRevertlist(ArrayList<FileRevertlist_sub> fileRevertlist) {
            this.fileRevertlist = fileRevertlist;
        }
    }
}
