/*
 * Composes a homework assignment: a name, content, a chapter selection, an answer mode, per-type
 * question lists with scores, and image, voice and file attachments. findView creates the views
 * and adapters and wires their listeners, and then getIntentData reads the launch extras. Two
 * RxBus subscriptions close the screen after a successful publish event and append files chosen
 * from cloud storage. In answer mode "2" the total score is locked and recomputed from three
 * question adapters whenever a stepper, a question score or the choice score changes. Voice notes
 * are recorded while the voice row is held, timed by a background loop that posts to a Handler,
 * then uploaded and listed. getHomeworkDetail loads a stored homework into the same widgets, and
 * onDestroy releases the subscriptions, the upload proxy and shared audio and rich-text state.
 */
package cn.teltevex.melmetix.ui.assignment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.afframework.AFCallback;
import cn.teltevex.afframework.component.AttachmentGridView;
import cn.teltevex.afframework.component.attachmentgv.Attachment;
import cn.teltevex.afframework.component.richtext.RichTextManager;
import cn.teltevex.afframework.network.UploadResultEntity;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.aflibraries.utils.file.FileUtil;
import cn.teltevex.appsupport.TyUploadManager;
import cn.teltevex.appsupport.image.ImageCompressHelper;
import cn.teltevex.appsupport.image.OnCompressListener;
import cn.teltevex.appsupport.ui.RequestPermissionActivity;
import cn.teltevex.appsupport.ui.entity.Element;
import cn.teltevex.appsupport.ui.widget.AddSubView;
import cn.teltevex.appsupport.ui.widget.WheelSubView;
import cn.teltevex.appsupport.ui.widget.WheelViewComomPopupWindow;
import cn.teltevex.appsupport.util.AudioManager;
import cn.teltevex.appsupport.util.AudioPlayManager;
import cn.teltevex.appsupport.util.DateUtil;
import cn.teltevex.appsupport.util.MyUtil;
import cn.teltevex.appsupport.util.RxBus;
import cn.teltevex.appsupport.util.MelmeTixMsgCodeUtil;
import cn.teltevex.appsupport.util.TyUploadProxy;
import cn.teltevex.appsupport.util.UserManagerUtil;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.adapter.AttachmentFileAdapter;
import cn.teltevex.melmetix.ui.adapter.AttachmentVoiceAdapter;
import cn.teltevex.melmetix.ui.assignment.adapter.FillInBlanksQuestionAnswerMoreValueAdapter;
import cn.teltevex.melmetix.ui.assignment.adapter.ShortAnswerQuestionAdapter;
import cn.teltevex.melmetix.ui.assignment.adapter.SingleChoiceQuestionAdapter;
import cn.teltevex.melmetix.ui.assignment.entity.CloudFileEvent;
import cn.teltevex.melmetix.ui.assignment.entity.PublishHomeworkEvent;
import cn.teltevex.melmetix.ui.consultation.bean.VoiceEntity;
import cn.teltevex.melmetix.ui.weight.VoiceDialogManager;
import cn.teltevex.melmetix.util.AttachmentConvertUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

import melmetix.homework.api.GetHomeworkDetail;
import melmetix.homework.entity.Fjlist_sub;
import melmetix.homework.entity.Wjzystxxlist_sub;

/**
 * The protected views, adapters, IDs and flags are shared with subclasses. Permission checks, the
 * album and camera request codes and cameraPath come from RequestPermissionActivity.
 */
public class CreateHomeworkBaseActivity extends RequestPermissionActivity {

    /**
     * Matched in onActivityResult to read the chapter picker's result. It must differ from
     * REQUEST_CODE_ALBUM and REQUEST_CODE_CAMERA, because all three share one switch.
     */
    private final static int REQ_CHAPTER_DIRECTORY_CODE = 2001;//章节目录
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    //语音参数
    private VoiceDialogManager mVoiceDialogManager;
    /**
     * Shared AudioManager instance that prepares, cancels and releases the recording and supplies
     * its file path and voice level.
     */
    private AudioManager mAudioManager;
    /**
     * Read by the level thread and written on the UI thread, hence volatile. It is set true only
     * when the prepared message is handled and is cleared by reset().
     */
    private volatile boolean isRecording = false;// 是否正在录音
    /**
     * What-codes for mStateHandler; the handler only needs them to be distinct.
     */
    private final static int MSG_AUDIO_PREPARED = 0x110;
    private final static int MSG_VOICE_CHANGE = 0x111;
    private final static int MSG_DIALOG_DISMISS = 0x112;
    /**
     * Approximate seconds recorded. The level thread advances it in 0.1 steps, and the release
     * handler compares it with 0.8.
     */
    private volatile float mTime = 0;
    /**
     * The active level thread. A loop whose own thread no longer matches this field exits, so
     * starting a new thread retires any older one.
     */
    private volatile Thread mVoiceLevelThread;
    /**
     * Kept so onDestroy can unsubscribe them: the first listens for publish results, the second
     * for cloud file selections.
     */
    private Subscription rxSbscription; //订阅
    private Subscription rxSbscription2; //订阅

    protected TextView tvTitle, tvSave, tvPublish, tvAnswerMode,
            tvChapterName, tvClassGroupStudent;
    protected EditText etHomeworkName, etHomeworkContent,
            etTotalScore, etQuestionNum, etChoiceQuestionScore,etFileInBlanksQuestionScore;
    protected LinearLayout llAnswerModeLayout, llInputAnswerLayout, llQuestionNumLayout, llInputFillInBlanksAnswerLayout, llInputJieDaAnswerLayout,
    llChapterDirectoryLayout;
    /**
     * Attachment action rows: llVoiceLayout records while held, and the camera, photo and cloud
     * rows react to taps.
     */
    protected LinearLayout llVoiceLayout, llCameraLayout, llPhotoLayout, llCloudLayout;
    private AddSubView addSubView, addSubViewTiankong, addSubViewJieDa;
    private RecyclerView rvFileList, rvVoiceList, rvChoiceQuestionAnswer, rvFillInBlanksQuestionAnswer, rvJieDaQuestionAnswer;
    protected AttachmentFileAdapter attachmentFileAdapter;
    protected AttachmentVoiceAdapter attachmentVoiceAdapter;

