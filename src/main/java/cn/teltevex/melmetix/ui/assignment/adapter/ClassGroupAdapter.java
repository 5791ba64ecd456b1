/*
 * Supplies rows for a list widget from a list of ClassGroup entries, each row showing a name, a
 * selection icon and a divider. The list is replaced with setList, extended with addlist or
 * emptied with clearList, and each of these calls notifyDataSetChanged so the widget rebinds its
 * rows. Tapping the icon does not change the icon itself. It reports the row position and the
 * requested state to the IGrouptemListener. The icon and name change only when the entry's getSfxz
 * value changes and the rows are bound again.
 */
package cn.teltevex.melmetix.ui.assignment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.assignment.entity.ClassGroup;
import cn.teltevex.melmetix.ui.assignment.interface_view.IGrouptemListener;

import java.util.ArrayList;
import java.util.List;

public class ClassGroupAdapter extends BaseAdapter {

    private final String TAG = ClassGroupAdapter.class.getSimpleName();

    private Context context = null;
    /**
     * Starts as an empty list rather than null. setList stores the caller's list object itself, so
     * later addlist or clearList calls change that caller's list too. A null passed to setList
     * makes getCount throw.
     */
    private List<ClassGroup> list = null;
    private IGrouptemListener mIGrouptemListener;


    public ClassGroupAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }


    public List<ClassGroup> getList() {
        return list;
    }

    public void setList(List<ClassGroup> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    public void addlist(List<ClassGroup> list) {
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    public void clearList() {
        this.list.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; listener callbacks identify rows by position instead.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Recycled views come back with their holder in the tag, so each property below is set in
        // both branches to overwrite whatever the previous row left behind.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.class_select_item, parent, false);
            viewHolder.relativeLayout_item = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_item);
            viewHolder.tv_className = (TextView) convertView.findViewById(R.id.tv_className);
            viewHolder.iv_isSelect = (ImageView) convertView.findViewById(R.id.iv_isSelect);
            viewHolder.tv_line = (TextView) convertView.findViewById(R.id.tv_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ClassGroup baseBean = this.list.get(position);
        // The divider is hidden only under the last row: with 3 entries, position 2 gives 2 + 1 ==
        // 3.
        if (this.list.size() == position + 1) {
            viewHolder.tv_line.setVisibility(View.GONE);
        } else {
            viewHolder.tv_line.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(baseBean.get_fzmc())) {
            viewHolder.tv_className.setText("");
        } else {
            viewHolder.tv_className.setText(baseBean.get_fzmc());
        }
        // A new listener is built on each bind so it captures this row's position. It reads the
        // listener field at tap time, so a listener set later still receives taps. The requested
        // state is the inverse of the icon's current one: a selected icon asks for false.
        viewHolder.iv_isSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean isSelect = false;
                if (v.isSelected()) {
                    isSelect = false;
                } else {
                    isSelect = true;
                }
                if (mIGrouptemListener != null) {
                    mIGrouptemListener.onItemClick(v, position, isSelect);
                }
            }
        });
        // Only "1" after trimming, such as " 1", marks the row selected; null, empty or any other
        // value clears both views.
        if (baseBean.getSfxz() != null && "1".equals(baseBean.getSfxz().trim())) {
            viewHolder.iv_isSelect.setSelected(true);
            viewHolder.tv_className.setSelected(true);
        } else {
            viewHolder.iv_isSelect.setSelected(false);
            viewHolder.tv_className.setSelected(false);
        }
        viewHolder.relativeLayout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!"".equals(list.get(position).get_id().trim())){

                }
            }
        });
        return convertView;
    }

    public void setItemClickListener(IGrouptemListener mListener) {
        this.mIGrouptemListener = mListener;
    }

    static class ViewHolder {
        RelativeLayout relativeLayout_item;
        TextView tv_className;
        ImageView iv_isSelect;
        TextView tv_line;
    }
}
