/*
 * An ImageView that loads a picture from a URL through ImageUtil.loadImageSmall, using
 * R.drawable.default_image as the placeholder; NineGridlayout creates one of these for each grid
 * cell.
 */
package cn.teltevex.melmetix.ui.weight.ninegridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.teltevex.aflibraries.utils.ImageUtil;
import cn.teltevex.melmetix.R;

/**
 * 按地址加载网络图片的 ImageView
 */
public class CustomImageView extends ImageView {

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        ImageUtil.loadImageSmall(getContext(), url, R.drawable.default_image, this);
    }
}
