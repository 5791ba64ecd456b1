/*
 * Builds a post (a request for help or a shared experience) from typed text, up to three recorded
 * voice clips and picture attachments, sent to chosen target objects. onCreate reads the stored
 * user ID and findView wires every widget. Holding the voice button prepares a recording, and
 * mStateHandler shows a dialog and starts a polling thread that advances mTime. Releasing it
 * uploads the clip and adds it to the voice list. Pictures go through a permission request, the
 * camera or picker, onActivityResult and compression into the attachment grid. The target picker's
 * result fills objID/objName, and submit validates these fields and sends them all through
 * SendFBwt.
 */
package cn.teltevex.melmetix.ui.consultation;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.afframework.AFCallback;
import cn.teltevex.afframework.component.AttachmentGridView;
import cn.teltevex.afframework.component.attachmentgv.Attachment;
import cn.teltevex.afframework.component.attachmentgv.FullyGridLayoutManager;
import cn.teltevex.afframework.component.notify.AFNotify;
import cn.teltevex.afframework.network.UploadResultEntity;
import cn.teltevex.afframework.permission.Permission;
import cn.teltevex.afframework.permission.PermissionDialogUtil;
import cn.teltevex.afframework.permission.RxPermissions;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.aflibraries.utils.file.FileUtil;
import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;
import cn.teltevex.appsupport.TyUploadManager;
import cn.teltevex.appsupport.image.ImageCompressHelper;
import cn.teltevex.appsupport.image.OnCompressListener;
import cn.teltevex.appsupport.ui.AFBaseActivity;
import cn.teltevex.appsupport.ui.widget.SwitchMultiButton;
import cn.teltevex.appsupport.util.AudioManager;
import cn.teltevex.appsupport.util.AudioPlayManager;
import cn.teltevex.appsupport.util.CommonUtil;
import cn.teltevex.appsupport.util.MyUtil;
import cn.teltevex.appsupport.util.TyUploadProxy;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.consultation.adapter.AttachmentVoiceAdapter;
import cn.teltevex.melmetix.ui.consultation.bean.HelpObjTClass;
import cn.teltevex.melmetix.ui.consultation.bean.HelpObjTeacher;
import cn.teltevex.melmetix.ui.consultation.bean.VoiceEntity;
import cn.teltevex.melmetix.ui.consultation.interface_view.ItemClickListener;
import cn.teltevex.melmetix.ui.weight.VoiceDialogManager;
import cn.teltevex.melmetix.util.ObjConvertUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import melmetix.helpEachOther.api.SendFBwt;
import melmetix.helpEachOther.entity.NrxxList_sub;

public class CommonCreateHelpOtherQuestionActivity extends AFBaseActivity {
    /**
     * Request codes that tell onActivityResult which screen returned: the camera, the file picker,
     * or (SHOW_SUBACTIVITY below) the target picker.
     */
    protected static final int REQUEST_CODE_CAPTURE_CAMERA = 0x1001;
    protected static final int REQUEST_CODE_SELECT_FILE = 0x1000;
    /**
     * Message codes handled by mStateHandler on the main thread.
     */
    private static final int MSG_AUDIO_PREPARED = 0x110;
    private static final int MSG_VOICE_CHANGE = 0x111;
    private static final int MSG_DIALOG_DISMISS = 0x112;
    private static final int SHOW_SUBACTIVITY = 0x1114;


    /**
     * Volatile because the main thread writes it and the level-polling thread reads it to decide
     * when to stop.
     */
    private volatile boolean isRecording = false;

