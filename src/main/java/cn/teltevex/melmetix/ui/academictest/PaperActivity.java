/*
 * Lets a teacher view or mark a submitted paper, built on PaperBase's pager, title bar and page
 * buttons. initData reads the entry type and question list from the intent. It sets up the
 * question fragment with display flags for that entry type and sorts the questions by type code
 * into three lists for the answer sheet. The nav icon opens the answer sheet, whose returned
 * position turns the pager; an attachment tap opens the picture-marking screen, whose returned
 * image and voice note are stored on the current question. A step submit from the fragment sends
 * the current question's marks and step scores through SaveCorrectResult and closes the screen on
 * success.
 */
package cn.teltevex.melmetix.ui.academictest;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.afframework.component.attachmentgv.Attachment;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;
import cn.teltevex.appsupport.tqmanager.TestQuestionManager;
import cn.teltevex.appsupport.tqmanager.bean.LittleQuestion;
import cn.teltevex.appsupport.tqmanager.bean.TestQuestion;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.ErrorCorrectionQuestionActivity;
import cn.teltevex.melmetix.util.FilePathUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import melmetix.academictest.api.SaveCorrectResult;
import melmetix.academictest.entity.FjList_sub;
import melmetix.academictest.entity.JdtbzdfbList_sub;

/**
 * 批改或者查看试卷
 */
public class PaperActivity extends PaperBase {

    /**
     * Decides the fragment flags in initData and whether submitid is read; a missing or empty
     * extra becomes Origin_Des.
     */
    private String origin;//入口类型，值为{Origin_Des，Origin_List}
    public final static String Origin_Des = "des";
    public final static String Origin_List = "list";
    /**
     * Read from the "id" extra only when origin is Origin_List, so it stays null for des entry;
     * sent as the record id in saveCorrectResult.
     */
    private String submitid;//页面传入的id

    /**
     * Answer-sheet entries grouped by question type code; each holds the question's index in
     * testQuestions so the sheet can send it back as a page position.
     */
    private ArrayList<TestSheetBase.Entity> choices = new ArrayList<>();
    private ArrayList<TestSheetBase.Entity> blankFillings = new ArrayList<>();
    private ArrayList<TestSheetBase.Entity> answers = new ArrayList<>();

    /**
     * Replaced in initData by the intent's list; this empty list only exists before onCreate runs.
     */
    private List<TestQuestion> testQuestions = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImageView ivNav = (ImageView) findViewById(R.id.iv_ph_nav);
        ivNav.setOnClickListener(clickListener);

        TextView tvErrorCorrection = (TextView) findViewById(R.id.tvErrorCorrection);
        tvErrorCorrection.setOnClickListener(clickListener);