    protected SingleChoiceQuestionAdapter singleChoiceQuestionAdapter;
    protected FillInBlanksQuestionAnswerMoreValueAdapter fillInBlanksQuestionAnswerAdapter;
    protected ShortAnswerQuestionAdapter shortAnswerQuestionAdapter;

    private WheelViewComomPopupWindow wheelViewComomPopupWindow;
    protected AttachmentGridView attachmentGridView;
    private TyUploadProxy tyUploadProxy;
    protected String userID;
    /**
     * These start empty, but getIntentData overwrites them with getStringExtra, which returns null
     * when an extra is absent.
     */
    protected String homeworkID = "", homeworkType = "";
    /**
     * Copied from homeworkID only when the launch Intent sets isShareHomework.
     */
    protected String primaryHomeworkID = "";//分享时会用
    /**
     * Filled either from the chapter picker's result or from a loaded homework detail.
     */
    protected String classId = "", chapterID = "", sectionID = "", lessonID = "", grade = "", book = "";
    protected boolean isPublish = false, isSave = false;
    /**
     * Stores the key of the chosen wheel entry, "1" or "2". The default "1" matches the per-type
     * answer sections being hidden at the end of findView.
     */
    protected String answerMode = "1";
    /**
     * Launch flags read in getIntentData; within this class they are only stored.
     */
    protected boolean isGetHomeworkDetail = false;
    protected boolean isModifyHomework = false;
    protected boolean isShareHomework = false;
    protected boolean isHidePublishButton = false;

    /**
     * findView runs first so the adapters exist before the cloud-file subscription can append to
     * attachmentFileAdapter. Audio permission is requested up front, because the voice touch
     * handler declines a press without it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_homework);
        findView();
        if(!hasAudioPermission()){
            requestAudioPermissions();
        }
        getIntentData();
        // A successful publish event finishes this screen; a failed one is ignored.
        rxSbscription = RxBus.getInstance().toObservable(PublishHomeworkEvent.class).subscribe(new Action1<PublishHomeworkEvent>() {
            @Override
            public void call(PublishHomeworkEvent publishHomeworkEvent) {
                if(publishHomeworkEvent.isSuccess()){
                    finish();
                }
            }
        });

        // Cloud files arrive as a CloudFileEvent, are converted by AttachmentConvertUtil and
        // appended to the file list. An unsuccessful event adds nothing.
        rxSbscription2 = RxBus.getInstance().toObservable(CloudFileEvent.class).subscribe(new Action1<CloudFileEvent>() {
            @Override
            public void call(CloudFileEvent cloudFileEvent) {
                if(cloudFileEvent.getSuccess()){
                    attachmentFileAdapter.add(AttachmentConvertUtil.getHomeworkFileList(cloudFileEvent.getList()));
                }
            }
        });

    }

    /**
     * desc:获取参数
     */
    private void getIntentData() {
        // Boolean flags default to false when their extra is missing. In share mode the incoming
        // homeworkID is also kept in primaryHomeworkID as a separate copy.
        userID = UserManagerUtil.getloginID();
        homeworkID = getIntent().getStringExtra("homeworkID");
        homeworkType = getIntent().getStringExtra("homeworkType");
        isGetHomeworkDetail = getIntent().getBooleanExtra("isGetHomeworkDetail", false);
        isModifyHomework = getIntent().getBooleanExtra("isModifyHomework", false);
        isHidePublishButton = getIntent().getBooleanExtra("isHidePublishButton",false);
        isShareHomework = getIntent().getBooleanExtra("isShareHomework",false);
        if(isShareHomework){
            primaryHomeworkID = homeworkID;
        }

    }

