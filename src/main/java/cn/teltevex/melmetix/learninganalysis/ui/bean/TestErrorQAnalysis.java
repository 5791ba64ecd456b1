/*
 * Plain holder for one student's row in a test's wrong-answer analysis. It pairs the login ID that
 * identifies the student with display values for wrong-answer count, score and rank, all stored as
 * strings.
 */
package cn.teltevex.melmetix.learninganalysis.ui.bean;

/**
 * 描述：测试错题分析的一行
 */
public class TestErrorQAnalysis {

    private String id;//学生登录ID
    private String name;//学生姓名
    private String cts;//错题数
    private String fs;//得分
    private String pm;//排名

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCts() {
        return cts;
    }

    public void setCts(String cts) {
        this.cts = cts;
    }

    public String getFs() {
        return fs;
    }

    public void setFs(String fs) {
        this.fs = fs;
    }

    public String getPm() {
        return pm;
    }

    public void setPm(String pm) {
        this.pm = pm;
    }
}
