/*
 * Plain data holder for one general log record. Its fields mirror the GENERAL_LOG columns, which
 * AFDBInterface fills and reads one by one, and the same objects are handed to the upload call.
 */
package cn.teltevex.afframework.statistics.entity;

/**
 * 描述：一般性日志（本地存储并上传到日志服务器）
 */
public class GeneralLog {

    /**
     * Local row id; not sent to the server.
     */
    private transient Long id;
    /**
     * All the remaining fields are Strings, including endLogTime. Adding a field means adding its
     * column to the CREATE TABLE, insertOrUpdateGeneralLog and queryGeneralLogs together.
     */
    private String appID;
    private String appVersion;
    /**
     * Rows are queried by this value. A record saved with a null type is never returned by
     * queryGeneralLogs, because TYPE = ? does not match NULL.
     */
    private String type;
    private String logger;
    private String end;
    private String endInfo;
    private String endOs;
    private String endLogTime;
    private String content;
    private String digest;

    /**
     * queryGeneralLogs sets this from _id, and DataStatisticsManager passes it to deleteGeneralLog
     * after a successful upload.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLogger() {
        return logger;
    }

    public void setLogger(String logger) {
        this.logger = logger;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getEndInfo() {
        return endInfo;
    }

    public void setEndInfo(String endInfo) {
        this.endInfo = endInfo;
    }

    public String getEndOs() {
        return endOs;
    }

    public void setEndOs(String endOs) {
        this.endOs = endOs;
    }

    public String getEndLogTime() {
        return endLogTime;
    }

    public void setEndLogTime(String endLogTime) {
        this.endLogTime = endLogTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }
}
