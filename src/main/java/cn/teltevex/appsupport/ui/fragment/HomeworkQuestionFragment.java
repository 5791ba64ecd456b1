/*
 * Shows homework questions, passed in the arguments under testQuestionList, as pages of a
 * ViewPager, with each page view built by the TestQuestionManager singleton. onCreateView inflates
 * the layout once, binds the views, registers this fragment with the manager, then builds the
 * pages and moves to the requested position. A page listener keeps currentPosition and
 * testQuestion matched to the visible page and forwards each selection to the static listener.
 * Camera or gallery results become a file path that the manager attaches to the current question.
 * The static listener is shared by all instances, and onDestroy clears it only if it still holds
 * this instance's own listener.
 */
package cn.teltevex.appsupport.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.teltevex.afframework.component.richtext.RichTextManager;
import cn.teltevex.aflibraries.components.AFFragment;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.aflibraries.utils.file.FileUtil;
import cn.teltevex.appsupport.R;
import cn.teltevex.appsupport.tqmanager.adapter.TestQuestionVpAdapter;
import cn.teltevex.appsupport.tqmanager3.TestQuestionManager;
import cn.teltevex.appsupport.tqmanager3.bean.TyTestQuestion;
import cn.teltevex.appsupport.tqmanager3.interfaces.TestQuestionListener;
import cn.teltevex.appsupport.tqmanager3.view.TyQuestionJieDatiAddImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业题页面
 *
 */
public class HomeworkQuestionFragment extends AFFragment {
    /**
     * Holds one view per question, in the same order as testQuestionList, so pager position i
     * shows question i.
     */
    private List<View> tqViewList = new ArrayList<>();
    private ViewPager vp_TestQuestion;
    private TextView tv_Tip;
    /**
     * Kept across onCreateView calls so the layout is inflated only once per fragment instance.
     */
    View view;
    // 当前页面的题目
    TyTestQuestion testQuestion;
    //选择的照片路径
    private String filePath;
    private Bundle bundle;
    List<TyTestQuestion> testQuestionList = new ArrayList<>();
    //题目监听
    private static TestQuestionListener mTestQuestionListener;
    //本实例设置的题目监听
    private TestQuestionListener mOwnListener;

    //当前习题位置
    private int currentPosition = 0;

    /**
     * 创建实例
     */
    public static HomeworkQuestionFragment newInstance(Bundle arguments) {
        // Leaves the static listener as it is, so a listener set by an earlier call still applies
        // to this instance.
        HomeworkQuestionFragment testQuestionFragment = new HomeworkQuestionFragment();
        testQuestionFragment.setArguments(arguments);
        return testQuestionFragment;
    }

