/*
 * Drives a RecyclerView that shows one of two homework lists, chosen by showAllHomework: the
 * teacher's own homework, with publish targets and correct, essence, hide and delete actions, or
 * shared homework as read-only information. Every count adds one trailing footer whose look comes
 * from mLoadMoreStatus. Row clicks go out through CallBack. For own homework the clicked item is
 * kept in currentHomework, so remove and addEssenceHideUpdate can later apply the server's answer
 * to that same object. Lookups by homework id change items in place and refresh the whole list.
 */
package cn.teltevex.melmetix.ui.assignment.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.teltevex.appsupport.ui.adapter.FootViewHolder;
import cn.teltevex.melmetix.R;

import java.util.ArrayList;

import melmetix.homework.api.GetShareHomeworkList;
import melmetix.homework.api.GetTeacherHWList;
import melmetix.homework.entity.Zybzxxlist_sub;

/**
 * 已布置作业列表：老师自己的作业（带发布对象和批改、加精、隐藏、删除操作）或本校共享作业，
 * 最后一行是加载更多的尾部。
 */
public class PublishedHomeworkListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 0;

    private Context context;
    private CallBack callBack;
    /**
     * true selects publishedHomeworkList and false selects shareHomeworkList for counting and
     * binding.
     */
    private boolean showAllHomework = true;
    /**
     * Passed unchanged to FootViewHolder when the footer is bound.
     */
    private int mLoadMoreStatus = 0;
    private ArrayList<GetTeacherHWList.Rows_sub> publishedHomeworkList = new ArrayList<>();
    private ArrayList<GetShareHomeworkList.Rows_sub> shareHomeworkList = new ArrayList<>();
    // 最近一次点了删除、加精或隐藏的作业，remove 和 addEssenceHideUpdate 作用于它
    private GetTeacherHWList.Rows_sub currentHomework;

    public PublishedHomeworkListAdapter2(Context context) {
        this.context = context;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public boolean isShowAllHomework() {
        return showAllHomework;
    }

    /**
     * Only flips the flag and does not refresh; the other list shows after the next call that
     * notifies, such as add, addShareHomework or changeMoreStatus.
     */
    public void setShowAllHomework(boolean showAllHomework) {
        this.showAllHomework = showAllHomework;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is always the last position. For example, 4 own homework items give a count
        // of 5, so positions 0 to 3 are items and 4 is the footer; an empty list gives only the
        // footer at 0.
        return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FootViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot_layout, parent, false));
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_published_homework_list_adapter2, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The footer is checked first because its position equals the list size and would be out
        // of range for the list reads below.
        if (viewHolder instanceof FootViewHolder) {
            ((FootViewHolder) viewHolder).onBindViewHolder(mLoadMoreStatus);
        } else if (showAllHomework) {
            ((ViewHolder) viewHolder).bind(publishedHomeworkList.get(position));
        } else {
            ((ViewHolder) viewHolder).bind(shareHomeworkList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return (showAllHomework ? publishedHomeworkList.size() : shareHomeworkList.size()) + 1;
    }

    /**
     * 1 上拉加载更多，2 正在加载，3 没有更多
     */
    public void changeMoreStatus(int status) {
        mLoadMoreStatus = status;
        notifyDataSetChanged();
    }

    /**
     * 清空两个列表，不刷新
     */
    public void clear() {
        // Empties both lists whatever the mode; the view refreshes at the next add or
        // addShareHomework, and each of those notifies even when given null.
        publishedHomeworkList.clear();
        shareHomeworkList.clear();
    }

    public void add(ArrayList<GetTeacherHWList.Rows_sub> list) {
        // Null appends nothing, but the refresh below still runs.
        if (list != null) {
            publishedHomeworkList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addShareHomework(ArrayList<GetShareHomeworkList.Rows_sub> list) {
        if (list != null) {
            shareHomeworkList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so changes a caller makes show at the next refresh.
     */
    public ArrayList<GetTeacherHWList.Rows_sub> getPublistedHomeworkList() {
        return publishedHomeworkList;
    }

    public ArrayList<GetShareHomeworkList.Rows_sub> getShareHomeworkList() {
        return shareHomeworkList;
    }

    /**
     * 移除最近一次点了删除的作业
     */
    public void remove() {
        // Removes by equals on the stored object. If currentHomework is null or no longer in the
        // list, nothing is removed, but the refresh still runs.
        publishedHomeworkList.remove(currentHomework);
        notifyDataSetChanged();
    }

    /**
     * 把加精、隐藏状态写到最近一次操作的作业上
     */
    public void addEssenceHideUpdate(String sfjj, String sfyc) {
        // Does nothing until a row action has set currentHomework.
        if (currentHomework != null) {
            currentHomework.set_sfjj(sfjj);
            currentHomework.set_sfyc(sfyc);
            notifyDataSetChanged();
        }
    }

    /**
     * 从作业的发布对象中移除一条布置信息
     */
    public void removePublishInfo(String homeworkID, String id) {
        GetTeacherHWList.Rows_sub homework = find(homeworkID);
        if (homework != null && homework.get_zybzxxlist() != null) {
            // Only the first entry with a matching id is removed; the break also stops the index
            // loop from skipping the element that shifts into slot i.
            for (int i = 0; i < homework.get_zybzxxlist().size(); i++) {
                if (homework.get_zybzxxlist().get(i).get_id().equals(id)) {
                    homework.get_zybzxxlist().remove(i);
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 老师看过作业后，作业各发布对象的未读标记去掉
     */
    public void updateUnReadMessage(String homeworkID) {
        GetTeacherHWList.Rows_sub homework = find(homeworkID);
        if (homework != null && homework.get_zybzxxlist() != null) {
            for (Zybzxxlist_sub publishTo : homework.get_zybzxxlist()) {
                publishTo.set_sfyd("1");
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Linear search returning the first homework with this id, or null; both callers treat null as
     * nothing to update.
     */
    private GetTeacherHWList.Rows_sub find(String homeworkID) {
        for (GetTeacherHWList.Rows_sub homework : publishedHomeworkList) {
            if (homework.get_id().equals(homeworkID)) {
                return homework;
            }
        }
        return null;
    }

    /**
     * One holder serves both modes. onClick tells them apart by homework: it is set for own
     * homework, and it is null with shareHomework set for shared homework.
     */
    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvHomeworkType, tvHomeworkName, tvEssenceTag, tvHideTag, tvHomeworkInfo;
        TextView tvToCorrect, tvAddEssence, tvHideHomework, tvDeleteHomework;
        RecyclerView rvPublishTo;
        View llHomeworkOperate;
        PublishedHomeworkPublishToAdapter publishToAdapter;
        GetTeacherHWList.Rows_sub homework;
        GetShareHomeworkList.Rows_sub shareHomework;

        ViewHolder(View itemView) {
            super(itemView);
            tvHomeworkType = (TextView) itemView.findViewById(R.id.tvHomeworkType);
            tvHomeworkName = (TextView) itemView.findViewById(R.id.tvHomeworkName);
            tvEssenceTag = (TextView) itemView.findViewById(R.id.tvEssenceTag);
            tvHideTag = (TextView) itemView.findViewById(R.id.tvHideTag);
            tvHomeworkInfo = (TextView) itemView.findViewById(R.id.tvHomeworkInfo);
            llHomeworkOperate = itemView.findViewById(R.id.llHomeworkOperate);
            tvToCorrect = (TextView) itemView.findViewById(R.id.tvToCorrect);
            tvAddEssence = (TextView) itemView.findViewById(R.id.tvAddEssence);
            tvHideHomework = (TextView) itemView.findViewById(R.id.tvHideHomework);
            tvDeleteHomework = (TextView) itemView.findViewById(R.id.tvDeleteHomework);
            rvPublishTo = (RecyclerView) itemView.findViewById(R.id.rvPublishTo);
            // Nested list of publish targets; nested scrolling is turned off so the outer list
            // handles scrolling.
            rvPublishTo.setLayoutManager(new LinearLayoutManager(context));
            rvPublishTo.setNestedScrollingEnabled(false);
            // Takes callBack as it is when this holder is created, so setCallBack must be called
            // before the RecyclerView creates rows.
            publishToAdapter = new PublishedHomeworkPublishToAdapter(callBack);
            rvPublishTo.setAdapter(publishToAdapter);
            tvToCorrect.setOnClickListener(this);
            tvAddEssence.setOnClickListener(this);
            tvHideHomework.setOnClickListener(this);
            tvDeleteHomework.setOnClickListener(this);
            // The holder itself listens to the four action texts and to the whole row; onClick
            // tells them apart by the clicked view.
            itemView.setOnClickListener(this);
        }

        void bind(GetTeacherHWList.Rows_sub homework) {
            this.homework = homework;
            // The info line is the creation time, two spaces, then 总分 and the score, e.g. the time
            // followed by "  总分 100".
            bindCommon(homework.get_zylx(), homework.get_zybt(), homework.get_creatertime() + "  总分 " + homework.get_zf());
            // "1" means set; any other value, including null, shows the unset tag state and the
            // label of the action that sets it.
            boolean essence = "1".equals(homework.get_sfjj());
            boolean hidden = "1".equals(homework.get_sfyc());
            tvEssenceTag.setVisibility(essence ? View.VISIBLE : View.GONE);
            tvHideTag.setVisibility(hidden ? View.VISIBLE : View.GONE);
            tvAddEssence.setText(essence ? "取消加精" : "加精");
            tvHideHomework.setText(hidden ? "取消隐藏" : "隐藏");
            rvPublishTo.setVisibility(View.VISIBLE);
            llHomeworkOperate.setVisibility(View.VISIBLE);
            publishToAdapter.setHomework(homework);
            // Publish-target rows come from this homework's zybzxxlist; the child adapter also
            // receives the homework itself.
            publishToAdapter.add(homework.get_zybzxxlist());
        }

        void bind(GetShareHomeworkList.Rows_sub homework) {
            // Clearing homework makes onClick treat this row as shared and ignore the action
            // buttons, which are hidden below.
            this.homework = null;
            this.shareHomework = homework;
            bindCommon(homework.get_zylx(), homework.get_zybt(),
                    homework.get_creatername() + "  " + homework.get_creatertime() + "  总分 " + homework.get_zf());
            tvEssenceTag.setVisibility(View.GONE);
            tvHideTag.setVisibility(View.GONE);
            rvPublishTo.setVisibility(View.GONE);
            llHomeworkOperate.setVisibility(View.GONE);
        }

        private void bindCommon(String zylx, String title, String info) {
            // "2" is shown as file homework; every other zylx value, including null, is shown as
            // paper homework.
            boolean file = "2".equals(zylx);
            tvHomeworkType.setText(file ? "文件作业" : "试卷作业");
            tvHomeworkType.setBackgroundResource(file ? R.drawable.homework_type_file : R.drawable.homework_type_paper);
            tvHomeworkName.setText(title);
            tvHomeworkInfo.setText(info);
        }

        @Override
        public void onClick(View v) {
            // Whole-row click. Own homework sends its id and type with isShareHomework false;
            // shared homework sends the shared item's id and type with true.
            if (callBack != null && v == itemView) {
                // 自己的作业打开修改，本校共享的作业打开分发（复制一份）
                callBack.editHomework(homework != null ? homework.get_id() : shareHomework.get_id(),
                        homework != null ? homework.get_zylx() : shareHomework.get_zylx(), homework == null);
                return;
            }
            // Action buttons work only for own homework and only when a callback is set.
            if (callBack == null || homework == null) {
                return;
            }
            // Stored before dispatch so that remove or addEssenceHideUpdate, called after the
            // server answers, act on this homework.
            currentHomework = homework;
            int id = v.getId();
            if (id == R.id.tvToCorrect) {
                callBack.toCorrect(homework);
            } else if (id == R.id.tvAddEssence) {
                callBack.addEssence(homework);
            } else if (id == R.id.tvHideHomework) {
                callBack.hideHomework(homework);
            } else if (id == R.id.tvDeleteHomework) {
                callBack.delete(homework.get_id());
            }
        }
    }

    /**
     * deletePublishInfo and openHomeworkResult are not called in this class; the holder passes the
     * callback on to PublishedHomeworkPublishToAdapter.
     */
    public interface CallBack {
        void delete(String homeworkID);

        void deletePublishInfo(String homeworkID, String id);

        void toCorrect(GetTeacherHWList.Rows_sub homework);

        void addEssence(GetTeacherHWList.Rows_sub homework);

        void hideHomework(GetTeacherHWList.Rows_sub homework);

        void openHomeworkResult(GetTeacherHWList.Rows_sub homework, Zybzxxlist_sub homeworkPublishTo);

        void editHomework(String homeworkID, String homeworkType, boolean isShareHomework);
    }
}
