/*
 * Holder for one HTTP header log row in NETWORK_HEADER; insertOrUpdateNetworkHeaderListLog saves
 * these in lists.
 */
package cn.teltevex.afframework.statistics.entity;

/**
 * 描述：网络请求头日志，uuid 对应所属的网络请求
 */
public class NetworkHeader {

    /**
     * A null id makes the next save insert a new row. After insertOrUpdateNetworkHeaderListLog it
     * holds the new row id, or -1 if that write failed, and deleteNetworkHeaderLog deletes by it.
     */
    private Long id;
    private String uuid;
    private String headerType;
    private String headerKey;
    private String headerValue;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getHeaderType() {
        return headerType;
    }

    public void setHeaderType(String headerType) {
        this.headerType = headerType;
    }

    public String getHeaderKey() {
        return headerKey;
    }

    public void setHeaderKey(String headerKey) {
        this.headerKey = headerKey;
    }

    public String getHeaderValue() {
        return headerValue;
    }

    public void setHeaderValue(String headerValue) {
        this.headerValue = headerValue;
    }
}