    /**
     * 创建实例并设置题目监听
     */
    public static HomeworkQuestionFragment newInstance(Bundle arguments,
                                                       TestQuestionListener testQuestionListener) {
        // This is a static field, so the last listener passed here applies to every instance until
        // onDestroy of the instance that set it clears it.
        mTestQuestionListener = testQuestionListener;
        HomeworkQuestionFragment testQuestionFragment = new HomeworkQuestionFragment();
        // Kept per instance so that onDestroy can tell whether the static field still holds this
        // instance's listener.
        testQuestionFragment.mOwnListener = testQuestionListener;
        testQuestionFragment.setArguments(arguments);
        return testQuestionFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_homework_qestion_layout, container, false);
        }
        // findView and initQuestion2 run on every onCreateView, even when the view is reused, so
        // the pages are rebuilt each time.
        findView(view);
        initQuestion2();
        return view;
    }

    private void findView(View view) {
        tv_Tip = (TextView) view.findViewById(R.id.tv_test_question_tip);
        vp_TestQuestion = (ViewPager) view.findViewById(R.id.vp_test_question);
        vp_TestQuestion.addOnPageChangeListener(pageChangeListener);
        // Gives the manager singleton a reference to this fragment before any question views are
        // built.
        TestQuestionManager.getInstance().setFragment(this);
    }

    private void initQuestion2() {
        if (getArguments() != null) {
            //获取问题数据
            testQuestionList = (List<TyTestQuestion>) getArguments().getSerializable("testQuestionList");
            if (testQuestionList != null && testQuestionList.size() != 0) {
                bundle = new Bundle();
                tv_Tip.setVisibility(View.GONE);
                //习题编辑监听
                setTestQuestionListener(mTestQuestionListener);
                //创建习题
                tqViewList.clear();
                for (int i = 0; i < testQuestionList.size(); i++) {
                    tqViewList.add(TestQuestionManager.getInstance().initTestQuestion(testQuestionList.get(i), getActivity()));
                }
                TestQuestionVpAdapter testQuestionVpAdapter = new TestQuestionVpAdapter(tqViewList);
                vp_TestQuestion.setAdapter(testQuestionVpAdapter);
                //需要显示的习题位置
                currentPosition = getArguments().getInt("position", 0);
                //容错
                if (currentPosition < 0 || (currentPosition >= testQuestionList.size())) {
                    currentPosition = 0;
                }
                //加载当前习题
                loadCurrentTestQuestion();
            } else {
                tv_Tip.setText(R.string.no_test_question_content);
            }
        }
    }


    /**
     * 加载当前页面习题
     */
    private void loadCurrentTestQuestion() {
        if (currentPosition < testQuestionList.size()) {
            testQuestion = testQuestionList.get(currentPosition);
            if (testQuestion != null) {
                //加载当前习题
                vp_TestQuestion.setCurrentItem(currentPosition, true);
            }
        }
    }


    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        /**
         * 滑动中的回调
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * page状态改变回调
         */
        @Override
        public void onPageSelected(int position) {
            //保存当前的页码
            currentPosition = position;
            //获取当前页面习题
            testQuestion = testQuestionList.get(currentPosition);
            if (mTestQuestionListener != null) {
                mTestQuestionListener.onPageSelected(position);
            }
        }

        /**
         * page scroll状态变更回调
         * 0：静止，1：拖动中，2：自动滑向最终位置
         */
        @Override
        public void onPageScrollStateChanged(int state) {

        }

    };


    /**
     * 相机或图库选择回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Cleared first so that an unknown request code or a failed pick attaches nothing.
            filePath = null;
            switch (requestCode) {
                case TyQuestionJieDatiAddImageView.REQ_CODE_CAMERA:
                    //拍照
                    filePath = TyQuestionJieDatiAddImageView.cameraPath;
                    if (!TextUtils.isEmpty(filePath)) {
                        Logger.getLogger().d("——拍照保存的图片路径：" + filePath);
                    } else {
                        Logger.getLogger().d("——拍照失败");
                    }
                    break;
                case TyQuestionJieDatiAddImageView.REQ_CODE_DCIM:
                    //选择图片
                    if (data != null && data.getData() != null) {
                        Uri uri = data.getData();
                        // FileUtil turns the content Uri into a file path; an empty result means
                        // no attachment is made.
                        filePath = FileUtil.getFilePath(getContext(), uri);
                        Logger.getLogger().d(" 选择的图片路径：" + filePath);
                    } else {
                        Logger.getLogger().d("——选择图片获取数据失败");
                    }
                    break;
                default:
                    break;
            }
            //朝当前习题添加图片
            if (!TextUtils.isEmpty(filePath)) {
                // The image goes to the question on the page that is visible when the result
                // arrives.
                TestQuestionManager.getInstance().addAttachment(testQuestion, filePath);
            }
        }

    }

    /**
     * 答题UI状态改变监听
     */
    public void setTestQuestionListener(TestQuestionListener testQuestionListener) {
        // Forwards the listener to the manager singleton rather than keeping it in this fragment.
        TestQuestionManager.getInstance().setTestQuestionListener(testQuestionListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the rich text resources so they do not outlive this view.
        RichTextManager.release();
        // Only the pager reference is dropped; the inflated view field stays for reuse by the next
        // onCreateView.
        vp_TestQuestion = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static field is cleared only if no later newInstance call has replaced it, so
        // another live instance keeps its listener.
        if (mTestQuestionListener == mOwnListener) {
            mTestQuestionListener = null;
        }
    }
}
