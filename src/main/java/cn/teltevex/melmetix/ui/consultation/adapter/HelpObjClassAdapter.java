/*
 * Lists candidate classes as rows that toggle when tapped, and keeps the selection on each
 * HelpObjTClass object rather than in the adapter. Rows enter through add, which the constructor
 * also uses, and clear removes them all; getSelected collects the ticked ones. Because the objects
 * are shared, a caller that holds them sees the same selection.
 */
package cn.teltevex.melmetix.ui.consultation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.assignment.ClassNameConvertUtil;
import cn.teltevex.melmetix.ui.consultation.bean.HelpObjTClass;

import java.util.ArrayList;
import java.util.List;

import melmetix.classmanager.entity.BjxxList_sub;

/**
 * 求助对象班级列表，可多选；点击一行切换其选中状态
 */
public class HelpObjClassAdapter extends RecyclerView.Adapter<HelpObjClassAdapter.ClassHolder> {
    private Context mContext;
    private List<HelpObjTClass> list = new ArrayList<>();

    public HelpObjClassAdapter(Context context, List<HelpObjTClass> list) {
        this.mContext = context;
        // Elements are copied into the adapter's own list, so later changes to the caller's list
        // are not seen; a null list leaves the adapter empty.
        add(list);
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void add(List<HelpObjTClass> classList) {
        // Null input is ignored; otherwise rows are appended after the existing ones, and the same
        // classes added twice show twice.
        if (classList != null) {
            list.addAll(classList);
            notifyDataSetChanged();
        }
    }

    /**
     * Builds a new list on each call, in display order; it is empty when nothing is ticked.
     */
    public ArrayList<HelpObjTClass> getSelected() {
        ArrayList<HelpObjTClass> selected = new ArrayList<>();
        for (HelpObjTClass helpObjTClass : list) {
            if (helpObjTClass.isSelected()) {
                selected.add(helpObjTClass);
            }
        }
        return selected;
    }

    @Override
    public ClassHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClassHolder(LayoutInflater.from(mContext).inflate(R.layout.class_select_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ClassHolder holder, int position) {
        final HelpObjTClass helpObjTClass = list.get(position);
        BjxxList_sub sub = helpObjTClass.getDataSub();
        holder.tvClassName.setText(ClassNameConvertUtil.convertClassName(mContext, sub.get_nj(), sub.get_rxnf(), sub.get_bjmc()));
        // Both the name and the tick icon take the selected state, so their selected styling
        // follows it.
        holder.tvClassName.setSelected(helpObjTClass.isSelected());
        holder.ivSelect.setSelected(helpObjTClass.isSelected());
        // The divider is hidden under the last row only.
        holder.tvLine.setVisibility(position == list.size() - 1 ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag stored on the shared object and redraws only this row, using the
                // position read at click time.
                helpObjTClass.setSelected(!helpObjTClass.isSelected());
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ClassHolder extends RecyclerView.ViewHolder {
        TextView tvClassName;
        ImageView ivSelect;
        View tvLine;

        ClassHolder(View itemView) {
            super(itemView);
            tvClassName = (TextView) itemView.findViewById(R.id.tv_className);
            ivSelect = (ImageView) itemView.findViewById(R.id.iv_isSelect);
            tvLine = itemView.findViewById(R.id.tv_line);
        }
    }
}
