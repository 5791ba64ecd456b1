/*
 * Plain data holder for one user behavior record, stored through greenDAO's BehaviorLogDao. It is
 * built with an all-field constructor and read and changed through getters and setters that do no
 * checks.
 */
package cn.teltevex.afframework.statistics.entity;

/**
 * 描述：用户行为日志
 */
public class BehaviorLogEntity {

    /**
     * Boxed Long so that a record can have no id yet.
     */
    private Long id;
    private String userID;
    private String lastPageName;
    private String pageName;
    private String widgetName;
    private String operType;
    /**
     * Stored as a number, unlike GeneralLog's String endLogTime; unboxing a null value into a long
     * throws NullPointerException.
     */
    private Long operateTime;
    private String appID;
    private String appVersion;
    private String endInfo;
    private String endOs;

    /**
     * Takes eleven arguments in field order, nine of them Strings. Swapping two String arguments
     * still compiles, so callers must keep this order exactly.
     */
    public BehaviorLogEntity(Long id, String userID, String lastPageName, String pageName, String widgetName,
                             String operType, Long operateTime, String appID, String appVersion, String endInfo,
                             String endOs) {
        // Stores each argument as it is; every field accepts null.
        this.id = id;
        this.userID = userID;
        this.lastPageName = lastPageName;
        this.pageName = pageName;
        this.widgetName = widgetName;
        this.operType = operType;
        this.operateTime = operateTime;
        this.appID = appID;
        this.appVersion = appVersion;
        this.endInfo = endInfo;
        this.endOs = endOs;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getLastPageName() {
        return lastPageName;
    }

    public void setLastPageName(String lastPageName) {
        this.lastPageName = lastPageName;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getWidgetName() {
        return widgetName;
    }

    public void setWidgetName(String widgetName) {
        this.widgetName = widgetName;
    }

    public String getOperType() {
        return operType;
    }

    public void setOperType(String operType) {
        this.operType = operType;
    }

    public Long getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(Long operateTime) {
        this.operateTime = operateTime;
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
}
