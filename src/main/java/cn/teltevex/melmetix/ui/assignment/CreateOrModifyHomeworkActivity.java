/*
 * Checks the homework editor's form and sends it with SendHomework. There are two paths: answer
 * mode "1" sends a typed question count and attachments, and any other mode first checks the
 * choice, fill-in-blank and answer questions and then bundles them. The save and publish buttons
 * run the same checks and differ only in the isPublish flag, which the success callback reads to
 * choose between opening the publish screen and posting a PublishHomeworkEvent and closing. Views,
 * adapters and IDs such as userID, homeworkID and answerMode are inherited from
 * CreateHomeworkBaseActivity, and a successful response writes homeworkID, homeworkType and isSave
 * back into that shared state.
 */
package cn.teltevex.melmetix.ui.assignment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.appsupport.util.ClickUtil;
import cn.teltevex.appsupport.util.RxBus;
import cn.teltevex.appsupport.util.MelmeTixMsgCodeUtil;
import cn.teltevex.melmetix.ui.assignment.entity.PublishHomeworkEvent;
import cn.teltevex.melmetix.util.AttachmentConvertUtil;

import java.util.ArrayList;
import java.util.List;

import melmetix.homework.api.SendHomework;
import melmetix.homework.entity.Fjlist_sub;
import melmetix.homework.entity.Wjzystxxlist_sub;

/**
 * 作业编辑页（修改作业和创建作业）
 */
