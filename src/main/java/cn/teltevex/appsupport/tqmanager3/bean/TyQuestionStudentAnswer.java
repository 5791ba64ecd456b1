/*
 * Serializable record of a student's answer, of which the page builder reads only
 * testQuestionStudentAnswer. It compares that value with option numbers to highlight the choice,
 * and for type "03" appends it to the file server address as an image ID.
 */
package cn.teltevex.appsupport.tqmanager3.bean;

import java.io.Serializable;

/**
 * 学生作答：选择、填空为答案文字，解答题为作答图片的文件ID
 */
public class TyQuestionStudentAnswer implements Serializable {
    private String num;
    private String testQuestionAnswer;
    private String testQuestionStudentAnswer;
    private boolean showTestQuestionAnswer;

    public void setNum(String num) { this.num = num; }
    public void setTestQuestionAnswer(String testQuestionAnswer) { this.testQuestionAnswer = testQuestionAnswer; }
    public String getTestQuestionStudentAnswer() { return testQuestionStudentAnswer; }
    public void setTestQuestionStudentAnswer(String testQuestionStudentAnswer) { this.testQuestionStudentAnswer = testQuestionStudentAnswer; }
    public void setShowTestQuestionAnswer(boolean showTestQuestionAnswer) { this.showTestQuestionAnswer = showTestQuestionAnswer; }
}
