/*
 * Builds a horizontal row of equal-width text tabs with one highlighted, taking the labels from a
 * string-array attribute read at construction or from setText. Each tab's click goes through
 * setSelectedTab, which stores the index, recolours every child in showSelected and then calls the
 * listener with the index and tab text. selectedTab is an index into the child list and is kept
 * across setText.
 */
package cn.teltevex.appsupport.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.teltevex.appsupport.R;

import java.util.Arrays;
import java.util.List;

/**
 * 分段切换按钮: 一排标签, 同时只选中一个. 标签来自 setText(List) 或布局属性 app:switchTabs (string-array).
 * 选中 (点击或 setSelectedTab) 时通知 OnSwitchListener.
 */
public class SwitchMultiButton extends LinearLayout {

    public interface OnSwitchListener {
        void onSwitch(int position, String tabText);
    }

    private static final int COLOR_SELECTED = Color.parseColor("#3F9BF7");

    private List<String> tabs;
    private int selectedTab;
    private OnSwitchListener onSwitchListener;

    public SwitchMultiButton(Context context) {
        this(context, null);
    }

    public SwitchMultiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchMultiButton);
        // A resource id of 0 means the attribute is absent, and the row stays empty until setText
        // is called.
        int tabsRes = a.getResourceId(R.styleable.SwitchMultiButton_switchTabs, 0);
        a.recycle();
        if (tabsRes != 0) {
            setText(Arrays.asList(getResources().getStringArray(tabsRes)));
        }
    }

    public void setText(List<String> tabTexts) {
        tabs = tabTexts;
        // Old tabs are dropped so repeated calls rebuild rather than append; selectedTab is not
        // reset, so selecting 2 and then setting two tabs leaves none highlighted until a new
        // selection.
        removeAllViews();
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabs.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedTab(position);
                }
            });
            // Width 0 with weight 1 splits the row evenly, e.g. three tabs each get a third.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        showSelected();
    }

    /**
     * Fires the listener even when the same tab is picked again; position must index the current
     * tabs, since tabs.get is called with it.
     */
    public void setSelectedTab(int position) {
        selectedTab = position;
        showSelected();
        if (onSwitchListener != null) {
            onSwitchListener.onSwitch(position, tabs.get(position));
        }
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
    }

    private void showSelected() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == selectedTab;
            tab.setSelected(selected);
            // Selected is white text on blue, the rest blue text on white.
            tab.setTextColor(selected ? Color.WHITE : COLOR_SELECTED);
            tab.setBackgroundColor(selected ? COLOR_SELECTED : Color.WHITE);
        }
    }
}
