package cn.teltevex.melmetix.ui.fragment;

import android.support.v7.widget.RecyclerView;

import cn.teltevex.melmetix.ui.adapter.MyCollectionVideoAdapter;
import cn.teltevex.melmetix.ui.entity.CollectionVideoBean;

import java.util.ArrayList;

import melmetix.my.entity.List_sub;

/**
 * 我的收藏（视频）
 */
public class MyCollectionVideosFragment extends MyCollectionListFragment {

    public static final String TAG = MyCollectionVideosFragment.class.getSimpleName();

    private MyCollectionVideoAdapter adapter;

    public static MyCollectionVideosFragment newInstance() {
        return new MyCollectionVideosFragment();
    }

    @Override
    protected String getSclx() {
        return "1";
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        adapter = new MyCollectionVideoAdapter(getContext());
        adapter.setCallBack(new MyCollectionVideoAdapter.CallBack() {
            @Override
            public void onClick(CollectionVideoBean video) {
                cancelCollection(video.getSpid());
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
