/*
 * A TextView given a soft shadow in its constructor: blur radius 3, offset 1 px right and down, in
 * a semi-transparent colour.
 */
package cn.teltevex.appsupport.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 带文字阴影的文本
 */
public class ShadowTextView extends AppCompatTextView {

    public ShadowTextView(Context context) {
        this(context, null);
    }

    public ShadowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShadowLayer(3, 1, 1, Color.parseColor("#66000000"));
    }
}
