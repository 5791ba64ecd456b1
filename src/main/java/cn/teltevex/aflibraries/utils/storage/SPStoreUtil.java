/*
 * Each call looks up the named private SharedPreferences through AFApplication.applicationContext,
 * which must already be set; nothing is cached here.
 */
package cn.teltevex.aflibraries.utils.storage;

import android.content.Context;

import cn.teltevex.aflibraries.components.AFApplication;

/**
 * 描述：SharedPreferences 存储工具，第一个参数为文件名
 */
public class SPStoreUtil {

    public static String getString(String fileName, String key) {
        return getString(fileName, key, null);
    }

    public static String getString(String fileName, String key, String defValue) {
        return AFApplication.applicationContext.getSharedPreferences(fileName, Context.MODE_PRIVATE)
                .getString(key, defValue);
    }

    public static void putString(String fileName, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following
        // getString sees the new value; a null value removes the key.
        AFApplication.applicationContext.getSharedPreferences(fileName, Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }
}
