/*
 * Posts a parameter object as JSON and turns the reply into an object of the caller's class,
 * reporting back on the main thread. post only prefixes the URL configured for API_SERVER and
 * hands over to postUrl. postUrl serializes with one shared Gson and enqueues on one shared
 * OkHttpClient that logs through AFHttpLogger. In the OkHttp callback it reads the body, checks
 * the status, then parses. Each failure path shown goes through error, which logs and posts
 * onError, and only a parsed non-null result reaches onSuccess.
 */
package cn.teltevex.afframework.network.http;

import android.os.Handler;
import android.os.Looper;

import cn.teltevex.afframework.config.ServerConfig;
import cn.teltevex.aflibraries.network.http.AFHttpLogger;
import cn.teltevex.aflibraries.utils.Logger;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Serializable;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 描述：接口请求。入参以 JSON 方式 POST 到服务器，出参用 Gson 解析，结果在主线程回调。
 */
public class HttpMethod {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(AFHttpLogger.getInstance())
            .build();

    private static final Gson gson = new Gson();

    /**
     * 描述：POST 到接口服务器（config_server.xml 中的 MelmeTixServer）地址加 path
     */
    public static <T> void post(String path, ParamBase inParam, Class<T> outClass, HttpResultListener<T> listener) {
        postUrl(ServerConfig.getInstance().getServerUrl(ServerConfig.API_SERVER) + path, inParam, outClass, listener);
    }

    /**
     * 描述：POST 到完整地址
     */
    public static <T> void postUrl(final String url, ParamBase inParam, final Class<T> outClass,
                                   final HttpResultListener<T> listener) {
        String json = gson.toJson(inParam);
        Logger.getLogger().d("请求：" + url);
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error(listener, "网络连接失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    // The body is read before the status check, and a read failure goes to
                    // onFailure, so it is reported as a connection failure.
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                // Any non-2xx status reports its code and the URL, and the body is not parsed.
                if (!response.isSuccessful()) {
                    error(listener, "服务器错误：" + response.code() + " " + url);
                    return;
                }
                final T outParam;
                try {
                    // JsonSyntaxException, Gson's error for malformed JSON, is a subclass and is
                    // caught here too.
                    outParam = gson.fromJson(body, outClass);
                } catch (JsonParseException e) {
                    error(listener, "数据解析错误：" + e.getMessage());
                    return;
                }
                // Gson returns null for an empty body, so a 200 reply with no content ends here
                // instead of in onSuccess.
                if (outParam == null) {
                    error(listener, "数据解析错误：返回内容为空");
                    return;
                }
                // Posted to the main looper, so onSuccess runs on the UI thread and not on
                // OkHttp's worker thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(outParam);
                    }
                });
            }
        });
    }

    private static void error(final HttpResultListener<?> listener, final String error) {
        Logger.getLogger().e(error);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    /**
     * 描述：接口入参基类
     */
    public static class ParamBase implements Serializable {
    }

    public interface HttpResultListener<T> {
        void onSuccess(T outParam);

        void onError(String error);
    }
}
