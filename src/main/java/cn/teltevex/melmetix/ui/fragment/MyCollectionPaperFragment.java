package cn.teltevex.melmetix.ui.fragment;

import android.support.v7.widget.RecyclerView;

import cn.teltevex.melmetix.ui.adapter.MyCollectionPaperAdapter;
import cn.teltevex.melmetix.ui.entity.CollectionVideoBean;

import java.util.ArrayList;

import melmetix.my.entity.List_sub;

/**
 * 我的收藏（试卷）
 */
public class MyCollectionPaperFragment extends MyCollectionListFragment {

    public static final String TAG = MyCollectionPaperFragment.class.getSimpleName();

    private MyCollectionPaperAdapter adapter;

    public static MyCollectionPaperFragment newInstance() {
        return new MyCollectionPaperFragment();
    }

    @Override
    protected String getSclx() {
        return "3";
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        adapter = new MyCollectionPaperAdapter(getContext());
        adapter.setCallBack(new MyCollectionPaperAdapter.CallBack() {
            @Override
            public void onClick(CollectionVideoBean video) {
                cancelCollection(video.getId());
            }
        });
        return adapter;
    }

    @Override
    protected void add(ArrayList<List_sub> data) {
        adapter.add(data);
    }

    @Override
    protected void clear() {
        adapter.clear();
    }

    @Override
    protected boolean isEmpty() {
        return adapter.getCollectionVideoList().isEmpty();
    }

    @Override
    protected void changeMoreStatus(int status) {
        adapter.changeMoreStatus(status);
    }

    @Override
    protected void update(boolean isCollection) {
        adapter.update(isCollection);
    }
}
