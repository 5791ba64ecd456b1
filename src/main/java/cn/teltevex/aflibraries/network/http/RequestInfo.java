/*
 * Read-only record of one HTTP exchange. Every field is package-private and has no setter, so only
 * code in this package can fill it; everything else reads it through the getters. Request and
 * response headers share one list, each Header tagged with its direction, and a Header can only be
 * constructed inside this package as well.
 */
package cn.teltevex.aflibraries.network.http;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：一次 HTTP 请求与响应的信息。时间为毫秒，period 为耗时
 */
public class RequestInfo {

    String requestUrl;
    String requestMethod;
    String requestBody;
    long requestContentLength;
    long requestTime;
    String responseBody;
    long responseContentLength;
    int responseStatus;
    String responseMessage;
    long responseTime;
    long period;
    String version;
    /**
     * Created once and never replaced, so it is never null; an exchange without headers gives an
     * empty list.
     */
    final List<Header> headers = new ArrayList<>();

    public String getRequestUrl() {
        return requestUrl;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public String getRequestBody() {
        return requestBody;
    }

    public long getRequestContentLength() {
        return requestContentLength;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public long getResponseContentLength() {
        return responseContentLength;
    }

    public int getResponseStatus() {
        return responseStatus;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public long getPeriod() {
        return period;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this record.
     */
    public List<Header> getHeaders() {
        return headers;
    }

    /**
     * headerType: "request" or "response".
     */
    public static class Header {
        private final String headerType;
        private final String headerKey;
        private final String headerValue;

        /**
         * Package-private, so only this package builds Header values; all three fields are final
         * after construction.
         */
        Header(String headerType, String headerKey, String headerValue) {
            this.headerType = headerType;
            this.headerKey = headerKey;
            this.headerValue = headerValue;
        }

        public String getHeaderType() {
            return headerType;
        }

        public String getHeaderKey() {
            return headerKey;
        }

        public String getHeaderValue() {
            return headerValue;
        }
    }
}
