/*
 * Backs a plain one-line list of classes: the caller supplies rows with setList and a listener
 * with setItemClickListener, and each row is a single text view showing the grade and class name
 * formatted by ClassNameConvertUtil. Clicks report only the tapped view and the row position, not
 * the bean.
 */
package cn.teltevex.melmetix.learninganalysis.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.teltevex.melmetix.learninganalysis.ui.bean.ClassBean;
import cn.teltevex.melmetix.learninganalysis.ui.interface_view.ItemClickListener;
import cn.teltevex.melmetix.ui.assignment.ClassNameConvertUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：班级选择列表，每行显示“年级+班级名称+班”（ClassNameConvertUtil），点击一行回调 onItemClick
 */
public class ClassSelectAdapter extends BaseAdapter {

    private Context context;
    private List<ClassBean> list = new ArrayList<>();
    private ItemClickListener mItemClickListener;

    public ClassSelectAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference instead of copying it, then refreshes; it must not be
     * null because getCount calls size() on it.
     */
    public void setList(List<ClassBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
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
        // The row position serves as the item ID, so IDs change whenever setList replaces the
        // rows.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform one-line layout's root is a TextView, which is what allows the cast
            // when the text is set.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ClassBean bean = list.get(position);
        ((TextView) convertView).setText(ClassNameConvertUtil.convertClassName(context, bean.get_nj(), bean.get_bjmc()));
        // A new listener is attached on every bind so a recycled view reports its current position
        // rather than the one it was first created for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until a listener has been set.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });
        return convertView;
    }
}
