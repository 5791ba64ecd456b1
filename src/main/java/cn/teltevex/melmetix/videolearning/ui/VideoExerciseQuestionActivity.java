/*
 * Shows the exercises attached to one video. onCreate reads the video id from the intent and the
 * user id from shared preferences, then asks GetExerciseList for that user's exercises on that
 * video. On success, convertQuestion maps the returned items into TestQuestion objects, which are
 * bundled with isSubmit set to true and handed to a TestQuestionFragment placed in the content
 * container. The tv_page label shows "current/total": it is set to "1/n" after loading, and the
 * fragment's listener updates it on every page change. A failed call, or a response whose success
 * flag is not "true", only shows a toast.
 */
package cn.teltevex.melmetix.videolearning.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;
import cn.teltevex.appsupport.tqmanager.bean.TestQuestion;
import cn.teltevex.appsupport.tqmanager.fragment.TestQuestionFragment;
import cn.teltevex.appsupport.ui.BaseActivity;
import cn.teltevex.melmetix.videolearning.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import melmetix.videolearning.api.GetExerciseList;
import melmetix.videolearning.entity.Dtxx;
import melmetix.videolearning.entity.Stxx;
import melmetix.videolearning.entity.Xxlist_sub;

public class VideoExerciseQuestionActivity extends BaseActivity {

    private TextView tv_page;
    private TestQuestionFragment testQuestionFragment;
    private String videoId;
    private String userID;

    /**
     * The order matters: getIntentData fills videoId and userID before the request reads them, and
     * findView assigns tv_page before the asynchronous result can write to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_exercise_question);
        getIntentData();
        findView();
        getVideoExerciseQuestion();
    }

    /**
     * If the launching intent carries no "videoId" extra, videoId stays null and is sent in the
     * request as it is.
     */
    private void getIntentData() {
        videoId = getIntent().getStringExtra("videoId");
        // The user id comes from shared preferences, not the intent, so it is whatever was last
        // stored under "MelmeTixTeacher".
        userID = SPStoreUtil.getString("MelmeTixTeacher", "userID");
    }

    private void findView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        tv_page = (TextView) findViewById(R.id.tv_page);
    }

    /**
     * The fragment is created and added only on the first call. A later call just shows the
     * existing instance, and the bundle passed then is not used.
     */
    private void initQuestionFragment(Bundle bundle) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (testQuestionFragment == null) {
            testQuestionFragment = TestQuestionFragment.newInstance(bundle,testQuestionListener);
            fragmentTransaction.add(R.id.content, testQuestionFragment);
        } else {
            fragmentTransaction.show(testQuestionFragment);
        }
        fragmentTransaction.commit();
    }

    /**
     * Receives the fragment's zero-based page index. The total comes from the fragment's own
     * question list, and it reads 0 while no fragment exists yet.
     */
    TestQuestionFragment.TestQuestionListener testQuestionListener = new TestQuestionFragment.TestQuestionListener() {

        @Override
        public void onPageSelected(int currentPosition) {
            super.onPageSelected(currentPosition);
            // Evaluation runs left to right, so currentPosition + 1 is added as numbers before the
            // string is built: index 2 of 5 questions shows "3/5", not "21/5".
            tv_page.setText(currentPosition + 1 + "/" + (testQuestionFragment == null ? 0 : testQuestionFragment.getTestQuestionList().size()));
        }

    };

    /**
     * The request pairs the login id with userID and the video id with videoId. The result arrives
     * later through the listener, not as a return value.
     */
    private void getVideoExerciseQuestion(){
        GetExerciseList.InParam inParam = new GetExerciseList.InParam();
        inParam.set_loginid(userID);
        inParam.set_spid(videoId);
        GetExerciseList.execute(inParam, new GetExerciseList.ResultListener() {
            @Override
            public void onError(String errorMsg) {
                Toast.makeText(VideoExerciseQuestionActivity.this, R.string.Failed_to_get_info_for_exercises, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(GetExerciseList.OutParam outParam) {
                // The flag is compared as the string "true" with the constant on the left, so a
                // null flag takes the toast branch instead of throwing.
                if (outParam != null && "true".equals(outParam.get_isSuccess())) {
                    List<TestQuestion> testQuestionList = convertQuestion(outParam.get_data());
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isSubmit",true);
                    // The cast holds because convertQuestion always returns an ArrayList, which is
                    // Serializable.
                    bundle.putSerializable("testQuestionList", (Serializable) testQuestionList);
                    initQuestionFragment(bundle);
                    // Set here because the fragment has not yet reported a page; for an empty list
                    // the label reads "1/0".
                    tv_page.setText("1/" + testQuestionList.size());
                } else {
                    Toast.makeText(VideoExerciseQuestionActivity.this,R.string.Failed_to_get_info_for_exercises,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds one TestQuestion per item, in list order, and numbers them from 1, so the third item
     * gets "3". The id, correct answer, type, topic and analysis are copied from the question
     * record. The earlier answer comes from the answer record, or is "" when there is none. Only
     * type "01" also gets an option list.
     */
    private List<TestQuestion> convertQuestion(List<GetExerciseList.Data_sub> exerciseList) {
        List<TestQuestion> testQuestionList = new ArrayList<>();
        for (int i = 0; i < exerciseList.size(); i++) {
            GetExerciseList.Data_sub questionInfo = exerciseList.get(i);
            Stxx stxx = questionInfo.get_stxx();
            Dtxx dtxx = questionInfo.get_dtxx();

            TestQuestion testQuestion = new TestQuestion();
            testQuestion.setTestQuestionNum(String.valueOf(i+1));
            testQuestion.setTestQuestionID(stxx.get_id());

            testQuestion.setTestQuestionAnswer(stxx.get_zqda());
            testQuestion.setTestQuestionType(stxx.get_stlx());
            testQuestion.setTestQuestionTopic(stxx.get_tg());
            // A missing answer record means no earlier answer. The empty string keeps the value
            // non-null for the fragment.
            if (dtxx != null){
                testQuestion.setHisAnswer(dtxx.get_da());
            }else {
                testQuestion.setHisAnswer("");
            }

            // The null check comes first because equals is called on the type value. Each option
            // becomes its own TestQuestion, holding only its option number and content.
            if (stxx.get_stlx() != null &&stxx.get_stlx().equals("01")){
                List<TestQuestion> optionList = new ArrayList<>();
                for (Xxlist_sub xxlist_sub : stxx.get_xxlist()){
                    TestQuestion option = new TestQuestion();
                    option.setOptionNum(xxlist_sub.get_xxxh());
                    option.setOptionContent(xxlist_sub.get_xxnr());
                    optionList.add(option);
                }

                testQuestion.setOptionList(optionList);
            }

            testQuestion.setTestQuestionAnalysis(stxx.get_jx());

            if (stxx.get_stlx() != null && stxx.get_stlx().equals("03")){

            }


            testQuestionList.add(testQuestion);
        }
        return testQuestionList;
    }


}
