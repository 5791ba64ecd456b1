/*
 * Adds a classid field with a plain getter and setter to the class-manager student.
 */
package cn.teltevex.melmetix.ui.assignment.entity;

/**
 * 描述：发布对象中的学生，即班级管理的学生信息加上所在班级 id
 */
public class StudentDetail extends cn.melsafen.melmetix.classmanager.bean.StudentDetail {
    private String classid;

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }
}
