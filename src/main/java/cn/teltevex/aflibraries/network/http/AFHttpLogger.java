/*
 * Shared OkHttp interceptor. When any receiver is registered, it records each request's URL,
 * method, body, timing, response and headers into a RequestInfo, then hands it to every receiver
 * after the response arrives.
 */
package cn.teltevex.aflibraries.network.http;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * 描述：HTTP 日志拦截器，把每次请求的信息交给已注册的接收者
 */
public class AFHttpLogger implements Interceptor {

    private static final AFHttpLogger instance = new AFHttpLogger();

    /**
     * Copy-on-write list, so receivers can be added from another thread while a request iterates
     * over them.
     */
    private final List<HttpLogRegisterBase> registers = new CopyOnWriteArrayList<>();

    public static AFHttpLogger getInstance() {
        return instance;
    }

    public void addRegister(HttpLogRegisterBase register) {
        registers.add(register);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (registers.isEmpty()) {
            return chain.proceed(request);
        }
        RequestInfo info = new RequestInfo();
        info.requestUrl = request.url().toString();
        info.requestMethod = request.method();
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            // The body is copied into a buffer to read its bytes and length; the request itself
            // goes out unchanged.
            request.body().writeTo(buffer);
            info.requestContentLength = buffer.size();
            info.requestBody = buffer.readUtf8();
        }
        info.requestTime = System.currentTimeMillis();
        // If proceed throws, the exception propagates and no receiver is told.
        Response response = chain.proceed(request);
        info.responseTime = System.currentTimeMillis();
        info.period = info.responseTime - info.requestTime;
        info.responseStatus = response.code();
        info.responseMessage = response.message();
        info.version = response.protocol().toString();
        // peekBody copies the response body without consuming it, so the caller can still read it;
        // Long.MAX_VALUE places no cap on the copied size.
        info.responseBody = response.peekBody(Long.MAX_VALUE).string();
        // contentLength is -1 when the server gives no length.
        info.responseContentLength = response.body() == null ? 0 : response.body().contentLength();
        addHeaders(info, "request", request.headers());
        addHeaders(info, "response", response.headers());
        for (HttpLogRegisterBase register : registers) {
            register.requestInfo(info);
        }
        return response;
    }

    private void addHeaders(RequestInfo info, String type, Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            info.headers.add(new RequestInfo.Header(type, headers.name(i), headers.value(i)));
        }
    }
}
