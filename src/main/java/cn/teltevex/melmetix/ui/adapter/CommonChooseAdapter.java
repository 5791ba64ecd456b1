/*
 * Shows a plain list of Content_sub names in a RecyclerView and reports row taps to one registered
 * listener. Items are appended with add. A listener set with setOnItemClickListener receives the
 * tapped view and its adapter position, and can then look up the item through getContent.
 */
package cn.teltevex.melmetix.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.teltevex.melmetix.R;

import java.util.ArrayList;
import java.util.List;

import melmetix.common.entity.Content_sub;

/**
 * 通用选择 Adapter
 */
public class CommonChooseAdapter extends RecyclerView.Adapter<CommonChooseAdapter.CommonChooseViewHolder> {
    private List<Content_sub> mContentList;
    /**
     * Optional; while it is null, taps are ignored.
     */
    private OnItemClickListener onItemClickListener;// 条目点击事件

    public CommonChooseAdapter() {
        this.mContentList = new ArrayList<>();
    }

    @Override
    public CommonChooseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_choose_layout, parent, false);
        return new CommonChooseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CommonChooseViewHolder holder, int position) {
        Content_sub province = mContentList.get(position);
        holder.onBindViewHolder(province);
    }

    @Override
    public int getItemCount() {
        return mContentList.size();
    }

    /**
     * Appends and redraws every row; null or empty input does nothing.
     */
    public void add(List<Content_sub> contentList) {
        if (contentList != null && contentList.size() > 0) {
            mContentList.addAll(contentList);
            notifyDataSetChanged();
        }
    }

    /**
     * Plain list lookup, so position must lie in 0..getItemCount()-1; an out-of-range value throws
     * IndexOutOfBoundsException.
     */
    public Content_sub getContent(int position){
        return mContentList.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * ViewHolder
     */
    public class CommonChooseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvName;

        /**
         * The holder registers itself as the row's click handler once, here, and reuses it across
         * binds. It is an inner class, so it reads the adapter's listener at click time, and a
         * listener set later still works.
         */
        public CommonChooseViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            itemView.setOnClickListener(this);
        }

        public void onBindViewHolder(Content_sub province) {
            tvName.setText(province.get_orgname());
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // The position is taken at tap time and may be RecyclerView.NO_POSITION (-1) while
                // the row is being removed; it is passed on unchanged.
                onItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * 条目点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
