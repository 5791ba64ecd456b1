/*
 * Puts plain text on the system clipboard through the application-wide context, so callers need no
 * Context of their own.
 */
package cn.teltevex.appsupport.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import cn.teltevex.aflibraries.components.AFApplication;

/**
 * 描述：剪贴板
 */
public class ClipboardUtil {

    public static void copy(String text) {
        ClipboardManager manager = (ClipboardManager) AFApplication.applicationContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // A null label is passed, and the new clip becomes the primary clip.
        manager.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
