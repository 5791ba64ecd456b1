/*
 * Horizontal recommendation list where each row is a plain TextView created in code, with no
 * layout file, and bound by position to the video's name.
 */
package cn.teltevex.melmetix.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import melmetix.homePage.entity.Spzx_sub;

/**
 * 视频学习推荐：横向列表，每项显示视频名称
 */
public class VideoLearningRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Spzx_sub> videoList = new ArrayList<>();

    public VideoLearningRecommendAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the
        // TextView itself serves as the item view.
        return new RecyclerView.ViewHolder(new TextView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(videoList.get(position).get_spmc());
    }

    @Override
    public int getItemCount() {
        // The count follows the list size exactly; there is no footer row.
        return videoList.size();
    }
}
