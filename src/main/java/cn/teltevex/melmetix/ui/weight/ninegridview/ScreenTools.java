/*
 * Converts dp to pixels and reads the screen width, both from the application context's display
 * metrics; each instance() call builds a new helper.
 */
package cn.teltevex.melmetix.ui.weight.ninegridview;

import android.content.Context;

/**
 * 屏幕宽度和 dp 换算
 */
public class ScreenTools {
    private Context context;

    private ScreenTools(Context context) {
        // Keeping the application context means the helper does not hold on to an Activity passed
        // in.
        this.context = context.getApplicationContext();
    }

    public static ScreenTools instance(Context context) {
        return new ScreenTools(context);
    }

    public int dip2px(int dip) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5.0, stored as 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
