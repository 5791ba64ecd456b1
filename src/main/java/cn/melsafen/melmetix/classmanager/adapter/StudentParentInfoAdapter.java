/*
 * Lists XsjzglList_sub entries in the platform two-line row. get_username goes in the first line
 * and get_phonenum in the second. setList replaces the data and refreshes the list.
 */
package cn.melsafen.melmetix.classmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import melmetix.login.entity.XsjzglList_sub;

/**
 * 描述：学生的家长列表，每行显示家长姓名和手机号
 */
public class StudentParentInfoAdapter extends BaseAdapter {

    private Context context;
    /**
     * Empty until setList is called. The list is kept by reference and must not be null, because
     * getCount reads its size.
     */
    private List<XsjzglList_sub> list = new ArrayList<>();

    public StudentParentInfoAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<XsjzglList_sub> list) {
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
            // simple_list_item_2 supplies text1 and text2. Both are looked up with findViewById on
            // every bind rather than cached in a holder.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        XsjzglList_sub parentInfo = list.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(parentInfo.get_username());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(parentInfo.get_phonenum());
        return convertView;
    }
}
