package cn.teltevex.appsupport.tqmanager.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 解答题的小题：每个小题可有多种解法，每种解法分若干步骤，步骤有分值。
 */
public class LittleQuestion implements Serializable {
    private String littleQuestionID;
    private String littleQuesionNum;
    private String littleQuesionTopic;
    private String abilityRequire;
    private List<SolutionAnswer> solutionAnswerList;
    private int selectedSolution = -1;//批改时选中的解法

    public String getLittleQuestionID() { return littleQuestionID; }
    public void setLittleQuestionID(String littleQuestionID) { this.littleQuestionID = littleQuestionID; }
    public String getLittleQuesionNum() { return littleQuesionNum; }
    public void setLittleQuesionNum(String littleQuesionNum) { this.littleQuesionNum = littleQuesionNum; }
    public String getLittleQuesionTopic() { return littleQuesionTopic; }
    public void setLittleQuesionTopic(String littleQuesionTopic) { this.littleQuesionTopic = littleQuesionTopic; }
    public String getAbilityRequire() { return abilityRequire; }
    public void setAbilityRequire(String abilityRequire) { this.abilityRequire = abilityRequire; }
    public List<SolutionAnswer> getSolutionAnswerList() { return solutionAnswerList; }
    public void setSolutionAnswerList(List<SolutionAnswer> solutionAnswerList) { this.solutionAnswerList = solutionAnswerList; }

    /**
     * 批改时选中的解法，未选时为 null
     */
    public SolutionAnswer getSelectedSolutionAnswer() {
        if (solutionAnswerList == null || selectedSolution < 0 || selectedSolution >= solutionAnswerList.size()) {
            return null;
        }
        return solutionAnswerList.get(selectedSolution);
    }

    public void setSelectedSolution(int index) {
        selectedSolution = index;
    }

    public static class SolutionAnswer implements Serializable {
        private String solutionAnswerID;
        private List<AnswerStep> answerStepList;

        public void setSolutionAnswerID(String solutionAnswerID) { this.solutionAnswerID = solutionAnswerID; }
        public List<AnswerStep> getAnswerStepList() { return answerStepList; }
        public void setAnswerStepList(List<AnswerStep> answerStepList) { this.answerStepList = answerStepList; }

        public static class AnswerStep implements Serializable {
            private String stepID;
            private String stepContent;
            private String stepKnowledgePoint;
            private String stepScore;
            private boolean selected;//批改时是否给分

            public String getStepID() { return stepID; }
            public void setStepID(String stepID) { this.stepID = stepID; }
            public String getStepContent() { return stepContent; }
            public void setStepContent(String stepContent) { this.stepContent = stepContent; }
            public String getStepKnowledgePoint() { return stepKnowledgePoint; }
            public void setStepKnowledgePoint(String stepKnowledgePoint) { this.stepKnowledgePoint = stepKnowledgePoint; }
            public String getStepScore() { return stepScore; }
            public void setStepScore(String stepScore) { this.stepScore = stepScore; }
            public boolean isSelected() { return selected; }
            public void setSelected(boolean selected) { this.selected = selected; }
        }
    }
}
