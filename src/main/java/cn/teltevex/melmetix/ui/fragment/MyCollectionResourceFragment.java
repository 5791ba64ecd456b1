/*
 * Same adapter and toggling by id as the paper collection page, but it requests collection type
 * "4".
 */
package cn.teltevex.melmetix.ui.fragment;

/**
 * 我的收藏（教学资源）
 */
public class MyCollectionResourceFragment extends MyCollectionPaperFragment {

    public static final String TAG = MyCollectionResourceFragment.class.getSimpleName();

    public static MyCollectionResourceFragment newInstance() {
        return new MyCollectionResourceFragment();
    }

    @Override
    protected String getSclx() {
        return "4";
    }
}
