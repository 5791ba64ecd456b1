/*
 * Shows one student's file homework in one of two modes, chosen by the "isSubmitted" intent extra:
 * the unsubmitted mode loads the assignment detail and its deadline, and the submitted mode loads
 * a graded report. onCreate reads the extras and picks the layout. initView then builds a
 * RecyclerView whose header holds the assignment text and, in submitted mode only, whose footer
 * holds the student's attachments, the teacher's comments, an audio entry and one grid per
 * question type. The report callback fills fields that the click listeners later read (zynr,
 * attachmentList, tyTestQuestionList, audioSub, the PaperEntity lists and their adapters), so grid
 * taps and the result button depend on a report having loaded. Coming back from the detail screen
 * reloads the report.
 */
package cn.teltevex.melmetix.ui.homework;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.teltevex.afframework.component.AttachmentGridView;
import cn.teltevex.afframework.component.notify.AFNotify;
import cn.teltevex.afframework.component.widget.CustomTextView;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;
import cn.teltevex.appsupport.bean.attachment.MelmeTixAttachment;
import cn.teltevex.appsupport.bean.support.PaperEntity;
import cn.teltevex.appsupport.tqmanager3.bean.TyQuestionAnswer;
import cn.teltevex.appsupport.tqmanager3.bean.TyQuestionStudentAnswer;
import cn.teltevex.appsupport.tqmanager3.bean.TyTestQuestion;
import cn.teltevex.appsupport.util.AudioPlayManager;
import cn.teltevex.appsupport.util.NumberFormatUtil;
import cn.teltevex.appsupport.util.StatusBarUtil;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.adapter.FileHomeworkAdapter;
import cn.teltevex.melmetix.ui.adapter.FileHomeworkTQRvAdapter;
import cn.teltevex.melmetix.ui.adapter.NumberResultAdapter;
import cn.teltevex.melmetix.util.ObjConvertUtil;

import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import melmetix.homework.api.GetFileHomeworkReportList;
import melmetix.homework.api.GetHomeworkDetail;
import melmetix.homework.api.GetHomeworkPublishEndtime;
import melmetix.homework.entity.Jdtpyfjlist_sub;
import melmetix.homework.entity.WjzypyfjList_sub;
import melmetix.homework.entity.Wjzystxxlist_sub;

/**
 * 文件作业详情
 */
public class FileHomeworkActivity extends AppCompatActivity {
    /**
     * 日志标记
     */
    private final String TAG = FileHomeworkActivity.class.getSimpleName();
    /**
     * 日志记录类
     */
    private Logger logger = Logger.getLogger();
    /**
     * 作业标题
     */
    private TextView tvTitle;
    /**
     * 作业截止日期
     */
    private TextView tvEndDate;
    /**
     * 作业附件列表
     */
    private RecyclerView rv_FHList;
    /**
     * Question list inside the submitted footer; it is only looked up in
     * initRvSubmittedFooterView, so it stays null in unsubmitted mode.
     */
    private RecyclerView rv_SubmittedTQ;
    /**
     * Row holding the end date; hideOriginQuestion hides it and showOriginQuestion shows it again.
     */
    private LinearLayout ll_EndDateRoot;
    /**
     * The score title, its divider line and tv_Score are shown or hidden together; tvNoScore takes
     * their place when the report has no total score.
     */
    private TextView tvTitleScore;
    private ImageView ivScoreLine;
    private TextView tvNoScore;
    /**
     * 跳转结果按钮
     */
    private TextView tvShowResult;
    /**
     * Homework id from the intent; when it is empty, initData only logs and sends no request.
     */
    private String zyID;
    /**
     * 作业标题
     */
    private String zybt;
    /**
     * 作业截止日期
     */
    private long endTime;
    private String bzxxid;
    /**
     * Homework submission id, sent to both the report request and the deadline request.
     */
    private String zytjID;
    /**
     * Student name, written into the submitted layout in onCreate.
     */
    private String xsname;
    /**
     * Homework type, sent as the zylx parameter of both the report and the detail requests.
     */
    private String zyType;
    /**
     * 用户id
     */
    private String loginID;
    /**
     * 是否已经提交作业
     */
    private boolean isSubmitted;
    /**
     * 文件作业试题适配器
     */
    private FileHomeworkTQRvAdapter fileHomeworkTQRvAdapter;
    /**
     * Grid adapter for type "03" questions; it is recreated on every report load and read by
     * itemClickListener.
     */
    private NumberResultAdapter adapterAnswer;
    /**
     * recycleView 适配器
     */
    private FileHomeworkAdapter fileHomeworkAdapter;
    /**
     * 头布局,尾布局view
     */
    private View headerLeftLine;
    private AttachmentGridView agv_Footer;
    /**
     * Student's submitted files, shown read-only because the add and delete icons are turned off.
     */
    private AttachmentGridView agv_FooterStuAnswerAttachment;
    /**
     * Teacher's comment files, built from the whole comment list, so the audio entry that audioSub
     * points to is included here as well.
     */
    private AttachmentGridView agv_SubmittedComment;
    /**
     * 得分
     */
    private TextView tv_Score;
    /**
     * Filled from xsname in onCreate; it exists only in the submitted layout.
     */
    private TextView tv_StudentName;

