/*
 * Converts homework question records into display-ready TyTestQuestion objects, one per input
 * record and in the same order. Each record gets every display flag switched on, then has its ids,
 * text, score and type copied over. If an answer result is attached, the student's answer, the
 * marking state and the score are folded in, and these depend on the question type code. Type "01"
 * also gets an option list, and type "03" gets a nested tree of little questions, their answers
 * and answer steps. The class holds no state, so calls are independent.
 */
package cn.teltevex.melmetix.util;

import android.text.TextUtils;

import cn.teltevex.appsupport.tqmanager3.bean.TyLittleQuestion;
import cn.teltevex.appsupport.tqmanager3.bean.TyLittleQuestionAnswer;
import cn.teltevex.appsupport.tqmanager3.bean.TyLittleQuestionAnswerStep;
import cn.teltevex.appsupport.tqmanager3.bean.TyQuestionAnswer;
import cn.teltevex.appsupport.tqmanager3.bean.TyQuestionOption;
import cn.teltevex.appsupport.tqmanager3.bean.TyQuestionStudentAnswer;
import cn.teltevex.appsupport.tqmanager3.bean.TyTestQuestion;

import java.util.ArrayList;
import java.util.List;

import melmetix.homework.entity.DtjgModel;
import melmetix.homework.entity.Jdbzlist_sub;
import melmetix.homework.entity.JdtpyxxList_sub;
import melmetix.homework.entity.Stlist_sub;
import melmetix.homework.entity.Xtjdlist_sub;
import melmetix.homework.entity.Xtlist_sub;
import melmetix.homework.entity.Xxlist_sub;
import melmetix.homework.entity.Zsdlist_sub;