    /**
     * desc: 初始化View
     */
    private void findView() {
        //标题工具栏
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Installs the toolbar as the action bar with an up arrow and no built-in title; tvTitle
        // carries the title text instead.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvSave = (TextView) findViewById(R.id.tvSave);
        tvPublish = (TextView) findViewById(R.id.tvPublish);
        etHomeworkName = (EditText) findViewById(R.id.etHomeworkName);
        // A new homework gets a default name: a fixed prefix plus the current time from DateUtil.
        etHomeworkName.setText("数学作业"+ DateUtil.getStringTime());
        etHomeworkContent = (EditText) findViewById(R.id.etHomeworkContent);
        tvChapterName = (TextView) findViewById(R.id.tvChapterName);
        llChapterDirectoryLayout = (LinearLayout) findViewById(R.id.llChapterDirectoryLayout);//章节挑选
        etTotalScore = (EditText) findViewById(R.id.etTotalScore);
        llQuestionNumLayout = (LinearLayout) findViewById(R.id.llQuestionNumLayout);
        etQuestionNum = (EditText) findViewById(R.id.etQuestionNum);
        llAnswerModeLayout = (LinearLayout) findViewById(R.id.llAnswerModeLayout);//答案模式选择
        tvAnswerMode = (TextView) findViewById(R.id.tvAnswerMode);
        addSubView = (AddSubView) findViewById(R.id.addSubView);
        llInputAnswerLayout = (LinearLayout) findViewById(R.id.llInputAnswerLayout);//选择题布局
        etChoiceQuestionScore = (EditText) findViewById(R.id.etChoiceQuestionScore);
        rvChoiceQuestionAnswer = (RecyclerView) findViewById(R.id.rvChoiceQuestionAnswer);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        rvChoiceQuestionAnswer.setLayoutManager(linearLayoutManager2);
        singleChoiceQuestionAdapter = new SingleChoiceQuestionAdapter(this);
        rvChoiceQuestionAnswer.setAdapter(singleChoiceQuestionAdapter);

        llInputFillInBlanksAnswerLayout = (LinearLayout) findViewById(R.id.llInputFillInBlanksAnswerLayout);
        addSubViewTiankong =  (AddSubView) findViewById(R.id.addSubViewTiankong);
        rvFillInBlanksQuestionAnswer = (RecyclerView) findViewById(R.id.rvFillInBlanksQuestionAnswer);
        LinearLayoutManager linearLayoutManager4 = new LinearLayoutManager(this);
        rvFillInBlanksQuestionAnswer.setLayoutManager(linearLayoutManager4);
        // The fill-in adapter's callback recomputes the total as stepper count × choice score +
        // short-answer score + fill-in score. For example, 5 choice questions at 2 points with 10
        // short-answer points and 6 fill-in points give 26. An empty choice score counts the
        // choice part as 0.
        fillInBlanksQuestionAnswerAdapter =  new  FillInBlanksQuestionAnswerMoreValueAdapter(this, new FillInBlanksQuestionAnswerMoreValueAdapter.CallBack() {
            @Override
            public void update() {
                String score = etChoiceQuestionScore.getText().toString().trim();
                int quShortQuestionAnswerScore =   shortAnswerQuestionAdapter.getScore();
                int  quFillInBlanksAnswerScore = fillInBlanksQuestionAnswerAdapter.getScore();
                int total = 0;
                if (!TextUtils.isEmpty(score)) {
                    int  quSingeChoiceAnswerScore = addSubView.getNumber()*Integer.parseInt(score);
                   total = quSingeChoiceAnswerScore + quShortQuestionAnswerScore + quFillInBlanksAnswerScore;
                    etTotalScore.setText(String.valueOf(total));
                }else{
                    total =  quShortQuestionAnswerScore + quFillInBlanksAnswerScore;
                    etTotalScore.setText(String.valueOf(total));
                }
            }
        },getSupportFragmentManager());
        rvFillInBlanksQuestionAnswer.setAdapter(fillInBlanksQuestionAnswerAdapter);


        addSubViewJieDa =  (AddSubView) findViewById(R.id.addSubViewJieDa);
        rvJieDaQuestionAnswer = (RecyclerView) findViewById(R.id.rvJieDaQuestionAnswer);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this);
        rvJieDaQuestionAnswer.setLayoutManager(linearLayoutManager3);
        // Uses the same total formula as the fill-in callback. The formula is repeated in each
        // stepper listener and in the choice-score watcher, so a change to the scoring rule has to
        // be made in every copy.
        shortAnswerQuestionAdapter = new ShortAnswerQuestionAdapter(this, new ShortAnswerQuestionAdapter.CallBack() {
            @Override
            public void update() {
                String score = etChoiceQuestionScore.getText().toString().trim();
                int quShortQuestionAnswerScore =   shortAnswerQuestionAdapter.getScore();
                int  quFillInBlanksAnswerScore = fillInBlanksQuestionAnswerAdapter.getScore();
                int total = 0;
                if (!TextUtils.isEmpty(score)) {
                    int  quSingeChoiceAnswerScore = addSubView.getNumber()*Integer.parseInt(score);
                    total = quSingeChoiceAnswerScore + quShortQuestionAnswerScore+ quFillInBlanksAnswerScore;
                    etTotalScore.setText(String.valueOf(total));
                }else{
                    total =   quShortQuestionAnswerScore + quFillInBlanksAnswerScore;
                    etTotalScore.setText(String.valueOf(total));
                }
            }
        });
        rvJieDaQuestionAnswer.setAdapter(shortAnswerQuestionAdapter);
        llInputJieDaAnswerLayout = (LinearLayout) findViewById(R.id.llInputJieDaAnswerLayout);

