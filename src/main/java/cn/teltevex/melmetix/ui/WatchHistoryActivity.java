/*
 * Paged list of the stored user's video watch history, ten items per page. Page 1 loads on create.
 * Pull-to-refresh reloads page 1 with isClean set, so the adapter is cleared only when that
 * response succeeds. Scrolling to rest with the last row visible requests the next page. The page,
 * isLoading, hasMore and isClean fields are shared by these paths. Every callback path updates the
 * footer state, toggles the empty view and stops the refresh spinner.
 */
package cn.teltevex.melmetix.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;
import cn.teltevex.appsupport.ui.BaseActivity;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.adapter.WatchHistoryAdapter;
import cn.teltevex.appsupport.ui.adapter.FootViewHolder;

import melmetix.videolearning.api.GetVideoWatchHistory;

/**
 * 观看历史
 */

public class WatchHistoryActivity extends BaseActivity {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView rvWatchHistoryList;
    private WatchHistoryAdapter watchHistoryAdapter;
    private RelativeLayout layout_no_data_view;
    /**
     * Pages are 1-based. Pull-to-refresh requests page 1, and reaching the list end requests the
     * next page. A successful response stores the page it answered.
     */
    private int page = 1;
    /**
     * Set by pull-to-refresh and consumed by a successful response, which clears the old rows
     * before adding new ones. It is reset on failure so a later page load does not wipe the list.
     */
    private boolean isClean = false;
    /**
     * Checked only by the scroll trigger; pull-to-refresh starts a request regardless of its
     * value.
     */
    private boolean isLoading = false;
    /**
     * Becomes false once a page returns fewer than ten items, which stops further scroll-triggered
     * loads.
     */
    private boolean hasMore = true;
    private String userID;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_history);
        getIntentData();
        findView();
        getVideoWatchHistory(String.valueOf(page), String.valueOf(10));
    }

    /**
     * 获取intent数据
     */
    private void getIntentData() {
        // The login id is read from the "MelmeTixTeacher" preference store and sent with every
        // history request.
        userID = SPStoreUtil.getString("MelmeTixTeacher", "userID");
    }

    /**
     * 寻找视图
     */
    private void findView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        layout_no_data_view = (RelativeLayout) findViewById(R.id.layout_no_data_view);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isClean = true;
                getVideoWatchHistory(String.valueOf(1), String.valueOf(10));
            }
        });
        rvWatchHistoryList = (RecyclerView) findViewById(R.id.rvWatchHistoryList);
        watchHistoryAdapter = new WatchHistoryAdapter(this);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvWatchHistoryList.setLayoutManager(linearLayoutManager);
        rvWatchHistoryList.setAdapter(watchHistoryAdapter);
        rvWatchHistoryList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll event so the idle check can tell whether the last row is on
            // screen.
            int lastVisibleItemPosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The load triggers when the last adapter position is visible. For example, with
                // 11 items and position 10 visible, 10 + 1 == 11 starts a load.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isLoading && hasMore
                        && lastVisibleItemPosition + 1 == watchHistoryAdapter.getItemCount()) {
                    watchHistoryAdapter.changeMoreStatus(FootViewHolder.LOADING_MORE);
                    // page advances only when a response succeeds, so a failed load asks for the
                    // same page again next time.
                    getVideoWatchHistory(String.valueOf(page + 1), String.valueOf(10));
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //记录最后一个可见item的位置
                lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * 获取观看历史
     *
     * @param page
     * @param pageSize
     */
    private void getVideoWatchHistory(final String page, String pageSize) {
        isLoading = true;
        GetVideoWatchHistory.InParam inParam = new GetVideoWatchHistory.InParam();
        inParam.set_loginid(userID);
        inParam.set_page(page);
        inParam.set_pageSize(pageSize);
        GetVideoWatchHistory.execute(inParam, new GetVideoWatchHistory.ResultListener() {
            @Override
            public void onError(String error) {
                isLoading = false;
                isClean = false;
                // On error the footer returns to the state implied by the previous hasMore value.
                watchHistoryAdapter.changeMoreStatus(hasMore ? FootViewHolder.PULL_LOAD_MORE : FootViewHolder.NO_MORE);
                showNoDataView();
                stopRefresh();
            }

            @Override
            public void onSuccess(GetVideoWatchHistory.OutParam outParam) {
                isLoading = false;
                if (outParam != null && "true".equals(outParam.get_isSuccess())) {
                    // The page string was built from an int by the caller, so parsing it back is
                    // exact.
                    WatchHistoryActivity.this.page = Integer.parseInt(page);
                    if (isClean) {
                        watchHistoryAdapter.clear();
                        isClean = false;
                    }
                    watchHistoryAdapter.add(outParam.get_data());
                    // A short page ends paging; for example, 7 items sets NO_MORE. Exactly 10
                    // items keeps hasMore true, so one more request is made. A null data list also
                    // takes the else branch and leaves paging on.
                    if (outParam.get_data() != null && outParam.get_data().size() < 10) {
                        watchHistoryAdapter.changeMoreStatus(FootViewHolder.NO_MORE);
                        hasMore = false;
                    } else {
                        watchHistoryAdapter.changeMoreStatus(FootViewHolder.PULL_LOAD_MORE);
                        hasMore = true;
                    }
                    showNoDataView();
                    stopRefresh();
                } else {
                    isClean = false;
                    watchHistoryAdapter.changeMoreStatus(hasMore ? FootViewHolder.PULL_LOAD_MORE : FootViewHolder.NO_MORE);
                    showNoDataView();
                    stopRefresh();
                }
            }
        });

    }

    /**
     * 没有数据展示
     */
    private void showNoDataView() {
        // The empty view appears when the adapter's list is null or empty, including after a
        // failed first load.
        if (watchHistoryAdapter != null
                && watchHistoryAdapter.getWatchHistoryList() != null
                && watchHistoryAdapter.getWatchHistoryList().size() > 0) {
            layout_no_data_view.setVisibility(View.GONE);
        } else {
            layout_no_data_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 停止刷新
     */
    private void stopRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }
}
