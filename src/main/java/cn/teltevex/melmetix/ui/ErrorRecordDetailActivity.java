/*
 * Loads one question, by the "stid" extra, from the GetCorrectionSTDetail service and shows it
 * read-only through the question screens of AFQuestionBaseActivity. onCreate reads the id, binds
 * the toolbar and title, hides the page counter, then starts the request. On success the nested
 * server entities (question, options, knowledge points, sub-questions, their answers and steps)
 * are mapped into the Ty* beans. The resulting list is stored in the inherited tyTestQuestionList
 * before initTestQuestionFragment is called. Failures only show a toast.
 */
package cn.teltevex.melmetix.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.appsupport.tqmanager3.bean.TyLittleQuestion;
import cn.teltevex.appsupport.tqmanager3.bean.TyLittleQuestionAnswer;
import cn.teltevex.appsupport.tqmanager3.bean.TyLittleQuestionAnswerStep;
import cn.teltevex.appsupport.tqmanager3.bean.TyQuestionAnswer;
import cn.teltevex.appsupport.tqmanager3.bean.TyQuestionOption;
import cn.teltevex.appsupport.tqmanager3.bean.TyQuestionStudentAnswer;
import cn.teltevex.appsupport.tqmanager3.bean.TyTestQuestion;
import cn.teltevex.appsupport.ui.question.AFQuestionBaseActivity;
import cn.teltevex.appsupport.util.MelmeTixMsgCodeUtil;
import cn.teltevex.melmetix.R;

import java.util.ArrayList;
import java.util.List;

import melmetix.my.api.GetCorrectionSTDetail;
import melmetix.my.entity.Jdbzlist_sub;
import melmetix.my.entity.Stlist_sub;
import melmetix.my.entity.Xtjdlist_sub;
import melmetix.my.entity.Xtlist_sub;
import melmetix.my.entity.Xxlist_sub;
import melmetix.my.entity.Zsdlist_sub;

/**
 * 错题记录-错题详情
 */

public class ErrorRecordDetailActivity extends AFQuestionBaseActivity {

