/*
 * Shows a paper homework one question at a time on the answer-question screen provided by
 * AFQuestionBaseActivity. onCreate reads the homework and question identifiers from the Intent.
 * initView then wires the toolbar and hides the draft and store buttons. initData requests the
 * report analysis by zytjID, but only for submitted homework. The analysis is converted into the
 * base class's question list and shown through its question fragment, which also receives
 * forwarded activity results and page turns. Toggling a question's correction tip sends its answer
 * record ID to the server; on success it flips the local right/wrong result and refreshes the
 * fragment.
 */
package cn.teltevex.melmetix.ui.homework;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.afframework.component.notify.AFNotify;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.appsupport.tqmanager3.bean.TyTestQuestion;
import cn.teltevex.appsupport.ui.question.AFQuestionBaseActivity;
import cn.teltevex.appsupport.util.MelmeTixMsgCodeUtil;
import cn.teltevex.appsupport.util.UserManagerUtil;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.util.TyHomeworkQuestionConvert;

import java.util.ArrayList;

import melmetix.homework.api.ChangeSTTaskAnswerPy;
import melmetix.homework.api.GetSTReportAnalysis;
import melmetix.homework.entity.Stlist_sub;

public class PaperHomeworkActivity extends AFQuestionBaseActivity {

    /**
     * Intent extra keys. PaperHomeworkResultActivity puts the same literal strings rather than
     * these constants, so renaming a key means changing both screens.
     */
    private final static String Intent_zyID = "zyID";                               //作业ID(零散作业)
    private final static String Intent_zytjID = "zytjID";
    private final static String Intent_zyType = "zyType";                           //作业类型ID
    private final static String Intent_zybt = "zybt";                               //作业标题
    private final static String Intent_bzxxid = "bzxxid";                           //标准信息ID
    private final static String Intent_stID = "stID";                               //题目ID
    private final static String Intent_stlx = "stlx";                               //题目类型
    private final static String Intent_position = "position";                       //题目位置
    private final static String Intent_sortNum = "sortNum";                         //题号
    private final static String Intent_isSubmitted = "isSubmitted";                 //是否已提交
    /**
     * Only when the "origin" extra equals this value does the nav button close the screen and
     * the screen return RESULT_OK.
     */
    public final static String Origin_Result = "result";                            //来源限定已完成的，统一返回时使用
    private ImageView ivDraft;
    private ImageView ivNav;
    private ImageView ivStore;
    private Logger logger = Logger.getLogger();

