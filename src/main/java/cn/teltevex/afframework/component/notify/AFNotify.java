/*
 * Static shortcut that builds an Android Toast from the context, text and duration and shows it at
 * once.
 */
package cn.teltevex.afframework.component.notify;

import android.content.Context;

/**
 * 提示信息
 */
public class AFNotify {

    public static void Toast(Context context, String text, int duration) {
        android.widget.Toast.makeText(context, text, duration).show();
    }
}