    /**
     * Despite the name, this holds the "stid" extra and is sent as the question id _stid.
     */
    private String paperID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_support_paper_result_analysis);


        // The id must be read before getPaperDetail, which sends it in the request.
        getIntentData();

        findView();

        getPaperDetail();
    }

    private void getIntentData() {

        paperID= getIntent().getStringExtra("stid");
    }

    //初始化控件
    private void findView() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);//除去默认标题
        }

        tvTitle = (TextView) findViewById(R.id.tvTitle);

        tv_page = (TextView) findViewById(R.id.tv_page);
        // The page counter is hidden on this screen.
        tv_page.setVisibility(View.GONE);//纠错不显示

    }

    private void getPaperDetail() {

        GetCorrectionSTDetail.InParam inParam = new GetCorrectionSTDetail.InParam();
        inParam.set_stid(paperID);
        GetCorrectionSTDetail.execute(inParam, new GetCorrectionSTDetail.ResultListener() {
            @Override
            public void onSuccess(GetCorrectionSTDetail.OutParam outParam) {

                // Success requires _isSuccess to be exactly "true". On failure an empty message
                // code is used, not the server's _msgCode.
                if(outParam == null || outParam.get_isSuccess() == null || !outParam.get_isSuccess().equals("true")) {
                    String msg = MelmeTixMsgCodeUtil.getMsgDetail(ErrorRecordDetailActivity.this, "");
                    Toast.makeText(ErrorRecordDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                }else {
                    //获取题目数据
                    tyTestQuestionList = getQuestionDetail(outParam.get_data());

                    // Called only after the inherited list has been filled from the response.
                    initTestQuestionFragment();
                }
            }

            @Override
            public void onError(String s) {
                String msg = MelmeTixMsgCodeUtil.getMsgDetail(ErrorRecordDetailActivity.this, "");
                Toast.makeText(ErrorRecordDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            //处理使用统一数据结构 试卷详情的数据
            public List<TyTestQuestion> getQuestionDetail(GetCorrectionSTDetail.Data dataDetail) {

                // Builds one TyTestQuestion per server question, in server order, so the result
                // has the same length and order as get_stlist().
                List<TyTestQuestion> tyTestQuestionList = new ArrayList<>();

                for(int i=0; i<dataDetail.get_stlist().size(); i++) {

                    Stlist_sub stlist_sub = dataDetail.get_stlist().get(i);

                    TyTestQuestion tyTestQuestion = new TyTestQuestion();

                    //设置标题必须显示
                    tyTestQuestion.setShowQuestionType(true);
                    tyTestQuestion.setShowQuestionTopic(true);

                    tyTestQuestion.setTestQuestionPageID(stlist_sub.get_id());
                    tyTestQuestion.setTestQuestionID(stlist_sub.get_id());
                    // Display numbers are one-based: the first question gets "1". The page id and
                    // the question id both take get_id().
                    tyTestQuestion.setTestQuestionNum(String.valueOf(i + 1));
                    tyTestQuestion.setTestQuestionType(stlist_sub.get_stlx());
                    tyTestQuestion.setTestQuestionTopic(stlist_sub.get_tg());
                    tyTestQuestion.setTestQuestionScore(stlist_sub.get_fz());
                    tyTestQuestion.setTyAbilityRequire(stlist_sub.get_nlyq());


                    //设置答案
                    TyQuestionAnswer tyQuestionAnswer = new TyQuestionAnswer();
                    tyQuestionAnswer.setTestQuestionAnswer(stlist_sub.get_zqda());
                    tyTestQuestion.setTyQuestionAnswer(tyQuestionAnswer);

                    //设置答案容器
                    TyQuestionStudentAnswer tyQuestionStudentAnswer = new TyQuestionStudentAnswer();


                    //判断 是小题，设置小题列表 ；非小题设置答案容器 填空、解答
                    if (stlist_sub.get_stlx().equals("03")) {

                        //小题设置小题列表
                        tyTestQuestion.setShowLittleQuestion(true);

                        //答案、试题解析在小题列表中

                    } else {
                        //非小题

                        tyTestQuestion.setShowQuestionOption(true);
                        // Every type other than "03" shows options and the LaTeX input box and
                        // gets a fresh, empty answer container.
                        tyTestQuestion.setShowQuestionInputLatexBox(true);

                        //设置答案容器
                        tyTestQuestion.setTyQuestionStudentAnswer(tyQuestionStudentAnswer);



                    }

                    //选择题

                    //设置选项
                    if (stlist_sub.get_stlx().equals("01")) {
                        // For type "01", the analysis comes from the option whose number equals
                        // the correct answer and whose analysis is non-empty; if several match,
                        // the last one wins.
                        String xsdaAnalysis = "";
                        String zqdaAnalysis = "";
                        ArrayList<TyQuestionOption> tyQuestionOptionList = new ArrayList<>();

                        //设置解析
                        for (Xxlist_sub xxlist_sub : stlist_sub.get_xxlist()) {

                            //正确答案
                            if (xxlist_sub.get_xxjx() != null && !xxlist_sub.get_xxjx().isEmpty() && xxlist_sub.get_xxxh().equals(stlist_sub.get_zqda())) {
                                zqdaAnalysis = xxlist_sub.get_xxjx();//正确答案的解析
                            }


                            //处理成标准格式
                            TyQuestionOption tyQuestionOption = new TyQuestionOption();
                            // Options keep the server's order, with only the number and content
                            // copied.
                            tyQuestionOption.setOptionNum(xxlist_sub.get_xxxh());
                            tyQuestionOption.setOptionContent(xxlist_sub.get_xxnr());


                            tyQuestionOptionList.add(tyQuestionOption);
                        }

                        tyTestQuestion.setTyQuestionOptionList(tyQuestionOptionList);

                        //试题解析
                        if (!xsdaAnalysis.isEmpty()) {
                            tyTestQuestion.setTyAnswerAnalysis(xsdaAnalysis);
                        } else {
                            tyTestQuestion.setTyAnswerAnalysis(zqdaAnalysis);
                        }

                    } else {
                        // Types other than "01" take the question-level analysis get_jx()
                        // directly.
                        tyTestQuestion.setTyAnswerAnalysis(stlist_sub.get_jx());
                    }


                    //处理知识点
                    String zsdString = "";
                    for (Zsdlist_sub zsdlist_sub : stlist_sub.get_zsdlist()) {
                        // Each name is followed by " | ". For names A and B this builds "A | B |
                        // ", which the trim below cuts to "A | B". With no knowledge points the
                        // string stays empty.
                        zsdString = zsdString + zsdlist_sub.get_zsdmc() + " | ";
                    }
                    if (zsdString.length() > 0) {
                        zsdString = zsdString.substring(0, zsdString.length() - 3);//去掉最后一个 | 加左右空格
                    }
                    tyTestQuestion.setTyKnowledgePoint(zsdString);


                    //小题
                    if(stlist_sub.get_stlx().equals("03")) {

                        // Sub-questions are mapped only for type "03". A null or empty list leaves
                        // setTyLittleQuestionList uncalled.
                        ArrayList<Xtlist_sub> xtlist_subArrayList = stlist_sub.get_xtlist();

                        if (xtlist_subArrayList != null && xtlist_subArrayList.size() > 0) {
                            //设置了小题

                            //1.小题
                            List<TyLittleQuestion> tyLittleQuestionList = new ArrayList<>();

                            for (Xtlist_sub xtlist_sub : xtlist_subArrayList) {

                                TyLittleQuestion tyLittleQuestion = new TyLittleQuestion();

                                // The sub-question number comes from the server's ordering field
                                // get_xtpxbh(), not from the loop position.
                                tyLittleQuestion.setLittleQuestionID(xtlist_sub.get_xtid());
                                tyLittleQuestion.setLittleQuestionNum(xtlist_sub.get_xtpxbh());
                                tyLittleQuestion.setAbilityRequire(xtlist_sub.get_xtnlyq());
                                tyLittleQuestion.setLittleQuestionTopic(xtlist_sub.get_xttg());
                                tyLittleQuestion.setLqDifficulty(xtlist_sub.get_xtnd());

                                //2.小题解析(可有多个解析)
                                ArrayList<Xtjdlist_sub> xtjdlist_subList = xtlist_sub.get_xtjdlist();
                                // A sub-question may carry several answers. Without any,
                                // setTyLittleQuestionAnswerList is not called for it.
                                if (xtjdlist_subList != null && xtjdlist_subList.size() > 0) {

                                    List<TyLittleQuestionAnswer> tyLittleQuestionAnswerList = new ArrayList<>();

                                    for (Xtjdlist_sub xtjdlist_sub : xtjdlist_subList) {

                                        TyLittleQuestionAnswer tyLittleQuestionAnswer = new TyLittleQuestionAnswer();

                                        tyLittleQuestionAnswer.setLittleQuestionAnswerID(xtjdlist_sub.get_xtjdid());

                                        //3.小题步骤
                                        ArrayList<Jdbzlist_sub> jdbzlist_subArrayList = xtjdlist_sub.get_jdbzlist();
                                        // Each answer's steps copy score, id, content and
                                        // knowledge point in server order. An answer without steps
                                        // is still added, with no step list set.
                                        if (jdbzlist_subArrayList != null && jdbzlist_subArrayList.size() > 0) {

                                            List<TyLittleQuestionAnswerStep> tyLittleQuestionAnswerStepList = new ArrayList<>();

                                            for (Jdbzlist_sub jdbzlist_sub : jdbzlist_subArrayList) {

                                                TyLittleQuestionAnswerStep tyLittleQuestionAnswerStep = new TyLittleQuestionAnswerStep();

                                                tyLittleQuestionAnswerStep.setStepScore(jdbzlist_sub.get_bzfz());
                                                tyLittleQuestionAnswerStep.setStepID(jdbzlist_sub.get_bzid());
                                                tyLittleQuestionAnswerStep.setStepContent(jdbzlist_sub.get_bznr());
                                                tyLittleQuestionAnswerStep.setStepKnowledgePoint(jdbzlist_sub.get_bzzsd());

                                                tyLittleQuestionAnswerStepList.add(tyLittleQuestionAnswerStep);
                                            }

                                            tyLittleQuestionAnswer.setAnswerStepList(tyLittleQuestionAnswerStepList);
                                        }

                                        tyLittleQuestionAnswerList.add(tyLittleQuestionAnswer);
                                    }

                                    tyLittleQuestion.setTyLittleQuestionAnswerList(tyLittleQuestionAnswerList);
                                }

                                tyLittleQuestionList.add(tyLittleQuestion);
                            }

                            tyTestQuestion.setTyLittleQuestionList(tyLittleQuestionList);


                        }

                    }

                    // Every server question is added exactly once, whatever its type.
                    tyTestQuestionList.add(tyTestQuestion);
                }

                return tyTestQuestionList;
            }

        });
    }

}
