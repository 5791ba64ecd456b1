/*
 * Shows the attachments of a question or answer and picks a layout for each item by its type code.
 * Image rows load from the download URL prefix plus the file ID, and audio rows are left as
 * inflated. A null list is stored as empty, so counts and lookups never meet null.
 */
package cn.teltevex.melmetix.ui.consultation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.teltevex.aflibraries.utils.ImageUtil;
import cn.teltevex.appsupport.util.CommonUtil;
import cn.teltevex.melmetix.R;

import java.util.ArrayList;
import java.util.List;

import melmetix.helpEachOther.entity.Nrxxs_sub;

/**
 * 问题或回答的附件列表：语音（wjlx 02）显示为播放图标，图片（wjlx 01）显示为图片
 */
public class QDHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_AUDIO = 0;
    private static final int TYPE_IMAGE = 1;
    private Context mContext;
    private List<Nrxxs_sub> list;

    public QDHeaderAdapter(Context context, List<Nrxxs_sub> list) {
        this.mContext = context;
        // A null list becomes an empty one here and in setList.
        this.list = list == null ? new ArrayList<Nrxxs_sub>() : list;
    }

    public void setList(List<Nrxxs_sub> list) {
        this.list = list == null ? new ArrayList<Nrxxs_sub>() : list;
        notifyDataSetChanged();
    }

    public Nrxxs_sub getItem(int position) {
        // Out-of-range positions such as -1 give null instead of throwing, so callers must check
        // the result.
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public int getItemViewType(int position) {
        // Only "01" counts as an image; every other code, null included, is shown as audio.
        return "01".equals(list.get(position).get_wjlx()) ? TYPE_IMAGE : TYPE_AUDIO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_IMAGE ? R.layout.qd_header_adapter_image : R.layout.qd_header_adapter_audio;
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only image rows need binding; audio rows keep their inflated layout as is.
        if (getItemViewType(position) == TYPE_IMAGE) {
            ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.iv_qd_header_image);
            ImageUtil.loadImageBig(mContext, CommonUtil.downloadImageUrl + list.get(position).get_wjid(), R.drawable.default_image, imageView);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
