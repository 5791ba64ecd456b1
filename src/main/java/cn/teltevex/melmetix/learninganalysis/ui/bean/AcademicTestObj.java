/*
 * Plain data holder for one student's row in the academic test ranking. Rank, test count and
 * average score are stored as strings, so any numeric sorting or arithmetic needs parsing by the
 * caller.
 */
package cn.teltevex.melmetix.learninganalysis.ui.bean;

/**
 * 描述：学业测试排行的一行
 */
public class AcademicTestObj {

    private String id;//学生登录ID
    private String name;//学生姓名
    private String pm;//排名
    private String cscs;//测试次数
    private String pjf;//平均分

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

    public String getPm() {
        return pm;
    }

    public void setPm(String pm) {
        this.pm = pm;
    }

    public String getCscs() {
        return cscs;
    }

    public void setCscs(String cscs) {
        this.cscs = cscs;
    }

    public String getPjf() {
        return pjf;
    }

    public void setPjf(String pjf) {
        this.pjf = pjf;
    }
}
