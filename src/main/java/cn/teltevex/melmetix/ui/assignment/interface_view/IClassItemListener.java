/*
 * Callback that receives the tapped view, its position and a Boolean, which may be null.
 */
package cn.teltevex.melmetix.ui.assignment.interface_view;

import android.view.View;

public interface IClassItemListener {
//    item处于默认的非编辑状态时的响应事件
    void onItemClick(View v, int position,Boolean b);
}
