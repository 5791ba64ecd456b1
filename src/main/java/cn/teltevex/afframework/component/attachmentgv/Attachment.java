/*
 * Mutable record for one entry of the attachment grid. It holds the local file path, an upload
 * state taken from the four constants below, an upload progress value, a fixed id, and the
 * server-side file details. The constructor sets only the path, state, progress and id. The
 * address, name, extension and size are set later through their setters and stay null or 0 until
 * then. The setters do no range check, so any int is stored as the state or progress.
 */
package cn.teltevex.afframework.component.attachmentgv;

/**
 * 附件网格中的一个附件。
 * uploadFlag: 0 未上传, 1 上传中, 2 上传成功, 3 上传失败.
 * attachmentAddr 是服务器返回的文件地址(文件id), 显示时拼在下载地址后面.
 */
public class Attachment {

    public static final int UPLOAD_NONE = 0;
    public static final int UPLOADING = 1;
    public static final int UPLOAD_SUCCESS = 2;
    public static final int UPLOAD_FAILED = 3;

    private String localPath;
    private int uploadFlag;
    private int progress;
    /**
     * The only final field. The constructor sets it once and nothing reassigns it, so it keeps
     * naming the same attachment while the upload state and progress change.
     */
    private final String id;
    private String attachmentAddr;
    private String fileName;
    private String fileExtName;
    private long fileSize;

    /**
     * @param localPath  本地文件路径, 服务器上的附件为 ""
     * @param uploadFlag 上传状态
     * @param progress   上传进度 0-100
     * @param id         附件标识
     */
    public Attachment(String localPath, int uploadFlag, int progress, String id) {
        this.localPath = localPath;
        this.uploadFlag = uploadFlag;
        this.progress = progress;
        this.id = id;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getUploadFlag() {
        return uploadFlag;
    }

    public void setUploadFlag(int uploadFlag) {
        this.uploadFlag = uploadFlag;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getAttachmentAddr() {
        return attachmentAddr;
    }

    public void setAttachmentAddr(String attachmentAddr) {
        this.attachmentAddr = attachmentAddr;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileExtName() {
        return fileExtName;
    }

    public void setFileExtName(String fileExtName) {
        this.fileExtName = fileExtName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
