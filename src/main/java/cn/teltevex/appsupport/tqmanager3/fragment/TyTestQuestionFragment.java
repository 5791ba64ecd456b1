/*
 * Pages through a list of test questions passed in the arguments, with one view per question in a
 * ViewPager. Each page view is built up front by the shared TestQuestionManager singleton, which
 * is first given this fragment's listener, and page changes are forwarded to that same listener.
 * The starting page comes from position, clamped to the list, and is then overridden by
 * testQuestionID when a question with that ID is found.
 */
package cn.teltevex.appsupport.tqmanager3.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.teltevex.appsupport.tqmanager.TestQuestionUtil;
import cn.teltevex.appsupport.tqmanager.adapter.TestQuestionVpAdapter;
import cn.teltevex.appsupport.tqmanager3.TestQuestionManager;
import cn.teltevex.appsupport.tqmanager3.bean.TyTestQuestion;
import cn.teltevex.appsupport.tqmanager3.interfaces.TestQuestionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 试题翻页。Bundle：testQuestionList；开始位置 position（页码）或 testQuestionID。
 */
public class TyTestQuestionFragment extends Fragment {
    /**
     * Held only in this field, not in the arguments; the null checks below cover an instance that
     * has none.
     */
    private TestQuestionListener testQuestionListener;
    private List<TyTestQuestion> testQuestionList = new ArrayList<>();
    private ViewPager viewPager;

    public static TyTestQuestionFragment newInstance(Bundle bundle, TestQuestionListener testQuestionListener) {
        TyTestQuestionFragment fragment = new TyTestQuestionFragment();
        fragment.setArguments(bundle);
        fragment.testQuestionListener = testQuestionListener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<TyTestQuestion> list = (List<TyTestQuestion>) getArguments().getSerializable("testQuestionList");
        if (list == null || list.isEmpty()) {
            // No ViewPager is created on this path, so viewPager stays null and
            // setCurrentItem(String) does nothing.
            return TestQuestionUtil.text(getActivity(), "暂无试题", Color.GRAY);
        }
        testQuestionList = list;
        TestQuestionManager manager = getTestQuestionManager();
        // The manager is a shared singleton, so this replaces whatever fragment and listener an
        // earlier pager set on it.
        manager.setFragment(null);
        manager.setTestQuestionListener(testQuestionListener);
        List<View> views = new ArrayList<>();
        for (TyTestQuestion question : testQuestionList) {
            views.add(manager.initTestQuestion(question, getActivity()));
        }
        viewPager = new ViewPager(getActivity());
        viewPager.setId(View.generateViewId());
        viewPager.setAdapter(new TestQuestionVpAdapter(views));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (testQuestionListener != null) {
                    testQuestionListener.onPageSelected(position);
                }
            }
        });
        int position = getArguments().getInt("position", 0);
        // Out-of-range values fall back to the first page; for example, position 5 with 3
        // questions shows page 0.
        if (position < 0 || position >= testQuestionList.size()) {
            position = 0;
        }
        viewPager.setCurrentItem(position);
        // Reported directly because moving a new pager to page 0, where it already is, triggers no
        // page-selected callback.
        if (testQuestionListener != null) {
            testQuestionListener.onPageSelected(position);
        }
        String testQuestionID = getArguments().getString("testQuestionID");
        if (testQuestionID != null) {
            setCurrentItem(testQuestionID);
        }
        return viewPager;
    }

    public TestQuestionManager getTestQuestionManager() {
        return TestQuestionManager.getInstance();
    }

    /**
     * 翻到该试题ID的页面
     */
    public void setCurrentItem(String testQuestionID) {
        // The viewPager check makes this a no-op after the empty-list placeholder or before the
        // view exists. The first question with an equal ID wins, and no match leaves the page as
        // it is.
        for (int i = 0; viewPager != null && i < testQuestionList.size(); i++) {
            if (testQuestionList.get(i).getTestQuestionID().equals(testQuestionID)) {
                viewPager.setCurrentItem(i);
                return;
            }
        }
    }
}
