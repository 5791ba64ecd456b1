/*
 * Backs a RecyclerView of student comments on a video, followed by one footer row. The adapter
 * appends Sppjlist_sub items through add and draws the last position as a FootViewHolder, using
 * the status set by changeMoreStatus. Each comment row shows the avatar, user name, time, text and
 * score. The text and the score fall back to a stock message and "0" when empty.
 */
package cn.teltevex.melmetix.videolearning.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.teltevex.afframework.component.CircleImageView;
import cn.teltevex.aflibraries.utils.ImageUtil;
import cn.teltevex.appsupport.ui.adapter.FootViewHolder;
import cn.teltevex.appsupport.util.MyUtil;
import cn.teltevex.melmetix.videolearning.R;

import java.util.ArrayList;
import java.util.List;

import melmetix.videolearning.entity.Sppjlist_sub;

/**
 * 视频学生评论
 */
public class VideoStudentCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Passed unchanged to the footer holder; it starts at 0.
     */
    private int mLoadMoreStatus = 0;
    private Context context;

    /**
     * getVideoCommentList returns this same instance, so edits made through it are shown only
     * after the next notify.
     */
    List<Sppjlist_sub> videoCommentList;

    public VideoStudentCommentAdapter(Context context) {
        this.context = context;
        this.videoCommentList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot_layout, parent, false);
            viewHolder = new FootViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_student_comments_layout, parent, false);
            viewHolder = new ViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof FootViewHolder) {
            FootViewHolder holder = (FootViewHolder) viewHolder;
            holder.onBindViewHolder(mLoadMoreStatus);
        } else {
            ViewHolder holder = (ViewHolder) viewHolder;
            Sppjlist_sub videoComment = videoCommentList.get(position);
            // The avatar URL is the file server address followed by the comment's tx path, with
            // the student_icon drawable passed as the fallback image.
            ImageUtil.loadImageSmall(context,MyUtil.getFileServerAddress()+videoComment.get_tx(),R.drawable.student_icon, holder.ivAvatar);

            holder.tvUserName.setText(videoComment.get_username());
            holder.tvDate.setText(videoComment.get_creatertime());

            // A null or empty comment text is replaced by a stock string resource, so a recycled
            // row never keeps the previous comment.
            if (!TextUtils.isEmpty(videoComment.get_pjnr())){
                holder.tvContent.setText(videoComment.get_pjnr());
            }else{
                holder.tvContent.setText(R.string.Users_are_lazy_did_not_fill_in_the_ceomment_Oh);
            }
            // An empty score is shown as "0" through the same format string, so every row has a
            // score label.
            if (TextUtils.isEmpty(videoComment.get_zhdf())){
                holder.tvCommentScore.setText(context.getString(R.string.Video_Comments_Score,"0"));
            }else{
                holder.tvCommentScore.setText(context.getString(R.string.Video_Comments_Score,videoComment.get_zhdf()));
            }
        }
    }

    /**
     * One slot past the comments is the footer; with no comments only the footer shows.
     */
    @Override
    public int getItemCount() {
        return videoCommentList.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 comments the count is 3, so position 2 is the footer.
        if (position+1 == getItemCount()) {
            //末尾
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    public List<Sppjlist_sub> getVideoCommentList() {
        return videoCommentList;
    }

    /**
     * The list is redrawn even when nothing was appended, so a call with null or an empty page
     * still refreshes the rows.
     */
    public void add(ArrayList<Sppjlist_sub> lists){
        if (lists != null && lists.size() > 0){
            videoCommentList.addAll(lists);
        }
        notifyDataSetChanged();
    }

    public void changeMoreStatus(int status) {
        mLoadMoreStatus = status;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views once, so each bind avoids repeated findViewById lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ivAvatar;// 头像
        TextView tvUserName;// 用户姓名
        TextView tvDate;// 时间
        TextView tvContent;// 评论
        TextView tvCommentScore;// 评论分数

        public ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (CircleImageView) itemView.findViewById(R.id.ivAvatar);
            tvUserName = (TextView) itemView.findViewById(R.id.tvUserName);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
            tvCommentScore = (TextView) itemView.findViewById(R.id.tvCommentScore);
        }

    }
}
