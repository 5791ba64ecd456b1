package cn.teltevex.melmetix.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.teltevex.aflibraries.components.AFFragment;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.adapter.MyCollectionPaperAdapter;

/**
 * 我的收藏（教学资源）
 */
public class MyCollectionResourceFragment extends AFFragment {

    public static final String TAG = MyCollectionResourceFragment.class.getSimpleName();

    public static MyCollectionResourceFragment newInstance() {
        return new MyCollectionResourceFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_collection, container, false);
        // 没有刷新收藏列表的接口，下拉刷新不可用
        view.findViewById(R.id.swipeRefreshLayout).setEnabled(false);
        MyCollectionPaperAdapter adapter = new MyCollectionPaperAdapter(getContext());
        RecyclerView rvMyCollectionList = (RecyclerView) view.findViewById(R.id.rvMyCollectionList);
        rvMyCollectionList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvMyCollectionList.setAdapter(adapter);
        view.findViewById(R.id.layout_no_data_view)
                .setVisibility(adapter.getCollectionVideoList().isEmpty() ? View.VISIBLE : View.GONE);
        return view;
    }
}
