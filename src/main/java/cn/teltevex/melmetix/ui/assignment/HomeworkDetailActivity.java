/*
 * Shows the details of one assigned homework and lets the teacher share it with, or withdraw it
 * from, their school. onCreate reads the Intent extras, binds views and adapters in findView, then
 * starts two independent requests: GetHomeworkDetail, whose result setHomeworkDetail spreads over
 * the header fields, three question sections and the attachment lists, and, only when a submit ID
 * was passed, GetHomeworkPublishEndtime for the deadline row. The share button reads the current
 * user and the loaded homework to pick between a confirm dialog, a no-school dialog or an
 * immediate unshare, and shareHomework writes the new state back into the loaded homework.
 */
package cn.teltevex.melmetix.ui.assignment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.afframework.component.AttachmentGridView;
import cn.teltevex.afframework.component.attachmentgv.Attachment;
import cn.teltevex.afframework.component.richtext.RichTextManager;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.appsupport.ui.BaseActivity;
import cn.teltevex.appsupport.ui.widget.CommonDialog;
import cn.teltevex.appsupport.util.AudioPlayManager;
import cn.teltevex.appsupport.util.MyUtil;
import cn.teltevex.appsupport.util.NumberFormatUtil;
import cn.teltevex.appsupport.util.MelmeTixMsgCodeUtil;
import cn.teltevex.appsupport.util.UserManagerUtil;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.adapter.AttachmentFileAdapter;
import cn.teltevex.melmetix.ui.adapter.AttachmentVoiceAdapter;
import cn.teltevex.melmetix.ui.assignment.adapter.FillInBlanksQuestionAnswerAdapter;
import cn.teltevex.melmetix.ui.assignment.adapter.ShortAnswerQuestionAnswerAdapter;
import cn.teltevex.melmetix.ui.assignment.adapter.SingleChoiceQuestionAnswerAdapter;
import cn.teltevex.melmetix.ui.userinfo.PersonalInfoActivity;
import cn.teltevex.melmetix.util.AttachmentConvertUtil;

import java.util.ArrayList;
import java.util.List;

import melmetix.homework.api.GetHomeworkDetail;
import melmetix.homework.api.GetHomeworkPublishEndtime;
import melmetix.homework.api.ShareHomework;
import melmetix.homework.entity.Fjlist_sub;
import melmetix.homework.entity.Wjzystxxlist_sub;
import melmetix.homework.entity.Zybzxxlist_sub;
import melmetix.login.api.GetUserInfo;

/**
 * <p>Title: HomeworkDetailActivity</p>
 * <p>Description:布置作业-作业详情 </p>
 */
public class HomeworkDetailActivity extends BaseActivity {

    //共享分享按钮
    private TextView tvShare;
    //作业名称
    private TextView tvHomeworkName;
    //截止时间布局
    private LinearLayout llDeadLineLayout;
    //截止时间
    private TextView tvDeadline;
    //章节目录布局
    private LinearLayout llChapterDirectoryLayout;
    //章节目录线
    private View view_chapter_line;
    //章节名称
    private TextView tvChapterName;
    //班级和学生
    private TextView tvClassGroupStudent;
    //年级册别布局
    private LinearLayout llGradeLayout;
    //年级册别线
    private View view_line_grade;
    //年级册别名称
    private TextView tvGradeBook;
    //总分布局
    private LinearLayout llTotalScoreLayout;
    //总分文字
    private TextView tvTotalScore;
    //总分
    private TextView tvTitleScore;
    //题目数布局
    private LinearLayout llQuestionNumLayout;
    //题目数
    private TextView tvQuestionNum;
    //描述布局
    private LinearLayout llHomeworkContentLayout;
    //描述文字
    private TextView tvHomeworkContent;
    //内容线
    private View view_content_line;
    //语音列表
    private RecyclerView rvVoiceList;
    //语音Adapter
    private AttachmentVoiceAdapter attachmentVoiceAdapter;
    //附件列表
    private RecyclerView rvFileList;
    //附件Adapter
    private AttachmentFileAdapter attachmentFileAdapter;
    //点击查看作业附件显示列表
    private AttachmentGridView attachmentGridView;

