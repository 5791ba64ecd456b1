/*
 * Eager singleton that answers questions about the running app. Each version query asks
 * PackageManager for this app's package info again. A failed lookup yields "" for the name and 0
 * for the code instead of throwing. AFApplication.applicationContext must be set before any
 * version query.
 */
package cn.teltevex.aflibraries.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import cn.teltevex.aflibraries.components.AFApplication;

/**
 * 描述：应用信息（版本、当前登录用户）
 */
public class AppInfoUtil {

    private static final AppInfoUtil instance = new AppInfoUtil();

    /**
     * Set by callers and held in memory only, so it is lost with the process.
     */
    private String loginId;

    public static AppInfoUtil getInstance() {
        return instance;
    }

    public String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    public int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    // Logs through android.util.Log only: Logger lines are stored through GeneralLogManager,
    // which calls getVersionCode for each of them.
    private PackageInfo getPackageInfo() {
        try {
            return AFApplication.applicationContext.getPackageManager()
                    .getPackageInfo(AFApplication.applicationContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("teltevex", "获取应用信息失败：" + e.getMessage());
            return null;
        }
    }
}
