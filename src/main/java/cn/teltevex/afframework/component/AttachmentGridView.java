/*
 * Shows attachments in a four-column grid of square tiles built in code, optionally ending with an
 * add tile. addAttachment appends a local file, redraws, and, when an UploadProxy is set, starts
 * an upload. The upload callbacks update the item's flag and progress and redraw only its tile.
 * Local files are drawn from disk with downsampling; other items load downloadAddress plus
 * attachmentAddr. The attachments list is shared by the public methods and GridAdapter, and
 * deleting a tile removes it there and tells OnCustomListener.
 */
package cn.teltevex.afframework.component;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.teltevex.afframework.AFCallback;
import cn.teltevex.afframework.component.attachmentgv.Attachment;
import cn.teltevex.afframework.component.attachmentgv.FullyGridLayoutManager;
import cn.teltevex.afframework.network.UploadResultEntity;
import cn.teltevex.aflibraries.utils.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 附件(图片)九宫格: 每格一张图, 末尾可有 "+" 添加格, 每格右上角可有 "×" 删除.
 * 新加入的本地文件立即通过上传代理传到上传地址, 格子上显示上传进度或失败;
 * 服务器上的附件按 下载地址 + attachmentAddr 显示.
 */
public class AttachmentGridView extends FrameLayout {

    public interface OnAgvItemClickListener {
        void onItemClick(int position, Attachment attachment);
    }

    public interface OnCustomListener {
        void onAddClick();

        void onDelete(Attachment attachment);
    }

    /**
     * 把本地文件上传到 servicePath, 结果交给 callback
     */
    public interface UploadProxy {
        /**
         * The callback's onProcess, onSuccess and onFailed are what move a tile through its
         * uploading, done and failed states.
         */
        void upload(String servicePath, String localPath, AFCallback<UploadResultEntity> callback);
    }

    /**
     * View types: a tile for a real attachment, and the trailing add tile, which exists only while
     * showAddIcon is true.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_ADD = 1;

    private final RecyclerView recyclerView;
    private final GridAdapter adapter = new GridAdapter();
    /**
     * List order is display order. Adapter positions below attachments.size() map one to one to
     * indexes in this list.
     */
    private final List<Attachment> attachments = new ArrayList<>();
    private boolean showAddIcon = true;
    private boolean showDelIcon = true;
    /**
     * Empty by default, so server items load from attachmentAddr alone until setDownloadAddress is
     * called.
     */
    private String downloadAddress = "";
    /**
     * null until setUploadServicePath is called. It is handed unchanged to the proxy.
     */
    private String uploadServicePath;
    private UploadProxy uploadProxy;
    private OnAgvItemClickListener onAgvItemClickListener;
    private OnCustomListener onCustomListener;

    public AttachmentGridView(Context context) {
        this(context, null);
    }

