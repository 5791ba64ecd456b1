package cn.teltevex.melmetix.ui.consultation.interface_view;

/**
 * 班级选择条目的点击回调，与布置作业模块的同名接口相同
 */
public interface IClassItemListener extends cn.teltevex.melmetix.ui.assignment.interface_view.IClassItemListener {
}
