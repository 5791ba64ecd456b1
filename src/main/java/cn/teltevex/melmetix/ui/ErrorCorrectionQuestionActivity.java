/*
 * Shows a form for reporting an error in one question: the user types feedback, may attach up to
 * three pictures from the camera or album, and submits both to the TestErrorCorrectionSave
 * service. Tapping the grid's add button checks the count of uploaded attachments.
 * selectPicFromCamera, overridden from the base activity, creates a capture path and opens a
 * camera/album popup. onActivityResult then hands the chosen file path to the grid. On submit, the
 * grid's uploaded attachments are turned into FjList_sub records and sent with the question id and
 * the login id. The button stays disabled until the service answers.
 */
package cn.teltevex.melmetix.ui;

import android.content.Intent;
import android.os.Bundle;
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
import cn.teltevex.appsupport.ui.AFPermissionActivity;
import cn.teltevex.appsupport.util.MyUtil;
import cn.teltevex.appsupport.util.TyAttachmentUtil;
import cn.teltevex.appsupport.util.MelmeTixMsgCodeUtil;
import cn.teltevex.appsupport.util.TyUploadProxy;
import cn.teltevex.appsupport.util.UserManagerUtil;
import cn.teltevex.melmetix.R;

import java.util.ArrayList;
import java.util.List;

import melmetix.academictest.api.TestErrorCorrectionSave;
import melmetix.academictest.entity.FjList_sub;

/**
 * 纠错题目
 */

public class ErrorCorrectionQuestionActivity extends AFPermissionActivity {

    /**
     * The two request codes are the only values onActivityResult's switch acts on, so they must
     * stay distinct from each other.
     */
    public static final int CAMERA_REQ = 0x67;  //拍照请求码
    public static final int DCIM_REQ = 0x66;//打开相册请求码
    private AttachmentGridView attachmentGridView;//相册显示区域
    /**
     * Empty until selectPicFromCamera runs; the CAMERA_REQ branch reads it back because the camera
     * result carries no path of its own.
     */
    private String cameraPath = ""; //照片路径
    /**
     * Shared by both result branches and overwritten on every result, so it only ever holds the
     * latest picked or captured file.
     */
    private String filePath = "";
    private EditText etErrorCorrectionContent;
    private TextView tvSubmit;

