/*
 * Each method gets the clicked view and its item position, so one listener can serve a whole list.
 */
package cn.teltevex.appsupport.interfaces;

import android.view.View;

/**
 * 描述：列表项点击回调
 */
public interface ItemClickListener {

    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);

    /**
     * 列表项内某个子控件被点击
     */
    void onItemSubViewClick(View view, int position);
}
