/*
 * Screen for writing and submitting feedback. The user picks a suggestion type, enters content and
 * contact info, and attaches pictures from the camera or album through the attachment grid. On
 * each add click, onAddClick stores a new camera file path in cameraPath before showing the
 * pop-up. onActivityResult later reads that path, or the album URI, and adds the file to the grid.
 * On submit, getUploadImageList maps the grid's successfully uploaded attachments into feedback
 * records, and these are sent with the form through CreateFeedBack.execute; the outcome is shown
 * as a toast.
 */
package cn.teltevex.appsupport.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.afframework.component.AttachmentGridView;
import cn.teltevex.afframework.component.AttachmentPopWindow;
import cn.teltevex.afframework.component.attachmentgv.Attachment;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.aflibraries.utils.file.FileUtil;
import cn.teltevex.appsupport.R;
import cn.teltevex.appsupport.util.MyUtil;
import cn.teltevex.appsupport.util.TyAttachmentUtil;
import cn.teltevex.appsupport.util.MelmeTixMsgCodeUtil;
import cn.teltevex.appsupport.util.TyUploadProxy;
import cn.teltevex.appsupport.util.UserManagerUtil;

import java.util.ArrayList;
import java.util.List;

import melmetix.feedback.api.CreateFeedBack;
import melmetix.feedback.entity.YjfkfjbList_sub;

/**
 * 创建反馈页
 **/
public class CreateFeedBackActivity extends AFBaseActivity {

