package cn.teltevex.melmetix.ui.consultation.interface_view;

/**
 * 列表条目的单击、长按和子视图点击回调，与班级管理模块的同名接口相同
 */
public interface ItemClickListener extends cn.melsafen.melmetix.classmanager.ui.interface_view.ItemClickListener {
}
