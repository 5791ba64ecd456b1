/*
 * Extends TestQuestion with per-question statistics, held as plain strings, and a string list
 * returned by getTestQusttionErrorStulist. Each field has a getter and setter with no checks, so
 * any value, including null, is stored and returned unchanged.
 */
package cn.teltevex.melmetix.videolearning.ui.entity;

import cn.teltevex.appsupport.tqmanager.bean.TestQuestion;

import java.util.ArrayList;

public class TestQuestionPro extends TestQuestion {

    /**
     * The list setter stores the caller's list reference, so later changes to that list show
     * through the getter. It stays null until set; MatingExercisesFragment reads its size on a
     * sub-view click, so clicked items need it set.
     */
    private String testQusttionPassRate; private ArrayList<String> testQusttionErrorStulist;
    private String selectA;  private String selectB; private String selectC; private String selectD;
    /**
     * All these fields start null and are only filled through their setters.
     */
    private String ddrs; private String dcrs; private String zql; private String ydrs; private String zqdda; private String maxABCD;

    public String getMaxABCD() {
        return maxABCD;
    }

    public void setMaxABCD(String maxABCD) {
        this.maxABCD = maxABCD;
    }

    public String getZqdda() {
        return zqdda;
    }

    public void setZqdda(String zqdda) {
        this.zqdda = zqdda;
    }

    public String getTestQusttionPassRate() {
        return testQusttionPassRate;
    }

    public void setTestQusttionPassRate(String testQusttionPassRate) {
        this.testQusttionPassRate = testQusttionPassRate;
    }

    public ArrayList<String> getTestQusttionErrorStulist() {
        return testQusttionErrorStulist;
    }

    public void setTestQusttionErrorStulist(ArrayList<String> testQusttionErrorStulist) {
        this.testQusttionErrorStulist = testQusttionErrorStulist;
    }

    public String getSelectA() {
        return selectA;
    }

    public void setSelectA(String selectA) {
        this.selectA = selectA;
    }

    public String getSelectB() {
        return selectB;
    }

    public void setSelectB(String selectB) {
        this.selectB = selectB;
    }

    public String getSelectC() {
        return selectC;
    }

    public void setSelectC(String selectC) {
        this.selectC = selectC;
    }

    public String getSelectD() {
        return selectD;
    }

    public void setSelectD(String selectD) {
        this.selectD = selectD;
    }

    public String getDdrs() {
        return ddrs;
    }

    public void setDdrs(String ddrs) {
        this.ddrs = ddrs;
    }

    public String getDcrs() {
        return dcrs;
    }

    public void setDcrs(String dcrs) {
        this.dcrs = dcrs;
    }

    public String getZql() {
        return zql;
    }

    public void setZql(String zql) {
        this.zql = zql;
    }

    public String getYdrs() {
        return ydrs;
    }

    public void setYdrs(String ydrs) {
        this.ydrs = ydrs;
    }
}
