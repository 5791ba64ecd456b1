/*
 * Serializable model of one question for the tqmanager3 page builder. It combines content (topic,
 * options, answers and sub-questions), the student's answer and score, marking results and a set
 * of boolean switches. TestQuestionManager.bind checks the show switches in turn, each gating one
 * block of the page, and reads content fields only for the blocks that are switched on. Every
 * boolean defaults to false, so a new question shows nothing until its switches are set. A later
 * field change shows only after a refresh, and that refresh must be given the same object passed
 * to initTestQuestion, since pages are looked up by identity.
 */
package cn.teltevex.appsupport.tqmanager3.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 试题。show 开头的开关决定页面显示哪些部分。
 */
public class TyTestQuestion implements Serializable {
    private String testQuestionID;//试题ID
    private String testQuestionPageID;//页ID
    private String testQuestionNum;//题号
    private String testQuestionTopic;//题干
    /**
     * The page builder tests only for "03". That value turns the student answer into an image,
     * drops the formula answer box and enables photo upload, while other codes share the text
     * path.
     */
    private String testQuestionType;//题型 01选择 02填空 03解答
    /**
     * Appears in the header as "（5分）" for "5", and is omitted when empty or null.
     */
    private String testQuestionScore;//分值
    private String testQuestionScoreID;//得分记录ID
    /**
     * Shown as "得分：" plus this text, only when it is non-empty and showQuestionMyAnswer is on.
     */
    private String myScore;//得分
    /**
     * Read by the correct-tip block, where "1" is the only value drawn green.
     */
    private String sentenceResult;//批阅结果 1对 0错
    private String tyAnswerAnalysis;//解析
    /**
     * Expected to be a 1-based digit code into the tq_correct_type array. Any other text is shown
     * as it is.
     */
    private String tyCorrectType;//批阅方式
    private String tyKnowledgePoint;//知识点
    /**
     * Passed through TestQuestionUtil.analysisAbilityRequire before display. The block is hidden
     * when that returns an empty result.
     */
    private String tyAbilityRequire;//能力要求
    private String tyPaperHomeworkAnswerID;//作答记录ID
    /**
     * The marking image and audio are shown only when showMarkLabel and mark are both true. The
     * audio length is passed along with the audio address unchanged.
     */
    private String markImageAddress;//批阅图片
    private String markAudioAddress;//批阅语音
    private String markAudioLength;//批阅语音时长
    /**
     * This single answer and the per-blank list below are separate blocks with their own switches,
     * so both can appear together.
     */
    private TyQuestionAnswer tyQuestionAnswer;
    private ArrayList<TyQuestionAnswer> tyQuestionAnswerList;
    /**
     * Used both to draw the options and to build the option-number row of the input view. When
     * null, that row falls back to A to D.
     */
    private ArrayList<TyQuestionOption> tyQuestionOptionList;
    /**
     * May be null, which the page treats as no answer.
     */
    private TyQuestionStudentAnswer tyQuestionStudentAnswer;
    private List<TyLittleQuestion> tyLittleQuestionList;
    private boolean collection;//已收藏
    /**
     * With showMarkLabel on, this picks 已批阅 or 未批阅 in the header. The marking image and audio need
     * both this and showMarkLabel.
     */
    private boolean mark;//已批阅
    private boolean correctFillBlank;//可批改填空
    /**
     * Overrides showQuestionTopic: when this is true, the topic stays hidden whatever that switch
     * says.
     */
    private boolean hideQuestionInvisibility;//隐藏题干
    /**
     * Adds "（点击修改）" to the correct tip and sends taps to the listener's
     * onModifyQuestionCorrectTip. It has no effect unless showQuestionCorrectTip is on.
     */
    private boolean questionCorrectTipEnableClick;//批阅结果可点击修改
    private boolean showQuestionType;
    private boolean showQuestionTopic;
    private boolean showQuestionOption;
    private boolean showQuestionInputOption;//选项作答
    /**
     * When either input view is on, the plain "学生答案" line is suppressed for non-"03" questions, so
     * the answer is not shown twice.
     */
    private boolean showQuestionInputLatexBox;//公式作答框
    /**
     * Covers both the student answer, as text or image, and the score line.
     */
    private boolean showQuestionMyAnswer;
    private boolean showQuestionAnswer;
    private boolean showQuestionAnswerList;//填空题各空答案
    private boolean showAnswerAnalysis;
    private boolean showKnowledgePoint;
    private boolean showAbilityRequire;
    private boolean showLittleQuestion;
    private boolean showCorrectType;
    private boolean showQuestionCorrectTip;//批阅结果
    private boolean showMarkLabel;//批阅标签

