/*
 * Lets a teacher score one student's homework and attach a spoken comment, then hands both back to
 * the screen that launched it. initWidget reads the question count, the maximum total, the score
 * list, the answer attachments and an optional earlier voice attachment from the Intent, gives
 * them to a CorrectResultAdapter wrapped with a footer that holds the record and play controls,
 * and recomputes the shown total each time a score edit completes. Pressing and holding the
 * footer's record area starts the shared AudioManager; a Handler and a background ticker thread
 * drive the level dialog and the timing; releasing uploads the file and keeps the server's file id
 * in pyfjlistSubAudio. finishWithResult returns the edited scores and that attachment with
 * RESULT_OK.
 */
package cn.teltevex.melmetix.ui.homework;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.afframework.AFCallback;
import cn.teltevex.afframework.component.notify.AFNotify;
import cn.teltevex.afframework.network.UploadResultEntity;
import cn.teltevex.afframework.permission.Permission;
import cn.teltevex.afframework.permission.PermissionDialogUtil;
import cn.teltevex.afframework.permission.RxPermissions;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.appsupport.TyUploadManager;
import cn.teltevex.appsupport.ui.adapter.headfoot.HeaderAndFooterWrapper;
import cn.teltevex.appsupport.util.AudioManager;
import cn.teltevex.appsupport.util.AudioPlayManager;
import cn.teltevex.appsupport.util.MyUtil;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.adapter.CorrectResultAdapter;
import cn.teltevex.melmetix.ui.consultation.bean.VoiceEntity;
import cn.teltevex.melmetix.ui.homework.bean.CorrectedScoreBean;
import cn.teltevex.melmetix.ui.weight.VoiceDialogManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import melmetix.homework.entity.Pyfjlist_sub;
import melmetix.homework.entity.Wjzydafj_sub;

/**
 * 批改作业界面
 */
public class CorrectActivity extends BaseActivity {
    private AudioManager mAudioManager;//录音管理类
    private Toolbar mToolbar;
    private TextView tv_TotalScore;
    private TextView tv_Name;
    private RecyclerView rlvResult;
    private CorrectResultAdapter correctResultAdapter;
    /**
     * Taken from the Intent and passed straight to the adapter; nothing else here reads it.
     */
    private String questionAnswerWays;
    private VoiceDialogManager mVoiceDialogManager;

    //批改语音附件
    private Pyfjlist_sub pyfjlistSubAudio;
    private LinearLayout ll_VoiceMailRoot;
    private RelativeLayout rl_PlayVoiceRoot;
    private TextView tv_VoiceLength;
    private ImageView iv_voice;
    private ImageView iv_DeleteVoice;
    /**
     * Volatile because the main thread sets and clears it while the ticker thread reads it in its
     * loop.
     */
    private volatile boolean isRecording = false;// 是否正在录音
    /**
     * Recording length in seconds, grown by 0.1 per ticker pass and set back to 0 by reset().
     */
    private volatile float mTime = 0;

