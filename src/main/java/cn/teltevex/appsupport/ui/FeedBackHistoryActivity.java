/*
 * Shows the logged-in user's feedback history as a paged list, asking for ten rows per request.
 * onCreate sets up the toolbar and list, then requests the first page, and a scroll listener
 * requests the next page once the list comes to rest at its end. The request callbacks fill the
 * adapter and set its footer state, and both end by showing or hiding the empty-state layout. The
 * fields isLoading and isLastPage are shared between the scroll listener and the callbacks and
 * decide whether a scroll may start another request.
 */
package cn.teltevex.appsupport.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.teltevex.appsupport.R;
import cn.teltevex.appsupport.ui.adapter.FeedBackHistoryAdapter;
import cn.teltevex.appsupport.util.MelmeTixMsgCodeUtil;
import cn.teltevex.appsupport.util.UserManagerUtil;
import cn.teltevex.appsupport.ui.adapter.FootViewHolder;

import melmetix.feedback.api.GetFeedBackList;

/**
 * 意见反馈-历史记录
 */
public class FeedBackHistoryActivity extends AFBaseActivity {
    private RecyclerView rvFeedbackList;

    private FeedBackHistoryAdapter feedBackHistoryAdapter;
    private RelativeLayout layout_no_data_view;
    /**
     * When true, the next usable response clears the adapter before adding its rows, so the list
     * is replaced rather than appended; it resets after one use.
     */
    private boolean isClean = false;
    /**
     * Starts at 1 and goes up by one for each bottom-of-list load; a failed load gives it back.
     */
    private int page = 1;
    /**
     * Set just before a request and cleared in either callback; while it is set, the scroll
     * listener starts no new request.
     */
    private boolean isLoading = false;
    /**
     * Becomes true once a response carries fewer than ten rows and is never reset here, so
     * bottom-of-list loading stops for the life of the activity.
     */
    private boolean isLastPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_history);
        findView();
        // The first page is requested directly, without the isLoading and isLastPage checks the
        // scroll listener applies.
        getFeedBackList(String.valueOf(page));
    }

    /**
     * 初始化控件
     */
    private void findView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);//标题及返回按钮
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Only the title text is turned off; the toolbar still serves as the support action
            // bar.
            actionBar.setDisplayShowTitleEnabled(false);
        }
        layout_no_data_view = (RelativeLayout) findViewById(R.id.layout_no_data_view);

        rvFeedbackList = (RecyclerView) findViewById(R.id.rvFeedbackList);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvFeedbackList.setLayoutManager(linearLayoutManager);

        feedBackHistoryAdapter = new FeedBackHistoryAdapter(this);

        rvFeedbackList.setAdapter(feedBackHistoryAdapter);
        rvFeedbackList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Refreshed on every scroll so that onScrollStateChanged can compare it with the item
            // count when scrolling stops.
            int lastVisibleItemPosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滑动停止且已到列表底部时加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItemPosition + 1 == feedBackHistoryAdapter.getItemCount()
                        && !isLoading && !isLastPage) {
                    // The footer switches to its loading state before the request starts, so
                    // progress shows while it runs.
                    feedBackHistoryAdapter.changeMoreStatus(FootViewHolder.LOADING_MORE);
                    page++;
                    getFeedBackList(String.valueOf(page));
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
     * 查询反馈列表
     */
    private void getFeedBackList(String page) {
        GetFeedBackList.InParam inParam = new GetFeedBackList.InParam();
        inParam.set_loginid(UserManagerUtil.getloginID());
        inParam.set_page(page);
        // The page size is fixed at ten, and onSuccess compares the returned list size with the
        // same ten to detect the last page.
        inParam.set_rows(String.valueOf(10));
        isLoading = true;
        GetFeedBackList.execute(inParam, new GetFeedBackList.ResultListener() {
            @Override
            public void onError(String msgCode) {
                isLoading = false;
                // Rolls back the increment made by the scroll listener, so the next bottom scroll
                // asks for the same page number again.
                FeedBackHistoryActivity.this.page--;
                String msg = MelmeTixMsgCodeUtil.getMsgDetail(FeedBackHistoryActivity.this, "");
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                // After a failed first load the adapter is still empty, so the no-data layout
                // appears.
                showNoDataView();
            }

            @Override
            public void onSuccess(GetFeedBackList.OutParam outParam) {
                isLoading = false;
                // A response counts only when the success flag is exactly the string true and data
                // is present; anything else takes the error-like else branch.
                if (outParam != null && outParam.get_isSuccess() != null && outParam.get_isSuccess().equals("true") &&
                        outParam.get_data() != null) {
                    if(isClean){
                        feedBackHistoryAdapter.clear();
                        isClean = false;
                    }

                    feedBackHistoryAdapter.add(outParam.get_data().get_yjfkList());

                    // Example: a page returning 7 rows, fewer than the 10 requested, marks the end
                    // and stops further loads; a full page of 10 leaves the footer ready for
                    // another pull.
                    if(outParam.get_data() != null && outParam.get_data().get_yjfkList().size() < 10){
                        feedBackHistoryAdapter.changeMoreStatus(FootViewHolder.NO_MORE);
                        isLastPage = true;
                    }else{
                        feedBackHistoryAdapter.changeMoreStatus(FootViewHolder.PULL_LOAD_MORE);
                    }
                } else {
                    // Same rollback as onError, so the rejected page is requested again on the
                    // next bottom scroll.
                    FeedBackHistoryActivity.this.page--;
                    String msg = MelmeTixMsgCodeUtil.getMsgDetail(FeedBackHistoryActivity.this, "");
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
                // Runs after both branches so the empty-state layout always follows the adapter
                // contents.
                showNoDataView();
            }
        });
    }

    /**
     * @Description 控制显示和隐藏布局
     */
    private void showNoDataView() {
        // The no-data layout shows when the adapter or its list is missing or empty, and is hidden
        // otherwise.
        if (feedBackHistoryAdapter == null || feedBackHistoryAdapter.getFeedBackList() == null
                || feedBackHistoryAdapter.getFeedBackList().size() <= 0) {
            layout_no_data_view.setVisibility(View.VISIBLE);
        } else {
            layout_no_data_view.setVisibility(View.GONE);
        }
    }
}
