/*
 * Adds a per-question score, kept as a plain string, to the Wjzydf_sub entity it extends; nothing
 * here parses or checks it.
 */
package cn.teltevex.melmetix.ui.homework.bean;

import melmetix.homework.entity.Wjzydf_sub;

/**
 * 描 述： 记录题目得分
 */

public class CorrectedScoreBean extends Wjzydf_sub {

    private String questionScore;                    //题分

    public String getQuestionScore() {
        return questionScore;
    }

    public void setQuestionScore(String questionScore) {
        this.questionScore = questionScore;
    }


}