    private String loginID;
    private String zyID;
    private String zytjID;
    private String zyType;
    private String zybt;
    private String bzxxid;
    private String stID;
    private String stlx;
    /**
     * Holds the question ID picked on the result screen, which sends the question's stid under the
     * "position" key.
     */
    private String position;
    private String sortNum;
    private boolean isSubmitted;
    /**
     * Read from the literal "origin" extra and compared only against Origin_Result.
     */
    private String origin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_answer_question2);

        //获取传递数据
        Intent intent = getIntent();
        zyID = intent.getStringExtra(Intent_zyID);
        zytjID = intent.getStringExtra(Intent_zytjID);
        zyType = intent.getStringExtra(Intent_zyType);
        zybt = intent.getStringExtra(Intent_zybt);
        bzxxid = intent.getStringExtra(Intent_bzxxid);
        stID = intent.getStringExtra(Intent_stID);
        stlx = intent.getStringExtra(Intent_stlx);
        position = intent.getStringExtra(Intent_position);
        sortNum = intent.getStringExtra(Intent_sortNum);
        // A missing or empty extra becomes "", so position is never null afterwards and setBundle
        // adds no testQuestionID.
        if (TextUtils.isEmpty(position)) {
            position = "";
        }
        isSubmitted = intent.getBooleanExtra(Intent_isSubmitted, false);
        origin = intent.getStringExtra("origin");
        // The result is set now rather than on close, so the caller sees RESULT_OK whether the
        // screen is closed with the nav button or with the system back button.
        if(origin != null && origin.equals(Origin_Result)){
            setResult(RESULT_OK, new Intent());
        }
        // initView must run first: the analysis callback started by initData writes to tvTitle,
        // which initView looks up.
        initView();
        initData();
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // These views are fields inherited from AFQuestionBaseActivity; they are bound here to
        // this screen's layout.
        rlDraftPaperLayout = (RelativeLayout) findViewById(R.id.rlDraftPaperLayout);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tv_page = (TextView) findViewById(R.id.tv_page);
        ivDraft = (ImageView) findViewById(R.id.ivDraft);
        ivNav = (ImageView) findViewById(R.id.ivNav);
        ivStore = (ImageView) findViewById(R.id.ivStore);

        ivNav.setOnClickListener(clickListener);
        // Only the nav button gets a listener; the draft and store buttons stay hidden.
        ivDraft.setVisibility(View.GONE);
        ivStore.setVisibility(View.GONE);
    }

    /**
     * Adds the selected question under "testQuestionID" after the base class has filled the
     * bundle. An empty position adds nothing.
     */
    @Override
    protected void setBundle(Bundle bundle) {
        super.setBundle(bundle);
        if (position != null && !position.isEmpty()) {
            bundle.putString("testQuestionID", position);
        }
    }

    /**
     * A request is made only when zyID is non-empty and isSubmitted is true. Unsubmitted homework
     * loads nothing here, and an empty zyID is only logged.
     */
    private void initData() {
        loginID = UserManagerUtil.getloginID();
        if (!TextUtils.isEmpty(zyID)) {
            if (isSubmitted) {
                getTestQuestionAnalysis();
            }
        }else{
            logger.e("--->数据为空，zyID："+zyID);
        }
    }

    /**
     * Keyed by zytjID, not zyID. Success needs isSuccess to be exactly "true" and a non-empty
     * stlist. An empty list or an unsuccessful reply each show a toast, and a transport error
     * toasts its message.
     */
    private void getTestQuestionAnalysis() {
        GetSTReportAnalysis.InParam inParam = new GetSTReportAnalysis.InParam();
        inParam.set_zytjid(zytjID);
        GetSTReportAnalysis.execute(inParam, new GetSTReportAnalysis.ResultListener() {
            @Override
            public void onError(String errorMsg) {
                Logger.getLogger().e("获取试题解析错误：" + errorMsg);
                AFNotify.Toast(PaperHomeworkActivity.this, errorMsg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(GetSTReportAnalysis.OutParam outParam) {
                if (outParam != null && outParam.get_isSuccess().equals("true")) {
                    tvTitle.setText(outParam.get_data().get_zybt());
                    ArrayList<Stlist_sub> stlist = outParam.get_data().get_stlist();
                    if (stlist != null && stlist.size() > 0) {
                        //转换为试题对象
                        tyTestQuestionList = TyHomeworkQuestionConvert.homeworkSTAnalysiListToTQList(outParam.get_data().get_stlist());
                        initTestQuestionFragment();
                    } else {
                        AFNotify.Toast(PaperHomeworkActivity.this, "试题列表为空", Toast.LENGTH_SHORT);
                    }
                } else {
                    AFNotify.Toast(PaperHomeworkActivity.this, getString(R.string.request_fail), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        switch(requestCode){
            // For request code 304, the returned "position" extra names the question to jump to
            // through turnPage.
            case 304:
                if(data != null){
                    String number = data.getExtras().getString("position");
                    turnPage(number);
                }
                break;
        }

        // Every result, 304 included, is also forwarded to the question fragment, but only while
        // it is attached.
        if (testQuestionFragment != null && testQuestionFragment.isAdded()) {
            testQuestionFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Passes the number straight to the fragment's setCurrentItem, so testQuestionFragment must
     * already exist.
     */
    @Override
    protected void turnPage(String number) {
        testQuestionFragment.setCurrentItem(number);
    }

    /**
     * Sends the question's answer record ID and the current login ID. Local state changes only
     * after the server reports isSuccess "true".
     */
    @Override
    protected void onModifyQuestionCorrectTip(final TyTestQuestion tyTestQuestion) {
        ChangeSTTaskAnswerPy.InParam inParam = new ChangeSTTaskAnswerPy.InParam();
        inParam.set_dtxxid(tyTestQuestion.getTyPaperHomeworkAnswerID());
        inParam.set_loginid(UserManagerUtil.getloginID());
        ChangeSTTaskAnswerPy.execute(inParam, new ChangeSTTaskAnswerPy.ResultListener() {
            @Override
            public void onError(String s) {
                String errorMsg = MelmeTixMsgCodeUtil.getMsgDetail(mContext, "");
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ChangeSTTaskAnswerPy.OutParam outParam) {
                if (outParam != null && "true".equals(outParam.get_isSuccess())) {
                    // Example: a question marked "1" (right) becomes "0" and keeps its current
                    // score. A question marked "0" becomes "1" and myScore is set to its full
                    // score, for instance 5 of 5. Any other value only gets correction type "03".
                    tyTestQuestion.setTyCorrectType("03");
                    String isCorrect = tyTestQuestion.getSentenceResult();

                    if (isCorrect.equals("1")) { //对改为错
                        tyTestQuestion.setSentenceResult("0");
                    } else if (isCorrect.equals("0")) { //错改为对
                        tyTestQuestion.setSentenceResult("1");
                        tyTestQuestion.setMyScore(tyTestQuestion.getTestQuestionScore());
                    }
                    // Disabling the tip allows one change per question on this screen.
                    tyTestQuestion.setQuestionCorrectTipEnableClick(false);

                    if(testQuestionFragment != null){
                        // Both the answer and the correction sections are redrawn, because both
                        // the score and the result may have changed.
                        testQuestionFragment.getTestQuestionManager().refreshMyAnswerInfo(tyTestQuestion);
                        testQuestionFragment.getTestQuestionManager().refreshCorrectInfo(tyTestQuestion);
                    }
                } else {
                    // Uses the reply's msgCode, or "" when no reply object came back.
                    String errorMsg = MelmeTixMsgCodeUtil.getMsgDetail(mContext, outParam == null ? "" : outParam.get_msgCode());
                    Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private  View.OnClickListener clickListener = new  View.OnClickListener(){

        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.ivNav:
                    // Outside the result flow the nav button does nothing.
                    if(origin != null && origin.equals(Origin_Result)){
                        finish();
                    }
                    break;
            }
        }
    };
}
