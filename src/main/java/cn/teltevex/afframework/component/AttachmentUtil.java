/*
 * Classifies file extensions as image, audio or other, and opens a URL with an installed app that
 * accepts its MIME type, showing a toast when none does. getFileType is static; opening goes
 * through the lazily created shared instance.
 */
package cn.teltevex.afframework.component;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.util.Arrays;
import java.util.List;

/**
 * 附件类型判断, 以及用系统中能处理该类型的应用打开附件地址.
 */
public class AttachmentUtil {

    public static final int TYPE_OTHER = 10000;
    public static final int TYPE_IMAGE = 10001;
    public static final int TYPE_AUDIO = 10002;

    private static final List<String> IMAGE_EXT = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> AUDIO_EXT = Arrays.asList("mp3", "amr", "wav", "aac", "m4a");

    private static AttachmentUtil instance;

    public static synchronized AttachmentUtil getInstance() {
        if (instance == null) {
            instance = new AttachmentUtil();
        }
        return instance;
    }

    /**
     * @param extName 扩展名, 如 "png"
     * @return TYPE_IMAGE, TYPE_AUDIO 或 TYPE_OTHER
     */
    public static int getFileType(String extName) {
        // The check ignores case, and null becomes empty and so TYPE_OTHER. For example, "JPG"
        // gives TYPE_IMAGE and "pdf" gives TYPE_OTHER.
        String ext = extName == null ? "" : extName.toLowerCase();
        if (IMAGE_EXT.contains(ext)) {
            return TYPE_IMAGE;
        } else if (AUDIO_EXT.contains(ext)) {
            return TYPE_AUDIO;
        }
        return TYPE_OTHER;
    }

    /**
     * 按地址的扩展名取 MIME 类型, 交给能查看该类型的应用打开 (图片查看器、播放器、文档阅读器等).
     */
    public void openAttachment(Context context, String url) {
        openAttachment(context, url, url);
    }

    /**
     * 同上, MIME 类型按 fileName 的扩展名取 (地址本身不带扩展名时用)
     */
    public void openAttachment(Context context, String url, String fileName) {
        // The extension is the text after the last dot, and with no dot the whole name is used.
        // For example, "a/b.PDF" gives "PDF", which is lowercased to "pdf" for the lookup;
        // fileName must not be null.
        String ext = fileName.substring(fileName.lastIndexOf('.') + 1);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), mimeType == null ? "*/*" : mimeType);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context requires NEW_TASK, otherwise
            // startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开此附件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
