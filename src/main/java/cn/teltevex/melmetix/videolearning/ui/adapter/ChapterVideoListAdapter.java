/*
 * Backs a RecyclerView of chapter videos that always ends in one footer row. The adapter appends
 * List_sub pages through add, reports one more item than it holds, and draws the last position as
 * a FootViewHolder driven by mLoadMoreStatus. A tap on a row's collection area records the row's
 * position and hands the whole item to CallBack.onClick(List_sub); a tap elsewhere on the row
 * hands over only its spid. Once the caller knows the new collected state, it calls update, which
 * rewrites sfsc on the recorded item and redraws that row. clear empties the list and forgets the
 * recorded position.
 */
package cn.teltevex.melmetix.videolearning.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.teltevex.appsupport.ui.adapter.FootViewHolder;
import cn.teltevex.appsupport.ui.widget.RoundProgressBar;
import cn.teltevex.appsupport.util.DateUtil;
import cn.teltevex.appsupport.util.ImageLoader;
import cn.teltevex.appsupport.util.MyUtil;
import cn.teltevex.appsupport.util.NumberFormatUtil;
import cn.teltevex.appsupport.util.StringUtil;
import cn.teltevex.melmetix.videolearning.R;

import java.util.ArrayList;
import java.util.List;

import melmetix.videolearning.entity.List_sub;

/**
 * 章视频列表
 */
