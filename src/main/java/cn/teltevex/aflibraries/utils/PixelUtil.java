/*
 * Converts dp to pixels by density, adding 0.5 before truncating: 3 dp at density 1.5 gives 5.
 */
package cn.teltevex.aflibraries.utils;

import android.content.Context;

/**
 * 描述：像素换算
 */
public class PixelUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
