/*
 * Shows a list of BaseBean entries as platform one-line text rows, one row per entry showing its
 * name. setData swaps in the whole list and redraws.
 */
package cn.melsafen.melmetix.classmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melsafen.melmetix.classmanager.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：学生所在分组列表，每行一个分组名称
 */
public class GroupInfoAdaper extends BaseAdapter {

    private Context context;
    /**
     * Empty until setData is called. The given list is kept by reference and must not be null,
     * since getCount reads its size.
     */
    private List<BaseBean> list = new ArrayList<>();

    public GroupInfoAdaper(Context context) {
        this.context = context;
    }

    public void setData(List<BaseBean> list) {
        this.list = list;
        notifyDataSetChanged();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of simple_list_item_1 is a TextView, so the recycled or newly inflated view
            // is cast straight to TextView.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).getName());
        return convertView;
    }
}
