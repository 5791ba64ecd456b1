/*
 * Base screen for a paper: it sets the layout, reads the title and question list from the intent,
 * and drives a page counter and previous/next buttons around a TestQuestionFragment. Subclasses
 * call initTestQuestionFragment after super.onCreate with their own arguments bundle. The
 * fragment's listener then sends page changes to the counter, and step submits and attachment taps
 * to saveCorrectResult and correctPicture, which only log here until overridden. Resume and pause
 * are also reported to Umeng analytics.
 */
package cn.teltevex.melmetix.ui.academictest;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.teltevex.afframework.component.widget.CustomTextView;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.appsupport.tqmanager.bean.LittleQuestion;
import cn.teltevex.appsupport.tqmanager.bean.TestQuestion;
import cn.teltevex.appsupport.tqmanager.fragment.TestQuestionFragment;
import cn.teltevex.appsupport.ui.widget.TyTitleView;
import cn.teltevex.appsupport.util.StatusBarUtil;
import cn.teltevex.melmetix.R;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 试卷的活动基类
 */
public class PaperBase extends AppCompatActivity {

    private RelativeLayout rlHomeworkTitleLayout;
    private CustomTextView ctvLeft, ctvRight;
    protected TextView tv_page;
    private TyTitleView tyTitleView;

    protected String title;// 试卷名称

    /**
     * Null until a subclass calls initTestQuestionFragment; the page buttons and turnPage use it.
     */
    protected TestQuestionFragment testQuestionFragment;// 试题Fragment

    /**
     * Used only for the total in the counter and for the last-page check.
     */
    private List<TestQuestion> testQuestions;// 所有的题目

    /**
     * Distinct codes so a subclass's onActivityResult can tell the marking screen from the answer
     * sheet.
     */
    protected final static int CORRECT_PICTURE_REQUEST = 305;// 批改图片的请求码
    protected final static int REQCOD_TESTSHEET = 302;// 答题卡的请求码

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_academic_test_paper);
        StatusBarUtil.setTransparentForWindow(this);

        Intent intent = getIntent();
        title = intent.getStringExtra("name");
        // Read before initView, which sizes the page counter from it.
        testQuestions = (List<TestQuestion>) intent.getSerializableExtra("testQuestionList");

        initView();
    }

    private void initView() {
        rlHomeworkTitleLayout = (RelativeLayout) findViewById(R.id.rlHomeworkTitleLayout);
        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tv_page = (TextView) findViewById(R.id.tv_page);
        ivBack.setOnClickListener(clickListenerSub);
        tvTitle.setOnClickListener(clickListenerSub);

        tvTitle.setText(title);
        ctvLeft = (CustomTextView) findViewById(R.id.ctvLeft);
        ctvRight = (CustomTextView) findViewById(R.id.ctvRight);
        // Initial state for page 1: e.g. 3 questions show "1/3" with only the next button; none
        // shows "0/0" and one shows "1/1", both with no buttons.
        if (testQuestions == null || testQuestions.size() == 0) {
            tv_page.setText("0/0");
            ctvLeft.setVisibility(View.GONE);
            ctvRight.setVisibility(View.GONE);
        } else {
            tv_page.setText("1/" + testQuestions.size());
            if (testQuestions.size() == 1) {
                ctvLeft.setVisibility(View.GONE);
                ctvRight.setVisibility(View.GONE);
            } else {
                ctvLeft.setVisibility(View.GONE);
                ctvRight.setVisibility(View.VISIBLE);
            }
        }

        tyTitleView = new TyTitleView(this);
        ctvLeft.setOnClickListener(clickListenerSub);
        ctvRight.setOnClickListener(clickListenerSub);
    }

    protected void initTestQuestionFragment(Bundle bundle) {
        // The listener field is passed in so the fragment's callbacks reach this activity's
        // overridable hooks.
        testQuestionFragment = TestQuestionFragment.newInstance(bundle,testQuestionListener);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (testQuestionFragment.isAdded()) {
            fragmentTransaction.remove(testQuestionFragment);
        }
        fragmentTransaction.add(R.id.fl_page_homework_container, testQuestionFragment);
        // commitAllowingStateLoss does not throw if the activity's state was already saved, though
        // the add may then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private View.OnClickListener clickListenerSub = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.ivBack:
                    finish();
                    break;
                case R.id.tvTitle:
                    tyTitleView.showTitleView(title,rlHomeworkTitleLayout);
                    break;
                case R.id.ctvLeft:
                    // Moves one page back or forward; onPageSelected then updates the counter and
                    // buttons.
                    testQuestionFragment.setCurrentItem(testQuestionFragment.getCurrentPosition() - 1);
                    break;
                case R.id.ctvRight:
                    testQuestionFragment.setCurrentItem(testQuestionFragment.getCurrentPosition() + 1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 大题操作的监听
     */
    TestQuestionFragment.TestQuestionListener testQuestionListener = new TestQuestionFragment.TestQuestionListener() {
        @Override
        public void onStepSubmit(String questionID, List<LittleQuestion> littleQuestionList) {
            saveCorrectResult(questionID,littleQuestionList);
        }

        @Override
        public void onSolutionAnswerTQAttachmentClick(TestQuestion testQuestion) {
            correctPicture(testQuestion);
        }

        @Override
        public void onPageSelected(int index) {
            super.onPageSelected(index);
            // index is zero-based: with 5 questions, index 2 shows "3/5" with both buttons, index
            // 0 shows only next, and index 4 shows only previous.
            tv_page.setText((index + 1) + "/" + (testQuestions == null ? 0 : testQuestions.size()));
            if ((index + 1) == 1) {
                ctvLeft.setVisibility(View.GONE);
                ctvRight.setVisibility(View.VISIBLE);
            } else if ((index + 1) == testQuestions.size()) {
                ctvLeft.setVisibility(View.VISIBLE);
                ctvRight.setVisibility(View.GONE);
            } else {
                ctvLeft.setVisibility(View.VISIBLE);
                ctvRight.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Hook for a step submit; PaperActivity overrides it to send the marks, while the default only
     * logs.
     */
    protected void saveCorrectResult(String questionID, List<LittleQuestion> littleQuestionList) {
        Logger.getLogger().e("未实现该功能");
    }

    /**
     * 批改拍照
     */
    protected void correctPicture(TestQuestion testQuestion) {
        // Default only logs; PaperActivity overrides it to open the marking screen.
        Logger.getLogger().e("未实现该功能");
    }

    /**
     * position is passed through as the string the answer sheet returned.
     */
    protected void turnPage(String position) {
        testQuestionFragment.setCurrentItem(position);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so Umeng records the time spent on this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
