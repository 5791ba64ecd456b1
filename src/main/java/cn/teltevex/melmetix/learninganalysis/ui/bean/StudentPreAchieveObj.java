/*
 * Plain holder for one past test result, meaning paper title, test time and score, all as unparsed
 * strings with getter and setter pairs.
 */
package cn.teltevex.melmetix.learninganalysis.ui.bean;

/**
 * 描述：学生历次成绩的一行
 */
public class StudentPreAchieveObj {

    private String name;//试卷标题
    private String time;//测试时间
    private String fs;//得分

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFs() {
        return fs;
    }

    public void setFs(String fs) {
        this.fs = fs;
    }
}
