package cn.teltevex.player.service.listener;

import android.widget.ImageView;

/**
 * 缩略图展示
 */
public interface OnShowThumbnailListener {

    /**
     * 展示缩略图
     */
    void onShowThumbnail(ImageView ivThumbnail);
}