            //录音列表
        rvVoiceList = (RecyclerView) findViewById(R.id.rvVoiceList);
        // Voice clips are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);
        rvVoiceList.setLayoutManager(gridLayoutManager);
        attachmentVoiceAdapter = new AttachmentVoiceAdapter();
        rvVoiceList.setAdapter(attachmentVoiceAdapter);
        //附件列表
        rvFileList = (RecyclerView) findViewById(R.id.rvFileList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvFileList.setLayoutManager(layoutManager);
        attachmentFileAdapter = new AttachmentFileAdapter(this);
        rvFileList.setAdapter(attachmentFileAdapter);
        //图片列表

        attachmentGridView = (AttachmentGridView) findViewById(R.id.attachmentGridView);
        // Reuses the grid's own layout manager and sets three columns. The cast relies on the grid
        // being built with a GridLayoutManager.
        GridLayoutManager gridLayoutManager2 = (GridLayoutManager) attachmentGridView.getRecyclerView().getLayoutManager();
        gridLayoutManager2.setSpanCount(3);
        // The proxy handles image uploads to the upload server address and is detached again in
        // onDestroy.
        tyUploadProxy = new TyUploadProxy();
        attachmentGridView.setUploadProxy(tyUploadProxy);
        attachmentGridView.setUploadServicePath(MyUtil.getUploadFileServerAddress(), false);
        // The grid's own add icon is hidden, but onAddClick still enforces the 9-image cap when it
        // fires.
        attachmentGridView.setIsShowAddIcon(false);
        attachmentGridView.setOnCustomListener(new AttachmentGridView.OnCustomListener() {
            @Override
            public void onAddClick() {
                List<Attachment> list = attachmentGridView.getAllAttachments();
                // Fewer than 9 images lets the storage permission request go ahead. A null list is
                // treated like a full one and shows the limit message.
                if(list != null && list.size() < 9){
                    requestStoragePermission();
                }else{
                    Toast.makeText(CreateHomeworkBaseActivity.this,"最多添加9张图片",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onDelete(Attachment attachment) {
            }
        });

        llVoiceLayout = (LinearLayout) findViewById(R.id.llVoiceLayout);
        llCameraLayout = (LinearLayout) findViewById(R.id.llCameraLayout);
        llPhotoLayout = (LinearLayout) findViewById(R.id.llPhotoLayout);
        llCloudLayout = (LinearLayout) findViewById(R.id.llCloudLayout);

        // The dialog manager shows the recording, voice-level and too-short states during a voice
        // hold.
        mVoiceDialogManager = new VoiceDialogManager(CreateHomeworkBaseActivity.this);
        mAudioManager = AudioManager.getInstance();

        llChapterDirectoryLayout.setOnClickListener(onClickListener);
        llAnswerModeLayout.setOnClickListener(onClickListener);
        llVoiceLayout.setOnTouchListener(onTouchListener);
        llCameraLayout.setOnClickListener(onClickListener);
        llPhotoLayout.setOnClickListener(onClickListener);
        llCloudLayout.setOnClickListener(onClickListener);
        etHomeworkName.addTextChangedListener(mTextWatcher);

        // When the stepper value exceeds the adapter's row count the adapter grows; otherwise it
        // shrinks, and the adapter decides which rows from value. The total is then recomputed. A
        // non-empty choice score is copied into every choice question with set_fz so that new rows
        // share it, while an empty score leaves existing values untouched.
        addSubView.setOnChangeValueListener(new AddSubView.OnChangeValueListener() {
            @Override
            public void onChangeValue(int value, int position) {
                if(value > singleChoiceQuestionAdapter.getItemCount()){
                    singleChoiceQuestionAdapter.add(value);
                }else{
                    singleChoiceQuestionAdapter.delete(value);
                }

                String score = etChoiceQuestionScore.getText().toString().trim();
                int quShortQuestionAnswerScore =   shortAnswerQuestionAdapter.getScore();
                int  quFillInBlanksAnswerScore = fillInBlanksQuestionAnswerAdapter.getScore();
                int  total = 0;
                if (!TextUtils.isEmpty(score)) {
                    int quSingeChoiceAnswerScore = addSubView.getNumber()*Integer.parseInt(score);
                    total = quSingeChoiceAnswerScore + quShortQuestionAnswerScore + quFillInBlanksAnswerScore;
                    etTotalScore.setText(String.valueOf(total));
                    List<Wjzystxxlist_sub> wjstxxlistSubList = singleChoiceQuestionAdapter.getList();
                    if(wjstxxlistSubList!= null && wjstxxlistSubList.size()> 0){
                        for(Wjzystxxlist_sub question: wjstxxlistSubList){
                            question.set_fz(score);
                        }
                    }
                }else{
                    total =  quShortQuestionAnswerScore + quFillInBlanksAnswerScore;
                    etTotalScore.setText(String.valueOf(total));
                }


            }
        });

        // Applies the same grow-or-shrink step to the fill-in adapter, then recomputes the total.
        // The fill-in part comes from the adapter's own getScore.
        addSubViewTiankong.setOnChangeValueListener(new AddSubView.OnChangeValueListener() {
            @Override
            public void onChangeValue(int value, int position) {
                if(value > fillInBlanksQuestionAnswerAdapter.getItemCount()){
                    fillInBlanksQuestionAnswerAdapter.add(value);
                }else{
                    fillInBlanksQuestionAnswerAdapter.delete(value);
                }
                String score = etChoiceQuestionScore.getText().toString().trim();
                int quShortQuestionAnswerScore =   shortAnswerQuestionAdapter.getScore();
                int  quFillInBlanksAnswerScore = fillInBlanksQuestionAnswerAdapter.getScore();
                int  total = 0;
                if (!TextUtils.isEmpty(score)) {
                    int  quSingeChoiceAnswerScore = addSubView.getNumber()*Integer.parseInt(score);
                    total = quSingeChoiceAnswerScore + quShortQuestionAnswerScore + quFillInBlanksAnswerScore;
                    etTotalScore.setText(String.valueOf(total));
                }else{
                    total =   quShortQuestionAnswerScore + quFillInBlanksAnswerScore;
                    etTotalScore.setText(String.valueOf(total));
                }
            }
        });

        // Applies the same grow-or-shrink step to the short-answer adapter, followed by the shared
        // total formula.
        addSubViewJieDa.setOnChangeValueListener(new AddSubView.OnChangeValueListener() {
            @Override
            public void onChangeValue(int value, int position) {
                if(value > shortAnswerQuestionAdapter.getItemCount()){
                    shortAnswerQuestionAdapter.add(value);
                }else{
                    shortAnswerQuestionAdapter.delete(value);
                }
                String score = etChoiceQuestionScore.getText().toString().trim();
                int quShortQuestionAnswerScore =   shortAnswerQuestionAdapter.getScore();
                int  quFillInBlanksAnswerScore = fillInBlanksQuestionAnswerAdapter.getScore();
                int  total = 0;
                if (!TextUtils.isEmpty(score)) {
                    int  quSingeChoiceAnswerScore = addSubView.getNumber()*Integer.parseInt(score);
                    total = quSingeChoiceAnswerScore + quShortQuestionAnswerScore + quFillInBlanksAnswerScore;
                    etTotalScore.setText(String.valueOf(total));
                }else{
                    total =  quShortQuestionAnswerScore + quFillInBlanksAnswerScore;
                    etTotalScore.setText(String.valueOf(total));
                }
            }
        });


        // The two entries of the answer mode wheel. The key is what answerMode stores and what
        // setSelectNum receives; the name is what tvAnswerMode shows.
        List<WheelSubView.WheelObj> dataList_left = new ArrayList<>();
        WheelSubView.WheelObj wheelObj1 = new WheelSubView.WheelObj();
        wheelObj1.setKeyValue_classId("1");
        wheelObj1.setKeyName("上传答案");
        WheelSubView.WheelObj wheelObj2 = new WheelSubView.WheelObj();
        wheelObj2.setKeyValue_classId("2");
        wheelObj2.setKeyName("输入答案");
        dataList_left.add(wheelObj1);
        dataList_left.add(wheelObj2);

        wheelViewComomPopupWindow = new WheelViewComomPopupWindow(CreateHomeworkBaseActivity.this, dataList_left);
        wheelViewComomPopupWindow.setCallBack(new WheelViewComomPopupWindow.CallBack() {
            @Override
            public void click(WheelSubView.WheelObj wheelobj) {
                // A null entry or an empty key changes nothing. Mode "2" shows the three per-type
                // answer sections, hides the free question count and disables the total so it only
                // holds the computed sum. Any other key reverses all four.
                if (wheelobj != null && !TextUtils.isEmpty(wheelobj.getKeyValue_classId())) {
                    answerMode = wheelobj.getKeyValue_classId();
                    tvAnswerMode.setText(wheelobj.getKeyName());
                    if (answerMode.equals("2")) {
                        llInputAnswerLayout.setVisibility(View.VISIBLE);
                        llInputJieDaAnswerLayout.setVisibility(View.VISIBLE);
                        llInputFillInBlanksAnswerLayout.setVisibility(View.VISIBLE);
                        llQuestionNumLayout.setVisibility(View.GONE);
                        etTotalScore.setEnabled(false);
                    }else{
                        llInputAnswerLayout.setVisibility(View.GONE);
                        llInputJieDaAnswerLayout.setVisibility(View.GONE);
                        llInputFillInBlanksAnswerLayout.setVisibility(View.GONE);
                        llQuestionNumLayout.setVisibility(View.VISIBLE);
                        etTotalScore.setEnabled(true);
                    }
                }

            }
        });

        // Only afterTextChanged acts; it keeps the total and the per-question choice scores in
        // step with this field.
        etChoiceQuestionScore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // As in the other callbacks, clearing this field drops the choice part from the
                // total.
                if (!TextUtils.isEmpty(s.toString())) {
                    // Integer.parseInt reads the whole field. For example, text "3" with the
                    // stepper at 4 gives 12 choice points before the other two parts are added.
                    int  quSingeChoiceAnswerScore = addSubView.getNumber()*Integer.parseInt(s.toString());
                    int quShortQuestionAnswerScore = shortAnswerQuestionAdapter.getScore();
                    int  quFillInBlanksAnswerScore = fillInBlanksQuestionAnswerAdapter.getScore();
                    int total = quSingeChoiceAnswerScore+quShortQuestionAnswerScore + quFillInBlanksAnswerScore;
                    etTotalScore.setText(String.valueOf(total));
                    List<Wjzystxxlist_sub> wjstxxlistSubList = singleChoiceQuestionAdapter.getList();
                    if(wjstxxlistSubList!= null && wjstxxlistSubList.size()> 0){
                        for(Wjzystxxlist_sub question: wjstxxlistSubList){
                            question.set_fz(s.toString());
                        }
                    }
                }else{
                    etTotalScore.setText(String.valueOf(shortAnswerQuestionAdapter.getScore() + fillInBlanksQuestionAnswerAdapter.getScore()));
                    // Empties set_fz on each choice question so no question keeps a stale score;
                    // here only a non-null list is required.
                    List<Wjzystxxlist_sub> wjstxxlistSubList = singleChoiceQuestionAdapter.getList();
                    if(wjstxxlistSubList!= null){
                        for(Wjzystxxlist_sub question: wjstxxlistSubList){
                            question.set_fz("");
                        }
                    }
                }

            }
        });
        // All three per-type sections start hidden, matching the default answerMode "1".
        llInputAnswerLayout.setVisibility(View.GONE);
        llInputFillInBlanksAnswerLayout.setVisibility(View.GONE);
        llInputJieDaAnswerLayout.setVisibility(View.GONE);
    }

