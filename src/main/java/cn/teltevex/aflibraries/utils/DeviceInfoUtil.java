/*
 * Builds display strings from android.os.Build constants on each call, with no caching or I/O.
 */
package cn.teltevex.aflibraries.utils;

import android.os.Build;

/**
 * 描述：设备信息
 */
public class DeviceInfoUtil {

    /**
     * 描述：设备厂商和型号
     */
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getSystemVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }
}
