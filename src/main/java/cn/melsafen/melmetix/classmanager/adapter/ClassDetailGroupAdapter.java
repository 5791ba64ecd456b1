/*
 * Backs a dropdown list of class groups, showing each group's get_fzmc value in a platform
 * one-line text row. Tapping a row passes the view, its position and that text to the registered
 * IClassDetailGroupItemListener. setList replaces the whole list and refreshes the view. The
 * listener is read at click time, so it can be set before or after the data.
 */
package cn.melsafen.melmetix.classmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melsafen.melmetix.classmanager.bean.ClassGroup;
import cn.melsafen.melmetix.classmanager.ui.interface_view.IClassDetailGroupItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：班级详情筛选栏的分组下拉列表，每行一个分组名称，点击回调分组位置和名称
 */
public class ClassDetailGroupAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty, so getCount returns 0 before setList. setList keeps the caller's list by
     * reference, and it must not be null because getCount calls size on it.
     */
    private List<ClassGroup> list = new ArrayList<>();
    private IClassDetailGroupItemListener mIClassDetailGroupItemListener;

    public ClassDetailGroupAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<ClassGroup> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setIClassDetailGroupItemListener(IClassDetailGroupItemListener listener) {
        this.mIClassDetailGroupItemListener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused. The root of simple_list_item_1 is a TextView, which is why
            // the view is cast directly below.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        final String groupName = list.get(position).get_fzmc();
        ((TextView) convertView).setText(groupName);
        // The listener is set again on each bind so that the captured position and groupName match
        // the row's current data after recycling.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before a listener is set are ignored.
                if (mIClassDetailGroupItemListener != null) {
                    mIClassDetailGroupItemListener.onItemClick(v, position, groupName);
                }
            }
        });
        return convertView;
    }
}
