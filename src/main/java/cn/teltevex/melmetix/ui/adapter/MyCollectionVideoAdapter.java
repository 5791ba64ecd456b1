/*
 * Backs a RecyclerView of collected videos plus one trailing footer row that shows the load-more
 * status. add turns List_sub records into CollectionVideoBean entries, marks each as collected and
 * appends it; changeMoreStatus sets the footer state. A tap on a row's collection area records
 * that row's position and passes its bean to the CallBack. A later update(boolean) then rewrites
 * that row's Sfsc flag and redraws only that row. A tap anywhere else on the row opens
 * VideoPlayerActivity with the video's spid.
 */
package cn.teltevex.melmetix.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.teltevex.appsupport.ui.adapter.FootViewHolder;
import cn.teltevex.appsupport.util.ImageLoader;
import cn.teltevex.appsupport.util.MyUtil;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.entity.CollectionVideoBean;
import cn.teltevex.melmetix.videolearning.ui.VideoPlayerActivity;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Action1;

import melmetix.my.entity.List_sub;

public class MyCollectionVideoAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> implements CollectionListAdapter {

    /**
     * getItemViewType returns one of these two values by position. onCreateViewHolder inflates the
     * footer layout only for TYPE_FOOTER, so any other value gets the video row layout.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 0;

    private Context context;
    /**
     * -1 means no row's collection area has been tapped since creation or the last clear().
     * update() does nothing until a tap
     * sets this.
     */
    private int selectedPostion=-1;

    /**
     * Entry i is drawn at position i. getCollectionVideoList hands out this same list instance, so
     * changes made through it appear only on the next redraw.
     */
    ArrayList<CollectionVideoBean> collectionVideoList;

    /**
     * Optional. While it is null, a tap on the collection area only records the position.
     */
    private CallBack callBack;

