/*
 * Lets a teacher mark up a student's file homework page by page and then submit it. onCreate reads
 * the homework ids from the launching Intent and fetches the list of answer files. Each page loads
 * into a SketchImageView, where the teacher can draw, erase, rotate or briefly show the original
 * image. Moving between pages first saves the drawing to a local image in correctImgMap, keyed by
 * file id, so a page opened again shows its marked-up copy. On the last page, Next uploads every
 * saved image and collects the server records in pyfjlistSubList. Once every upload succeeds,
 * those records and the scores from CorrectActivity go to CheckFileTask, and the screen closes
 * with a result.
 */
package cn.teltevex.melmetix.ui.homework;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.afframework.AFCallback;
import cn.teltevex.afframework.component.notify.AFNotify;
import cn.teltevex.afframework.component.sketchimg.SketchImageView;
import cn.teltevex.afframework.component.widget.CustomTextView;
import cn.teltevex.afframework.config.ServerConfig;
import cn.teltevex.afframework.network.UploadResultEntity;
import cn.teltevex.afframework.permission.PermissionDialogUtil;
import cn.teltevex.afframework.permission.RxPermissions;
import cn.teltevex.aflibraries.components.AFActivity;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.aflibraries.utils.file.FileUtil;
import cn.teltevex.appsupport.TyUploadManager;
import cn.teltevex.appsupport.util.ClickUtil;
import cn.teltevex.appsupport.util.StatusBarUtil;
import cn.teltevex.appsupport.util.MelmeTixMsgCodeUtil;
import cn.teltevex.appsupport.util.UserManagerUtil;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.assignment.HomeworkDetailActivity;
import cn.teltevex.melmetix.ui.homework.bean.CorrectedFileBean;
import cn.teltevex.melmetix.ui.homework.bean.CorrectedScoreBean;
import cn.teltevex.melmetix.util.AttachmentConvertUtil;
import cn.teltevex.melmetix.util.FilePathUtil;
import cn.teltevex.melmetix.util.ToastUtil;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import melmetix.homework.api.CheckFileTask;
import melmetix.homework.api.GetXSWillCorrectFileHomework;
import melmetix.homework.entity.Pyfjlist_sub;
import melmetix.homework.entity.Wjzydafj_sub;
import melmetix.homework.entity.Wjzydf_sub;

/**
 * Holds the page list, the drawings of each page, the scores and the upload counters for one
 * student's submission. All of this state lives in fields; nothing is written to the
 * saved-instance Bundle.
 */
public class CorrectFileHomeworkActivity extends AFActivity {

    private final String TAG = CorrectFileHomeworkActivity.class.getSimpleName();
    /**
     * Request code for CorrectActivity. onActivityResult reads the scores and the audio attachment
     * only when this code comes back with RESULT_OK.
     */
    private final int REQ_CODE_CORRECT = 1001;
    /**
     * A new instance is made for every page by loadSketchImageView, which recycles the old one
     * first. Do not keep a reference to it across page changes.
     */
    private SketchImageView siv_Content;
    private CustomTextView ctv_OriginImg;
    private CustomTextView ctv_Rubber;
    private CustomTextView ctv_Clear;
    private CustomTextView ctv_HandWrite;
    private FrameLayout fl_ContentRoot;
    private Context mContext;
    private LinearLayout llCorrectFileHomeworkScoreLayout;
    /**
     * zyID and zytjID come from the launching Intent and drive the first fetch. zytype and zytjID
     * are also sent with the final submission.
     */
    private String zyID;
    private String zytjID;
    private String xsName;
    private String zytype;

    // 批阅得分集合
    private ArrayList<CorrectedScoreBean> scoreList;
    // 批阅返回的音频附件对象
    private Pyfjlist_sub pyfjlistSubAudio;
    // 文件答案信息
    private ArrayList<Wjzydafj_sub> wjzydafjSubList;
    // 当前被批阅的文件信息
    private Wjzydafj_sub currentWjzydafj_sub;

    /**
     * Index into wjzydafjSubList of the page on screen. save() moves it by one after storing the
     * drawing. When it equals the list size minus one, the page is the last one, and Next submits
     * instead of moving on.
     */
    private int mCurrentPosition = 0;

    private CustomTextView tvLastHomework;
    private CustomTextView tvNextHomework;
    private TextView tvTitle;