    private ImageView img_back;
    private EditText et_content;
    private TextView tv_submit;
    //相机布局
    private RelativeLayout llCameraLayout;
    //图片布局
    private RelativeLayout llPhotoLayout;
    //声音布局
    private RelativeLayout llVoiceLayout;
    private RelativeLayout ll_forHelpWho;
    private TextView tv_className;
    private RecyclerView rvVoiceList;
    private AttachmentVoiceAdapter attachmentVoiceAdapter;
    private AttachmentGridView attachmentGridView;
    private VoiceDialogManager mVoiceDialogManager;
    /**
     * 实现录音管理类
     */
    private AudioManager mAudioManager;
    /**
     * Advanced by 0.1 on each 100 ms tick of the polling thread, so it holds roughly the seconds
     * the voice button has been held; volatile because the main thread reads it on release.
     */
    private volatile float mTime = 0.0f;
    /**
     * One Toast is reused by showToast so repeated messages replace the shown text instead of
     * queuing.
     */
    private Toast toast;
    /**
     * Set by selectPicFromCamera before the camera starts and read back when its result arrives.
     */
    protected String cameraPath;
    private String userID;
    /**
     * "01" makes onActivityResult read the class list and submit require a class; "02" selects the
     * teacher list and teacher prompt.
     */
    private String helpObjType = "01";//求助对象类型，默认为01
    /**
     * Comma-joined IDs of the chosen targets, e.g. "11,12"; empty until the picker returns
     * something.
     */
    private String objID = "";//求助对象id
    private String objName = "";//求助对象姓名
    private String sendQuestionType = "";//发表问题类型，请求帮助或分享经验
    /**
     * Text shown in tv_className: the joined names, or a formatted grade/class name when exactly
     * one class is chosen.
     */
    private String objNameTmp = "";//求助的对象班级名称，需要转换下
    private List<HelpObjTClass> helpObjClassList;
    private List<HelpObjTeacher> helpObjTeacherList;


    @Override
    protected void onDestroy() {
        // Drops pending messages, such as the 1300 ms delayed dismiss, so none is handled after
        // the activity is gone.
        mStateHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from an overridable method, so a subclass can supply its own layout
        // with the same view IDs.
        setContentView(getLayoutId());
        //用户ID
        userID = SPStoreUtil.getString("MelmeTixTeacher", "userID");
        findView();
    }

    protected int getLayoutId() {
        return R.layout.activity_common_create_help_question;
    }

