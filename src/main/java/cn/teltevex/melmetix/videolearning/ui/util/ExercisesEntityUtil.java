/*
 * Turns paged wrong-question records from the learning-analysis response into TestQuestionPro
 * objects for the video-learning UI. errorTestToTestQuestion walks the records in order and copies
 * each one's answer statistics, question fields, options and error-book metadata. It numbers the
 * questions across pages and then calls setJXTList, which adds the nested sub-question, solution
 * and step tree for analysis-type questions. The class keeps no state, so either method can be
 * called on its own.
 */
package cn.teltevex.melmetix.videolearning.ui.util;

import android.text.TextUtils;

import cn.teltevex.appsupport.tqmanager.bean.LittleQuestion;
import cn.teltevex.appsupport.tqmanager.bean.TestQuestion;
import cn.teltevex.melmetix.videolearning.ui.entity.TestQuestionPro;

import java.util.ArrayList;
import java.util.List;

import melmetix.learningAnalysis.api.CxSpttdtqkFMob;
import melmetix.learningAnalysis.entity.Jdbzlist_sub;
import melmetix.learningAnalysis.entity.Stxx;
import melmetix.learningAnalysis.entity.Xtjdlist_sub;
import melmetix.learningAnalysis.entity.Xtlist_sub;
import melmetix.learningAnalysis.entity.Xxlist_sub;
import melmetix.wrongSTBook.entity.Zsdlist_sub;

public class ExercisesEntityUtil {

	/**
	 * Type codes compared with the question's stlx value: "01" takes the choice branch in the
	 * converter, and "03" is the only type for which setJXTList builds sub-questions.
	 */
	private static final String TEST_CHOICE_TYPE="01";
	private static final String TEST_FILLBACK_TYPE="02";
	private static final String TEST_ANALYS_TYPE="03";
	
	/**
	 * Builds one TestQuestionPro per record in input order; currtenPage is 1-based and is used
	 * only to offset the displayed question numbers.
	 */
	public static List<TestQuestionPro> errorTestToTestQuestion(ArrayList<CxSpttdtqkFMob.Data_sub> subsTmp, int currtenPage){
		List<TestQuestionPro> testQuestionList=new ArrayList<TestQuestionPro>();
		// Null or empty input skips the loop, so the caller gets an empty list and never null.
		if (subsTmp!=null && subsTmp.size()>0) {
			// Page-local counter that starts at 1 and advances once per record as each number is
			// assigned.
			int questionNum=1;
			for (int i = 0; i < subsTmp.size(); i++) {
				CxSpttdtqkFMob.Data_sub subts=subsTmp.get(i);
				Stxx sub=subts.get_stxx();//错题数据
		    	String selectA=subts.get_a();
		    	String selectB=subts.get_b();
		    	String selectC=subts.get_c();
		    	String selectD=subts.get_d();
		    	String ddrs = subts.get_zqrs();//答对人数
		    	String dcrs = subts.get_dcrs();//答错人数
		    	String zql = subts.get_zql();//准确率
		    	String ydrs = subts.get_ydrs();
		    	String maxabcd = subts.get_maxABCD();
		        
		        String stID = sub.get_id();//试题ID:
		    	String sttx = sub.get_stlx();//试题类型
		    	String sttg = sub.get_tg();//试题题目
		    	String stda = sub.get_zqda();//试题答案
		    	String stjx = sub.get_jx();//试题解析
		    	String zsd="";//知识点
		    	String tgl="";//通过率

		    	ArrayList<Zsdlist_sub> zsdlist = new ArrayList<>();
		    	for (Zsdlist_sub zsdlist_sub : zsdlist) {
					if (!TextUtils.isEmpty(zsdlist_sub.get_zsdmc())) {
						zsd=zsd+zsdlist_sub.get_zsdmc()+"\n";
					}
				}
		    	
		        String nlyq = sub.get_nlyq();//了解掌握等
		        String ctly = sub.get_ctly();//错题来源
		        String cjctbsj = sub.get_ctcjsj();//创建错题本时间
		        // The number is computed as an int before it becomes text, with five numbers
		        // reserved per page; on page 3 the second record gives (3-1)*5+2 = 12, so "12",
		        // and the post-increment then moves the counter to 3.
		        String stbh=(currtenPage-1)*5+questionNum+++"";//试题编号;
		        
		        
		        
				List<TestQuestion> OptionList = new ArrayList<>();
				ArrayList<Xxlist_sub> xxListSubs = sub.get_xxlist();
				// Options keep the server's order, each holding its content and its sequence
				// label.
				for (Xxlist_sub xxListSub : xxListSubs) {
					TestQuestion option = new TestQuestion();
					option.setOptionContent(xxListSub.get_xxnr());
					option.setOptionNum(xxListSub.get_xxxh());
					OptionList.add(option);
				}
					
				TestQuestionPro testQuestion = new TestQuestionPro();
				testQuestion.setSelectA(selectA);
				testQuestion.setSelectB(selectB);
				testQuestion.setSelectC(selectC);
				testQuestion.setSelectD(selectD);
				testQuestion.setZql(zql);
				testQuestion.setDdrs(ddrs);
				testQuestion.setDcrs(dcrs);
				testQuestion.setYdrs(ydrs);
				testQuestion.setMaxABCD(maxabcd);
				testQuestion.setTestQusttionPassRate(tgl);
				testQuestion.setTestQuestionID(stID);
				testQuestion.setTestQuestionType(sttx);
				testQuestion.setTestQuestionTopic(sttg);
				// For choice questions the answer field stays empty and the correct answer goes
				// into zqdda; every other type stores the answer directly as the question answer.
				if (sttx.equals(TEST_CHOICE_TYPE)) {
					testQuestion.setTestQuestionAnswer("");
					testQuestion.setZqdda(stda);	
				}
				else{
					testQuestion.setTestQuestionAnswer(stda);
				}
				
				if (sttx.equals(TEST_ANALYS_TYPE)) {
				}
				testQuestion.setTestQuestionAnalysis(stjx);
				testQuestion.setErrorTestFrom(ctly);
				testQuestion.setErrorTestCreatTime(cjctbsj);
				testQuestion.setOptionList(OptionList);
				// Every converted question starts with the string "false" as its result, not a
				// boolean.
				testQuestion.setSentenceResult("false");
				testQuestion.setTestQuestionNum(stbh);
				testQuestion.setTqKnowledgePoint(zsd);
				testQuestion.setAbilityRequire(nlyq);
			
				// Called last so the little-question list is added to a fully filled object; for
				// types other than "03" this call leaves the object unchanged.
				setJXTList(sub, testQuestion);
				testQuestionList.add(testQuestion);
			}
		}
		return testQuestionList;
		
	}
	