    /**
     * Runs on its own thread, started by MSG_AUDIO_PREPARED. About every 100 ms it adds 0.1 s to
     * mTime and posts MSG_VOICE_CHANGE, so the dialog is updated on the main thread; the loop ends
     * once reset() clears isRecording.
     */
    private Runnable mGetVoiceLevelRunnable = new Runnable() {
        @Override
        public void run() {
            while (isRecording) {
                try {
                    Thread.sleep(100);
                    // Checked again after the sleep so a release during the sleep adds no extra
                    // tick after reset() has zeroed mTime.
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

    private static final int MSG_AUDIO_PREPARED = 0x110;
    private static final int MSG_VOICE_CHANGE = 0x111;
    private static final int MSG_DIALOG_DISMISS = 0x112;

    /**
     * Built while the activity is constructed, so it uses the main thread's looper; all dialog
     * calls therefore run on the UI thread.
     */
    private Handler mStateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_AUDIO_PREPARED:
                    mVoiceDialogManager.showRecordingDialog();
                    // Set before the thread starts, or the ticker's while loop would see false and
                    // exit at once.
                    isRecording = true;
                    new Thread(mGetVoiceLevelRunnable).start();
                    break;
                case MSG_VOICE_CHANGE:
                    // Asks AudioManager for the current level, with 6 as the argument, and passes
                    // the result to the dialog.
                    mVoiceDialogManager.updateVoiceLevel(mAudioManager.getVoiceLevel(6));
                    break;
                case MSG_DIALOG_DISMISS:
                    mVoiceDialogManager.dismissDialog();
                    break;
            }
        }
    };
    /**
     * Press and hold to record: DOWN prepares the recorder, and UP or CANCEL either throws the
     * take away or uploads it.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean isTouched = true;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                Log.i("TAG", "onTouch: ");
                if (hasAudioPermission()) {
                    // If prepareAudio fails, no message is sent and isRecording stays false, so
                    // the release then takes the too-short branch.
                    if (mAudioManager.prepareAudio()) {
                        mStateHandler.sendEmptyMessage(MSG_AUDIO_PREPARED);
                    }
                } else {
                    requestAudioPermissions();
                    // Returning false leaves the DOWN unconsumed, so this gesture delivers no UP
                    // or CANCEL; the user must press again after granting.
                    isTouched = false;
                }

            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // Rejects takes that never started or ran under 0.8 s; e.g. a release after 5
                // ticks has mTime 0.5, so the take is cancelled and the dialog closes 1300 ms
                // later.
                if (!isRecording || mTime < 0.8f) {
                    mVoiceDialogManager.tooShort();
                    mAudioManager.cancel();
                    mStateHandler.sendEmptyMessageDelayed(MSG_DIALOG_DISMISS, 1300);//延迟消失
                } else {
                    mVoiceDialogManager.dismissDialog();
                    mAudioManager.release();

                    Logger.getLogger().d("播放时长：" + mTime + " 文件路径：" + mAudioManager.getCurrentFilePath());
                    //录音完成后开始上传语音文件
                    VoiceEntity voiceEntity = new VoiceEntity();
                    // The cast truncates, so 2.7 s is stored as 2; this branch needs mTime of at
                    // least 0.8, so 0.8 to 0.99 s would cast to 0 and is stored as 1.
                    voiceEntity.setLength((int) mTime <= 0 ? 1 : (int) mTime);
                    //设置本地路径
                    voiceEntity.setLocalAddress(mAudioManager.getCurrentFilePath());
                    // The upload runs asynchronously; the footer turns into the play control only
                    // in onSuccess.
                    uploadFile(voiceEntity);
                }
                //恢复标志变量
                reset();
            }

            return isTouched;
        }
    };

    /**
     * Shared by the done button and the footer's play and delete views, told apart by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.correct_done:
                    finishWithResult();
                    break;
                // Plays from the attachment's _wjid, which after an upload holds the file id the
                // server returned, and animates iv_voice while it plays.
                case R.id.rl_play_voice_root:
                    //开始播放音频
                    if (pyfjlistSubAudio != null)
                        AudioPlayManager.getInstance()
                                .setDataSource(pyfjlistSubAudio.get_wjid())
                                .into(iv_voice)
                                .start();
                    else
                        Logger.getLogger().d("--->播放语音失败，pyfjlistSubAudio为空");
                    break;
                // Clears only local state and shows the record area again; a later
                // finishWithResult then returns a null voiceObj.
                case R.id.iv_play_voice_delete:
                    //删除播放语音按钮
                    rl_PlayVoiceRoot.setVisibility(View.GONE);
                    ll_VoiceMailRoot.setVisibility(View.VISIBLE);
                    pyfjlistSubAudio = null;
                    break;

            }
        }
    };

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_correct;
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        return super.initArgs(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rlvResult = (RecyclerView) findViewById(R.id.rlv_result);
        tv_Name = (TextView) findViewById(R.id.tv_correct_result_name);
        tv_TotalScore = (TextView) findViewById(R.id.tv_correct_result_total_score);
        TextView tv_Done = (TextView) findViewById(R.id.correct_done);
        tv_Done.setOnClickListener(clickListener);

        mVoiceDialogManager = new VoiceDialogManager(this);
        mAudioManager = AudioManager.getInstance();
        rlvResult.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rlvResult.setItemAnimator(new DefaultItemAnimator());
        // Falls back to 0 questions and a maximum total of 100 when the extras are absent.
        int testQuestionCount = getIntent().getIntExtra("testQuestionCount", 0);
        final float maxScore = getIntent().getFloatExtra("maxScore", 100);
        // Unchecked casts: the caller must pass Serializable lists of these element types under
        // these keys.
        List<CorrectedScoreBean> scoreList = (List<CorrectedScoreBean>) getIntent().getSerializableExtra("scoreList");
        ArrayList<Wjzydafj_sub> wjzydafjSubList = (ArrayList<Wjzydafj_sub>) getIntent().getSerializableExtra("wjzydafjSubList");
        questionAnswerWays = getIntent().getStringExtra("questionAnswerWays");
        correctResultAdapter = new CorrectResultAdapter(this
                , testQuestionCount
                , questionAnswerWays
                , scoreList
                , wjzydafjSubList
                , new CorrectResultAdapter.OnEditListener() {

            // Rows with uploaded answers are checked against the total. E.g. maxScore 100 with the
            // other rows summing to 95: entering 10 gives 105, so a toast shows "总分不能大于100" and
            // the field is cleared.
            @Override
            public void onEditComplete(CorrectResultAdapter.UploadAnswerViewHolder holder) {
                float totalScore = calTotalScore(correctResultAdapter.getCorrectedScoreBeanList());
                if (holder != null && totalScore > maxScore) {
                    AFNotify.Toast(CorrectActivity.this, String.format("总分不能大于%s", scoreText(maxScore)), Toast.LENGTH_SHORT);
                    holder.et_Score.setText("");
                }
            }

            @Override
            public void onEditComplete(CorrectResultAdapter.InputAnswerViewHolder holder, CorrectedScoreBean correctResultBean) {
                // Refreshes the shown total first; the returned value is not needed because this
                // row is checked against its own limit.
                calTotalScore(correctResultAdapter.getCorrectedScoreBeanList());

                if (holder != null && !TextUtils.isEmpty(correctResultBean.get_df())) {
                    float inputScore;
                    float questionScore;
                    // If either the entered score or the question's score is not a number, the
                    // check is skipped.
                    try {
                        inputScore = Float.parseFloat(correctResultBean.get_df());
                        questionScore = Float.parseFloat(correctResultBean.getQuestionScore());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        return;
                    }
                    // E.g. a 5-point question with 6 entered is rejected and the field is cleared.
                    if (inputScore > questionScore) {
                        AFNotify.Toast(CorrectActivity.this, "输入的分数不能大于当前试题的分数", Toast.LENGTH_SHORT);
                        holder.et_Score.setText("");
                    }
                }

            }

        });
        // The first total is shown only when a list was passed, since calTotalScore walks the list
        // directly.
        if (scoreList != null) {
            calTotalScore(scoreList);
        }
        HeaderAndFooterWrapper correctWrapper = new HeaderAndFooterWrapper(correctResultAdapter);
        // Must run before the audioObj block below, because initFooterView assigns tv_VoiceLength,
        // rl_PlayVoiceRoot and ll_VoiceMailRoot.
        correctWrapper.addFootView(initFooterView());
        rlvResult.setAdapter(correctWrapper);

        pyfjlistSubAudio = (Pyfjlist_sub) getIntent().getSerializableExtra("audioObj");
        // The earlier attachment switches the footer to play mode only when both its duration and
        // file id are non-empty; otherwise the record area stays visible, while pyfjlistSubAudio
        // still holds the passed object and is returned on done.
        if (pyfjlistSubAudio != null && !TextUtils.isEmpty(pyfjlistSubAudio.get_zsc()) && !TextUtils.isEmpty(pyfjlistSubAudio.get_wjid())) {
            // Shows the duration followed by two apostrophes, e.g. "12''".
            tv_VoiceLength.setText(pyfjlistSubAudio.get_zsc() + "''");
            rl_PlayVoiceRoot.setVisibility(View.VISIBLE);
            ll_VoiceMailRoot.setVisibility(View.GONE);
        }
        tv_Name.setText(String.format("%s的作业", getIntent().getStringExtra("xsName")));
    }

    /**
     * Inflates the footer and binds its views and listeners; the play and delete views share
     * clickListener, and the record area gets the touch listener.
     */
    private View initFooterView() {
        View footerView = LayoutInflater.from(this).inflate(R.layout.header_correct_score, null);
        tv_VoiceLength = (TextView) footerView.findViewById(R.id.tv_play_voice_length);
        iv_voice = (ImageView) footerView.findViewById(R.id.iv_voice);
        iv_DeleteVoice = (ImageView) footerView.findViewById(R.id.iv_play_voice_delete);
        ll_VoiceMailRoot = (LinearLayout) footerView.findViewById(R.id.ll_voice_mail_root);
        rl_PlayVoiceRoot = (RelativeLayout) footerView.findViewById(R.id.rl_play_voice_root);
        iv_DeleteVoice.setOnClickListener(clickListener);
        ll_VoiceMailRoot.setOnTouchListener(onTouchListener);
        rl_PlayVoiceRoot.setOnClickListener(clickListener);
        // Inflating with a null parent drops the root's XML layout parameters, so full width is
        // set here for the list.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footerView.setLayoutParams(layoutParams);
        return footerView;
    }

    /**
     * 计算总分并显示在界面上
     * 在批改结果适配器的onEditComplete方法中调用
     *
     * @return 总分
     */
    private float calTotalScore(List<CorrectedScoreBean> list) {
        // Sums the parsed _df values; one that fails to parse, such as an empty string, adds 0.
        // E.g. "8", "" and "7.5" give 15.5, shown as "15.5分", while "8" and "2" give 10.0, shown
        // as "10分".
        float totalScore = 0;
        CorrectedScoreBean wjzydfSub = null;
        for (int i = 0; i < list.size(); i++) {
            wjzydfSub = list.get(i);
            float score = 0;
            try {
                score = Float.parseFloat(wjzydfSub.get_df());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            totalScore += score;
        }
        tv_TotalScore.setText(String.format("%s分", scoreText(totalScore)));
        return totalScore;
    }

    /**
     * A score as text, a whole number without its ".0": 85.0 gives "85", 10.05 stays "10.05".
     */
    private static String scoreText(float score) {
        String text = String.valueOf(score);
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }

    /**
     * 请求权限
     */
    protected void requestAudioPermissions() {
        // requestEach reports the result for RECORD_AUDIO; on denial a permission dialog is shown.
        // Recording itself still needs a new press once it is granted.
        RxPermissions.getInstance(this).requestEach(Manifest.permission.RECORD_AUDIO).subscribe(new Action1<Permission>() {
            @Override
            public void call(Permission permission) {
                if (!permission.granted) {
                    PermissionDialogUtil.showPermissionDialog(CorrectActivity.this, Manifest.permission.RECORD_AUDIO);
                }
            }
        });
    }

    /**
     * 判断是否有录音权限
     */
    protected boolean hasAudioPermission() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 上传文件到服务器
     */
    private void uploadFile(final VoiceEntity voiceEntity) {
        Logger.getLogger().d("开始上传图片, 路径：" + voiceEntity.getLocalAddress());
        String uploadPath = MyUtil.getUploadFileServerAddress();
        // The duration string is fixed before the upload so the callback labels and stores the
        // length of this take.
        final String zsc = "" + voiceEntity.getLength();

        TyUploadManager.getInstance().uploadFile(uploadPath, voiceEntity.getLocalAddress(), new AFCallback<UploadResultEntity>() {

            @Override
            public void onStart(String s) {
                Logger.getLogger().d("开始上传文件");
            }

            @Override
            public void onProcess(int i) {
                Logger.getLogger().d("上传进度：" + i);
            }

            @Override
            public void onSuccess(UploadResultEntity uploadResultEntity) {
                // The footer changes only when the server reports success and returns at least one
                // file entry; otherwise the failure is logged and the record area stays.
                if (uploadResultEntity != null && uploadResultEntity.getSuccessFlg()) {
                    Logger.getLogger().d("上传成功");

                    if (uploadResultEntity.getMsgObj().size() > 0) {

                        rl_PlayVoiceRoot.setVisibility(View.VISIBLE);
                        ll_VoiceMailRoot.setVisibility(View.GONE);
                        tv_VoiceLength.setText(zsc + "''");
                        if (uploadResultEntity.getMsgObj().size() > 0) {

                            UploadResultEntity.MsgObj msgObj = (UploadResultEntity.MsgObj) uploadResultEntity.getMsgObj().get(0);

                            // The footer is already in play mode at this point, but
                            // pyfjlistSubAudio is replaced only when the first entry is not null.
                            if (msgObj != null) {
                                String filePath = msgObj.getFileId();
                                voiceEntity.setAddress(filePath);
                                //赋值
                                pyfjlistSubAudio = new Pyfjlist_sub();
                                pyfjlistSubAudio.set_wjid(filePath);
                                pyfjlistSubAudio.set_wjdx(String.valueOf(msgObj.getFileSize()));
                                pyfjlistSubAudio.set_wjlx("02");
                                pyfjlistSubAudio.set_wjgs(msgObj.getFileExtName());
                                pyfjlistSubAudio.set_zsc(zsc);
                            }


                        }
                    }
                } else {
                    Logger.getLogger().e("上传文件失败");
                }
            }

            // A failed upload is only logged; the footer stays in record mode and pyfjlistSubAudio
            // is left unchanged.
            @Override
            public void onFailed(String s) {
                Logger.getLogger().e("上传文件失败：" + s);
            }
        });
    }

    /**
     * 恢复标志位
     */
    private void reset() {
        // Clearing isRecording also ends the ticker thread's loop at its next check.
        isRecording = false;
        mTime = 0;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public boolean onSupportNavigateUp() {
        return super.onSupportNavigateUp();
    }

    /**
     * 返回批改结果并关闭页面
     */
    private void finishWithResult() {
        // The caller reads "scoreList" and "voiceObj"; voiceObj is null when no voice was attached
        // or it was deleted.
        Intent intent = new Intent();
        intent.putExtra("scoreList", (Serializable) correctResultAdapter.getCorrectedScoreBeanList());//分数
        intent.putExtra("voiceObj", pyfjlistSubAudio);//语音
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared player singleton, which this screen drove through iv_voice.
        AudioPlayManager.getInstance().onDestroy();
    }
}