    //单选题整体布局
    private LinearLayout llSingleChoiceQuestionLayout;
    //单选题道数
    TextView tvSingleChoiceQuestionNum;
    //单选题总分
    TextView tvSingleChoiceQuestionScore;
    //单选题列表
    RecyclerView rvSingleChoiceQuestionList;
    //单选题Adapter
    private SingleChoiceQuestionAnswerAdapter singleChoiceQuestionAnswerAdapter;

    //填空题整体布局
    private LinearLayout llFillInBlanksQuestionLayout;
    //填空题道数
    TextView tvFillInBlanksQuestionNum;
    //填空题总分
    TextView tvFillInBlanksQuestionScore;
    //填空题列表
    private RecyclerView rvFillInBlanksQuestionList;
    //填空题Adapter
    private FillInBlanksQuestionAnswerAdapter fillInBlanksQuestionAnswerAdapter;

    //简答题整体布局
    private LinearLayout llShortAnswerQuestionLayout;
    //简答题道数
    TextView tvShortAnswerQuestionNum;
    //简答题总分
    TextView tvShortAnswerQuestionScore;
    //简答题列表
    private RecyclerView rvShortAnswerQuestionList;
    //简答题Adapter
    private ShortAnswerQuestionAnswerAdapter shortAnswerQuestionAnswerAdapter;

    /**
     * Filled once by getIntentData; userID comes from the logged-in account, the other three from
     * Intent extras and may be null when an extra is absent.
     */
    private String userID;
    private String homeworkID;
    private String homeworkType;
    private String homeworkSubmitID;
    /**
     * Read by findView to hide the share button, so getIntentData must run before findView.
     */
    private boolean isHideShare = false;

    /**
     * Null until the detail request succeeds; a non-empty get_gxfw() marks the homework as shared,
     * and shareHomework rewrites that value after each successful share or unshare so the next
     * click takes the right branch.
     */
    private GetHomeworkDetail.Data homework;
    /**
     * Reloaded from UserManagerUtil on every share click; shareHomework(true) reads
     * get_schoolorgcode() from it, so it must have been set by that click before the share
     * dialog's ok runs.
     */
    private GetUserInfo.Data userInfo;

