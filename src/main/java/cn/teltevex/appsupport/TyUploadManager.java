/*
 * Uploads a local file as the multipart part named file and answers on the main thread. uploadFile
 * posts onStart, then enqueues the request on the shared OkHttpClient. While the request is sent,
 * ProgressBody streams the file and posts onProcess as the percentage rises. The response becomes
 * an UploadResultEntity for onSuccess through Gson, or a message for onFailed, which failed also
 * writes to Logger. All callbacks pass through one main-thread Handler, so they arrive in the
 * order they were posted.
 */
package cn.teltevex.appsupport;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import cn.teltevex.afframework.AFCallback;
import cn.teltevex.afframework.network.UploadResultEntity;
import cn.teltevex.aflibraries.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 文件上传: 以 multipart/form-data 把本地文件 POST 到上传服务器, 应答解析为 UploadResultEntity.
 * 回调都在主线程: onStart(本次上传的 uuid), onProcess(0-100), onSuccess(结果), onFailed(原因).
 */
public class TyUploadManager {

    private static TyUploadManager instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    /**
     * Lazily created under the class lock, so concurrent first calls still share one instance and
     * one OkHttpClient.
     */
    public static synchronized TyUploadManager getInstance() {
        if (instance == null) {
            instance = new TyUploadManager();
        }
        return instance;
    }

    public void uploadFile(URL url, String localPath, AFCallback<UploadResultEntity> callback) {
        uploadFile(url.toString(), localPath, callback);
    }

    public void uploadFile(String url, String localPath, final AFCallback<UploadResultEntity> callback) {
        final String uuid = UUID.randomUUID().toString();
        final File file = new File(localPath);
        Logger.getLogger().d("上传文件：" + localPath + " -> " + url);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), new ProgressBody(file, callback))
                .build();
        // Posted before the call is enqueued, so onStart is ahead of every onProcess in the
        // main-thread queue.
        post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(uuid);
            }
        });
        // An IOException while sending, such as the file being missing when ProgressBody opens it,
        // arrives in onFailure.
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(callback, "上传失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        failed(callback, "上传失败：" + response.code());
                        return;
                    }
                    final UploadResultEntity result;
                    try {
                        // A body Gson cannot parse goes to onFailed; an empty body makes Gson
                        // return null, which is then passed to onSuccess.
                        result = gson.fromJson(response.body().string(), UploadResultEntity.class);
                    } catch (Exception e) {
                        failed(callback, "上传失败：" + e.getMessage());
                        return;
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } finally {
                    // Closes the response on every path, including the early returns, so the
                    // connection is released.
                    response.close();
                }
            }
        });
    }

    private void failed(final AFCallback<UploadResultEntity> callback, final String message) {
        Logger.getLogger().e(message);
        post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(message);
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * 写出文件内容的同时报告进度
     */
    private class ProgressBody extends RequestBody {

        private final File file;
        private final AFCallback<UploadResultEntity> callback;

        ProgressBody(File file, AFCallback<UploadResultEntity> callback) {
            this.file = file;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse("application/octet-stream");
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = file.length();
            long done = 0;
            // Starts at 0, so 0 percent is never reported, and each value is posted only when it
            // is higher than the last: at most 100 posts per write.
            int lastPercent = 0;
            Buffer buffer = new Buffer();
            Source source = Okio.source(file);
            try {
                long read;
                while ((read = source.read(buffer, 8192)) != -1) {
                    sink.write(buffer, read);
                    done += read;
                    // Integer percent of bytes written: for a 20000-byte file, 8192-byte chunks
                    // give 40, 81, then 100. A zero-length file reads nothing, so no progress is
                    // posted.
                    final int percent = total > 0 ? (int) (done * 100 / total) : 100;
                    if (percent > lastPercent) {
                        lastPercent = percent;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onProcess(percent);
                            }
                        });
                    }
                }
            } finally {
                source.close();
            }
        }
    }
}