    public AttachmentGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new FullyGridLayoutManager(context, 4));
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Redraws every tile, because the item count changes by one when the add tile appears or goes.
     */
    public void setIsShowAddIcon(boolean showAddIcon) {
        this.showAddIcon = showAddIcon;
        adapter.notifyDataSetChanged();
    }

    public void setDelIconVisibility(boolean showDelIcon) {
        this.showDelIcon = showDelIcon;
        adapter.notifyDataSetChanged();
    }

    /**
     * 服务器附件的显示地址前缀
     */
    public void setDownloadAddress(String downloadAddress) {
        this.downloadAddress = downloadAddress;
        adapter.notifyDataSetChanged();
    }

    /**
     * @param uploadServicePath 上传地址
     * @param flag              各处都传 false; 上传方式不因它而变
     */
    public void setUploadServicePath(String uploadServicePath, boolean flag) {
        // flag is neither stored nor read.
        this.uploadServicePath = uploadServicePath;
    }

    public void setUploadProxy(UploadProxy uploadProxy) {
        this.uploadProxy = uploadProxy;
    }

    public void setOnAgvItemClickListener(OnAgvItemClickListener onAgvItemClickListener) {
        this.onAgvItemClickListener = onAgvItemClickListener;
    }

    public void setOnCustomListener(OnCustomListener onCustomListener) {
        this.onCustomListener = onCustomListener;
    }

    /**
     * 加入一个本地文件并开始上传
     */
    public void addAttachment(String localPath) {
        File file = new File(localPath);
        String name = file.getName();
        // New items start as UPLOAD_NONE with progress 0. The fourth argument is the current time
        // in milliseconds as a string.
        Attachment attachment = new Attachment(localPath, Attachment.UPLOAD_NONE, 0, String.valueOf(System.currentTimeMillis()));
        attachment.setFileName(name);
        attachment.setFileSize(file.length());
        // The extension is the text after the last dot. With no dot, lastIndexOf gives -1 and the
        // whole name is used: "a.b.jpg" gives "jpg", and "photo" gives "photo".
        attachment.setFileExtName(name.substring(name.lastIndexOf('.') + 1));
        attachments.add(attachment);
        // The tile appears before the upload starts. Without a proxy the item stays UPLOAD_NONE
        // and is never returned by getSuccessAttachments.
        adapter.notifyDataSetChanged();
        if (uploadProxy != null) {
            upload(attachment);
        }
    }

    /**
     * 显示一组已在服务器上的附件, 替换当前内容 (列表项每次绑定时都会调用)
     */
    public void addAttachmentList(List<Attachment> attachmentList) {
        // Replaces the list rather than appending to it. Local items still uploading drop out, so
        // their later callbacks find no index in refresh and redraw nothing.
        attachments.clear();
        attachments.addAll(attachmentList);
        adapter.notifyDataSetChanged();
    }

    public List<Attachment> getAllAttachments() {
        // Returns a copy so callers cannot change the grid's list. The Attachment objects inside
        // are the same ones.
        return new ArrayList<>(attachments);
    }

    /**
     * 已上传成功的附件
     */
    public List<Attachment> getSuccessAttachments() {
        // Only UPLOAD_SUCCESS items count. Items passed to addAttachmentList count only if they
        // already carry that flag.
        List<Attachment> list = new ArrayList<>();
        for (Attachment attachment : attachments) {
            if (attachment.getUploadFlag() == Attachment.UPLOAD_SUCCESS) {
                list.add(attachment);
            }
        }
        return list;
    }

    private void upload(final Attachment attachment) {
        // Marked as uploading before the call, so the tile shows a percentage overlay from its
        // next bind.
        attachment.setUploadFlag(Attachment.UPLOADING);
        uploadProxy.upload(uploadServicePath, attachment.getLocalPath(), new AFCallback<UploadResultEntity>() {
            @Override
            public void onStart(String uuid) {
            }

            @Override
            public void onProcess(int process) {
                attachment.setProgress(process);
                refresh(attachment);
            }

            @Override
            public void onSuccess(UploadResultEntity result) {
                // Success needs a non-null result, a true success flag and at least one MsgObj.
                // The first entry's file id becomes attachmentAddr, and any other outcome counts
                // as a failure.
                if (result != null && result.getSuccessFlg() && result.getMsgObj().size() > 0) {
                    attachment.setAttachmentAddr(((UploadResultEntity.MsgObj) result.getMsgObj().get(0)).getFileId());
                    // Progress is set to 100 in case the reported progress never reached it.
                    attachment.setProgress(100);
                    attachment.setUploadFlag(Attachment.UPLOAD_SUCCESS);
                } else {
                    attachment.setUploadFlag(Attachment.UPLOAD_FAILED);
                }
                refresh(attachment);
            }

            @Override
            public void onFailed(String errorMsg) {
                attachment.setUploadFlag(Attachment.UPLOAD_FAILED);
                refresh(attachment);
            }
        });
    }

    private void refresh(Attachment attachment) {
        // indexOf finds the attachment's current position, which shifts after deletions. A result
        // of -1 means the item was removed or replaced, so nothing is redrawn.
        int position = attachments.indexOf(attachment);
        if (position >= 0) {
            adapter.notifyItemChanged(position);
        }
    }

    private static void loadLocalImage(ImageView imageView, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only reads the image size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The sample size is the shorter side divided by 240, and at least 1. A 3000x4000 photo
        // gives 3000/240 = 12, so it decodes near 250x333. A 200px image or an unreadable file
        // gives 0, which is raised to 1.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / 240);
        options.inJustDecodeBounds = false;
        imageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
    }

    /**
     * 正方形格子
     */
    private static class Tile extends FrameLayout {

        Tile(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Passing the width spec as the height makes each tile as tall as it is wide.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    private static class TileHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView state;
        final TextView delete;

        TileHolder(Tile tile, ImageView image, TextView state, TextView delete) {
            super(tile);
            this.image = image;
            this.state = state;
            this.delete = delete;
        }
    }

    private class GridAdapter extends RecyclerView.Adapter<TileHolder> {

        @Override
        public int getItemViewType(int position) {
            // Every position past the last attachment is the add tile. When showAddIcon is false,
            // getItemCount stops before it.
            return position < attachments.size() ? TYPE_ITEM : TYPE_ADD;
        }

        @Override
        public int getItemCount() {
            return attachments.size() + (showAddIcon ? 1 : 0);
        }

        @Override
        public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            // A 4dp margin converted to pixels; for example, density 2.0 gives 8px.
            int margin = (int) (4 * context.getResources().getDisplayMetrics().density);
            Tile tile = new Tile(context);
            RecyclerView.LayoutParams tileParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            tileParams.setMargins(margin, margin, margin, margin);
            tile.setLayoutParams(tileParams);
            tile.setBackgroundColor(Color.parseColor("#EEEEEE"));
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            tile.addView(image, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView state = new TextView(context);
            state.setGravity(Gravity.CENTER);
            state.setTextColor(Color.WHITE);
            state.setBackgroundColor(Color.parseColor("#80000000"));
            tile.addView(state, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM));
            TextView delete = new TextView(context);
            // The same TextView is the "×" delete badge on attachment tiles and, restyled below,
            // the full-tile "+" on the add tile.
            delete.setText("×");
            delete.setTextSize(18);
            delete.setTextColor(Color.WHITE);
            delete.setGravity(Gravity.CENTER);
            delete.setBackgroundColor(Color.parseColor("#99E53935"));
            // The badge is a 22dp square pinned to the top end corner.
            int size = (int) (22 * context.getResources().getDisplayMetrics().density);
            tile.addView(delete, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
            if (viewType == TYPE_ADD) {
                state.setVisibility(View.GONE);
                delete.setText("+");
                delete.setTextSize(36);
                delete.setTextColor(Color.GRAY);
                delete.setBackgroundColor(Color.TRANSPARENT);
                delete.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Not clickable, so taps reach the tile itself, whose click listener calls
                // onAddClick.
                delete.setClickable(false);
            }
            return new TileHolder(tile, image, state, delete);
        }

        @Override
        public void onBindViewHolder(final TileHolder holder, int position) {
            // The add tile only needs its click handler; everything after this applies to
            // attachment tiles.
            if (getItemViewType(position) == TYPE_ADD) {
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCustomListener != null) {
                            onCustomListener.onAddClick();
                        }
                    }
                });
                return;
            }
            final Attachment attachment = attachments.get(position);
            // Any item with a local path is drawn from disk, even after it has uploaded. Only
            // items without one use the network address.
            if (TextUtils.isEmpty(attachment.getLocalPath())) {
                // A null download address is treated as empty, so the URL becomes attachmentAddr
                // alone.
                ImageUtil.loadImageBig(getContext(), (downloadAddress == null ? "" : downloadAddress)
                        + attachment.getAttachmentAddr(), 0, holder.image);
            } else {
                loadLocalImage(holder.image, attachment.getLocalPath());
            }
            // UPLOADING shows the percentage and UPLOAD_FAILED a failure label. Any other state
            // hides the overlay.
            if (attachment.getUploadFlag() == Attachment.UPLOADING) {
                holder.state.setVisibility(View.VISIBLE);
                holder.state.setText(attachment.getProgress() + "%");
            } else if (attachment.getUploadFlag() == Attachment.UPLOAD_FAILED) {
                holder.state.setVisibility(View.VISIBLE);
                holder.state.setText("上传失败");
            } else {
                holder.state.setVisibility(View.GONE);
            }
            holder.delete.setVisibility(showDelIcon ? View.VISIBLE : View.GONE);
            holder.delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is looked up at click time rather than taken from the bind
                    // position, because earlier deletions shift positions without rebinding this
                    // tile.
                    int index = attachments.indexOf(attachment);
                    if (index >= 0) {
                        attachments.remove(index);
                        // Only the removed tile is notified. Later tiles keep their old bind
                        // positions, which is why these handlers look up indexes themselves.
                        notifyItemRemoved(index);
                        if (onCustomListener != null) {
                            onCustomListener.onDelete(attachment);
                        }
                    }
                }
            });
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAgvItemClickListener != null) {
                        // Reports the current index, for the same reason as the delete handler.
                        onAgvItemClickListener.onItemClick(attachments.indexOf(attachment), attachment);
                    }
                }
            });
        }
    }
}
