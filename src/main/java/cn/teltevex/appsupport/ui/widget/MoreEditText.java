/*
 * Number-only input field with a "×" clear cell on its right, built in code. A TextWatcher shows
 * the clear cell whenever the field has text and hides it when the field is empty. Clicking the
 * cell empties the field, which fires the watcher and hides the cell. Callers read the input
 * through getText, which trims surrounding whitespace.
 */
package cn.teltevex.appsupport.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 带清除按钮的数字输入框 (验证码输入): 有内容时显示 "×", 点击清空. getText() 返回去掉首尾空白的内容.
 */
public class MoreEditText extends LinearLayout {

    private final EditText editText;

    public MoreEditText(Context context) {
        this(context, null);
    }

    public MoreEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        // TYPE_CLASS_NUMBER makes the soft keyboard offer digits.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setHint("请输入验证码");
        // Width 0 with weight 1 lets the field fill all the space the clear cell leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        final TextView clear = new TextView(context);
        clear.setText("×");
        clear.setTextSize(18);
        clear.setTextColor(Color.GRAY);
        // These paddings are raw pixels, not dp.
        clear.setPadding(16, 0, 16, 0);
        // Hidden at start because the field starts empty.
        clear.setVisibility(GONE);
        addView(clear);
        clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs both for typing and for programmatic changes, including the clear click.
                clear.setVisibility(s.length() > 0 ? VISIBLE : GONE);
            }
        });
    }

    public String getText() {
        // Returns "" when the field is empty or holds only whitespace.
        return editText.getText().toString().trim();
    }
}
