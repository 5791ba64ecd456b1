/*
 * ImageCompressHelper calls onStart from launch's caller, then onSuccess or onError once.
 */
package cn.teltevex.appsupport.image;

import java.io.File;

/**
 * 图片压缩回调 (主线程)
 */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
