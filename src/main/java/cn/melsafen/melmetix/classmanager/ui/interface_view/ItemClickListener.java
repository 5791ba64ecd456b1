package cn.melsafen.melmetix.classmanager.ui.interface_view;

import android.view.View;

/**
 * Row callbacks: a tap on the row, a long press, and a tap on a view inside the row. Each one
 * passes the row's item position.
 */
public interface ItemClickListener {

    /**
     * 单击方法
     * @param view view
     * @param postion postion
     */
    void onItemClick(View view, int postion);

    /**
     * 长按方法
     * @param view view
     * @param postion postion
     */
    void onItemLongClick(View view, int postion);

    /**
     * 视图点击方法
     * @param view view
     * @param postion item position
     */
    void onItemSubViewClick(View view, int postion);
}