    /**
     * Read from the "questionID" extra and sent as _stid; if the extra is absent it stays null.
     */
    private String questionID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_error_correction_question);

        // The id is read before the views are wired, so it is set before any submit can happen.
        getIntentData();
        findView();
    }

    private void getIntentData() {
        questionID = getIntent().getStringExtra("questionID");
    }

    private void findView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);//除去默认标题
        }

        etErrorCorrectionContent = (EditText) findViewById(R.id.etErrorCorrectionContent);
        attachmentGridView = (AttachmentGridView) findViewById(R.id.attachmentGridView);
        // Upload target, download address and proxy are set before the listener, so the grid is
        // configured before the user can add anything.
        attachmentGridView.setUploadServicePath(MyUtil.getUploadFileServerAddress(), false);
        attachmentGridView.setDownloadAddress(MyUtil.getFileServerAddress());
        attachmentGridView.setUploadProxy(new TyUploadProxy());
        attachmentGridView.setOnCustomListener(new AttachmentGridView.OnCustomListener() {
            @Override
            public void onAddClick() {

                // Only successfully uploaded attachments count toward the limit. With 2 the
                // permission request goes ahead; with 3, or a null list, the toast is shown
                // instead.
                List<Attachment> attachmentList = attachmentGridView.getSuccessAttachments();
                if(attachmentList != null && attachmentList.size() < 3) {
                    requestCameraPermission();
                }else {
                    Toast.makeText(ErrorCorrectionQuestionActivity.this, "最多添加3张图片", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onDelete(Attachment attachment) {

            }
        });

        tvSubmit = (TextView) findViewById(R.id.tvSubmit);
        tvSubmit.setOnClickListener(onClickListener);



    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.tvSubmit) {
                // Trimming makes whitespace-only input count as empty, so it is rejected by the
                // check below.
                String errorCorrectionContent = etErrorCorrectionContent.getText().toString().trim();

                if(TextUtils.isEmpty(errorCorrectionContent)) {
                    Toast.makeText(mContext, "请输入反馈意见", Toast.LENGTH_SHORT).show();
                    return;
                }

                //点击后先禁用发布按钮，防止重复发布
                tvSubmit.setEnabled(false);

                // Only attachments the grid reports as successful are sent; ones still uploading
                // or failed are left out.
                submit(errorCorrectionContent, getUploadImageList(attachmentGridView.getSuccessAttachments()));

            }
        }
    };

    //图片处理
    private ArrayList<FjList_sub> getUploadImageList(List<Attachment> allAttachments) {

        // Always returns a list, empty when the input is null or empty, so submit never passes
        // null.
        ArrayList<FjList_sub> attachmentList = new ArrayList<>();
        if(allAttachments != null && allAttachments.size() != 0) {
            for(int i = 0; i < allAttachments.size(); i++) {
                Attachment attachment = allAttachments.get(i);
                FjList_sub fjList_sub = new FjList_sub();
                // _sx is the zero-based position in the grid, so three pictures get "0", "1" and
                // "2".
                fjList_sub.set_sx(String.valueOf(i));
                fjList_sub.set_ljm(attachment.getFileName());
                fjList_sub.set_wjdx(String.valueOf(attachment.getFileSize()));
                fjList_sub.set_wjgs(attachment.getFileExtName());
                fjList_sub.set_wjid(attachment.getAttachmentAddr());

                // When the attachment has no extension, _wjlx is left unset rather than derived.
                if(attachment.getFileExtName() != null) {
                    String wjlx = TyAttachmentUtil.getFileType(attachment.getFileExtName());//获取文件类型
                    fjList_sub.set_wjlx(wjlx);//设置文件类型
                }

                attachmentList.add(fjList_sub);
            }
        }
        return attachmentList;
    }

    /**
     * A fresh media path is created on every call, so each capture writes to a new file that the
     * CAMERA_REQ branch later uses.
     */
    @Override
    public void selectPicFromCamera() {
        //拍摄保存的图片地址
        cameraPath = FileUtil.createMediaFilePath(FileUtil.getPackageDCIMPath(this), "picture");
        //底部弹出相机和相册的弹框
        AttachmentPopWindow attachmentPopWindow = new AttachmentPopWindow.Builder(this, attachmentGridView)
                .addCamera(cameraPath, CAMERA_REQ)//照相
                .addDcim(DCIM_REQ)//从相册获取图片
                .create();
        attachmentPopWindow.showPopwindow(attachmentGridView);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Cancelled or failed picks are ignored entirely, and nothing is added to the grid.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case DCIM_REQ: {//从相册获取图片
                    // A missing URI is only logged, and the break skips addAttachment.
                    if (data == null || data.getData() == null) {
                        Logger.getLogger().e(TAG + "——选择图片获取数据失败");
                        break;
                    } else {
                        //选取照片 获取绝对路径
                        filePath = FileUtil.getFilePath(this, data.getData());
                        Logger.getLogger().d(TAG + " 选择的图片路径：" + filePath);
                    }
                    attachmentGridView.addAttachment(filePath);
                    break;
                }
                case CAMERA_REQ: {//拍照获取图片
                    // An empty path means no capture path was ever created in this instance; it is
                    // logged and nothing is added.
                    filePath = cameraPath;
                    if (TextUtils.isEmpty(filePath)) {
                        Logger.getLogger().e(TAG + "——拍照失败");
                        break;
                    } else {
                        Logger.getLogger().d(TAG + "——拍照保存的图片路径：" + filePath);
                    }
                    attachmentGridView.addAttachment(filePath);
                    break;
                }
            }
        }
    }

    //添加纠错
    public void submit(String jcnr, ArrayList<FjList_sub> attachmentList) {

        // Packs the question id, the attachment list, the feedback text and the current login id
        // into one request.
        TestErrorCorrectionSave.InParam inParam = new TestErrorCorrectionSave.InParam();
        inParam.set_stid(questionID);
        inParam.set_fjList(attachmentList);
        inParam.set_jcnr(jcnr);
        inParam.set_jcrid(UserManagerUtil.getloginID());

        TestErrorCorrectionSave.execute(inParam, new TestErrorCorrectionSave.ResultListener() {
            @Override
            public void onSuccess(TestErrorCorrectionSave.OutParam outParam) {
                // Both callbacks re-enable the button that the click handler disabled, so the user
                // can retry after any outcome.
                tvSubmit.setEnabled(true);

                // Success requires _isSuccess to be exactly "true". A null outParam is looked up
                // with an empty message code, otherwise the server's _msgCode is used.
                if(outParam == null || outParam.get_isSuccess() == null || !outParam.get_isSuccess().equals("true")) {
                    String msg = MelmeTixMsgCodeUtil.getMsgDetail(ErrorCorrectionQuestionActivity.this, outParam == null ? "" : outParam.get_msgCode());
                    Toast.makeText(ErrorCorrectionQuestionActivity.this, msg, Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(ErrorCorrectionQuestionActivity.this, "纠错成功", Toast.LENGTH_SHORT).show();
                    // The screen closes only on success; on failure the text and attachments stay
                    // for another attempt.
                    finish();
                }

            }

            @Override
            public void onError(String s) {
                tvSubmit.setEnabled(true);
                // The error string is not used; a message is looked up with an empty code.
                String msg = MelmeTixMsgCodeUtil.getMsgDetail(ErrorCorrectionQuestionActivity.this, "");
                Toast.makeText(ErrorCorrectionQuestionActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });

    }

}
