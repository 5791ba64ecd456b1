/*
 * Lists a homework's attachments in a RecyclerView, with an optional caller-supplied header view
 * at position 0 and footer view at the last position. getRealPosition removes the header offset so
 * adapter positions map to list indices. getItemViewType picks image, audio or file rows from each
 * attachment's type code. Attachment rows are bound through FileHomeworkAbstractVH.bindHolder, and
 * tapping one opens it through TyAttachmentUtil with its path and logical name. Header and footer
 * rows are never bound.
 */
package cn.teltevex.melmetix.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.appsupport.bean.attachment.MelmeTixAttachment;
import cn.teltevex.appsupport.util.TyAttachmentUtil;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.viewholder.FileHomeworkAbstractVH;
import cn.teltevex.melmetix.ui.viewholder.FileHomeworkAudioVH;
import cn.teltevex.melmetix.ui.viewholder.FileHomeworkFileVH;
import cn.teltevex.melmetix.ui.viewholder.FileHomeworkImageVH;

import java.util.ArrayList;
import java.util.List;

/**
 * Description ：文件作业适配器
 */

public class FileHomeworkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * header/footer
     */
    private View headerView;
    private View footerView;
    private final int TYPE_HEADER = 0;
    private final int TYPE_AUDIO = 1;
    private final int TYPE_IMAGE = 2;
    private final int TYPE_FILE = 3;
    private final int TYPE_FOOTER = 4;
    private boolean isHide = false;


    private Context mContext;
    private List<MelmeTixAttachment> melmeTixAttachmentList;
    private LayoutInflater mLayoutInflater;

    /**
     * A null list becomes an empty one. Otherwise the given list is kept rather than copied, so
     * add and clear change the caller's list too.
     */
    public FileHomeworkAdapter(Context mContext, List<MelmeTixAttachment> melmeTixAttachmentList) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (melmeTixAttachmentList == null) {
            this.melmeTixAttachmentList = new ArrayList<>();
        } else {
            this.melmeTixAttachmentList = melmeTixAttachmentList;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer reuse FileHomeworkFileVH around the supplied views, tagged with their
        // type; only the attachment types inflate a layout.
        FileHomeworkAbstractVH holder = null;
        switch (viewType) {
            case TYPE_HEADER:
                holder = new FileHomeworkFileVH(headerView, TYPE_HEADER);
                break;
            case TYPE_AUDIO:
                holder = new FileHomeworkAudioVH(mLayoutInflater.inflate(R.layout.listitem_fh_audio, parent, false));
                break;
            case TYPE_IMAGE:
                holder = new FileHomeworkImageVH(mLayoutInflater.inflate(R.layout.listitem_fh_image, parent, false));
                break;
            case TYPE_FILE:
                holder = new FileHomeworkFileVH(mLayoutInflater.inflate(R.layout.listitem_fh_file, parent, false), TYPE_FILE);
                break;
            case TYPE_FOOTER:
                holder = new FileHomeworkFileVH(footerView, TYPE_FOOTER);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER && headerView != null) {
            return;
        }
        if (getItemViewType(position) == TYPE_FOOTER  && footerView != null) {
            return;
        }
        if (isHide) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            // The index is fixed at bind time and captured by the click listener. With a header
            // present, layout position 2 maps to attachment index 1.
            final int realPosition = getRealPosition(holder.getLayoutPosition());
            ((FileHomeworkAbstractVH) holder).bindHolder(this.melmeTixAttachmentList.get(realPosition));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MelmeTixAttachment melmeTixAttachment = melmeTixAttachmentList.get(realPosition);
                    if (melmeTixAttachment != null) {
                        TyAttachmentUtil.openAttachment(mContext, melmeTixAttachment.getFilePath(), melmeTixAttachment.getLogicalName());
                    } else {
                        Logger.getLogger().e("--->melmeTixAttachment为空");
                    }
                }
            });
        }

    }

    /**
     * Reports an insert at 0 because every existing row shifts down by one.
     */
    public void setHeaderView(View header) {
        headerView = header;
        notifyItemInserted(0);
    }

    public void setFooterView(View footer) {
        footerView = footer;
        // The footer is the last slot, after any header and all attachments.
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * With 3 attachments, a header and a footer this gives 5: header at 0, attachments at 1 to 3
     * (list indices 0 to 2), footer at 4.
     */
    @Override
    public int getItemCount() {
        int count = (melmeTixAttachmentList == null ? 0 : melmeTixAttachmentList.size());
        if (headerView != null) {
            count++;
        }
        if (footerView != null) {
            count++;
        }
        return count;
    }

    public int getRealPosition(int position) {
        return headerView == null ? position : position - 1;
    }

    /**
     * The header test runs first, so it wins at position 0, and the footer test matches only the
     * last position. getFileType must be non-null for attachment rows, because a switch on a null
     * String throws.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        if (position == 0 && headerView != null) {
            viewType = TYPE_HEADER;
        } else if (footerView != null && position == getItemCount() - 1) {
            viewType = TYPE_FOOTER;
        } else {
            String fjType = melmeTixAttachmentList.get(getRealPosition(position)).getFileType();
            switch (fjType) {
                // "01" is shown as an image, "02" as audio, and "99" as a plain file. Any other
                // code is shown as a plain file too.
                case "01":
                    viewType = TYPE_IMAGE;
                    break;
                case "02":
                    viewType = TYPE_AUDIO;
                    break;
                case "99":
                    viewType = TYPE_FILE;
                    break;
                default:
                    viewType = TYPE_FILE;
                    break;
            }
        }
        return viewType;
    }


    /**
     * Appends the items and redraws. The range notice starts at 1 when a header occupies position
     * 0.
     */
    public void add(List<MelmeTixAttachment> data) {
        if (data != null) {
            melmeTixAttachmentList.addAll(data);
            notifyDataSetChanged();
            if (headerView == null) {
                notifyItemRangeChanged(0, data.size());
            } else {
                notifyItemRangeChanged(1, data.size());
            }
        }
    }

    /**
     * Empties the list, which may be the caller's own, and redraws every row.
     */
    public void clear() {
        melmeTixAttachmentList.clear();
        notifyDataSetChanged();
        if (headerView == null) {
            notifyItemRangeChanged(0, melmeTixAttachmentList.size());
        } else {
            notifyItemRangeChanged(1, melmeTixAttachmentList.size());
        }
    }
}
