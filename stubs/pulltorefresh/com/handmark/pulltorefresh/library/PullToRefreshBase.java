/*
 * Stand-in for the handmark Android-PullToRefresh library (com.handmark.pulltorefresh.library),
 * which no reachable registry serves. It keeps only the members this app calls: modes, the
 * two-way refresh listener, loading-layout labels, onRefreshComplete and getRefreshableView.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical container around one refreshable view. Dragging past the start of the content shows
 * the header label and, once released beyond the threshold, calls onPullDownToRefresh; dragging
 * past the end does the same with the footer and onPullUpToRefresh. onRefreshComplete hides them.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface ILoadingLayout {
        void setPullLabel(CharSequence label);

        void setRefreshingLabel(CharSequence label);

        void setReleaseLabel(CharSequence label);
    }

    /** One label row shown above or below the content while pulling or refreshing. */
    static class LoadingLayout extends TextView implements ILoadingLayout {
        CharSequence pullLabel = "下拉刷新";
        CharSequence refreshingLabel = "正在刷新...";
        CharSequence releaseLabel = "松开刷新";

        LoadingLayout(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            hide();
        }

        void hide() {
            setHeight(0);
            setVisibility(GONE);
        }

        void show(CharSequence text, int height) {
            setText(text);
            setHeight(height);
            setVisibility(VISIBLE);
        }

        public void setPullLabel(CharSequence label) {
            pullLabel = label;
        }

        public void setRefreshingLabel(CharSequence label) {
            refreshingLabel = label;
        }

        public void setReleaseLabel(CharSequence label) {
            releaseLabel = label;
        }
    }

    private final int threshold;
    private final T refreshableView;
    final LoadingLayout headerLayout;
    final LoadingLayout footerLayout;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> refreshListener;
    private boolean refreshing;
    private float downY = -1;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        headerLayout = new LoadingLayout(context);
        footerLayout = new LoadingLayout(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the content shows its first row at the top. */
    protected abstract boolean isReadyForPullStart();

    /** True when the content shows its last row at the bottom. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        refreshListener = listener;
    }

    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            public void setPullLabel(CharSequence label) {
                if (includeStart) headerLayout.setPullLabel(label);
                if (includeEnd) footerLayout.setPullLabel(label);
            }

            public void setRefreshingLabel(CharSequence label) {
                if (includeStart) headerLayout.setRefreshingLabel(label);
                if (includeEnd) footerLayout.setRefreshingLabel(label);
            }

            public void setReleaseLabel(CharSequence label) {
                if (includeStart) headerLayout.setReleaseLabel(label);
                if (includeEnd) footerLayout.setReleaseLabel(label);
            }
        };
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    public final void onRefreshComplete() {
        refreshing = false;
        headerLayout.hide();
        footerLayout.hide();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mode != Mode.DISABLED && !refreshing) {
            trackPull(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The stub only shows a label row whose height is clamped to the threshold and never moves the
     * content. The library instead scrolls the whole view as the finger moves and animates it back
     * on release.
     */
    private void trackPull(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY < 0) {
                    break;
                }
                float dy = ev.getY() - downY;
                if (dy > 0 && mode.allowsStart() && isReadyForPullStart()) {
                    headerLayout.show(dy > threshold ? headerLayout.releaseLabel : headerLayout.pullLabel, (int) Math.min(dy, threshold));
                } else if (dy < 0 && mode.allowsEnd() && isReadyForPullEnd()) {
                    footerLayout.show(-dy > threshold ? footerLayout.releaseLabel : footerLayout.pullLabel, (int) Math.min(-dy, threshold));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float dist = downY < 0 ? 0 : ev.getY() - downY;
                downY = -1;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && dist > threshold && headerLayout.getVisibility() == VISIBLE) {
                    startRefresh(headerLayout, true);
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && -dist > threshold && footerLayout.getVisibility() == VISIBLE) {
                    startRefresh(footerLayout, false);
                } else {
                    onRefreshComplete();
                }
                break;
        }
    }

    private void startRefresh(LoadingLayout layout, boolean fromStart) {
        refreshing = true;
        layout.show(layout.refreshingLabel, threshold);
        if (refreshListener != null) {
            if (fromStart) {
                refreshListener.onPullDownToRefresh(this);
            } else {
                refreshListener.onPullUpToRefresh(this);
            }
        }
    }
}