        // initData must run after super.onCreate, which sets the content view and the base fields
        // that initTestQuestionFragment relies on.
        initData();
        // The caller receives RESULT_OK whenever this screen closes, whether or not marks were
        // saved.
        setResult(RESULT_OK, new Intent());
    }

    private void initData() {
        Intent intent = getIntent();
        origin = intent.getStringExtra("origin");
        // Read again from the same extra PaperBase uses for its page counter; the extra must be
        // present, since the loop below calls size() on it.
        testQuestions = (List<TestQuestion>) intent.getSerializableExtra("testQuestionList");

        // 传递的参数出错的情况，默认为 des
        if (origin == null || origin.isEmpty()) {
            origin = Origin_Des;
        }
        if (origin.equals(Origin_List)) {
            submitid = intent.getStringExtra("id");
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("isSubmit", true);
        // Des entry hides answers, step state and attachment correction; list entry shows step
        // state, allows correcting submitted attachments and leaves isHideAnswer unset; both set
        // isSubmit.
        if (origin.equals(Origin_Des)) {
            bundle.putBoolean("isShowStepState", false);
            bundle.putBoolean("isCorrectSubmittedAttachment", false);
            bundle.putBoolean("isHideAnswer", true);
        } else if (origin.equals(Origin_List)) {
            bundle.putBoolean("isShowStepState", true);
            bundle.putBoolean("isCorrectSubmittedAttachment", true);
        }
        bundle.putSerializable("testQuestionList", (Serializable) testQuestions);
        // Hands the flags and questions to the fragment hosted by PaperBase; testQuestionFragment
        // is non-null only after this call.
        initTestQuestionFragment(bundle);

        for (int i = 0; i < testQuestions.size(); i++) {
            TestQuestion stSub = testQuestions.get(i);
            TestSheetBase.Entity entity = new TestSheetBase.Entity();
            entity.id = stSub.getTestQuestionID();
            entity.number = stSub.getTestQuestionNum();
            // position is the index in testQuestions, e.g. the third question gets 2 whatever its
            // displayed number.
            entity.position = i;
            // A type code other than these three is still shown in the pager but gets no
            // answer-sheet entry.
            if (stSub.getTestQuestionType().equals("01")) {// 选择题
                choices.add(entity);
            } else if (stSub.getTestQuestionType().equals("02")) {// 填空题
                blankFillings.add(entity);
            } else if (stSub.getTestQuestionType().equals("03")) {// 解答题
                answers.add(entity);
            }
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.iv_ph_nav:
                    // The sheet gets the paper title and the three lists; its result comes back
                    // through onActivityResult under REQCOD_TESTSHEET.
                    Intent intent = new Intent(PaperActivity.this, TestSheetActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("name", title);
                    bundle.putSerializable("choices", choices);
                    bundle.putSerializable("blankFillings", blankFillings);
                    bundle.putSerializable("answers", answers);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQCOD_TESTSHEET);
                    break;
                case R.id.tvErrorCorrection:
                    // Uses the question on the page shown now, so the correction screen gets that
                    // question's ID.
                    TestQuestion testQuestion1 = testQuestionFragment.getCurrentTestQuestion();
                    Intent intent1 = new Intent(PaperActivity.this, ErrorCorrectionQuestionActivity.class);
                    intent1.putExtra("questionID",testQuestion1.getTestQuestionID());
                    startActivity(intent1);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The two request codes this class starts are handled here; any other code is forwarded to
        // the question fragment.
        switch (requestCode) {
            case REQCOD_TESTSHEET:
                if (data != null) {
                    // The sheet returns the chosen entry's position as a string, which turnPage
                    // hands to the fragment to select that page.
                    String positionStr = data.getExtras().getString("position");
                    turnPage(positionStr);
                }
                break;
            case CORRECT_PICTURE_REQUEST:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    String mPicture = bundle.getString("picture");
                    String videoUrl = bundle.getString("videoUrl");
                    String videoLength = bundle.getString("videoLength");

                    // The result is applied to whichever question is on the page shown now.
                    TestQuestion testQuestion = testQuestionFragment.getCurrentTestQuestion();
                    // The picture overwrites the question only when it is non-empty, so a missing
                    // or empty one keeps the earlier mark. The voice note is always the returned
                    // one, as the marking screen returns the note it ends with, or none.
                    if (mPicture != null && !mPicture.isEmpty()) {
                        testQuestion.setMarkImageAddress(mPicture);
                        // The marked image is also registered with TestQuestionManager as a
                        // one-item attachment list under the question's ID, its address converted
                        // by FilePathUtil as in correctPicture.
                        ArrayList<Attachment> attachments = new ArrayList<>();
                        Attachment attachment = new Attachment("", 2, 100, String.valueOf(System.currentTimeMillis()));
                        attachment.setAttachmentAddr(FilePathUtil.convertPath(testQuestion.getMarkImageAddress()));
                        attachments.add(attachment);
                        TestQuestionManager.getInstance().addAttachment(testQuestion.getTestQuestionID(), attachments);
                    }

                    testQuestion.setMarkAudioAddress(videoUrl);
                    testQuestion.setMarkAudioLength(videoLength);
                }
                break;
            default:
                testQuestionFragment.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected void correctPicture(TestQuestion testQuestion) {
        // Opens the marking screen on the earlier marked image if there is one, otherwise on the
        // student's answer, so repeated marking builds on the last result.
        Intent intent = new Intent(this, CorrectPaperPictureActivity.class);
        intent.putExtra("name", title);
        if (testQuestion.getMarkImageAddress() != null && !testQuestion.getMarkImageAddress().isEmpty()) {
            intent.putExtra("picture", FilePathUtil.convertPath(testQuestion.getMarkImageAddress()));
        } else {
            intent.putExtra("picture", FilePathUtil.convertPath(testQuestion.getHisAnswer()));
        }
        // Voice note extras are added only when set, so a first marking opens the screen without
        // them.
        if (testQuestion.getMarkAudioAddress() != null && !testQuestion.getMarkAudioAddress().isEmpty()) {
            intent.putExtra("videoUrl", testQuestion.getMarkAudioAddress());
        }
        if (testQuestion.getMarkAudioLength() != null && !testQuestion.getMarkAudioLength().isEmpty()) {
            intent.putExtra("videoLength", testQuestion.getMarkAudioLength());
        }
        // The returned image and voice note are handled under CORRECT_PICTURE_REQUEST in
        // onActivityResult.
        startActivityForResult(intent, CORRECT_PICTURE_REQUEST);
    }

    @Override
    protected void saveCorrectResult(String questionID, List<LittleQuestion> littleQuestionList) {
        // Builds the request from the fragment's current question and the marks stored on it.
        TestQuestion testQuestion = testQuestionFragment.getCurrentTestQuestion();
        SaveCorrectResult.InParam inParam = new SaveCorrectResult.InParam();
        // The login id comes from the shared preference store; submitid identifies the submission
        // and is null unless the screen was opened from the list.
        inParam.set_loginid(SPStoreUtil.getString("MelmeTixTeacher", "userID"));
        inParam.set_id(submitid);

        // 提交批改过的图片和音频
        ArrayList<FjList_sub> fileList = new ArrayList<>();
        if (testQuestion.getMarkImageAddress() != null && !testQuestion.getMarkImageAddress().isEmpty()) {//图片，wjlx固定为01
            FjList_sub file = new FjList_sub();
            file.set_wjid(testQuestion.getMarkImageAddress());
            file.set_wjdx("");
            file.set_wjlx("01");
            file.set_wjgs("");
            fileList.add(file);
        }

        if (testQuestion.getMarkAudioAddress() != null && !testQuestion.getMarkAudioAddress().isEmpty()) {
            FjList_sub file = new FjList_sub();
            file.set_wjid(testQuestion.getMarkAudioAddress());
            file.set_wjdx("");
            file.set_wjlx("02");//音频
            file.set_wjgs("amr");
            file.set_zsc(testQuestion.getMarkAudioLength());
            fileList.add(file);
        }

        inParam.set_fjList(fileList);

        // dtdf sums every little question's score; isSfzq turns false once any step is unselected
        // or selected without a score.
        float dtdf = 0;// 大题得分
        boolean isSfzq = true;// 是否全对(正确 true 错误 false)

        // 批改小题得分
        ArrayList<JdtbzdfbList_sub> jdtbzdfbList = new ArrayList<>();
        List<LittleQuestion> littleQuestionList1 = testQuestion.getLittleQuestionList();
        for (LittleQuestion littleQuestion : littleQuestionList1) {
            float xtdf = 0;// 小题得分

            // 得到步骤
            LittleQuestion.SolutionAnswer solutionAnswer = littleQuestion.getSelectedSolutionAnswer();
            // Falls back to the first listed solution when none was picked; a little question with
            // neither is logged and skipped, adding nothing to the scores or the list.
            if (solutionAnswer == null && littleQuestion.getSolutionAnswerList() != null
                    && !littleQuestion.getSolutionAnswerList().isEmpty()) {
                solutionAnswer = littleQuestion.getSolutionAnswerList().get(0);
            }
            if (solutionAnswer == null) {
                Logger.getLogger().e("没有小题解答数据");
                continue;
            }
            List<LittleQuestion.SolutionAnswer.AnswerStep> answerStepList = solutionAnswer.getAnswerStepList();
            // Each step yields one entry with its own score, then the little question yields one
            // entry with the step total, so the list interleaves steps and their totals.
            for (LittleQuestion.SolutionAnswer.AnswerStep answerStep : answerStepList) {
                JdtbzdfbList_sub jdt = new JdtbzdfbList_sub();
                jdt.set_dxid(answerStep.getStepID());
                jdt.set_stzxlx("03");// 得分类型,小题上2，步骤上3，大题上不上送

                // 教师对步骤的评分
                if (answerStep.isSelected()) {
                    if (answerStep.getStepScore() != null && !answerStep.getStepScore().isEmpty()) {
                        jdt.set_df(answerStep.getStepScore());
                        // Float.valueOf throws NumberFormatException on a non-numeric score, which
                        // stops the whole submit before any request is sent.
                        float f = Float.valueOf(answerStep.getStepScore());
                        xtdf = xtdf + f;
                    } else {
                        jdt.set_df("0");
                        isSfzq = false;
                    }
                } else {
                    jdt.set_df("0");
                    isSfzq = false;
                }
                jdtbzdfbList.add(jdt);
            }

            // 小题得分，由各步骤得分累计
            JdtbzdfbList_sub jdt = new JdtbzdfbList_sub();
            // Example: steps selected with "2" and "3" plus one unselected step give entries "2",
            // "3", "0" and then a little-question entry "5.0", and set isSfzq false.
            jdt.set_df(String.valueOf(xtdf));
            jdt.set_dxid(littleQuestion.getLittleQuestionID());
            jdt.set_stzxlx("02");// 得分类型,小题上2，步骤上3，大题上不上送
            jdtbzdfbList.add(jdt);

            dtdf = dtdf + xtdf;
        }

        inParam.set_jdtbzdfbList(jdtbzdfbList);
        // Sent as 1 only when every step of every little question that had a solution was selected
        // with a score.
        if (isSfzq){
            inParam.set_sfzq("1");// 是否全对，1全对 0不全对
        }else{
            inParam.set_sfzq("0");// 是否全对，1全对 0不全对
        }
        // Example: little questions totalling 5 and 4 send "9.0", since String.valueOf on a float
        // keeps the decimal.
        inParam.set_dtdf(String.valueOf(dtdf));// 大题得分

        // The listener reports back later; only an OutParam whose isSuccess is exactly "true"
        // closes the screen.
        SaveCorrectResult.execute(inParam, new SaveCorrectResult.ResultListener() {
            @Override
            public void onError(String msg) {
                Toast.makeText(PaperActivity.this, R.string.request_fail, Toast.LENGTH_SHORT).show();
                Logger.getLogger().e("请求数据失败：" + msg);
            }

            @Override
            public void onSuccess(SaveCorrectResult.OutParam outParam) {
                if (outParam!=null){
                    if (outParam.get_isSuccess()!=null){
                        if (outParam.get_isSuccess().equals("true")){
                            Toast.makeText(PaperActivity.this, R.string.submit_success, Toast.LENGTH_SHORT).show();
                            finish();
                        }else {
                            // A server message code is shown as it is when present, otherwise the
                            // generic failure text.
                            if (outParam.get_msgCode()!=null&&!outParam.get_msgCode().isEmpty()){
                                Toast.makeText(PaperActivity.this, outParam.get_msgCode(), Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(PaperActivity.this, R.string.request_fail, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }else {
                        Toast.makeText(PaperActivity.this, R.string.request_fail, Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(PaperActivity.this, R.string.request_fail, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
