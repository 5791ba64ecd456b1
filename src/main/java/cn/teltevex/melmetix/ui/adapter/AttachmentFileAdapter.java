/*
 * Lists attachment files in a RecyclerView and lets the user remove or open them. Items are
 * appended through add and removed one at a time by each row's delete icon, both acting on one
 * backing list. getFileEntityList hands that list out directly, so callers reading it see the
 * current attachments. Each row shows the name, an icon chosen from the file format, and a delete
 * icon whose visibility follows isShowDelIcon. Tapping a row opens the file through
 * TyAttachmentUtil.
 */
package cn.teltevex.melmetix.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.teltevex.appsupport.util.TyAttachmentUtil;
import cn.teltevex.melmetix.R;

import java.util.ArrayList;
import java.util.List;

import melmetix.homework.entity.Fjlist_sub;

/**
 * 附件文件列表 Adapter
 */
public class AttachmentFileAdapter extends RecyclerView.Adapter<AttachmentFileAdapter.ViewHolder> {
    private Context context;
    private List<Fjlist_sub> fileEntityList;
    /**
     * Read on every bind. setShowDelIcon does not notify, so a change shows only on rows bound
     * afterwards unless the caller refreshes the list.
     */
    private boolean isShowDelIcon = true;// 是否显示删除图标

    public AttachmentFileAdapter(Context context) {
        this.context = context;
        fileEntityList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attachment_file_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Fjlist_sub fjlist_sub = fileEntityList.get(position);
        holder.tvFileName.setText(fjlist_sub.get_ljm());
        // A null or empty format falls back to the folder_other drawable; otherwise
        // TyAttachmentUtil chooses the icon from the format.
        if (TextUtils.isEmpty(fjlist_sub.get_wjgs())) {
            holder.ivIconFile.setImageResource(R.drawable.folder_other);
        } else {
            TyAttachmentUtil.setFileIcon(context, holder.ivIconFile, fjlist_sub.get_wjgs());
        }
        if (isShowDelIcon) {
            holder.ivDelete.setVisibility(View.VISIBLE);
        } else {
            holder.ivDelete.setVisibility(View.GONE);
        }
        // 移除文件
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not captured at bind time, because
                // earlier removals shift rows: after row 0 is deleted, the row bound at 2 now sits
                // at 1. notifyItemRemoved animates just that row instead of redrawing them all.
                int adapterPosition = holder.getAdapterPosition();
                // 条目正在移除时不再处理
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    fileEntityList.remove(adapterPosition);
                    notifyItemRemoved(adapterPosition);
                }
            }
        });
        // 打开文件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the item captured at bind time; the row is always rebound before it shows
                // other data, so this matches what the row displays.
                TyAttachmentUtil.openAttachment(context, fjlist_sub.get_zyfj(), fjlist_sub.get_ljm());
            }
        });
    }

    @Override
    public int getItemCount() {
        return fileEntityList.size();
    }

    /**
     * 获取附件文件集合
     */
    public List<Fjlist_sub> getFileEntityList() {
        // Returns the adapter's own list, not a copy. Changing it directly skips the notify calls,
        // and the view does not follow until a refresh.
        return fileEntityList;
    }

    public boolean isShowDelIcon() {
        return isShowDelIcon;
    }

    public void setShowDelIcon(boolean showDelIcon) {
        isShowDelIcon = showDelIcon;
    }

    /**
     * 添加文件
     */
    public void add(List<Fjlist_sub> attachmentFileList) {
        // Appends to the current items rather than replacing them; null or empty input does
        // nothing.
        if (attachmentFileList != null && attachmentFileList.size() > 0) {
            fileEntityList.addAll(attachmentFileList);
            notifyDataSetChanged();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvFileName;
        ImageView ivIconFile;
        ImageView ivDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            tvFileName = (TextView) itemView.findViewById(R.id.tvFileName);
            ivIconFile = (ImageView) itemView.findViewById(R.id.ivIconFile);
            ivDelete = (ImageView) itemView.findViewById(R.id.ivDelete);
        }
    }
}