public class ChapterVideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    /**
     * Passed to each ViewHolder bind so it can load the thumbnail.
     */
    private Context context;
    /**
     * getChapterVideoList returns this same instance, so edits made through it change what is
     * shown without any notify call.
     */
    private List<List_sub> chapterVideoList;

    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * Passed unchanged to FootViewHolder.onBindViewHolder, which gives it meaning; it starts at 0.
     */
    private int mLoadMoreStatus = 0;

    /**
     * Adapter position of the last row whose collection area was tapped. It is NO_POSITION until
     * the first such tap and again after clear, and update reads it.
     */
    private int selectedPostion = RecyclerView.NO_POSITION;

    public ChapterVideoListAdapter(Context context) {
        this.context = context;
        this.chapterVideoList = new ArrayList<>();
    }

    /**
     * May be null; both click handlers check it before calling.
     */
    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot_layout, parent, false);
            viewHolder = new FootViewHolder(view);
        } else  {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chapter_video_list_layout, parent, false);
            viewHolder = new ViewHolder(view);
        }

        return viewHolder;
    }

    /**
     * Listeners are set again on every bind, so each one captures the item and position of the row
     * being bound, not those of an earlier row that used the same recycled view.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof FootViewHolder) {
            FootViewHolder holder = (FootViewHolder) viewHolder;
            holder.onBindViewHolder(mLoadMoreStatus);
        } else  {
            ViewHolder holder = (ViewHolder) viewHolder;
            final List_sub chapterVideo = chapterVideoList.get(position);
            holder.onBindViewHolder(context, chapterVideo);
            holder.llCollectionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is stored before the callback runs, so an update call made from
                    // inside the callback already targets this row.
                    selectedPostion = position;
                    if (callBack != null){
                        callBack.onClick(chapterVideo);
                    }
                }
            });
            // A tap anywhere else on the row calls the String overload, passing only the video's
            // spid.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callBack != null){
                        callBack.onClick(chapterVideo.get_spid());
                    }
                }
            });
        }
    }

    /**
     * The extra slot is the footer, so an empty list still gives a count of 1 and shows only the
     * footer.
     */
    @Override
    public int getItemCount() {
        return chapterVideoList.size() + 1;
    }

    /**
     * The last position is the footer: with 3 videos the count is 4, so position 3 is the footer
     * and positions 0 to 2 are videos.
     */
    @Override
    public int getItemViewType(int position) {
        if (position+1 == getItemCount()) {
            //末尾
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    /**
     * A null or empty page is ignored and triggers no refresh; otherwise the items are appended at
     * the end and the whole list is redrawn.
     */
    public void add(ArrayList<List_sub> lists){
        if (lists != null && lists.size() > 0){
            chapterVideoList.addAll(lists);
            notifyDataSetChanged();
        }
    }

    public List<List_sub> getChapterVideoList() {
        return chapterVideoList;
    }

    /**
     * Only the footer depends on this value, but the whole list is redrawn.
     */
    public void changeMoreStatus(int status) {
        mLoadMoreStatus = status;
        notifyDataSetChanged();
    }

    /**
     * The guard makes the call do nothing when no row was tapped, after clear, or when the stored
     * position falls outside the list. It writes the strings "true" and "false" because the bind
     * code compares sfsc with "true".
     */
    public void update(boolean isCollection) {
        if (selectedPostion != RecyclerView.NO_POSITION && selectedPostion < chapterVideoList.size()) {
            List_sub chapterVideo = chapterVideoList.get(selectedPostion);
            if (isCollection) {
                chapterVideo.set_sfsc("true");
            } else {
                chapterVideo.set_sfsc("false");
            }
            notifyItemChanged(selectedPostion);
        }
    }

    /**
     * Two overloads: the whole item for a collection tap, and only the spid for a row tap.
     */
    public interface CallBack{
        void onClick(List_sub listSub);
        void onClick(String spid);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivVideoThumbnails;// 视频缩略图
        ImageView ivVideoTypeLecture;// 视频类型讲解
        ImageView ivVideoTypeExplore;// 视频类型探究
        TextView tvVideoName;// 视频名称
        TextView tvPreLessonPreparation;// 开课前准备
        TextView tvAfterClassReview;// 课后总复习
        TextView tvVideoAuthor;// 视频作者
        TextView tvVideoLength;// 视频时长
        TextView tvCollected;// 已收藏
        TextView tvCollection;// 收藏
        TextView tvTeacherCommentCount;// 教师评论条数
        TextView tvTeacherWatchCount;// 教师观看条数
        TextView tvStudentCommentCount;// 学生评论条数
        TextView tvStudentWatchCount;// 学生观看条数

        LinearLayout llCollectionLayout;// 收藏
        ImageView ivCollected; // 收藏
        RoundProgressBar pbTeacherScore; // 教师评分
        RoundProgressBar pbStudentScore; // 学生评分

        public ViewHolder(View itemView) {
            super(itemView);
            ivVideoThumbnails = (ImageView) itemView.findViewById(R.id.ivVideoThumbnails);// 视频缩略
            ivVideoTypeLecture = (ImageView) itemView.findViewById(R.id.ivVideoTypeLecture);// 视频类型讲解
            ivVideoTypeExplore = (ImageView) itemView.findViewById(R.id.ivVideoTypeExplore);// 视频类型探究
            tvVideoName = (TextView) itemView.findViewById(R.id.tvVideoName);// 视频名称
            tvPreLessonPreparation = (TextView) itemView.findViewById(R.id.tvPreLessonPreparation);// 开课前准备
            tvAfterClassReview = (TextView) itemView.findViewById(R.id.tvAfterClassReview);// 课后总复习
            tvVideoAuthor = (TextView) itemView.findViewById(R.id.tvVideoAuthor);// 视频作者
            tvVideoLength = (TextView) itemView.findViewById(R.id.tvVideoLength);// 视频时长
            tvCollected = (TextView) itemView.findViewById(R.id.tvCollected);
            tvCollection = (TextView) itemView.findViewById(R.id.tvCollection);

            tvTeacherCommentCount = (TextView) itemView.findViewById(R.id.tvTeacherCommentCount);// 教师评论条数
            tvTeacherWatchCount = (TextView) itemView.findViewById(R.id.tvTeacherWatchCount);// 教师观看条数
            tvStudentCommentCount = (TextView) itemView.findViewById(R.id.tvStudentCommentCount);// 学生评论条数
            tvStudentWatchCount = (TextView) itemView.findViewById(R.id.tvStudentWatchCount);// 学生观看条数

            llCollectionLayout = (LinearLayout) itemView.findViewById(R.id.llCollectionLayout);
            ivCollected = (ImageView) itemView.findViewById(R.id.ivCollected); // 收藏
            pbTeacherScore = (RoundProgressBar)itemView.findViewById(R.id.pbTeacherScore);
            pbStudentScore = (RoundProgressBar)itemView.findViewById(R.id.pbStudentScore);

        }

        /**
         * The thumbnail URL is the file server address followed by the item's sptp path. Each
         * branch below sets every view it touches, because a recycled holder would otherwise keep
         * the previous row's values.
         */
        public void onBindViewHolder(Context context, List_sub chapterVideo) {
            ImageLoader.loadVideoImageBig(context, MyUtil.getFileServerAddress() + chapterVideo.get_sptp(), ivVideoThumbnails);

            if(chapterVideo.get_spfg().equals("01")){ // 视频分类 01-讲解性视频 ;02-探究性视频
                ivVideoTypeLecture.setVisibility(View.VISIBLE);
                ivVideoTypeExplore.setVisibility(View.GONE);
            }else if(chapterVideo.get_spfg().equals("02")){
                ivVideoTypeLecture.setVisibility(View.GONE);
                ivVideoTypeExplore.setVisibility(View.VISIBLE);
            }else {
                // Any spfg value other than "01" or "02" hides both type icons.
                ivVideoTypeLecture.setVisibility(View.GONE);
                ivVideoTypeExplore.setVisibility(View.GONE);
            }

            tvVideoName.setText(chapterVideo.get_spmc());

            if(chapterVideo.get_splx().equals("01")){ // 视频类型 01-预习 ;02-复习
                tvPreLessonPreparation.setVisibility(View.VISIBLE);
                tvAfterClassReview.setVisibility(View.GONE);
            }else if(chapterVideo.get_splx().equals("02")){
                tvPreLessonPreparation.setVisibility(View.GONE);
                tvAfterClassReview.setVisibility(View.VISIBLE);
            }else {
                tvPreLessonPreparation.setVisibility(View.GONE);
                tvAfterClassReview.setVisibility(View.INVISIBLE);
            }

            tvVideoAuthor.setText(chapterVideo.get_zjjs());

            // The duration is parsed as a long and shown as mm:ss. When it is empty the text view
            // is cleared.
            if (!TextUtils.isEmpty(chapterVideo.get_spsc())){
                tvVideoLength.setText(DateUtil.getTime(Long.parseLong(chapterVideo.get_spsc()),"mm:ss"));// 视频时长
            } else {
                tvVideoLength.setText("");
            }

            // Exactly one of the two collection labels is visible, and the icon's selected flag
            // follows the same value.
            if(chapterVideo.get_sfsc().equals("true")){ // 是否已收藏 ， true是 false否
                ivCollected.setSelected(true);
                tvCollected.setVisibility(View.VISIBLE);
                tvCollection.setVisibility(View.GONE);
            }else {
                ivCollected.setSelected(false);
                tvCollection.setVisibility(View.VISIBLE);
                tvCollected.setVisibility(View.GONE);
            }
            // The watch and comment counts are set exactly as they arrive.
            tvTeacherWatchCount.setText(chapterVideo.get_lsgks());
            tvTeacherCommentCount.setText(chapterVideo.get_lspjrc()); // 评论条数:老师
            // For a non-empty score, the ring's progress is the integer from
            // StringUtil.getPositiveIntegerString, and its text is formatted separately by
            // NumberFormatUtil. An empty score resets the ring to 0 with no text.
            if (!TextUtils.isEmpty(chapterVideo.get_lszhdf())){
                pbTeacherScore.setProgress(Integer.valueOf(StringUtil.getPositiveIntegerString(chapterVideo.get_lszhdf())));
                pbTeacherScore.setTextContent(NumberFormatUtil.getPfFormatNumber(chapterVideo.get_lszhdf()));
            } else {
                pbTeacherScore.setProgress(0);
                pbTeacherScore.setTextContent("");
            }
            tvStudentWatchCount.setText(chapterVideo.get_xsgks());
            tvStudentCommentCount.setText(chapterVideo.get_xspjrc()); // 评论条数:学生
            // Same handling as the teacher score, applied to the student fields.
            if (!TextUtils.isEmpty(chapterVideo.get_xszhdf())){
                pbStudentScore.setProgress(Integer.valueOf(StringUtil.getPositiveIntegerString(chapterVideo.get_xszhdf())));
                pbStudentScore.setTextContent(NumberFormatUtil.getPfFormatNumber(chapterVideo.get_xszhdf()));

            } else {
                pbStudentScore.setProgress(0);
                pbStudentScore.setTextContent("");
            }
        }
    }

    /**
     * 清空视频列表
     */
    public void clear(){
        // The list is created in the constructor; the null check only guards the clear call.
        if (chapterVideoList != null){
            chapterVideoList.clear();
        }
        // Resetting the position means an update call that arrives after the list is cleared
        // changes nothing.
        selectedPostion = RecyclerView.NO_POSITION;
        notifyDataSetChanged();
    }

}
