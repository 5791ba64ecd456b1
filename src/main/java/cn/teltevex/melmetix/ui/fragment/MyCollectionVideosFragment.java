/*
 * Collection list for type "1", using the video adapter. Unlike the paper, question and resource
 * pages, its callback passes the row's spid rather than its id into changeCollection, for both
 * collecting and uncollecting.
 */
package cn.teltevex.melmetix.ui.fragment;

import cn.teltevex.melmetix.ui.adapter.MyCollectionVideoAdapter;
import cn.teltevex.melmetix.ui.entity.CollectionVideoBean;

/**
 * 我的收藏（视频）
 */
public class MyCollectionVideosFragment extends MyCollectionListFragment<MyCollectionVideoAdapter> {

    public static final String TAG = MyCollectionVideosFragment.class.getSimpleName();

    public static MyCollectionVideosFragment newInstance() {
        return new MyCollectionVideosFragment();
    }

    @Override
    protected String getSclx() {
        return "1";
    }

    @Override
    protected MyCollectionVideoAdapter createAdapter() {
        MyCollectionVideoAdapter adapter = new MyCollectionVideoAdapter(getContext());
        adapter.setCallBack(new MyCollectionVideoAdapter.CallBack() {
            @Override
            public void onClick(CollectionVideoBean video) {
                changeCollection(video.getSfsc(), video.getSpid());
            }
        });
        return adapter;
    }
}
