/*
 * Serializable pair of a blank's number and its correct answer. The page builder labels each entry
 * "答案" plus num, so num "2" gives "答案2：".
 */
package cn.teltevex.appsupport.tqmanager3.bean;

import java.io.Serializable;

/**
 * 标准答案（填空题每空一个，num 为空的序号）
 */
public class TyQuestionAnswer implements Serializable {
    private String num;
    private String testQuestionAnswer;

    public String getNum() { return num; }
    public void setNum(String num) { this.num = num; }
    public String getTestQuestionAnswer() { return testQuestionAnswer; }
    public void setTestQuestionAnswer(String testQuestionAnswer) { this.testQuestionAnswer = testQuestionAnswer; }
}
