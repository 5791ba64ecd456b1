/*
 * Pages through the current user's collected items of one type, ten per request, into an adapter
 * supplied by the subclass, and lets rows be collected again or uncollected. onCreateView creates
 * the adapter with createAdapter, wires pull-to-refresh and paging on bottom scroll, and starts
 * the first request. Each successful response appends rows, sets hasMore from the row count and
 * updates the footer; restorePage rolls the page back when a load-more fails. Subclasses fix the
 * type through getSclx and route their adapter's callback into changeCollection.
 */
package cn.teltevex.melmetix.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.teltevex.aflibraries.components.AFFragment;
import cn.teltevex.appsupport.util.MelmeTixMsgCodeUtil;
import cn.teltevex.appsupport.util.UserManagerUtil;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.adapter.CollectionListAdapter;
import cn.teltevex.appsupport.ui.adapter.FootViewHolder;

import melmetix.my.api.GetMyCollectionList;
import melmetix.videolearning.api.GetCollection;
import melmetix.videolearning.api.GetCollectionCancle;

/**
 * 我的收藏列表：按收藏类型分页加载（下拉刷新、上拉加载更多），取消收藏、重新收藏
 */
public abstract class MyCollectionListFragment<A extends RecyclerView.Adapter & CollectionListAdapter> extends AFFragment {

    private SwipeRefreshLayout swipeRefreshLayout;
    private View layout_no_data_view; //空视图布局
    /**
     * Set by pull-to-refresh; the adapter is cleared only when the next successful response
     * arrives, so a failed refresh keeps the old rows on screen and the flag stays set for the
     * retry.
     */
    private boolean isClean = false;//分页刷新标识
    /**
     * Also guards load-more: it is set false as soon as a next-page request starts, and only a
     * response or restorePage sets it true again.
     */
    private boolean hasMore = false;//是否还有下一页
    private int page = 1;//页数
    /**
     * The intersection type provides both getItemCount from RecyclerView.Adapter and the
     * collection operations add, clear, update, changeMoreStatus and getCollectionVideoList.
     */
    private A adapter;

    /** 收藏类型 1:视频 2:试题 3:试卷 4:资源 */
    protected abstract String getSclx();

