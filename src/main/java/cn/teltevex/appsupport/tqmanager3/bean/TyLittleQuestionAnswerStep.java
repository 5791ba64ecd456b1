/*
 * Serializable bean for one solution step. Its content goes through the latex helper with the
 * score in the label, for example "步骤1（2分）：". A knowledge-point line follows only when that text
 * is non-empty.
 */
package cn.teltevex.appsupport.tqmanager3.bean;

import java.io.Serializable;

/**
 * 解答步骤：内容、知识点、分值
 */
public class TyLittleQuestionAnswerStep implements Serializable {
    private String stepID;
    private String stepContent;
    private String stepKnowledgePoint;
    private String stepScore;

    public void setStepID(String stepID) { this.stepID = stepID; }
    public String getStepContent() { return stepContent; }
    public void setStepContent(String stepContent) { this.stepContent = stepContent; }
    public String getStepKnowledgePoint() { return stepKnowledgePoint; }
    public void setStepKnowledgePoint(String stepKnowledgePoint) { this.stepKnowledgePoint = stepKnowledgePoint; }
    public String getStepScore() { return stepScore; }
    public void setStepScore(String stepScore) { this.stepScore = stepScore; }
}