    /**
     * Caps the homework name at 128 units as counted by calculateLength. The watcher removes
     * itself before editing, because delete and setText would otherwise call afterTextChanged
     * again, and it is added back at the end.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = etHomeworkName.getSelectionStart();
            editEnd = etHomeworkName.getSelectionEnd();
            etHomeworkName.removeTextChangedListener(mTextWatcher);
            // Each pass deletes from one character before the selection start to the selection
            // end, then moves both ends back by one. Trimming therefore happens at the cursor
            // rather than at the end of the text.
            while (calculateLength(s.toString()) > 128L) {
                s.delete(editStart - 1, editEnd);
                editStart--;
                editEnd--;
            }
            etHomeworkName.setText(s);
            etHomeworkName.setSelection(editStart);
            etHomeworkName.addTextChangedListener(mTextWatcher);
        }
    };

    /**
     * desc：计算字符长度
     */
    private long calculateLength(CharSequence c) {
        // Characters with codes 1 to 126 count 0.5 and every other character counts 1, and
        // Math.round rounds the sum half up. For example, "ab" plus one CJK character gives 0.5 +
        // 0.5 + 1 = 2, and "abc" gives 1.5, which rounds to 2. The 128 cap therefore allows 256
        // ASCII characters or 128 wider ones.
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }

