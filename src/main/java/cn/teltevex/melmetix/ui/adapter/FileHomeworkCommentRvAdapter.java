/*
 * Shows the attachments of a file-homework comment as a list, one row per entry. Each row uses an
 * image layout or an audio-length layout, chosen by the entry's type code. Rows come from the list
 * given to the constructor and from add(), which appends and redraws the whole list. Tapping any
 * row opens that entry's attachment by its file id.
 */
package cn.teltevex.melmetix.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.teltevex.aflibraries.utils.ImageUtil;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.appsupport.util.TyAttachmentUtil;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.util.FilePathUtil;

import java.util.ArrayList;
import java.util.List;

import melmetix.homework.entity.WjzypyfjList_sub;

public class FileHomeworkCommentRvAdapter extends RecyclerView.Adapter<FileHomeworkCommentRvAdapter.CommentViewHolder>{

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<WjzypyfjList_sub> list;

    /**
     * A null list is replaced by an empty one so getItemCount() can return 0. A non-null list is
     * kept as is, so the caller's list and the adapter's list are one object and add() grows it.
     */
    public FileHomeworkCommentRvAdapter(Context mContext, List<WjzypyfjList_sub> list) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (list == null) {
            this.list = new ArrayList<WjzypyfjList_sub>();
        } else {
            this.list = list;
        }
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(mLayoutInflater.inflate(R.layout.listitem_fh_comment,parent,false));
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        // Holders are reused, so each branch below sets the visibility of both the image and the
        // audio views instead of relying on what a previous row left.
        final WjzypyfjList_sub wjzypyfjListSub = list.get(position);
        //判断类型
        if (wjzypyfjListSub.get_wjlx().equals("01")) {
            //图片类型
            holder.ll_AudioRoot.setVisibility(View.GONE);
            holder.iv_Image.setVisibility(View.VISIBLE);
            // FilePathUtil turns the file id into a loadable path, and default_image is given as
            // the placeholder.
            ImageUtil.loadImageBig(mContext, FilePathUtil.convertPath(wjzypyfjListSub.get_wjid()), R.drawable.default_image, holder.iv_Image);
        }else if (wjzypyfjListSub.get_wjlx().equals("02")){
            //音频类型
            holder.iv_Image.setVisibility(View.GONE);
            // The length is hidden both when it is empty and when it is the literal text "null",
            // so such a value never appears on screen.
            if(TextUtils.isEmpty(wjzypyfjListSub.get_zsc()) || wjzypyfjListSub.get_zsc().equals("null")){
                holder.ll_AudioRoot.setVisibility(View.GONE);
            }else{
                holder.ll_AudioRoot.setVisibility(View.VISIBLE);
                holder.tv_AudioLength.setText(wjzypyfjListSub.get_zsc());
            }
        }else{
            //不支持的类型
            holder.ll_AudioRoot.setVisibility(View.GONE);
            holder.iv_Image.setVisibility(View.GONE);
            // Rows of any other type stay in the list and can still be tapped, but they show
            // neither view.
            Logger.getLogger().e("--->不支持此文件类型："+wjzypyfjListSub.get_wjlx());
        }


        // The listener is set on every bind so that a reused row opens the entry it now shows, not
        // an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TyAttachmentUtil.openAttachment(mContext,wjzypyfjListSub.get_wjid());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void add(List<WjzypyfjList_sub> wjzypyfjListSubList){
        if(wjzypyfjListSubList != null){
            list.addAll(wjzypyfjListSubList);
            // notifyDataSetChanged redraws every row, not only the appended ones.
            notifyDataSetChanged();
        }
    }

    class CommentViewHolder extends RecyclerView.ViewHolder{

        LinearLayout ll_AudioRoot;
        TextView tv_AudioLength;
        ImageView iv_Image;

        public CommentViewHolder(View itemView) {
            super(itemView);

            ll_AudioRoot = (LinearLayout) itemView.findViewById(R.id.item_ll_comment_audio_root);
            tv_AudioLength = (TextView) itemView.findViewById(R.id.item_tv_fh_comment_audio_length);
            iv_Image = (ImageView) itemView.findViewById(R.id.item_iv_fh_comment_image);
        }
    }
}