    /**
     * Tap target that expands or collapses the original question; its tag holds "hide" or "show"
     * as the current state, and the view exists only in the submitted layout.
     */
    private LinearLayout ll_OriginQuestionRoot;
    /**
     * Upload-answer and input-answer sections; the report callback makes exactly one visible when
     * zdfs is "1" or "2".
     */
    private LinearLayout llUploadAnswerLayout;
    private LinearLayout llInputAnswerLayout;
    /**
     * Teacher correction info, shown only in upload mode ("1") and hidden in input mode ("2").
     */
    private LinearLayout llTeacherCorrectInfoLayout;
    private LinearLayout llTeacherCorrectResult;

    /**
     * 教师语音批阅
     */
    private LinearLayout ll_AudioRoot;
    /**
     * Length label for the teacher's audio, shown as the length followed by two single quotes.
     */
    private TextView tv_AudioLength;
    private ImageView ivAudioImageView;

    /**
     * Hint shown only when the report has no total score and zt is non-null and not "3".
     */
    private TextView tvUnCorrect;
    /**
     * 老师批阅 基础信息
     */
    private TextView tvTeacherCorrectTitle;
    /**
     * One container per question type; each is hidden when its PaperEntity list comes back empty.
     */
    protected LinearLayout llyChoice;
    protected LinearLayout llyBlankFilling;
    protected LinearLayout llyAnswer;
    protected TextView tvChoiceDetail;
    protected TextView tvBlankFillingDetail;
    protected TextView tvAnswerDetail;

    /**
     * All three grids share itemClickListener, which tells them apart by the parent view id.
     */
    protected GridView gvChoice;
    protected GridView gvBlankFilling;
    protected GridView gvAnswer;
    /**
     * Filled from the report's zyzf value.
     */
    protected TextView tvTotalScore;

    /**
     * Arrow icon that switches between the top_icon and bottom_icon strings as the original
     * question is expanded or collapsed.
     */
    private CustomTextView ctv_OriginQuestionIcon;

    /**
     * 作业内容
     */
    private TextView tv_FHContent;

    /**
     * 附件
     */
    private List<MelmeTixAttachment> attachmentList;
    /**
     * 跳转答卷 标识
     */
    public static final int ANSWER_QUESTION_REQ = 104;
    /**
     * Homework text kept from the report, so that showOriginQuestion can restore it after
     * hideOriginQuestion has replaced the visible text with "......".
     */
    private String zynr;
    /**
     * Answer mode from the report's zdfs; "1" means upload and "2" means input, according to the
     * branch comments.
     */
    private String questionAnswerWays;
    /**
     * Questions of types "01", "02" and "03", cleared and refilled on every report load; the three
     * NumberResultAdapters are built on these lists.
     */
    private ArrayList<PaperEntity> choices = new ArrayList<>();
    private ArrayList<PaperEntity> blankFillings = new ArrayList<>();
    private ArrayList<PaperEntity> answers = new ArrayList<>();
    private NumberResultAdapter adapterChoice;
    private NumberResultAdapter adapterBlank;
    /**
     * First teacher comment file whose wjlx is "02"; it controls whether the audio row shows and
     * what plays when the row is tapped.
     */
    private WjzypyfjList_sub audioSub;



    /**
     * Activity创建
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 从上一个页面跳转过来的数据
        Intent intent = getIntent();
        // 作业id
        zyID = intent.getStringExtra("zyID");
        // 作业标题
        zybt = intent.getStringExtra("zybt");
        // Falls back to 0 when the extra is missing.
        endTime = intent.getLongExtra("endTime", 0);
        bzxxid = intent.getStringExtra("bzxxid");
        zytjID = intent.getStringExtra("zytjID");
        xsname = intent.getStringExtra("xsname");
        zyType = intent.getStringExtra("zyType");
        // Must be read before setContentView, because it selects both the layout and whether
        // initView builds the footer.
        isSubmitted = intent.getBooleanExtra("isSubmitted", false);
        if (isSubmitted) {
            setContentView(R.layout.activity_homework_file_result);
            tv_Score = (TextView) findViewById(R.id.tvScore);
            tv_StudentName = (TextView) findViewById(R.id.tv_student_name);
            ll_OriginQuestionRoot = (LinearLayout) findViewById(R.id.ll_origin_question_root);
            ctv_OriginQuestionIcon = (CustomTextView) findViewById(R.id.ctv_origin_question_icon);
            tv_StudentName.setText(xsname);
            ll_OriginQuestionRoot.setOnClickListener(clickListener);
            // Starts collapsed; the tag has to be set before any click, since both click paths
            // cast it and compare it to "hide".
            ll_OriginQuestionRoot.setTag("hide");
        } else {
            setContentView(R.layout.activity_homework_file);
        }
        // Called after setContentView so that it acts on the window whose content is already set.
        StatusBarUtil.setTransparentForWindow(this);
        // initView must run before initData, because the request callbacks write into the views
        // that initView looks up.
        initView();
        initData();
    }

    /**
     * 找控件
     */
    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvEndDate = (TextView) findViewById(R.id.tv_fh_end_date);
        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        rv_FHList = (RecyclerView) findViewById(R.id.rv_fh_list);
        ll_EndDateRoot = (LinearLayout) findViewById(R.id.ll_fh_end_date_root);
        tvTitleScore = (TextView) findViewById(R.id.tvTitleScore);
        ivScoreLine = (ImageView) findViewById(R.id.ivScoreLine);
        tvNoScore = (TextView) findViewById(R.id.tvNoScore);
        rv_FHList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_FHList.setItemAnimator(new DefaultItemAnimator());
        // 适配器
        fileHomeworkAdapter = new FileHomeworkAdapter(this, null);
        rv_FHList.setAdapter(fileHomeworkAdapter);
        // 添加 头
        fileHomeworkAdapter.setHeaderView(initRvHeaderView());
        // 已提交时添加 尾
        if (isSubmitted) {
            // Built only when submitted, so every footer field stays null in unsubmitted mode and
            // only submitted-mode code touches them.
            fileHomeworkAdapter.setFooterView(initRvSubmittedFooterView());
        }
        // 跳转按钮
        tvShowResult = (TextView) findViewById(R.id.tvShowResult);

