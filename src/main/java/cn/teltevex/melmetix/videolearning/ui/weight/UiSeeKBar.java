/*
 * Only the XML constructor exists, so this bar is built from layouts, and setMax(9) there
 * overrides any maximum the XML gave.
 */
package cn.teltevex.melmetix.videolearning.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * 描述：点评打分滑动条，共 10 档，进度 0 到 9 对应 1 到 10 分
 */
public class UiSeeKBar extends SeekBar {

    public UiSeeKBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(9);
    }
}