    /** 该类型的列表适配器，其回调中收藏、取消收藏用 changeCollection */
    protected abstract A createAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_collection, container, false);
        layout_no_data_view = view.findViewById(R.id.layout_no_data_view);
        //下拉刷新控件
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isClean = true;
                page = 1;
                getCollectionList();
            }
        });
        adapter = createAdapter();
        RecyclerView rvMyCollectionList = (RecyclerView) view.findViewById(R.id.rvMyCollectionList);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvMyCollectionList.setLayoutManager(linearLayoutManager);
        rvMyCollectionList.setAdapter(adapter);
        rvMyCollectionList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //停止滚动且底部可见时加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE && hasMore
                        && linearLayoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                    // Cleared before the request, so further idle scroll events do nothing until
                    // the outcome is known.
                    hasMore = false;
                    adapter.changeMoreStatus(FootViewHolder.LOADING_MORE);//正在加载更多
                    page++;
                    getCollectionList();
                }
            }
        });
        // The spinner is started by hand for the first load, because setRefreshing does not call
        // the refresh listener.
        swipeRefreshLayout.setRefreshing(true);
        getCollectionList();
        return view;
    }

    /**
     * 获取我的收藏列表
     */
    private void getCollectionList() {
        GetMyCollectionList.InParam inParam = new GetMyCollectionList.InParam();
        inParam.set_loginid(UserManagerUtil.getloginID());
        inParam.set_sclx(getSclx());
        inParam.set_page(String.valueOf(page));
        // rows is fixed at 10, and the hasMore test below compares against the same number.
        inParam.set_rows(String.valueOf(10));
        GetMyCollectionList.execute(inParam, new GetMyCollectionList.ResultListener() {
            @Override
            public void onError(String s) {
                // On a network error, a message is looked up for an empty code, the page is rolled
                // back, and showNoDataView stops the spinner.
                toast("");
                restorePage();
                showNoDataView();
            }

            @Override
            public void onSuccess(GetMyCollectionList.OutParam outParam) {
                // Success requires a non-null response, get_success exactly "true" and a non-null
                // row list; anything else takes the else branch.
                if (outParam != null && "true".equals(outParam.get_success()) && outParam.get_rows() != null) {
                    if (isClean) {//下拉刷新
                        adapter.clear();
                        isClean = false;
                    }
                    adapter.add(outParam.get_rows());
                    // 10 rows give hasMore true, so the next bottom scroll asks for page+1; 7 rows
                    // switch the footer to NO_MORE. When the total is an exact multiple of ten,
                    // the last full page still shows PULL_LOAD_MORE, and one more request is
                    // needed to find the end.
                    hasMore = outParam.get_rows().size() >= 10;
                    adapter.changeMoreStatus(hasMore ? FootViewHolder.PULL_LOAD_MORE : FootViewHolder.NO_MORE);//上拉加载更多 / 没有更多数据
                } else {
                    // Shows the message for the server's msgCode; isClean is left as it was, so a
                    // successful retry of a refresh still clears the old rows first.
                    toast(outParam == null ? "" : outParam.get_msgCode());
                    restorePage();
                }
                showNoDataView();
            }
        });
    }

    private void restorePage() {
        // Skipped for a refresh or when on page 1. Example: a load-more raised page to 2 and
        // failed, so page returns to 1, hasMore to true and the footer to PULL_LOAD_MORE, and the
        // next bottom scroll requests page 2 again.
        if (!isClean && page > 1) {//加载更多失败，恢复页码以便重试
            page--;
            hasMore = true;
            adapter.changeMoreStatus(FootViewHolder.PULL_LOAD_MORE);
        }
    }

    /**
     * 已收藏（sfsc 为 "true"）时取消收藏，否则按本页类型重新收藏；成功后更新该行的收藏状态
     */
    protected void changeCollection(String sfsc, String id) {
        // The collect request carries this page's type; the uncollect request below sends only the
        // id, without a type.
        if (!"true".equals(sfsc)) {
            GetCollection.InParam inParam = new GetCollection.InParam();
            inParam.set_loginid(UserManagerUtil.getloginID());
            inParam.set_sclx(getSclx());
            inParam.set_scdxbh(id);
            inParam.set_sfls("true");
            GetCollection.execute(inParam, new GetCollection.ResultListener() {
                @Override
                public void onSuccess(GetCollection.OutParam outParam) {
                    if (outParam != null && "true".equals(outParam.get_isSuccess())) {
                        // update receives the new state: true after collecting, false after
                        // uncollecting; a failure leaves the row as it was and only shows a toast.
                        adapter.update(true);
                    } else {
                        toast("");
                    }
                }

                @Override
                public void onError(String error) {
                    toast("");
                }
            });
            return;
        }
        GetCollectionCancle.InParam inParam = new GetCollectionCancle.InParam();
        inParam.set_loginid(UserManagerUtil.getloginID());
        inParam.set_spid(id);
        inParam.set_sfls("true");
        GetCollectionCancle.execute(inParam, new GetCollectionCancle.ResultListener() {
            @Override
            public void onSuccess(GetCollectionCancle.OutParam outParam) {
                if (outParam != null && "true".equals(outParam.get_isSuccess())) {
                    adapter.update(false);
                } else {
                    toast("");
                }
            }

            @Override
            public void onError(String error) {
                toast("");
            }
        });
    }

    /**
     * 设置空数据视图，关闭刷新控件
     */
    private void showNoDataView() {
        // The empty view follows the adapter's list, not the last response, so a failed load-more
        // keeps the earlier rows visible.
        layout_no_data_view.setVisibility(adapter.getCollectionVideoList().isEmpty() ? View.VISIBLE : View.GONE);
        swipeRefreshLayout.setRefreshing(false);
    }

    private void toast(String msgCode) {
        // The context comes from the view, so this needs onCreateView to have run.
        Toast.makeText(swipeRefreshLayout.getContext(), MelmeTixMsgCodeUtil.getMsgDetail(swipeRefreshLayout.getContext(), msgCode), Toast.LENGTH_SHORT).show();
    }
}
