/*
 * Lists recorded voice attachments in a RecyclerView, showing each one's length and letting the
 * user play or remove it. Entries come in through the two add overloads and leave through each
 * row's delete icon. All of these act on one backing list, which getVoiceEntityList returns
 * directly. Playback goes through the shared AudioPlayManager instance, which receives the file
 * URL and the row's voice icon.
 */
package cn.teltevex.melmetix.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.appsupport.util.AudioPlayManager;
import cn.teltevex.appsupport.util.MyUtil;
import cn.teltevex.melmetix.R;

import java.util.ArrayList;
import java.util.List;

import melmetix.homework.entity.Fjlist_sub;

/**
 * 附件语音列表 Adapter
 */
public class AttachmentVoiceAdapter extends RecyclerView.Adapter<AttachmentVoiceAdapter.ViewHolder> {
    private List<Fjlist_sub> voiceEntityList;
    private boolean isShowDelIcon = true;// 是否显示删除图标

    /**
     * No Context is held; rows are inflated with the parent's context.
     */
    public AttachmentVoiceAdapter() {
        voiceEntityList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attachment_voice_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Fjlist_sub voiceEntity = voiceEntityList.get(position);
        // The length is shown with a trailing double-quote character, so a get_zsc() of 15 reads
        // as 15".
        holder.tv_length.setText(voiceEntity.get_zsc() + "\"");
        if (isShowDelIcon) {
            holder.ivDelete.setVisibility(View.VISIBLE);
        } else {
            holder.ivDelete.setVisibility(View.GONE);
        }
        // 移除语音
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time because removals shift the positions of later rows.
                int adapterPosition = holder.getAdapterPosition();
                // 条目正在移除时不再处理
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    voiceEntityList.remove(adapterPosition);
                    notifyItemRemoved(adapterPosition);
                }
            }
        });
        // 播放语音
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is the file server address with get_zyfj() appended as-is; no separator
                // is inserted here.
                String path = MyUtil.getFileServerAddress() + voiceEntity.get_zyfj();
                Logger.getLogger().d("获取语音文件地址：" + path);
                // The same AudioPlayManager instance serves every row, and each click hands it a
                // new source and this row's icon view before start is called.
                AudioPlayManager.getInstance()
                        .setDataSource(path)
                        .into(holder.ivIconVoice)
                        .start();
            }
        });
    }

    @Override
    public int getItemCount() {
        return voiceEntityList.size();
    }

    /**
     * 获取语音文件集合
     */
    public List<Fjlist_sub> getVoiceEntityList() {
        return voiceEntityList;
    }

    /**
     * Appends one entry, added as given, and redraws every row.
     */
    public void add(Fjlist_sub voiceEntity) {
        voiceEntityList.add(voiceEntity);
        notifyDataSetChanged();
    }

    /**
     * The parameter shadows the field, hence this.voiceEntityList as the target. Null or empty
     * input does nothing.
     */
    public void add(List<Fjlist_sub> voiceEntityList) {
        if(voiceEntityList!=null && voiceEntityList.size()>0){
            this.voiceEntityList.addAll(voiceEntityList);
            notifyDataSetChanged();
        }
    }

    /**
     * Does not notify; only rows bound after the call pick up the new visibility.
     */
    public void setShowDelIcon(boolean showDelIcon) {
        isShowDelIcon = showDelIcon;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_length;
        ImageView ivDelete;
        ImageView ivIconVoice;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_length = (TextView) itemView.findViewById(R.id.tv_length);
            ivDelete = (ImageView) itemView.findViewById(R.id.ivDelete);
            ivIconVoice = (ImageView) itemView.findViewById(R.id.ivIconVoice);
        }
    }
}
