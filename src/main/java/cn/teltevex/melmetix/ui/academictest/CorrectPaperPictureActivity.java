/*
 * Lets the user mark up a picture of a test paper, optionally record a voice note, and hand both
 * back to the caller as uploaded file ids. onCreate reads the intent extras, loadPicture either
 * downloads a remote image or checks a local file, and loadSketchImageView builds a fresh
 * SketchImageView that the toolbar then switches between drag, pen and eraser modes. Holding the
 * voice area records audio: a counter thread adds time and posts to mStateHandler, and on release
 * the clip is uploaded and its file id stored in videoUrl. save writes the sketch on an IO thread,
 * uploads it, and returns the picture id with videoUrl and videoLength through setResult.
 * isRecording, mTime and mCounterThread are shared between the UI thread and the counter thread,
 * with mTimeLock guarding the increment and reset.
 */
package cn.teltevex.melmetix.ui.academictest;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.afframework.AFCallback;
import cn.teltevex.afframework.component.AttachmentUtil;
import cn.teltevex.afframework.component.notify.AFNotify;
import cn.teltevex.afframework.component.sketchimg.SketchImageView;
import cn.teltevex.afframework.component.widget.CustomTextView;
import cn.teltevex.afframework.network.DownloadManager;
import cn.teltevex.afframework.network.UploadResultEntity;
import cn.teltevex.afframework.permission.Permission;
import cn.teltevex.afframework.permission.PermissionDialogUtil;
import cn.teltevex.afframework.permission.RxPermissions;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.aflibraries.utils.file.FileUtil;
import cn.teltevex.appsupport.TyUploadManager;
import cn.teltevex.appsupport.util.AudioManager;
import cn.teltevex.appsupport.util.MyUtil;
import cn.teltevex.appsupport.util.StatusBarUtil;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.consultation.bean.VoiceEntity;
import cn.teltevex.melmetix.ui.weight.VoiceDialogManager;
import cn.teltevex.melmetix.util.FilePathUtil;
import cn.teltevex.melmetix.util.ToastUtil;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;


public class CorrectPaperPictureActivity extends AppCompatActivity {
    private final String TAG = CorrectPaperPictureActivity.class.getSimpleName();

    /**
     * Current sketch view; null until a picture has loaded, and replaced by a new instance on
     * every loadSketchImageView call.
     */
    private SketchImageView siv_Content;
    private FrameLayout fl_ContentRoot;
    private CustomTextView ivHandWrite;
    private CustomTextView ctv_Rubber;
    private CustomTextView ctv_OriginImg;

    /**
     * name sets the title; picture is either a remote address or a local path; videoUrl and
     * videoLength start from the extras, are changed by the delete button and the voice upload,
     * and go back in the save result.
     */
    private String name, picture, videoUrl, videoLength;
    /**
     * Shown by save and dismissed in both the completion and error callbacks of its pipeline.
     */
    private ProgressDialog progressDialog;

    private LinearLayout ll_VoiceMailRoot;

    private LinearLayout ll_PlayVoiceRoot;
    private TextView tv_VoiceLength;

    /*Audio录音*/
    private AudioManager mAudioManager;
    private VoiceDialogManager mVoiceDialogManager;
    /*是否处于录音中*/
    private volatile boolean isRecording = false;
    /*录音时长*/
    private volatile float mTime = 0f;
    /**
     * Guards the counter thread's increment against reset, so a tick cannot add time after reset
     * has zeroed mTime and cleared mCounterThread.
     */
    private final Object mTimeLock = new Object();
    /**
     * Identifies the live counter thread; a thread that finds a different value here stops, so a
     * thread left over from an earlier recording cannot add to a new one.
     */
    private volatile Thread mCounterThread;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The extras are read before initView and initData because initView puts name in the title
        // and initData loads picture and checks videoUrl.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_academic_test_correct_paper_picture);

        StatusBarUtil.setTransparentForWindow(this);

        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        picture = intent.getStringExtra("picture");

