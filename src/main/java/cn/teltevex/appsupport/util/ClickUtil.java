/*
 * Debounces clicks with one shared timestamp, so a call within 800 ms of the previous call reports
 * a fast repeat.
 */
package cn.teltevex.appsupport.util;

import android.os.SystemClock;

/**
 * 描述：防止快速重复点击
 */
public class ClickUtil {

    private static final long MIN_INTERVAL = 800;

    private static long lastClickTime;

    /**
     * 距上一次点击不足800毫秒时为 true
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // The zero check lets the very first call through, and every call, fast or not, restarts
        // the 800 ms window.
        boolean fast = lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
