package cn.melsafen.melmetix.classmanager.ui.interface_view;

import android.view.View;

/**
 * 描述:班级详情分组列表item点击事件监听接口
 */

public interface IClassDetailGroupItemListener {

    /**
     * 点击事件处理方法
     *
     * @param v        点击的视图
     * @param position 点击位置下标
     */
    void onItemClick(View v, int position, String text);
}