        videoUrl = intent.getStringExtra("videoUrl");
        videoLength = intent.getStringExtra("videoLength");
        initView();
        initData();
    }

    /**
     * One shared clickListener dispatches on view id. The original-image button and the voice area
     * use touch listeners instead, because they act on both press and release.
     */
    private void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        TextView tvSave = (TextView) findViewById(R.id.tvSave);
        CustomTextView ivRotate = (CustomTextView) findViewById(R.id.ivRotate);
        ivHandWrite = (CustomTextView) findViewById(R.id.ivHandWrite);
        CustomTextView ctv_Clear = (CustomTextView) findViewById(R.id.ctv_clear);
        ctv_Rubber = (CustomTextView) findViewById(R.id.ctv_rubber);
        ctv_OriginImg = (CustomTextView) findViewById(R.id.ctv_origin_img);

        fl_ContentRoot = (FrameLayout) findViewById(R.id.fl_content_root);

        ll_VoiceMailRoot = (LinearLayout) findViewById(R.id.ll_correct_paper_voice_mail_root);
        ll_PlayVoiceRoot = (LinearLayout) findViewById(R.id.ll_correct_paper_play_voice_root);
        tv_VoiceLength = (TextView) findViewById(R.id.tv_correct_paper_play_voice_length);
        ImageView iv_VoiceDelete = (ImageView) findViewById(R.id.iv_correct_paper_play_voice_delete);

        ivBack.setOnClickListener(clickListener);
        tvSave.setOnClickListener(clickListener);
        ivRotate.setOnClickListener(clickListener);
        ivHandWrite.setOnClickListener(clickListener);
        ctv_Rubber.setOnClickListener(clickListener);
        ctv_Clear.setOnClickListener(clickListener);
        ctv_OriginImg.setOnTouchListener(touchListener);

        ll_VoiceMailRoot.setOnTouchListener(voiceTouchListener);
        ll_PlayVoiceRoot.setOnClickListener(clickListener);
        iv_VoiceDelete.setOnClickListener(clickListener);

        mVoiceDialogManager = new VoiceDialogManager(this);
        // The dialog manager is created per activity, while the audio recorder comes from a shared
        // instance.
        mAudioManager = AudioManager.getInstance();

        tvTitle.setText(name);
    }

    private void initData() {
        loadPicture(picture);
        // An incoming voice attachment hides the recorder and shows the playback row. The length
        // gets a '' suffix, so a videoLength of "12" is shown as 12''.
        if (videoUrl != null && !videoUrl.isEmpty()) {
            ll_VoiceMailRoot.setVisibility(View.GONE);
            ll_PlayVoiceRoot.setVisibility(View.VISIBLE);
            if (videoLength != null && !videoLength.isEmpty()) {
                tv_VoiceLength.setText(videoLength + "''");
            }
        }
    }

    /**
     * Any value starting with "http", https included, is downloaded first; anything else is
     * treated as a local file path. imageUrl must not be null, because startsWith is called on it
     * directly.
     */
    private void loadPicture(String imageUrl) {
        if (imageUrl.startsWith("http")) {
            URL url = null;

            try {
                url = new URL(imageUrl);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            // url stays null only when the URL constructor threw MalformedURLException.
            if (url == null) {
                AFNotify.Toast(this, getString(R.string.image_not_exists), Toast.LENGTH_SHORT);
                Logger.getLogger().e("--->url为空");
            } else {
                // The download target is IMG_ plus the yyyyMMdd_HHmmss timestamp plus the source's
                // extension, placed in the package DCIM folder.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                String extName = FileUtil.getFileExtension(imageUrl);
                final String filePath = FileUtil.getPackageDCIMPath(this) + File.separator + "IMG_" + timeStamp + "." + extName;
                DownloadManager.getInstance().download(this, url, filePath, new AFCallback<String>() {
                    @Override
                    public void onStart(String s) {
                    }

                    @Override
                    public void onProcess(int process) {
                    }

                    @Override
                    public void onSuccess(String s) {
                        // The sketch view is built only after the download finishes. On failure
                        // the download manager's own message is shown and no view is created.
                        loadSketchImageView(filePath);
                    }

                    @Override
                    public void onFailed(String s) {
                        AFNotify.Toast(CorrectPaperPictureActivity.this, s, Toast.LENGTH_SHORT);
                    }
                });
            }
        } else {
            File file = new File(imageUrl);
            if (file.exists()) {
                loadSketchImageView(imageUrl);
            } else {
                AFNotify.Toast(this, getString(R.string.image_not_exists), Toast.LENGTH_SHORT);
                Logger.getLogger().e("--->图片不存在：" + imageUrl);
            }
        }
    }

    /**
     * Recycles and detaches any previous view so only one SketchImageView sits in the container.
     * Each new view starts in drag mode, so the handwriting button is deselected to match.
     */
    private void loadSketchImageView(String filePath) {
        if (siv_Content != null) {
            siv_Content.recycle();
            siv_Content = null;
        }
        fl_ContentRoot.removeAllViews();
        siv_Content = new SketchImageView(this, null);
        fl_ContentRoot.addView(siv_Content);
        siv_Content.setImagePath(filePath);
        siv_Content.changeDrag();
        ivHandWrite.setSelected(false);
    }

    /**
     * Handwriting toggles between pen and drag and always deselects the rubber. Rubber always
     * switches to the eraser and deselects handwriting. Example: with the rubber selected, a
     * handwriting tap selects it and switches to pen; a second tap returns to drag.
     */
    private void changeState(int res) {
        if (res == R.id.ivHandWrite) {
            ivHandWrite.setSelected(!ivHandWrite.isSelected());
            if (siv_Content != null) {
                if (ivHandWrite.isSelected()) {
                    siv_Content.changePen();
                } else {
                    siv_Content.changeDrag();
                }
            }
            ctv_Rubber.setSelected(false);
        } else if (res == R.id.ctv_rubber) {
            if (siv_Content != null) {
                siv_Content.changeEraser();
            }
            ctv_Rubber.setSelected(true);
            ivHandWrite.setSelected(false);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.ivBack:
                    finish();
                    break;
                case R.id.tvSave:
                    save();
                    break;
                case R.id.ivRotate:
                    if (siv_Content != null) {
                        // Each tap turns the sketch a further -90 degrees, so four taps make a
                        // full turn.
                        siv_Content.rotate(-90f);
                    }
                    break;
                case R.id.ivHandWrite:
                case R.id.ctv_rubber:
                    changeState(id);
                    break;
                case R.id.ctv_clear:
                    if (siv_Content != null) {
                        siv_Content.clear();
                    }
                    break;
                // The attachment opens only when videoUrl is set. The delete button clears it.
                case R.id.ll_correct_paper_play_voice_root:
                    if (videoUrl != null && !videoUrl.isEmpty()) {
                        AttachmentUtil.getInstance().openAttachment(CorrectPaperPictureActivity.this, FilePathUtil.convertPath(videoUrl));
                    }
                    break;
                case R.id.iv_correct_paper_play_voice_delete:
                    // Clearing both fields means a later save returns null videoUrl and
                    // videoLength to the caller, and the recorder is shown again for a new clip.
                    ll_PlayVoiceRoot.setVisibility(View.GONE);
                    ll_VoiceMailRoot.setVisibility(View.VISIBLE);
                    videoUrl = null;
                    videoLength = null;
                    break;

            }
        }
    };

    private void save() {
        // The dialog is indeterminate and cancelable by the user.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.sketch_saving), true, true);
        final String drawPath = FileUtil.createMediaFilePath(FileUtil.getPackageDCIMPath(this), "picture");
        final File file = new File(drawPath);

        // savePicture runs on the IO scheduler and the callbacks on the main thread, so the dialog
        // and the later upload are handled on the UI thread.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    siv_Content.savePicture(file);
                } catch (OutOfMemoryError o) {
                    o.printStackTrace();
                    // The error is wrapped in an Exception so onError can recognise it through
                    // getCause.
                    subscriber.onError(new Exception(o));
                    return;
                }
                // onCompleted is sent only after the sketch was written, so drawPath is uploaded
                // only in that case.
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                progressDialog.dismiss();
                uploadPicFile(drawPath);
            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                // Only an out-of-memory cause gets a message; any other error just closes the
                // dialog and leaves the activity open.
                if (e.getCause() instanceof OutOfMemoryError) {
                    AFNotify.Toast(CorrectPaperPictureActivity.this, getString(R.string.app_memory_usage_too_large), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onNext(Object o) {

            }
        });
    }

    /**
     * Ticks every 100 ms, adding 0.1 s under the lock and posting MSG_VOICE_CHANGE, so eight ticks
     * give about 0.8 s. It stops once isRecording is false or it is no longer mCounterThread. An
     * interrupt is logged and the loop carries on.
     */
    private Runnable mGetVoiceLevelRunnable = new Runnable() {

        @Override
        public void run() {
            while (isRecording) {
                try {
                    Thread.sleep(100);
                    synchronized (mTimeLock) {
                        if (!isRecording || Thread.currentThread() != mCounterThread) {
                            break;
                        }
                        mTime += 0.1f;
                    }
                    mStateHandler.sendEmptyMessage(MSG_VOICE_CHANGE);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }
    };

    private static final int MSG_AUDIO_PREPARED = 272;
    private static final int MSG_VOICE_CHANGE = 273;
    private static final int MSG_DIALOG_DISMISS = 274;

    /*录音状态*/
    private Handler mStateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //准备好了
                case MSG_AUDIO_PREPARED:
                    mVoiceDialogManager.showRecordingDialog();
                    // isRecording must be set before the counter thread starts, because the
                    // runnable's loop exits at once if it is still false.
                    isRecording = true;
                    mCounterThread = new Thread(mGetVoiceLevelRunnable);
                    mCounterThread.start();
                    break;
                //音量发生变化
                case MSG_VOICE_CHANGE:
                    // Polled once per counter tick, about ten times a second, to refresh the level
                    // shown in the recording dialog.
                    mVoiceDialogManager.updateVoiceLevel(mAudioManager.getVoiceLevel(6));
                    break;
                //dialog消失
                case MSG_DIALOG_DISMISS:
                    mVoiceDialogManager.dismissDialog();
                    break;
            }
        }


    };

    /*语音点击事件*/
    private View.OnTouchListener voiceTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean isTouched = true;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Log.i("TAG", "onTouch: ");
                boolean hasPermission = hasAudioPermission();
                if (!hasPermission) {
                    requestAudioPermissions();
                    // Without permission, no recording starts and the listener returns false, so
                    // it does not consume this press; once access is granted the user has to press
                    // again.
                    isTouched = false;
                } else {
                    // MSG_AUDIO_PREPARED is delivered asynchronously. If preparation fails, or the
                    // finger lifts before the handler runs, isRecording is still false and the
                    // release takes the too-short branch.
                    if (mAudioManager.prepareAudio()) {
                        mStateHandler.sendEmptyMessage(MSG_AUDIO_PREPARED);
                    }
                }
            }
            //释放手指
            else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                //录音时长过短则取消
                if (isRecording) {
                    // Clips under 0.8 s are discarded. Seven ticks, about 0.7 s, show the
                    // too-short dialog, which is dismissed 1300 ms later.
                    if (mTime < 0.8f) {
                        mVoiceDialogManager.tooShort();
                        mAudioManager.cancel();
                        mStateHandler.sendEmptyMessageDelayed(MSG_DIALOG_DISMISS, 1300);
                    } else {
                        mVoiceDialogManager.dismissDialog();
                        mAudioManager.release();
                        Logger.getLogger().d("播放时长：" + mTime + " 文件路径：" + mAudioManager.getCurrentFilePath());
                        VoiceEntity entity = new VoiceEntity();
                        // The length is truncated to whole seconds with a minimum of 1: 2.9 s
                        // becomes 2, and 0.8 s truncates to 0 and is raised to 1.
                        entity.setLength((int) mTime <= 0 ? 1 : (int) mTime);
                        entity.setLocalAddress(mAudioManager.getCurrentFilePath());

                        uploadVideoFile(entity);
                    }
                } else {
                    mVoiceDialogManager.tooShort();
                    mAudioManager.cancel();
                    mStateHandler.sendEmptyMessageDelayed(MSG_DIALOG_DISMISS, 1300);
                }
                // Runs after every release or cancel; clearing mCounterThread under the lock makes
                // the counter thread quit on its next tick.
                reset();
            }
            return isTouched;
        }
    };

    /*重置状态*/
    private void reset() {
        synchronized (mTimeLock) {
            isRecording = false;
            mTime = 0f;
            mCounterThread = null;
        }
    }

    protected void requestAudioPermissions() {
        // Only a refusal gets a response, a dialog explaining the permission; a grant changes
        // nothing until the next press.
        RxPermissions.getInstance(this).requestEach(Manifest.permission.RECORD_AUDIO).subscribe(new Action1<Permission>() {
            @Override
            public void call(Permission permission) {
                if (!permission.granted) {
                    // 用户拒绝了该权限
                    PermissionDialogUtil.showPermissionDialog(CorrectPaperPictureActivity.this, Manifest.permission.RECORD_AUDIO);
                }

            }
        });
    }

    protected boolean hasAudioPermission() {
        return ActivityCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }

    /*触摸监听*/
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean isTouch = false;

            int id = v.getId();

            if (id == R.id.ctv_origin_img) {
                isTouch = true;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ctv_OriginImg.setSelected(true);
                        if (siv_Content != null) {
                            siv_Content.setDrawViewVisibility(View.GONE);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        ctv_OriginImg.setSelected(false);
                        if (siv_Content != null) {
                            siv_Content.setDrawViewVisibility(View.VISIBLE);
                        }
                        break;

                }
            }

            return isTouch;
        }
    };

    /**
     * The length is fixed as a string before uploading. On success, the first result entry's file
     * id becomes videoUrl and the playback row replaces the recorder; on failure a message is
     * shown and the recorder stays.
     */
    private void uploadVideoFile(VoiceEntity v) {


        Logger.getLogger().d("开始语音文件路径：" + v.getLocalAddress());
        String path = MyUtil.getUploadFileServerAddress();
        final String zsc = v.getLength() + "";
        TyUploadManager.getInstance().uploadFile(path, v.getLocalAddress(), new AFCallback<UploadResultEntity>() {
            @Override
            public void onStart(String s) {
                Logger.getLogger().d("开始上传文件");
            }

            @Override
            public void onProcess(int i) {
                Logger.getLogger().d("上传进度：" + i);
            }

            @Override
            public void onSuccess(UploadResultEntity result) {
                if (result == null || !result.getSuccessFlg()) {
                    ToastUtil.showToast(CorrectPaperPictureActivity.this, getString(R.string.upload_fail));
                    Logger.getLogger().e("上传文件失败");
                    return;
                }
                Logger.getLogger().d("上传成功");
                // A missing or empty result list ends here without any message to the user and
                // leaves the recorder visible.
                if (result.getMsgObj() == null || result.getMsgObj().size() <= 0) {
                    return;
                }

                if (result.getMsgObj().size() > 0) {
                    UploadResultEntity.MsgObj obj = result.getMsgObj().get(0);
                    if (obj != null) {
                        ll_PlayVoiceRoot.setVisibility(View.VISIBLE);
                        ll_VoiceMailRoot.setVisibility(View.GONE);

                        // Shows the same seconds value that is stored in videoLength, for example
                        // 3''.
                        tv_VoiceLength.setText(zsc + "''");

                        videoUrl = obj.getFileId();
                        videoLength = zsc;
                    }
                }
            }

            @Override
            public void onFailed(String errMsg) {
                Logger.getLogger().e("上传文件失败：" + errMsg);
                ToastUtil.showToast(CorrectPaperPictureActivity.this, getString(R.string.upload_fail));
            }
        });

    }

    /**
     * On success, returns the uploaded sketch's file id together with the current voice fields as
     * RESULT_OK and closes the activity. On any failure the activity stays open, so save can be
     * tried again.
     */
    private void uploadPicFile(String picFilePath) {
        Logger.getLogger().d("开始批阅图片路径：" + picFilePath);
        TyUploadManager.getInstance().uploadFile(MyUtil.getUploadFileServerAddress(), picFilePath, new AFCallback<UploadResultEntity>() {
            @Override
            public void onStart(String s) {
                Logger.getLogger().d("开始上传文件");
            }

            @Override
            public void onProcess(int i) {
                Logger.getLogger().d("上传进度：" + i);
            }

            @Override
            public void onSuccess(UploadResultEntity result) {
                if (result == null || !result.getSuccessFlg()) {
                    ToastUtil.showToast(CorrectPaperPictureActivity.this, getString(R.string.picture_upload_fail_retry));
                    Logger.getLogger().e("上传文件失败");
                    return;
                }
                Logger.getLogger().d("上传成功");
                if (result.getMsgObj() == null || result.getMsgObj().size() <= 0) {
                    ToastUtil.showToast(CorrectPaperPictureActivity.this, getString(R.string.picture_upload_fail_retry));
                    Logger.getLogger().e("data数据为空");
                    return;
                }
                UploadResultEntity.MsgObj obj = result.getMsgObj().get(0);
                // A null first entry returns without a message or a result, and the activity stays
                // open.
                if (obj == null) {
                    return;
                }
                Intent i = new Intent();
                i.putExtra("picture", obj.getFileId());
                i.putExtra("videoUrl", videoUrl);
                i.putExtra("videoLength", videoLength);
                setResult(RESULT_OK, i);
                finish();
            }

            @Override
            public void onFailed(String errMsg) {
                Logger.getLogger().e("上传文件失败：" + errMsg);
                ToastUtil.showToast(CorrectPaperPictureActivity.this, getString(R.string.picture_upload_fail_retry));
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking is paired with onPause so each visible period is recorded.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
