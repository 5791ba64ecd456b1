/*
 * Shows recorded voice attachments in a RecyclerView, each row showing its length followed by a
 * double-quote mark and an optional delete icon. Rows are added through add and removed in place
 * by tapping their delete icon. Taps elsewhere on a row go to the registered ItemClickListener
 * with the row's current position. Both getters return the adapter's own backing list, so callers
 * see deletions made here.
 */
package cn.teltevex.melmetix.ui.consultation.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.consultation.interface_view.ItemClickListener;

import java.util.ArrayList;

import melmetix.helpEachOther.entity.NrxxList_sub;

/**
 * 录音附件列表
 */
public class AttachmentVoiceAdapter extends RecyclerView.Adapter<AttachmentVoiceAdapter.ViewHolder> {

    /**
     * Backing list, which starts empty; both getters hand out this same instance, so changes made
     * through it bypass the adapter's change notifications.
     */
    private ArrayList<NrxxList_sub> voiceEntityList = new ArrayList<>();
    /**
     * Read on every bind to show or hide the delete icon on each row.
     */
    private boolean isShowDelIcon = true; //是否显示删除按钮
    private ItemClickListener mItemClickListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attachment_voice_layout, parent, false);
        AttachmentVoiceAdapter.ViewHolder viewHolder = new AttachmentVoiceAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        NrxxList_sub voiceEntity = voiceEntityList.get(position);
        // Appends a double-quote character after the length, so a length of 12 shows as 12".
        holder.tv_length.setText(voiceEntity.get_zsc() + "\"");
        if (isShowDelIcon) {
            holder.ivDelete.setVisibility(View.VISIBLE);
        } else {
            holder.ivDelete.setVisibility(View.GONE);
        }
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than taken from the bound position,
                // because earlier deletions shift later rows without rebinding them. NO_POSITION
                // means the row is being removed or a layout is pending.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // Removes the item from the backing list first, then notifies only that row, so
                // RecyclerView animates it out and renumbers the rows below.
                voiceEntityList.remove(pos);
                notifyItemRemoved(pos);
            }
        });
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                      // Reports the current adapter position, read at click time.
                      int pos = holder.getAdapterPosition();
                      if (pos == RecyclerView.NO_POSITION) {
                          return;
                      }
                      // The listener is called without a null check, so setItemClickListener has
                      // to be called before rows can be tapped.
                      mItemClickListener.onItemClick(v,pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return voiceEntityList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_length;
        ImageView ivDelete;
        LinearLayout ll_item;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_length = itemView.findViewById(R.id.tv_length);
            ivDelete = itemView.findViewById(R.id.ivDelete);
            ll_item = itemView.findViewById(R.id.ll_item);
        }
    }

    public ArrayList<NrxxList_sub> getVoiceEntityList() {
        return voiceEntityList;
    }

    public void add(NrxxList_sub voiceEntity) {
        voiceEntityList.add(voiceEntity);
        // A full refresh rather than an insert notification, so every visible row is rebound after
        // each addition.
        notifyDataSetChanged();
    }
    /**
     * 设置回调监听
     *
     * @param listener
     */
    public void setItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public ArrayList<NrxxList_sub> getDataList(){
        return voiceEntityList;
    }
}
