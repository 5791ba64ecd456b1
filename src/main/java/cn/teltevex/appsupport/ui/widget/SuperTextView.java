/*
 * Adds no behaviour to AppCompatTextView; both constructors only pass through, so its whole look
 * comes from layout attributes.
 */
package cn.teltevex.appsupport.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 布局中使用的文本按钮, 外观由布局的背景与文字属性决定
 */
public class SuperTextView extends AppCompatTextView {

    public SuperTextView(Context context) {
        super(context);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
