/*
 * Shows candidate teachers as avatar-and-name cells that toggle when tapped, and keeps the
 * selected flag on each HelpObjTeacher. Teachers enter only through add, which appends, and
 * getSelected returns the ticked ones in display order. There is no method to clear, so the list
 * only grows.
 */
package cn.teltevex.melmetix.ui.consultation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.teltevex.afframework.component.RoundedImageView;
import cn.teltevex.aflibraries.utils.ImageUtil;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.consultation.bean.HelpObjTeacher;
import cn.teltevex.melmetix.util.FilePathUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 求助对象教师格子（头像和姓名），可多选；点击一格切换其选中状态
 */
public class HelpObjTeacherAdapter extends RecyclerView.Adapter<HelpObjTeacherAdapter.TeacherHolder> {
    private Context mContext;
    private List<HelpObjTeacher> list = new ArrayList<>();

    public HelpObjTeacherAdapter(Context context, List<HelpObjTeacher> list) {
        this.mContext = context;
        add(list);
    }

    public void add(List<HelpObjTeacher> teacherList) {
        // Null input is ignored; duplicates are not filtered out, even though HelpObjTeacher
        // counts two objects with the same login ID as equal.
        if (teacherList != null) {
            list.addAll(teacherList);
            notifyDataSetChanged();
        }
    }

    /**
     * Builds a new list on each call; it is empty when no teacher is ticked.
     */
    public List<HelpObjTeacher> getSelected() {
        List<HelpObjTeacher> selected = new ArrayList<>();
        for (HelpObjTeacher teacher : list) {
            if (teacher.isSelected()) {
                selected.add(teacher);
            }
        }
        return selected;
    }

    @Override
    public TeacherHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TeacherHolder(LayoutInflater.from(mContext).inflate(R.layout.help_obj_teacher_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(final TeacherHolder holder, int position) {
        final HelpObjTeacher teacher = list.get(position);
        // The avatar path goes through FilePathUtil.convertPath, and the default avatar is shown
        // as the placeholder.
        ImageUtil.loadImageBig(mContext, FilePathUtil.convertPath(teacher.getPicture()), R.drawable.melmetix_default_avatar, holder.ivAvatar);
        holder.tvName.setText(teacher.getUserName());
        // Only the name takes the selected state; the avatar has no selected look here.
        holder.tvName.setSelected(teacher.isSelected());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changes the shared teacher object, so the choice survives rebinding and is what
                // getSelected reads.
                teacher.setSelected(!teacher.isSelected());
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class TeacherHolder extends RecyclerView.ViewHolder {
        RoundedImageView ivAvatar;
        TextView tvName;

        TeacherHolder(View itemView) {
            super(itemView);
            ivAvatar = (RoundedImageView) itemView.findViewById(R.id.riv_hot_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_hot_name);
        }
    }
}
