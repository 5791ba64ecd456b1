/*
 * Lists each student's wrong-question analysis for one class and test paper, and opens a review
 * screen for the questions one student got wrong. onCreate reads class, grade, volume and paper id
 * from the "bundle" extra and calls findView before the list request, because the request
 * callbacks use the adapter and the empty-state view it sets up. The server rows are copied by
 * transformData into listData, which backs the adapter. Tapping a row's sub-view fetches that
 * student's wrong questions, turns them into TestQuestion objects held in testQuestions through
 * the inner TestQuestionUtil, and showFeedback passes that list to ReviewErrorQuestionActivity.
 */
package cn.teltevex.melmetix.learninganalysis.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.teltevex.afframework.component.notify.AFNotify;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.appsupport.tqmanager.bean.LittleQuestion;
import cn.teltevex.appsupport.tqmanager.bean.TestQuestion;
import cn.teltevex.appsupport.util.MelmeTixMsgCodeUtil;
import cn.teltevex.melmetix.learninganalysis.R;
import cn.teltevex.melmetix.learninganalysis.ui.adapter.TestErrorQuestionAnalysisAdapter;
import cn.teltevex.melmetix.learninganalysis.ui.bean.TestErrorQAnalysis;
import cn.teltevex.melmetix.learninganalysis.ui.interface_view.ItemClickListener;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import melmetix.learningAnalysis.api.GetUserCtck;
import melmetix.learningAnalysis.api.GetXycsCtfxFMobList;
import melmetix.learningAnalysis.entity.Ctfxlist_sub;
import melmetix.learningAnalysis.entity.Ctlist_sub;
import melmetix.learningAnalysis.entity.Jdbzlist_sub;
import melmetix.learningAnalysis.entity.Stxx;
import melmetix.learningAnalysis.entity.Stxxlist_sub;
import melmetix.learningAnalysis.entity.Xtjdlist_sub;
import melmetix.learningAnalysis.entity.Xtlist_sub;
import melmetix.learningAnalysis.entity.Xxlist_sub;
import melmetix.learningAnalysis.entity.Zsdlist_sub;

/**
 * 考试错题分析Activity
 */
public class TestErrorQuestionAnalysisActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private TestErrorQuestionAnalysisAdapter mAdapter;

    private String flag;

    /**
     * These are filled only when the "bundle" extra is present; otherwise they stay null and the
     * list request is still sent with null values.
     */
    private String classId;
    private String grade;
    private String volume;
    /**
     * The paper id is sent with both requests, and an empty value blocks the per-student request
     * at the click handler.
     */
    private String sjid;
    private String sjname;

    /**
     * The same list instance is handed to the adapter, and click positions index into it, so it
     * must stay in step with what the adapter shows.
     */
    List<TestErrorQAnalysis> listData = new ArrayList<TestErrorQAnalysis>();
    /**
     * Kept so that showToast can reuse one Toast and replace its text instead of queuing a new
     * Toast for each message.
     */
    private Toast toast;
    private RelativeLayout layout_no_data_view;
    private ImageView img_back;
    private String userID;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_error_question_analysis);

        Intent intent = getIntent();
        if (intent != null) {
            flag = intent.getStringExtra("flag");
            Log.i(TAG, "flag: " + flag);

            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                classId = bundle.getString("classId");
                grade = bundle.getString("grade");
                volume = bundle.getString("volume");
                sjid = bundle.getString("sjid");
                sjname = bundle.getString("sjname");

                Log.i(TAG, "classId:" + classId);
                Log.i(TAG, "grade:" + grade);
                Log.i(TAG, "volume:" + volume);
                Log.i(TAG, "sjid:" + sjid);
                Log.i(TAG, "sjname:" + sjname);
            }

        } else {
            Log.i(TAG, "Not receive parameter!");
        }

        // Views and the adapter must exist before the request, because both of its callbacks end
        // in showNoDataView and the success path also writes to mAdapter.
        findView();

        //根据班级、年级、册别及试卷ID获取学生错题分析列表
        getStudentErrorQuestionData(classId, grade, volume, sjid);

    }


    private void findView() {

        layout_no_data_view = (RelativeLayout) findViewById(R.id.layout_no_data_view);

        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(mOnClickListener);

        mRecyclerView = (RecyclerView) this.findViewById(R.id.mRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new TestErrorQuestionAnalysisAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {

            }

            // The row id is the student's login id, copied from the server rows in transformData,
            // and "0" is passed on unchanged as the review screen's "position" extra.
            @Override
            public void onItemSubViewClick(View view, int postion) {
                if (!TextUtils.isEmpty(sjid)) {
                    getErrorQuestionData("0", listData.get(postion).getId(), sjid);
                } else {
                    AFNotify.Toast(mContext, getString(R.string.paper_id_is_null), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onItemLongClick(View view, int postion) {

            }
        });
    }


    /**
     * 点击监听
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.img_back) { //返回
                finish();
            }
        }
    };

    private void showNoDataView() {
        // The empty-state view is shown when no rows were loaded; INVISIBLE hides it but keeps its
        // space in the layout.
        if (listData != null && listData.size() > 0) {
            layout_no_data_view.setVisibility(View.INVISIBLE);
        } else {
            layout_no_data_view.setVisibility(View.VISIBLE);
        }
    }


    //获取单个学生的错题信息
    private void getErrorQuestionData(final String position, String userID, final String sjid) {

        // The login id and paper id together select one student's wrong questions on that paper.
        GetUserCtck.InParam inParam = new GetUserCtck.InParam();
        inParam.set_loginid(userID);
        inParam.set_sjid(sjid);

        GetUserCtck.execute(inParam, new GetUserCtck.ResultListener() {
            @Override
            public void onError(String msg) {
                Logger.getLogger().e("--->获取用户错题查看失败：" + msg);
                // The toast text comes from getMsgDetail called with an empty code, so the
                // server's msg reaches only the log.
                String msgDetail = MelmeTixMsgCodeUtil.getMsgDetail(TestErrorQuestionAnalysisActivity.this, "");
                AFNotify.Toast(mContext, msgDetail, Toast.LENGTH_SHORT);

            }

            @Override
            public void onSuccess(GetUserCtck.OutParam outParam) {
                // Success requires the exact string "true", and a reply with an empty
                // wrong-question list gets a toast instead of opening the review screen.
                if (outParam != null && outParam.get_isSuccess().equals("true")) {
                    ArrayList<Ctlist_sub> stlist = outParam.get_data().get_ctlist();
                    if (stlist != null && stlist.size() > 0) {
                        TestQuestionUtil tu = new TestQuestionUtil();
                        // The converted list is stored in the field testQuestions, which
                        // showFeedback reads, so it must be assigned before showFeedback is
                        // called.
                        testQuestions = tu.homeworkSTAnalysiListToTQList(outParam.get_data().get_ctlist());
                        showFeedback(position);
                    } else {
                        AFNotify.Toast(mContext, "当前学生还没有错题", Toast.LENGTH_SHORT);
                    }
                } else {
                    AFNotify.Toast(mContext, getString(R.string.get_data_error_default), Toast.LENGTH_SHORT);
                }
            }
        });
    }


    private void showFeedback(String position) {
        Intent intent = new Intent(mContext, ReviewErrorQuestionActivity.class);
        intent.putExtra("origin", "result");
        intent.putExtra("name", sjname);
        Bundle bundle = new Bundle();
        bundle.putString("position", position);
        // The cast works because the converter builds an ArrayList, which implements Serializable.
        bundle.putSerializable("testQuestionList", (Serializable) testQuestions);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /*
	 * 获取错题分析list
	 */
    private void getStudentErrorQuestionData(String classid, String nj, String cb, String sjid) {
        GetXycsCtfxFMobList.InParam inparam = new GetXycsCtfxFMobList.InParam();
        inparam.set_classid(classid);
        inparam.set_nj(nj);
        inparam.set_cb(cb);
        inparam.set_sjid(sjid);
        GetXycsCtfxFMobList.execute(inparam, new GetXycsCtfxFMobList.ResultListener() {
            @Override
            public void onError(String msg) {
                Logger.getLogger().e("Get csctfxList information error :" + msg);
                Toast.makeText(mContext, R.string.xq_failed_to_request, Toast.LENGTH_SHORT).show();
                showNoDataView();
            }

            @Override
            public void onSuccess(GetXycsCtfxFMobList.OutParam outParam) {
                // Both the success flag and the data are checked here, and any failure keeps the
                // earlier rows, which are empty on the first load.
                if (outParam != null && "true".equals(outParam.get_isSuccess()) && outParam.get_data() != null) {
                    GetXycsCtfxFMobList.Data data = outParam.get_data();
                    //学生错题分析列表
                    ArrayList<Ctfxlist_sub> datalist = data.get_ctfxlist();

                    transformData(datalist);
                } else {
                    Toast.makeText(mContext, R.string.xq_failed_to_request, Toast.LENGTH_SHORT).show();
                }

                // This runs on both branches, so the empty-state view reflects the current
                // listData after any reply.
                showNoDataView();

            }
        });

    }


    /**
     * 设置数据
     *
     * @param datalist
     */
    private void transformData(ArrayList<Ctfxlist_sub> datalist) {
        // Clearing first makes a repeated load replace the rows instead of appending to them.
        listData.clear();
        TestErrorQAnalysis hAbean = null;
        Ctfxlist_sub sub = null;
        for (int i = 0; i < datalist.size(); i++) {
            sub = datalist.get(i);
            hAbean = new TestErrorQAnalysis();
            // Each row keeps the student's login id, which the click handler later sends as the
            // user id of the per-student request, together with the name and the ctsStr, dfStr and
            // px values.
            hAbean.setId(sub.get_loginid());
            hAbean.setName(sub.get_username());
            hAbean.setCts(sub.get_ctsStr());
            hAbean.setFs(sub.get_dfStr());
            hAbean.setPm(sub.get_px());
            listData.add(hAbean);
        }

        mAdapter.setData(listData);
    }

    /**
     * Toast
     *
     * @param msg
     */
    private void showToast(String msg) {
        // The first call creates the Toast, and later calls only change its text before showing it
        // again.
        if (toast == null) {
            toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    /**
     * Written by homeworkSTAnalysiListToTQList inside the success callback and read by
     * showFeedback.
     */
    private List<TestQuestion> testQuestions = new ArrayList<TestQuestion>();

    /**
     * 错题查询结果转题目对象
     */
    public class TestQuestionUtil {
        /**
         * Flattens the groups of questions (each Ctlist_sub holds a stxxlist) into one ordered
         * list, numbering questions 1, 2, 3, … across all groups with a single local counter.
         */
        public List<TestQuestion> homeworkSTAnalysiListToTQList(List<Ctlist_sub> stlistSubList) {
            List<TestQuestion> testQuestionList = new ArrayList<TestQuestion>();
            int position = 1;
            for (Ctlist_sub tmpStsub : stlistSubList) {
                //tmpStsub表示一个题型，遍历该题型下的所有题目
                ArrayList<Stxxlist_sub> sStsub = tmpStsub.get_stxxlist();

                for (Stxxlist_sub stlistSub : sStsub) {
                    //stlistSub表示当前同学每道题目的情况
                    TestQuestion testQuestion = new TestQuestion();

                    //处理正确率
                    String zql = "0";
                    // The rate is parsed, clamped to [0, 1], formatted to two decimals, then
                    // multiplied by 100 and rounded. For example "0.756" becomes "0.76" and then
                    // 76, "1.3" is clamped to 1 and becomes 100, and text that cannot be parsed
                    // leaves "0".
                    try {
                        float tmp_zqlPercent = Float.parseFloat(stlistSub.get_zql());
                        if (tmp_zqlPercent < 0)
                            tmp_zqlPercent = 0;
                        else if (tmp_zqlPercent > 1)
                            tmp_zqlPercent = 1;
                        // Locale.ROOT makes the formatter write "." as the decimal separator,
                        // which Double.parseDouble needs in order to read the value back.
                        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
                        zql = Math.round(Double.parseDouble(df.format(tmp_zqlPercent)) * 100) + "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    testQuestion.setTestQuestionCorrectRate(zql);


                    // Every question produced here gets the sentence result "0".
                    testQuestion.setSentenceResult("0");

                    Stxx dtjgModel = stlistSub.get_stxx();
                    // Without a stxx object, the question keeps only its correct rate and sentence
                    // result, but it is still added and still uses up a number.
                    if (dtjgModel != null) {
                        testQuestion.setTestQuestionID(dtjgModel.get_id());
                        testQuestion.setTestQuestionAnalysis(dtjgModel.get_jx());
                        testQuestion.setAbilityRequire(dtjgModel.get_nlyq());
                        // The number comes from the local counter, not from the server, so it runs
                        // across all question groups.
                        testQuestion.setTestQuestionNum(String.valueOf(position));//本地维护
                        testQuestion.setIsCollection(dtjgModel.get_sfysc());
                        testQuestion.setTestQuestionType(dtjgModel.get_stlx());//01选项\02填空题\03简答题
                        testQuestion.setTestQuestionTopic(dtjgModel.get_tg());


                        testQuestion.setTestQuestionAnswer(dtjgModel.get_zqda());//答案

                        // Knowledge point names are joined with commas and the trailing comma is
                        // cut off, so names A and B give "A,B" and an empty list gives "".
                        String knowledgePoint = "";//知识点
                        for (Zsdlist_sub zsdListSub : dtjgModel.get_zsdlist()) {
                            knowledgePoint += zsdListSub.get_zsdmc() + ",";
                        }
                        if (knowledgePoint.length() > 0) {
                            knowledgePoint = knowledgePoint.substring(0, knowledgePoint.length() - 1);
                        }
                        testQuestion.setTqKnowledgePoint(knowledgePoint);


                        if ("03".equals(dtjgModel.get_stlx())) {
                            testQuestion.setHisAnswer(stlistSub.get_dtjg());//考试我的答案
                        } else {
                            testQuestion.setHisAnswer(stlistSub.get_dtjg());//考试我的答案
                        }


                        // For type "01", each option becomes a TestQuestion that carries only its
                        // option number and content.
                        if ("01".equals(dtjgModel.get_stlx())) {
                            String tqAnalysis = "";//选项及选项解析
                            //X - 选项key Y - 选项内容
                            List<TestQuestion> optionList = new ArrayList<>();
                            for (Xxlist_sub xxListSub : dtjgModel.get_xxlist()) {
                                tqAnalysis += xxListSub.get_xxxh() + "：" + xxListSub.get_xxjx() + "\n";
                                //option
                                TestQuestion option = new TestQuestion();
                                option.setOptionNum(xxListSub.get_xxxh());//A、B、C、D
                                option.setOptionContent(xxListSub.get_xxnr());
                                optionList.add(option);
                            }
                            testQuestion.setOptionList(optionList);
                        }

                        // For type "03", sub-questions are built with their solution answers and
                        // the steps of each answer. At every level a list is set only when the
                        // server list is non-null and non-empty, so otherwise the default value
                        // stays in place.
                        if (dtjgModel.get_stlx().equals("03")) {
                            ArrayList<Xtlist_sub> xtlist = dtjgModel.get_xtlist();
                            if (xtlist != null && xtlist.size() > 0) {
                                List<LittleQuestion> littleQuestionList = new ArrayList<>();
                                for (Xtlist_sub xtlistSub : xtlist) {
                                    LittleQuestion littleQuestion = new LittleQuestion();
                                    littleQuestion.setLittleQuestionID(xtlistSub.get_xtid());
                                    littleQuestion.setLittleQuesionNum(xtlistSub.get_xtpxbh());
                                    littleQuestion.setAbilityRequire(xtlistSub.get_xtnlyq());
                                    littleQuestion.setLittleQuesionTopic(xtlistSub.get_xttg());

                                    ArrayList<Xtjdlist_sub> xtjdlist = xtlistSub.get_xtjdlist();
                                    if (xtjdlist != null && xtjdlist.size() > 0) {
                                        List<LittleQuestion.SolutionAnswer> solutionAnswerList = new ArrayList<>();
                                        for (Xtjdlist_sub xtjdlistSub : xtjdlist) {
                                            LittleQuestion.SolutionAnswer solutionAnswer = new LittleQuestion.SolutionAnswer();
                                            solutionAnswer.setSolutionAnswerID(xtjdlistSub.get_xtjdid());

                                            ArrayList<Jdbzlist_sub> jdbzlist = xtjdlistSub.get_jdbzlist();
                                            if (jdbzlist != null && jdbzlist.size() > 0) {
                                                List<LittleQuestion.SolutionAnswer.AnswerStep> answerStepList = new ArrayList<>();
                                                for (Jdbzlist_sub jdbzlistSub : jdbzlist) {
                                                    LittleQuestion.SolutionAnswer.AnswerStep answerStep = new LittleQuestion.SolutionAnswer.AnswerStep();
                                                    answerStep.setStepScore(jdbzlistSub.get_bzfz());
                                                    answerStep.setStepID(jdbzlistSub.get_bzid());
                                                    answerStep.setStepContent(jdbzlistSub.get_bznr());
                                                    answerStep.setStepKnowledgePoint(jdbzlistSub.get_bzzsd());
                                                    answerStepList.add(answerStep);
                                                }
                                                solutionAnswer.setAnswerStepList(answerStepList);
                                            }
                                            solutionAnswerList.add(solutionAnswer);
                                        }
                                        littleQuestion.setSolutionAnswerList(solutionAnswerList);
                                    }

                                    littleQuestionList.add(littleQuestion);
                                }
                                testQuestion.setLittleQuestionList(littleQuestionList);
                            }
                        }
                    }

                    // The counter advances and the question is added whether or not stxx was
                    // present.
                    position++;
                    testQuestionList.add(testQuestion);

                    Log.i(TAG, "zql: " + testQuestion.getTestQuestionCorrectRate());
                }
            }
            return testQuestionList;
        }
    }

}
