/*
 * Standalone helpers for app files and content Uris. getShareUri and getPackageDCIMPath supply a
 * shareable Uri and a storage directory, and createMediaFilePath names new files. getFilePath
 * turns a picked Uri back into a readable local path, copying the content into the cache directory
 * when no readable path is known. The only shared state is the static counter used in file names.
 */
package cn.teltevex.aflibraries.utils.file;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 描述：文件路径工具
 */
public class FileUtil {

    /**
     * 交给相机等其他应用写入的文件 Uri：Android 7.0 起文件 Uri 不能离开本应用，改用本应用 FileProvider 的 content Uri
     */
    public static Uri getShareUri(Context context, String path) {
        File file = new File(path);
        // From API 24 on, the authority is the package name plus .fileprovider, which must match a
        // configured FileProvider, or getUriForFile throws.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file) : Uri.fromFile(file);
    }

    /**
     * 应用自己的相册目录（不存在时创建）
     */
    public static String getPackageDCIMPath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        // getExternalFilesDir returns null when external storage is unavailable, so the directory
        // falls back to internal storage.
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DCIM);
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Never reset, so numbers keep rising for the life of the process; two calls in one second end
     * in _1.jpg and _2.jpg.
     */
    private static int mediaFileCount;

    /**
     * 在 dir 下生成一个以当前时间和序号命名的新媒体文件路径，如 dir/picture_20180520_103000_1.jpg，
     * 同一秒内的多次调用也各得一个新文件
     */
    public static String createMediaFilePath(String dir, String mediaType) {
        new File(dir).mkdirs();
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        // The extension is .jpg whatever mediaType is.
        return dir + File.separator + mediaType + "_" + time + "_" + (++mediaFileCount) + ".jpg";
    }

    /**
     * 扩展名（不含点），没有时为空串
     */
    public static String getFileExtension(String path) {
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        // Comparing with the last slash ignores dots in directory names: a.b/c gives "", and so
        // does a trailing dot as in file.
        return dot > slash ? path.substring(dot + 1) : "";
    }

    /**
     * Uri 对应的本地文件路径。file 地址直接取路径；content 地址取媒体库中的路径，
     * 取不到时把内容复制到缓存目录并返回副本的路径。
     */
    public static String getFilePath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        String name = null;
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (dataIndex >= 0 && cursor.getString(dataIndex) != null && new File(cursor.getString(dataIndex)).canRead()) {
                    return cursor.getString(dataIndex);
                }
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                name = nameIndex >= 0 ? cursor.getString(nameIndex) : null;
                if (name != null) {
                    // Keeps only the last path segment and rejects empty, . and .., so the copy
                    // lands directly inside the cache directory and replaces any earlier copy with
                    // the same name.
                    name = new File(name).getName();
                    if (name.isEmpty() || name.equals(".") || name.equals("..")) {
                        name = null;
                    }
                }
            }
        } catch (Exception e) {
            // fall through to copying the content
        }
        File copy = new File(context.getCacheDir(), name != null ? name : "file_" + System.currentTimeMillis());
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            // Null when copying fails, including a null stream from openInputStream, whose read
            // then throws.
            return null;
        }
    }
}
