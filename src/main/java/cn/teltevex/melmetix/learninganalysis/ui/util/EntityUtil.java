/*
 * Turns a list of groups of server question records into one flat list of TestQuestionPro display
 * objects, numbered continuously across groups and pages. errorTestToTestQuestion copies each
 * record's id, type, stem, analysis, pass rate, option list and the usernames from its
 * error-student list. It then calls setJXTList, which adds a nested tree of little questions,
 * solutions and steps, but only for type "03". No state is shared between calls apart from the
 * type-code constants.
 */
package cn.teltevex.melmetix.learninganalysis.ui.util;

import android.text.TextUtils;

import cn.teltevex.appsupport.tqmanager.bean.LittleQuestion;
import cn.teltevex.appsupport.tqmanager.bean.TestQuestion;
import cn.teltevex.melmetix.learninganalysis.ui.bean.TestQuestionPro;

import java.util.ArrayList;
import java.util.List;

import melmetix.learningAnalysis.entity.ErrorStulist_sub;
import melmetix.learningAnalysis.entity.Jdbzlist_sub;
import melmetix.learningAnalysis.entity.Stxxlist_sub;
import melmetix.learningAnalysis.entity.Xtjdlist_sub;
import melmetix.learningAnalysis.entity.Xtlist_sub;
import melmetix.learningAnalysis.entity.Xxlist_sub;
import melmetix.learningAnalysis.entity.Zxsjdtlist_sub;
import melmetix.wrongSTBook.entity.Zsdlist_sub;

public class EntityUtil {


    /**
     * Question type codes compared against the record's get_tx() value; only TEST_ANALYS_TYPE
     * changes what gets built, through setJXTList.
     */
    private static final String TEST_CHOICE_TYPE = "01";
    private static final String TEST_FILLBACK_TYPE = "02";
    private static final String TEST_ANALYS_TYPE = "03";


    /**
     * 错题试题转换成试题列表
     */
    public static List<TestQuestionPro> errorTestToTestQuestion(ArrayList<Zxsjdtlist_sub> subsTmp   ,int currtenPage) {

        // The result is never null: a null or empty input returns this empty list.
        List<TestQuestionPro> testQuestionList = new ArrayList<TestQuestionPro>();
        if (subsTmp != null && subsTmp.size() > 0) {

            // The running question number starts at 1 and is not reset per group, so numbering
            // continues from one group's records into the next.
            int i =1;
            for(int s=0;s<subsTmp.size();s++){
                Zxsjdtlist_sub subts = subsTmp.get(s);

                // Each group must return a non-null list here, since the for-each would throw on
                // null.
                ArrayList<Stxxlist_sub> subs = subts.get_stxxlist();
                for (Stxxlist_sub sub : subs) {
                    String stID = sub.get_stid();
                    String sttx = sub.get_tx();
                    String sttg = sub.get_tg();
                    String stda = sub.get_stda();

                    String stjx = sub.get_stjx();
                    String zsd = "";
                    String tgl = sub.get_tglStr(); //通过率
                    ArrayList<String> xslist = new ArrayList<String>(); //学生列表
                    // Only non-empty usernames are kept, in list order, so blank entries do not
                    // appear among the names passed to setTestQusttionErrorStulist.
                    ArrayList<ErrorStulist_sub> zclist = sub.get_errorStulist();
                    for (ErrorStulist_sub errorStulist_sub : zclist) {
                        if(!TextUtils.isEmpty(errorStulist_sub.get_username())){
                            xslist.add(errorStulist_sub.get_username().toString()); //学生姓名
                        }

                    }

                    ArrayList<Zsdlist_sub> zsdlist = new ArrayList<Zsdlist_sub>();
                    for (Zsdlist_sub zsdlist_sub : zsdlist) {
                        if(!TextUtils.isEmpty(zsdlist_sub.get_zsdmc())){
                            zsd += zsdlist_sub.get_zsdmc()+"\n";
                        }

                    }
                    String nlyq = "";
                    String ctly = "";
                    String cjctbsj = "";
                    // The number shown assumes five questions per page and offsets by earlier
                    // pages; for example, page 3 with i = 2 gives (3-1)*5+2 = 12.
                    String stbh = (currtenPage-1)*5+i+"";
                    // Options are copied in server order, each holding the option content and its
                    // option number as given.
                    List<TestQuestion> OptionList = new ArrayList<TestQuestion>();
                    ArrayList<Xxlist_sub> xxListSubs = sub.get_xxlist();
                    for (Xxlist_sub xxListSub : xxListSubs) {
                        TestQuestion option = new TestQuestion();
                        option.setOptionContent(xxListSub.get_xxnr());
                        option.setOptionNum(xxListSub.get_xxxh());
                        OptionList.add(option);
                    }

                    TestQuestionPro testQuestion = new TestQuestionPro();
                    testQuestion.setTestQusttionPassRate(tgl);
                    testQuestion.setTestQusttionErrorStulist(xslist);

                    testQuestion.setTestQuestionID(stID);
                    testQuestion.setTestQuestionType(sttx);
                    testQuestion.setTestQuestionTopic(sttg);

                    if(sttx.equals(TEST_CHOICE_TYPE)){
                    }else if(sttx.equals(TEST_FILLBACK_TYPE)){
                    }else if(sttx.equals(TEST_ANALYS_TYPE)){
                    }
                    testQuestion.setTestQuestionAnalysis(stjx);
                    testQuestion.setErrorTestFrom(ctly);
                    testQuestion.setErrorTestCreatTime(cjctbsj);
                    testQuestion.setOptionList(OptionList);
                    testQuestion.setSentenceResult("false");
                    testQuestion.setTestQuestionNum(stbh);
                    testQuestion.setTqKnowledgePoint(zsd);
                    testQuestion.setAbilityRequire(nlyq);
                    // Must run after the base fields are set; for non-"03" records, or those
                    // without sub-questions, it leaves the little-question list untouched.
                    setJXTList(sub,testQuestion);
                    testQuestionList.add(testQuestion);
                    // Incremented once per record, after that record's number has been used.
                    i++;
                }
            }
        }
        return testQuestionList;
    }

