/*
 * Feeds a ListView of classes to choose from when publishing by group or student. Each row shows a
 * display name that ClassNameConvertUtil builds from grade, enrollment year and class name. A
 * click reports only the row position to the IClassItemForGroupListener, so the listener must
 * index the same list it passed to setList.
 */
package cn.teltevex.melmetix.ui.assignment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.assignment.ClassNameConvertUtil;
import cn.teltevex.melmetix.ui.assignment.entity.ClassBean;
import cn.teltevex.melmetix.ui.assignment.interface_view.IClassItemForGroupListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：按分组/学生发布时的班级列表，点击一行进入该班级
 */
public class ClassSelectForGSAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty so getCount works before setList is called; setList stores the caller's list
     * reference, so rows read that very list.
     */
    private List<ClassBean> list = new ArrayList<>();
    private IClassItemForGroupListener mIClassItemForGroupListener;

    public ClassSelectForGSAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<ClassBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setIClassItemForGroupListener(IClassItemForGroupListener listener) {
        this.mIClassItemForGroupListener = listener;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.class_select_item, parent, false);
            // The selection tick of the shared row layout is hidden only when a row is first
            // inflated; recycled rows keep it hidden because nothing here shows it again.
            convertView.findViewById(R.id.iv_isSelect).setVisibility(View.GONE);
        }
        ClassBean bean = list.get(position);
        TextView tvClassName = (TextView) convertView.findViewById(R.id.tv_className);
        // A null or empty class name gives a blank label instead of calling the converter.
        if (TextUtils.isEmpty(bean.get_bjmc())) {
            tvClassName.setText("");
        } else {
            tvClassName.setText(ClassNameConvertUtil.convertClassName(context, bean.get_nj(), bean.get_rxnf(), bean.get_bjmc()));
        }
        // The divider is hidden under the last row only: with 3 classes, position 2 gives 2 + 1 ==
        // 3.
        convertView.findViewById(R.id.tv_line).setVisibility(position + 1 == list.size() ? View.GONE : View.VISIBLE);
        // The listener is rebuilt on every bind so a recycled row reports its current position,
        // not the one it was created for.
        convertView.findViewById(R.id.relativeLayout_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIClassItemForGroupListener != null) {
                    mIClassItemForGroupListener.onItemClick(position);
                }
            }
        });
        return convertView;
    }
}
