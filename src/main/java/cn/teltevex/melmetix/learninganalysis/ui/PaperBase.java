/*
 * Shows a sequence of test questions inside a TestQuestionFragment, with a title and a
 * "current/total" page counter above it. onCreate reads the title from the "name" extra and the
 * question list from the "testQuestionList" extra, then initView starts the counter at "1/N". A
 * subclass attaches the fragment by calling initTestQuestionFragment. After that, turnPage can
 * move the pager, and the fragment's callbacks route to the protected hooks below.
 * testQuestionFragment stays null until initTestQuestionFragment runs.
 */
package cn.teltevex.melmetix.learninganalysis.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.appsupport.tqmanager.bean.LittleQuestion;
import cn.teltevex.appsupport.tqmanager.bean.TestQuestion;
import cn.teltevex.appsupport.tqmanager.fragment.TestQuestionFragment;
import cn.teltevex.appsupport.util.StatusBarUtil;
import cn.teltevex.melmetix.learninganalysis.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PaperBase extends AppCompatActivity {
    protected TestQuestionFragment testQuestionFragment;
    protected TextView tvTitle;
    protected TextView tv_page;
    protected String title;
    private List<TestQuestion> testQuestions = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_paper_study);
        StatusBarUtil.setTransparentForWindow(this);
        Intent intent = getIntent();
        title = intent.getStringExtra("name");
        // Unchecked cast: the extra must be a serializable List of TestQuestion, because its size
        // drives the page counter.
        testQuestions = (List<TestQuestion>) intent.getSerializableExtra("testQuestionList");
        initView();
    }

    private void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(clickListenerSub);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tv_page = (TextView) findViewById(R.id.tv_page);
        tvTitle.setText(title);
        tv_page.setText("1/" + testQuestions.size());
    }

    /**
     * Created as a field initializer, so the listener already exists when a subclass builds the
     * fragment. Each callback forwards to an overridable method.
     */
    TestQuestionFragment.TestQuestionListener testQuestionListener = new TestQuestionFragment.TestQuestionListener() {
        @Override
        public void onStepSubmit(String stID, List<LittleQuestion> datas) {
            saveCorrectResult(stID, datas);
        }

        @Override
        public void onFillBlankCorrect(TestQuestion testQuestion) {
            saveFillBlankCorrect(testQuestion);
        }

        @Override
        public void onPageSelected(int position) {
            pageChanged(position);
        }
    };

    protected void initTestQuestionFragment(Bundle bundle) {
        testQuestionFragment = TestQuestionFragment.newInstance(bundle, testQuestionListener);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Detaches the instance only if it is already attached, so the add below never places it
        // twice. commitAllowingStateLoss lets the commit proceed even after state was saved, at
        // the risk of the transaction not being restored.
        if (testQuestionFragment.isAdded()) {
            transaction.remove(testQuestionFragment);
        }
        transaction.add(R.id.fl_page_homework_container, testQuestionFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Called from onStepSubmit. The default body only logs an error, so a subclass must override
     * it to keep the submitted answers.
     */
    protected void saveCorrectResult(String stID, List<LittleQuestion> datas) {
        Logger.getLogger().e("未实现该功能");
    }


    protected void saveFillBlankCorrect(TestQuestion testQuestion) {
        Logger.getLogger().e("未实现该功能");
    }

    /**
     * The position is zero-based. For example, position 2 with 5 questions shows "3/5".
     */
    protected void pageChanged(int position) {
        tv_page.setText((position + 1) + "/" + testQuestions.size());
    }

    /**
     * Takes a one-based page number as text, so "3" selects index 2. A non-numeric string makes
     * Integer.valueOf throw NumberFormatException.
     */
    protected void turnPage(String position) {
        testQuestionFragment.setCurrentItem(Integer.valueOf(position) - 1);
    }

    private View.OnClickListener clickListenerSub = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.ivBack) {
                finish();
            }
        }
    };
    /**
     * Analytics session tracking: each onResume call is paired with the onPause call below.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