public class CreateOrModifyHomeworkActivity extends CreateHomeworkBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //页面显示
        if (isModifyHomework) {
            // Only the title text differs for modification; creating and editing share the same
            // save and publish flow below.
            tvTitle.setText("修改作业");
        }
        // Requests the existing homework identified by the inherited userID, homeworkID and
        // homeworkType.
        if (isGetHomeworkDetail) {
            //获取作业详情
            getHomeworkDetail(userID, homeworkID, homeworkType);
        }
        if (isHidePublishButton) {
            tvPublish.setVisibility(View.GONE);//隐藏发布按钮
        }

        //保存按钮
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeated taps are dropped; once the checks pass, both buttons are also
                // disabled until the request returns.
                if (!ClickUtil.isFastDoubleClick()) {
                    // With isPublish false, a successful save shows a toast, posts the event and
                    // closes this screen instead of opening the publish page.
                    isPublish = false;
                    // Answer mode "1" takes the plain path with a typed question count; any other
                    // mode sends the structured question list.
                    if (answerMode.equals("1")) {
                        publish();
                    } else {
                        publishInput();
                    }
                }
            }
        });
        //发布按钮
        tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastDoubleClick()) {
                    // Same checks as save; true makes the success callback call
                    // startPublishToActivity.
                    isPublish = true;
                    if (answerMode.equals("1")) {
                        publish();
                    } else {
                        publishInput();
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the publish flag each time the screen returns to the foreground; every button tap
        // sets it again before any request.
        isPublish = false;
    }

    /**
     * 发布（上传）
     */
    private void publish() {
        String homeworkName = etHomeworkName.getText().toString().trim();
        // The title is required on both paths; an empty or blank title stops here with a toast.
        if (TextUtils.isEmpty(homeworkName)) {
            Toast.makeText(this, "请输入作业标题", Toast.LENGTH_SHORT).show();
            return;
        }
        String totalScore = etTotalScore.getText().toString().trim();
        // An empty total score is allowed and sent as empty; otherwise it must parse to 1..150, so
        // "0" or "151" gives a toast and nothing is sent.
        if (!TextUtils.isEmpty(totalScore) && (Integer.parseInt(totalScore) < 1 || Integer.parseInt(totalScore) > 150)) {
            Toast.makeText(this, "总分只允许输入1-150之间的整数", Toast.LENGTH_SHORT).show();
            return;
        }
        String questionCount = etQuestionNum.getText().toString().trim();
        // The typed question count follows the same rule with the range 1..100, e.g. "120" is
        // rejected.
        if (!TextUtils.isEmpty(questionCount) && (Integer.parseInt(questionCount) < 1 || Integer.parseInt(questionCount) > 100)) {
            Toast.makeText(this, "试题数量只允许输入1-100之间的整数", Toast.LENGTH_SHORT).show();
            return;
        }
        String homeworkContent = etHomeworkContent.getText().toString().trim();
        // Attachments are merged into one list, with grid images first, then voice entries, then
        // files, and the merged list is sent as the attachment list.
        ArrayList<Fjlist_sub> oldHomeworkImageList = AttachmentConvertUtil.getUploadHomeworkImageList(attachmentGridView.getAllAttachments());
        List<Fjlist_sub> attachmentVoiceList = attachmentVoiceAdapter.getVoiceEntityList();
        List<Fjlist_sub> attachmentFileList = attachmentFileAdapter.getFileEntityList();
        if (oldHomeworkImageList != null && attachmentVoiceList.size() > 0) {
            oldHomeworkImageList.addAll(attachmentVoiceList);
        }
        if (attachmentFileList != null && attachmentFileList.size() > 0) {
            oldHomeworkImageList.addAll(attachmentFileList);
        }
        // Both buttons stay disabled until SendHomework calls onError or onSuccess, which
        // re-enable them.
        tvSave.setEnabled(false);
        tvPublish.setEnabled(false);
        //调用发布作业的接口
        publishHomework(homeworkName, chapterID, sectionID,
                lessonID, questionCount, totalScore, homeworkContent, oldHomeworkImageList, null);
    }

    /**
     * 发布可编辑作业
     */
    private void publishInput() {
        String homeworkName = etHomeworkName.getText().toString().trim();
        if (TextUtils.isEmpty(homeworkName)) {
            Toast.makeText(this, "请输入作业标题", Toast.LENGTH_SHORT).show();
            return;
        }

        // If there is at least one choice question, every choice question needs a correct answer;
        // the scan stops at the first question without one.
        ArrayList<Wjzystxxlist_sub> singleChoiceQuestionList = singleChoiceQuestionAdapter.getList();//获取选择题
        if (singleChoiceQuestionList != null && singleChoiceQuestionList.size() > 0) {
            boolean isShowInputQuestionAnswer = false;
            for (int i = 0; i < singleChoiceQuestionList.size(); i++) {
                if (TextUtils.isEmpty(singleChoiceQuestionList.get(i).get_zqda())) {
                    isShowInputQuestionAnswer = true;
                    break;
                }
            }
            if (isShowInputQuestionAnswer) {
                Toast.makeText(this, "请输入正确答案", Toast.LENGTH_SHORT).show();
                return;
            }

            // The choice score field only has to be non-empty when choice questions exist.
            String score = etChoiceQuestionScore.getText().toString().trim();
            if (TextUtils.isEmpty(score)) {
                Toast.makeText(this, "请输入选择题分数", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        List<Wjzystxxlist_sub> fillInBlanksQuestionList = fillInBlanksQuestionAnswerAdapter.getList();//获取填空题
        if (fillInBlanksQuestionList != null && fillInBlanksQuestionList.size() > 0) {
            boolean isShowFillInBlankScore = false;
            boolean isShowFillInBlankAnsuer = false;
            boolean isShowFillInBlankAnsuerNull = false;
            // The inner break only leaves the answer loop, so scanning goes on to later questions.
            // For example, if question 1 has an empty blank and question 2 has no score, the score
            // toast wins because it is checked first below.
            for (Wjzystxxlist_sub question : fillInBlanksQuestionList) {
                if (TextUtils.isEmpty(question.get_fz())) {
                    isShowFillInBlankScore = true;
                    break;
                } else {
                    ArrayList<String> tktdaList = question.get_tktdalist();
                    if (tktdaList == null || tktdaList.size() <= 0) {
                        isShowFillInBlankAnsuer = true;
                        break;
                    } else {
                        for (String tktda : tktdaList) {
                            if (TextUtils.isEmpty(tktda)) {
                                isShowFillInBlankAnsuerNull = true;
                                break;
                            }
                        }
                    }
                }
            }
            if (isShowFillInBlankScore) {
                Toast.makeText(this, "请输入填空题分值", Toast.LENGTH_SHORT).show();
                return;
            }
            if (isShowFillInBlankAnsuer) {
                Toast.makeText(this, "请输入填空题答案", Toast.LENGTH_SHORT).show();
                return;
            }
            if (isShowFillInBlankAnsuerNull) {
                Toast.makeText(this, "填空题答案不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        List<Wjzystxxlist_sub> shortAnswerQuestionList = shortAnswerQuestionAdapter.getList();//获取解答题
        // Answer questions only need a score each.
        if (shortAnswerQuestionList != null && shortAnswerQuestionList.size() > 0) {
            boolean isShowInputScore = false;
            for (Wjzystxxlist_sub question : shortAnswerQuestionList) {
                if (TextUtils.isEmpty(question.get_fz())) {
                    isShowInputScore = true;
                    break;
                }
            }
            if (isShowInputScore) {
                Toast.makeText(this, "请输入解答题分值", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Questions are joined in the order choice, fill-in-blank, then answer, and the server
        // receives them in that order; questionCount ends equal to questionList.size(), e.g. 3 + 2
        // + 1 = 6.
        ArrayList<Wjzystxxlist_sub> questionList = new ArrayList<>();
        int questionCount = 0;
        if (singleChoiceQuestionList != null && singleChoiceQuestionList.size() > 0) {//添加选择题
            questionCount = questionCount + singleChoiceQuestionList.size();
            questionList.addAll(singleChoiceQuestionList);
        }
        if (fillInBlanksQuestionList != null && fillInBlanksQuestionList.size() > 0) {//添加填空题
            questionCount = questionCount + fillInBlanksQuestionList.size();
            questionList.addAll(fillInBlanksQuestionList);
        }
        if (shortAnswerQuestionList != null && shortAnswerQuestionList.size() > 0) {//添加解答题
            questionCount = questionCount + shortAnswerQuestionList.size();
            questionList.addAll(shortAnswerQuestionList);
        }
        // With no questions of any type, nothing is sent.
        if (questionList.size() == 0) {
            Toast.makeText(this, "您尚未添加需要发布的试题", Toast.LENGTH_SHORT).show();
            return;
        }
        // The computed count must not exceed 100, e.g. 60 choice plus 50 fill-in-blank questions
        // (110) is rejected.
        if (questionCount < 1 || questionCount > 100) {
            Toast.makeText(this, "试题数量只允许输入1-100之间的整数", Toast.LENGTH_SHORT).show();
            return;
        }
        // The total score is checked only after all question checks pass, using the same
        // empty-or-1..150 rule as the plain path.
        String totalScore = etTotalScore.getText().toString().trim();
        if (!TextUtils.isEmpty(totalScore) && (Integer.parseInt(totalScore) < 1 || Integer.parseInt(totalScore) > 150)) {
            Toast.makeText(this, "总分只允许输入1-150之间的整数", Toast.LENGTH_SHORT).show();
            return;
        }
        String homeworkContent = etHomeworkContent.getText().toString().trim();
        ArrayList<Fjlist_sub> oldHomeworkImageList = AttachmentConvertUtil.getUploadHomeworkImageList(attachmentGridView.getAllAttachments());
        List<Fjlist_sub> attachmentVoiceList = attachmentVoiceAdapter.getVoiceEntityList();
        List<Fjlist_sub> attachmentFileList = attachmentFileAdapter.getFileEntityList();
        if (oldHomeworkImageList != null && attachmentVoiceList.size() > 0) {
            oldHomeworkImageList.addAll(attachmentVoiceList);
        }
        if (attachmentFileList != null && attachmentFileList.size() > 0) {
            oldHomeworkImageList.addAll(attachmentFileList);
        }
        tvSave.setEnabled(false);
        tvPublish.setEnabled(false);
        // On this path the question count comes from the computed total rather than from
        // etQuestionNum.
        publishHomework(homeworkName, chapterID, sectionID, lessonID,
                String.valueOf(questionCount), totalScore, homeworkContent, oldHomeworkImageList, questionList);
    }

    /**
     * 创建作业
     *
     * @param homeworkName       作业标题（必填字段）
     * @param chapterID          章ID
     * @param sectionID          节ID
     * @param lessonID           课ID
     * @param questionCount      试题数量
     * @param totalSocre         作业总分（不能小于1，不能大于150）
     * @param homeworkContent    作业要求
     * @param oldHomeworkImageList 作业附件列表
     * @param wjstxxlistSubList  上传可编辑作业题库信息
     */
    private void publishHomework(String homeworkName, String chapterID, String sectionID, String lessonID,
                                 String questionCount, String totalSocre, String homeworkContent,
                                 ArrayList<Fjlist_sub> oldHomeworkImageList,
                                 ArrayList<Wjzystxxlist_sub> wjstxxlistSubList) {
        // Builds the request from the arguments and the inherited state, then sends it
        // asynchronously; the callbacks below restore the buttons.
        SendHomework.InParam inParam = new SendHomework.InParam();
        inParam.set_jsloginid(userID);
        inParam.set_bjid(classId);
        // A shared homework that has not been saved yet is sent under the primary homework's ID.
        // After the first successful save, isSave is true, so later requests use homeworkID, which
        // onSuccess replaces with the returned zyid.
        if (isShareHomework && !isSave) {//分发作业
            inParam.set_yzyid(primaryHomeworkID);
        } else {
            inParam.set_zyid(homeworkID);
        }
        inParam.set_zybt(homeworkName);
        inParam.set_zdfs(answerMode);
        inParam.set_nj(grade);
        inParam.set_cb(book);
        // Only the editable path passes a question list; the plain path passes null and leaves the
        // field unset.
        if (wjstxxlistSubList != null) {
            inParam.set_wjzystxxlist(wjstxxlistSubList);
        }
        inParam.set_zmlid(chapterID);
        inParam.set_jmlid(sectionID);
        inParam.set_ksid(lessonID);
        inParam.set_stsl(questionCount);
        inParam.set_zf(totalSocre);
        // The homework type is always sent as "2" from this screen.
        inParam.set_zylx("2");
        inParam.set_zynr(homeworkContent);
        // An empty attachment list is not set on the request.
        if (oldHomeworkImageList != null && oldHomeworkImageList.size() > 0) {
            inParam.set_fjlist(oldHomeworkImageList);
        }
        SendHomework.execute(inParam, new SendHomework.ResultListener() {

            @Override
            public void onError(String s) {
                // The failure is logged, the buttons are re-enabled and a generic toast is shown,
                // while the screen stays open so the user can retry.
                Logger.getLogger().e("保存作业失败: " + s);
                tvSave.setEnabled(true);
                tvPublish.setEnabled(true);
                Toast.makeText(CreateOrModifyHomeworkActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(SendHomework.OutParam outParam) {
                tvSave.setEnabled(true);
                tvPublish.setEnabled(true);
                // Success needs the exact string "true" and a data object. The returned zyid and
                // zylx then replace homeworkID and homeworkType, so a later save or the publish
                // page refers to the stored homework.
                if (outParam != null && "true".equals(outParam.get_isSuccess()) && outParam.get_data() != null) {
                    homeworkID = outParam.get_data().get_zyid();
                    homeworkType = outParam.get_data().get_zylx();
                    isSave = true;
                    if (isPublish) {//点击发布按钮时跳转发布
                        startPublishToActivity();
                    } else {
                        Toast.makeText(CreateOrModifyHomeworkActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                        // RxBus subscribers receive PublishHomeworkEvent(true) before this screen
                        // finishes.
                        RxBus.getInstance().post(new PublishHomeworkEvent(true));
                        finish();
                    }
                } else {
                    Logger.getLogger().e("保存作业失败：" + (outParam == null ? "" : outParam.get_msgCode()));
                    // The toast text is looked up from the message code; a null response uses an
                    // empty code.
                    String msg = MelmeTixMsgCodeUtil.getMsgDetail(CreateOrModifyHomeworkActivity.this, outParam == null ? "" : outParam.get_msgCode());
                    Toast.makeText(CreateOrModifyHomeworkActivity.this, msg, Toast.LENGTH_SHORT).show();
                    // Message code zy_0005 is handled like a save: after the toast, the same event
                    // is posted and the screen closes.
                    if (outParam != null && outParam.get_msgCode() != null && outParam.get_msgCode().equals("zy_0005")) {
                        RxBus.getInstance().post(new PublishHomeworkEvent(true));
                        finish();
                    }

                }
            }
        });
    }
}