    public MyCollectionVideoAdapter(Context context) {
        this.context=context;
        collectionVideoList=new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder=null;
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot_layout, parent,false);
            viewHolder = new FootViewHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_collection_video_layout, parent,false);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * Passed unchanged to FootViewHolder.onBindViewHolder, which interprets it. It starts at 0 and
     * only changeMoreStatus changes it.
     */
    private int mLoadMoreStatus = 0;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof FootViewHolder) {
            FootViewHolder holder = (FootViewHolder) viewHolder;
            holder.onBindViewHolder(mLoadMoreStatus);
        } else if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            final CollectionVideoBean video = collectionVideoList.get(position);
            holder.onBindViewHolder(context,video);
            holder.llCollectionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is the position captured when the row was bound. It is stored before
                    // the callback runs, so a callback that calls update() straight away acts on
                    // this row.
                    selectedPostion=position;
                    if(null!=callBack){
                        callBack.onClick(video);
                    }
                }
            });
            // The collection area has its own click listener, so Android delivers taps on it to
            // that listener and not to this one. Only taps elsewhere on the row open the player.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, VideoPlayerActivity.class);
                    intent.putExtra("videoId", video.getSpid());
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty list still reports one row. For example, 3
        // videos give a count of 4.
        return collectionVideoList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 videos the count is 4, so position 3 (3 + 1 == 4) is the footer and positions 0
        // to 2 are videos.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Looks up every child view once per inflated row. Its bind method sets the visibility of each
     * toggled view in every branch, because a recycled holder would otherwise keep the previous
     * row's state.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        ImageView ivVideoThumbnails;
        ImageView ivVideoTypeLecture;
        ImageView ivVideoTypeExplore;
        TextView tvVideoName;
        TextView tvPreLessonPreparation;
        TextView tvAfterClassReview;
        TextView tvVideoAuthor;
        TextView tvVideoLength;
        LinearLayout llCollectionLayout;
        ImageView ivCollected;
        TextView tvCollected;
        TextView tvCollection;

        public ViewHolder(View itemView){
            super(itemView);
            ivVideoThumbnails=(ImageView)itemView.findViewById(R.id.ivVideoThumbnails);
            ivVideoTypeLecture=(ImageView)itemView.findViewById(R.id.ivVideoTypeLecture);
            ivVideoTypeExplore=(ImageView)itemView.findViewById(R.id.ivVideoTypeExplore);
            tvVideoName=(TextView)itemView.findViewById(R.id.tvVideoName);
            tvPreLessonPreparation=(TextView)itemView.findViewById(R.id.tvPreLessonPreparation);
            tvAfterClassReview=(TextView)itemView.findViewById(R.id.tvAfterClassReview);
            tvVideoAuthor=(TextView)itemView.findViewById(R.id.tvVideoAuthor);
            tvVideoLength=(TextView)itemView.findViewById(R.id.tvVideoLength);
            llCollectionLayout=(LinearLayout)itemView.findViewById(R.id.llCollectionLayout);
            ivCollected=(ImageView) itemView.findViewById(R.id.ivCollected);
            tvCollected=(TextView)itemView.findViewById(R.id.tvCollected);
            tvCollection=(TextView)itemView.findViewById(R.id.tvCollection);
        }

        public void onBindViewHolder(Context context, final CollectionVideoBean video){
            // 缩略图
            ImageLoader.loadVideoImageBig(context,
                    MyUtil.getFileServerAddress() + video.getSptp(),
                    ivVideoThumbnails);

            // A Spfg of "01" shows only the lecture icon and "02" shows only the explore icon; any
            // other value hides both.
            if (video.getSpfg().equals("01")) {
                ivVideoTypeLecture.setVisibility(View.VISIBLE);
                ivVideoTypeExplore.setVisibility(View.GONE);
            } else if (video.getSpfg().equals("02")) {
                ivVideoTypeLecture.setVisibility(View.GONE);
                ivVideoTypeExplore.setVisibility(View.VISIBLE);
            } else {
                ivVideoTypeLecture.setVisibility(View.GONE);
                ivVideoTypeExplore.setVisibility(View.GONE);
            }
            // 视频名称
            tvVideoName.setText(video.getSpmc());

            // 课前预习和课后复习
            if (video.getSplx().equals("01")) {
                // A Splx of "01" shows only tvPreLessonPreparation and "02" shows only
                // tvAfterClassReview. Any other value hides the first with GONE but the second
                // with INVISIBLE, which keeps its space in the layout.
                tvPreLessonPreparation.setVisibility(View.VISIBLE);
                tvAfterClassReview.setVisibility(View.GONE);
            } else if (video.getSplx().equals("02")) {
                tvPreLessonPreparation.setVisibility(View.GONE);
                tvAfterClassReview.setVisibility(View.VISIBLE);
            } else {
                tvPreLessonPreparation.setVisibility(View.GONE);
                tvAfterClassReview.setVisibility(View.INVISIBLE);
            }
            // 视频时长
            if (!TextUtils.isEmpty(video.getSc())) {
                // An empty or null duration writes "", so a recycled row never keeps another
                // video's length.
                tvVideoLength.setText(video.getSc());
            } else {
                tvVideoLength.setText("");
            }

            // The null check comes first. Only the exact string "true" counts as collected; it
            // sets ivCollected selected and shows tvCollected, while any other value shows
            // tvCollection.
            if (video.getSfsc()!=null&&video.getSfsc().equals("true")) {
                ivCollected.setSelected(true);
                tvCollected.setVisibility(View.VISIBLE);
                tvCollection.setVisibility(View.GONE);
            } else {
                ivCollected.setSelected(false);
                tvCollection.setVisibility(View.VISIBLE);
                tvCollected.setVisibility(View.GONE);
            }
        }
    }

    public void add(ArrayList<List_sub> data) {
        // Null or empty input returns before notifyDataSetChanged, so nothing is redrawn.
        if(null==data||data.size()<=0) return;
        // No scheduler is given, so RxJava emits every element synchronously on this thread. All
        // beans are appended before the notify below.
        Observable.from(data).subscribe(new Action1<List_sub>() {
            @Override
            public void call(List_sub list_sub) {
                CollectionVideoBean collectionVideoBean=new CollectionVideoBean();
                collectionVideoBean.setId(list_sub.get_id());
                collectionVideoBean.setSpid(list_sub.get_spid());
                collectionVideoBean.setSplx(list_sub.get_splx());
                collectionVideoBean.setSpfg(list_sub.get_spfg());
                collectionVideoBean.setSpmc(list_sub.get_spmc());
                collectionVideoBean.setSptp(list_sub.get_sptp());
                // Sfsc is forced to "true" for every added bean rather than copied from the
                // record.
                collectionVideoBean.setSfsc("true");
                collectionVideoBean.setCreatertime(list_sub.get_creatertime());
                collectionVideoBean.setScsj(list_sub.get_scsj());
                collectionVideoBean.setCb(list_sub.get_cb());
                collectionVideoBean.setFzjmlmc(list_sub.get_fzjmlmc());
                collectionVideoBean.setZjmlmc(list_sub.get_zjmlmc());
                collectionVideoBean.setGkfw(list_sub.get_gkfw());
                collectionVideoBean.setKs(list_sub.get_ks());
                collectionVideoBean.setNj(list_sub.get_nj());
                collectionVideoBean.setSc(list_sub.get_sc());
                collectionVideoBean.setSfggb(list_sub.get_sfggb());
                collectionVideoBean.setZjjs(list_sub.get_zjjs());
                collectionVideoList.add(collectionVideoBean);
            }
        });

        notifyDataSetChanged();
    }

    /**
     * Resetting the selection to -1 leaves update() without a target. No notify happens here; the
     * next notifyDataSetChanged comes from an add with non-empty data or from changeMoreStatus.
     */
    public void clear() {
        selectedPostion=-1;
        if(collectionVideoList!=null){
            collectionVideoList.clear();
        }
    }

    public ArrayList<CollectionVideoBean> getCollectionVideoList(){
        return collectionVideoList;
    }

    /**
     * notifyDataSetChanged rebinds every visible row, not only the footer.
     */
    public void changeMoreStatus(int status) {

        mLoadMoreStatus = status;
        notifyDataSetChanged();

    }

    /**
     * Applies to the row whose collection area was tapped most recently. selectedPostion is not
     * reset except by clear(), so repeated calls keep updating that same row.
     */
    public void update(boolean isCollection){
        // Both checks must pass: a row must have been tapped, and the index must still fall inside
        // the list. The footer's index equals the list size, so it is excluded.
        if(selectedPostion!=-1&&selectedPostion<collectionVideoList.size()){
            CollectionVideoBean video=collectionVideoList.get(selectedPostion);
            if(isCollection){
                video.setSfsc("true");
            }else{
                video.setSfsc("false");
            }
            // Redraws only this row, so its bind shows the collected or uncollected label that
            // matches the new Sfsc.
            notifyItemChanged(selectedPostion);
        }

    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Receives the bean of the row whose collection area was tapped. The adapter itself changes
     * that bean's Sfsc only through update.
     */
    public interface CallBack{
        void onClick(CollectionVideoBean video);
    }
}
