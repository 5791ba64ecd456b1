/*
 * Single-method callback that reports a tapped item by its position only, without the view.
 */
package cn.teltevex.melmetix.ui.assignment.interface_view;

public interface IClassItemForGroupListener {
//    item处于默认的非编辑状态时的响应事件
    void onItemClick(int position);
}
