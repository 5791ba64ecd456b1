/*
 * Serializable data holder for one question in the tqmanager package. It carries the question's
 * text, answer, grading, marking and wrong-answer data as strings, plus two boolean UI flags. The
 * same class also models a single choice option, and a question keeps its options in optionList.
 * Because the class is Serializable, a list of these can sit in a Bundle, which is how
 * TestQuestionFragment reads them under the key testQuestionList. The class has no logic beyond
 * plain getters and setters.
 */
package cn.teltevex.appsupport.tqmanager.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 试题。选择题的选项也用本类表示（只用选项序号和选项内容）。
 */
public class TestQuestion implements Serializable {
    private String testQuestionID;         //试题ID
    private String testQuestionNum;        //试题序号
    private String testQuestionTopic;      //题干
    private String testQuestionType;       //试题类型 01选择 02填空 03解答
    private String testQuestionAnswer;     //正确答案
    private String testQuestionAnalysis;   //解析
    private String testQuestionCorrectRate;//正确率
    private String tqKnowledgePoint;       //知识点
    private String abilityRequire;         //能力要求
    private String hisAnswer;              //学生作答
    /**
     * Numeric-looking values such as score, myScore, the correct rate and the popup duration are
     * all stored as strings. Callers must parse them and must handle null or non-numeric text
     * themselves.
     */
    private String score;                  //分值
    private String myScore;                //得分
    private String sentenceResult;         //判断结果
    private String isCollection;           //是否收藏
    private String markImageAddress;       //批阅图片
    private String markAudioAddress;       //批阅语音
    private String markAudioLength;        //批阅语音时长
    private String showQuestionDuration;   //弹题时间(毫秒)
    private String showVideoQuestionID;    //弹题ID
    private String errorTestFrom;          //错题来源
    private String errorTestCreatTime;     //错题时间
    private String optionNum;              //选项序号
    private String optionContent;          //选项内容
    /**
     * When this question is serialized into a Bundle, this list and every option in it are
     * serialized with it. The List implementation assigned here must therefore itself be
     * Serializable.
     */
    private List<TestQuestion> optionList;
    /**
     * The same serialization rule applies here: LittleQuestion elements must be Serializable for a
     * question that carries this list to be written into a Bundle.
     */
    private List<LittleQuestion> littleQuestionList;
    /**
     * These primitive flags default to false on a new object, while every String field defaults to
     * null.
     */
    private boolean showStepState;         //是否显示步骤批改
    private boolean expend;                //解析是否展开

    public String getTestQuestionID() { return testQuestionID; }
    public void setTestQuestionID(String testQuestionID) { this.testQuestionID = testQuestionID; }
    public String getTestQuestionNum() { return testQuestionNum; }
    public void setTestQuestionNum(String testQuestionNum) { this.testQuestionNum = testQuestionNum; }
    public String getTestQuestionTopic() { return testQuestionTopic; }
    public void setTestQuestionTopic(String testQuestionTopic) { this.testQuestionTopic = testQuestionTopic; }
    public String getTestQuestionType() { return testQuestionType; }
    public void setTestQuestionType(String testQuestionType) { this.testQuestionType = testQuestionType; }
    public String getTestQuestionAnswer() { return testQuestionAnswer; }
    public void setTestQuestionAnswer(String testQuestionAnswer) { this.testQuestionAnswer = testQuestionAnswer; }
    public String getTestQuestionAnalysis() { return testQuestionAnalysis; }
    public void setTestQuestionAnalysis(String testQuestionAnalysis) { this.testQuestionAnalysis = testQuestionAnalysis; }
    public String getTestQuestionCorrectRate() { return testQuestionCorrectRate; }
    public void setTestQuestionCorrectRate(String testQuestionCorrectRate) { this.testQuestionCorrectRate = testQuestionCorrectRate; }
    public String getTqKnowledgePoint() { return tqKnowledgePoint; }
    public void setTqKnowledgePoint(String tqKnowledgePoint) { this.tqKnowledgePoint = tqKnowledgePoint; }
    public String getAbilityRequire() { return abilityRequire; }
    public void setAbilityRequire(String abilityRequire) { this.abilityRequire = abilityRequire; }
    public String getHisAnswer() { return hisAnswer; }
    public void setHisAnswer(String hisAnswer) { this.hisAnswer = hisAnswer; }
    public String getScore() { return score; }
    public void setScore(String score) { this.score = score; }
    public String getMyScore() { return myScore; }
    public void setMyScore(String myScore) { this.myScore = myScore; }
    public String getSentenceResult() { return sentenceResult; }
    public void setSentenceResult(String sentenceResult) { this.sentenceResult = sentenceResult; }
    public void setIsCollection(String isCollection) { this.isCollection = isCollection; }
    public String getMarkImageAddress() { return markImageAddress; }
    public void setMarkImageAddress(String markImageAddress) { this.markImageAddress = markImageAddress; }
    public String getMarkAudioAddress() { return markAudioAddress; }
    public void setMarkAudioAddress(String markAudioAddress) { this.markAudioAddress = markAudioAddress; }
    public String getMarkAudioLength() { return markAudioLength; }
    public void setMarkAudioLength(String markAudioLength) { this.markAudioLength = markAudioLength; }
    public String getShowQuestionDuration() { return showQuestionDuration; }
    public void setShowQuestionDuration(String showQuestionDuration) { this.showQuestionDuration = showQuestionDuration; }
    public String getShowVideoQuestionID() { return showVideoQuestionID; }
    public void setShowVideoQuestionID(String showVideoQuestionID) { this.showVideoQuestionID = showVideoQuestionID; }
    public void setErrorTestFrom(String errorTestFrom) { this.errorTestFrom = errorTestFrom; }
    public void setErrorTestCreatTime(String errorTestCreatTime) { this.errorTestCreatTime = errorTestCreatTime; }
    public String getOptionNum() { return optionNum; }
    public void setOptionNum(String optionNum) { this.optionNum = optionNum; }
    public String getOptionContent() { return optionContent; }
    public void setOptionContent(String optionContent) { this.optionContent = optionContent; }
    public List<TestQuestion> getOptionList() { return optionList; }
    public void setOptionList(List<TestQuestion> optionList) { this.optionList = optionList; }
    public List<LittleQuestion> getLittleQuestionList() { return littleQuestionList; }
    public void setLittleQuestionList(List<LittleQuestion> littleQuestionList) { this.littleQuestionList = littleQuestionList; }
    public boolean isShowStepState() { return showStepState; }
    public void setShowStepState(boolean showStepState) { this.showStepState = showStepState; }
    public boolean isExpend() { return expend; }
}
