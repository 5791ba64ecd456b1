/*
 * Shows a student's file-homework answers in the question viewer inherited from
 * AFQuestionBaseActivity and lets the teacher reverse a question's correct or wrong mark. onCreate
 * reads the question list, an optional page id and a title from the Intent, binds the toolbar and
 * then builds the question fragment. setBundle, an override of a base-class hook, turns the page
 * id into a starting "position" entry. onModifyQuestionCorrectTip sends the change to the server;
 * on success it updates the question object and refreshes the fragment.
 */
package cn.teltevex.melmetix.ui.homework;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.appsupport.tqmanager3.bean.TyTestQuestion;
import cn.teltevex.appsupport.ui.question.AFQuestionBaseActivity;
import cn.teltevex.appsupport.util.MelmeTixMsgCodeUtil;
import cn.teltevex.appsupport.util.UserManagerUtil;
import cn.teltevex.melmetix.R;

import java.util.List;

import melmetix.homework.api.ChangeFileTaskAnswerPy;

public class FileHomeworkResultDetailActivity extends AFQuestionBaseActivity {
    private ImageView ivDraft;
    private ImageView ivNav;
    private String pageID;
    private String title;
    private ImageView ivStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_answer_question);
        // The Intent is read first because findView needs the title and the fragment setup needs
        // the question list.
        getIntentData();
        findView();
        initTestQuestionFragment();
    }

    private void getIntentData(){
        // Fills the inherited tyTestQuestionList, which the base class's fragment setup uses.
        tyTestQuestionList = (List<TyTestQuestion>) getIntent().getSerializableExtra("testQuestionList");
        pageID = getIntent().getStringExtra("pageID");
        title = getIntent().getStringExtra("title");
    }
    private void findView(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            // The toolbar's own title is hidden because tvTitle shows the title instead.
            actionBar.setDisplayShowTitleEnabled(false);
        }
        rlDraftPaperLayout = (RelativeLayout) findViewById(R.id.rlDraftPaperLayout);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tv_page = (TextView) findViewById(R.id.tv_page);
        ivDraft = (ImageView) findViewById(R.id.ivDraft);
        ivNav = (ImageView) findViewById(R.id.ivNav);
        ivStore = (ImageView) findViewById(R.id.ivStore);
        // Keeps the layout's default text when no title was passed.
        if(!TextUtils.isEmpty(title))
            tvTitle.setText(title);
        ivDraft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDraft();
            }
        });
        ivNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The store button is always hidden on this screen.
        ivStore.setVisibility(View.GONE);

    }

    @Override
    protected void setBundle(Bundle bundle) {
        super.setBundle(bundle);
        // Defaults to the first page. E.g. a pageID that matches the question at index 2 gives 2;
        // no match gives 0; with an empty pageID no "position" is added at all.
        int position = 0;
        if(!TextUtils.isEmpty(pageID) && tyTestQuestionList != null && tyTestQuestionList.size() > 0){
            for (int i = 0; i < tyTestQuestionList.size(); i++) {
                TyTestQuestion testQuestion = tyTestQuestionList.get(i);
                // Each question checked must have a non-null page id, since equals is called on
                // it.
                if (testQuestion.getTestQuestionPageID().equals(pageID)) {
                    position = i;
                    break;
                }
            }
        }
        if(!TextUtils.isEmpty(pageID)){
            bundle.putInt("position", position);
        }
    }

    @Override
    protected void onModifyQuestionCorrectTip(final TyTestQuestion tyTestQuestion) {
        // The server call names the question only by the user's login id and the question's score
        // id.
        ChangeFileTaskAnswerPy.InParam inParam = new ChangeFileTaskAnswerPy.InParam();
        inParam.set_loginid(UserManagerUtil.getloginID());
        inParam.set_wjzydfid(tyTestQuestion.getTestQuestionScoreID());
        ChangeFileTaskAnswerPy.execute(inParam, new ChangeFileTaskAnswerPy.ResultListener() {
            @Override
            public void onError(String s) {
                // The error text is looked up with an empty message code.
                String msg = MelmeTixMsgCodeUtil.getMsgDetail(mContext, "");
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ChangeFileTaskAnswerPy.OutParam outParam) {
                if(outParam != null && "true".equals(outParam.get_isSuccess())){
                    tyTestQuestion.setTyCorrectType("03");
                    String result = tyTestQuestion.getSentenceResult();
                    // Reverses the mark: "1" becomes "0", and "0" becomes "1" and awards the
                    // question's full score; any other value is left as is.
                    if(result.equals("1")){
                        tyTestQuestion.setSentenceResult("0");
                    }
                    else if(result.equals("0")){
                        tyTestQuestion.setSentenceResult("1");
                        tyTestQuestion.setMyScore(tyTestQuestion.getTestQuestionScore());
                    }
                    // Disables the tip so it can't be reversed again in this view.
                    tyTestQuestion.setQuestionCorrectTipEnableClick(false);

                    if(testQuestionFragment != null){
                        testQuestionFragment.getTestQuestionManager().refreshMyAnswerInfo(tyTestQuestion);
                        testQuestionFragment.getTestQuestionManager().refreshCorrectInfo(tyTestQuestion);
                    }
                }
                else {
                    // A null response looks up the message with an empty code; otherwise the
                    // server's message code is used.
                    String msg = MelmeTixMsgCodeUtil.getMsgDetail(mContext, outParam == null ? "" : outParam.get_msgCode());
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
