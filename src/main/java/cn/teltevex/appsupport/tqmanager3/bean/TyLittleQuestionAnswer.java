/*
 * Serializable bean for one way of solving a sub-question. The page builder numbers its steps by
 * their position in answerStepList, starting at 1, and treats a null list as having no steps.
 */
package cn.teltevex.appsupport.tqmanager3.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 小题的一种解答，分若干步骤
 */
public class TyLittleQuestionAnswer implements Serializable {
    private String littleQuestionAnswerID;
    private List<TyLittleQuestionAnswerStep> answerStepList;

    public void setLittleQuestionAnswerID(String littleQuestionAnswerID) { this.littleQuestionAnswerID = littleQuestionAnswerID; }
    public List<TyLittleQuestionAnswerStep> getAnswerStepList() { return answerStepList; }
    public void setAnswerStepList(List<TyLittleQuestionAnswerStep> answerStepList) { this.answerStepList = answerStepList; }
}
