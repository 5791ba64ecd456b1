/*
 * Renders HTML into a TextView and fetches its images in the background. Every downloaded bitmap
 * goes into a static cache keyed first by tag, then by image source. show renders once with
 * whatever is cached and lists each source not yet cached. If any are listed and download is true,
 * a pool thread fetches them. A main-thread post then merges them into the tag's group and
 * re-renders by calling show again with download false. The showing map keeps the last HTML given
 * to each TextView, so a late download does not overwrite newer content.
 */
package cn.teltevex.afframework.component.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.widget.TextView;

import cn.teltevex.aflibraries.utils.Logger;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * RichText 的图片下载与缓存，按 tag 分组保存已下载的图片
 */
public class RichTextManager {
    /**
     * Group used when show or clear get a null tag, so all untagged calls share one group.
     */
    private static final String DEFAULT_TAG = "";
    private static final Map<String, Map<String, Bitmap>> cache = new HashMap<>();
    private static final Map<TextView, String> showing = new WeakHashMap<>();
    private static final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "RichText");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(final Context context, final String html, String tag, boolean download,
                            final TextView textView, final Runnable onLoaded) {
        final String key = tag == null ? DEFAULT_TAG : tag;
        // Recorded before rendering, so a download started by an earlier call for this TextView
        // finds different HTML and skips its refresh.
        showing.put(textView, html);
        final List<String> missing = new ArrayList<>();
        textView.setText(Html.fromHtml(html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Bitmap bitmap = cached(key, source);
                if (bitmap == null) {
                    missing.add(source);
                    // Transparent placeholder with no bounds set, so a missing image takes no
                    // space until the re-render.
                    return new ColorDrawable(0);
                }
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                return drawable;
            }
        }, null));
        // With nothing missing, or downloading off, onLoaded runs at once on the calling thread.
        // The re-render after a download passes false here, so onLoaded runs then even if some
        // images failed.
        if (missing.isEmpty() || !download) {
            if (onLoaded != null) {
                onLoaded.run();
            }
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Map<String, Bitmap> loaded = new HashMap<>();
                for (String source : missing) {
                    // Failed sources are left out, so they stay missing and are fetched again on a
                    // later show with download true.
                    Bitmap bitmap = download(source);
                    if (bitmap != null) {
                        loaded.put(source, bitmap);
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (cache) {
                            Map<String, Bitmap> group = cache.get(key);
                            if (group == null) {
                                group = new HashMap<>();
                                cache.put(key, group);
                            }
                            group.putAll(loaded);
                        }
                        // 期间 TextView 已换了内容时不再刷新
                        if (html.equals(showing.get(textView))) {
                            // After release, showing has no entry, so html.equals(null) is false
                            // and no refresh runs, though the bitmaps above are already cached.
                            show(context, html, key, false, textView, onLoaded);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap cached(String key, String source) {
        synchronized (cache) {
            Map<String, Bitmap> group = cache.get(key);
            return group == null ? null : group.get(source);
        }
    }

    private static Bitmap download(String source) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(source).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            // decodeStream returns null for data it cannot decode, which show treats like a failed
            // download.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            // Any exception, such as a malformed URL or an error status that makes getInputStream
            // throw, is logged and becomes null.
            Logger.getLogger().e("富文本图片下载失败：" + source + " " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 释放某个 tag 下缓存的图片
     */
    public static void clear(String tag) {
        synchronized (cache) {
            cache.remove(tag == null ? DEFAULT_TAG : tag);
        }
    }

    /**
     * 释放全部缓存的图片
     */
    public static void release() {
        synchronized (cache) {
            cache.clear();
        }
        // Forgetting every TextView also cancels the refresh of downloads still running.
        showing.clear();
    }
}