    private TextView tvFeedBackHistory;
    private TextView tvSystemSuggestion;
    private TextView tvOtherSuggestion;
    private TextView tvSubmit;
    private EditText etSuggestionContent;
    private EditText etContactInfoContent;
    private AttachmentGridView attachmentGridView;
    /**
     * Feedback type sent with the request: "01" when system suggestion is selected (the default,
     * matching the initial selection in findView) and "02" for other suggestions.
     */
    private String SuggestionType = "01";
    /**
     * Set on every add click and read back in onActivityResult for CAMERA_REQ, because the camera
     * writes its photo to this path instead of returning it in the result intent.
     */
    private String cameraPath = "";
    private String filePath = "";
    /**
     * These request codes are registered with the pop-up builder in onAddClick, so
     * onActivityResult can tell album picks from camera shots.
     */
    public static final int DCIM_REQ = 102;//打开系统相册
    public static final int CAMERA_REQ = 103;//拍照


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_feed_back);
        findView();

    }

    private void findView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayShowTitleEnabled(false);
        etSuggestionContent = (EditText) findViewById(R.id.etSuggestionContent);
        etContactInfoContent = (EditText) findViewById(R.id.etContactInfoContent);
        attachmentGridView = (AttachmentGridView) findViewById(R.id.attachmentGridView);
        attachmentGridView.setUploadServicePath(MyUtil.getUploadFileServerAddress(), false);
        attachmentGridView.setDownloadAddress(MyUtil.getFileServerAddress());
        // The grid uploads files through TyUploadProxy. Only attachments it reports as successful
        // are sent on submit.
        attachmentGridView.setUploadProxy(new TyUploadProxy());
        attachmentGridView.setOnCustomListener(new AttachmentGridView.OnCustomListener() {
            @Override
            public void onAddClick() {
                // 拍照上传
                cameraPath = FileUtil.createMediaFilePath(FileUtil.getPackageDCIMPath(CreateFeedBackActivity.this),
                        "picture");
                // Registers the camera with the fresh cameraPath under CAMERA_REQ and the album
                // under DCIM_REQ; both results return to onActivityResult.
                AttachmentPopWindow attachmentPopWindow = new AttachmentPopWindow.Builder(CreateFeedBackActivity.this, attachmentGridView)
                        .addCamera(cameraPath, CAMERA_REQ)
                        .addDcim(DCIM_REQ)
                        .create();
                // 显示 popwindow
                attachmentPopWindow.showPopwindow(attachmentGridView);// 在指定控件位置弹出
            }

            // Nothing is tracked here, because submit reads the grid's current successful
            // attachments at the moment the user taps submit.
            @Override
            public void onDelete(Attachment attachment) {

            }
        });

        tvFeedBackHistory = (TextView) findViewById(R.id.tvFeedBackHistory);
        tvSystemSuggestion = (TextView) findViewById(R.id.tvSystemSuggestion);
        tvOtherSuggestion = (TextView) findViewById(R.id.tvOtherSuggestion);
        tvSubmit = (TextView) findViewById(R.id.tvSubmit);
        tvFeedBackHistory.setOnClickListener(onClickListener);
        tvSubmit.setOnClickListener(onClickListener);
        tvSystemSuggestion.setOnClickListener(onClickListener);
        tvOtherSuggestion.setOnClickListener(onClickListener);
        // Selects system suggestion at start so the highlighted button agrees with the default
        // SuggestionType "01".
        tvSystemSuggestion.setSelected(true);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tvFeedBackHistory) {
                Intent intent = new Intent(CreateFeedBackActivity.this, FeedBackHistoryActivity.class);
                startActivity(intent);
            } else if (id == R.id.tvSystemSuggestion) {
                tvSystemSuggestion.setSelected(true);
                tvOtherSuggestion.setSelected(false);
                SuggestionType = "01";
            } else if (id == R.id.tvOtherSuggestion) {
                tvSystemSuggestion.setSelected(false);
                tvOtherSuggestion.setSelected(true);
                SuggestionType = "02";
            } else if (id == R.id.tvSubmit) {
                String suggestionContent = etSuggestionContent.getText().toString().trim();
                // Content is trimmed first, so input of only spaces counts as empty, shows a toast
                // and sends nothing. Contact info may be left empty.
                if (TextUtils.isEmpty(suggestionContent)) {
                    Toast.makeText(mContext, "请输入反馈意见", Toast.LENGTH_SHORT).show();
                } else {
                    String contactInfoContent = etContactInfoContent.getText().toString().trim();
                    attachmentGridView.getSuccessAttachments();
                    submit(suggestionContent, contactInfoContent, getUploadImageList(attachmentGridView.getSuccessAttachments()));
                }
            }
        }
    };


    /**
     * Turns each attachment into a feedback attachment record, keeping its list position as the
     * order field. For example, two attachments get order "0" and "1". A null or empty input gives
     * an empty list, and submit then leaves the request's attachment list unset.
     */
    public static ArrayList<YjfkfjbList_sub> getUploadImageList(List<Attachment> allAttachments) {
        ArrayList<YjfkfjbList_sub> attachmentList = new ArrayList<>();
        if (allAttachments != null && allAttachments.size() != 0) {
            for (int i = 0; i < allAttachments.size(); i++) {
                Attachment attachment = allAttachments.get(i);
                YjfkfjbList_sub fjlistSub = new YjfkfjbList_sub();
                fjlistSub.set_sx(String.valueOf(i));
                fjlistSub.set_ljm(attachment.getFileName());
                fjlistSub.set_wjdx(String.valueOf(attachment.getFileSize()));
                fjlistSub.set_wjgs(attachment.getFileExtName());
                // The attachment's server address is stored as the record's file id.
                fjlistSub.set_wjid(attachment.getAttachmentAddr());
                // With no extension, the file type is left unset. Otherwise TyAttachmentUtil
                // derives it from the extension.
                if (attachment.getFileExtName() != null) {
                    String fileType = TyAttachmentUtil.getFileType(attachment.getFileExtName());
                    fjlistSub.set_wjlx(fileType);
                }
                attachmentList.add(fjlistSub);
            }
        }
        return attachmentList;
    }

    /**
     * 提交
     *
     * @param SuggestionContent
     * @param ContactInfoContent
     * @param yjfkfjbList_sub
     */
    private void submit(String SuggestionContent, String ContactInfoContent, ArrayList<YjfkfjbList_sub> yjfkfjbList_sub) {
        // The request carries the logged-in user's ID, the SuggestionType selected at submit time,
        // the trimmed content and the contact info.
        CreateFeedBack.InParam inParam = new CreateFeedBack.InParam();
        inParam.set_loginid(UserManagerUtil.getloginID());//用户ID
        inParam.set_fklx(SuggestionType);//反馈类型
        inParam.set_yjnr(SuggestionContent);//意见内容
        inParam.set_lxfs(ContactInfoContent);//联系方式
        if (yjfkfjbList_sub != null && yjfkfjbList_sub.size() > 0) {
            inParam.set_yjfkfjbList(yjfkfjbList_sub);
        }
        CreateFeedBack.execute(inParam, new CreateFeedBack.ResultListener() {
            @Override
            public void onError(String errorInfo) {
                // Both failure paths show the message MelmeTixMsgCodeUtil returns for an empty
                // code, not the server's errorInfo.
                String message = MelmeTixMsgCodeUtil.getMsgDetail(CreateFeedBackActivity.this, "");
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(CreateFeedBack.OutParam outParam) {
                // A call counts as successful only when isSuccess is the exact string "true". A
                // null result or a null flag goes to the error toast.
                if (outParam != null && outParam.get_isSuccess() != null && outParam.get_isSuccess().equals("true")) {
                    Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
                } else {
                    String message = MelmeTixMsgCodeUtil.getMsgDetail(CreateFeedBackActivity.this, "");
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results other than RESULT_OK, such as a cancelled pick, are ignored, and nothing is
        // added to the grid.
        if (resultCode == Activity.RESULT_OK) {//资源添加成功
            switch (requestCode) {
                case DCIM_REQ:
                    // Without result data only an error is logged and nothing is added.
                    if (intent != null && intent.getData() != null) {//从系统相册选取的图片
                        // FileUtil turns the album's content URI into a file path that the grid
                        // can add.
                        filePath = FileUtil.getFilePath(this, intent.getData());
                        Logger.getLogger().d(TAG + " 选择的图片路径：" + filePath);
                    } else {
                        Logger.getLogger().e(TAG + "——选择图片获取数据失败");
                        break;
                    }
                    attachmentGridView.addAttachment(filePath);
                    break;
                case CAMERA_REQ:
                    // The camera result is read from cameraPath, set when the pop-up was opened,
                    // rather than from the returned intent.
                    filePath = cameraPath;
                    // If cameraPath is empty, only an error is logged and nothing is added.
                    if (!TextUtils.isEmpty(filePath)) {
                        Logger.getLogger().d(TAG + "——拍照保存的图片路径：" + filePath);
                    } else {// 拍照失败
                        Logger.getLogger().e(TAG + "——拍照失败");
                        break;
                    }
                    attachmentGridView.addAttachment(filePath);
                    break;
                default:
                    break;
            }
        }
    }
}