    public String getTestQuestionID() { return testQuestionID; }
    public void setTestQuestionID(String testQuestionID) { this.testQuestionID = testQuestionID; }
    public String getTestQuestionPageID() { return testQuestionPageID; }
    public void setTestQuestionPageID(String testQuestionPageID) { this.testQuestionPageID = testQuestionPageID; }
    public String getTestQuestionNum() { return testQuestionNum; }
    public void setTestQuestionNum(String testQuestionNum) { this.testQuestionNum = testQuestionNum; }
    public String getTestQuestionTopic() { return testQuestionTopic; }
    public void setTestQuestionTopic(String testQuestionTopic) { this.testQuestionTopic = testQuestionTopic; }
    public String getTestQuestionType() { return testQuestionType; }
    public void setTestQuestionType(String testQuestionType) { this.testQuestionType = testQuestionType; }
    public String getTestQuestionScore() { return testQuestionScore; }
    public void setTestQuestionScore(String testQuestionScore) { this.testQuestionScore = testQuestionScore; }
    public String getTestQuestionScoreID() { return testQuestionScoreID; }
    public void setTestQuestionScoreID(String testQuestionScoreID) { this.testQuestionScoreID = testQuestionScoreID; }
    public String getMyScore() { return myScore; }
    public void setMyScore(String myScore) { this.myScore = myScore; }
    public String getSentenceResult() { return sentenceResult; }
    public void setSentenceResult(String sentenceResult) { this.sentenceResult = sentenceResult; }
    public String getTyAnswerAnalysis() { return tyAnswerAnalysis; }
    public void setTyAnswerAnalysis(String tyAnswerAnalysis) { this.tyAnswerAnalysis = tyAnswerAnalysis; }
    public String getTyCorrectType() { return tyCorrectType; }
    public void setTyCorrectType(String tyCorrectType) { this.tyCorrectType = tyCorrectType; }
    public String getTyKnowledgePoint() { return tyKnowledgePoint; }
    public void setTyKnowledgePoint(String tyKnowledgePoint) { this.tyKnowledgePoint = tyKnowledgePoint; }
    public String getTyAbilityRequire() { return tyAbilityRequire; }
    public void setTyAbilityRequire(String tyAbilityRequire) { this.tyAbilityRequire = tyAbilityRequire; }
    public String getTyPaperHomeworkAnswerID() { return tyPaperHomeworkAnswerID; }
    public void setTyPaperHomeworkAnswerID(String tyPaperHomeworkAnswerID) { this.tyPaperHomeworkAnswerID = tyPaperHomeworkAnswerID; }
    public String getMarkImageAddress() { return markImageAddress; }
    public void setMarkImageAddress(String markImageAddress) { this.markImageAddress = markImageAddress; }
    public String getMarkAudioAddress() { return markAudioAddress; }
    public void setMarkAudioAddress(String markAudioAddress) { this.markAudioAddress = markAudioAddress; }
    public String getMarkAudioLength() { return markAudioLength; }
    public void setMarkAudioLength(String markAudioLength) { this.markAudioLength = markAudioLength; }
    public TyQuestionAnswer getTyQuestionAnswer() { return tyQuestionAnswer; }
    public void setTyQuestionAnswer(TyQuestionAnswer tyQuestionAnswer) { this.tyQuestionAnswer = tyQuestionAnswer; }
    public ArrayList<TyQuestionAnswer> getTyQuestionAnswerList() { return tyQuestionAnswerList; }
    public void setTyQuestionAnswerList(ArrayList<TyQuestionAnswer> tyQuestionAnswerList) { this.tyQuestionAnswerList = tyQuestionAnswerList; }
    public ArrayList<TyQuestionOption> getTyQuestionOptionList() { return tyQuestionOptionList; }
    public void setTyQuestionOptionList(ArrayList<TyQuestionOption> tyQuestionOptionList) { this.tyQuestionOptionList = tyQuestionOptionList; }
    public TyQuestionStudentAnswer getTyQuestionStudentAnswer() { return tyQuestionStudentAnswer; }
    public void setTyQuestionStudentAnswer(TyQuestionStudentAnswer tyQuestionStudentAnswer) { this.tyQuestionStudentAnswer = tyQuestionStudentAnswer; }
    public List<TyLittleQuestion> getTyLittleQuestionList() { return tyLittleQuestionList; }
    public void setTyLittleQuestionList(List<TyLittleQuestion> tyLittleQuestionList) { this.tyLittleQuestionList = tyLittleQuestionList; }
    public void setCollection(boolean collection) { this.collection = collection; }
    public boolean isMark() { return mark; }
    public void setMark(boolean mark) { this.mark = mark; }
    public void setCorrectFillBlank(boolean correctFillBlank) { this.correctFillBlank = correctFillBlank; }
    public boolean isHideQuestionInvisibility() { return hideQuestionInvisibility; }
    public void setHideQuestionInvisibility(boolean hideQuestionInvisibility) { this.hideQuestionInvisibility = hideQuestionInvisibility; }
    public boolean isQuestionCorrectTipEnableClick() { return questionCorrectTipEnableClick; }
    public void setQuestionCorrectTipEnableClick(boolean questionCorrectTipEnableClick) { this.questionCorrectTipEnableClick = questionCorrectTipEnableClick; }
    public boolean isShowQuestionType() { return showQuestionType; }
    public void setShowQuestionType(boolean showQuestionType) { this.showQuestionType = showQuestionType; }
    public boolean isShowQuestionTopic() { return showQuestionTopic; }
    public void setShowQuestionTopic(boolean showQuestionTopic) { this.showQuestionTopic = showQuestionTopic; }
    public boolean isShowQuestionOption() { return showQuestionOption; }
    public void setShowQuestionOption(boolean showQuestionOption) { this.showQuestionOption = showQuestionOption; }
    public boolean isShowQuestionInputOption() { return showQuestionInputOption; }
    public void setShowQuestionInputOption(boolean showQuestionInputOption) { this.showQuestionInputOption = showQuestionInputOption; }
    public boolean isShowQuestionInputLatexBox() { return showQuestionInputLatexBox; }
    public void setShowQuestionInputLatexBox(boolean showQuestionInputLatexBox) { this.showQuestionInputLatexBox = showQuestionInputLatexBox; }
    public boolean isShowQuestionMyAnswer() { return showQuestionMyAnswer; }
    public void setShowQuestionMyAnswer(boolean showQuestionMyAnswer) { this.showQuestionMyAnswer = showQuestionMyAnswer; }
    public boolean isShowQuestionAnswer() { return showQuestionAnswer; }
    public void setShowQuestionAnswer(boolean showQuestionAnswer) { this.showQuestionAnswer = showQuestionAnswer; }
    public boolean isShowQuestionAnswerList() { return showQuestionAnswerList; }
    public void setShowQuestionAnswerList(boolean showQuestionAnswerList) { this.showQuestionAnswerList = showQuestionAnswerList; }
    public boolean isShowAnswerAnalysis() { return showAnswerAnalysis; }
    public void setShowAnswerAnalysis(boolean showAnswerAnalysis) { this.showAnswerAnalysis = showAnswerAnalysis; }
    public boolean isShowKnowledgePoint() { return showKnowledgePoint; }
    public void setShowKnowledgePoint(boolean showKnowledgePoint) { this.showKnowledgePoint = showKnowledgePoint; }
    public boolean isShowAbilityRequire() { return showAbilityRequire; }
    public void setShowAbilityRequire(boolean showAbilityRequire) { this.showAbilityRequire = showAbilityRequire; }
    public boolean isShowLittleQuestion() { return showLittleQuestion; }
    public void setShowLittleQuestion(boolean showLittleQuestion) { this.showLittleQuestion = showLittleQuestion; }
    public boolean isShowCorrectType() { return showCorrectType; }
    public void setShowCorrectType(boolean showCorrectType) { this.showCorrectType = showCorrectType; }
    public boolean isShowQuestionCorrectTip() { return showQuestionCorrectTip; }
    public void setShowQuestionCorrectTip(boolean showQuestionCorrectTip) { this.showQuestionCorrectTip = showQuestionCorrectTip; }
    public boolean isShowMarkLabel() { return showMarkLabel; }
    public void setShowMarkLabel(boolean showMarkLabel) { this.showMarkLabel = showMarkLabel; }
}
