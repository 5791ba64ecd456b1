/*
 * Shows a list of questions as swipeable pages. onCreateView reads the serialized question list
 * from the arguments Bundle and asks the tqmanager TestQuestionManager singleton to build one view
 * per question. It then hands those views to a ViewPager through TestQuestionVpAdapter. A
 * page-change listener keeps currentPosition in step with the pager and forwards it to the
 * optional callback object. The getters and both setCurrentItem overloads work from that same list
 * and position, and the listener is attached only through newInstance.
 */
package cn.teltevex.appsupport.tqmanager.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.teltevex.appsupport.tqmanager.TestQuestionManager;
import cn.teltevex.appsupport.tqmanager.TestQuestionUtil;
import cn.teltevex.appsupport.tqmanager.adapter.TestQuestionVpAdapter;
import cn.teltevex.appsupport.tqmanager.bean.LittleQuestion;
import cn.teltevex.appsupport.tqmanager.bean.TestQuestion;

import java.util.ArrayList;
import java.util.List;

/**
 * 试题翻页：Bundle 的 testQuestionList 每题一页，其余参数见 TestQuestionManager
 */
public class TestQuestionFragment extends Fragment {
    /**
     * This is set only by newInstance and is not stored in the arguments, so a fragment the system
     * recreates through its no-argument constructor has null here. The page-change callback checks
     * for null before using it.
     */
    private TestQuestionListener testQuestionListener;
    /**
     * The field starts empty and is replaced only by a non-empty Bundle list. Callers before
     * onCreateView, or with an empty Bundle, therefore get an empty list rather than null.
     */
    private List<TestQuestion> testQuestionList = new ArrayList<>();
    private ViewPager viewPager;
    /**
     * Holds the page last reported by the ViewPager and stays 0 until the first page change.
     */
    private int currentPosition;

    /**
     * 试题操作的回调，按需重写
     */
    public static class TestQuestionListener {
        public void onPageSelected(int index) {
        }

        /**
         * 点击提交批改，littleQuestionList 中勾选的步骤 isSelected 为 true
         */
        public void onStepSubmit(String questionID, List<LittleQuestion> littleQuestionList) {
        }

        /**
         * 填空题判对判错后，结果在 testQuestion.getSentenceResult()（1对 0错）
         */
        public void onFillBlankCorrect(TestQuestion testQuestion) {
        }

        /**
         * 点击解答题的作答图片
         */
        public void onSolutionAnswerTQAttachmentClick(TestQuestion testQuestion) {
        }
    }

    public static TestQuestionFragment newInstance(Bundle bundle, TestQuestionListener testQuestionListener) {
        TestQuestionFragment fragment = new TestQuestionFragment();
        fragment.setArguments(bundle);
        fragment.testQuestionListener = testQuestionListener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // The arguments Bundle must be non-null. The cast is unchecked, so a list holding other
        // element types fails only later, when an element is read as a TestQuestion.
        List<TestQuestion> list = (List<TestQuestion>) bundle.getSerializable("testQuestionList");
        if (list == null || list.isEmpty()) {
            // A null or empty list shows a grey placeholder instead of a pager. viewPager then
            // stays null, and setCurrentItem does nothing.
            return TestQuestionUtil.text(getActivity(), "暂无试题", Color.GRAY);
        }
        testQuestionList = list;
        List<View> views = new ArrayList<>();
        for (TestQuestion question : testQuestionList) {
            // All pages are built up front in list order, so view index i matches testQuestionList
            // index i. The same Bundle goes to every page builder, so its other entries apply
            // alike to each question.
            views.add(TestQuestionManager.getInstance().initTestQuestion(question, bundle, getActivity(), testQuestionListener));
        }
        viewPager = new ViewPager(getActivity());
        // A pager built in code has no id. generateViewId gives it a unique one so its view state
        // can be saved and restored.
        viewPager.setId(View.generateViewId());
        viewPager.setAdapter(new TestQuestionVpAdapter(views));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                if (testQuestionListener != null) {
                    testQuestionListener.onPageSelected(position);
                }
            }
        });
        return viewPager;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public TestQuestion getCurrentTestQuestion() {
        // The empty check matters because currentPosition is still 0 in that case, and get(0)
        // would throw.
        return testQuestionList.isEmpty() ? null : testQuestionList.get(currentPosition);
    }

    public List<TestQuestion> getTestQuestionList() {
        return testQuestionList;
    }

    /**
     * The call is ignored before the pager exists or when the position is out of range. For
     * example, position 5 with 5 questions does nothing.
     */
    public void setCurrentItem(int position) {
        if (viewPager != null && position >= 0 && position < testQuestionList.size()) {
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * 按试题ID翻页；不是试题ID时按页码（从 0 开始）
     */
    public void setCurrentItem(String position) {
        // IDs are matched before page numbers. If the first question's ID is "3", then "3" selects
        // page 0, not page 3. Every question must have a non-null ID, since
        // getTestQuestionID().equals is called on each. A null argument matches no ID, and
        // Integer.parseInt(null) throws NumberFormatException, so it is ignored like any other
        // unknown text.
        for (int i = 0; i < testQuestionList.size(); i++) {
            if (testQuestionList.get(i).getTestQuestionID().equals(position)) {
                setCurrentItem(i);
                return;
            }
        }
        try {
            setCurrentItem(Integer.parseInt(position));
        } catch (NumberFormatException e) {
            // 既不是试题ID也不是页码
        }
    }
}
