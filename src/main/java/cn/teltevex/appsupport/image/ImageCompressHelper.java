/*
 * with ignores its context and returns a new instance each time, so builders are never shared.
 * launch calls onStart at once on the caller's thread, so the listener must be set first. It then
 * starts a new thread per call, which runs compress and posts onSuccess or onError to the main
 * thread.
 */
package cn.teltevex.appsupport.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片压缩: 小于 ignoreBy (KB) 的图片原样返回, 其余按比例缩小到长边不超过 1280 像素,
 * 以 JPEG 写入目标目录. 在后台线程执行, 回调在主线程.
 * 用法: ImageCompressHelper.with(ctx).load(path).ignoreBy(100).setTargetDir(dir).setCompressListener(l).launch()
 */
public class ImageCompressHelper {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    private String path;
    private int ignoreBy;
    private String targetDir;
    private OnCompressListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageCompressHelper() {
    }

    public static ImageCompressHelper with(Context context) {
        return new ImageCompressHelper();
    }

    public ImageCompressHelper load(String path) {
        this.path = path;
        return this;
    }

    public ImageCompressHelper ignoreBy(int kb) {
        this.ignoreBy = kb;
        return this;
    }

    public ImageCompressHelper setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public ImageCompressHelper setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = compress();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(file);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    private File compress() throws IOException {
        File source = new File(path);
        if (!source.exists()) {
            throw new IOException("图片不存在：" + path);
        }
        // The threshold is in bytes: ignoreBy 100 gives 102400, and a file of exactly that size is
        // returned as is. In that case the caller gets the original file, not one in targetDir;
        // left at 0, only an empty file skips compression.
        if (source.length() <= ignoreBy * 1024L) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles until the long side divided by the sample fits: 4000 px goes to 2, then 4,
        // giving 1000 px. Unreadable bounds leave outWidth at -1, so the loop does not run and the
        // decode below returns null.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("无法读取图片：" + path);
        }
        // A targetDir that was never set makes new File throw NullPointerException, which reaches
        // onError like any other failure.
        File dir = new File(targetDir);
        dir.mkdirs();
        File target = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = new FileOutputStream(target);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
        return target;
    }
}
