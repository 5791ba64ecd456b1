/*
 * A pass-through of AppCompatTextView; the class itself toggles nothing, so selected state and its
 * look rest on callers and selectors.
 */
package cn.teltevex.appsupport.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 可选中的文本: 点击时由调用方切换 selected, 选中外观由背景/文字颜色的 selector 表现
 */
public class TySelectTextView extends AppCompatTextView {

    public TySelectTextView(Context context) {
        super(context);
    }

    public TySelectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
