/*
 * Shows the user's video watch history as thumbnail rows followed by one footer row for load-more
 * status. The owner appends pages with add, empties the list with clear, and sets the footer
 * through changeMoreStatus, which passes the status to the shared FootViewHolder. Tapping a row
 * starts the video player with that video's ID.
 */
package cn.teltevex.melmetix.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.teltevex.appsupport.ui.adapter.FootViewHolder;
import cn.teltevex.appsupport.util.ImageLoader;
import cn.teltevex.appsupport.util.MyUtil;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.videolearning.ui.VideoPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import melmetix.videolearning.api.GetVideoWatchHistory;

/**
 * 观看历史：视频行加最后一行加载更多；点击视频打开播放页
 */
public class WatchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Footer is type 0 and item type 1, the reverse of the class video adapter, so compare only
     * through these constants.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 0;

    private Context context;
    private List<GetVideoWatchHistory.Data_sub> watchHistoryList = new ArrayList<>();
    /**
     * Starts at 0, which is none of the three documented statuses, until changeMoreStatus is
     * called; what the footer shows for it depends on FootViewHolder.
     */
    private int mLoadMoreStatus = 0;

    public WatchHistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored one.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FOOTER) {
            return new FootViewHolder(inflater.inflate(R.layout.item_foot_layout, parent, false));
        }
        return new ViewHolder(inflater.inflate(R.layout.watch_history_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof FootViewHolder) {
            ((FootViewHolder) viewHolder).onBindViewHolder(mLoadMoreStatus);
            // Footer binding ends here; everything after it applies only to video rows.
            return;
        }
        ViewHolder holder = (ViewHolder) viewHolder;
        final GetVideoWatchHistory.Data_sub video = watchHistoryList.get(position);
        // The thumbnail path is relative and is prefixed with the file server address.
        ImageLoader.loadVideoImageBig(context, MyUtil.getFileServerAddress() + video.get_sptp(), holder.ivVideoThumbnails);
        holder.tvVideoName.setText(video.get_spmc());
        // Type code "01" shows the pre-class preview label and "02" the after-class review label;
        // any other value clears the field so a recycled row does not keep an old label.
        if ("01".equals(video.get_splx())) {
            holder.tvVideoType.setText("课前预习");
        } else if ("02".equals(video.get_splx())) {
            holder.tvVideoType.setText("课后复习");
        } else {
            holder.tvVideoType.setText("");
        }
        holder.tvWatchTime.setText(video.get_gksj());
        // The listener captures this row's video, so it is replaced on every bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player receives the video's ID in the "videoId" extra.
                Intent intent = new Intent(context, VideoPlayerActivity.class);
                intent.putExtra("videoId", video.get_spid());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty history still shows the footer at position 0.
        return watchHistoryList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer: with 5 videos, positions 0–4 are items and 5 is the
        // footer.
        return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    /**
     * 追加一页
     */
    public void add(List<GetVideoWatchHistory.Data_sub> data) {
        // Null or empty pages are ignored and cause no refresh.
        if (data != null && data.size() > 0) {
            watchHistoryList.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Does not notify the RecyclerView, so the cleared state shows only after a later refresh such
     * as add or changeMoreStatus.
     */
    public void clear() {
        watchHistoryList.clear();
    }

    /**
     * 1 上拉加载更多，2 正在加载，3 没有更多
     */
    public void changeMoreStatus(int status) {
        mLoadMoreStatus = status;
        // Refreshes every row, not only the footer.
        notifyDataSetChanged();
    }

    public List<GetVideoWatchHistory.Data_sub> getWatchHistoryList() {
        // Returns the internal list itself, so changes made through it skip notification.
        return watchHistoryList;
    }

    /**
     * A static holder keeps no adapter reference, so click handling is attached in
     * onBindViewHolder instead.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivVideoThumbnails;
        TextView tvVideoName;
        TextView tvVideoType;
        TextView tvWatchTime;

        ViewHolder(View itemView) {
            super(itemView);
            ivVideoThumbnails = (ImageView) itemView.findViewById(R.id.ivVideoThumbnails);
            tvVideoName = (TextView) itemView.findViewById(R.id.tvVideoName);
            tvVideoType = (TextView) itemView.findViewById(R.id.tvVideoType);
            tvWatchTime = (TextView) itemView.findViewById(R.id.tvWatchTime);
        }
    }
}
