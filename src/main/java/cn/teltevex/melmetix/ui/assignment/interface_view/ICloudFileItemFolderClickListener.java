/*
 * Declares the same pair of callbacks as ICloudFileItemClickListener, so one class can implement
 * both with matching bodies.
 */
package cn.teltevex.melmetix.ui.assignment.interface_view;

import android.view.View;

public interface ICloudFileItemFolderClickListener {
//    item处于默认的非编辑状态时的响应事件
    void onItemClick(View v, int position);
//    在item处于编辑状态时点击后的响应事件
    void onItemSubViewClick(View v, int position, Boolean b);
}