        // Both views go to the shared clickListener, which dispatches on the view id.
        ivBack.setOnClickListener(clickListener);
        tvShowResult.setOnClickListener(clickListener);
    }

    /**
     * recyclerVIew头布局初始化
     *
     * @return View
     */
    private View initRvHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_header_fh_rv, null);
        tv_FHContent = (TextView) headerView.findViewById(R.id.tv_header_fh_rv_homework_content);
        headerLeftLine = headerView.findViewById(R.id.v_fh_left_line);
        // In submitted mode, tapping the collapsed homework text expands the original question; in
        // unsubmitted mode the listener ignores the tap.
        tv_FHContent.setOnClickListener(clickListener);
        return headerView;
    }

    /**
     * 提交文件作业 以后 尾布局
     *
     * @return View
     */
    private View initRvSubmittedFooterView() {
        View footerView = LayoutInflater.from(this).inflate(R.layout.view_footer_fh_rv_submitted, null);
        // 学生作业
        agv_FooterStuAnswerAttachment = (AttachmentGridView) footerView.findViewById(R.id.agv_footer_fh_submitted_attachments);
        // 学生作业试题列表
        rv_SubmittedTQ = (RecyclerView) footerView.findViewById(R.id.rv_footer_fh_submitted_tq);
        agv_SubmittedComment = (AttachmentGridView) footerView.findViewById(R.id.agv_footer_fh_submitted_comment);
        // 批阅语音附件
        ll_AudioRoot = (LinearLayout) footerView.findViewById(R.id.ll_comment_audio_root);
        tv_AudioLength = (TextView) footerView.findViewById(R.id.tv_fh_comment_audio_length);
        ivAudioImageView = (ImageView) footerView.findViewById(R.id.ivAudioImageView);
        //需要上传答案
        llUploadAnswerLayout = (LinearLayout) footerView.findViewById(R.id.llUploadAnswerLayout);
        // 需要输入答案
        llInputAnswerLayout = (LinearLayout) footerView.findViewById(R.id.llInputAnswerLayout);
        // 老师批阅信息
        llTeacherCorrectInfoLayout = (LinearLayout) footerView.findViewById(R.id.llTeacherCorrectInfoLayout);
        //老师批阅结果
        llTeacherCorrectResult = (LinearLayout) footerView.findViewById(R.id.llTeacherCorrectResult);
        //老师未批阅
        tvUnCorrect = (TextView) footerView.findViewById(R.id.tvUnCorrect);
        // 老师批阅表头
        tvTeacherCorrectTitle = (TextView) footerView.findViewById(R.id.tvTeacherCorrectTitle);
        tvTotalScore = (TextView) footerView.findViewById(R.id.tvTotalScore);
        llyChoice = (LinearLayout) footerView.findViewById(R.id.llyChoice);
        llyBlankFilling = (LinearLayout) footerView.findViewById(R.id.llyBlankFilling);
        llyAnswer = (LinearLayout) footerView.findViewById(R.id.llyAnswer);
        tvChoiceDetail = (TextView) footerView.findViewById(R.id.tvChoiceDetail);
        tvBlankFillingDetail = (TextView) footerView.findViewById(R.id.tvBlankFillingDetail);
        tvAnswerDetail = (TextView) footerView.findViewById(R.id.tvAnswerDetail);

        gvChoice = (GridView) footerView.findViewById(R.id.gvChoice);
        gvBlankFilling = (GridView) footerView.findViewById(R.id.gvBlankFilling);
        gvAnswer = (GridView) footerView.findViewById(R.id.gvAnswer);

        // 不能上传文件
        agv_FooterStuAnswerAttachment.setIsShowAddIcon(false);
        agv_FooterStuAnswerAttachment.setDelIconVisibility(false);
        // 老师批阅不能添加
        agv_SubmittedComment.setIsShowAddIcon(false);
        // 老师批阅也不能删除
        agv_SubmittedComment.setDelIconVisibility(false);
        // 学生试题布局初始化
        rv_SubmittedTQ.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_SubmittedTQ.setItemAnimator(new DefaultItemAnimator());
        // 试题
        fileHomeworkTQRvAdapter = new FileHomeworkTQRvAdapter(this);
        rv_SubmittedTQ.setAdapter(fileHomeworkTQRvAdapter);
        // 老师批阅语音
        ll_AudioRoot.setOnClickListener(clickListener);
        // The footer is inflated without a parent, so it gets explicit layout params: full width,
        // height wrapping its content.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footerView.setLayoutParams(layoutParams);

        // Tapping a question number opens the detail screen at that question.
        gvChoice.setOnItemClickListener(itemClickListener);
        gvBlankFilling.setOnItemClickListener(itemClickListener);
        gvAnswer.setOnItemClickListener(itemClickListener);
        return footerView;
    }


    /**
     * 初始化数据
     */
    private void initData() {

        tvTitle.setText(zybt);
        // 获取用户id
        loginID = SPStoreUtil.getString("MelmeTixTeacher", "userID", "");
        // A non-empty zyID is required in both modes, even though the report request itself sends
        // zytjID rather than zyID.
        if (!TextUtils.isEmpty(zyID)) {
            if (isSubmitted) {
                // Submitted mode loads only the report, which also supplies the title, end date
                // and content.
                getHomeworkReport();
            } else {
                // Unsubmitted mode sends two independent requests: the deadline one fills
                // tvEndDate and the detail one fills the title, content and attachments.
                getHomeworkPublishEndtime(zytjID);
                getHomeworkDetail();
            }
        } else {
            logger.e("--->数据为空，zyID：" + zyID);
        }
    }


    /**
     * 获取文件作业批阅详情
     */
    private void getHomeworkReport() {
        // 获取作业报告
        GetFileHomeworkReportList.InParam inParam = new GetFileHomeworkReportList.InParam();
        // 信息
        inParam.set_loginid(SPStoreUtil.getString("MelmeTixTeacher", "userID", ""));
        inParam.set_zytjid(zytjID);
        inParam.set_zylx(zyType);
        // 执行接口
        GetFileHomeworkReportList.execute(inParam, new GetFileHomeworkReportList.ResultListener() {
            @Override
            public void onError(String s) {
                logger.e("--->获取文件作业报告失败：" + s);
                AFNotify.Toast(FileHomeworkActivity.this, s, 0);
            }

            @Override
            public void onSuccess(GetFileHomeworkReportList.OutParam outParam) {
                // Success needs a non-null result whose isSuccess is exactly the string "true";
                // any other outcome only shows a failure toast.
                if (outParam != null && outParam.get_isSuccess().equals("true")) {
                    GetFileHomeworkReportList.Data data = outParam.get_data();
                    // 标题
                    tvTitle.setText(data.get_zybt());
                    // 截止时间
                    if (TextUtils.isEmpty(data.get_zyjzsj())) {
                        tvEndDate.setText(R.string.no_end_date);
                    } else {
                        tvEndDate.setText(data.get_zyjzsj());
                    }
                    // 作业内容
                    zynr = data.get_zynr();
                    tv_FHContent.setText(zynr);

                    questionAnswerWays = data.get_zdfs();

                    // Any zdfs value other than "1" or "2", including null, leaves these four
                    // views at their layout defaults.
                    if (questionAnswerWays != null && questionAnswerWays.equals("1")) {
                        //上传答案
                        llTeacherCorrectInfoLayout.setVisibility(View.VISIBLE);
                        tvShowResult.setVisibility(View.GONE);
                        llUploadAnswerLayout.setVisibility(View.VISIBLE);
                        llInputAnswerLayout.setVisibility(View.GONE);
                    } else if (questionAnswerWays != null && questionAnswerWays.equals("2")) {
                        //输入答案
                        llTeacherCorrectInfoLayout.setVisibility(View.GONE);
                        tvShowResult.setVisibility(View.VISIBLE);
                        llUploadAnswerLayout.setVisibility(View.GONE);
                        llInputAnswerLayout.setVisibility(View.VISIBLE);
                    }

                    // 成绩
                    if (TextUtils.isEmpty(data.get_zf())) {
                        if (data.get_zt() != null && !data.get_zt().equals("3")) {
                            tvNoScore.setVisibility(View.VISIBLE);
                            tvNoScore.setText("未批阅");
                            tv_Score.setVisibility(View.GONE);
                            tvTitleScore.setVisibility(View.GONE);
                            ivScoreLine.setVisibility(View.GONE);
                            tvUnCorrect.setVisibility(View.VISIBLE);
                        } else {
                            tvNoScore.setVisibility(View.VISIBLE);
                            tvNoScore.setText("无分数");
                            tv_Score.setVisibility(View.GONE);
                            tvTitleScore.setVisibility(View.GONE);
                            ivScoreLine.setVisibility(View.GONE);
                            tvUnCorrect.setVisibility(View.GONE);
                        }
                    } else {
                        tv_Score.setText(data.get_zf());
                        tv_Score.setVisibility(View.VISIBLE);
                        tvTitleScore.setVisibility(View.VISIBLE);
                        ivScoreLine.setVisibility(View.VISIBLE);
                        tvNoScore.setVisibility(View.GONE);
                        tvUnCorrect.setVisibility(View.GONE);
                    }

                    // 作业附件
                    attachmentList = ObjConvertUtil.wjzyxxListSubListToMelmeTixAttachmentList(data.get_wjzyxxList());
                    // 添加头布局附件
                    fileHomeworkAdapter.add(attachmentList);
                    // 试题列表
                    fileHomeworkTQRvAdapter.add(data.get_wjzydfList());

                    // Kept in a field so both the grid taps and the result button can pass the
                    // whole list to the detail screen.
                    tyTestQuestionList = convertTestQuestion(data.get_wjzystxxlist());

                    tvTotalScore.setText(data.get_zyzf());
                    // Cleared before refilling, so a reload from onActivityResult does not add
                    // every question to the grids a second time.
                    choices.clear();
                    blankFillings.clear();
                    answers.clear();
                    for (int i = 0; i < data.get_wjzystxxlist().size(); i++) {

                        Wjzystxxlist_sub wjzystxxlist_sub = data.get_wjzystxxlist().get(i);

                        PaperEntity entity = new PaperEntity();
                        // id and pageID both come from stid; pageID is the value a grid tap sends
                        // to the detail screen.
                        entity.id = wjzystxxlist_sub.get_stid();
                        entity.pageID = wjzystxxlist_sub.get_stid();
                        entity.number = wjzystxxlist_sub.get_stsx();
                        entity.studentScore = wjzystxxlist_sub.get_xsdf();
                        entity.questionScore = wjzystxxlist_sub.get_fz();
                        entity.state = wjzystxxlist_sub.get_stzt();
                        entity.isRight = wjzystxxlist_sub.get_dcqk();
                        // Stored as the string "true" or "false": "true" when the student answer
                        // is null or empty.
                        if (TextUtils.isEmpty(wjzystxxlist_sub.get_xsda())) {
                            entity.isAnswerEmpty = "true";
                        } else {
                            entity.isAnswerEmpty = "false";
                        }
                        // A type other than "01", "02" or "03" lands in no grid, although
                        // convertTestQuestion still keeps it in tyTestQuestionList.
                        if (wjzystxxlist_sub.get_stlx().equals("01")) {
                            choices.add(entity);
                        } else if (wjzystxxlist_sub.get_stlx().equals("02")) {
                            blankFillings.add(entity);
                        } else if (wjzystxxlist_sub.get_stlx().equals("03")) {
                            answers.add(entity);
                        }
                    }

                    // Sums the question scores, skipping empty ones; for example scores "2", "3"
                    // and "" give a count of "3" and a total of 5.0, and the total is formatted by
                    // NumberFormatUtil before it goes into test_detail. A non-empty score that is
                    // not a number makes Float.valueOf throw.
                    if (choices != null && choices.size() != 0) {
                        float total = 0;
                        for (int i = 0; i < choices.size(); i++) {
                            if (!TextUtils.isEmpty(choices.get(i).questionScore)) {
                                total += Float.valueOf(choices.get(i).questionScore);
                            }
                        }
                        tvChoiceDetail.setText(String.format(getString(R.string.test_detail), String.valueOf(choices.size()), NumberFormatUtil.getFormatNumber(String.valueOf(total))));
                        llyChoice.setVisibility(View.VISIBLE);
                        adapterChoice = new NumberResultAdapter(FileHomeworkActivity.this, choices);
                        gvChoice.setAdapter(adapterChoice);
                    } else {
                        llyChoice.setVisibility(View.GONE);
                    }

                    // Same count-and-total summary as for choice questions, applied to the type
                    // "02" list.
                    if (blankFillings != null && blankFillings.size() != 0) {
                        float total = 0;
                        for (int i = 0; i < blankFillings.size(); i++) {
                            if (!TextUtils.isEmpty(blankFillings.get(i).questionScore)) {
                                total += Float.valueOf(blankFillings.get(i).questionScore);
                            }
                        }
                        tvBlankFillingDetail.setText(String.format(getString(R.string.test_detail), String.valueOf(blankFillings.size()), NumberFormatUtil.getFormatNumber(String.valueOf(total))));
                        llyBlankFilling.setVisibility(View.VISIBLE);
                        adapterBlank = new NumberResultAdapter(FileHomeworkActivity.this, blankFillings);
                        gvBlankFilling.setAdapter(adapterBlank);
                    } else {
                        llyBlankFilling.setVisibility(View.GONE);
                    }

                    // Same count-and-total summary, applied to the type "03" list.
                    if (answers != null && answers.size() != 0) {
                        float total = 0;
                        for (int i = 0; i < answers.size(); i++) {
                            if (!TextUtils.isEmpty(answers.get(i).questionScore)) {
                                total += Float.valueOf(answers.get(i).questionScore);
                            }
                        }
                        tvAnswerDetail.setText(String.format(getString(R.string.test_detail), String.valueOf(answers.size()), NumberFormatUtil.getFormatNumber(String.valueOf(total))));
                        llyAnswer.setVisibility(View.VISIBLE);
                        adapterAnswer = new NumberResultAdapter(FileHomeworkActivity.this, answers);
                        gvAnswer.setAdapter(adapterAnswer);
                    } else {
                        llyAnswer.setVisibility(View.GONE);
                    }

                    // 学生提交作业附件
                    agv_FooterStuAnswerAttachment.addAttachmentList(ObjConvertUtil.wjzydaList_subListToAttachmentList(data.get_wjzydaList()));
                    // 老师批阅：
                    // 语音批阅
                    for (WjzypyfjList_sub wjzypyfjListSub : data.get_wjzypyfjList()) {
                        if (wjzypyfjListSub.get_wjlx().equals("02")) {
                            audioSub = wjzypyfjListSub;
                            break;
                        }
                    }
                    agv_SubmittedComment.addAttachmentList(ObjConvertUtil.wjzypyList_subListToAttachmentList(data.get_wjzypyfjList()));
                    // 语音播放入口
                    if (audioSub != null) {
                        // An empty length, or the literal string "null", hides the row; a length
                        // of "15" is shown as 15''.
                        if (!TextUtils.isEmpty(audioSub.get_zsc()) && !audioSub.get_zsc().equals("null")) {
                            tv_AudioLength.setText(audioSub.get_zsc() + "''");
                            ll_AudioRoot.setVisibility(View.VISIBLE);
                        } else {
                            ll_AudioRoot.setVisibility(View.GONE);
                        }
                    } else {
                        ll_AudioRoot.setVisibility(View.GONE);
                    }
                    // Every successful load ends collapsed, with the header attachments just added
                    // being cleared again.
                    hideOriginQuestion();
                } else {
                    AFNotify.Toast(FileHomeworkActivity.this, getString(R.string.get_file_homework_report_fail), 0);
                }
            }
        });
    }

    List<TyTestQuestion> tyTestQuestionList;

    /**
     * Builds one TyTestQuestion per report entry, in the same order. The entry's type sets which
     * display flags are switched on and which answer fields are copied: type "01" gets one correct
     * answer, type "02" gets a numbered list of correct answers and correction settings, and type
     * "03" gets a mark flag and correction files. The result goes to
     * FileHomeworkResultDetailActivity, which does the rendering.
     */
    private List<TyTestQuestion> convertTestQuestion(ArrayList<Wjzystxxlist_sub> data) {
        List<TyTestQuestion> tyTestQuestionList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            Wjzystxxlist_sub wjzystxxlist_sub = data.get(i);
            TyTestQuestion tyTestQuestion = new TyTestQuestion();
            // 隐藏题目
            tyTestQuestion.setHideQuestionInvisibility(true);
            tyTestQuestion.setTestQuestionID(wjzystxxlist_sub.get_stid());
            tyTestQuestion.setTestQuestionPageID(wjzystxxlist_sub.get_stid());
            tyTestQuestion.setTestQuestionType(wjzystxxlist_sub.get_stlx());
            tyTestQuestion.setTestQuestionNum(wjzystxxlist_sub.get_stsx());
            tyTestQuestion.setTestQuestionScore(wjzystxxlist_sub.get_fz());
            tyTestQuestion.setMyScore(wjzystxxlist_sub.get_xsdf());
            TyQuestionStudentAnswer tyQuestionStudentAnswer = new TyQuestionStudentAnswer();
            //选择题
            if (wjzystxxlist_sub.get_stlx().equals("01")) {
                tyTestQuestion.setShowQuestionType(true);
                tyTestQuestion.setShowQuestionInputOption(true);
                tyTestQuestion.setShowQuestionMyAnswer(true);
                tyTestQuestion.setShowQuestionAnswer(true);
                tyQuestionStudentAnswer.setTestQuestionStudentAnswer(wjzystxxlist_sub.get_xsda());
                tyQuestionStudentAnswer.setTestQuestionAnswer(wjzystxxlist_sub.get_zqda());
                TyQuestionAnswer tyQuestionAnswer = new TyQuestionAnswer();
                tyQuestionAnswer.setTestQuestionAnswer(wjzystxxlist_sub.get_zqda());
                tyTestQuestion.setTyQuestionAnswer(tyQuestionAnswer);
                tyTestQuestion.setSentenceResult(wjzystxxlist_sub.get_dcqk());
            }// 填空题
            else if (wjzystxxlist_sub.get_stlx().equals("02")) {
                tyTestQuestion.setShowQuestionType(true);
                tyTestQuestion.setShowQuestionInputLatexBox(true);
                tyTestQuestion.setShowQuestionMyAnswer(true);
                tyTestQuestion.setShowQuestionAnswerList(true);
                // 批阅方式
                tyTestQuestion.setShowCorrectType(true);
                // Correction mode from pyfs; when it is "03", the correction tip is shown but made
                // unclickable.
                tyTestQuestion.setTyCorrectType(wjzystxxlist_sub.get_pyfs());
                // 批阅提示
                tyTestQuestion.setShowQuestionCorrectTip(true);
                if ("03".equals(wjzystxxlist_sub.get_pyfs())) {
                    tyTestQuestion.setQuestionCorrectTipEnableClick(false);
                } else {
                    tyTestQuestion.setQuestionCorrectTipEnableClick(true);
                }
                // 设置答案
                tyQuestionStudentAnswer.setTestQuestionStudentAnswer(wjzystxxlist_sub.get_xsda());
                // 设置标准答案
                ArrayList<TyQuestionAnswer> tyQuestionAnswerList = new ArrayList<>();
                // Correct answers are numbered from 1: a list ["a", "b"] gives entries numbered
                // "1" and "2". An empty or null list leaves the answer list unset.
                if (wjzystxxlist_sub.get_tktdalist() != null && wjzystxxlist_sub.get_tktdalist().size() > 0) {
                    for (int j = 0; j < wjzystxxlist_sub.get_tktdalist().size(); j++) {
                        TyQuestionAnswer tyQuestionAnswer = new TyQuestionAnswer();
                        tyQuestionAnswer.setTestQuestionAnswer(wjzystxxlist_sub.get_tktdalist().get(j));
                        // 从1开始
                        tyQuestionAnswer.setNum(String.valueOf(j + 1));
                        tyQuestionAnswerList.add(tyQuestionAnswer);
                    }
                    tyTestQuestion.setTyQuestionAnswerList(tyQuestionAnswerList);
                }
                // Only fill-in questions carry the score record id wjzydfid.
                tyTestQuestion.setTestQuestionScoreID(wjzystxxlist_sub.get_wjzydfid());
                // 点赞/点差
                tyTestQuestion.setSentenceResult(wjzystxxlist_sub.get_dcqk());
                tyTestQuestion.setCorrectFillBlank(false);
            }
            // 解答题
            else if (wjzystxxlist_sub.get_stlx().equals("03")) {
                tyTestQuestion.setShowQuestionType(true);
                // 展示答案
                tyTestQuestion.setShowQuestionMyAnswer(true);
                // 设置答案
                tyQuestionStudentAnswer.setTestQuestionStudentAnswer(wjzystxxlist_sub.get_xsda());
                // 点赞/点差
                tyTestQuestion.setSentenceResult(wjzystxxlist_sub.get_dcqk());
                tyTestQuestion.setShowMarkLabel(true);
                // A question is marked only when stzt is exactly "2".
                if (wjzystxxlist_sub.get_stzt().equals("2")) {
                    tyTestQuestion.setMark(true);
                } else {
                    tyTestQuestion.setMark(false);
                }
                // 批阅附件：语音、图片
                if (wjzystxxlist_sub.get_jdtpyfjlist() != null && wjzystxxlist_sub.get_jdtpyfjlist().size() > 0) {
                    for (Jdtpyfjlist_sub jdtpyfjListSub : wjzystxxlist_sub.get_jdtpyfjlist()) {
                        if (jdtpyfjListSub.get_wjlx().equals("02")) {
                            tyTestQuestion.setMarkAudioAddress(jdtpyfjListSub.get_wjid());
                            tyTestQuestion.setMarkAudioLength(jdtpyfjListSub.get_zsc());
                        } else if (jdtpyfjListSub.get_wjlx().equals("01")) {
                            tyTestQuestion.setMarkImageAddress(jdtpyfjListSub.get_wjid());
                        }
                    }
                }
            }
            // Set for every type; the student answer object is attached even when its answer text
            // stays unset.
            tyQuestionStudentAnswer.setNum(wjzystxxlist_sub.get_stsx());
            tyQuestionStudentAnswer.setShowTestQuestionAnswer(true);
            tyTestQuestion.setTyQuestionStudentAnswer(tyQuestionStudentAnswer);
            tyTestQuestionList.add(tyTestQuestion);
        }
        return tyTestQuestionList;
    }

    /**
     * 获取作业详情
     */
    private void getHomeworkDetail() {
        // 获取作业详情
        GetHomeworkDetail.InParam inParam = new GetHomeworkDetail.InParam();
        // 信息
        inParam.set_loginid(loginID);
        // Uses the loginID field, which initData sets before it calls this method.
        inParam.set_zyid(zyID);
        inParam.set_zylx(zyType);
        // 执行接口
        GetHomeworkDetail.execute(inParam, new GetHomeworkDetail.ResultListener() {
            @Override
            public void onError(String s) {
                logger.e("--->获取作业详情失败：" + s);
                AFNotify.Toast(FileHomeworkActivity.this, s, 0);
            }

            @Override
            public void onSuccess(GetHomeworkDetail.OutParam outParam) {
                if (outParam != null && outParam.get_isSuccess().equals("true")) {
                    // In unsubmitted mode the header has no collapse state, so the attachments are
                    // added directly and stay visible.
                    tv_FHContent.setText(outParam.get_data().get_zynr());
                    tvTitle.setText(outParam.get_data().get_zybt());
                    fileHomeworkAdapter.add(ObjConvertUtil.wjfjlistSubListToMelmeTixAttachmentList(outParam.get_data().get_wjfjlist()));
                } else {
                    AFNotify.Toast(FileHomeworkActivity.this, getString(R.string.get_homework_detail_fail), 0);
                }
            }
        });
    }


    /**
     * 显示头布局详情
     */
    private void showOriginQuestion() {
        // Restores the text saved in zynr and adds attachmentList back, undoing what
        // hideOriginQuestion removed.
        ll_OriginQuestionRoot.setTag("show");
        tv_FHContent.setText(zynr);
        headerLeftLine.setVisibility(View.VISIBLE);
        ll_EndDateRoot.setVisibility(View.VISIBLE);
        ctv_OriginQuestionIcon.setText(R.string.top_icon);
        fileHomeworkAdapter.add(attachmentList);
    }

    /**
     * 隐藏头布局详情
     */
    private void hideOriginQuestion() {
        // Replaces the text with "......" and empties the adapter; zynr and attachmentList are
        // left as they are, so showOriginQuestion can restore them.
        ll_OriginQuestionRoot.setTag("hide");
        ll_EndDateRoot.setVisibility(View.GONE);
        headerLeftLine.setVisibility(View.GONE);
        ctv_OriginQuestionIcon.setText(R.string.bottom_icon);
        tv_FHContent.setText("......");
        fileHomeworkAdapter.clear();
    }

    /**
     * 获取作业提报截止时间
     *
     * @param homeworkSubmitID 作业提报id
     */
    private void getHomeworkPublishEndtime(String homeworkSubmitID) {
        // The end date comes from this request in unsubmitted mode; the endTime extra is not used
        // for it.
        GetHomeworkPublishEndtime.InParam inParam = new GetHomeworkPublishEndtime.InParam();
        inParam.set_zytjid(homeworkSubmitID);
        // 执行接口
        GetHomeworkPublishEndtime.execute(inParam, new GetHomeworkPublishEndtime.ResultListener() {
            @Override
            public void onError(String s) {
                Logger.getLogger().e("获取作业发布截止时间失败：" + s);
                // Network errors, failed results and an empty date all show the no_end_date
                // string.
                tvEndDate.setText(R.string.no_end_date);
            }

            @Override
            public void onSuccess(GetHomeworkPublishEndtime.OutParam outParam) {
                if (outParam != null && outParam.get_isSuccess().equals("true")) {
                    // 设置截止日期
                    if (TextUtils.isEmpty(outParam.get_data())) {
                        tvEndDate.setText(R.string.no_end_date);
                    } else {
                        tvEndDate.setText(outParam.get_data());
                    }
                } else {
                    Logger.getLogger().e("获取作业发布截止时间失败");
                    tvEndDate.setText(R.string.no_end_date);
                }
            }
        });

    }


    /**
     * 原题展开状态标记
     */
    String tag = "";

    /**
     * 试题序号网格点击
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Picks the adapter that matches the tapped grid; the entity's pageID tells the detail
            // screen which question to open first.
            PaperEntity entity = null;
            switch (parent.getId()) {
                case R.id.gvChoice:
                    entity = adapterChoice.getItem(position);
                    break;
                case R.id.gvBlankFilling:
                    entity = adapterBlank.getItem(position);
                    break;
                case R.id.gvAnswer:
                    entity = adapterAnswer.getItem(position);
                    break;
            }
            Intent intent = new Intent(FileHomeworkActivity.this, FileHomeworkResultDetailActivity.class);
            // The list is cast to Serializable in order to travel as an intent extra, together
            // with the page id and the current title text.
            intent.putExtra("testQuestionList", (Serializable) tyTestQuestionList);
            intent.putExtra("pageID", entity.pageID);
            intent.putExtra("title", tvTitle.getText().toString());
            startActivityForResult(intent, ANSWER_QUESTION_REQ);
        }
    };

    /**
     * 点击事件监听
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivBack:
                    finish();
                    break;
                // 跳转按钮
                case R.id.tvShowResult:
                    // Unlike a grid tap, this sends no pageID, so the detail screen gets only the
                    // question list and the title.
                    Intent intent = new Intent(FileHomeworkActivity.this, FileHomeworkResultDetailActivity.class);
                    intent.putExtra("testQuestionList", (Serializable) tyTestQuestionList);
                    intent.putExtra("title", tvTitle.getText().toString());
                    startActivityForResult(intent, ANSWER_QUESTION_REQ);
                    break;
                case R.id.ll_origin_question_root:
                    // The tag holds "hide" or "show"; any value other than "hide" collapses.
                    tag = (String) ll_OriginQuestionRoot.getTag();
                    if (tag.equals("hide")) {
                        showOriginQuestion();
                    } else {
                        hideOriginQuestion();
                    }
                    break;
                // 学生作业提交  老师语音批阅播放
                case R.id.ll_comment_audio_root:
                    // Plays the audio file found by the report and binds the playback state to
                    // ivAudioImageView; before any report has loaded, the tap does nothing.
                    if (audioSub != null) {
                        AudioPlayManager.getInstance()
                                .setDataSource(audioSub.get_wjid())
                                .into(ivAudioImageView)
                                .start();
                    }
                    break;
                case R.id.tv_header_fh_rv_homework_content:
                    // 未提交的布局中没有原题区域
                    if (ll_OriginQuestionRoot == null) {
                        break;
                    }
                    // This tap only expands; collapsing happens through ll_OriginQuestionRoot.
                    tag = (String) ll_OriginQuestionRoot.getTag();
                    // 点击作业描述，展示原题
                    if (tag.equals("hide")) {
                        showOriginQuestion();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 回退数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the report for any result code from the detail screen, so grades changed there
        // appear here.
        switch (requestCode) {
            case ANSWER_QUESTION_REQ:
                getHomeworkReport();
                break;
            default:
                break;
        }
    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 语音
        AudioPlayManager.getInstance().onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume and onPause are called as a pair, here and in onPause, to track
        // time spent on this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