    /**
     * Builds a three-level tree for type "03" records: sub-questions, then their solutions, then
     * each solution's steps. The get_tx() null check comes before equals, so a record with no type
     * is skipped instead of throwing.
     */
    public static void setJXTList(Stxxlist_sub question,TestQuestion testQuestion){
        if(question.get_tx()!=null&&question.get_tx().equals(TEST_ANALYS_TYPE)&&question.get_xtlist()!=null&&question.get_xtlist().size()>0){
            List<LittleQuestion> littleQuestionList = new ArrayList<LittleQuestion>();
            for(int j=0;j<question.get_xtlist().size();j++){
                Xtlist_sub xtInfo = question.get_xtlist().get(j);
                LittleQuestion littleQuestion = new LittleQuestion();

                // Sub-question number, id, ability requirement and stem are copied as given, with
                // no conversion.
                littleQuestion.setLittleQuesionNum(xtInfo.get_xtpxbh());
                littleQuestion.setLittleQuestionID(xtInfo.get_xtid());
                littleQuestion.setAbilityRequire(xtInfo.get_xtnlyq());
                littleQuestion.setLittleQuesionTopic(xtInfo.get_xttg());
                // A sub-question with no solution list is still added, just without
                // setSolutionAnswerList being called.
                if(xtInfo.get_xtjdlist()!=null&&xtInfo.get_xtjdlist().size()>0){
                    List<LittleQuestion.SolutionAnswer> SolutionAnswerList = new ArrayList<LittleQuestion.SolutionAnswer>();
                    for(int k=0;k<xtInfo.get_xtjdlist().size();k++){
                        Xtjdlist_sub xtJdInfo = xtInfo.get_xtjdlist().get(k);
                        LittleQuestion.SolutionAnswer SolutionAnswer1 = new LittleQuestion.SolutionAnswer();
                        SolutionAnswer1.setSolutionAnswerID(xtJdInfo.get_xtjdid());
                        // A solution with no steps is still added, carrying only its id; steps
                        // keep server order, each with id, content, score and knowledge point.
                        if(xtJdInfo.get_jdbzlist()!=null&&xtJdInfo.get_jdbzlist().size()>0){
                            List<LittleQuestion.SolutionAnswer.AnswerStep> AnswerStepList = new ArrayList<LittleQuestion.SolutionAnswer.AnswerStep>();
                            for(int l=0;l<xtJdInfo.get_jdbzlist().size();l++){
                                Jdbzlist_sub jdbzInfo = xtJdInfo.get_jdbzlist().get(l);
                                LittleQuestion.SolutionAnswer.AnswerStep AnswerStep1 = new LittleQuestion.SolutionAnswer.AnswerStep();
                                AnswerStep1.setStepID(jdbzInfo.get_bzid());
                                AnswerStep1.setStepContent(jdbzInfo.get_bznr());
                                AnswerStep1.setStepScore(jdbzInfo.get_bzfz());
                                AnswerStep1.setStepKnowledgePoint(jdbzInfo.get_bzzsd());
                                AnswerStepList.add(AnswerStep1);
                            }
                            SolutionAnswer1.setAnswerStepList(AnswerStepList);

                        }
                        SolutionAnswerList.add(SolutionAnswer1);
                    }
                    littleQuestion.setSolutionAnswerList(SolutionAnswerList);
                }
                littleQuestionList.add(littleQuestion);
            }
            // Set only when at least one sub-question existed, because the outer check rejects
            // empty lists.
            testQuestion.setLittleQuestionList(littleQuestionList);
        }

    }


}
