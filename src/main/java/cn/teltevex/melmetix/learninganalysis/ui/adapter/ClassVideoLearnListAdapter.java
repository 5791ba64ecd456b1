/*
 * Shows one row per class video with a thumbnail, name, a summary line, upload time and viewing
 * statistics, followed by a single footer row that is always present. The owner replaces rows with
 * setData or deleteAllData and drives the footer with changeState; each of these calls
 * notifyDataSetChanged, so the whole list rebinds. Item clicks are forwarded with the adapter
 * position, which equals the index into listData because the footer comes last.
 */
package cn.teltevex.melmetix.learninganalysis.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.teltevex.appsupport.interfaces.ItemClickListener;
import cn.teltevex.appsupport.util.ImageLoader;
import cn.teltevex.appsupport.util.MyUtil;
import cn.teltevex.melmetix.learninganalysis.R;
import cn.teltevex.melmetix.learninganalysis.ui.bean.ClassVideoLearnObj;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：班级视频学习情况列表，每个视频一行，最后一项是加载更多的底部栏
 */
public class ClassVideoLearnListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types: any position except the last is an item row.
     */
    static final int TYPE_ITEM = 0;
    static final int TYPE_FOOTER = 1;
    static final int PULL_LOAD_MORE = 0;//可以执行上推加载更多的情况
    static final int LOADING_MORE = 1;//正在加载更多
    static final int NO_MORE = 2;//已经加载完全部数据，没有更多数据更新
    static final int NO_SHOW = 3;//没有FOOTER
    /**
     * Starts at NO_SHOW, so the footer shows no text until the owner reports a paging state.
     */
    private int footer_state = NO_SHOW;
    private Context context;
    private List<ClassVideoLearnObj> listData = new ArrayList<>();
    private ItemClickListener mItemClickListener;

    public ClassVideoLearnListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces all rows by copying into the adapter's own list, so later changes to the caller's
     * list do not affect the display; there is no append, so a paging caller passes the full
     * accumulated list each time.
     */
    public void setData(List<ClassVideoLearnObj> mList) {
        listData.clear();
        listData.addAll(mList);
        notifyDataSetChanged();
    }

    public void deleteAllData() {
        listData.clear();
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * state 为 PULL_LOAD_MORE、LOADING_MORE、NO_MORE 或 NO_SHOW
     */
    public void changeState(int state) {
        // Values other than the four states fall into the final branch when binding: the no-more
        // text is shown while the progress bar and both lines stay hidden.
        footer_state = state;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer. Example: 3 videos give a count of 4, so
        // positions 0–2 are items and 3 is the footer; with no videos, position 0 is the footer.
        return (position + 1 == getItemCount()) ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, so the count is never below 1.
        return listData.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FootViewHolder(LayoutInflater.from(context).inflate(R.layout.recycler_load_more_layout, parent, false));
        }
        return new MViewHolder(LayoutInflater.from(context).inflate(R.layout.item_class_video_learn_list_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches on holder class; footer holders are created only for TYPE_FOOTER.
        if (holder instanceof MViewHolder) {
            MViewHolder h = (MViewHolder) holder;
            ClassVideoLearnObj bean = listData.get(position);
            // The bean's image path is relative and is prefixed with the file server address.
            ImageLoader.loadVideoImageBig(context, MyUtil.getFileServerAddress() + bean.getImage(), h.ivVideoThumbnails);
            h.tvVideoName.setText(bean.getName());
            // Type code "01" maps to the preview label, "02" to the review label, and anything
            // else, including null, to empty text.
            String type = "01".equals(bean.getSplx()) ? "预习" : "02".equals(bean.getSplx()) ? "复习" : "";
            // String concatenation prints a null field as the text "null".
            h.tvVideoInfo.setText(bean.getLsmc() + "  " + type + "  时长 " + bean.getSpsc());
            h.tvCreateTime.setText("上传时间 " + bean.getCjsj());
            h.tvLearnInfo.setText("学习人数 " + bean.getXxrs() + "  平均时长 " + bean.getGksc_pj() + "  累计时长 " + bean.getGksc_lj());
        } else {
            FootViewHolder h = (FootViewHolder) holder;
            // The spinner shows only while loading, and the two divider lines only for NO_MORE.
            h.mProgressBar.setVisibility(footer_state == LOADING_MORE ? View.VISIBLE : View.GONE);
            h.tv_line1.setVisibility(footer_state == NO_MORE ? View.VISIBLE : View.GONE);
            h.tv_line2.setVisibility(footer_state == NO_MORE ? View.VISIBLE : View.GONE);
            // A footer at position 0 means the list is empty, so no paging text is shown whatever
            // the state.
            if (position == 0 || footer_state == NO_SHOW) {
                h.tv_state.setText("");
            } else if (footer_state == PULL_LOAD_MORE) {
                h.tv_state.setText(R.string.pull_up_to_load_more);
            } else if (footer_state == LOADING_MORE) {
                h.tv_state.setText(R.string.loading);
            } else {
                h.tv_state.setText(R.string.no_more_data);
            }
        }
    }

    /**
     * Inner, non-static class so the click handler reads the adapter's current listener at click
     * time; a listener set after this holder was created still receives its clicks.
     */
    public class MViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivVideoThumbnails;
        private TextView tvVideoName, tvVideoInfo, tvCreateTime, tvLearnInfo;

        public MViewHolder(final View view) {
            super(view);
            ivVideoThumbnails = (ImageView) view.findViewById(R.id.ivVideoThumbnails);
            tvVideoName = (TextView) view.findViewById(R.id.tvVideoName);
            tvVideoInfo = (TextView) view.findViewById(R.id.tvVideoInfo);
            tvCreateTime = (TextView) view.findViewById(R.id.tvCreateTime);
            tvLearnInfo = (TextView) view.findViewById(R.id.tvLearnInfo);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        // getAdapterPosition is read at click time so it stays correct after rows
                        // move; it returns RecyclerView.NO_POSITION (-1) while the row is being
                        // removed.
                        mItemClickListener.onItemClick(view, getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Holds the footer's spinner, status text and the two lines shown once all data is loaded.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_state, tv_line1, tv_line2;
        private ProgressBar mProgressBar;

        public FootViewHolder(View itemView) {
            super(itemView);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
            tv_state = (TextView) itemView.findViewById(R.id.foot_view_item_tv);
            tv_line1 = (TextView) itemView.findViewById(R.id.tv_line1);
            tv_line2 = (TextView) itemView.findViewById(R.id.tv_line2);
        }
    }
}
