/*
 * Serializable attachment record. Every value, size and duration included, is held as a string
 * exactly as given, with no parsing or validation. order, fileSize and fileFormat have setters
 * only.
 */
package cn.teltevex.appsupport.bean.attachment;

import java.io.Serializable;

/**
 * 描述：附件。fileType：01 图片，02 音频，99 其他文件；filePath 为服务器文件ID
 */
public class MelmeTixAttachment implements Serializable {

    private String order;
    private String fileSize;
    private String fileFormat;
    private String filePath;
    private String totalDuration;
    private String fileType;
    private String logicalName;

    public void setOrder(String order) {
        this.order = order;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(String totalDuration) {
        this.totalDuration = totalDuration;
    }

    /**
     * Returned exactly as stored; the codes in the class comment are not checked, so any string
     * may come back.
     */
    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getLogicalName() {
        return logicalName;
    }

    public void setLogicalName(String logicalName) {
        this.logicalName = logicalName;
    }
}
