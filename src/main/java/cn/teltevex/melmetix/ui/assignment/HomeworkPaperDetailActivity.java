/*
 * Loads one homework paper through GetHomeworkDetail, fills the header TextViews, converts its
 * questions into the TyTestQuestion form the base activity displays, and lets the user share or
 * unshare the homework. onCreate reads the intent extras, binds views and dialogs, then starts the
 * request. Its success callback fills the header, assigns the inherited tyTestQuestionList and
 * calls initTestQuestionFragment. The field homework holds the loaded data, and its get_gxfw value
 * decides whether a click on tvShare shares or unshares. shareHomework keeps that value and the
 * button text in step after each successful call.
 */
package cn.teltevex.melmetix.ui.assignment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.appsupport.tqmanager3.bean.TyLittleQuestion;
import cn.teltevex.appsupport.tqmanager3.bean.TyLittleQuestionAnswer;
import cn.teltevex.appsupport.tqmanager3.bean.TyLittleQuestionAnswerStep;
import cn.teltevex.appsupport.tqmanager3.bean.TyQuestionAnswer;
import cn.teltevex.appsupport.tqmanager3.bean.TyQuestionOption;
import cn.teltevex.appsupport.tqmanager3.bean.TyTestQuestion;
import cn.teltevex.appsupport.ui.question.AFQuestionBaseActivity;
import cn.teltevex.appsupport.ui.widget.CommonDialog;
import cn.teltevex.appsupport.util.MelmeTixMsgCodeUtil;
import cn.teltevex.appsupport.util.UserManagerUtil;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.userinfo.PersonalInfoActivity;

import java.util.ArrayList;
import java.util.List;

import melmetix.homework.api.GetHomeworkDetail;
import melmetix.homework.api.ShareHomework;
import melmetix.homework.entity.Jdbzlist_sub;
import melmetix.homework.entity.Stlist_sub;
import melmetix.homework.entity.Xtjdlist_sub;
import melmetix.homework.entity.Xtlist_sub;
import melmetix.homework.entity.Xxlist_sub;
import melmetix.homework.entity.Zybzxxlist_sub;
import melmetix.login.api.GetUserInfo;

/**
 * Uses the inherited tv_page, tyTestQuestionList and initTestQuestionFragment from
 * AFQuestionBaseActivity; this class only supplies their views and data.
 */
public class HomeworkPaperDetailActivity extends AFQuestionBaseActivity {
    private TextView tvHomeworkName;
    private TextView tvChapterName;
    private TextView tvGradeBook;
    private TextView tvClassGroupStudent;
    private TextView tvTotalScore;
    private TextView tvQuestionNum;
    private TextView tvHomeworkContent;
    private TextView tvDeadline;
    private TextView tvShare;