    /* 待批阅试题数量 */
    private int testQuestionCount = 0;
    /* 批阅时是选页还是选题 */
    private String questionAnswerWays;
    /* 存储批阅的图片以及对应的文件答案ID */
    private Map<String, CorrectedFileBean> correctImgMap = new HashMap<>();
    /* 存储批阅完成后的文件附件信息 */
    private Map<String, Pyfjlist_sub> pyfjlistSubList = new HashMap<>();
    // 当前页是否需要开启手写批阅
    private boolean isSelectedPen = false;

    /**
     * Parsed from the server's zf field and passed to CorrectActivity as maxScore. It falls back
     * to 0 when the field is not a number.
     */
    private float totalScore = 0;   // 文件答案总分
    /**
     * Shared by the fetch, save, upload and submit steps. Each step that shows a new dialog
     * overwrites this field, and correct() reuses the upload dialog by changing only its message.
     */
    private ProgressDialog progressDialog;

    /**
     * Reads the ids before initView and initData run. initData starts the network fetch and sets
     * the title, so the views must already be bound.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_correct_file_homework);
        mContext = this;
        StatusBarUtil.setTransparentForWindow(this);

        Intent intent = getIntent();
        zyID = intent.getStringExtra("zyID");
        zytjID = intent.getStringExtra("zytjID");
        xsName = intent.getStringExtra("xsName");
        zytype = intent.getStringExtra("zyType");
        initView();
        initData();
    }

    /**
     * Routes every button through the one clickListener. The original-image button uses a touch
     * listener instead, so the drawing is hidden only while that button is held down.
     */
    private void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        TextView tvOriginal = (TextView) findViewById(R.id.tvOriginal);
        tvLastHomework = (CustomTextView) findViewById(R.id.tv_last_homework);
        tvNextHomework = (CustomTextView) findViewById(R.id.tv_next_homework);
        ctv_Clear = (CustomTextView) findViewById(R.id.ctv_clear);
        ctv_Rubber = (CustomTextView) findViewById(R.id.ctv_rubber);
        ctv_OriginImg = (CustomTextView) findViewById(R.id.ctv_origin_img);
        CustomTextView ctv_Rotate = (CustomTextView) findViewById(R.id.ctv_Rotate);
        ctv_HandWrite = (CustomTextView) findViewById(R.id.ctv_HandWrite);
        fl_ContentRoot = (FrameLayout) findViewById(R.id.fl_content_root);
        llCorrectFileHomeworkScoreLayout = (LinearLayout) findViewById(R.id.ll_correct_file_homework_score_root);

