/*
 * Hosts a single ErrorQuestionAnalysisFragment in fl_layout for one class and test paper. It reads
 * the same "bundle" extras as the other analysis screens, but only classId and sjid reach the
 * fragment. initView looks up a fragment left from an earlier instance by tag before
 * switchFragment decides whether to add a new one or show the one found. The back image finishes
 * the activity.
 */
package cn.teltevex.melmetix.learninganalysis.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.teltevex.melmetix.learninganalysis.R;
import cn.teltevex.melmetix.learninganalysis.ui.fragment.ErrorQuestionAnalysisFragment;

/**
 * 考试通过率分析Activity
 */
public class TestPassRateAnalysisActivity extends BaseActivity {

    private ImageView img_back;
    private TextView tv_title;

    private String flag;
    private String classId;
    private String grade;
    private String volume;
    private String sjid;
    private String sjname;

    private FragmentManager mFragmentManager;

    private ErrorQuestionAnalysisFragment mErrorQuestionAnalysisFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_pass_rate_analysis);

        Intent intent = getIntent();
        if (intent != null) {
            flag = intent.getStringExtra("flag");
            Log.i(TAG, "flag: " + flag);

            Bundle bundle = intent.getBundleExtra("bundle");
            if( bundle != null ){
                classId = bundle.getString("classId");
                grade = bundle.getString("grade");
                volume = bundle.getString("volume");
                sjid = bundle.getString("sjid");
                sjname = bundle.getString("sjname");

                Log.i(TAG, "classId:" + classId);
                Log.i(TAG, "grade:" + grade);
                Log.i(TAG, "volume:" + volume);
                Log.i(TAG, "sjid:" + sjid);
                Log.i(TAG, "sjname:" + sjname);
            }

        } else {
            Log.i(TAG, "Not receive parameter!");
        }

        initView();

    }


    private void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(mOnClickListener);

        tv_title = (TextView) findViewById(R.id.tv_title);

        mFragmentManager = getSupportFragmentManager();
        // Looking the fragment up by tag lets a fragment that the FragmentManager restored after
        // recreation be reused instead of adding a second copy, so this tag must match the one
        // used in add.
        mErrorQuestionAnalysisFragment = (ErrorQuestionAnalysisFragment) mFragmentManager
                .findFragmentByTag("mErrorQuestionAnalysisFragment");

        switchFragment(0);

    }

    /**
     * Hides the hosted fragment and then adds or shows the chosen one in one transaction. Only
     * position 0 is handled.
     */
    private void switchFragment(int position){
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        hideFragment(fragmentTransaction);
        switch (position) {
            case 0:
                if (mErrorQuestionAnalysisFragment == null) {
                    // The fragment gets 0, "flag1", classId and sjid, while grade, volume and
                    // sjname are not passed on.
                    mErrorQuestionAnalysisFragment = ErrorQuestionAnalysisFragment.newInstance(
                            0, "flag1", classId, sjid);
                    fragmentTransaction.add(R.id.fl_layout, mErrorQuestionAnalysisFragment, "mErrorQuestionAnalysisFragment");
                } else {
                    fragmentTransaction.show(mErrorQuestionAnalysisFragment);
                }
                break;
        }
        fragmentTransaction.commit();
    }

    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (mErrorQuestionAnalysisFragment != null) {
            fragmentTransaction.hide(mErrorQuestionAnalysisFragment);
        }
    }

    /**
     * 点击监听
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.img_back) { //返回
                finish();
            }
        }
    };

}
