/*
 * Downloads one URL to a file path with OkHttp and reports each stage to an AFCallback through a
 * main-looper Handler. getInstance creates one shared instance lazily under a lock, so all
 * downloads share one client. download posts onStart with a new random UUID and enqueues the
 * request. In OkHttp's callback it streams the body to the file in 8 KB chunks, posting onProcess
 * when the whole percent rises and onSuccess with the path at the end. Every error path shown ends
 * in onFailed.
 */
package cn.teltevex.afframework.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.teltevex.afframework.AFCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载: 把地址上的文件保存到本地路径, 回调在主线程.
 * onStart 给出本次下载的 uuid, onProcess 给出 0-100 的进度, onSuccess 给出本地路径.
 */
public class DownloadManager {

    private static DownloadManager instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void download(Context context, URL url, final String filePath, final AFCallback<String> callback) {
        final String uuid = UUID.randomUUID().toString();
        // Posted before the request is enqueued, so onStart reaches the main thread ahead of any
        // progress or result posted later.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(uuid);
            }
        });
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed("下载失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status fails with its code, and no file is created.
                    if (!response.isSuccessful()) {
                        failed("下载失败：" + response.code());
                        return;
                    }
                    File file = new File(filePath);
                    file.getParentFile().mkdirs();
                    long total = response.body().contentLength();
                    long done = 0;
                    int lastPercent = 0;
                    byte[] buffer = new byte[8192];
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            // For example, with total 200000, three 8192-byte reads give
                            // 24576*100/200000 = 12. When contentLength is unknown (-1), percent
                            // stays 0, never exceeds lastPercent, and no onProcess is sent.
                            // Otherwise at most 100 are sent.
                            final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            if (percent > lastPercent) {
                                lastPercent = percent;
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onProcess(percent);
                                    }
                                });
                            }
                        }
                    } finally {
                        // Closed even if reading fails midway; the input stream is closed with the
                        // response below.
                        out.close();
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(filePath);
                        }
                    });
                } catch (IOException e) {
                    failed("下载失败：" + e.getMessage());
                } finally {
                    // Runs on every path, including the early return for a failed status.
                    response.close();
                }
            }

            private void failed(final String message) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed(message);
                    }
                });
            }
        });
    }
}
