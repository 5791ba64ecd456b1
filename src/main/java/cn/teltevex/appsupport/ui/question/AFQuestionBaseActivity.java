/*
 * Base activity for question pages: it hosts one TyTestQuestionFragment in the subclass layout,
 * hands the question list to it through a Bundle, and relays the fragment's callbacks to
 * overridable methods. Subclasses call setContentView, assign the views and tyTestQuestionList,
 * and only then call initTestQuestionFragment. turnPage depends on that call having run. Page
 * changes reported by the fragment update the counter text, and correction-tip clicks go to
 * onModifyQuestionCorrectTip.
 */
package cn.teltevex.appsupport.ui.question;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.teltevex.appsupport.R;
import cn.teltevex.appsupport.tqmanager3.bean.TyTestQuestion;
import cn.teltevex.appsupport.tqmanager3.fragment.TyTestQuestionFragment;
import cn.teltevex.appsupport.tqmanager3.interfaces.TestQuestionListener;

import java.io.Serializable;
import java.util.List;

/**
 * 试题页面基类：子类设置布局（含 fl_page_homework_container）、控件和 tyTestQuestionList 后调用
 * initTestQuestionFragment；翻页时 tv_page 显示“当前/总数”。
 */
public class AFQuestionBaseActivity extends AppCompatActivity {
    protected Context mContext;
    protected List<TyTestQuestion> tyTestQuestionList;
    protected TyTestQuestionFragment testQuestionFragment;
    protected TextView tvTitle;
    protected TextView tv_page;
    /**
     * May stay null, in which case toggleDraft does nothing.
     */
    protected RelativeLayout rlDraftPaperLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    protected void initTestQuestionFragment() {
        Bundle bundle = new Bundle();
        // The hook runs before newInstance so that subclass extras are in the bundle the fragment
        // is created with.
        setBundle(bundle);
        testQuestionFragment = TyTestQuestionFragment.newInstance(bundle, testQuestionListener);
        // commitAllowingStateLoss does not throw if the activity state is already saved, but the
        // replace can then be lost when the activity is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_page_homework_container, testQuestionFragment)
                .commitAllowingStateLoss();
    }

    /**
     * 子类可加入开始位置等参数
     */
    protected void setBundle(Bundle bundle) {
        // The cast requires the list to be a Serializable implementation such as ArrayList, or it
        // throws ClassCastException; a null list is stored as null.
        bundle.putSerializable("testQuestionList", (Serializable) tyTestQuestionList);
    }

    /**
     * 点击可修改的批阅结果，子类提交修改
     */
    protected void onModifyQuestionCorrectTip(TyTestQuestion tyTestQuestion) {
    }

    protected void turnPage(String testQuestionID) {
        // testQuestionFragment is null until initTestQuestionFragment has run.
        testQuestionFragment.setCurrentItem(testQuestionID);
    }

    /**
     * 显示或隐藏草稿纸
     */
    protected void toggleDraft() {
        if (rlDraftPaperLayout != null) {
            rlDraftPaperLayout.setVisibility(rlDraftPaperLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Created together with the activity instance, so it already exists when
     * initTestQuestionFragment passes it to the fragment.
     */
    private final TestQuestionListener testQuestionListener = new TestQuestionListener() {
        @Override
        public void onPageSelected(int position) {
            if (tv_page != null) {
                // Position is zero-based, so the first of 10 questions shows "1/10"; the list must
                // be non-null here.
                tv_page.setText((position + 1) + "/" + tyTestQuestionList.size());
            }
        }

        @Override
        public void onModifyQuestionCorrectTip(TyTestQuestion tyTestQuestion) {
            AFQuestionBaseActivity.this.onModifyQuestionCorrectTip(tyTestQuestion);
        }
    };
}
