/*
 * Loads network images into ImageView objects off the main thread, with a memory cache. load
 * records a key for the view, then shows a cached bitmap or the placeholder and queues a download.
 * The download decodes the image downsampled toward the requested size, caches it and posts it
 * back to the main thread. There it is shown only if the view still carries the same key. The
 * entry points touch the view directly, so they must run on the main thread.
 */
package cn.teltevex.aflibraries.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 描述：网络图片加载。先显示占位图，后台下载解码后显示；按地址和尺寸缓存在内存中。
 * 同一个 ImageView 只显示最后一次请求的图片（列表复用时不会错位）。
 */
public class ImageUtil {

    private static final int BIG_SIZE = 1080;
    private static final int SMALL_SIZE = 240;

    /**
     * At most three downloads run at once; later requests wait in the pool's queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "image-loader");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps each view to the key of its latest request; weak keys let views that are no longer
     * referenced drop out of the map.
     */
    private static final Map<ImageView, String> pending = new WeakHashMap<>();
    /**
     * The budget is one eighth of the maximum heap, measured in bitmap bytes through sizeOf; least
     * recently used bitmaps are evicted once the total exceeds it.
     */
    private static final LruCache<String, Bitmap> cache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    public static void loadImageBig(Context context, String url, int placeholderRes, ImageView imageView) {
        load(url, placeholderRes, imageView, BIG_SIZE);
    }

    public static void loadImageBig(Context context, int imageRes, int placeholderRes, ImageView imageView) {
        // Removing the view's key makes any download still running for this view skip it when it
        // finishes, so the resource image is not overwritten.
        pending.remove(imageView);
        imageView.setImageResource(imageRes);
    }

    public static void loadImageSmall(Context context, String url, int placeholderRes, ImageView imageView) {
        load(url, placeholderRes, imageView, SMALL_SIZE);
    }

    private static void load(final String url, final int placeholderRes, final ImageView imageView, final int maxSize) {
        // The size is part of the key, so one url cached at 240 and at 1080 gives two separate
        // entries, 240@url and 1080@url.
        final String key = maxSize + "@" + url;
        // Recorded before the cache check, so even a cache hit supersedes an older download still
        // in flight for this view.
        pending.put(imageView, key);
        Bitmap cached = cache.get(key);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        imageView.setImageResource(placeholderRes);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url, maxSize);
                if (bitmap != null) {
                    cache.put(key, bitmap);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the latest request for the view may set its image. A null bitmap
                        // still clears the entry and leaves the placeholder showing.
                        if (key.equals(pending.get(imageView))) {
                            pending.remove(imageView);
                            if (bitmap != null) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    }
                });
            }
        });
    }

    private static Bitmap download(String url, int maxSize) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            byte[] data;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                data = out.toByteArray();
            } finally {
                connection.disconnect();
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            // Doubles the sample size while one more halving would still keep the long side at or
            // above maxSize. For 4000 px with maxSize 1080, 4000/2 = 2000 continues and 4000/4 =
            // 1000 stops, so sample is 2. Undecodable data leaves outWidth at -1, so the loop
            // never runs and the second decode returns null.
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSize) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
            // Any exception ends here and yields null, including an HTTP error status, which makes
            // getInputStream throw.
            Logger.getLogger().e("图片加载失败：" + url + " " + e.getMessage());
            return null;
        }
    }
}
