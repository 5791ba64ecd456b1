/*
 * Reply of the file upload service as Gson fills it: a success flag and a list of entries, each
 * with a file id, name, size and extension. Gson sets the fields from the JSON names shown, and
 * only getters are exposed.
 */
package cn.teltevex.afframework.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：文件上传服务的响应，msgObj 为上传成功的文件列表
 */
public class UploadResultEntity implements Serializable {

    /**
     * When the JSON lacks this field it stays false, and a missing msgObj stays null rather than
     * an empty list.
     */
    @SerializedName("successFlg")
    private boolean successFlg;
    @SerializedName("msgObj")
    private List<MsgObj> msgObj;

    public boolean getSuccessFlg() {
        return successFlg;
    }

    public List<MsgObj> getMsgObj() {
        return msgObj;
    }

    /**
     * fileId is the stored file's path relative to the download server address.
     */
    public static class MsgObj implements Serializable {
        @SerializedName("fileId")
        private String fileId;
        @SerializedName("fileName")
        private String fileName;
        @SerializedName("fileSize")
        private long fileSize;
        @SerializedName("fileExtName")
        private String fileExtName;

        public String getFileId() {
            return fileId;
        }

        public String getFileName() {
            return fileName;
        }

        public long getFileSize() {
            return fileSize;
        }

        public String getFileExtName() {
            return fileExtName;
        }
    }
}
