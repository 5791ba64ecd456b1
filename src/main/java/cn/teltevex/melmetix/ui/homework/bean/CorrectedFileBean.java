/*
 * Mutable pair of a local image path and an answer attachment id; both start as null, and nothing
 * checks them or links one to the other.
 */
package cn.teltevex.melmetix.ui.homework.bean;

/**
 * 描述：文件作业一页批改后的图片：本地路径和对应的答案附件 id
 */
public class CorrectedFileBean {
    private String localPath;
    private String fileAnswerID;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getFileAnswerID() {
        return fileAnswerID;
    }

    public void setFileAnswerID(String fileAnswerID) {
        this.fileAnswerID = fileAnswerID;
    }
}