    /**
     * homeworkID and homeworkType come from intent extras and are null if the caller left them
     * out; homeworkID is reused by shareHomework.
     */
    private String userID, homeworkID, homeworkType;
    /**
     * Defaults to false, so the share button shows unless the caller passes the extra as true.
     */
    private boolean isHideShare = false;
    private CommonDialog shareDialog, noSchoolDialog;
    /**
     * Stays null until the detail request succeeds; while it is null, a share click with a valid
     * school shows the share dialog.
     */
    private GetHomeworkDetail.Data homework;
    /**
     * Refreshed on each tvShare click; shareHomework reads its school org code when sharing, which
     * relies on that click having found it non-null.
     */
    private GetUserInfo.Data userInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_paper_detail);

        // Must run before findView, which reads isHideShare to hide the share button.
        getIntentData();
        findView();
        // Started last because its callbacks write into the views bound by findView.
        getHomeworkDetail(userID, homeworkID, homeworkType);
    }

    private void getIntentData() {
        // The login ID is read once here for the detail request; shareHomework reads it again at
        // call time.
        userID = UserManagerUtil.getloginID();
        Intent intent = getIntent();
        homeworkID = intent.getStringExtra("homeworkID");
        homeworkType = intent.getStringExtra("homeworkType");
        isHideShare = intent.getBooleanExtra("isHideShare", false);
    }

    private void findView() {
        //设置toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            //添加返回按钮
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // tv_page is the base class's field and is bound here for its use.
        tv_page = (TextView) findViewById(R.id.tv_page);

        tvShare = (TextView) findViewById(R.id.tvShare);

        tvHomeworkName = (TextView) findViewById(R.id.tvHomeworkName);

        tvChapterName = (TextView) findViewById(R.id.tvChapterName);

        tvClassGroupStudent = (TextView) findViewById(R.id.tvClassGroupStudent);

        tvTotalScore = (TextView) findViewById(R.id.tvTotalScore);

        tvQuestionNum = (TextView) findViewById(R.id.tvQuestionNum);

        tvGradeBook = (TextView) findViewById(R.id.tvGradeBook);

        if (isHideShare) {
            tvShare.setVisibility(View.GONE);
        }

        // Confirming this dialog is the only path to shareHomework(true); the school check has
        // already passed before it is shown.
        shareDialog = new CommonDialog(HomeworkPaperDetailActivity.this, "作业共享后将共享给本校其他老师", R.drawable.icon_homework_share);
        shareDialog.setCallBack(new CommonDialog.CallBack() {
            @Override
            public void ok() {
                shareDialog.dismiss();
                shareHomework(true);
            }
        });
        // After PersonalInfoActivity returns, nothing is rechecked here; the next tvShare click
        // reads the user info again.
        noSchoolDialog = new CommonDialog(HomeworkPaperDetailActivity.this, "没有所属学校的老师,无法共享作业到本校,是否现在选择所属学校?", R.drawable.icon_homework_school);
        noSchoolDialog.setCallBack(new CommonDialog.CallBack() {
            @Override
            public void ok() {
                noSchoolDialog.dismiss();
                Intent intent = new Intent(HomeworkPaperDetailActivity.this, PersonalInfoActivity.class);
                startActivity(intent);
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading the user info on every click lets a school chosen in
                // PersonalInfoActivity take effect without reopening this screen.
                userInfo = UserManagerUtil.getUserInfo();
                // Both the school and its org code must be non-empty, since the org code becomes
                // the value sent when sharing.
                if (userInfo != null && !TextUtils.isEmpty(userInfo.get_school()) && !TextUtils.isEmpty(userInfo.get_schoolorgcode())) {
                    // A non-empty get_gxfw counts as already shared, so the click unshares at once
                    // with no confirmation; only sharing goes through a dialog.
                    if (homework != null && !TextUtils.isEmpty(homework.get_gxfw())) {
                        //取消共享
                        shareHomework(false);
                    } else {
                        //去共享
                        shareDialog.show();
                    }
                } else {
                    //共享作业之前,必须先选择所属学校
                    noSchoolDialog.show();
                }
            }
        });
    }

    /**
     * 获取作业详情
     */
    private void getHomeworkDetail(String loginid, String zyid, String zylx) {
        // Login ID, homework ID and homework type go to the server as they are; null extras are
        // passed through unchanged.
        GetHomeworkDetail.InParam inParam = new GetHomeworkDetail.InParam();
        inParam.set_loginid(loginid);
        inParam.set_zyid(zyid);
        inParam.set_zylx(zylx);
        GetHomeworkDetail.execute(inParam, new GetHomeworkDetail.ResultListener() {
            @Override
            public void onError(String message) {
                //获取失败
                Logger.getLogger().e("获取作业详情失败：" + message);
                // An empty key is passed here, so the server's message only reaches the log, not
                // the toast.
                String msg = MelmeTixMsgCodeUtil.getMsgDetail(HomeworkPaperDetailActivity.this, "");
                Toast.makeText(HomeworkPaperDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(GetHomeworkDetail.OutParam param) {
                // Only the exact string "true" counts as success. A non-success result leaves the
                // page empty with no message.
                if (param != null && "true".equals(param.get_isSuccess()) && param.get_data() != null) {
                    // Order matters: initTestQuestionFragment displays tyTestQuestionList, so the
                    // list must be assigned before it is called.
                    setHomeworkDetail(param.get_data());
                    tyTestQuestionList = convertQuestion(param.get_data());
                    initTestQuestionFragment();
                }
            }
        });
    }

    /**
     * Keeps data in homework for the share logic and fills the header; fields that are null leave
     * the layout's own text in place.
     */
    private void setHomeworkDetail(GetHomeworkDetail.Data data) {
        homework = data;
        if (!TextUtils.isEmpty(data.get_gxfw())) {
            // Only switches to the unshare label; when get_gxfw is empty the button keeps its
            // layout text.
            tvShare.setText("取消共享");
        }

        //作业标题
        tvHomeworkName.setText(data.get_zybt());
        //总题数
        tvQuestionNum.setText(data.get_stsl());

        //显示 章-节-课
        if (data.get_zjmlxx() != null) {
            // Chapter, section and lesson names are joined with no separator and null parts
            // skipped, e.g. "A", "B", null gives "AB"; if get_zjmlxx is null, both the chapter and
            // grade views keep their layout text.
            String chapterName = "";
            if (data.get_zjmlxx().get_zmc() != null) {
                chapterName += data.get_zjmlxx().get_zmc();
            }
            if (data.get_zjmlxx().get_jmc() != null) {
                chapterName += data.get_zjmlxx().get_jmc();
            }
            if (data.get_zjmlxx().get_ksmc() != null) {
                chapterName += data.get_zjmlxx().get_ksmc();
            }
            tvChapterName.setText(chapterName);

            //显示 年级和册别
            tvGradeBook.setText(ClassNameConvertUtil.getGradeBook(HomeworkPaperDetailActivity.this, data.get_zjmlxx().get_nj(), data.get_zjmlxx().get_cb()));
        }
        //发布对象
        ArrayList<String> publishToList = new ArrayList<>();
        // Publish-to names are joined with "、", e.g. two names "A" and "B" give "A、B"; a null list
        // shows an empty string.
        if (data.get_zybzxxlist() != null) {
            for (Zybzxxlist_sub publishTo : data.get_zybzxxlist()) {
                publishToList.add(publishTo.get_fbdxmc());
            }
        }
        tvClassGroupStudent.setText(TextUtils.join("、", publishToList));
        //总分
        tvTotalScore.setText(data.get_zf());
    }

    /**
     * 试题数据格式转化,将作业详情中的试题转为统一显示用的试题格式
     */
    private List<TyTestQuestion> convertQuestion(GetHomeworkDetail.Data data) {
        // Never returns null: a null or empty get_stlist yields an empty list, and every entry is
        // otherwise added in its list order.
        List<TyTestQuestion> testQuestionList = new ArrayList<>();
        if (data.get_stlist() != null && data.get_stlist().size() != 0) {
            for (int i = 0; i < data.get_stlist().size(); i++) {//试题
                Stlist_sub question = data.get_stlist().get(i);

                // Every display flag is switched on, and both the page ID and the question ID are
                // taken from get_id, so page IDs are unique only if get_id values are.
                TyTestQuestion testQuestion = new TyTestQuestion();
                //试题类型
                testQuestion.setShowQuestionType(true);
                //试题题干
                testQuestion.setShowQuestionTopic(true);
                //试题选项
                testQuestion.setShowQuestionOption(true);
                //题目所考知识点
                testQuestion.setShowKnowledgePoint(true);
                //题目涉及能力要求
                testQuestion.setShowAbilityRequire(true);
                //试题答案
                testQuestion.setShowQuestionAnswer(true);
                //答案解析
                testQuestion.setShowAnswerAnalysis(true);

                //本类中题目的唯一编号
                testQuestion.setTestQuestionPageID(question.get_id());
                //题目编号
                testQuestion.setTestQuestionID(question.get_id());
                //题目序号
                testQuestion.setTestQuestionNum(question.get_px());
                //题目答案
                TyQuestionAnswer tyQuestionAnswer = new TyQuestionAnswer();
                // The answer wrapper carries only the get_zqda text; answer steps exist only for
                // little questions below.
                tyQuestionAnswer.setTestQuestionAnswer(question.get_zqda());

                testQuestion.setTyQuestionAnswer(tyQuestionAnswer);
                //题目类型
                testQuestion.setTestQuestionType(question.get_stlx());
                //题目题干
                testQuestion.setTestQuestionTopic(question.get_tg());
                //题目分值
                testQuestion.setTestQuestionScore(question.get_fz());
                //答案解析
                testQuestion.setTyAnswerAnalysis(question.get_jx());


                //单选题
                if (question.get_stlx() != null && question.get_stlx().equals("01")) {
                    // Options are built only for type "01"; such a question with a null get_xxlist
                    // still gets an empty list, while other types leave the option list unset.
                    ArrayList<TyQuestionOption> optionList = new ArrayList<>();
                    if (question.get_xxlist() != null) {
                        for (Xxlist_sub xxListSub : question.get_xxlist()) {
                            TyQuestionOption option = new TyQuestionOption();
                            option.setOptionNum(xxListSub.get_xxxh());
                            option.setOptionContent(xxListSub.get_xxnr());
                            optionList.add(option);
                        }
                    }
                    testQuestion.setTyQuestionOptionList(optionList);
                }

                //带小题的试题
                if (question.get_stlx() != null && question.get_stlx().equals("03")) {
                    // Type "03" turns on little-question display even when get_xtlist is null or
                    // empty, in which case its little-question list stays unset.
                    testQuestion.setShowLittleQuestion(true);
                    if (question.get_xtlist() != null && question.get_xtlist().size() > 0) {
                        List<TyLittleQuestion> littleQuestionList = new ArrayList<>();
                        for (int j = 0; j < question.get_xtlist().size(); j++) {//小题
                            Xtlist_sub xtInfo = question.get_xtlist().get(j);

                            TyLittleQuestion littleQuestion = new TyLittleQuestion();
                            //小题序号
                            littleQuestion.setLittleQuestionNum(xtInfo.get_xtpxbh());
                            //小题编号
                            littleQuestion.setLittleQuestionID(xtInfo.get_xtid());
                            //小题涉及能力要求
                            littleQuestion.setAbilityRequire(xtInfo.get_xtnlyq());
                            //小题题干
                            littleQuestion.setLittleQuestionTopic(xtInfo.get_xttg());

                            // Each nested level repeats the null-or-empty check, leaving the child
                            // list unset rather than empty when there is no data.
                            if (xtInfo.get_xtjdlist() != null && xtInfo.get_xtjdlist().size() > 0) {
                                List<TyLittleQuestionAnswer> SolutionAnswerList = new ArrayList<>();
                                for (int k = 0; k < xtInfo.get_xtjdlist().size(); k++) {//解答分步答案
                                    Xtjdlist_sub xtJdInfo = xtInfo.get_xtjdlist().get(k);

                                    TyLittleQuestionAnswer SolutionAnswer = new TyLittleQuestionAnswer();
                                    //小题解答分步答案编号
                                    SolutionAnswer.setLittleQuestionAnswerID(xtJdInfo.get_xtjdid());

                                    // A solution answer without steps keeps no step list but is
                                    // still added to its little question below.
                                    if (xtJdInfo.get_jdbzlist() != null && xtJdInfo.get_jdbzlist().size() > 0) {
                                        List<TyLittleQuestionAnswerStep> AnswerStepList = new ArrayList<>();
                                        for (int l = 0; l < xtJdInfo.get_jdbzlist().size(); l++) {// 解题步骤
                                            Jdbzlist_sub jdbzInfo = xtJdInfo.get_jdbzlist().get(l);

                                            TyLittleQuestionAnswerStep AnswerStep = new TyLittleQuestionAnswerStep();
                                            // 步骤ID
                                            AnswerStep.setStepID(jdbzInfo.get_bzid());
                                            //步骤内容
                                            AnswerStep.setStepContent(jdbzInfo.get_bznr());
                                            //步骤分值
                                            AnswerStep.setStepScore(jdbzInfo.get_bzfz());
                                            //步骤涉及知识点
                                            AnswerStep.setStepKnowledgePoint(jdbzInfo.get_bzzsd());

                                            AnswerStepList.add(AnswerStep);
                                        }
                                        SolutionAnswer.setAnswerStepList(AnswerStepList);
                                    }
                                    // Answers are appended in get_xtjdlist order, so their display
                                    // order follows the server's order.
                                    SolutionAnswerList.add(SolutionAnswer);
                                }
                                littleQuestion.setTyLittleQuestionAnswerList(SolutionAnswerList);
                            }
                            littleQuestionList.add(littleQuestion);
                        }
                        testQuestion.setTyLittleQuestionList(littleQuestionList);
                    }
                }
                // Types other than "01" and "03" carry only the common fields set above.
                testQuestionList.add(testQuestion);
            }
        }
        return testQuestionList;
    }

    /**
     * 共享或取消共享作业
     *
     * @param isShare true为共享,false为取消共享
     */
    private void shareHomework(final boolean isShare) {
        // A share request sends the user's school org code as gxfw, and an unshare request sends
        // an empty string. The login ID is read again at call time.
        ShareHomework.InParam inParam = new ShareHomework.InParam();
        inParam.set_loginid(UserManagerUtil.getloginID());
        inParam.set_zyid(homeworkID);
        if (isShare) {
            // userInfo is dereferenced without a check here; this relies on the click handler
            // having confirmed it before the dialog was shown.
            inParam.set_gxfw(userInfo.get_schoolorgcode());
        } else {
            inParam.set_gxfw("");
        }
        ShareHomework.execute(inParam, new ShareHomework.ResultListener() {
            @Override
            public void onError(String message) {
                Logger.getLogger().d("共享学校失败: " + message);
                String msg = MelmeTixMsgCodeUtil.getMsgDetail(HomeworkPaperDetailActivity.this, "");
                Toast.makeText(HomeworkPaperDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ShareHomework.OutParam outParam) {
                // On success both the button text and homework's get_gxfw are updated, so the next
                // click takes the opposite action; on error or failure neither changes.
                if (outParam != null && "true".equals(outParam.get_isSuccess())) {
                    if (isShare) {
                        tvShare.setText("取消共享");
                        // If the detail never loaded, only the text changes; homework stays null
                        // and the next click with a valid school shows the share dialog again.
                        if (homework != null) {
                            homework.set_gxfw(userInfo.get_schoolorgcode());
                        }
                        Toast.makeText(HomeworkPaperDetailActivity.this, R.string.Shared_Homework_Success, Toast.LENGTH_SHORT).show();
                    } else {
                        tvShare.setText("共享");
                        if (homework != null) {
                            homework.set_gxfw("");
                        }
                        Toast.makeText(HomeworkPaperDetailActivity.this, R.string.Cancel_Shared_Homework_Success, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Failure results get the same generic message as transport errors, and
                    // nothing is logged on this path.
                    String msg = MelmeTixMsgCodeUtil.getMsgDetail(HomeworkPaperDetailActivity.this, "");
                    Toast.makeText(HomeworkPaperDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
