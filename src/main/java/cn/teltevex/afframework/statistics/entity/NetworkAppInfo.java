/*
 * Read-only holder for one NETWORK_APPINFO row. It has getters but no setters or value
 * constructor, and each field matches a column of that table.
 */
package cn.teltevex.afframework.statistics.entity;

/**
 * 描述：应用程序基本信息日志
 */
public class NetworkAppInfo {

    /**
     * Row _id, the key that deleteNetworkAppInfoLog deletes by.
     */
    private Long id;
    /**
     * Uses the same UUID column name as the network request and header tables.
     */
    private String uuid;
    private String wdAppID;
    private String appID;
    private String appName;
    private String appVersion;
    private String deviceName;
    private String systemVersion;
    private String operateTime;

    public Long getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    public String getWdAppID() {
        return wdAppID;
    }

    public String getAppID() {
        return appID;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getOperateTime() {
        return operateTime;
    }
}
