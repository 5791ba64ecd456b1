/*
 * Extends CommonCreateHelpOtherQuestionActivity, supplying its own layout through getLayoutId and
 * its own submit. onCreate runs the parent setup and hides the answer and shield state labels in
 * the question header. It then reads the question id from the "bundle" extra and fills the header
 * from GetWTDetail. submit gathers the typed text, the voice entries from the voice list's adapter
 * and the uploaded grid attachments into one content list, and posts them with the question id and
 * the stored user id through SendWthd. On success it ends through the parent's finishWithResult.
 */
package cn.teltevex.melmetix.ui.consultation;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.afframework.component.AttachmentGridView;
import cn.teltevex.afframework.component.notify.AFNotify;
import cn.teltevex.aflibraries.utils.ImageUtil;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.consultation.adapter.AttachmentVoiceAdapter;
import cn.teltevex.melmetix.util.FilePathUtil;
import cn.teltevex.melmetix.util.ObjConvertUtil;

import java.util.ArrayList;

import melmetix.helpEachOther.api.GetWTDetail;
import melmetix.helpEachOther.api.SendWthd;
import melmetix.helpEachOther.entity.NrxxList_sub;

/**
 * 回答问题页：按 "bundle" 中的问题 id 取问题详情并显示发布人、时间、内容和求助对象；回答的内容、语音和图片
 * 用发表问题页的录音、拍照和相册部分填写，发送成功后回传 RESULT_OK 和 sendState true。
 */
public class AnswerQuestionActivity extends CommonCreateHelpOtherQuestionActivity {
    private View headerView;
    private String questionID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headerView = findViewById(R.id.ll_answer_question);
        headerView.findViewById(R.id.tv_answer_state).setVisibility(View.GONE);
        headerView.findViewById(R.id.tv_shield_state).setVisibility(View.GONE);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // A missing bundle or id becomes an empty string, which is still sent to GetWTDetail and
        // later to SendWthd.
        questionID = bundle == null ? "" : bundle.getString("id", "");
        GetWTDetail.InParam inParam = new GetWTDetail.InParam();
        inParam.set_wtfbxxid(questionID);
        GetWTDetail.execute(inParam, new GetWTDetail.ResultListener() {
            @Override
            public void onError(String s) {
                Logger.getLogger().e("--->获取问题详情失败：" + s);
                AFNotify.Toast(mContext, s, 0);
            }

            @Override
            public void onSuccess(GetWTDetail.OutParam outParam) {
                // The header is filled only when isSuccess is "true" and data exists; otherwise a
                // generic failure toast shows.
                if (outParam != null && "true".equals(outParam.get_isSuccess()) && outParam.get_data() != null) {
                    GetWTDetail.Data data = outParam.get_data();
                    // The avatar path goes through FilePathUtil.convertPath before loading, with
                    // the default avatar as placeholder.
                    ImageUtil.loadImageBig(mContext, FilePathUtil.convertPath(data.get_fbrtx()), R.drawable.melmetix_default_avatar,
                            (ImageView) headerView.findViewById(R.id.riv_avatar));
                    setText(R.id.tv_name, data.get_fbr());
                    setText(R.id.tv_date, data.get_fbsj());
                    setText(R.id.tv_qd_content, data.get_fbnr());
                    // Question type "02" shows the share label; any other value shows the
                    // help-request label.
                    setText(R.id.tv_qzyOrShare, getString("02".equals(data.get_wtlx()) ? R.string.consultation_share : R.string.consultation_for_help));
                    setText(R.id.tv_bzdx, data.get_qzfxdxmc());
                } else {
                    AFNotify.Toast(mContext, getString(R.string.get_question_detail_error), 0);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer_question;
    }

    /**
     * Looks only inside headerView, so the id must belong to the question header.
     */
    private void setText(int id, String text) {
        ((TextView) headerView.findViewById(id)).setText(text);
    }

    /**
     * 发送回答：内容、语音和上传成功的图片至少有一项
     */
    @Override
    protected void submit() {
        String content = ((EditText) findViewById(R.id.et_content)).getText().toString();
        AttachmentVoiceAdapter voiceAdapter = (AttachmentVoiceAdapter) ((RecyclerView) findViewById(R.id.rvVoiceList)).getAdapter();
        // A copy of the voice entries, so appending image entries does not change the adapter's
        // own list.
        ArrayList<NrxxList_sub> nrxxList = new ArrayList<>(voiceAdapter.getVoiceEntityList());
        // Only attachments the grid reports as uploaded are included, converted to the same entry
        // type as the voices.
        nrxxList.addAll(ObjConvertUtil.attachmentListToNrxxsSubList(((AttachmentGridView) findViewById(R.id.attachmentGridView)).getSuccessAttachments()));
        // The text is not trimmed, so whitespace alone counts as content.
        if (TextUtils.isEmpty(content) && nrxxList.isEmpty()) {
            Toast.makeText(mContext, getResources().getString(R.string.at_least_select_one_thing), Toast.LENGTH_SHORT).show();
            return;
        }
        SendWthd.InParam inParam = new SendWthd.InParam();
        inParam.set_wtfbxxid(questionID);
        // The answerer id is read from stored preferences under "userID" rather than from the
        // intent.
        inParam.set_hdrid(SPStoreUtil.getString("MelmeTixTeacher", "userID"));
        inParam.set_hdnr(content);
        inParam.set_nrxxList(nrxxList);
        SendWthd.execute(inParam, new SendWthd.ResultListener() {
            @Override
            public void onError(String errorMsg) {
                Logger.getLogger().e("--->回答问题失败：" + errorMsg);
                AFNotify.Toast(mContext, errorMsg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(SendWthd.OutParam outParam) {
                if (outParam != null && "true".equals(outParam.get_isSuccess())) {
                    finishWithResult(true);
                } else {
                    AFNotify.Toast(mContext, getString(R.string.publish_question_failure), Toast.LENGTH_SHORT);
                }
            }
        });
    }
}