    private void findView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(mOnClickListener);
        et_content = (EditText) findViewById(R.id.et_content);//编辑内容
        // Lets the multi-line text box scroll inside a scrolling parent: while its text can
        // scroll, the parent is told not to steal the gesture until the finger lifts.
        et_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (view.getId() == R.id.et_content) {
                    if (canVerticalScroll(et_content)) {
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                // Returning false keeps the EditText's own touch handling (cursor, selection,
                // scrolling).
                return false;
            }
        });
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(mOnClickListener);
        SwitchMultiButton smb_SendQuestion = (SwitchMultiButton) findViewById(R.id.smb_send_question);
        List<String> switchList = new ArrayList<>();
        switchList.add(getString(R.string.ask_for_help));
        switchList.add(getString(R.string.share_experience));
        smb_SendQuestion.setText(switchList);
        // Tab 0 and sendQuestionType "01" are set together so the first state matches what the
        // user sees; the listener keeps them in step afterwards.
        smb_SendQuestion.setSelectedTab(0);
        sendQuestionType = "01";    //请求帮助
        smb_SendQuestion.setOnSwitchListener(new SwitchMultiButton.OnSwitchListener() {
            @Override
            public void onSwitch(int position, String tabText) {
                if (position == 0) {
                    sendQuestionType = "01";    //请求帮助
                } else {
                    sendQuestionType = "02";  //分享经验
                }
            }
        });
        //语音录制提示框
        mVoiceDialogManager = new VoiceDialogManager(this);
        //语音录制事件处理
        mAudioManager = AudioManager.getInstance();
        //录制的音频列表
        rvVoiceList = (RecyclerView) findViewById(R.id.rvVoiceList);

        // Voice clips are shown three to a row.
        GridLayoutManager gridLayoutManager2 = new FullyGridLayoutManager(mContext, 3);
        rvVoiceList.setLayoutManager(gridLayoutManager2);

        attachmentVoiceAdapter = new AttachmentVoiceAdapter();
        attachmentVoiceAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {

                // Tapping a clip streams it from the file server address plus the clip's stored
                // file ID; an empty list does nothing.
                ArrayList<NrxxList_sub> tmpList = attachmentVoiceAdapter.getDataList();

                if (tmpList == null || tmpList.size() <= 0) {
                    return;
                }
                // The item view must be a LinearLayout whose first child is the icon; the player
                // gets that icon to update during playback.
                LinearLayout imgDrawLayout = (LinearLayout) view;
                ImageView imgDraw = (ImageView) imgDrawLayout.getChildAt(0);

                NrxxList_sub nrxxsSub = tmpList.get(postion);
                if (nrxxsSub != null) {
                    AudioPlayManager.getInstance()
                            .setDataSource(MyUtil.getFileServerAddress() + nrxxsSub.get_wjid())
                            .into(imgDraw)
                            .start();
                }
            }

            @Override
            public void onItemLongClick(View view, int postion) {

            }

            @Override
            public void onItemSubViewClick(View view, int postion) {

            }
        });
        rvVoiceList.setAdapter(attachmentVoiceAdapter);
        //图片视频
        attachmentGridView = (AttachmentGridView) findViewById(R.id.attachmentGridView);
        // The cast requires the grid's RecyclerView to use a GridLayoutManager; it is switched to
        // five columns.
        final GridLayoutManager gridLayoutManager3 = (GridLayoutManager) attachmentGridView.getRecyclerView().getLayoutManager();
        gridLayoutManager3.setSpanCount(5);
        final String uploadPath = CommonUtil.uploadFileServerAdd;
        // The grid uploads added pictures itself through this proxy to the configured server path.
        // submit later reads only its successful uploads.
        attachmentGridView.setUploadProxy(new TyUploadProxy());
        attachmentGridView.setUploadServicePath(uploadPath, false);
        attachmentGridView.setOnCustomListener(new AttachmentGridView.OnCustomListener() {
            @Override
            public void onAddClick() {
                List<Attachment> attachmentList = attachmentGridView.getAllAttachments();
                // Adding is allowed while the grid holds three or fewer attachments; at four or
                // more, or with a null list, the limit message shows and no picker opens.
                if (attachmentList == null || attachmentList.size() > 3) {
                    Toast.makeText(mContext, getString(R.string.help_maxInputFivePicture), Toast.LENGTH_SHORT).show();
                    return;
                }
                requestStoragePermission();//相册
            }

            @Override
            public void onDelete(Attachment attachment) {
            }
        });

        llVoiceLayout = (RelativeLayout) findViewById(R.id.llVoiceLayout);
        llCameraLayout = (RelativeLayout) findViewById(R.id.llCameraLayout);
        llPhotoLayout = (RelativeLayout) findViewById(R.id.llPhotoLayout);
        // The voice button takes raw touch events (press to start, release to stop), unlike the
        // camera and album buttons, which take clicks.
        llVoiceLayout.setOnTouchListener(onTouchListener);
        llCameraLayout.setOnClickListener(mOnClickListener);
        llPhotoLayout.setOnClickListener(mOnClickListener);

        ll_forHelpWho = (RelativeLayout) findViewById(R.id.ll_forHelpWho);
        tv_className = (TextView) findViewById(R.id.tv_className);
        ll_forHelpWho.setOnClickListener(mOnClickListener);
    }

    /**
     * et能否滚动
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // A difference of zero means the text fits exactly, so there is nothing to scroll.
        if (scrollDifference == 0) {
            return false;
        }

        // True if already scrolled down or not yet at the bottom. With a difference of 1 and
        // scrollY 0, both tests fail.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    private void showToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    /**
     * A no-argument Handler binds to the thread that builds the activity (the main thread), so
     * dialog updates posted from the polling thread run on the UI thread.
     */
    private Handler mStateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_AUDIO_PREPARED:
                    //显示应该是在audio end prepared之后
                    mVoiceDialogManager.showRecordingDialog();
                    isRecording = true;
                    // A new polling thread starts per recording; it exits once reset() clears
                    // isRecording.
                    new Thread(mGetVoiceLevelRunnable).start();
                    break;
                case MSG_VOICE_CHANGE:
                    // Redraws the dialog's level indicator from the recorder's current level.
                    mVoiceDialogManager.updateVoiceLevel(mAudioManager.getVoiceLevel(6));
                    break;
                case MSG_DIALOG_DISMISS:
                    mVoiceDialogManager.dismissDialog();
                    break;
            }
        }
    };
    private Runnable mGetVoiceLevelRunnable = new Runnable() {
        @Override
        public void run() {
            // Ticks every 100 ms. Holding for 2.5 s gives about 25 ticks and mTime near 2.5.
            while (isRecording) {
                try {
                    Thread.sleep(100);
                    // Rechecks after sleeping so a release during the sleep neither adds time nor
                    // posts a late level update.
                    if (!isRecording) {
                        break;
                    }
                    mTime += 0.1f;
                    mStateHandler.sendEmptyMessage(MSG_VOICE_CHANGE);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 录音开始、结束
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Becomes false only when audio permission is missing. Returning false on ACTION_DOWN
            // hands the event to the view's own touch handling instead of this listener.
            boolean result = true;
            //完成多语音选择后，就不能再添加语音
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Log.i(TAG, "onTouch: ");

                ArrayList<NrxxList_sub> audioList = attachmentVoiceAdapter.getVoiceEntityList();
                // No more than three clips can be recorded; at three, pressing only shows the
                // limit message.
                if (audioList.size() < 3) {

                    if (hasAudioPermission()) {
                        // If preparation fails, nothing is shown and isRecording stays false, so
                        // the release takes the too-short branch and cancels.
                        if (mAudioManager.prepareAudio()) {
                            mStateHandler.sendEmptyMessage(MSG_AUDIO_PREPARED);
                        }
                    } else {
                        // Recording does not start after the grant; the user has to press again.
                        requestAudioPermissions();
                        result = false;
                    }

                } else {
                    showToast(getString(R.string.help_maxInputThreeVoice));
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                //完成多语音选择后，就不能再添加语音
                ArrayList<NrxxList_sub> audioList = attachmentVoiceAdapter.getVoiceEntityList();
                // Release is processed only below the three-clip cap, and a null list counts as
                // below it. reset() runs either way.
                if (audioList == null || audioList.size() < 3) {
                    // Holds under 0.8 s, or recordings that never started, are cancelled. The "too
                    // short" dialog stays for 1300 ms before the delayed dismiss closes it.
                    if (!isRecording || mTime < 0.8f) {
                        mVoiceDialogManager.tooShort();
                        mAudioManager.cancel();
                        mStateHandler.sendEmptyMessageDelayed(MSG_DIALOG_DISMISS, 1300);
                    } else {
                        mVoiceDialogManager.dismissDialog();
                        mAudioManager.release();
                        // release() finishes the file so the upload below reads a complete
                        // recording.
                        Logger.getLogger().d("播放时长：" + mTime + " 文件路径：" + mAudioManager.getCurrentFilePath());

                        VoiceEntity voiceEntity = new VoiceEntity();
                        // Whole seconds by truncation, at least 1: 2.7 s becomes 2, and 0.9 s
                        // becomes 0 and then 1.
                        voiceEntity.setLength((int) mTime <= 0 ? 1 : (int) mTime);
                        voiceEntity.setLocalAddress(mAudioManager.getCurrentFilePath());
                        uploadFile(voiceEntity);
                    }
                }
                // Clearing the flag stops the polling thread, and zeroing the time keeps the next
                // hold from starting at the old total.
                reset();
            }
            return result;
        }
    };
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.img_back) {//返回
                finish();
            } else if (id == R.id.ll_forHelpWho) {//选择求助对象
                Intent mIntent = new Intent(mContext, ChoiceHelpObjActivity.class);
                // The current comma-joined IDs go to the picker so it can show them as selected;
                // its answer arrives with SHOW_SUBACTIVITY.
                mIntent.putExtra("selectedID", objID);
                startActivityForResult(mIntent, SHOW_SUBACTIVITY);
            } else if (id == R.id.llCameraLayout) {//拍照
                List<Attachment> attachmentList = attachmentGridView.getAllAttachments();
                // The same limit as the grid's add button: three or fewer existing attachments are
                // required before opening the camera.
                if (attachmentList == null || attachmentList.size() > 3) {
                    Toast.makeText(mContext, R.string.help_maxInputFivePicture, Toast.LENGTH_SHORT).show();
                    return;
                }
                requestCameraPermission();
            } else if (id == R.id.llPhotoLayout) {//相册
                List<Attachment> attachmentList2 = attachmentGridView.getAllAttachments();
                if (attachmentList2 == null || attachmentList2.size() > 3) {
                    Toast.makeText(mContext, R.string.help_maxInputFivePicture, Toast.LENGTH_SHORT).show();
                    return;
                }
                requestStoragePermission();
            } else if (id == R.id.tv_submit) {//发表
                submit();
            }
        }
    };

    /**
     * Called on every release or cancel of the voice button.
     */
    private void reset() {
        isRecording = false;
        mTime = 0;
    }


    /**
     * Uploads the finished recording. Only a successful reply with at least one result entry adds
     * a clip to the list, so failures leave the list unchanged and are only logged.
     */
    private void uploadFile(final VoiceEntity voiceEntity) {
        Logger.getLogger().d("开始上传图片, 路径：" + voiceEntity.getLocalAddress());
        String uploadPath = MyUtil.getUploadFileServerAddress();
        // The length is captured as text now, for use in the asynchronous success callback.
        final String zsc = voiceEntity.getLength() + ""; //语音时长
        //上传
        TyUploadManager.getInstance().uploadFile(uploadPath, voiceEntity.getLocalAddress(), new AFCallback<UploadResultEntity>() {
            @Override
            public void onStart(String msg) {
                Logger.getLogger().d("开始上传文件");
            }

            @Override
            public void onProcess(int percent) {
                Logger.getLogger().d("上传进度：" + percent);
            }

            @Override
            public void onSuccess(UploadResultEntity uploadResultEntity) {
                if (uploadResultEntity != null && uploadResultEntity.getSuccessFlg()) {
                    Logger.getLogger().d("上传成功");
                    // Only the first returned entry is used; its file ID becomes both the clip's
                    // address and its stored file ID for playback.
                    if (uploadResultEntity.getMsgObj().size() > 0) {
                        UploadResultEntity.MsgObj msgObj = (UploadResultEntity.MsgObj) uploadResultEntity.getMsgObj().get(0);
                        //服务器返回的文件地址
                        String filePath = msgObj.getFileId();
                        voiceEntity.setAddress(filePath);

                        NrxxList_sub nrxxListSub = new NrxxList_sub();
                        nrxxListSub.set_zsc(zsc);
                        //取本地路径中的文件名
                        nrxxListSub.set_ljm(voiceEntity.getLocalAddress()
                                .substring(voiceEntity.getLocalAddress().lastIndexOf("/") + 1));
                        // The order value is the adapter's item count before this clip is added.
                        nrxxListSub.set_sx(attachmentVoiceAdapter.getItemCount() + "");
                        nrxxListSub.set_wjdx(msgObj.getFileSize() + "");
                        nrxxListSub.set_wjgs(msgObj.getFileExtName());
                        nrxxListSub.set_wjid(filePath);
                        nrxxListSub.set_wjlx("02"); //语音


                        attachmentVoiceAdapter.add(nrxxListSub);
                    }
                } else {
                    Logger.getLogger().e("上传文件失败");
                }
            }

            @Override
            public void onFailed(String errMsg) {
                Logger.getLogger().e("上传文件失败：" + errMsg);
            }
        });
    }


    /**
     * 请求SD卡读写权限
     */
    protected void requestStoragePermission() {
        // requestEach emits one result for the single permission. Granted opens the picker; denied
        // shows the explanation dialog.
        RxPermissions.getInstance(this)
                .requestEach(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        if (permission.granted) {
                            selectFileFromLocal();
                        } else {

                            PermissionDialogUtil.showPermissionDialog(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                    }
                });

    }

    /**
     * 请求摄像头和SD卡读写权限
     */
    protected void requestCameraPermission() {
        RxPermissions.getInstance(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            selectPicFromCamera();
                        } else {
                            PermissionDialogUtil.showPermissionDialog(CommonCreateHelpOtherQuestionActivity.this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                    }
                });
    }

    /**
     * 请求录音权限
     */
    protected void requestAudioPermissions() {
        RxPermissions.getInstance(this)
                .requestEach(Manifest.permission.RECORD_AUDIO)
                .subscribe(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        // A grant needs no action here, because recording starts on the next
                        // press.
                        if (!permission.granted) {
                            PermissionDialogUtil.showPermissionDialog(CommonCreateHelpOtherQuestionActivity.this,
                                    Manifest.permission.RECORD_AUDIO);
                        }
                    }
                });
    }

    /**
     * 是否有录音权限
     *
     * @return true有录音权限；false无录音权限
     */
    protected boolean hasAudioPermission() {
        // Checked synchronously on each press, so a grant given later takes effect on the next
        // touch.
        int result = ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void selectFileFromLocal() {
        Intent intent = null;
        // Below API 19, any openable file is requested; from 19 on, the picker is limited to
        // external images.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);
    }

    public void selectPicFromCamera() {
        // The photo is written to a new file under the app's DCIM folder, passed to the camera as
        // a shareable Uri; the path is kept for the result.
        cameraPath = FileUtil.createMediaFilePath(FileUtil.getPackageDCIMPath(mContext), "picture");
        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        Uri uri = FileUtil.getShareUri(mContext, cameraPath);
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(getImageByCamera, REQUEST_CODE_CAPTURE_CAMERA);
    }

    /**
     * 处理Activity的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_FILE://相册
                    if (data == null || data.getData() == null) {
                        return;
                    }
                    // The returned content Uri is turned into a file path so it can be compressed
                    // like a camera photo.
                    String imagePath = FileUtil.getFilePath(mContext, data.getData());
                    imageCompress(imagePath);
                    break;

                case REQUEST_CODE_CAPTURE_CAMERA://相机
                    Logger.getLogger().d("拍照图片地址：" + cameraPath);
                    if (!TextUtils.isEmpty(cameraPath)) {
                        imageCompress(cameraPath);
                    }
                    break;
                case SHOW_SUBACTIVITY://选择班级或老师
                    if (data == null) {
                        return;
                    }
                    // Earlier choices are cleared so the new result replaces the selection instead
                    // of appending to it.
                    objName = "";
                    objNameTmp = "";
                    objID = "";
                    helpObjType = "01";
                    // With helpObjType set to "01" just above, the class list is read here.
                    if (helpObjType.equals("01")) {
                        //获取选择的班级
                        helpObjClassList = (List<HelpObjTClass>) data.getSerializableExtra("selectedClass");
                        for (HelpObjTClass helpObjClass : helpObjClassList) {
                            // Each entry is followed by a comma; the last comma is cut below, so
                            // IDs 11 and 12 give "11,12," and then "11,12".
                            objID += helpObjClass.getDataSub().get_id() + ",";
                            objName += helpObjClass.getDataSub().get_bjmc() + ",";
                        }
                    } else if (helpObjType.equals("02")) {
                        //获取选择的老师
                        helpObjTeacherList = (List<HelpObjTeacher>) data.getSerializableExtra("selectedTeacher");
                        for (HelpObjTeacher helpObjTeacher : helpObjTeacherList) {
                            objID += helpObjTeacher.getLoginID() + ",";
                            objName += helpObjTeacher.getUserName() + ",";
                        }
                    }
                    if (objID.length() > 0) {
                        objID = objID.substring(0, objID.length() - 1).trim();
                    }
                    if (objName.length() > 0) {
                        objName = objName.substring(0, objName.length() - 1).trim();
                        objNameTmp = objName;
                        //若只有一个班级转化字符串
                        if (helpObjType.equals("01")) {
                            // Exactly one class replaces the plain name with the text built by
                            // transformName; several classes keep the joined names.
                            if (helpObjClassList != null && helpObjClassList.size() == 1) {
                                HelpObjTClass tmp = helpObjClassList.get(0);
                                objNameTmp = transformName(tmp.getDataSub().get_rxnf(), tmp.getDataSub().get_nj(), tmp.getDataSub().get_bjmc());
                            }
                        }
                    }
                    // An empty selection leaves the label empty.
                    tv_className.setText(objNameTmp);
                    break;
            }
        }
    }

    private void imageCompress(String imagePath) {
        // Compresses the chosen or captured image into the app's DCIM folder before it reaches the
        // grid.
        ImageCompressHelper.with(mContext)
                .load(imagePath)
                .ignoreBy(100)
                .setTargetDir(FileUtil.getPackageDCIMPath(mContext))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Only the compressed copy written to the DCIM folder is attached. A
                        // failed compression adds nothing and shows a short message.
                        attachmentGridView.addAttachment(file.getAbsolutePath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, "图片压缩失败", Toast.LENGTH_SHORT).show();
                    }
                }).launch();
    }

    //将年级班级名称集合
    private String transformName(String rxnf, String nj, String name) {
        //judge the grade
        String tmpStr = "";
        if ("08".equals(nj)) {
            tmpStr = mContext.getString(R.string.seven_grade).toString();
        } else if ("09".equals(nj)) {
            tmpStr = mContext.getString(R.string.eight_grade).toString();
        } else if ("10".equals(nj)) {
            tmpStr = mContext.getString(R.string.nine_grade).toString();
        }
        return rxnf + mContext.getString(R.string.class_grade).toString() + tmpStr + name + mContext.getString(R.string.class_ban).toString();
    }

    /**
     * 选出上传成功的附件列表
     */
    private List<Attachment> getUploadAttachmentList(List<Attachment> attachmentList) {
        List<Attachment> uploadSucAttachmentList = new ArrayList<>();
        if (attachmentList != null) {
            for (Attachment attachment : attachmentList) {
                if (attachment.getUploadFlag() == 2 && !TextUtils.isEmpty(attachment.getAttachmentAddr())) {
                    uploadSucAttachmentList.add(attachment);
                }
            }
        } else {
            Logger.getLogger().e(TAG + "——attachmentList为空");
        }
        return uploadSucAttachmentList;
    }

    /**
     * Submission order: at least one of text, voice or uploaded picture is required; next, a
     * target is required for the current object type, and any other type returns silently; after
     * that, voice and picture entries are merged and sent.
     */
    protected void submit() {
        //获取填写内容，语音列表，图片列表
        String content = et_content.getText().toString();
        // A copy, so adding picture entries below does not change the adapter's own list.
        ArrayList<NrxxList_sub> audioList = new ArrayList<>(attachmentVoiceAdapter.getVoiceEntityList());
        List<Attachment> attachmentList = attachmentGridView.getSuccessAttachments();

        //判断内容是否为空，并且语音和图片的数量小于1时，
        if (TextUtils.isEmpty(content) && (audioList == null || audioList.size() < 1) && (attachmentList == null || attachmentList.size() < 1)) {
            Toast.makeText(mContext, getResources().getString(R.string.at_least_select_one_thing), Toast.LENGTH_SHORT).show();
            return;
        } else {
            if ("01".equals(helpObjType)) {
                if (TextUtils.isEmpty(objID)) {
                    AFNotify.Toast(mContext, getString(R.string.please_select_class), Toast.LENGTH_SHORT);
                    return;
                }
            } else if ("02".equals(helpObjType)) {
                if (TextUtils.isEmpty(objID)) {
                    AFNotify.Toast(mContext, getString(R.string.please_select_for_help_object), Toast.LENGTH_SHORT);
                    return;
                }
            } else {
                return;
            }
        }

        //图片列表转语音列表格式
        List<NrxxList_sub> imageList = ObjConvertUtil.attachmentListToNrxxsSubList(attachmentGridView.getSuccessAttachments());

        if (audioList == null) {
            audioList = new ArrayList<>();
        }
        // Voice entries come first in the sent list, followed by pictures.
        audioList.addAll(imageList);

        //发送问题网络请求
        SendFBwt.InParam inParam = new SendFBwt.InParam();
        inParam.set_fbnr(content);//发布内容
        inParam.set_fbrid(userID);//发布人的ID
        inParam.set_fbrlx("01");//发布人的用户类型
        inParam.set_nrxxList(audioList);//语音和图片列表
        inParam.set_qzdxlx(helpObjType); //求助对象类型（班级 老师）
        // The visibility value depends on the object type: "02" for type "01", "01" for type "02".
        if ("01".equals(helpObjType)) {
            inParam.set_gkfw("02");//公开范围
        } else if ("02".equals(helpObjType)) {
            inParam.set_gkfw("01");//公开范围
        }
        inParam.set_qzfxdx(objID);//求助范围对象
        inParam.set_qzfxdxmc(objName);//求助范围对象名称
        inParam.set_wtlx(sendQuestionType);//问题类型
        // The request is asynchronous. The activity closes only when the reply's success field is
        // the string "true"; anything else shows a failure message and keeps the screen open for
        // another try.
        SendFBwt.execute(inParam, new SendFBwt.ResultListener() {
            @Override
            public void onError(String errorMsg) {
                Logger.getLogger().e("--->发表问题失败：" + errorMsg);
                AFNotify.Toast(mContext, errorMsg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(SendFBwt.OutParam outParam) {
                if (outParam != null && outParam.get_isSuccess().equals("true")) {
                    AFNotify.Toast(mContext, getString(R.string.publish_question_success), Toast.LENGTH_SHORT);
                    finishWithResult(true);
                } else {
                    AFNotify.Toast(mContext, getString(R.string.publish_question_failure), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Returns RESULT_OK with a boolean "sendState" extra to the caller and closes; submit calls it
     * only with true.
     */
    protected void finishWithResult(boolean isSuccess) {
        Intent intent = new Intent();
        intent.putExtra("sendState", isSuccess);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
