/*
 * Forwards dp-to-pixel conversion to PixelUtil, so both give identical results.
 */
package cn.teltevex.aflibraries.utils;

import android.content.Context;

/**
 * 描述：屏幕密度换算
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return PixelUtil.dip2px(context, dpValue);
    }
}
