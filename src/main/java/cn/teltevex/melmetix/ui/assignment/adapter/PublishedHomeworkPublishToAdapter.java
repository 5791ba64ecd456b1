/*
 * Shows, in a RecyclerView, the recipients that one published homework was sent to, with one row
 * per Zybzxxlist_sub. The caller fills the rows with add, which replaces the whole list. It must
 * also call setHomework before taps do anything, because both click handlers check that homework
 * is non-null. A tap on a row passes the homework and that row to callBack.openHomeworkResult. A
 * tap on delete passes both ids to callBack.deletePublishInfo, and the ViewHolder decides per row
 * whether delete is offered.
 */
package cn.teltevex.melmetix.ui.assignment.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.teltevex.afframework.component.widget.CustomTextView;
import cn.teltevex.appsupport.ui.widget.TyUnReadView;
import cn.teltevex.melmetix.R;

import java.util.ArrayList;

import melmetix.homework.api.GetTeacherHWList;
import melmetix.homework.entity.Zybzxxlist_sub;

public class PublishedHomeworkPublishToAdapter extends RecyclerView.Adapter<PublishedHomeworkPublishToAdapter.ViewHolder> {

    /**
     * Created in the constructor and never reassigned, so it is never null; add refills it in
     * place.
     */
    private ArrayList<Zybzxxlist_sub> homeworkPublishToList;

    /**
     * May be null, in which case both kinds of tap are ignored.
     */
    PublishedHomeworkListAdapter2.CallBack callBack;

    /**
     * The homework whose recipients are listed; it stays null until setHomework is called, and
     * taps do nothing while it is null.
     */
    private GetTeacherHWList.Rows_sub homework;

    public PublishedHomeworkPublishToAdapter(PublishedHomeworkListAdapter2.CallBack callBack) {
        homeworkPublishToList = new ArrayList<>();
        this.callBack = callBack;
    }

    @Override
    public PublishedHomeworkPublishToAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_published_hoemwork_publish_to_layout, parent, false);
        PublishedHomeworkPublishToAdapter.ViewHolder viewHolder = new PublishedHomeworkPublishToAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(PublishedHomeworkPublishToAdapter.ViewHolder holder, int position) {
        // Declared final so the listeners below capture this row's item itself rather than looking
        // up the position again when tapped.
        final Zybzxxlist_sub homeworkPublishTo = homeworkPublishToList.get(position);

        holder.onBindViewHolder(homeworkPublishTo);

        // Listeners are set again on every bind because holders are recycled, and the old listener
        // would otherwise still point at the previous row's item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null && homework != null) {
                    callBack.openHomeworkResult(homework, homeworkPublishTo);
                }
            }
        });

        //删除发布信息
        holder.tvDeletePublishInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null && homework != null) {
                    callBack.deletePublishInfo(homework.get_id(), homeworkPublishTo.get_id());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return homeworkPublishToList.size();
    }

    /**
     * Replaces rather than appends: the list is cleared first, so null or empty input leaves the
     * adapter empty and the view is still refreshed.
     */
    public void add(ArrayList<Zybzxxlist_sub> zybzxxlist) {
        homeworkPublishToList.clear();
        if (zybzxxlist != null && zybzxxlist.size() > 0) {
            homeworkPublishToList.addAll(zybzxxlist);
        }
        notifyDataSetChanged();
    }

    public void setHomework(GetTeacherHWList.Rows_sub homework) {
        this.homework = homework;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvClassName, tvStudent, tvTotalStudent;
        TyUnReadView ivShowCorrectUnRead;
        CustomTextView tvDeletePublishInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            tvClassName = (TextView) itemView.findViewById(R.id.tvClassName);
            tvStudent = (TextView) itemView.findViewById(R.id.tvStudent);
            tvTotalStudent = (TextView) itemView.findViewById(R.id.tvTotalStudent);
            ivShowCorrectUnRead = (TyUnReadView) itemView.findViewById(R.id.ivShowCorrectUnRead);
            tvDeletePublishInfo = (CustomTextView) itemView.findViewById(R.id.tvDeletePublishInfo);
        }

        public void onBindViewHolder(Zybzxxlist_sub homeworkPublishTo) {

            tvClassName.setText(homeworkPublishTo.get_fbdxmc());

            // An empty or null get_ytjs is shown as "0", and only then is the delete button shown;
            // otherwise it is made INVISIBLE, which keeps its layout space.
            if (TextUtils.isEmpty(homeworkPublishTo.get_ytjs())) {
                tvStudent.setText("0");
                tvDeletePublishInfo.setVisibility(View.VISIBLE);//删除操作按钮出现
            } else {
                tvStudent.setText(homeworkPublishTo.get_ytjs());
                tvDeletePublishInfo.setVisibility(View.INVISIBLE);//删除操作按钮隐藏
            }

            tvTotalStudent.setText(homeworkPublishTo.get_zrs());

            // The unread marker is shown only when get_sfyd is exactly "0"; null, empty or any
            // other value hides it with GONE, which frees its space.
            if (!TextUtils.isEmpty(homeworkPublishTo.get_sfyd()) && "0".equals(homeworkPublishTo.get_sfyd())) {
                ivShowCorrectUnRead.setVisibility(View.VISIBLE);
            } else {
                ivShowCorrectUnRead.setVisibility(View.GONE);
            }
        }

    }
}