public class TyHomeworkQuestionConvert {
	/**
	 * The input list and each record's get_stlx() and get_zsdlist() are used without null checks,
	 * so callers must supply non-null values; get_xxlist() must also be non-null for type "01"
	 * records.
	 */
	public static List<TyTestQuestion> homeworkSTAnalysiListToTQList(
			List<Stlist_sub> stlistSubList){
		List<TyTestQuestion>testQuestionList=new ArrayList<TyTestQuestion>();
		for(Stlist_sub stlistSub:stlistSubList){
			TyTestQuestion testQuestion=new TyTestQuestion();
			testQuestion.setShowQuestionType(true);
			testQuestion.setShowQuestionTopic(true);
			testQuestion.setShowQuestionOption(true);
			testQuestion.setShowQuestionInputLatexBox(true);
			testQuestion.setShowKnowledgePoint(true);
			testQuestion.setShowAbilityRequire(true);
			testQuestion.setShowQuestionMyAnswer(true);
			testQuestion.setShowQuestionAnswer(true);
			testQuestion.setShowAnswerAnalysis(true);
			// Both the page id and the question id take the same record id.
			testQuestion.setTestQuestionPageID(stlistSub.get_id());
			testQuestion.setTestQuestionID(stlistSub.get_id());
			testQuestion.setTyAnswerAnalysis(stlistSub.get_jx());
			testQuestion.setTyAbilityRequire(stlistSub.get_nlyq());
			testQuestion.setTestQuestionNum(stlistSub.get_px());
			// Collection is true only for the exact string "true"; null, "false" or any other
			// value gives false.
			if(stlistSub.get_sfysc()!=null&&stlistSub.get_sfysc().equals("true")){
				testQuestion.setCollection(true);
			}else if(stlistSub.get_sfysc()!=null&&stlistSub.get_sfysc().equals("false")){
				testQuestion.setCollection(false);
			}else{
				testQuestion.setCollection(false);
			}
			testQuestion.setTestQuestionType(stlistSub.get_stlx());
			testQuestion.setTestQuestionTopic(stlistSub.get_tg());
			TyQuestionAnswer tyQuestionAnswer=new TyQuestionAnswer();
			tyQuestionAnswer.setTestQuestionAnswer(stlistSub.get_zqda());
			testQuestion.setTyQuestionAnswer(tyQuestionAnswer);
			testQuestion.setTestQuestionScore(stlistSub.get_fz());
			// With no answer result, the student answer, marking fields and score stay unset, and
			// no type "01" option is marked as the student's.
			DtjgModel dtjgModel=stlistSub.get_dtjgModel();
			if(dtjgModel!=null){
				TyQuestionStudentAnswer tyQuestionStudentAnswer=new TyQuestionStudentAnswer();
				// For type "03", the student answer is the file id of the first entry in
				// get_jdtdaIdList(); any later entries are ignored.
				if(stlistSub.get_stlx().equals("03")){
					testQuestion.setShowLittleQuestion(true);
					if(dtjgModel.get_jdtdaIdList()!=null&&dtjgModel.get_jdtdaIdList().size()>0){
						tyQuestionStudentAnswer.setTestQuestionStudentAnswer(dtjgModel.get_jdtdaIdList().get(0).get_wjid());
						testQuestion.setTyQuestionStudentAnswer(tyQuestionStudentAnswer);
					}
					
					if(dtjgModel.get_jdtpyxxList()!=null&&dtjgModel.get_jdtpyxxList().size()>0){
						// Entries of type "02" set the mark audio and "01" sets the mark image; a
						// later entry of the same type overwrites an earlier one, so the last one
						// wins.
						for(JdtpyxxList_sub jdtpyxxListSub:dtjgModel.get_jdtpyxxList()){
							if(jdtpyxxListSub.get_wjlx().equals("02")){
								testQuestion.setMarkAudioAddress(jdtpyxxListSub.get_wjid());
								testQuestion.setMarkAudioLength(jdtpyxxListSub.get_zsc());
							}else if(jdtpyxxListSub.get_wjlx().equals("01")){
								testQuestion.setMarkImageAddress(jdtpyxxListSub.get_wjid());
								
							}
						}
					}
					
					
					testQuestion.setShowMarkLabel(true);
					// Only status "2" counts as marked; "1", "3", null or anything else leaves
					// mark false.
					if("2".equals(dtjgModel.get_zt())){
						testQuestion.setMark(true);
					}else if("1".equals(dtjgModel.get_zt())){
						testQuestion.setMark(false);
					}else if("3".equals(dtjgModel.get_zt())){
						testQuestion.setMark(false);
					}else{
						testQuestion.setMark(false);
					}
				}else{	
					// Question types other than "03" take the student's answer text from
					// get_danr().
					tyQuestionStudentAnswer.setTestQuestionStudentAnswer(dtjgModel.get_danr());
					testQuestion.setTyQuestionStudentAnswer(tyQuestionStudentAnswer);
					if(stlistSub.get_stlx().equals("02")){
						testQuestion.setShowCorrectType(true);
						testQuestion.setTyCorrectType(dtjgModel.get_pyfs());
						testQuestion.setShowQuestionCorrectTip(true);
						// The correction tip is clickable for every correction mode except "03".
						if("03".equals(dtjgModel.get_pyfs())){
							testQuestion.setQuestionCorrectTipEnableClick(false);
						}else{
							testQuestion.setQuestionCorrectTipEnableClick(true);
						}
						
					}
				}
				// These three values are copied for every question type once a result exists.
				testQuestion.setTyPaperHomeworkAnswerID(dtjgModel.get_stzydtxxid());
				testQuestion.setSentenceResult(dtjgModel.get_sfzq());
				testQuestion.setMyScore(dtjgModel.get_df());
			}
			if(stlistSub.get_stlx().equals("01")){
				String tqAnalysis="";
				ArrayList<TyQuestionOption> optionList=new ArrayList<TyQuestionOption>();
				for(Xxlist_sub xxListSub:stlistSub.get_xxlist()){
					tqAnalysis=tqAnalysis+xxListSub.get_xxxh()+"："+xxListSub.get_xxjx()+"\n";
					TyQuestionOption option=new TyQuestionOption();
					option.setOptionNum(xxListSub.get_xxxh());
					option.setOptionContent(xxListSub.get_xxnr());
					// An option whose number equals the student's answer is shown, checked and
					// flagged as the student's own.
					if(testQuestion.getTyQuestionStudentAnswer()!=null
							&&!TextUtils.isEmpty(testQuestion.getTyQuestionStudentAnswer().getTestQuestionStudentAnswer())){
						if(xxListSub.get_xxxh().equals(testQuestion.getTyQuestionStudentAnswer().getTestQuestionStudentAnswer())){
							option.setShowAnswer(true);
							option.setChecked(true);
							option.setMyAnswer(true);
						}
					}
					// This check runs after the student check, so it decides the final flags when
					// both match. For example, if the student chose "A" and the correct answer is
					// "A", option A ends with myAnswer false. If the student chose "B", B keeps
					// myAnswer true and A is shown as correct with myAnswer false.
					if(xxListSub.get_xxxh().equals(stlistSub.get_zqda())){
						option.setShowAnswer(true);
						option.setChecked(true);
						option.setMyAnswer(false);
					}
					
					optionList.add(option);
					
				}
				testQuestion.setTyQuestionOptionList(optionList);
			}
			
			// Knowledge point names are joined with " | " separators, and an empty list yields "".
			String knowledgePoint="";
			for(Zsdlist_sub zsdListSub:stlistSub.get_zsdlist()){
				knowledgePoint=knowledgePoint+zsdListSub.get_zsdmc()+" | ";
			}
			// Removes the trailing three-character separator, e.g. "Fractions | Ratios | " becomes
			// "Fractions | Ratios".
			if(knowledgePoint.length()>0){
				knowledgePoint=knowledgePoint.substring(0, knowledgePoint.length()-3);
			}
			testQuestion.setTyKnowledgePoint(knowledgePoint);
			// The little-question tree is built only when the xtlist is non-null and non-empty.
			// Each nested level (answers, then steps) is set only when its own list has entries,
			// otherwise that setter is never called.
			if(stlistSub.get_stlx().equals("03")){
				ArrayList<Xtlist_sub> xtlist=stlistSub.get_xtlist();
				if(xtlist!=null&&xtlist.size()>0){
					List<TyLittleQuestion> littleQuestionList=new ArrayList<TyLittleQuestion>();
					for(Xtlist_sub xtlistSub:xtlist){
						TyLittleQuestion littleQuestion=new TyLittleQuestion();
						littleQuestion.setLittleQuestionID(xtlistSub.get_xtid());
						littleQuestion.setLittleQuestionNum(xtlistSub.get_xtpxbh());
						littleQuestion.setAbilityRequire(xtlistSub.get_xtnlyq());
						littleQuestion.setLittleQuestionTopic(xtlistSub.get_xttg());
						ArrayList<Xtjdlist_sub> xtjdlist=xtlistSub.get_xtjdlist();
						if(xtjdlist!=null&&xtjdlist.size()>0){
							List<TyLittleQuestionAnswer> solutionAnswerList=new ArrayList<TyLittleQuestionAnswer>();
							for(Xtjdlist_sub xtjdlistSub:xtjdlist){
								TyLittleQuestionAnswer solutionAnswer=new TyLittleQuestionAnswer();
								solutionAnswer.setLittleQuestionAnswerID(xtjdlistSub.get_xtjdid());
								ArrayList<Jdbzlist_sub> jdbzlist=xtjdlistSub.get_jdbzlist();
								if(jdbzlist!=null&&jdbzlist.size()>0){
									List<TyLittleQuestionAnswerStep> answerStepList=new ArrayList<TyLittleQuestionAnswerStep>();
									for(Jdbzlist_sub jdbzlistSub:jdbzlist){
										TyLittleQuestionAnswerStep answerStep=new TyLittleQuestionAnswerStep();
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
							littleQuestion.setTyLittleQuestionAnswerList(solutionAnswerList);
						}
						
						littleQuestionList.add(littleQuestion);
					}
					testQuestion.setTyLittleQuestionList(littleQuestionList);
				}
			}
			// The question is appended whether or not a result, options or little questions were
			// attached.
			testQuestionList.add(testQuestion);
		}
		return testQuestionList;
	}
	
}
