/*
 * Renders a list of comment entries followed by one footer row in a RecyclerView. Entries are
 * appended through add, which notifies the view, and removed through clear. changeMoreStatus
 * stores a status that the footer holder receives on each bind. getItemCount reports the list size
 * plus one and getItemViewType marks the last position as the footer, so onCreateViewHolder
 * inflates the footer layout there and the comment layout everywhere else. Each comment row shows
 * an avatar, user name, date, content and three scores picked from the entry's score list by its
 * get_pfx code.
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
import cn.teltevex.appsupport.util.NumberFormatUtil;
import cn.teltevex.melmetix.videolearning.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

import melmetix.videolearning.entity.Sppjfzlist_sub;
import melmetix.videolearning.entity.Sppjlist_sub;

public class VideoTeacherCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Backing list, created empty in the constructor. getVideoCommentList returns this same
     * reference, so changes made through it are seen by the adapter on the next notify.
     */
    List<Sppjlist_sub> videoCommentList;
    private final static int TYPE_FOOTER = 0;
    private final static int TYPE_ITEM = 1;
    /**
     * Status passed to the footer holder on every bind; it starts at 0 and changes only through
     * changeMoreStatus.
     */
    private int mLoadMoreStatus = 0;


    public VideoTeacherCommentAdapter(Context context) {
        this.context = context;
        videoCommentList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot_layout, parent, false);
            viewHolder = new FootViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_teacher_comments_layout, parent, false);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The footer is always the last position, so for any other holder the position is a valid
        // index into videoCommentList.
        if (viewHolder instanceof FootViewHolder) {
            FootViewHolder holder = (FootViewHolder) viewHolder;
            holder.onBindViewHolder(mLoadMoreStatus);
        } else {
            final ViewHolder holder = (ViewHolder) viewHolder;
            final Sppjlist_sub videoComment = videoCommentList.get(position);
            // The avatar URL is the file-server address with get_tx appended; teacher_icon is the
            // placeholder drawable given to loadImageSmall.
            ImageUtil.loadImageSmall(context, MyUtil.getFileServerAddress() + videoComment.get_tx(), R.drawable.teacher_icon, holder.ivAvatar);
            holder.tvUserName.setText(videoComment.get_username());
            holder.tvDate.setText(videoComment.get_creatertime());
            // Null or empty content shows a fixed placeholder string instead of leaving the row
            // blank.
            if (!TextUtils.isEmpty(videoComment.get_pjnr())) {
                holder.tvContent.setText(videoComment.get_pjnr());
            } else {
                holder.tvContent.setText(R.string.Users_are_lazy_did_not_fill_in_the_ceomment_Oh);
            }
            // All three scores are reset to "0" first because holders are reused; a row whose
            // score list lacks a code then shows 0 instead of a previous row's value.
            holder.tvTeachingDesignScore.setText(context.getString(R.string.Video_Comments_Score, "0"));
            holder.tvAppealScore.setText(context.getString(R.string.Video_Comments_Score, "0"));
            holder.tvVideoEffectsScore.setText(context.getString(R.string.Video_Comments_Score, "0"));
            if ((videoComment.get_sppjfzlist() != null) && (videoComment.get_sppjfzlist().size() > 0)) {
                // Observable.from with a plain subscribe emits synchronously on this thread, once
                // per entry. Code "1" fills teaching design, "2" fills appeal and "3" fills video
                // effects; other codes are ignored, and a later entry with the same code
                // overwrites an earlier one. For example, entries ("2", x) then ("1", y) fill
                // appeal with formatted x, then teaching design with formatted y.
                Observable.from(videoComment.get_sppjfzlist()).subscribe(new Action1<Sppjfzlist_sub>() {
                    @Override
                    public void call(Sppjfzlist_sub score) {
                        if (score.get_pfx().equals("1")) {
                            holder.tvTeachingDesignScore.setText(context.getString(R.string.Video_Comments_Score, NumberFormatUtil.getPfFormatNumber(score.get_pjfz())));
                        } else if (score.get_pfx().equals("2")) {
                            holder.tvAppealScore.setText(context.getString(R.string.Video_Comments_Score, NumberFormatUtil.getPfFormatNumber(score.get_pjfz())));
                        } else if (score.get_pfx().equals("3")) {
                            holder.tvVideoEffectsScore.setText(context.getString(R.string.Video_Comments_Score, NumberFormatUtil.getPfFormatNumber(score.get_pjfz())));
                        }
                    }
                });
            } else {
                holder.tvTeachingDesignScore.setText(context.getString(R.string.Video_Comments_Score, "0"));
                holder.tvAppealScore.setText(context.getString(R.string.Video_Comments_Score, "0"));
                holder.tvVideoEffectsScore.setText(context.getString(R.string.Video_Comments_Score, "0"));
            }
        }
    }


    @Override
    public int getItemCount() {
        // The extra item is the footer row, so an empty list still yields a count of 1.
        return videoCommentList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer; with 3 comments the count is 4 and position 3 is
        // the footer.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Removes entries without notifying; the view updates on the next add or changeMoreStatus
     * call.
     */
    public void clear() {
        if (videoCommentList != null) {
            videoCommentList.clear();
        }
    }

    public List<Sppjlist_sub> getVideoCommentList() {
        return videoCommentList;
    }

    /**
     * Null or empty input adds nothing but still notifies, so the footer and rows are redrawn
     * either way.
     */
    public void add(ArrayList<Sppjlist_sub> sppjlist) {
        if (sppjlist != null && sppjlist.size() > 0) {
            videoCommentList.addAll(sppjlist);
        }
        notifyDataSetChanged();
    }

    /**
     * Stores the footer status and redraws every row so the footer picks it up.
     */
    public void changeMoreStatus(int status) {
        mLoadMoreStatus = status;
        notifyDataSetChanged();
    }


    /**
     * Looks up the comment row's views by id once per inflated layout so binds can reuse them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ivAvatar;
        TextView tvUserName;
        TextView tvDate;
        TextView tvContent;

        TextView tvTeachingDesignScore;
        TextView tvVideoEffectsScore;
        TextView tvAppealScore;


        public ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (CircleImageView) itemView.findViewById(R.id.ivAvatar);
            tvUserName = (TextView) itemView.findViewById(R.id.tvUserName);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);

            tvTeachingDesignScore = (TextView) itemView.findViewById(R.id.tvTeachingDesignScore);
            tvVideoEffectsScore = (TextView) itemView.findViewById(R.id.tvVideoEffectsScore);
            tvAppealScore = (TextView) itemView.findViewById(R.id.tvAppealScore);
        }
    }
}