	/**
	 * Copies the three-level tree from the raw question into the TestQuestion: sub-questions, then
	 * each one's solution answers, then each answer's steps, with every level kept in list order.
	 */
	public static void setJXTList(Stxx question,TestQuestion testQuestion){
		// The null checks on the type and on the sub-question list mean a missing type, another
		// type, or a null or empty list leaves testQuestion untouched.
		if (question.get_stlx()!=null&& question.get_stlx().equals(TEST_ANALYS_TYPE)&&question.get_xtlist()!=null&&question.get_xtlist().size()>0) {
			
		
			List<LittleQuestion> littleQuestionList = new ArrayList<>();
			for (int i = 0; i < question.get_xtlist().size(); i++) {
				Xtlist_sub xtInfo =question.get_xtlist().get(i);
				LittleQuestion littleQuestion = new LittleQuestion();

				littleQuestion.setLittleQuesionNum(xtInfo.get_xtpxbh());
				littleQuestion.setLittleQuestionID(xtInfo.get_xtid());
				littleQuestion.setAbilityRequire(xtInfo.get_xtnlyq());
				littleQuestion.setLittleQuesionTopic(xtInfo.get_xttg());
				
				// The solution list is set only when the server sends at least one entry, so a
				// sub-question without entries keeps whatever default LittleQuestion has.
				if (xtInfo.get_xtjdlist()!=null&&xtInfo.get_xtjdlist().size()>0) {
				
					List<LittleQuestion.SolutionAnswer> SolutionAnswerList = new ArrayList<>();
					for (int j = 0; j < xtInfo.get_xtjdlist().size(); j++) {
						Xtjdlist_sub xtJdInfo =xtInfo.get_xtjdlist().get(j);
						LittleQuestion.SolutionAnswer solutionAnswer = new LittleQuestion.SolutionAnswer();

						solutionAnswer.setSolutionAnswerID(xtJdInfo.get_xtjdid());
						// Steps follow the same rule: a null or empty step list leaves the
						// solution answer's step list unset.
						if (xtJdInfo.get_jdbzlist()!=null&&xtJdInfo.get_jdbzlist().size()>0) {
							List<LittleQuestion.SolutionAnswer.AnswerStep> AnswerStepList = new ArrayList<>();
							for (int k = 0; k < xtJdInfo.get_jdbzlist().size(); k++) {
								
								
								Jdbzlist_sub jdbzInfo = xtJdInfo.get_jdbzlist().get(k);
								LittleQuestion.SolutionAnswer.AnswerStep answerStep = new LittleQuestion.SolutionAnswer.AnswerStep();

								answerStep.setStepID(jdbzInfo.get_bzid());
								answerStep.setStepContent(jdbzInfo.get_bznr());
								answerStep.setStepScore(jdbzInfo.get_bzfz());
								answerStep.setStepKnowledgePoint(jdbzInfo.get_bzzsd());
								
								AnswerStepList.add(answerStep);
							}
							solutionAnswer.setAnswerStepList(AnswerStepList);
						}
						
						SolutionAnswerList.add(solutionAnswer);
					}
					littleQuestion.setSolutionAnswerList(SolutionAnswerList);
				}
				littleQuestionList.add(littleQuestion);
			}
			testQuestion.setLittleQuestionList(littleQuestionList);
		}
	}
}
