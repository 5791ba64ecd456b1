/*
 * Wraps another RecyclerView adapter and places fixed header views before its items and footer
 * views after them. Positions are mapped by subtracting the header count. Headers and footers get
 * view types offset from 100000 and 200000, so each type maps back to its own view, while inner
 * positions use the inner adapter's types, holders and binding. Any change the inner adapter
 * reports becomes a full refresh of the wrapper.
 */
package cn.teltevex.appsupport.ui.adapter.headfoot;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 给 RecyclerView 的适配器加上头部和尾部视图. 头尾在网格中占满一行;
 * 内层适配器的数据变化会刷新整个列表; 点击内层条目时回调其在内层适配器中的位置.
 */
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    /**
     * Header types run from 100000 and footer types from 200000, so inner view types must stay
     * below 100000 or they are routed to the fixed views.
     */
    private static final int TYPE_HEADER = 100000;
    private static final int TYPE_FOOTER = 200000;

    private final RecyclerView.Adapter innerAdapter;
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footViews = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        innerAdapter = adapter;
        // Inner positions are shifted by the header count, so every inner notification is turned
        // into a full refresh rather than translated range by range.
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * No notification is sent, so views added after the list is shown appear only at the next
     * refresh.
     */
    public void addHeaderView(View view) {
        headerViews.add(view);
    }

    public void addFootView(View view) {
        footViews.add(view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + innerAdapter.getItemCount() + footViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 headers, 5 inner items and 1 footer: position 1 gives 100001, position 4 is inner
        // position 2, and position 7 is inner 5, which is past the end and gives 200000.
        if (position < headerViews.size()) {
            return TYPE_HEADER + position;
        }
        int innerPosition = position - headerViews.size();
        if (innerPosition >= innerAdapter.getItemCount()) {
            return TYPE_FOOTER + innerPosition - innerAdapter.getItemCount();
        }
        return innerAdapter.getItemViewType(innerPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footer types are checked first because they are also at least TYPE_HEADER.
        if (viewType >= TYPE_FOOTER) {
            return new FixedHolder(footViews.get(viewType - TYPE_FOOTER));
        } else if (viewType >= TYPE_HEADER) {
            return new FixedHolder(headerViews.get(viewType - TYPE_HEADER));
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are supplied ready-made, so there is nothing to bind.
        if (holder instanceof FixedHolder) {
            return;
        }
        final int innerPosition = position - headerViews.size();
        innerAdapter.onBindViewHolder(holder, innerPosition);
        // The click listener is attached at bind time, so a listener set later reaches only rows
        // bound afterwards. The position reported is the inner one.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, holder, innerPosition);
                }
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The layout manager is read when the adapter is attached, so it must be set on the
        // RecyclerView before setAdapter for the span lookup to be installed.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Replaces any existing span lookup: header and footer rows fill every column, and
            // each inner item takes one column.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int innerPosition = position - headerViews.size();
                    boolean fixed = innerPosition < 0 || innerPosition >= innerAdapter.getItemCount();
                    return fixed ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    private static class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }
}
