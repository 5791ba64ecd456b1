package cn.teltevex.melmetix.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.teltevex.aflibraries.components.AFFragment;
import cn.teltevex.melmetix.R;

/**
 * 我的收藏（习题）
 */
public class MyCollectionQuestionsFragment extends AFFragment {

    public static final String TAG = MyCollectionQuestionsFragment.class.getSimpleName();

    public static MyCollectionQuestionsFragment newInstance() {
        return new MyCollectionQuestionsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_collection, container, false);
        // 没有习题收藏的列表，只显示暂无数据
        view.findViewById(R.id.swipeRefreshLayout).setEnabled(false);
        view.findViewById(R.id.layout_no_data_view).setVisibility(View.VISIBLE);
        return view;
    }
}
