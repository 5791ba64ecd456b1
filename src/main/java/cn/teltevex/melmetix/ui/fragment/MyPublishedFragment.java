/*
 * Shows a pull-to-refresh list screen built on the fragment_my_collection layout. The root view is
 * inflated once and cached, and each onCreateView binds the SwipeRefreshLayout and RecyclerView to
 * it again. The refresh indicator is switched on through a posted runnable, and a scroll listener
 * records the last visible item position from the LinearLayoutManager. onDestroyView removes the
 * cached root from its parent so it can be reused.
 */
package cn.teltevex.melmetix.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.teltevex.aflibraries.components.AFFragment;
import cn.teltevex.melmetix.R;

/**
 * 我发布的页面
 */
public class MyPublishedFragment extends AFFragment {

    private View myPublishedView;
    public static final String TAG = MyPublishedFragment.class.getSimpleName();

    // 控件
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView rvMyCollectionList;

    /**
     * Factory with no arguments; it returns a new fragment on each call.
     */
    public static Fragment newInstance() {
        MyPublishedFragment myPublishedFragment = new MyPublishedFragment();
        return myPublishedFragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only the first time; later calls reuse the view that onDestroyView removed from
        // its parent.
        if (null == myPublishedView) {
            myPublishedView = inflater.inflate(R.layout.fragment_my_collection, container, false);
        }
        findView(myPublishedView);
        return myPublishedView;
    }

    // 绑定控件
    private void findView(View myPublishedView) {
        swipeRefreshLayout = (SwipeRefreshLayout) myPublishedView.findViewById(R.id.swipeRefreshLayout);
        // 里面的progressBar一直转动
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        // 下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

            }
        });
        // 列表
        rvMyCollectionList = (RecyclerView) myPublishedView.findViewById(R.id.rvMyCollectionList);
        // Final so the anonymous scroll listener can read the last visible position from it.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvMyCollectionList.setLayoutManager(linearLayoutManager);
        // The cached RecyclerView keeps its listeners across onCreateView calls, so clearing them
        // first stops the listeners from piling up each time the view is created.
        rvMyCollectionList.clearOnScrollListeners();
        rvMyCollectionList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItemPosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updated on every scroll event from the layout manager.
                lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Same detach step as inflation reuse requires: the root must leave its parent before
        // being returned again.
        if (null != myPublishedView) {
            ViewGroup viewGroup = (ViewGroup) myPublishedView.getParent();
            viewGroup.removeView(myPublishedView);
        }
    }
}
