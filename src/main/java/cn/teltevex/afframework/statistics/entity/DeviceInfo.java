/*
 * Holds one device usage record as a Serializable plain object: a user id, an operation time,
 * device branch and system version strings, an operation type and a period, plus a Long id. All
 * fields are boxed types, so any of them can be null, and the empty constructor leaves all of them
 * null.
 */
package cn.teltevex.afframework.statistics.entity;

import java.io.Serializable;

/**
 * 设备使用统计数据
 */
public class DeviceInfo implements Serializable {
    /**
     * A null id means none has been assigned yet.
     */
    private Long id;
    private String userID;
    private Long operTime;
    private String deviceBranch;
    private String deviceSysVersion;
    private Integer operType;
    private Integer period;

    public DeviceInfo() {
    }

    public DeviceInfo(Long id) {
        this.id = id;
    }

    /**
     * Parameter order matches the field order, so callers that build records positionally must
     * keep to it.
     */
    public DeviceInfo(Long id, String userID, Long operTime, String deviceBranch, String deviceSysVersion, Integer operType, Integer period) {
        this.id = id;
        this.userID = userID;
        this.operTime = operTime;
        this.deviceBranch = deviceBranch;
        this.deviceSysVersion = deviceSysVersion;
        this.operType = operType;
        this.period = period;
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

    public Long getOperTime() {
        return operTime;
    }

    public void setOperTime(Long operTime) {
        this.operTime = operTime;
    }

    public String getDeviceBranch() {
        return deviceBranch;
    }

    public void setDeviceBranch(String deviceBranch) {
        this.deviceBranch = deviceBranch;
    }

    public String getDeviceSysVersion() {
        return deviceSysVersion;
    }

    public void setDeviceSysVersion(String deviceSysVersion) {
        this.deviceSysVersion = deviceSysVersion;
    }

    public Integer getOperType() {
        return operType;
    }

    public void setOperType(Integer operType) {
        this.operType = operType;
    }

    public Integer getPeriod() {
        return period;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    @Override
    public String toString() {
        // Joins the fields with " - " and leaves out id. Null fields print as the text null, for
        // example "userID: null - operTime: 5 - ...".
        String tmp = "";
        tmp += "userID: " + userID + " - ";
        tmp += "operTime: " + operTime + " - ";
        tmp += "deviceBranch: " + deviceBranch + " - ";
        tmp += "deviceSysVersion: " + deviceSysVersion + " - ";
        tmp += "operType: " + operType + " - ";
        tmp += "period: " + period;
        return tmp;
    }

}
