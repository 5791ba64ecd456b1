/*
 * Collection list for type "3". Its adapter callback passes the row's sfsc and id into
 * changeCollection. The question and resource pages extend this class and override only getSclx,
 * so they share this adapter and the toggling by id.
 */
package cn.teltevex.melmetix.ui.fragment;

import cn.teltevex.melmetix.ui.adapter.MyCollectionPaperAdapter;
import cn.teltevex.melmetix.ui.entity.CollectionVideoBean;

/**
 * 我的收藏（试卷）
 */
public class MyCollectionPaperFragment extends MyCollectionListFragment<MyCollectionPaperAdapter> {

    public static final String TAG = MyCollectionPaperFragment.class.getSimpleName();

    public static MyCollectionPaperFragment newInstance() {
        return new MyCollectionPaperFragment();
    }

    @Override
    protected String getSclx() {
        return "3";
    }

    @Override
    protected MyCollectionPaperAdapter createAdapter() {
        MyCollectionPaperAdapter adapter = new MyCollectionPaperAdapter(getContext());
        adapter.setCallBack(new MyCollectionPaperAdapter.CallBack() {
            @Override
            public void onClick(CollectionVideoBean video) {
                changeCollection(video.getSfsc(), video.getId());
            }
        });
        return adapter;
    }
}
