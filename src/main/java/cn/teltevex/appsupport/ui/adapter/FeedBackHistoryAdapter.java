/*
 * Adapter that shows feedback records followed by one pagination footer row. Records are appended
 * with add and emptied with clear, and the footer's state is set with changeMoreStatus and passed
 * to FootViewHolder on bind. Each record row is built in code by ItemHolder and shows the submit
 * time, a status text colored by status code, and the feedback type with its content. Tapping a
 * row opens FeedBackDetailActivity with the record's id as feedbackID. Every change calls
 * notifyDataSetChanged, so the whole list rebinds.
 */
package cn.teltevex.appsupport.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.teltevex.appsupport.R;
import cn.teltevex.appsupport.ui.FeedBackDetailActivity;
import cn.teltevex.appsupport.util.TyMbManager;

import java.util.ArrayList;
import java.util.List;

import melmetix.feedback.entity.YjfkList_sub;

/**
 * 意见反馈历史列表: 每行显示提交时间、处理状态、反馈类型和内容, 点击打开反馈详情; 末尾是分页尾部.
 */
public class FeedBackHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private final Context context;
    private final List<YjfkList_sub> feedBackList = new ArrayList<>();
    /**
     * Footer status code as understood by FootViewHolder; 0 until changeMoreStatus is called,
     * which shows an empty footer.
     */
    private int loadMoreStatus = 0;

    public FeedBackHistoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends without checking for duplicates, so a page loaded twice appears twice; the list
     * passed in must not be null.
     */
    public void add(List<YjfkList_sub> list) {
        feedBackList.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        feedBackList.clear();
        notifyDataSetChanged();
    }

    public void changeMoreStatus(int status) {
        loadMoreStatus = status;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes made through it skip the notify calls.
     */
    public List<YjfkList_sub> getFeedBackList() {
        return feedBackList;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty list still has one row.
        return feedBackList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 records, positions 0 to 2 are records and position 3 is the footer.
        return position < feedBackList.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FootViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_foot_layout, parent, false));
        }
        // Record rows use no layout file; ItemHolder builds the views itself.
        return new ItemHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer has no record behind it, so binding stops after passing it the status.
        if (holder instanceof FootViewHolder) {
            ((FootViewHolder) holder).onBindViewHolder(loadMoreStatus);
            return;
        }
        final YjfkList_sub feedBack = feedBackList.get(position);
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.tvDate.setText(feedBack.get_tcsj());
        itemHolder.tvStatus.setText(TyMbManager.getTextYiJianFanKuiZhuangTaiType(feedBack.get_zt()));
        // Status code "1" is red and every other code, including null, is green.
        itemHolder.tvStatus.setTextColor(context.getResources().getColor(
                "1".equals(feedBack.get_zt()) ? R.color.red_bit : R.color.green_1));
        // Shows the type text, a full-width colon, then the feedback content.
        itemHolder.tvContent.setText(TyMbManager.getTextYiJianFanKuiType(feedBack.get_fklx()) + "：" + feedBack.get_yjnr());
        // A new listener is set on each bind, so a recycled row opens the record it currently
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FeedBackDetailActivity.class);
                intent.putExtra("feedbackID", feedBack.get_id());
                context.startActivity(intent);
            }
        });
    }

    private static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView tvDate;
        final TextView tvStatus;
        final TextView tvContent;

        ItemHolder(Context context) {
            super(new LinearLayout(context));
            // 12 dp in pixels; at density 2.0 this is 24 px, and the content's top gap is half of
            // it.
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(padding, padding, padding, padding);
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout top = new LinearLayout(context);
            root.addView(top);
            tvDate = new TextView(context);
            tvDate.setTextColor(Color.parseColor("#999999"));
            // Zero width with weight 1 lets the date take all remaining width, pushing the status
            // text to the right end.
            top.addView(tvDate, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            tvStatus = new TextView(context);
            top.addView(tvStatus);
            tvContent = new TextView(context);
            tvContent.setTextColor(Color.parseColor("#333333"));
            tvContent.setMaxLines(2);
            tvContent.setPadding(0, padding / 2, 0, 0);
            root.addView(tvContent);
        }
    }
}