    /**
     * Both dialogs are built once in findView and reused on every click.
     */
    private CommonDialog shareDialog;
    private CommonDialog noSchoolDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_detail);
        // The Intent data must be in the fields before findView and the requests below read them.
        getIntentData();
        //初始化控件
        findView();
        //获取作业详情
        getHomeworkDetail(userID, homeworkID, homeworkType);
        //获取截止时间
        if (!TextUtils.isEmpty(homeworkSubmitID)) {
            // Without a submit ID no deadline is fetched, and the deadline row keeps the
            // visibility the layout gives it.
            getHomeworkPublishEndtime(homeworkSubmitID);
        }
    }

    /**
     * Nothing here checks the extras; a missing homeworkID or homeworkType is passed on to the
     * detail request as null.
     */
    private void getIntentData() {
        userID = UserManagerUtil.getloginID();
        homeworkID = getIntent().getStringExtra("homeworkID");
        homeworkType = getIntent().getStringExtra("homeworkType");
        homeworkSubmitID = getIntent().getStringExtra("homeworkSubmitID");
        // Defaults to false, so the share button stays visible unless the caller asks to hide it.
        isHideShare = getIntent().getBooleanExtra("isHideShare", false);
    }

    //初始化控件和对话框
    private void findView() {
        //顶部标题栏
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Title display is turned off below, so the toolbar shows only the up arrow and the
        // layout's own views.
        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        tvShare = (TextView) findViewById(R.id.tvShare);
        tvHomeworkName = (TextView) findViewById(R.id.tvHomeworkName);
        llDeadLineLayout = (LinearLayout) findViewById(R.id.llDeadLineLayout);
        tvDeadline = (TextView) findViewById(R.id.tvDeadline);
        llChapterDirectoryLayout = (LinearLayout) findViewById(R.id.llChapterDirectoryLayout);
        tvChapterName = (TextView) findViewById(R.id.tvChapterName);
        tvGradeBook = (TextView) findViewById(R.id.tvGradeBook);
        llGradeLayout = (LinearLayout) findViewById(R.id.llGradeLayout);
        tvClassGroupStudent = (TextView) findViewById(R.id.tvClassGroupStudent);
        llTotalScoreLayout = (LinearLayout) findViewById(R.id.llTotalScoreLayout);
        tvTotalScore = (TextView) findViewById(R.id.tvTotalScore);
        tvTitleScore = (TextView) findViewById(R.id.tvTitleScore);
        llQuestionNumLayout = (LinearLayout) findViewById(R.id.llQuestionNumLayout);
        tvQuestionNum = (TextView) findViewById(R.id.tvQuestionNum);
        llHomeworkContentLayout = (LinearLayout) findViewById(R.id.llHomeworkContentLayout);
        tvHomeworkContent = (TextView) findViewById(R.id.tvHomeworkContent);
        view_content_line = findViewById(R.id.view_content_line);
        view_line_grade = findViewById(R.id.view_line_grade);
        view_chapter_line = findViewById(R.id.view_chapter_line);

        rvVoiceList = (RecyclerView) findViewById(R.id.rvVoiceList);
        // Voice attachments are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvVoiceList.setLayoutManager(gridLayoutManager);
        attachmentVoiceAdapter = new AttachmentVoiceAdapter();
        rvVoiceList.setAdapter(attachmentVoiceAdapter);

        rvFileList = (RecyclerView) findViewById(R.id.rvFileList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvFileList.setLayoutManager(linearLayoutManager);
        attachmentFileAdapter = new AttachmentFileAdapter(this);
        rvFileList.setAdapter(attachmentFileAdapter);
        attachmentGridView = (AttachmentGridView) findViewById(R.id.attachmentGridView);
        // The cast assumes AttachmentGridView gives its RecyclerView a GridLayoutManager; any
        // other manager would throw ClassCastException here.
        GridLayoutManager gridLayoutManager2 = (GridLayoutManager) attachmentGridView.getRecyclerView().getLayoutManager();
        gridLayoutManager2.setSpanCount(3);
        // The image grid stays hidden until setHomeworkDetail finds at least one image attachment.
        attachmentGridView.setVisibility(View.GONE);

        llSingleChoiceQuestionLayout = (LinearLayout) findViewById(R.id.llSingleChoiceQuestionLayout);
        tvSingleChoiceQuestionNum = (TextView) findViewById(R.id.tvSingleChoiceQuestionNum);
        tvSingleChoiceQuestionScore = (TextView) findViewById(R.id.tvSingleChoiceQuestionScore);
        rvSingleChoiceQuestionList = (RecyclerView) findViewById(R.id.rvSingleChoiceQuestionList);
        rvSingleChoiceQuestionList.setLayoutManager(new LinearLayoutManager(this));
        singleChoiceQuestionAnswerAdapter = new SingleChoiceQuestionAnswerAdapter(this);
        rvSingleChoiceQuestionList.setAdapter(singleChoiceQuestionAnswerAdapter);

        llFillInBlanksQuestionLayout = (LinearLayout) findViewById(R.id.llFillInBlanksQuestionLayout);
        tvFillInBlanksQuestionNum = (TextView) findViewById(R.id.tvFillInBlanksQuestionNum);
        tvFillInBlanksQuestionScore = (TextView) findViewById(R.id.tvFillInBlanksQuestionScore);
        rvFillInBlanksQuestionList = (RecyclerView) findViewById(R.id.rvFillInBlanksQuestionList);
        rvFillInBlanksQuestionList.setLayoutManager(new LinearLayoutManager(this));
        fillInBlanksQuestionAnswerAdapter = new FillInBlanksQuestionAnswerAdapter();
        rvFillInBlanksQuestionList.setAdapter(fillInBlanksQuestionAnswerAdapter);

        llShortAnswerQuestionLayout = (LinearLayout) findViewById(R.id.llShortAnswerQuestionLayout);
        tvShortAnswerQuestionNum = (TextView) findViewById(R.id.tvShortAnswerQuestionNum);
        tvShortAnswerQuestionScore = (TextView) findViewById(R.id.tvShortAnswerQuestionScore);
        rvShortAnswerQuestionList = (RecyclerView) findViewById(R.id.rvShortAnswerQuestionList);
        rvShortAnswerQuestionList.setLayoutManager(new LinearLayoutManager(this));
        shortAnswerQuestionAnswerAdapter = new ShortAnswerQuestionAnswerAdapter();
        rvShortAnswerQuestionList.setAdapter(shortAnswerQuestionAnswerAdapter);

        // Only hidden, never shown again, so a true extra removes sharing for the life of this
        // screen.
        if (isHideShare) {
            tvShare.setVisibility(View.GONE);
        }

        //---------初始化Dialog----------//
        shareDialog = new CommonDialog(HomeworkDetailActivity.this, "作业共享后将共享给本校其他老师", R.drawable.icon_homework_share);
        // The dialog is dismissed before the request starts; the request itself needs userInfo,
        // which the share click set just before showing this dialog.
        shareDialog.setCallBack(new CommonDialog.CallBack() {
            @Override
            public void ok() {
                shareDialog.dismiss();
                shareHomework(true);
            }
        });

        // Shown when the user has no school or school org code, since sharing sends that code as
        // the share scope.
        noSchoolDialog = new CommonDialog(HomeworkDetailActivity.this, "没有所属学校的老师,无法共享作业到本校,是否现在选择所属学校?", R.drawable.icon_homework_school);
        noSchoolDialog.setCallBack(new CommonDialog.CallBack() {
            @Override
            public void ok() {
                // After dismissing, the user is sent to the profile screen; nothing here reloads
                // userInfo on return, but the next share click rereads it.
                noSchoolDialog.dismiss();
                //跳转到个人信息页面
                Intent intent = new Intent(HomeworkDetailActivity.this, PersonalInfoActivity.class);
                HomeworkDetailActivity.this.startActivity(intent);
            }
        });

        // Each click first checks the user's school, then uses the loaded homework's get_gxfw():
        // non-empty means it is already shared, so it unshares at once without a dialog, while
        // empty or not yet loaded shows the share confirmation.
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断老师是否有所属学校
                userInfo = UserManagerUtil.getUserInfo();
                // Both the school name and the school org code must be non-empty; a null userInfo
                // counts as having no school.
                if (userInfo == null || TextUtils.isEmpty(userInfo.get_school()) || TextUtils.isEmpty(userInfo.get_schoolorgcode())) {
                    noSchoolDialog.show();
                    return;
                }

                //判断是否共享
                if (homework != null && !TextUtils.isEmpty(homework.get_gxfw())) {
                    //取消共享
                    shareHomework(false);
                } else {
                    //显示共享作业到学校
                    shareDialog.show();
                }
            }
        });
    }

    //获取作业详情
    private void getHomeworkDetail(String userID, String homeworkID, String homeworkType) {
        // The request is keyed by login ID, homework ID and homework type, all taken from the
        // fields filled in getIntentData.
        GetHomeworkDetail.InParam inParam = new GetHomeworkDetail.InParam();
        inParam.set_loginid(userID);
        inParam.set_zyid(homeworkID);
        inParam.set_zylx(homeworkType);
        GetHomeworkDetail.execute(inParam, new GetHomeworkDetail.ResultListener() {
            @Override
            public void onSuccess(GetHomeworkDetail.OutParam outParam) {
                // A null response, an isSuccess other than the string "true", or missing data is
                // dropped silently, leaving the screen with its layout defaults and no error
                // toast.
                if (outParam == null || !"true".equals(outParam.get_isSuccess()) || outParam.get_data() == null) {
                    return;
                }
                setHomeworkDetail(outParam.get_data());
            }

            @Override
            public void onError(String errorMsg) {
                Logger.getLogger().e("获取作业详情失败：" + errorMsg);
                // The toast text comes from MelmeTixMsgCodeUtil given an empty code, so errorMsg
                // only reaches the log.
                String msg = MelmeTixMsgCodeUtil.getMsgDetail(HomeworkDetailActivity.this, "");
                Toast.makeText(HomeworkDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //设置作业信息
    private void setHomeworkDetail(GetHomeworkDetail.Data homework) {
        // Kept so the share click and shareHomework can read and update the share state later.
        this.homework = homework;
        //作业名称
        tvHomeworkName.setText(homework.get_zybt());
        //更新共享状态
        if (!TextUtils.isEmpty(homework.get_gxfw())) {
            // Only the shared case is set here; otherwise the button keeps the text from the
            // layout.
            tvShare.setText("取消共享");
        }
        //填充章节目录
        if (homework.get_zjmlxx() != null) {
            //章节
            String chapterName = "";
            // The three parts are joined with no separator; with get_zmc() "A", get_jmc() null and
            // get_ksmc() "C" the result is "AC", and all three null gives "" and hides the chapter
            // row.
            if (homework.get_zjmlxx().get_zmc() != null) {
                chapterName += homework.get_zjmlxx().get_zmc();
            }
            if (homework.get_zjmlxx().get_jmc() != null) {
                chapterName += homework.get_zjmlxx().get_jmc();
            }
            if (homework.get_zjmlxx().get_ksmc() != null) {
                chapterName += homework.get_zjmlxx().get_ksmc();
            }
            // Rows are only hidden in this method, never made visible, so when data is present
            // they keep their layout visibility; the same holds for the grade, total score,
            // question count and content rows.
            if (TextUtils.isEmpty(chapterName)) {
                view_chapter_line.setVisibility(View.GONE);
                llChapterDirectoryLayout.setVisibility(View.GONE);
            }
            tvChapterName.setText(chapterName);
            // An empty grade hides the row, but the book text is still computed and set from
            // get_nj() and get_cb().
            if (TextUtils.isEmpty(homework.get_zjmlxx().get_nj())) {
                view_line_grade.setVisibility(View.GONE);
                llGradeLayout.setVisibility(View.GONE);
            }
            //年级
            tvGradeBook.setText(ClassNameConvertUtil.getGradeBook(this, homework.get_zjmlxx().get_nj(), homework.get_zjmlxx().get_cb()));
        }
        //发布对象
        ArrayList<String> publishToList = new ArrayList<>();
        // Each publish target contributes its name; a null list leaves an empty text.
        if (homework.get_zybzxxlist() != null) {
            for (Zybzxxlist_sub publishTo : homework.get_zybzxxlist()) {
                publishToList.add(publishTo.get_fbdxmc());
            }
        }
        // Names are joined with "、", so targets X and Y show as "X、Y".
        tvClassGroupStudent.setText(TextUtils.join("、", publishToList));
        //总分
        if (TextUtils.isEmpty(homework.get_zf())) {
            llTotalScoreLayout.setVisibility(View.GONE);
        }
        // Text is set even when the row was just hidden.
        tvTotalScore.setText(homework.get_zf());
        //题目数

        if (TextUtils.isEmpty(homework.get_stsl())) {
            llQuestionNumLayout.setVisibility(View.GONE);
        }
        tvQuestionNum.setText(homework.get_stsl());

        // Both the content row and its divider line go when the content is empty; the content text
        // itself is set further down.
        if (TextUtils.isEmpty(homework.get_zynr())) {
            view_content_line.setVisibility(View.GONE);
            llHomeworkContentLayout.setVisibility(View.GONE);
        }

        //整理每个题型的数据(数组)
        ArrayList<Wjzystxxlist_sub> singleChoiceQuestionList = new ArrayList<>();
        // Questions are split by get_stlx(): "01" goes to the single-choice list, "02" to
        // fill-in-blanks, "03" to short answer, and any other value is dropped from display.
        ArrayList<Wjzystxxlist_sub> fillInBlanksQuestionList = new ArrayList<>();
        ArrayList<Wjzystxxlist_sub> shortAnswerQuestionList = new ArrayList<>();

        // An empty or null question list hides all three sections; the size checks below would
        // hide them too.
        if (homework.get_wjzystxxlist() != null && homework.get_wjzystxxlist().size() > 0) {

            for (int i = 0; i < homework.get_wjzystxxlist().size(); i++) {
                Wjzystxxlist_sub wjzystxxlist_sub = homework.get_wjzystxxlist().get(i);
                // Each entry is compared by calling equals on get_stlx(), so every question is
                // expected to carry a type value.
                if (wjzystxxlist_sub.get_stlx().equals("01")) {
                    singleChoiceQuestionList.add(wjzystxxlist_sub);
                } else if (wjzystxxlist_sub.get_stlx().equals("02")) {
                    fillInBlanksQuestionList.add(wjzystxxlist_sub);
                } else if (wjzystxxlist_sub.get_stlx().equals("03")) {
                    shortAnswerQuestionList.add(wjzystxxlist_sub);
                }
            }
        } else {
            llSingleChoiceQuestionLayout.setVisibility(View.GONE);
            llFillInBlanksQuestionLayout.setVisibility(View.GONE);
            llShortAnswerQuestionLayout.setVisibility(View.GONE);
        }
        // Each section is shown only when at least one question of its type was found, and hidden
        // otherwise.
        if (singleChoiceQuestionList.size() > 0) {
            llSingleChoiceQuestionLayout.setVisibility(View.VISIBLE);
            // Only the first question's score is read; the section total assumes every
            // single-choice question carries that score, and an empty score counts as 0.
            String score = singleChoiceQuestionList.get(0).get_fz();
            if (TextUtils.isEmpty(score)) {
                score = "0";
            }
            // For example a score of "2" with 5 questions gives 10.0, and the header reads "(5小题,
            // " followed by "每题2分, 共" plus the formatted 10.0 and "分)".
            float totalScore = Float.parseFloat(score) * singleChoiceQuestionList.size();
            tvSingleChoiceQuestionNum.setText("(" + singleChoiceQuestionList.size() + "小题, ");
            tvSingleChoiceQuestionScore.setText("每题" + score +  "分, " + "共"
                    + NumberFormatUtil.getFormatNumber(String.valueOf(totalScore)) + "分)");

            singleChoiceQuestionAnswerAdapter.addQuestion(singleChoiceQuestionList);
        } else {
            llSingleChoiceQuestionLayout.setVisibility(View.GONE);
        }

        // Unlike single choice, fill-in-blanks questions may have different scores, so the total
        // is summed one by one.
        if (fillInBlanksQuestionList.size() > 0) {
            llFillInBlanksQuestionLayout.setVisibility(View.VISIBLE);
            tvFillInBlanksQuestionNum.setText("(" + fillInBlanksQuestionList.size() + "小题");
            float fillinblanksScore = 0;
            for (int i = 0; i < fillInBlanksQuestionList.size(); i++) {
                Wjzystxxlist_sub wjzystxxlist_sub = fillInBlanksQuestionList.get(i);
                if (!TextUtils.isEmpty(wjzystxxlist_sub.get_fz())) {
                    // Empty scores are skipped rather than treated as errors; scores "2", "" and
                    // "1.5" add up to 3.5.
                    fillinblanksScore += Float.parseFloat(wjzystxxlist_sub.get_fz());
                }
            }
            tvFillInBlanksQuestionScore.setText(", " + "共"
                    + NumberFormatUtil.getFormatNumber(String.valueOf(fillinblanksScore)) + "分)");
            fillInBlanksQuestionAnswerAdapter.addQuestion(fillInBlanksQuestionList);
        } else {
            llFillInBlanksQuestionLayout.setVisibility(View.GONE);
        }

        // Short-answer totals are summed per question in the same way as fill-in-blanks, with
        // empty scores skipped.
        if (shortAnswerQuestionList.size() > 0) {
            llShortAnswerQuestionLayout.setVisibility(View.VISIBLE);
            tvShortAnswerQuestionNum.setText("(" + shortAnswerQuestionList.size() + "小题");
            float shortAnswerScore = 0;
            for (int i = 0; i < shortAnswerQuestionList.size(); i++) {
                Wjzystxxlist_sub wjzystxxlist_sub = shortAnswerQuestionList.get(i);
                if (!TextUtils.isEmpty(wjzystxxlist_sub.get_fz())) {
                    shortAnswerScore += Float.parseFloat(wjzystxxlist_sub.get_fz());
                }
            }
            tvShortAnswerQuestionScore.setText(", " + "共"
                    + NumberFormatUtil.getFormatNumber(String.valueOf(shortAnswerScore)) + "分)");
            shortAnswerQuestionAnswerAdapter.addQuestion(shortAnswerQuestionList);
        } else {
            llShortAnswerQuestionLayout.setVisibility(View.GONE);
        }

        // Set even when the content row was hidden above.
        tvHomeworkContent.setText(homework.get_zynr());
        //填充作业附件
        if (homework.get_wjfjlist() != null && homework.get_wjfjlist().size() > 0) {
            //获取附件的信息
            List<Attachment> attachmentImageList = AttachmentConvertUtil.getHomeworkImageList(homework.get_wjfjlist());
            // AttachmentConvertUtil splits one attachment list three ways: images as Attachment
            // objects for the grid, and voice ("02") and file ("99") entries as Fjlist_sub items
            // for their adapters.
            List<Fjlist_sub> attachmentAudioList = AttachmentConvertUtil.getHomeworkAttachmentList(homework.get_wjfjlist(), "02"); //语音
            List<Fjlist_sub> attachmentFileList = AttachmentConvertUtil.getHomeworkAttachmentList(homework.get_wjfjlist(), "99"); //文件
            //设置附件信息
            //设置图片
            if (attachmentImageList != null && attachmentImageList.size() > 0) {
                // The grid is given the file server address before the images are added, and its
                // add and delete icons are turned off so the screen is read-only.
                attachmentGridView.setDownloadAddress(MyUtil.getFileServerAddress());
                attachmentGridView.setVisibility(View.VISIBLE);
                attachmentGridView.setIsShowAddIcon(false);
                attachmentGridView.setDelIconVisibility(false);
                attachmentGridView.addAttachmentList(attachmentImageList);
            }
            //设置语音
            if (attachmentAudioList != null && attachmentAudioList.size() > 0) {
                // Delete icons are turned off before the items are added, so the list is read-only
                // from the first bind; the voice and file lists themselves are never hidden and
                // stay empty when there is nothing to show.
                attachmentVoiceAdapter.setShowDelIcon(false);
                attachmentVoiceAdapter.add(attachmentAudioList);
            }
            //设置文件
            if (attachmentFileList != null && attachmentFileList.size() > 0) {
                attachmentFileAdapter.setShowDelIcon(false);
                attachmentFileAdapter.add(attachmentFileList);
            }
        }
    }

    /**
     * Runs alongside the detail request; neither waits for the other.
     */
    private void getHomeworkPublishEndtime(String homeworkSubmitID) {

        GetHomeworkPublishEndtime.InParam inParam = new GetHomeworkPublishEndtime.InParam();
        inParam.set_zytjid(homeworkSubmitID);
        GetHomeworkPublishEndtime.execute(inParam, new GetHomeworkPublishEndtime.ResultListener() {
            @Override
            public void onSuccess(GetHomeworkPublishEndtime.OutParam outParam) {

                // The deadline row is made visible only here; an empty date shows the no_end_date
                // text.
                if (outParam != null && outParam.get_isSuccess().equals("true")) {
                    llDeadLineLayout.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(outParam.get_data())) {
                        tvDeadline.setText(R.string.no_end_date);
                    } else {
                        tvDeadline.setText(outParam.get_data());
                    }

                } else {
                    // On a failed response, and in onError below, only the text is set, so the row
                    // shows no_end_date only if the layout already shows the row.
                    Logger.getLogger().e("获取作业发布截止时间失败");
                    tvDeadline.setText(R.string.no_end_date);
                }
            }

            @Override
            public void onError(String errorMsg) {

                // Network errors are logged only; the user gets no toast for a missing deadline.
                Logger.getLogger().e("获取作业发布截止时间失败：" + errorMsg);
                tvDeadline.setText(R.string.no_end_date);
            }
        });

    }

    //共享作业到本校, isShare为false时取消共享
    private void shareHomework(final boolean isShare) {

        // The share request is keyed by the current login ID and the homework ID from the Intent.
        ShareHomework.InParam inParam = new ShareHomework.InParam();
        inParam.set_loginid(UserManagerUtil.getloginID());
        inParam.set_zyid(homeworkID);
        // Sharing sends the user's school org code as the share scope; unsharing sends an empty
        // scope.
        if (isShare) {
            inParam.set_gxfw(userInfo.get_schoolorgcode());
        } else {
            inParam.set_gxfw("");
        }

        // The callback captures isShare, so the success branch knows which way the state changed.
        ShareHomework.execute(inParam, new ShareHomework.ResultListener() {
            @Override
            public void onSuccess(ShareHomework.OutParam outParam) {

                // Any response other than isSuccess "true" shows the generic message and leaves
                // the button text and the stored share state unchanged.
                if (outParam == null || !"true".equals(outParam.get_isSuccess())) {
                    String msg = MelmeTixMsgCodeUtil.getMsgDetail(HomeworkDetailActivity.this, "");
                    Toast.makeText(HomeworkDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The button text and homework.get_gxfw() are updated together so the next click
                // picks the right branch.
                if (isShare) {
                    tvShare.setText("取消共享");
                    if (homework != null) {
                        // The stored scope becomes the same school org code that was sent, which
                        // makes get_gxfw() non-empty.
                        homework.set_gxfw(userInfo.get_schoolorgcode());
                    }
                    Toast.makeText(HomeworkDetailActivity.this, R.string.Shared_Homework_Success, Toast.LENGTH_SHORT).show();
                } else {
                    tvShare.setText("共享");
                    if (homework != null) {
                        homework.set_gxfw("");
                    }
                    Toast.makeText(HomeworkDetailActivity.this, R.string.Cancel_Shared_Homework_Success, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String errorMsg) {

                // Logged at debug level, while the other request failures in this class use error
                // level.
                Logger.getLogger().d("共享学校失败: " + errorMsg);
                String msg = MelmeTixMsgCodeUtil.getMsgDetail(HomeworkDetailActivity.this, "");
                Toast.makeText(HomeworkDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // AudioPlayManager is a shared instance, so leaving the screen also ends any voice
        // attachment playback started from it.
        AudioPlayManager.getInstance().onDestroy();
        // Clears RichTextManager entries under this class's name, the same key every instance of
        // this screen uses.
        RichTextManager.clear(this.getClass().getName());
    }
}
