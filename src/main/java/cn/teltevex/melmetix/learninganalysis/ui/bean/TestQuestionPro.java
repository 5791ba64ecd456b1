/*
 * Extends TestQuestion with two extra values per question: a pass rate kept as a String, and a
 * list of Strings. The error-analysis fragment passes that list to the student screen when a row's
 * sub-view is clicked.
 */
package cn.teltevex.melmetix.learninganalysis.ui.bean;

import cn.teltevex.appsupport.tqmanager.bean.TestQuestion;

import java.util.ArrayList;

public class TestQuestionPro extends TestQuestion {

    public String getTestQusttionPassRate() {
        return testQusttionPassRate;
    }

    public void setTestQusttionPassRate(String testQusttionPassRate) {
        this.testQusttionPassRate = testQusttionPassRate;
    }

    private String testQusttionPassRate;

    public ArrayList<String> getTestQusttionErrorStulist() {
        return testQusttionErrorStulist;
    }

    public void setTestQusttionErrorStulist(ArrayList<String> testQusttionErrorStulist) {
        this.testQusttionErrorStulist = testQusttionErrorStulist;
    }

    private ArrayList<String> testQusttionErrorStulist;


}
