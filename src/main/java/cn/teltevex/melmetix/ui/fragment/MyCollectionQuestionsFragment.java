/*
 * Same adapter and toggling by id as the paper collection page, but it requests collection type
 * "2".
 */
package cn.teltevex.melmetix.ui.fragment;

/**
 * 我的收藏（习题）
 */
public class MyCollectionQuestionsFragment extends MyCollectionPaperFragment {

    public static final String TAG = MyCollectionQuestionsFragment.class.getSimpleName();

    public static MyCollectionQuestionsFragment newInstance() {
        return new MyCollectionQuestionsFragment();
    }

    @Override
    protected String getSclx() {
        return "2";
    }
}
