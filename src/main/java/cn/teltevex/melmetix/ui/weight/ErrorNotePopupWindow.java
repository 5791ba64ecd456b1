/*
 * Shows a list as a drop-down popup under an anchor view, 150dp wide and as tall as its content,
 * and passes list item taps to the listener given at construction. The caller fills the list with
 * setAdapter after building the window, then calls showPopupWindow, which shows the popup if
 * hidden and dismisses it if shown.
 */
package cn.teltevex.melmetix.ui.weight;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.teltevex.aflibraries.utils.PixelUtil;
import cn.teltevex.melmetix.R;

public class ErrorNotePopupWindow  extends PopupWindow {
    private ListView lv_PopupWindow;
    private Context mContext;

    private View view;

    public ErrorNotePopupWindow(Activity content, View v, AdapterView.OnItemClickListener onItemClickListener) {
        LayoutInflater inflater = (LayoutInflater) content
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mContext = content;
        view = inflater.inflate(R.layout.list_popupwindow, null);
        int h = content.getWindowManager().getDefaultDisplay().getHeight();
        int w = v.getWidth();
        setContentView(view);

        // 设置宽度
        setWidth(PixelUtil.dip2px(mContext, 150));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        setOutsideTouchable(true);
        // Outside-touchable together with focusable lets a tap outside the popup close it and
        // keeps key input in the popup while it is open.
        setFocusable(true);

        update();
        // 0x00 has alpha 0, so the background is fully transparent and only the inflated layout
        // shows.
        ColorDrawable dw = new ColorDrawable(0x00);
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);
        lv_PopupWindow = (ListView) view.findViewById(R.id.lv_pw_list);
        // The listener is attached here, so item taps work whenever an adapter is set later.
        lv_PopupWindow.setOnItemClickListener(onItemClickListener);
    }

    /**
     * The list is found in the constructor, so this normally just swaps the adapter; the log line
     * only fires if the layout lacks the list id.
     */
    public void setAdapter(BaseAdapter baseAdapter) {
        if (lv_PopupWindow != null) {
            lv_PopupWindow.setAdapter(baseAdapter);
        } else {
            Log.e("ListPopupWindow","lv_PopupWindow为空");
        }
    }

    /*
     * 显示popupWindow
     */
    public void showPopupWindow(View parent) {

        // Toggles visibility: a second call with the popup open closes it instead of showing it
        // again.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, 0, 0, Gravity.CENTER);
        } else {
            this.dismiss();
        }
    }

}
