/*
 * Lets a teacher grade a student's paper homework one question at a time, then submit all the
 * results together. The question list is fetched once. Each question image is loaded into a sketch
 * view, where the teacher can draw, mark it right, half right or wrong with a score, and record a
 * voice note. Moving to another question writes the annotated image to a local file and caches the
 * result in correctedPaperMap. The cache is keyed by the question's content path and restored
 * through currentBean when that question is shown again. Pressing next on the last question
 * uploads every cached image, collects the results in pyjglistSubList, and submits that list once
 * the success count reaches the batch size.
 */
package cn.teltevex.melmetix.ui.homework;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.teltevex.afframework.AFCallback;
import cn.teltevex.afframework.component.notify.AFNotify;
import cn.teltevex.afframework.component.sketchimg.SketchImageView;
import cn.teltevex.afframework.component.widget.CustomTextView;
import cn.teltevex.afframework.config.ServerConfig;
import cn.teltevex.afframework.network.UploadResultEntity;
import cn.teltevex.afframework.permission.Permission;
import cn.teltevex.afframework.permission.PermissionDialogUtil;
import cn.teltevex.afframework.permission.RxPermissions;
import cn.teltevex.aflibraries.components.AFActivity;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.aflibraries.utils.file.FileUtil;
import cn.teltevex.appsupport.TyUploadManager;
import cn.teltevex.appsupport.util.AudioManager;
import cn.teltevex.appsupport.util.AudioPlayManager;
import cn.teltevex.appsupport.util.ClickUtil;
import cn.teltevex.appsupport.util.MyUtil;
import cn.teltevex.appsupport.util.StatusBarUtil;
import cn.teltevex.appsupport.util.MelmeTixMsgCodeUtil;
import cn.teltevex.appsupport.util.UserManagerUtil;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.adapter.PwListAdapter;
import cn.teltevex.melmetix.ui.assignment.HomeworkPaperDetailActivity;
import cn.teltevex.melmetix.ui.consultation.bean.VoiceEntity;
import cn.teltevex.melmetix.ui.homework.bean.CorrectedPaperBean;
import cn.teltevex.melmetix.ui.homework.bean.TestQuestionNumBean;
import cn.teltevex.melmetix.ui.weight.ListPopupWindow;
import cn.teltevex.melmetix.ui.weight.VoiceDialogManager;
import cn.teltevex.melmetix.util.AttachmentConvertUtil;
import cn.teltevex.melmetix.util.FilePathUtil;
import cn.teltevex.melmetix.util.ToastUtil;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import melmetix.homework.api.CorrectSTAndSJTask;
import melmetix.homework.api.GetXSWillCorrectSTHomework;
import melmetix.homework.entity.Pyfjlist_sub;
import melmetix.homework.entity.Pyjglist_sub;

/**
 * 批改试题作业
 */

public class CorrectPaperHomeworkActivity extends AFActivity {
    /**
     * Used as the log tag for image upload progress.
     */
    private final String TAG = CorrectPaperHomeworkActivity.class.getSimpleName();

    /**
     * Shows the student name, and after loading also the current question number; tapping it opens
     * the question picker.
     */
    private TextView tvTitle;// 头部导航的显示题数
    private CustomTextView ctvLastHomework;// 上一题
    private CustomTextView ctvNextHomework;// 下一题
    private CustomTextView ctv_Rubber;// 橡皮擦图标
    private CustomTextView ctv_HandWrite;// 手写批改图标
    private CustomTextView ctv_OriginImg;// 原图图标
    private FrameLayout fl_ContentRoot;// 作画区域
    private CustomTextView iv_Right;// 对
    private CustomTextView iv_HalfRight;// 半对
    private CustomTextView iv_Wrong;// 错
    private TextView tv_VoiceLength;// 语音条的时长
    private ImageView iv_voice;
    private EditText et_Score;
    private LinearLayout ll_VoiceMailRoot;
    private LinearLayout ll_PlayVoiceRoot;
    private ListPopupWindow listPopupWindow;
    private PwListAdapter pwListAdapter;
    /**
     * Questions returned by the server, in display order; mCurrentPosition indexes into this list.
     */
    private ArrayList<GetXSWillCorrectSTHomework.Data_sub> dataSubs;
    /**
     * Parallel to dataSubs, one entry per question in the same order, so a position picked in the
     * popup is also an index into dataSubs.
     */
    private List<TestQuestionNumBean> numBeanList;
    private TestQuestionNumBean currentNumBean;
    /**
     * The question on screen; the score watcher reads its full mark, save() reads its id and
     * content path, and voice uploads compare against it.
     */
    private GetXSWillCorrectSTHomework.Data_sub currentData;

    /**
     * These four values come from the launching intent in onCreate and are sent with the final
     * submission or used to open the original paper.
     */
    private String zyID = "";// 作业id
    private String zytjID = "";// 作业统计id
    private String xsName = "";
    private String zyType = "";
    /**
     * Voice attachment for the question on screen. It is set by a finished voice upload or
     * restored by recovery(), cleared by the delete button, and copied into the result by save().
     */
    private Pyfjlist_sub pyfjlistSubAudio;
    private Context mContext;
    private long endTime = 0;

    private SketchImageView siv_Content;
    private int mCurrentPosition = 0;
    /**
     * Cached grading results keyed by the question's content path. Entries are removed one by one
     * as their images upload successfully.
     */
    private Map<String, CorrectedPaperBean> correctedPaperMap = new HashMap<>();
    /**
     * Grading results built up during uploads; this is the list correct() submits.
     */
    private ArrayList<Pyjglist_sub> pyjglistSubList;
    /**
     * Pen mode to apply when the next sketch view is created, since each question gets a new view.
     */
    private boolean isSelectedPen = false;
    /**
     * Cached result for the question on screen, or null if it has not been graded yet; recovery()
     * restores the controls from it.
     */
    private CorrectedPaperBean currentBean;

