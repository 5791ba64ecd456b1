/*
 * Three-cell counter widget: "-" and "+" cells around a number cell, all built in code as 32dp
 * square TextViews. A click changes the count through setCurrentNumber and then reports it with a
 * position. Calling setCurrentNumber directly only updates the display and produces no callback.
 */
package cn.teltevex.appsupport.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数量加减控件: "-" 数量 "+", 数量不小于 0.
 * 点击加减后通知 OnChangeValueListener(新数量, 增加或删除的那一项的下标); setCurrentNumber 不通知.
 */
public class AddSubView extends LinearLayout {

    public interface OnChangeValueListener {
        void onChangeValue(int value, int position);
    }

    private final TextView tvNumber;
    /**
     * The buttons never take it below 0, but setCurrentNumber stores any value as given.
     */
    private int number;
    private OnChangeValueListener onChangeValueListener;

    public AddSubView(Context context) {
        this(context, null);
    }

    public AddSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Views are added in creation order, which fixes the left-to-right order as -, number, +.
        TextView tvSub = createButton("-");
        tvNumber = createButton("0");
        TextView tvAdd = createButton("+");
        tvSub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 0 the click does nothing and the listener is not called.
                if (number > 0) {
                    setCurrentNumber(number - 1);
                    // After decrementing, the new count is also the index of the removed item:
                    // from 3 the count becomes 2 and position 2 is reported.
                    notifyChange(number);
                }
            }
        });
        tvAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentNumber(number + 1);
                // The added item's index is the new count minus one: from 3 the count becomes 4
                // and position 3 is reported.
                notifyChange(number - 1);
            }
        });
    }

    private TextView createButton(String text) {
        TextView textView = new TextView(getContext());
        // Converts 32dp to pixels; at density 2 this gives 64px.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setBackgroundColor(Color.parseColor("#F2F2F2"));
        LayoutParams params = new LayoutParams(size, size);
        // These margins are raw pixels, not dp.
        params.setMargins(2, 0, 2, 0);
        addView(textView, params);
        return textView;
    }

    private void notifyChange(int position) {
        if (onChangeValueListener != null) {
            onChangeValueListener.onChangeValue(number, position);
        }
    }

    public void setCurrentNumber(int number) {
        this.number = number;
        tvNumber.setText(String.valueOf(number));
    }

    public int getNumber() {
        return number;
    }

    public void setOnChangeValueListener(OnChangeValueListener onChangeValueListener) {
        this.onChangeValueListener = onChangeValueListener;
    }
}