    /**
     * Routes clicks by view ID to the chapter picker (for a result), the answer mode wheel, the
     * camera, the album or the cloud file picker. Image actions stop at 9 grid items and cloud
     * selection at 10 files; a null list also counts as full.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.llChapterDirectoryLayout) {
                Intent intent = new Intent(CreateHomeworkBaseActivity.this, HomeworkChapterDirectoryActivity.class);
                startActivityForResult(intent, REQ_CHAPTER_DIRECTORY_CODE);
            }else if (id == R.id.llAnswerModeLayout) {
                wheelViewComomPopupWindow.setSelectNum(answerMode);
                // Inflates a fresh, detached copy of the activity layout only to give show() a
                // view.
                View rootview = LayoutInflater.from(CreateHomeworkBaseActivity.this).inflate(R.layout.activity_create_homework, null);
                wheelViewComomPopupWindow.show(rootview);
            }else if(view.getId() == R.id.llCameraLayout){
                List<Attachment> attachmentList =  attachmentGridView.getAllAttachments();
                if(attachmentList != null &&  attachmentList.size() < 9) {
                    requestCameraPermission();
                }else{
                    Toast.makeText(CreateHomeworkBaseActivity.this, "最多添加9张图片", Toast.LENGTH_SHORT).show();
                }

            }else if(view.getId() == R.id.llPhotoLayout){
                List<Attachment> attachmentList =  attachmentGridView.getAllAttachments();
                if(attachmentList != null &&  attachmentList.size() < 9) {
                    requestStoragePermission();
                }else{
                    Toast.makeText(CreateHomeworkBaseActivity.this, "最多可以添加9张图片", Toast.LENGTH_SHORT).show();
                }

            }else if(view.getId() == R.id.llCloudLayout){
                List<Fjlist_sub> fileEntityList =  attachmentFileAdapter.getFileEntityList();
                if(fileEntityList != null &&  fileEntityList.size() < 10) {
                    Intent intent = new Intent(CreateHomeworkBaseActivity.this, CloudFileSelectActivity.class);
                    // The picker receives the current file count and the cap of 10. Its choice
                    // comes back as a CloudFileEvent handled in onCreate, because this call uses
                    // startActivity rather than a result request.
                    intent.putExtra("selectFileCount", fileEntityList.size());
                    intent.putExtra("selectFileTotalCount", 10);
                    startActivity(intent);
                }else{
                    Toast.makeText(CreateHomeworkBaseActivity.this, "最多可以添加10个附件", Toast.LENGTH_SHORT).show();
                }
            }

        }
    };


    /**
     * Created during construction on the UI thread, so messages posted from the level thread are
     * handled there and the dialog is touched only on that thread.
     */
    private Handler mStateHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Recording is marked active only after prepareAudio succeeded and this message
                // arrives. The new level thread then becomes the only loop that keeps running.
                case MSG_AUDIO_PREPARED:
                    mVoiceDialogManager.showRecordingDialog();
                    isRecording = true;
                    mVoiceLevelThread = new Thread(mGetVoiceLevelRunnable);
                    mVoiceLevelThread.start();
                    break;
                case MSG_VOICE_CHANGE:
                    mVoiceDialogManager.updateVoiceLevel(mAudioManager.getVoiceLevel(6));
                    break;
                // Sent with a delay after a too-short press, so the warning stays on screen for a
                // moment before it closes.
                case MSG_DIALOG_DISMISS:
                    mVoiceDialogManager.dismissDialog();
                    break;
                default:
                    break;

            }
        }
    };


    private Runnable mGetVoiceLevelRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs off the UI thread. Every 100 ms it adds 0.1 to mTime (approximate seconds
            // recorded) and asks the handler to redraw the level. It stops when reset()
            // clears isRecording or a newer loop replaces it.
            while (isRecording && Thread.currentThread() == mVoiceLevelThread) {
                try {
                    Thread.sleep(100);
                    // Checked again after sleeping, so a release during the sleep neither adds
                    // time nor posts another update.
                    if (!isRecording || Thread.currentThread() != mVoiceLevelThread) {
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
     * Handles press-and-hold recording. isTouched becomes false when a press is refused, either
     * because 6 voice clips are already listed or because audio permission is missing.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent)
        {
            // Stops ancestors from intercepting this gesture, so a scrolling parent cannot take
            // over the hold while recording.
            view.getParent().requestDisallowInterceptTouchEvent(true);
            boolean isTouched = true;
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                List<Fjlist_sub>  voiceEntityList = attachmentVoiceAdapter.getVoiceEntityList();
                if(voiceEntityList != null &&  voiceEntityList.size() < 6) {
                   if(hasAudioPermission()){
                        // If prepareAudio fails, nothing is posted and isRecording stays false, so
                        // the later release is handled as too short.
                        if (mAudioManager.prepareAudio()) {
                            mStateHandler.sendEmptyMessage(MSG_AUDIO_PREPARED);
                        }
                    }else{
                       isTouched = false;
                   }
                }else{
                    Toast.makeText(CreateHomeworkBaseActivity.this, "最多可以添加6个语音", Toast.LENGTH_SHORT).show();
                    isTouched = false;
                }
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL){
                // When nothing is recording or less than 0.8 s has been counted, the clip is
                // cancelled with a too-short warning, and the dialog is dismissed 1300 ms later.
                if (!isRecording || mTime < 0.8f) {
                    mVoiceDialogManager.tooShort();
                    mAudioManager.cancel();
                    mStateHandler.sendEmptyMessageDelayed(MSG_DIALOG_DISMISS, 1300);
                } else {
                    mVoiceDialogManager.dismissDialog();
                    mAudioManager.release();
                    Logger.getLogger().d("播放时长：" + mTime + " 文件路径：" + mAudioManager.getCurrentFilePath());
                    VoiceEntity voiceEntity = new VoiceEntity();
                    // Length is the whole seconds of mTime, raised to 1 when truncation gives 0.
                    // For example, 0.9 gives 1 and 3.4 gives 3.
                    voiceEntity.setLength((int) mTime <= 0 ? 1 : (int) mTime);
                    voiceEntity.setLocalAddress(mAudioManager.getCurrentFilePath());
                    uploadFile(voiceEntity);
                }
                // reset runs on every release, so the level thread exits and the next press starts
                // counting from zero.
                reset();
            }
            return isTouched;
        }
    };

    /**
     * desc: 跳转至选择发布班级界面
     */
    protected void startPublishToActivity(){
        // Passes the values of homeworkID and homeworkType as they are at the time of the call.
        Intent intent = new Intent(this,SelectPublishToActivity.class);
        intent.putExtra("homeworkID",homeworkID);
        intent.putExtra("homeworkType",homeworkType);
        startActivity(intent);
    }


    /**
     * Clearing isRecording ends the level loop at its next check, and mTime returns to 0 for the
     * next recording.
     */
    private void reset() {
        isRecording = false;
        mTime = 0;
    }


    /**
     * Only RESULT_OK is handled, so a cancelled picker or camera changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_CHAPTER_DIRECTORY_CODE:
                    if(data!=null){
                        // Each selected element sets the ID for its level: 0 for the chapter, 1
                        // for the section, 2 for the lesson. All names are joined with no
                        // separator, so levels 0 and 1 named A and B show AB. An ID whose level is
                        // missing from the selection keeps its previous value.
                        ArrayList<Element> selectedChapterDirectory = (ArrayList<Element>) data.getSerializableExtra("chapterDirectory");
                        grade = data.getStringExtra("grade");
                        book = data.getStringExtra("book");
                        if(selectedChapterDirectory!=null&&selectedChapterDirectory.size()>0){
                            String chapterName = "";
                            for(int i = 0;i<selectedChapterDirectory.size();i++){
                                Element element = selectedChapterDirectory.get(i);
                                if(element.getLevel() == 0){
                                    chapterID = element.getBusinessId();
                                }if(element.getLevel() == 1){
                                    sectionID = element.getBusinessId();
                                }
                                if(element.getLevel() == 2){
                                    lessonID = element.getBusinessId();
                                }

                                chapterName = chapterName + element.getContentText();
                            }
                            tvChapterName.setText(chapterName);

                        }
                    }
                    break;
                // The album request returns a content Uri, which is resolved to a file path before
                // compression.
                case REQUEST_CODE_ALBUM:
                    if (data != null && data.getData() != null) {
                        String imagePath = FileUtil.getFilePath(this, data.getData());
                        imageCompress(imagePath);
                    }
                    break;
                // The camera request carries no data, and the image is read from cameraPath instead.
                case REQUEST_CODE_CAMERA:
                    Logger.getLogger().d("拍照图片地址：" + cameraPath);
                    if (!TextUtils.isEmpty(cameraPath)) {
                        imageCompress(cameraPath);
                    }
                    break;
            }


        }

    }

    /**
     * Compressed output is written to the app's DCIM folder and added to the grid only on success.
     * A compression error shows a short message.
     */
    private void imageCompress(String imagePath) {
        // The builder chain starts work only at launch(). onStart does nothing, and onSuccess
        // receives the compressed file.
        ImageCompressHelper.with(this).load(imagePath).ignoreBy(100).setTargetDir(FileUtil.getPackageDCIMPath(this)).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                attachmentGridView.addAttachment(file.getAbsolutePath());
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(CreateHomeworkBaseActivity.this, "图片压缩失败", Toast.LENGTH_SHORT).show();
            }
        }).launch();
    }

    /**
     * 上传文件
     */
    private void uploadFile(final VoiceEntity voiceEntity) {
        // Uploads the recording and, on a successful result, appends a voice entry built from the
        // first returned file record. A failed upload or a false success flag is only logged and
        // adds nothing to the list.
        Logger.getLogger().d("开始上传图片, 路径：" + voiceEntity.getLocalAddress());
        final String uploadPath = MyUtil.getUploadFileServerAddress();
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
                if (uploadResultEntity != null && uploadResultEntity.getSuccessFlg()) {
                    Logger.getLogger().d("上传成功");
                    UploadResultEntity.MsgObj msgObj = uploadResultEntity.getMsgObj().get(0);
                    String filePath = msgObj.getFileId();
                    Fjlist_sub voiceAttachment = new Fjlist_sub();
                    // _sx takes the voice list size before the new entry is added, so with two
                    // clips already listed the new one gets "2".
                    voiceAttachment.set_sx(String.valueOf( attachmentVoiceAdapter.getItemCount()));
                    voiceAttachment.set_zsc(String.valueOf(voiceEntity.getLength()));
                    voiceAttachment.set_ljm(msgObj.getFileName());
                    voiceAttachment.set_wjdx(String.valueOf(msgObj.getFileSize()));
                    voiceAttachment.set_wjgs(msgObj.getFileExtName());
                    voiceAttachment.set_zyfj(filePath);
                    // _zyfjlx is derived from the extension only when one is returned; otherwise
                    // it stays unset.
                    if (msgObj.getFileExtName() != null) {
                        voiceAttachment.set_zyfjlx(AttachmentConvertUtil.getFileType(msgObj.getFileExtName()));
                    }
                    attachmentVoiceAdapter.add(voiceAttachment);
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
     * 获取作业详情
     */
    protected void getHomeworkDetail(String userID, String homeworkID, String homeworkType){
        // Only a reply whose get_isSuccess is the string "true" and whose data is non-null reaches
        // setHomeworkDetail. An error or any other reply shows a toast with text from
        // MelmeTixMsgCodeUtil.
        GetHomeworkDetail.InParam iParam = new   GetHomeworkDetail.InParam();
        iParam.set_loginid(userID);
        iParam.set_zyid(homeworkID);
        iParam.set_zylx(homeworkType);
        GetHomeworkDetail.execute(iParam, new GetHomeworkDetail.ResultListener() {
            @Override
            public void onError(String s) {
                String errorTip = MelmeTixMsgCodeUtil.getMsgDetail(CreateHomeworkBaseActivity.this, "");
                Toast.makeText(CreateHomeworkBaseActivity.this, errorTip, Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onSuccess( GetHomeworkDetail.OutParam outParam) {
                if (outParam != null && "true".equals(outParam.get_isSuccess()) && outParam.get_data() != null) {
                    setHomeworkDetail(outParam.get_data());
                } else {
                    String errorTip = MelmeTixMsgCodeUtil.getMsgDetail(CreateHomeworkBaseActivity.this, "");
                    Toast.makeText(CreateHomeworkBaseActivity.this, errorTip, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * desc: 设置作业
     */
    private void setHomeworkDetail( GetHomeworkDetail.Data homework){
        // Applies the wheel callback's visibility rules for the stored answer mode. In mode "2"
        // questions are split by get_stlx: "01" to the choice adapter, "02" to fill-in and "03" to
        // short answer. Other types are dropped, and each stepper is set to its list size.
        answerMode  = homework.get_zdfs();
        wheelViewComomPopupWindow.setSelectNum(answerMode);
        if(homework.get_zdfs().equals("2")){
            //输入答案
            llQuestionNumLayout.setVisibility(View.GONE);
            llInputAnswerLayout.setVisibility(View.VISIBLE);
            llInputFillInBlanksAnswerLayout.setVisibility(View.VISIBLE);
            llInputJieDaAnswerLayout.setVisibility(View.VISIBLE);
            etTotalScore.setEnabled(false);
            ArrayList<Wjzystxxlist_sub> singleChoiceQuestionList = new ArrayList<Wjzystxxlist_sub>();
            ArrayList<Wjzystxxlist_sub> fillInBlanksQuestionList = new ArrayList<Wjzystxxlist_sub>();
            ArrayList<Wjzystxxlist_sub>  shortAnswerQuestionList  = new ArrayList<Wjzystxxlist_sub>();
            if(homework.get_wjzystxxlist() !=null && homework.get_wjzystxxlist().size() >0){
                for(int i = 0;i< homework.get_wjzystxxlist().size();i++){
                    Wjzystxxlist_sub wjzystxxlist_sub = homework.get_wjzystxxlist().get(i);
                    if(wjzystxxlist_sub.get_stlx().equals("01")){
                        singleChoiceQuestionList.add(wjzystxxlist_sub);
                    }else if(wjzystxxlist_sub.get_stlx().equals("02")){
                        fillInBlanksQuestionList.add(wjzystxxlist_sub);
                    }else if(wjzystxxlist_sub.get_stlx().equals("03")){
                        shortAnswerQuestionList.add(wjzystxxlist_sub);
                    }
                }
            }
            if(singleChoiceQuestionList.size() > 0){
                singleChoiceQuestionAdapter.addQuestion(singleChoiceQuestionList);
                // The first choice question's score seeds the choice score field. Setting it fires
                // that field's watcher, which recomputes the total and writes the score into every
                // choice question.
                etChoiceQuestionScore.setText(singleChoiceQuestionList.get(0).get_fz());
                addSubView.setCurrentNumber(singleChoiceQuestionList.size());
            }

            if(fillInBlanksQuestionList.size() >0){
                fillInBlanksQuestionAnswerAdapter.addQuestion(fillInBlanksQuestionList);
                addSubViewTiankong.setCurrentNumber(fillInBlanksQuestionList.size());
            }

            if(shortAnswerQuestionList.size() >0){
                shortAnswerQuestionAdapter.addQuestion(shortAnswerQuestionList);
                addSubViewJieDa.setCurrentNumber(shortAnswerQuestionList.size());
            }
            tvAnswerMode.setText("输入答案");
        }else{
            // Other modes hide the per-type sections and show the question count; the total
            // field's enabled state is left as it is.
            llInputAnswerLayout.setVisibility(View.GONE);
            llInputFillInBlanksAnswerLayout.setVisibility(View.GONE);
            llInputJieDaAnswerLayout.setVisibility(View.GONE);
            llQuestionNumLayout.setVisibility(View.VISIBLE);
            tvAnswerMode.setText("上传答案");
        }
        etHomeworkName.setText(homework.get_zybt());
        etQuestionNum.setText(homework.get_stsl());
        etHomeworkContent.setText(homework.get_zynr());
        // Chapter, section and lesson are each taken only when their name is non-null. Their names
        // are joined with no separator, as in the picker result.
        if(homework.get_zjmlxx() != null){
            grade = homework.get_zjmlxx().get_nj();
            book = homework.get_zjmlxx().get_cb();
            String  chapterName = "";
            if(homework.get_zjmlxx().get_zmc() != null){
                chapterID =  homework.get_zjmlxx().get_zid();
                chapterName = chapterName + homework.get_zjmlxx().get_zmc();
            }
            if(homework.get_zjmlxx().get_jmc() != null){
                sectionID =  homework.get_zjmlxx().get_jid();
                chapterName = chapterName + homework.get_zjmlxx().get_jmc();

            }

            if(homework.get_zjmlxx().get_ksmc() != null){
                lessonID =  homework.get_zjmlxx().get_ksid();
                chapterName = chapterName + homework.get_zjmlxx().get_ksmc();
            }
            tvChapterName.setText(chapterName);
        }

        // Set after the question lists, so the stored total replaces any value the score watcher
        // wrote while the lists were loading.
        etTotalScore.setText(homework.get_zf());

        // AttachmentConvertUtil splits stored attachments into images for the grid and entries of
        // types "02" and "99" for the voice and file lists. The grid gets the download address
        // first so it can fetch stored images.
        if(homework.get_wjfjlist() !=null && homework.get_wjfjlist().size() >0 ){
            List<Attachment> attachmentImageList = AttachmentConvertUtil.getHomeworkImageList(homework.get_wjfjlist());
            List<Fjlist_sub> attachmentAudioList = AttachmentConvertUtil.getHomeworkAttachmentList(homework.get_wjfjlist(),"02");
            List<Fjlist_sub> attachmentFileList =  AttachmentConvertUtil.getHomeworkAttachmentList(homework.get_wjfjlist(),"99");
            if(attachmentImageList != null && attachmentImageList.size() >0){
                attachmentGridView.setDownloadAddress(MyUtil.getFileServerAddress());
                attachmentGridView.addAttachmentList(attachmentImageList);
            }
            if(attachmentAudioList != null && attachmentAudioList.size() > 0){
                attachmentVoiceAdapter.add(attachmentAudioList);
            }

            if(attachmentFileList != null && attachmentFileList.size() > 0){
                attachmentFileAdapter.add(attachmentFileList);
            }
        }


    }

    /**
     * Unsubscribes both bus listeners so later events no longer reach this finished screen,
     * detaches the upload proxy and releases shared audio playback. RichTextManager.clear is keyed
     * by the runtime class name, so a subclass clears its own entry.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(rxSbscription != null && !rxSbscription.isUnsubscribed()){
            rxSbscription.unsubscribe();
        }
        if(!rxSbscription2.isUnsubscribed()){
            rxSbscription2.unsubscribe();
        }

        if(attachmentGridView != null){
            attachmentGridView.setUploadProxy(null);
            tyUploadProxy = null;
        }
        AudioPlayManager.getInstance().onDestroy();
        //资源回收
        RichTextManager.clear(this.getClass().getName());

    }
}