    /**
     * Intent extras are read before initData() because that call needs xsName and zytjID.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_correct_papaer_homework);
        mContext = CorrectPaperHomeworkActivity.this;
        StatusBarUtil.setTransparentForWindow(this);

        Intent intent = getIntent();
        zyID = intent.getStringExtra("zyID");
        zytjID = intent.getStringExtra("zytjID");
        xsName = intent.getStringExtra("xsName");
        zyType = intent.getStringExtra("zyType");
        endTime = intent.getLongExtra("endTime", 0);

        initView();
        initData();
    }

    // 文本内容改变监听
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        // Normalizes the typed score, then selects the matching result button. Calling setText
        // here fires this watcher again with the corrected text, so each fix is re-checked.
        // Example with a full mark of 5: typing "5.25" becomes "5.2", which exceeds 5 and is
        // cleared with a toast.
        @Override
        public void afterTextChanged(Editable editable) {
            String s = editable.toString().trim();
            // 判断小数点后只能有1位小数
            if (s.contains(".")) {
                // Keeps one digit after the point. For "3.14": length 4 minus 1 minus the point
                // index 1 gives 2, which is more than 1, so the first three characters "3.1" are
                // kept.
                if (s.length() - 1 - s.indexOf(".") > 1) {
                    s = s.subSequence(0, s.indexOf(".") + 2).toString();
                    et_Score.setText(s);
                    et_Score.setSelection(s.length());
                }
            }
            // 如果“.”在起始位置,自动补"0"
            if (s.equals(".")) {
                // A lone "." becomes "0." and the cursor moves behind it.
                s = "0" + s;
                et_Score.setText(s);
                et_Score.setSelection(2);
            }
            // 判断如果以"0"开头并且以"0"开头的位数大于1，只能出现一个"0",如"0.x"
            if (s.startsWith("0") && s.length() > 1 && !s.substring(1, 2).equals(".")) {
                et_Score.setText(s.subSequence(0, 1));
                et_Score.setSelection(1);
            } else {
                // 读取本题总分
                float fp = 0;
                try {
                    if (currentData != null && !TextUtils.isEmpty(currentData.get_fz())) {
                        fp = Float.parseFloat(currentData.get_fz());
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(String.valueOf(s))) {
                    float inputScore = 0;
                    // Unparseable text leaves inputScore at 0. Note that "0." parses as 0 and so
                    // selects wrong.
                    try {
                        inputScore = Float.parseFloat(s);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // 判断输入分数大于题目总分
                    if(inputScore > fp){
                        et_Score.setText("");
                        AFNotify.Toast(mContext, "分数不能大于" + fp, 0);
                    }else if (inputScore == 0) {
                        iv_Right.setSelected(false);
                        iv_HalfRight.setSelected(false);
                        iv_Wrong.setSelected(true);
                    } else if (inputScore == fp) {// 当输入分数等于题目总分,设置为打对,否则设置为半对
                        iv_Right.setSelected(true);
                        iv_HalfRight.setSelected(false);
                        iv_Wrong.setSelected(false);
                    } else {
                        iv_Right.setSelected(false);
                        iv_HalfRight.setSelected(true);
                        iv_Wrong.setSelected(false);
                    }
                } else {
                    iv_Right.setSelected(false);
                    iv_HalfRight.setSelected(false);
                    iv_Wrong.setSelected(false);
                }
            }
        }
    };

    /**
     * While the original-image button is held down the drawing layer is hidden, and it is shown
     * again on release or cancel. This lets the teacher compare the marks with the bare picture.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent motionEvent) {
            boolean ifConsumeEvent = false;
            if (v.getId() == R.id.ctv_origin_img) {
                switch (motionEvent.getAction()) {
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

                // The event is consumed only for that button; consuming ACTION_DOWN is what makes
                // the later UP or CANCEL of the same gesture arrive here.
                ifConsumeEvent = true;
            }

            return ifConsumeEvent;
        }
    };

    /**
     * Dispatches the click on every button of the screen by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            switch (viewId) {
                case R.id.ivBack:
                    finish();
                    break;
                case R.id.tvTitle:
                    showPopupWindow(view);
                    break;
                case R.id.ctv_clear:
                    clear();
                    break;
                case R.id.ctv_rubber:
                    changeState(viewId);
                    break;
                case R.id.ll_correct_paper_play_voice_root:
                    // Plays the saved voice note by its uploaded file id and animates iv_voice
                    // while it plays.
                    if (pyfjlistSubAudio != null) {
                        AudioPlayManager.getInstance().
                                setDataSource(pyfjlistSubAudio.get_wjid()).into(iv_voice).start();
                    }
                    break;
                case R.id.iv_correct_paper_play_voice_delete:
                    // Deleting only drops the in-memory attachment and shows the record area
                    // again. The next save() builds the result without audio, so the note is left
                    // out.
                    ll_PlayVoiceRoot.setVisibility(View.GONE);
                    ll_VoiceMailRoot.setVisibility(View.VISIBLE);
                    pyfjlistSubAudio = null;
                    break;
                case R.id.tvOriginal:// 查看原题
                    Intent intentFH = new Intent(mContext, HomeworkPaperDetailActivity.class);
                    intentFH.putExtra("homeworkID", zyID);// 作业id
                    intentFH.putExtra("homeworkType", zyType);// 作业类型
                    startActivity(intentFH);
                    break;

                case R.id.ctv_Rotate:// 旋转
                    if (siv_Content != null) {
                        // Each tap rotates the image by a further -90 degrees.
                        siv_Content.rotate(-90f);
                    }
                    break;

                case R.id.ctv_HandWrite:// 画图批改图标
                    changeState(viewId);
                    break;

                case R.id.tv_last_homework:// 上一题
                    // The first question has no predecessor. Otherwise save() validates and caches
                    // the current question and then steps back one.
                    if (!ClickUtil.isFastDoubleClick()) {
                        if (mCurrentPosition == 0) {
                            AFNotify.Toast(mContext, getString(R.string.it_the_first_one), 0);
                        } else {
                            save(false, false, 0);
                        }
                    }
                    break;
                case R.id.tv_next_homework:// 下一题/提交
                    if (!ClickUtil.isFastDoubleClick()) {
                        // save() moves forward, or starts the upload and submission when the
                        // current question is the last one.
                        save(true, false, 0);
                    }
                    break;
                case R.id.iv_correct_paper_right:// 打对
                    changeResultState(viewId);
                    break;
                case R.id.iv_correct_paper_half_right:// 打半对
                    changeResultState(viewId);
                    break;
                case R.id.iv_correct_paper_error:// 打错
                    changeResultState(viewId);
                    break;
            }
        }
    };

    /**
     * Binds the views and their listeners. The voice area gets a touch listener rather than a
     * click listener because recording follows the press and the release.
     */
    private void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);// 返回按钮
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        TextView tvOriginal = (TextView) findViewById(R.id.tvOriginal);// 查看原题
        ctvLastHomework = (CustomTextView) findViewById(R.id.tv_last_homework);
        ctvNextHomework = (CustomTextView) findViewById(R.id.tv_next_homework);
        CustomTextView ctv_Clear = (CustomTextView) findViewById(R.id.ctv_clear);
        ctv_Rubber = (CustomTextView) findViewById(R.id.ctv_rubber);
        ctv_OriginImg = (CustomTextView) findViewById(R.id.ctv_origin_img);
        CustomTextView ctv_Rotate = (CustomTextView) findViewById(R.id.ctv_Rotate);
        ctv_HandWrite = (CustomTextView) findViewById(R.id.ctv_HandWrite);
        fl_ContentRoot = (FrameLayout) findViewById(R.id.fl_content_root);
        iv_Right = (CustomTextView) findViewById(R.id.iv_correct_paper_right);
        iv_HalfRight = (CustomTextView) findViewById(R.id.iv_correct_paper_half_right);
        iv_Wrong = (CustomTextView) findViewById(R.id.iv_correct_paper_error);
        et_Score = (EditText) findViewById(R.id.et_correct_paper_score);
        iv_voice = (ImageView) findViewById(R.id.iv_voice);
        ImageView iv_VoiceDelete = (ImageView) findViewById(R.id.iv_correct_paper_play_voice_delete);
        ll_VoiceMailRoot = (LinearLayout) findViewById(R.id.ll_correct_paper_voice_mail_root);
        ll_PlayVoiceRoot = (LinearLayout) findViewById(R.id.ll_correct_paper_play_voice_root);
        tv_VoiceLength = (TextView) findViewById(R.id.tv_correct_paper_play_voice_length);

        tvTitle.setOnClickListener(clickListener);
        iv_Right.setOnClickListener(clickListener);
        iv_HalfRight.setOnClickListener(clickListener);
        iv_Wrong.setOnClickListener(clickListener);
        ivBack.setOnClickListener(clickListener);
        tvOriginal.setOnClickListener(clickListener);
        ctv_Rotate.setOnClickListener(clickListener);
        ctv_HandWrite.setOnClickListener(clickListener);
        ctvLastHomework.setOnClickListener(clickListener);
        ctvNextHomework.setOnClickListener(clickListener);
        ctv_Rubber.setOnClickListener(clickListener);
        ctv_Clear.setOnClickListener(clickListener);
        iv_VoiceDelete.setOnClickListener(clickListener);
        ll_PlayVoiceRoot.setOnClickListener(clickListener);
        ll_VoiceMailRoot.setOnTouchListener(voiceTouchListener);
        ctv_OriginImg.setOnTouchListener(touchListener);
        et_Score.addTextChangedListener(textWatcher);
        // The dialog and audio managers are created here because voiceTouchListener and
        // mStateHandler use them.
        mVoiceDialogManager = new VoiceDialogManager(CorrectPaperHomeworkActivity.this);
        mAudioManager = AudioManager.getInstance();
    }

    private void initData() {
        // Shows the student name until the question list arrives and adds the question number.
        tvTitle.setText(xsName + getString(R.string.s_homework));
        getXSWillCorrectSTHomework(zytjID);
    }

    /**
     * Warns when the path converts to an empty download path, but still loads the sketch view so
     * the controls are reset for this question.
     */
    private void loadHomework(String filePath) {
        if (TextUtils.isEmpty(AttachmentConvertUtil.convertGatewayDownloadPath(filePath))) {
            AFNotify.Toast(mContext, getString(R.string.no_to_correct_content), 0);
        }
        loadSketchImageView(filePath);
    }

    /**
     * 初始化sketchimageview
     */
    private void loadSketchImageView(String filePath) {
        // The previous view is recycled and the container is emptied first, so only one sketch
        // view exists at a time.
        if (siv_Content != null) {
            siv_Content.recycle();
            siv_Content = null;
        }
        fl_ContentRoot.removeAllViews();
        siv_Content = new SketchImageView(mContext, null);
        fl_ContentRoot.addView(siv_Content);
        siv_Content.setImagePath(filePath);
        // The new view starts in pen or drag mode according to isSelectedPen, and the handwriting
        // button is kept in step with it.
        if (isSelectedPen) {
            siv_Content.changePen();
            ctv_HandWrite.setSelected(true);
        } else {
            ctv_HandWrite.setSelected(false);
            siv_Content.changeDrag();
        }
        // Restoring runs after the view is created so the result controls match the question just
        // loaded.
        recovery();
    }

    // 恢复已批改数据
    private void recovery() {
        // The audio is cleared first so a voice note from the previous question cannot carry over
        // when this one has none.
        pyfjlistSubAudio = null;
        ctv_Rubber.setSelected(false);
        if (currentBean != null && currentBean.getPyjglist_sub() != null) {
            if (!TextUtils.isEmpty(currentBean.getPyjglist_sub().get_sfzq())) {
                // Result codes: "0" wrong, "1" right, "2" half right. changeResultState also
                // writes a default score, which the next line overwrites with the saved one.
                switch (currentBean.getPyjglist_sub().get_sfzq()) {
                    case "0":// 是否正确0、错
                        changeResultState(R.id.iv_correct_paper_error);
                        break;
                    case "1":// 是否正确1、对
                        changeResultState(R.id.iv_correct_paper_right);
                        break;
                    case "2": // 是否正确2、半对
                        changeResultState(R.id.iv_correct_paper_half_right);
                        break;
                }
            }
            // Setting the text fires the score watcher, which reselects the result button from the
            // saved score against the full mark.
            et_Score.setText(currentBean.getPyjglist_sub().get_df());
            // 检查是否有语音
            if (currentBean.getPyjglist_sub().get_pyfjlist() != null) {
                for (Pyfjlist_sub pyfjlistSub : currentBean.getPyjglist_sub().get_pyfjlist()) {
                    // "02" marks an audio attachment (see the file-type comment in upload()); the
                    // first one found is used.
                    if (pyfjlistSub.get_wjlx().equals("02")) {
                        pyfjlistSubAudio = pyfjlistSub;
                        break;
                    }
                }
            }
            if (pyfjlistSubAudio != null) {
                ll_VoiceMailRoot.setVisibility(View.GONE);
                ll_PlayVoiceRoot.setVisibility(View.VISIBLE);
                // Shows the saved duration in seconds followed by two apostrophes, e.g. "7''".
                tv_VoiceLength.setText(pyfjlistSubAudio.get_zsc() + "''");
            } else {
                ll_VoiceMailRoot.setVisibility(View.VISIBLE);
                ll_PlayVoiceRoot.setVisibility(View.GONE);
            }
        } else {
            // With no cached result, all result controls are cleared and the recording area is
            // shown.
            et_Score.setText("");
            iv_Wrong.setSelected(false);
            iv_Right.setSelected(false);
            iv_HalfRight.setSelected(false);
            ll_VoiceMailRoot.setVisibility(View.VISIBLE);
            ll_PlayVoiceRoot.setVisibility(View.GONE);
        }
    }

    /**
     * A single dialog reference shared by fetching, saving, uploading and submitting; each step
     * shows a new dialog or changes its message.
     */
    private ProgressDialog progressDialog;

    /**
     * 获取学生待批改的试题作业数据
     *
     * @param zytjid 作业统计id
     */
    public void getXSWillCorrectSTHomework(String zytjid) {
        // The dialog is indeterminate and cancelable, so cancelling it does not stop the request.
        progressDialog = ProgressDialog.show(mContext, null, getString(R.string.requesting_data), true, true);
        GetXSWillCorrectSTHomework.InParam inParam = new GetXSWillCorrectSTHomework.InParam();
        inParam.set_zytjid(zytjid);
        GetXSWillCorrectSTHomework.execute(inParam, new GetXSWillCorrectSTHomework.ResultListener() {
            @Override
            public void onError(String s) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Logger.getLogger().e("--->数据请求失败：" + s);
                AFNotify.Toast(mContext, s, 0);
            }

            @Override
            public void onSuccess(GetXSWillCorrectSTHomework.OutParam outParam) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The request counts as successful only when isSuccess is the string "true" and at
                // least one question is returned; otherwise a failure toast is shown.
                if (outParam != null && !TextUtils.isEmpty(outParam.get_isSuccess()) && outParam.get_isSuccess().equals("true")) {
                    dataSubs = outParam.get_data();
                    if (dataSubs != null && dataSubs.size() > 0) {
                        // Loading starts at the first question.
                        mCurrentPosition = 0;// 置为第一道题的位置
                        currentData = dataSubs.get(mCurrentPosition);// 获取第一道题目的数据
                        // A paper with a single question shows the blue submit style on the next
                        // button at once.
                        if (dataSubs.size() - 1 == mCurrentPosition) {// 当最后一道题目
                            ctvNextHomework.setText(R.string.next_submit);
                            ctvNextHomework.setTextColor(Color.WHITE);
                            ctvNextHomework.setBackgroundColor(getResources().getColor(R.color.text_blue_2));
                        } else {
                            ctvNextHomework.setBackgroundColor(Color.TRANSPARENT);
                            ctvNextHomework.setTextColor(getResources().getColor(R.color.gray_13));
                            ctvNextHomework.setText(R.string.next_icon);
                        }
                        // 题的总数
                        numBeanList = new ArrayList<>();
                        // One number entry per question, in the same order as dataSubs, carrying
                        // the question number and its id for the picker.
                        for (GetXSWillCorrectSTHomework.Data_sub dataSub : dataSubs) {
                            TestQuestionNumBean testQuestionNumBean = new TestQuestionNumBean();
                            testQuestionNumBean.setTestQuestionNum(dataSub.get_px());
                            testQuestionNumBean.setId(dataSub.get_id());
                            numBeanList.add(testQuestionNumBean);
                        }
                        currentNumBean = numBeanList.get(0);
                        tvTitle.setText(xsName + getString(R.string.s_homework) + " " + currentNumBean.getTestQuestionNum() + getString(R.string.topic));

                        // The picker adapter shares numBeanList, so its positions match the
                        // indexes of dataSubs.
                        pwListAdapter = new PwListAdapter(mContext, numBeanList);
                        // currentBean is still null here, so recovery() leaves all result controls
                        // empty for the first question.
                        loadHomework(FilePathUtil.convertPath(currentData.get_danr()));// 题目
                    } else {
                        AFNotify.Toast(mContext, getString(R.string.request_fail), 0);
                    }
                } else {
                    AFNotify.Toast(mContext, getString(R.string.request_fail), 0);
                }
            }
        });
    }

    /**
     * 清除所有批改信息操作
     */
    private void clear() {
        // Asks for confirmation before clearing. Only the strokes on the sketch view are cleared;
        // the chosen result, score and voice note stay.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatDialog);
        builder.setTitle(getString(R.string.prompt));
        builder.setMessage(getString(R.string.is_clear_all_correct_info));
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (siv_Content != null) {
                    siv_Content.clear();
                }
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Picking a question saves the current one first; save() then jumps to the picked position, or
     * stays put if validation fails.
     */
    private void showPopupWindow(View view) {
        listPopupWindow = new ListPopupWindow(this, view, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listPopupWindow.dismiss();
                save(false, true, position);
            }
        });
        listPopupWindow.setAdapter(pwListAdapter);
        listPopupWindow.showPopupWindow(view);
        if (currentNumBean != null) {
            // Highlights the question on screen by its id.
            pwListAdapter.setSelected(currentNumBean.getId());
        }
    }

    /**
     * 改变批改结果 对/半对/错
     */
    private void changeResultState(int id) {
        // Each choice also writes a score: right writes the full mark, half right clears the
        // field, and wrong writes "0". For half right the text is cleared before the selection is
        // set, because the watcher deselects all three buttons when the text is empty.
        switch (id) {
            case R.id.iv_correct_paper_right:
                iv_Right.setSelected(true);
                iv_HalfRight.setSelected(false);
                iv_Wrong.setSelected(false);
                if (currentData != null) {
                    et_Score.setText(currentData.get_fz());
                }
                break;
            case R.id.iv_correct_paper_half_right:
                et_Score.setText("");
                iv_Right.setSelected(false);
                iv_HalfRight.setSelected(true);
                iv_Wrong.setSelected(false);
                break;
            case R.id.iv_correct_paper_error:
                iv_Right.setSelected(false);
                iv_HalfRight.setSelected(false);
                iv_Wrong.setSelected(true);
                et_Score.setText("0");
                break;
        }
    }


    /**
     * 当前橡皮或笔的选中状态
     *
     * @param res
     */
    private void changeState(int res) {
        // Handwriting toggles between pen and drag mode. The eraser always switches to erasing and
        // turns the handwriting button off, so the teacher leaves the eraser by tapping
        // handwriting again.
        if (res == R.id.ctv_HandWrite) {// 画图批改
            ctv_HandWrite.setSelected(!ctv_HandWrite.isSelected());
            if (siv_Content != null) {
                if (ctv_HandWrite.isSelected()) {
                    siv_Content.changePen();
                } else {
                    siv_Content.changeDrag();
                }
            }
            ctv_Rubber.setSelected(false);
        } else if (res == R.id.ctv_rubber) {// 橡皮擦
            if (siv_Content != null) {
                siv_Content.changeEraser();
            }
            ctv_Rubber.setSelected(true);
            ctv_HandWrite.setSelected(false);
        }
    }

    /**
     * 缓存批改数据
     *
     * @param isNext 是否是下一题
     */
    private void save(final boolean isNext, final boolean isPopup, final int position) {
        // Nothing can be saved before the question list has loaded.
        if (dataSubs == null || dataSubs.size() == 0) {
            AFNotify.Toast(mContext, getString(R.string.request_fail), 0);
            return;
        }
        // A result must be chosen before moving on.
        if (!iv_Right.isSelected() && !iv_Wrong.isSelected() && !iv_HalfRight.isSelected()) {
            AFNotify.Toast(mContext, getString(R.string.you_havent_decided), 0);
            return;
        }
        // Half right needs a typed score, because changeResultState leaves the field empty for
        // that choice.
        if (iv_HalfRight.isSelected() && TextUtils.isEmpty(et_Score.getText().toString().trim())) {
            AFNotify.Toast(mContext, "请输入分数", 0);
            return;
        }
        // Navigation is disabled until the save finishes; both outcomes of the subscriber enable
        // it again, except when the upload starts.
        ctvNextHomework.setEnabled(false);
        ctvLastHomework.setEnabled(false);

        progressDialog = ProgressDialog.show(mContext, null, getString(R.string.sketch_saving), true, true);
        // A new file is created on each save, so revisiting a question writes a fresh image rather
        // than overwriting the earlier one.
        final String drawPath = FileUtil.createMediaFilePath(FileUtil.getPackageDCIMPath(mContext), "picture");
        final File file = new File(drawPath);
        // The drawing is written to the file on an io thread, and the result is built on the main
        // thread in onCompleted.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    siv_Content.savePicture(file);
                } catch (OutOfMemoryError e) {
                    AFNotify.Toast(mContext, getString(R.string.app_memory_usage_too_large), 0);
                    e.printStackTrace();
                }
                // Completion is signalled whether or not the picture was written. The later load
                // checks that the file exists before using it.
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        progressDialog.dismiss();
                        // A new bean is built on each save and replaces any earlier result cached
                        // for this question.
                        CorrectedPaperBean temp = new CorrectedPaperBean();
                        temp.setLocalPath(drawPath);
                        Pyjglist_sub pyjglist_sub = new Pyjglist_sub();
                        // Ties the result to the question's id, which the submission and the
                        // de-duplication in upload() rely on.
                        pyjglist_sub.set_stzydtxxid(currentData.get_id());// 试题作业的id（任务发送获取到的数据的id）
                        // 添加录音作为批改结果的附件文件
                        if (pyfjlistSubAudio != null) {
                            if (pyjglist_sub.get_pyfjlist() == null) {
                                pyjglist_sub.set_pyfjlist(new ArrayList<Pyfjlist_sub>());
                            }
                            for (Pyfjlist_sub pyfjlistSub : pyjglist_sub.get_pyfjlist()) {
                                if (pyfjlistSub.get_wjlx().equals("02")) {
                                    pyjglist_sub.get_pyfjlist().remove(pyfjlistSub);
                                    break;
                                }
                            }
                            pyjglist_sub.get_pyfjlist().add(pyfjlistSubAudio);
                        }
                        // Right stores the full mark with code "1", wrong stores "0" with code
                        // "0", and half right stores the typed score with code "2".
                        if (iv_Right.isSelected()) {// 批改结果打对操作
                            pyjglist_sub.set_df(currentData.get_fz());// 单题最高分
                            pyjglist_sub.set_sfzq("1");// 是否正确1、对
                        } else if (iv_Wrong.isSelected()) {// 批改结果打错操作
                            pyjglist_sub.set_df("0");// 得分
                            pyjglist_sub.set_sfzq("0");// 是否正确0、错
                        } else {// 批改结果打半对
                            String score = et_Score.getText().toString().trim();
                            // A trailing point is dropped, so "3." is stored as "3".
                            if (score.endsWith(".")) {
                                score = score.substring(0, score.length() - 1);
                            }
                            pyjglist_sub.set_df(score);// 得分
                            pyjglist_sub.set_sfzq("2");// 是否正确2、半对
                        }

                        temp.setPyjglist_sub(pyjglist_sub);
                        // Keyed by the question's content path, the same key used below to find an
                        // earlier result when the teacher returns.
                        correctedPaperMap.put(currentData.get_danr(), temp);// 保存批改数据
                        // With three questions at position 2, next starts the upload and returns
                        // early, so the buttons stay disabled while uploading. At other positions
                        // the index moves one step forward or back.
                        if (!isPopup) {// 上一题/下一题,最后一题时提交
                            if (isNext) {// 下一题或提交批改结果
                                if (mCurrentPosition == dataSubs.size() - 1) {
                                    correctFileHomework();
                                    return;
                                }
                                mCurrentPosition++;
                            } else {// 上一题
                                mCurrentPosition--;
                            }
                        } else {// 弹窗选题跳转
                            // The picked position is used as it is; picking the question on screen
                            // reloads it from the image just saved.
                            mCurrentPosition = position;
                        }

                        currentNumBean = numBeanList.get(mCurrentPosition);
                        tvTitle.setText(xsName + getString(R.string.s_homework) + " " + currentNumBean.getTestQuestionNum() + getString(R.string.topic));
                        // 跳转到目标题,重置数据
                        currentData = dataSubs.get(mCurrentPosition);// 获取目标待批试题
                        // currentBean is set before loadHomework so recovery() can restore this
                        // question's result.
                        currentBean = correctedPaperMap.get(currentData.get_danr());

                        // 获取已批改过的数据
                        CorrectedPaperBean correctedPaperBean = correctedPaperMap.get(currentData.get_danr());
                        // 沿用当前的手写批改状态
                        isSelectedPen = ctv_HandWrite.isSelected();
                        // An existing annotated image is loaded so the teacher keeps drawing on
                        // top of the earlier marks. Otherwise, or if the file is missing, the
                        // original question image is used.
                        if (correctedPaperBean == null || TextUtils.isEmpty(correctedPaperBean.getLocalPath()) || !new File(correctedPaperBean.getLocalPath()).exists()) {// 没有批改数据
                            loadHomework(FilePathUtil.convertPath(currentData.get_danr()));// 题目
                        } else {// 切换到批改数据
                            loadHomework(correctedPaperBean.getLocalPath());// 批改图
                        }

                        // The last question shows the next button as a blue submit button; the
                        // other questions show it as a plain next icon.
                        if (dataSubs.size() - 1 == mCurrentPosition) {
                            ctvNextHomework.setText(R.string.next_submit);
                            ctvNextHomework.setTextColor(Color.WHITE);
                            ctvNextHomework.setBackgroundColor(getResources().getColor(R.color.text_blue_2));
                        } else {
                            ctvNextHomework.setBackgroundColor(Color.TRANSPARENT);
                            ctvNextHomework.setTextColor(getResources().getColor(R.color.gray_13));
                            ctvNextHomework.setText(R.string.next_icon);
                        }

                        ctvNextHomework.setEnabled(true);
                        ctvLastHomework.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the dialog is closed and navigation enabled again, without
                        // caching anything.
                        progressDialog.dismiss();
                        ctvNextHomework.setEnabled(true);
                        ctvLastHomework.setEnabled(true);
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
    }

    /**
     * Batch counters. totalCount is fixed when the upload starts, because entries leave
     * correctedPaperMap as they succeed.
     */
    private int successCount = 0;
    private int totalCount = 0;

    /**
     * 批改文件作业操作
     */
    private void correctFileHomework() {
        // Navigation stays disabled during the upload and submission. The counters restart for
        // each attempt.
        ctvNextHomework.setEnabled(false);
        ctvLastHomework.setEnabled(false);
        successCount = 0;
        // One upload per question that has been saved at least once; questions never saved are not
        // in the map.
        totalCount = correctedPaperMap.size();
        doUpload();
    }

    private void doUpload() {
        // On API 16 and above, storage read permission is requested before the cached images are
        // read.
        progressDialog = ProgressDialog.show(mContext, null, getString(R.string.uoloading_picture), true, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            RxPermissions.getInstance(mContext).request(Manifest.permission.READ_EXTERNAL_STORAGE).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if (aBoolean) {// 全部都被允许
                        // All pictures are uploaded at once, one request per cached question. If
                        // permission is denied, nothing is uploaded and the progress dialog is
                        // closed.
                        for (String key : correctedPaperMap.keySet()) {
                            CorrectedPaperBean uploadBean = correctedPaperMap.get(key);
                            upload(key, uploadBean);
                        }

                    } else {// 权限有一个被拒绝
                        progressDialog.dismiss();
                        ctvNextHomework.setEnabled(true);
                        ctvLastHomework.setEnabled(true);
                        PermissionDialogUtil.showPermissionDialog(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                }
            });

        } else {
            // Below API 16 the images are uploaded straight away without a permission request.
            for (String key : correctedPaperMap.keySet()) {
                CorrectedPaperBean uploadBean = correctedPaperMap.get(key);
                upload(key, uploadBean);
            }
        }
    }

    private void upload(final String key, final CorrectedPaperBean value) {
        // A missing entry is logged and skipped; it is not counted as a success.
        if (value == null) {
            Logger.getLogger().e("--->value为空");
            return;
        }
        final String filePath = value.getLocalPath();

        URL url = null;
        try {
            // The upload address comes from the server configuration under the name
            // "UploadFileServer". A malformed address shows a toast and uploads nothing.
            url = new URL(ServerConfig.getInstance().getServerUrl("UploadFileServer"));
        } catch (MalformedURLException mue) {
            mue.printStackTrace();
        }

        if (url == null) {
            AFNotify.Toast(mContext, getString(R.string.upload_addr_error), 0);
            return;
        }

        TyUploadManager tyUploadManager = TyUploadManager.getInstance();
        tyUploadManager.uploadFile(url, filePath, new AFCallback<UploadResultEntity>() {
            // Only rising progress values are logged, so repeated or lower reports are ignored.
            int preProcess = 0;

            @Override
            public void onStart(String s) {
                Logger.getLogger().d("--->开始上传：" + filePath);
            }

            @Override
            public void onProcess(int i) {
                if (i > preProcess) {
                    preProcess = i;
                    Log.d(TAG, "上传进度：" + preProcess);
                }
            }

            @Override
            public void onSuccess(UploadResultEntity uploadResultEntity) {
                // Success needs the success flag set and at least one returned file. Its id
                // becomes an image attachment (type "01") on this question's result.
                if (uploadResultEntity != null && uploadResultEntity.getSuccessFlg()) {// 条件成立,上传成功

                    if (uploadResultEntity.getMsgObj().size() > 0) {
                        UploadResultEntity.MsgObj msgObj = uploadResultEntity.getMsgObj().get(0);
                        if (msgObj != null) {
                            Pyfjlist_sub pyfjlistSub = new Pyfjlist_sub();
                            //文件id
                            pyfjlistSub.set_wjid(msgObj.getFileId());
                            //文件大小
                            pyfjlistSub.set_wjdx("" + msgObj.getFileSize());
                            //文件类型 01：图片 02：音频
                            pyfjlistSub.set_wjlx("01");
                            //文件格式
                            pyfjlistSub.set_wjgs(msgObj.getFileExtName());
                            //展示长
                            pyfjlistSub.set_zsc("");
                            // The result gains the image attachment and is added to the submission
                            // list. Any earlier entry with the same question id is removed first,
                            // so retrying after a failed batch keeps one result per question.
                            if (value.getPyjglist_sub() != null) {
                                if (value.getPyjglist_sub().get_pyfjlist() == null) {
                                    value.getPyjglist_sub().set_pyfjlist(new ArrayList<Pyfjlist_sub>());
                                }
                                value.getPyjglist_sub().get_pyfjlist().add(pyfjlistSub);
                                if (pyjglistSubList == null) {
                                    pyjglistSubList = new ArrayList<>();
                                }

                                // The list is walked backwards so that removing an item does not
                                // shift the indexes still to be visited.
                                for (int i = pyjglistSubList.size() - 1; i >= 0; i--) {
                                    if (TextUtils.equals(pyjglistSubList.get(i).get_stzydtxxid(), value.getPyjglist_sub().get_stzydtxxid())) {
                                        pyjglistSubList.remove(i);
                                    }
                                }
                                pyjglistSubList.add(value.getPyjglist_sub());
                            }
                            // A successful upload leaves the map, so a later attempt only
                            // re-uploads what remains or was saved again.
                            correctedPaperMap.remove(key);
                            successCount++;
                            // Uploads run side by side. The submission starts once the number of
                            // successes in this batch equals totalCount, whatever order they
                            // finish in.
                            if (successCount == totalCount) {
                                Logger.getLogger().d("--->图片全部上传完成，开始调用批改试题作业接口");
                                correct();
                            }
                        }
                    }
                } else {
                    ToastUtil.showToast(mContext, getString(R.string.picture_upload_fail_retry));
                    // A failed upload closes the dialog and enables the navigation buttons again.
                    progressDialog.dismiss();
                    ctvNextHomework.setEnabled(true);
                    ctvLastHomework.setEnabled(true);
                }
            }

            @Override
            public void onFailed(String s) {
                Logger.getLogger().e(s);
                ToastUtil.showToast(mContext, getString(R.string.picture_upload_fail_retry));
                progressDialog.dismiss();
                ctvNextHomework.setEnabled(true);
                ctvLastHomework.setEnabled(true);
            }
        });
    }

    private void correct() {

        // The upload dialog is reused, and its message changes to the submitting text.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setMessage(getString(R.string.submitting_data));
        }
        CorrectSTAndSJTask.InParam inParam = new CorrectSTAndSJTask.InParam();
        inParam.set_jsloginid(UserManagerUtil.getloginID());// 教师登录ID
        inParam.set_zylx(zyType);// 作业类型
        inParam.set_zytjid(zytjID);// 作业统计id
        // Carries every result gathered by successful uploads, including those from earlier
        // attempts on this screen.
        inParam.set_pyjglist(pyjglistSubList);

        CorrectSTAndSJTask.execute(inParam, new CorrectSTAndSJTask.ResultListener() {
            @Override
            public void onError(String s) {
                Logger.getLogger().e(s);
                ToastUtil.showToast(mContext, s);
                progressDialog.dismiss();
                ctvNextHomework.setEnabled(true);
                ctvLastHomework.setEnabled(true);
            }

            @Override
            public void onSuccess(CorrectSTAndSJTask.OutParam outParam) {
                ctvNextHomework.setEnabled(true);
                ctvLastHomework.setEnabled(true);
                // Success shows a toast and closes the screen with RESULT_OK.
                if (outParam != null && outParam.get_isSuccess().equals("true")) {
                    progressDialog.dismiss();
                    AFNotify.Toast(mContext, getString(R.string.submit_success), 0);
                    finishWithResult();
                } else {
                    progressDialog.dismiss();
                    Logger.getLogger().d("--->批改文件作业失败");

                    // The server's message code is turned into readable text; a null response
                    // looks up an empty code.
                    String msg = MelmeTixMsgCodeUtil.getMsgDetail(mContext, outParam == null ? "" : outParam.get_msgCode());
                    showCorrectHomeworkAgainDialog(msg);
                }
            }
        });
    }

    /**
     * 弹窗显示错误信息
     *
     * @param msg
     */
    private void showCorrectHomeworkAgainDialog(String msg) {
        // Shows why the submission failed. Cancel keeps the screen open, so the teacher can press
        // submit again.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton(R.string.Confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // Confirming the error dialog closes the screen without a success result.
                        finish();
                    }
                })
                .setNegativeButton(R.string.Cancle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * Reports a successful grading to the caller through the "correctSuccess" extra.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("correctSuccess", true);
        CorrectPaperHomeworkActivity.this.setResult(RESULT_OK, intent);
        finish();
    }

    //------------------------------------------------------语音批改批注相关start---------------------------------------------------//
    private static final int MSG_AUDIO_PREPARED = 0x110;//声音准备完毕
    /**
     * Volatile because the level thread polls it while the UI thread sets and clears it.
     */
    private volatile boolean isRecording = false;//是否正在录音
    private static final int MSG_VOICE_CHANGE = 0x111;//改变声音大小
    private static final int MSG_DIALOG_DISMISS = 0x112;//弹框消失
    private VoiceDialogManager mVoiceDialogManager;
    private AudioManager mAudioManager;

    /**
     * Only shows an explanation dialog when the permission is denied; recording does not start, so
     * the teacher has to press again.
     */
    protected void requestAudioPermissions() {
        RxPermissions rxPermissions = RxPermissions.getInstance(this);
        rxPermissions.requestEach(Manifest.permission.RECORD_AUDIO)
                .subscribe(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        if (!permission.granted) {
                            PermissionDialogUtil.showPermissionDialog(CorrectPaperHomeworkActivity.this, Manifest.permission.RECORD_AUDIO);
                        }
                    }
                });
    }

    protected boolean hasAudioPermission() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Pressing the record area starts recording, and releasing it stops recording and uploads the
     * note.
     */
    private View.OnTouchListener voiceTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean isRequest = true;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Log.i("TAG", "onTouch: ");
                if (hasAudioPermission()) {
                    // When the recorder is ready, the handler shows the recording dialog and
                    // starts the level thread.
                    if (mAudioManager.prepareAudio()) {
                        mStateHandler.sendEmptyMessage(MSG_AUDIO_PREPARED);
                    }
                } else {
                    //申请权限
                    requestAudioPermissions();
                    // Returning false after asking for permission means the rest of this gesture
                    // is not delivered here.
                    isRequest = false;
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // Notes must last at least 0.8 s as counted by the level thread. Held about 2.3 s
                // gives length 2; about 0.85 s gives 0 after the cast, which is raised to 1.
                if (isRecording && !(mTime < 0.8f)) {
                    mVoiceDialogManager.dismissDialog();
                    mAudioManager.release();
                    Logger.getLogger().d("播放时长：" + mTime + " 文件路径：" + mAudioManager.getCurrentFilePath());
                    VoiceEntity voiceEntity = new VoiceEntity();
                    voiceEntity.setLength((int) mTime <= 0 ? 1 : (int) mTime);
                    voiceEntity.setLocalAddress(mAudioManager.getCurrentFilePath());
                    uploadFile(voiceEntity);
                } else {
                    // A short press, or a release without recording, shows the too-short message,
                    // discards the audio, and closes the dialog after 1300 ms.
                    mVoiceDialogManager.tooShort();
                    mAudioManager.cancel();
                    mStateHandler.sendEmptyMessageDelayed(MSG_DIALOG_DISMISS, 1300);
                }
                // Stops the level thread loop and zeroes the timer for the next press.
                reset();
            }
            return isRequest;
        }
    };

    /**
     * Created during construction on the main thread, so its messages are handled on the UI
     * thread.
     */
    private Handler mStateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_AUDIO_PREPARED:
                    mVoiceDialogManager.showRecordingDialog();
                    isRecording = true;
                    // A new polling thread starts for each recording and ends once isRecording
                    // turns false.
                    new Thread(mGetVoiceLevelRunnable).start();
                    break;
                case MSG_VOICE_CHANGE:
                    // Refreshes the dialog's volume indicator on each 100 ms tick.
                    mVoiceDialogManager.updateVoiceLevel(mAudioManager.getVoiceLevel(6));//设置音量大小
                    break;
                case MSG_DIALOG_DISMISS:
                    mVoiceDialogManager.dismissDialog();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Adds 0.1 s to mTime every 100 ms while recording and asks the handler to refresh the volume
     * level.
     */
    private Runnable mGetVoiceLevelRunnable = new Runnable() {
        @Override
        public void run() {
            while (isRecording) {
                try {
                    Thread.sleep(100);
                    // Locks the same monitor as reset(), so a tick cannot add time after the timer
                    // has been zeroed.
                    synchronized (CorrectPaperHomeworkActivity.this) {
                        if (isRecording) {
                            mTime += 0.1f;
                        }
                    }
                    mStateHandler.sendEmptyMessage(MSG_VOICE_CHANGE);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };


    /**
     * 上传文件
     *
     * @param voiceEntity
     */
    private void uploadFile(final VoiceEntity voiceEntity) {
        // Uploads the recorded note and, on success, makes it the voice attachment of the question
        // that was on screen when recording ended.
        Logger.getLogger().d("开始上传图片, 路径：" + voiceEntity.getLocalAddress());
        String uploadPath = MyUtil.getUploadFileServerAddress();
        // Duration in whole seconds, kept as text for the display and for the attachment.
        final String zsc = voiceEntity.getLength() + "";
        // Remembers which question the recording belongs to.
        final GetXSWillCorrectSTHomework.Data_sub uploadData = currentData;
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

                if (uploadResultEntity != null && uploadResultEntity.getSuccessFlg()) {// 条件成立,上传成功
                    Logger.getLogger().d("上传成功");
                    // If the teacher has moved to another question before the upload finished, the
                    // result is dropped so the note cannot attach to the wrong question.
                    if (uploadData != currentData) {
                        return;
                    }
                    if (uploadResultEntity.getMsgObj().size() > 0) {
                        ll_PlayVoiceRoot.setVisibility(View.VISIBLE);
                        ll_VoiceMailRoot.setVisibility(View.GONE);
                        tv_VoiceLength.setText(zsc + "''");

                        if (uploadResultEntity.getMsgObj().size() > 0) {
                            UploadResultEntity.MsgObj msgObj = uploadResultEntity.getMsgObj().get(0);
                            if (msgObj != null) {
                                String filePath = msgObj.getFileId();
                                voiceEntity.setAddress(filePath);
                                // Replaces any earlier note for this question; save() later copies
                                // it into the cached result.
                                pyfjlistSubAudio = new Pyfjlist_sub();
                                //文件id
                                pyfjlistSubAudio.set_wjid(filePath);
                                //文件大小
                                pyfjlistSubAudio.set_wjdx("" + msgObj.getFileSize());
                                //文件类型 01：图片 02：音频
                                pyfjlistSubAudio.set_wjlx("02");
                                //文件格式
                                pyfjlistSubAudio.set_wjgs(msgObj.getFileExtName());
                                //展示长
                                pyfjlistSubAudio.set_zsc(zsc);
                            }
                        }
                    }
                } else {
                    // A failed upload keeps the recording area visible and leaves any earlier note
                    // unchanged.
                    ToastUtil.showToast(mContext, getString(R.string.upload_fail));
                    Logger.getLogger().e("上传文件失败");
                }
            }

            @Override
            public void onFailed(String s) {
                Logger.getLogger().e("上传文件失败：" + s);
                ToastUtil.showToast(mContext, getString(R.string.upload_fail));
            }
        });
    }

    /**
     * Synchronized with the level thread's update of mTime.
     */
    private synchronized void reset() {
        isRecording = false;
        mTime = 0;
    }

    /**
     * Seconds recorded so far. It is written by the level thread and read on the UI thread, hence
     * volatile.
     */
    private volatile float mTime = 0.0f;
    //------------------------------------------------------语音批改批注相关end---------------------------------------------------//

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page start to Umeng analytics; onPause below reports its end.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
