/*
 * Shows a list as a drop-down popup below an anchor view, 100dp wide and as tall as its content,
 * and passes list item taps to the listener given at construction. The caller fills the list with
 * setAdapter after building the window, then calls showPopupWindow, which toggles it: it shows the
 * popup if hidden and dismisses it if shown.
 */
package cn.teltevex.melmetix.ui.weight;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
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

public class ListPopupWindow  extends PopupWindow {

    private ListView lv_PopupWindow;
    private Context mContext;
    private View view;

    public ListPopupWindow(Activity content, View v, AdapterView.OnItemClickListener onItemClickListener) {
        LayoutInflater inflater = (LayoutInflater) content
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mContext = content;
        view = inflater.inflate(R.layout.list_popupwindow, null);
        int h = content.getWindowManager().getDefaultDisplay().getHeight();
        int w = v.getWidth();
        setContentView(view);
        // dip2px converts 100dp to pixels for the current screen density, so the popup keeps the
        // same physical width on every screen.
        setWidth(PixelUtil.dip2px(mContext, 100));

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置弹出窗体可点击
        setOutsideTouchable(true);
        // With outside touch enabled and focus taken, a tap outside the popup closes it.
        setFocusable(true);

        update();
        // 0x00 has alpha 0, giving a fully transparent background behind the inflated layout.
        ColorDrawable dw = new ColorDrawable(0x00);
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);

        lv_PopupWindow = (ListView) view.findViewById(R.id.lv_pw_list);
        // The listener is attached here, so item taps work whenever an adapter is set later.
        lv_PopupWindow.setOnItemClickListener(onItemClickListener);


    }

    /**
     * The list is found in the constructor, so this normally just replaces the adapter; the error
     * log only fires if the layout lacks the list id.
     */
    public void setAdapter(BaseAdapter baseAdapter) {
        if (lv_PopupWindow != null) {
            lv_PopupWindow.setAdapter(baseAdapter);
        } else {
            Log.e("ListPopupWindow", "lv_PopupWindow为空");
        }
    }

    /*
     * 显示popupWindow
     */
    public void showPopupWindow(View parent) {

        // A call while the popup is open closes it instead of showing it again.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                this.showAsDropDown(parent, 0, 20, Gravity.CENTER);
            } else {
                this.showAsDropDown(parent, 0, 20);
            }
        } else {
            this.dismiss();
        }
    }

}
