/*
 * Holds one question's number, content, answer and score, all as plain strings, plus a flag for
 * whether the question is shown. Every field is read and written only through the getters and
 * setters below. The class is Serializable, so instances can be passed in serialized form.
 */
package cn.teltevex.appsupport.tqmanager3.bean;

import java.io.Serializable;

public class TyQuestionInfo implements Serializable {
    private String num; //题目序号
    private String content;//内容
    private String testQuestionAnswer;//答案
    private String testQuestionScore;//分数
    /**
     * Starts false, so a new question is hidden until setShowTestQuestion(true) is called.
     */
    private boolean isShowTestQuestion  = false;//是否显示testQuestion

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTestQuestionAnswer() {
        return testQuestionAnswer;
    }

    public void setTestQuestionAnswer(String testQuestionAnswer) {
        this.testQuestionAnswer = testQuestionAnswer;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getTestQuestionScore() {
        return testQuestionScore;
    }

    public void setTestQuestionScore(String testQuestionScore) {
        this.testQuestionScore = testQuestionScore;
    }

    public boolean isShowTestQuestion() {
        return isShowTestQuestion;
    }

    /**
     * The setter drops the "is" prefix of the field name, matching the getter
     * isShowTestQuestion().
     */
    public void setShowTestQuestion(boolean showTestQuestion) {
        isShowTestQuestion = showTestQuestion;
    }
}
