/*
 * Loads a video thumbnail at large size by passing the video placeholder drawable to the shared
 * image loader.
 */
package cn.teltevex.appsupport.util;

import android.content.Context;
import android.widget.ImageView;

import cn.teltevex.aflibraries.utils.ImageUtil;
import cn.teltevex.appsupport.R;

/**
 * 描述：视频缩略图加载
 */
public class ImageLoader {

    public static void loadVideoImageBig(Context context, String url, ImageView imageView) {
        ImageUtil.loadImageBig(context, url, R.drawable.image_loader_video_placeholder, imageView);
    }
}
