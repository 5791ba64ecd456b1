/*
 * Binds the pagination footer to a status code by toggling a progress bar, two line views and the
 * status text.
 */
package cn.teltevex.appsupport.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.teltevex.appsupport.R;

/**
 * 分页列表的尾部 (布局 item_foot_layout).
 * 状态: 1 上拉加载更多, 2 正在加载, 3 没有更多数据; 其他 (初始的 0) 不显示内容.
 */
public class FootViewHolder extends RecyclerView.ViewHolder {

    public static final int PULL_LOAD_MORE = 1;
    public static final int LOADING_MORE = 2;
    public static final int NO_MORE = 3;

    private final ProgressBar progressBar;
    private final TextView tvState;
    private final View line1;
    private final View line2;

    public FootViewHolder(View itemView) {
        super(itemView);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
        tvState = (TextView) itemView.findViewById(R.id.foot_view_item_tv);
        line1 = itemView.findViewById(R.id.tv_line1);
        line2 = itemView.findViewById(R.id.tv_line2);
    }

    /**
     * Every view is set on each call because a recycled holder may still show an earlier status.
     * The progress bar appears only while loading, and both lines appear only at NO_MORE.
     */
    public void onBindViewHolder(int status) {
        progressBar.setVisibility(status == LOADING_MORE ? View.VISIBLE : View.GONE);
        line1.setVisibility(status == NO_MORE ? View.VISIBLE : View.GONE);
        line2.setVisibility(status == NO_MORE ? View.VISIBLE : View.GONE);
        if (status == PULL_LOAD_MORE) {
            tvState.setText(R.string.pull_up_to_load_more);
        } else if (status == LOADING_MORE) {
            tvState.setText(R.string.loading);
        } else if (status == NO_MORE) {
            tvState.setText(R.string.no_more_data);
        } else {
            // Clearing the text keeps an unknown status from showing the text of the previous one.
            tvState.setText("");
        }
    }
}
