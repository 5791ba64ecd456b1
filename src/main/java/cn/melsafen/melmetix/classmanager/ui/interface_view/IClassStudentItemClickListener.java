package cn.melsafen.melmetix.classmanager.ui.interface_view;

import android.view.View;

/**
 * 描述: 班级管理 个人详细资料点击事件监听回调接口
 */

public interface IClassStudentItemClickListener {

    /**
     * 点击事件处理方法
     *
     * @param v        点击的视图
     * @param position 点击位置下标
     * @param active   点击的视图所带的数据bool值
     */
    void onItemClick(View v, int position, Boolean active);
}