        ivBack.setOnClickListener(clickListener);
        tvOriginal.setOnClickListener(clickListener);
        ctv_Rotate.setOnClickListener(clickListener);
        ctv_HandWrite.setOnClickListener(clickListener);
        llCorrectFileHomeworkScoreLayout.setOnClickListener(clickListener);
        tvNextHomework.setOnClickListener(clickListener);
        tvLastHomework.setOnClickListener(clickListener);
        ctv_Rubber.setOnClickListener(clickListener);
        ctv_Clear.setOnClickListener(clickListener);
        ctv_OriginImg.setOnTouchListener(touchListener);

    }

    private void initData() {
        tvTitle.setText(xsName + getString(R.string.s_homework));
        getXSWillCorrectFileHomework(zyID, zytjID);
    }

    /* 获取学生待批阅文件作业 */
    public void getXSWillCorrectFileHomework(String zyid, String zytjid) {
        // The progress dialog can be cancelled. Both callbacks dismiss it before they handle the
        // result.
        progressDialog = ProgressDialog.show(mContext, null, getString(R.string.requesting_data), true, true);
        GetXSWillCorrectFileHomework.InParam inParam = new GetXSWillCorrectFileHomework.InParam();
        inParam.set_zyid(zyid);
        inParam.set_zytjid(zytjid);
        GetXSWillCorrectFileHomework.execute(inParam, new GetXSWillCorrectFileHomework.ResultListener() {
            @Override
            public void onError(String error) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Logger.getLogger().e("--->数据请求失败：" + error);
                AFNotify.Toast(mContext, error, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(GetXSWillCorrectFileHomework.OutParam outParam) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Only an isSuccess value of exactly "true" counts as success. A null outParam or
                // any other value shows the generic failure toast.
                if (outParam != null && !TextUtils.isEmpty(outParam.get_isSuccess())
                        && outParam.get_isSuccess().equals("true")) {
                    // 得到批阅时按页还是按题批阅
                    questionAnswerWays = outParam.get_data().get_zdfs();
                    try {
                        // "1":按题(表示有多道试题)
                        if (questionAnswerWays != null && questionAnswerWays.equals("1")) {
                            // In mode "1" the question count comes from the stsl field. In mode
                            // "2" it is the number of files, so three answer files give a count of
                            // 3. Any other mode leaves the count at 0, and a count of 0 later
                            // skips the unscored-question prompt.
                            testQuestionCount = Integer.parseInt(outParam.get_data()
                                    .get_stsl());
                        } else if (questionAnswerWays != null && questionAnswerWays.equals("2")) {
                            testQuestionCount = outParam.get_data().get_wjzydafj().size();
                        }
                        // stsl and zf are parsed in one try block. A parse failure in either
                        // resets both the count and the total score to 0.
                        totalScore = Float.parseFloat(outParam.get_data().get_zf());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        testQuestionCount = 0;
                        totalScore = 0;
                    }
                    wjzydafjSubList = outParam.get_data().get_wjzydafj();
                    //当前是获取第一个文件
                    if (wjzydafjSubList != null && wjzydafjSubList.size() > 0) {
                        mCurrentPosition = 0;
                        currentWjzydafj_sub = wjzydafjSubList.get(mCurrentPosition);
                        // A homework with one file starts on its last page, so the Next button
                        // takes the submit style at once. save() repeats the same styling after
                        // each move.
                        if (wjzydafjSubList.size() - 1 == mCurrentPosition) {
                            tvNextHomework.setText(R.string.next_submit);
                            tvNextHomework.setTextColor(getResources().getColor(R.color.white));
                            tvNextHomework.setBackgroundColor(getResources().getColor(R.color.blue_1));
                        } else {
                            tvNextHomework.setText(R.string.next_icon);
                            tvNextHomework.setTextColor(getResources().getColor(R.color.gray_13));
                            tvNextHomework.setBackgroundColor(getResources().getColor(R.color.white));
                        }

                        // The first page always loads from the server path built from its file id,
                        // because nothing has been saved locally yet.
                        loadHomework(FilePathUtil.convertPath(currentWjzydafj_sub.get_wjid()));

                    } else {
                        AFNotify.Toast(mContext, getString(R.string.request_fail), Toast.LENGTH_SHORT);
                    }
                } else {
                    AFNotify.Toast(mContext, getString(R.string.request_fail), Toast.LENGTH_SHORT);
                }
            }
        });

    }

    private void loadHomework(String imageUrl) {
        // The toast only warns when the gateway path converts to an empty string. The image load
        // still goes ahead with the unconverted path.
        if (TextUtils.isEmpty(AttachmentConvertUtil.convertGatewayDownloadPath(imageUrl))) {
            AFNotify.Toast(mContext, getString(R.string.no_to_correct_content), Toast.LENGTH_SHORT);
        }
        loadSketchImageView(imageUrl);

    }

    /**
     * Replaces the drawing view instead of reusing it. The old SketchImageView is recycled and
     * removed, and a new one is added. The pen or drag mode is restored from isSelectedPen, so the
     * teacher keeps the same tool across pages, and the eraser button is always deselected.
     */
    private void loadSketchImageView(String filePath) {
        if (siv_Content != null) {
            siv_Content.recycle();
            siv_Content = null;
        }
        fl_ContentRoot.removeAllViews();
        siv_Content = new SketchImageView(mContext, null);
        fl_ContentRoot.addView(siv_Content);
        // 初始化图片
        siv_Content.setImagePath(filePath);
        if (isSelectedPen) {
            siv_Content.changePen();
            ctv_HandWrite.setSelected(true);
        } else {
            ctv_HandWrite.setSelected(false);
            siv_Content.changeDrag();
        }
        resetState();
    }

    private void resetState() {
        ctv_Rubber.setSelected(false);
    }

    /**
     * Asks for confirmation before wiping every stroke on the current page. Only the positive
     * button clears the view.
     */
    private void clear() {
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
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /* 切换状态(画笔，橡皮 ，移动) */
    private void changeState(int res) {
        // The pen button toggles between pen mode and drag mode, and it always turns the eraser
        // off. The eraser button always enters eraser mode and deselects the pen, so the next pen
        // tap switches back to pen mode.
        if (res == R.id.ctv_HandWrite) {
            ctv_HandWrite.setSelected(!ctv_HandWrite.isSelected());
            if (siv_Content != null) {
                if (ctv_HandWrite.isSelected()) {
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
            ctv_HandWrite.setSelected(false);
        }
    }

    /**
     * Checks the scoring before the final save, but only on the last page and only when the
     * question count is not 0. If CorrectActivity has returned no scores, or any score entry has
     * an empty sfzq, the teacher is asked to confirm first. For example, three scores where the
     * second has an empty sfzq set the flag and show the dialog. On any other page, or with a
     * count of 0, it saves at once.
     */
    private void saveCorrectInfo(final boolean isNext) {
        if (wjzydafjSubList == null || wjzydafjSubList.size() == 0) {
            AFNotify.Toast(mContext, getString(R.string.request_fail), Toast.LENGTH_SHORT);
            return;
        }

        if (mCurrentPosition == wjzydafjSubList.size() - 1 && testQuestionCount != 0) {
            boolean isShowCorrectDialog = false;
            if (scoreList != null) {
                for (int i = 0; i < scoreList.size(); i++) {
                    CorrectedScoreBean correctedScoreBean = scoreList.get(i);
                    if (TextUtils.isEmpty(correctedScoreBean.get_sfzq())) {
                        isShowCorrectDialog = true;
                    }
                }
            }
            if (scoreList == null || isShowCorrectDialog) {
                showContinueCorrectHomeworkDialog(isNext);
            } else {
                // Disabled here and again inside save(), so a second Next tap is blocked while the
                // save runs.
                tvNextHomework.setEnabled(false);
                save(isNext);
            }

        } else {
            save(isNext);
        }
    }

    /* 弹出批阅作业对话框 */
    private void showContinueCorrectHomeworkDialog(final boolean isNext) {
        // Confirming continues the same save that the button press asked for. Cancelling leaves
        // the page, the position and the buttons unchanged.
        Logger.getLogger().d("开始弹出提示");
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatDialog);
        builder.setTitle(getString(R.string.prompt));
        builder.setMessage("试题没有评分或判对错，确认继续吗？");
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                save(isNext);
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Writes the current drawing to a new file under the app's DCIM path on an io thread. Back on
     * the main thread, it records that file in correctImgMap under the page's file id and moves
     * one page back or forward. Moving forward from the last page starts the upload and submission
     * instead. Both navigation buttons stay disabled until the move finishes or fails.
     */
    private void save(final boolean isNext) {
        if (wjzydafjSubList == null || wjzydafjSubList.size() == 0) {
            AFNotify.Toast(mContext, getString(R.string.request_fail), Toast.LENGTH_SHORT);
            return;
        }

        Logger.getLogger().d("开始保存");
        tvNextHomework.setEnabled(false);
        tvLastHomework.setEnabled(false);
        progressDialog = ProgressDialog.show(mContext, null, getString(R.string.sketch_saving), true, true);
        // Every save creates a new path. Saving the same page again replaces its map entry with
        // the newer image.
        final String drawPath = FileUtil.createMediaFilePath(FileUtil.getPackageDCIMPath(mContext), "picture");
        final File file = new File(drawPath);
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    siv_Content.savePicture(file);
                } catch (OutOfMemoryError oom) {
                    AFNotify.Toast(mContext, getString(R.string.app_memory_usage_too_large), Toast.LENGTH_SHORT);
                    oom.printStackTrace();
                }
                // onCompleted runs whether or not savePicture threw an OutOfMemoryError, so the
                // steps that follow always run on the main thread.
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        progressDialog.dismiss();
                        CorrectedFileBean temp = new CorrectedFileBean();
                        temp.setLocalPath(drawPath);
                        temp.setFileAnswerID(currentWjzydafj_sub.get_id());
                        // The map is keyed by file id, so each page has one entry, and a later
                        // save of the same page overwrites it.
                        correctImgMap.put(currentWjzydafj_sub.get_wjid(), temp);
                        if (isNext) {
                            if (mCurrentPosition == wjzydafjSubList.size() - 1) {
                                Logger.getLogger().d("开始调用批阅接口");
                                // Returns without moving and with both buttons still disabled.
                                // correctFileHomework and the upload callbacks take over enabling
                                // them again.
                                correctFileHomework();
                                return;
                            } else {
                                mCurrentPosition++;
                            }
                        } else {
                            // Only the Back button reaches this branch, and it refuses position 0,
                            // so the index never goes below zero.
                            mCurrentPosition--;
                        }
                        currentWjzydafj_sub = wjzydafjSubList.get(mCurrentPosition);
                        CorrectedFileBean correctedFileBean = correctImgMap.get(currentWjzydafj_sub.get_wjid());
                        // Records the current tool, so loadSketchImageView opens the next page in
                        // pen mode if the pen was on.
                        isSelectedPen = ctv_HandWrite.isSelected();
                        // Uses the locally saved marked-up image when its file still exists;
                        // otherwise the page reloads from the server path. For example, after
                        // moving from page 0 to page 1 and back to page 0, page 0 shows the
                        // drawing saved when it was left.
                        if (correctedFileBean != null && !TextUtils.isEmpty(correctedFileBean.getLocalPath())
                                && new File(correctedFileBean.getLocalPath()).exists()) {
                            loadHomework(correctedFileBean.getLocalPath());
                        } else {
                            loadHomework(FilePathUtil.convertPath(currentWjzydafj_sub.get_wjid()));
                        }

                        if (wjzydafjSubList.size() - 1 == mCurrentPosition) {
                            tvNextHomework.setText(R.string.next_submit);
                            tvNextHomework.setTextColor(getResources().getColor(R.color.white));
                            tvNextHomework.setBackgroundColor(getResources().getColor(R.color.blue_1));
                        } else {
                            tvNextHomework.setText(R.string.next_icon);
                            tvNextHomework.setTextColor(getResources().getColor(R.color.gray_13));
                            tvNextHomework.setBackgroundColor(getResources().getColor(R.color.white));
                        }
                        tvNextHomework.setEnabled(true);
                        tvLastHomework.setEnabled(true);
                    }

                    // Only enables navigation again. mCurrentPosition and correctImgMap stay as
                    // they were.
                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismiss();
                        tvNextHomework.setEnabled(true);
                        tvLastHomework.setEnabled(true);
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });

    }

    /**
     * Counters for one upload round. totalCount is fixed when the round starts and successCount
     * rises with each successful upload; correct() runs once the two are equal.
     */
    private int successCount = 0;
    private int totalCount = 0;

    /* 开始批阅 */
    private void correctFileHomework() {
        // Starts an upload round. totalCount is the number of images still in correctImgMap. After
        // a round that partly failed, the map holds only the failed pages plus the current page
        // that save() has just put back. For example, pages A and B succeed, C and D fail, and the
        // map keeps C and D; a retry from the last page D saves D again, and totalCount is 2.
        tvNextHomework.setEnabled(false);
        tvLastHomework.setEnabled(false);
        successCount = 0;
        totalCount = correctImgMap.size();
        doUpload();
    }

    /* 执行上传 */
    private void doUpload() {
        progressDialog = ProgressDialog.show(mContext, null, getString(R.string.uoloading_picture), true, true);
        //文件上传前需要检查读写权限。
        if(Build.VERSION.SDK_INT >= 16){
            RxPermissions.getInstance(mContext)
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean){
                                if (wjzydafjSubList != null) {
                                    for (int i = 0; i < wjzydafjSubList.size(); i++) {
                                        Wjzydafj_sub wjzydafj_sub = wjzydafjSubList.get(i);
                                        // Walks the pages in list order and uploads each page's
                                        // saved image. Pages with no entry, including pages
                                        // already uploaded in an earlier round, return early
                                        // inside upload.
                                        upload(wjzydafj_sub.get_wjid(), correctImgMap.get(wjzydafj_sub.get_wjid()));
                                    }
                                }

                            }else {
                                //文件上传的时候如果没有权限，提示用户权限无法显示
                                progressDialog.dismiss();
                                tvNextHomework.setEnabled(true);
                                tvLastHomework.setEnabled(true);
                                PermissionDialogUtil.showPermissionDialog(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
                            }
                        }
                    });
        }else {
            if (wjzydafjSubList != null) {
                for (int i = 0; i < wjzydafjSubList.size(); i++) {
                    Wjzydafj_sub wjzydafj_sub = wjzydafjSubList.get(i);
                    upload(wjzydafj_sub.get_wjid(), correctImgMap.get(wjzydafj_sub.get_wjid()));
                }
            }
        }


    }

    /**
     * Uploads one saved image. On success it turns the server's first file record into a
     * Pyfjlist_sub that carries the page's answer id, stores it in pyfjlistSubList under the same
     * key, and removes that key from correctImgMap. doUpload starts several uploads back to back,
     * and the counter check in onSuccess calls correct() when the last expected success arrives.
     */
    private void upload(final String key, final CorrectedFileBean value) {
        // 已上传成功的图片已从 correctImgMap 中移除，无需再次上传
        if (value == null) {
            return;
        }
        String filePath = value.getLocalPath();
        URL url = null;
        try {
            // The upload address is looked up by the name UploadFileServer. A malformed address
            // leaves url null, which is reported with a toast instead of uploading.
            url = new URL(ServerConfig.getInstance().getServerUrl("UploadFileServer"));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (url == null) {
            AFNotify.Toast(mContext, getString(R.string.upload_addr_error), Toast.LENGTH_SHORT);
        } else {
            Logger.getLogger().d("key: " + key + " :: " + value.getFileAnswerID());
            TyUploadManager.getInstance().uploadFile(url, filePath, new AFCallback<UploadResultEntity>() {
                // Highest progress value seen so far, so only increases are logged.
                int preProcess = 0;
                @Override
                public void onStart(String uuid) {
                    Logger.getLogger().d("--->开始上传："+uuid);
                }

                @Override
                public void onProcess(int process) {
                    if (process > preProcess){
                        preProcess = process;
                        Log.d(TAG, "上传进度：" + preProcess);
                    }
                }

                @Override
                public void onSuccess(UploadResultEntity uploadResult) {
                    /* 上传完成 */
                    if (uploadResult != null && uploadResult.getSuccessFlg()) {
                        // Only a non-empty result list with a non-null first record adds to
                        // successCount and stores a record for the page.
                        if (uploadResult.getMsgObj().size() > 0) {
                            UploadResultEntity.MsgObj msgObj = uploadResult.getMsgObj().get(0);
                            if (msgObj != null) {
                                Pyfjlist_sub pyfjlistSub = new Pyfjlist_sub();
                                pyfjlistSub.set_wjid(msgObj.getFileId());
                                pyfjlistSub.set_wjdx(String.valueOf(msgObj.getFileSize()));
                                pyfjlistSub.set_wjlx("01");
                                pyfjlistSub.set_wjgs(msgObj.getFileExtName());
                                pyfjlistSub.set_zsc("");
                                // Links the uploaded image to the answer file it marks up, using
                                // the answer id that was saved with the drawing.
                                pyfjlistSub.set_id(value.getFileAnswerID());
                                pyfjlistSubList.put(key, pyfjlistSub);
                                // Removing the key is what lets a later round skip images that
                                // have already reached the server.
                                correctImgMap.remove(key);
                                successCount++;
                                // For example, with totalCount 3 the third successful callback
                                // calls correct(). A failure in between leaves the count short,
                                // and the teacher has to press submit again.
                                if (successCount == totalCount) {
                                    Logger.getLogger().d("--->图片全部上传完成，开始调用批改文件作业接口");
                                    correct();
                                }
                            }
                        }

                    } else {
                        // A response without the success flag ends the round like a failure: the
                        // dialog closes, the buttons are enabled again and a retry message is
                        // shown.
                        progressDialog.dismiss();
                        tvNextHomework.setEnabled(true);
                        tvLastHomework.setEnabled(true);
                        ToastUtil.showToast(mContext, getString(R.string.picture_upload_fail_retry));
                    }
                }

                @Override
                public void onFailed(String errMsg) {
                    Logger.getLogger().e(errMsg);
                    progressDialog.dismiss();
                    tvNextHomework.setEnabled(true);
                    tvLastHomework.setEnabled(true);
                    ToastUtil.showToast(mContext, getString(R.string.upload_fail));
                }
            });
        }


    }

    /* 检查批阅前的准备 */
    private void correct() {
        // Builds the submission from three parts: the answer ids of every page, one score entry
        // per question or per page, and the uploaded records in page order. The audio comment is
        // added only when both its zsc and wjid are set. The dialog from the upload step is kept,
        // and only its text changes.
        if (progressDialog != null){
            if  (progressDialog.isShowing()){
                progressDialog.setMessage(getString(R.string.submitting_data));
            }
        }

        CheckFileTask.InParam inParam = new CheckFileTask.InParam();
        inParam.set_jsloginid(UserManagerUtil.getloginID());
        inParam.set_zylx(zytype);
        inParam.set_zdfs(questionAnswerWays);
        inParam.set_zytjid(zytjID);
        if (wjzydafjSubList != null) {
            ArrayList<String> fileHomeworkAnswerIDList = new ArrayList<>();
            for (int i = 0; i < wjzydafjSubList.size(); i++) {
                Wjzydafj_sub wjzydafj_sub = wjzydafjSubList.get(i);
                fileHomeworkAnswerIDList.add(wjzydafj_sub.get_id());
            }
            inParam.set_wjzydafjidlist(fileHomeworkAnswerIDList);
        }

        // Scores returned by CorrectActivity are copied across one by one. The record id is sent
        // only in mode "2".
        if (scoreList != null) {
            ArrayList<Wjzydf_sub> wjzydfSubList = new ArrayList<>();
            for (int i = 0; i < scoreList.size(); i++) {
                CorrectedScoreBean correctedScoreBean = scoreList.get(i);
                Wjzydf_sub wjzydf_sub = new Wjzydf_sub();
                wjzydf_sub.set_th(correctedScoreBean.get_th());
                wjzydf_sub.set_df(correctedScoreBean.get_df());
                if (questionAnswerWays != null && questionAnswerWays.equals("2")) {
                    wjzydf_sub.set_id(correctedScoreBean.get_id());
                }
                wjzydf_sub.set_sfzq(correctedScoreBean.get_sfzq());
                wjzydfSubList.add(wjzydf_sub);
            }
            inParam.set_wjzydf(wjzydfSubList);
        } else {
            // When no scores have been returned, blank entries are sent. In mode "1" there is one
            // per question, numbered from 1, so a count of 3 gives 1, 2 and 3. In mode "2" there
            // is one per page, numbered by its sx value and carrying its dfbid. Any other mode
            // sends an empty list.
            ArrayList<Wjzydf_sub> wjzydfSubList = new ArrayList<>();
            //按题批阅
            if (questionAnswerWays != null && questionAnswerWays.equals("1")) {
                for (int i = 0; i < testQuestionCount; i++) {
                    Wjzydf_sub wjzydf_sub = new Wjzydf_sub();
                    wjzydf_sub.set_th(String.valueOf(i + 1));
                    wjzydf_sub.set_df("");
                    //是否做过正确标记
                    wjzydf_sub.set_sfzq("");
                    wjzydfSubList.add(wjzydf_sub);
                }

            } else if (questionAnswerWays != null && questionAnswerWays.equals("2")) {
                for (int i = 0; i < wjzydafjSubList.size(); i++) {
                    Wjzydf_sub wjzydf_sub = new Wjzydf_sub();
                    wjzydf_sub.set_th(wjzydafjSubList.get(i).get_sx());
                    wjzydf_sub.set_df("");
                    //是否做过正确标记
                    wjzydf_sub.set_sfzq("");
                    wjzydf_sub.set_id(wjzydafjSubList.get(i).get_dfbid());
                    wjzydfSubList.add(wjzydf_sub);
                }

            }
            inParam.set_wjzydf(wjzydfSubList);
        }

        ArrayList<Pyfjlist_sub> pyfjlistSubArrayList = new ArrayList<>();
        if (wjzydafjSubList != null) {
            for (int i = 0; i < wjzydafjSubList.size(); i++) {
                Wjzydafj_sub wjzydafj_sub = wjzydafjSubList.get(i);
                // Records are looked up by file id in page order, so they line up with the answer
                // id list built above.
                pyfjlistSubArrayList.add(pyfjlistSubList.get(wjzydafj_sub.get_wjid()));
            }
        }
        if (pyfjlistSubAudio != null && !TextUtils.isEmpty(pyfjlistSubAudio.get_zsc())
                && !TextUtils.isEmpty(pyfjlistSubAudio.get_wjid())) {
            pyfjlistSubArrayList.add(pyfjlistSubAudio);
        }
        inParam.set_pyfjlist(pyfjlistSubArrayList);

        CheckFileTask.execute(inParam, new CheckFileTask.ResultListener() {
            @Override
            public void onError(String error) {
                Logger.getLogger().e(error);
                progressDialog.dismiss();
                tvNextHomework.setEnabled(true);
                tvLastHomework.setEnabled(true);
                AFNotify.Toast(mContext, error, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(CheckFileTask.OutParam outParam) {
                tvNextHomework.setEnabled(true);
                tvLastHomework.setEnabled(true);
                progressDialog.dismiss();

                // Success closes the screen with a result. Any other reply shows the message
                // mapped from the returned code; confirming that message also closes with a
                // result, and cancelling stays on the page.
                if (outParam != null && outParam.get_isSuccess().equals("true")) {
                    AFNotify.Toast(mContext, getString(R.string.submit_success), Toast.LENGTH_SHORT);
                    finishWithResult();
                } else {
                    String msg = MelmeTixMsgCodeUtil.getMsgDetail(mContext, outParam == null ? "" : outParam.get_msgCode());
                    showCorrectHomeworkAgainDialog(msg);
                }
            }
        });
    }

    private void showCorrectHomeworkAgainDialog(String msg) {
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage(msg)
                .setPositiveButton(R.string.Confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finishWithResult();
                    }
                })
                .setNegativeButton(R.string.Cancle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Returns RESULT_OK with correctSuccess set to true, so the caller can tell that a submission
     * was made. The back arrow finishes without setting a result.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("correctSuccess", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Hides the drawing layer only while the original-image button is pressed, and shows it again
     * on release or cancel. Returning true keeps the later touch events of the same press coming
     * to this listener.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v.getId() == R.id.ctv_origin_img) {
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

                return true;
            }
            return false;
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.ivBack:
                    finish();
                    break;
                case R.id.tvOriginal: //原作业
                {
                    Intent intentFH = new Intent(CorrectFileHomeworkActivity.this, HomeworkDetailActivity.class);
                    intentFH.putExtra("homeworkID", zyID);
                    intentFH.putExtra("homeworkType", zytype);
                    intentFH.putExtra("homeworkSubmitID", zytjID);
                    startActivity(intentFH);
                }
                break;
                case R.id.ctv_rubber:
                    changeState(id);
                    break;
                case R.id.ctv_clear:
                    clear();
                    break;
                case R.id.ctv_HandWrite:
                    changeState(id);
                    break;
                case R.id.ctv_Rotate:
                    if (siv_Content != null) {
                        siv_Content.rotate(-90f);
                    }
                    break;
                // Opens the scoring screen with the current mode, the files, the question count,
                // any earlier scores, the audio and the maximum score. Its answer comes back
                // through onActivityResult under REQ_CODE_CORRECT.
                case R.id.ll_correct_file_homework_score_root:
                    Intent markIntent = new Intent(CorrectFileHomeworkActivity.this, CorrectActivity.class);
                    markIntent.putExtra("questionAnswerWays", questionAnswerWays);
                    markIntent.putExtra("wjzydafjSubList", wjzydafjSubList);
                    markIntent.putExtra("testQuestionCount", testQuestionCount);
                    markIntent.putExtra("scoreList", scoreList);
                    markIntent.putExtra("xsName", xsName);
                    markIntent.putExtra("audioObj", pyfjlistSubAudio);
                    markIntent.putExtra("maxScore", totalScore);
                    startActivityForResult(markIntent, REQ_CODE_CORRECT);
                    break;
                case R.id.tv_last_homework:
                    // Fast repeated taps are ignored. On the first page Back is refused; on any
                    // other page the current drawing is saved before the move.
                    if (!ClickUtil.isFastDoubleClick()) {
                        if (mCurrentPosition == 0) {
                            AFNotify.Toast(mContext, getString(R.string.it_the_first_one), Toast.LENGTH_SHORT);
                        } else {
                            save(false);
                        }
                    }
                    break;
                case R.id.tv_next_homework:
                    if (!ClickUtil.isFastDoubleClick()) {
                        // Passes through the scoring check, which either saves at once or asks
                        // first when on the last page.
                        saveCorrectInfo(true);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_CODE_CORRECT:
                    pyfjlistSubAudio = (Pyfjlist_sub) data.getSerializableExtra("voiceObj");
                    scoreList = (ArrayList<CorrectedScoreBean>) data.getSerializableExtra("scoreList");
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports screen resume to the analytics SDK, paired with the pause report in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
