/*
 * Lists the user's error-correction records ten per page, with pull-to-refresh and load-more at
 * the bottom. A refresh requests page 1 and sets isClean so that a successful response replaces
 * the list; stopping on the last item while the footer is in PULL_LOAD_MORE advances page and
 * requests the next one. Each response updates the adapter and moreStatus together, and every
 * outcome updates the empty view and stops the spinner. A failed load-more rolls page back so the
 * same page is requested again.
 */
package cn.teltevex.melmetix.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.teltevex.appsupport.ui.AFBaseActivity;
import cn.teltevex.appsupport.util.MelmeTixMsgCodeUtil;
import cn.teltevex.appsupport.util.UserManagerUtil;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.adapter.MyErrorRecordAdapter;
import cn.teltevex.appsupport.ui.adapter.FootViewHolder;

import melmetix.my.api.GetMeCorrectionRecords;

public class MyErrorRecordActivity extends AFBaseActivity {
    private RelativeLayout layout_no_data_view; //空视图布局
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView rvErrorRecordList;//列表
    private MyErrorRecordAdapter myErrorRecordAdapter;

    /**
     * True between a pull-to-refresh and its response; it makes onSuccess clear the adapter before
     * adding rows.
     */
    private boolean isClean = false;//分页刷新标识
    /**
     * The page number sent to the server starts at 1. It is reset to 1 when a refresh succeeds and
     * incremented when the end of the list is reached.
     */
    private int page = 1;//页数
    /**
     * Gates load-more: only PULL_LOAD_MORE lets a scroll start a request, so LOADING_MORE blocks
     * duplicate requests and NO_MORE ends paging.
     */
    private int moreStatus = FootViewHolder.PULL_LOAD_MORE;//底部加载状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_error_record);
        findView();
        // The first load uses page 1, while findView has queued the spinner.
        GetMyErrorRecordList(String.valueOf(page));
    }

    private void findView(){
        //设置toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setDisplayShowTitleEnabled(false);
        }

        layout_no_data_view = (RelativeLayout) findViewById(R.id.layout_no_data_view);

        //下拉刷新控件
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // Posted so it runs once the layout is attached; the first load is already under way by
        // then.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isClean = true;
                // page is not reset here; onSuccess sets it to 1 only if the refresh succeeds.
                GetMyErrorRecordList(String.valueOf(1));
            }
        });

        rvErrorRecordList = (RecyclerView) findViewById(R.id.rvErrorRecordList);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvErrorRecordList.setLayoutManager(linearLayoutManager);
        myErrorRecordAdapter = new MyErrorRecordAdapter(this);
        rvErrorRecordList.setAdapter(myErrorRecordAdapter);
        rvErrorRecordList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated in onScrolled and read when scrolling stops.
            int lastVisibleItemPosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //新状态为停止滚动状态
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && (lastVisibleItemPosition + 1) == myErrorRecordAdapter.getItemCount()
                        && moreStatus == FootViewHolder.PULL_LOAD_MORE) {
                    //正在加载更多
                    moreStatus = FootViewHolder.LOADING_MORE;
                    myErrorRecordAdapter.changeMoreStatus(FootViewHolder.LOADING_MORE);
                    // Example: after page 1 returned 10 rows, stopping on the last item sets
                    // LOADING_MORE and requests page 2.
                    page++;
                    GetMyErrorRecordList(String.valueOf(page));
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * 获取我的错题记录列表
     */
    private void GetMyErrorRecordList(String page) {
        GetMeCorrectionRecords.InParam inParam = new GetMeCorrectionRecords.InParam();
        inParam.set_loginid(UserManagerUtil.getloginID());
        inParam.set_page(page);
        // Must match the 10 in onSuccess that decides whether more pages exist.
        inParam.set_rows(String.valueOf(10));

        GetMeCorrectionRecords.execute(inParam, new GetMeCorrectionRecords.ResultListener() {
            @Override
            public void onError(String s) {
                // No code comes with the error, so the message is looked up with an empty code.
                String msg = MelmeTixMsgCodeUtil.getMsgDetail(MyErrorRecordActivity.this, "");
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                // Runs before showNoDataView so a failed load-more gets its page back and its
                // footer reset.
                resetAfterFailure();
                showNoDataView();
                stopRefresh();//关闭刷新控件
            }

            @Override
            public void onSuccess(GetMeCorrectionRecords.OutParam outParam) {
                // Counts as success only when the success field is the string "true" and rows are
                // present; anything else, a null outParam included, takes the failure branch.
                if (outParam != null && outParam.get_success() != null && outParam.get_success().equals("true") && outParam.get_rows() != null) {
                    //加载数据
                    if (isClean) {//下拉刷新
                        myErrorRecordAdapter.clear();
                        isClean = false;
                        // Paging restarts after a refresh, so the next load-more asks for page 2.
                        MyErrorRecordActivity.this.page = 1;
                    }
                    myErrorRecordAdapter.add(outParam.get_rows());
                    // Fewer than 10 rows means this was the last page. Example: 7 rows set
                    // NO_MORE; exactly 10 leave load-more on, and a following empty page then sets
                    // NO_MORE.
                    if (outParam.get_rows() != null && outParam.get_rows().size() < 10) {
                        //没有更多数据
                        moreStatus = FootViewHolder.NO_MORE;
                        myErrorRecordAdapter.changeMoreStatus(FootViewHolder.NO_MORE);
                    } else {
                        //上拉加载更多
                        moreStatus = FootViewHolder.PULL_LOAD_MORE;
                        myErrorRecordAdapter.changeMoreStatus(FootViewHolder.PULL_LOAD_MORE);
                    }
                } else {
                    String msg = MelmeTixMsgCodeUtil.getMsgDetail(MyErrorRecordActivity.this, outParam == null ? "" : outParam.get_msgCode());
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    resetAfterFailure();
                }
                // Runs on both branches, so the empty view reflects whatever the adapter now
                // holds.
                showNoDataView();
                stopRefresh();//关闭刷新控件
            }
        });
    }

    /**
     * 设置空数据视图
     */
    private void showNoDataView() {
        // The empty view shows when the adapter's list is null or empty, including after a failed
        // first load.
        if (myErrorRecordAdapter != null && myErrorRecordAdapter.getErrorRecordList() != null && myErrorRecordAdapter.getErrorRecordList().size() > 0) {
            layout_no_data_view.setVisibility(View.GONE);//空视图布局
        } else {
            layout_no_data_view.setVisibility(View.VISIBLE);//空视图布局
        }
    }

    private void resetAfterFailure() {
        // Cleared so that after a failed refresh a later load-more response does not wipe the
        // list.
        isClean = false;
        // Only a failed load-more rolls back. Example: a failed request for page 3 sets page back
        // to 2, so the next stop at the bottom asks for page 3 again.
        if (moreStatus == FootViewHolder.LOADING_MORE) {
            page--;
            moreStatus = FootViewHolder.PULL_LOAD_MORE;
            myErrorRecordAdapter.changeMoreStatus(FootViewHolder.PULL_LOAD_MORE);
        }
    }

    /**
     * 关闭刷新控件
     */
    private void stopRefresh(){
        swipeRefreshLayout.setRefreshing(false);//关闭刷新控件
    }
}
