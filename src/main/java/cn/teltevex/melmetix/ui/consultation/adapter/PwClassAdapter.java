/*
 * Backs a ListView-style popup of grades, one text row per PwGrade. The list is held by reference,
 * so callers change isSelected or the entries and then call notifyDataSetChanged to redraw.
 */
package cn.teltevex.melmetix.ui.consultation.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.consultation.bean.PwGrade;

import java.util.List;

/**
 * 年级弹出列表，选中的年级高亮
 */
public class PwClassAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<PwGrade> gradeList;

    public PwClassAdapter(Activity activity, List<PwGrade> gradeList) {
        this.mActivity = activity;
        this.gradeList = gradeList;
    }

    @Override
    public int getCount() {
        return gradeList.size();
    }

    @Override
    public PwGrade getItem(int position) {
        return gradeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row ID is just the position, so IDs do not stay stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given, so every field below must be set again on each
        // call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.listitem_pw_class, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.item_pw_class_name);
        PwGrade grade = gradeList.get(position);
        tvName.setText(grade.gradeName);
        tvName.setSelected(grade.isSelected);
        return convertView;
    }
}
