/*
 * AppCompatTextView subclass adding nothing beyond the two standard constructors, so it can be
 * built in code or inflated from a layout.
 */
package cn.teltevex.afframework.component.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 布局中使用的文本控件, 选中/可用状态由背景和文字颜色的 selector 表现.
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
