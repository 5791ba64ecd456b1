/*
 * Holder for one logged HTTP exchange, which insertOrUpdateNetworkRequestLog writes field for
 * field as a single NETWORK_REQUEST row. The uuid is the row key, so saving the same uuid again
 * replaces the stored row.
 */
package cn.teltevex.afframework.statistics.entity;

/**
 * 描述：网络请求日志（请求、响应内容和耗时，时间为毫秒）
 */
public class NetworkRequest {

    /**
     * Primary key of NETWORK_REQUEST; deleteNetworkRequestLog matches on it, and header rows carry
     * the same value.
     */
    private String uuid;
    private String requestUrl;
    private String requestMethod;
    private String requestBody;
    /**
     * Primitive numbers default to 0 rather than null, so an unset length, time or status is
     * stored as 0.
     */
    private long requestContentLength;
    /**
     * requestTime, responseTime and period are plain millisecond counts. Nothing here ties period
     * to the other two, so whoever fills this object must set all three.
     */
    private long requestTime;
    private String responseBody;
    private long responseContentLength;
    /**
     * Held as an int and stored in an INTEGER column, for example 200 or 404.
     */
    private int responseStatus;
    private String responseMessage;
    private long responseTime;
    private long period;
    /**
     * version and operateTime are free-form Strings, stored in TEXT columns without parsing.
     */
    private String version;
    private String operateTime;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }

    public String getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }

    public long getRequestContentLength() {
        return requestContentLength;
    }

    public void setRequestContentLength(long requestContentLength) {
        this.requestContentLength = requestContentLength;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    public long getResponseContentLength() {
        return responseContentLength;
    }

    public void setResponseContentLength(long responseContentLength) {
        this.responseContentLength = responseContentLength;
    }

    public int getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(int responseStatus) {
        this.responseStatus = responseStatus;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    public long getPeriod() {
        return period;
    }

    public void setPeriod(long period) {
        this.period = period;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }
}
