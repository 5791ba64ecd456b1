/*
 * Holds the file download and upload server addresses, read from server config when the class
 * loads. It also measures the status bar height for a given Context.
 */
package cn.teltevex.appsupport.util;

import android.content.Context;

/**
 * 描述：常用地址与屏幕参数
 */
public class CommonUtil {

    /**
     * 图片下载地址前缀，文件ID拼接在其后
     */
    public static String downloadImageUrl = MyUtil.getFileServerAddress();

    /**
     * 文件上传服务地址
     */
    public static String uploadFileServerAdd = MyUtil.getUploadFileServerAddress();

    private final Context context;

    private CommonUtil(Context context) {
        this.context = context;
    }

    public static CommonUtil getInstance(Context context) {
        return new CommonUtil(context);
    }

    /**
     * 状态栏高度（像素），系统未提供时为0
     */
    public int getStatusBarHeight() {
        // Looks up the framework dimension by name, and an id of 0 means the platform does not
        // define it.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
