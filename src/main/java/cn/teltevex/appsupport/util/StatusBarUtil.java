/*
 * Makes the status bar transparent, or tints it black at a chosen alpha, with a translucent-flag
 * fallback below Lollipop.
 */
package cn.teltevex.appsupport.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 描述：状态栏样式
 */
public class StatusBarUtil {

    /**
     * 状态栏全透明，内容延伸到状态栏下（布局自行留出状态栏高度）
     */
    public static void setTransparentForWindow(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag is cleared so the window draws the bar background itself and
            // setStatusBarColor takes effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Layout flags let content draw under the status bar while keeping insets stable as
            // bars show and hide.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Before Lollipop only the system translucent scrim is available, so no color is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 半透明状态栏，statusBarAlpha 为 0（透明）到 255（黑色）
     */
    public static void setTranslucent(Activity activity, int statusBarAlpha) {
        // Runs the transparent setup first so the flags are in place, and below Lollipop the alpha
        // has no effect.
        setTransparentForWindow(activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Alpha 0 gives a clear bar and 255 gives opaque black, so 112 is about 44% black.
            activity.getWindow().setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
        }
    }
}
