/*
 * Mutable holder for a class's id, grade, name, a retweet flag and two further string fields, with
 * no logic beyond getters and setters.
 */
package cn.melsafen.melmetix.classmanager.bean;

/**
 * 班级信息实体bean
 */
public class Status {

    private String classId;//班级iD
    /**
     * As a primitive boolean it defaults to false; its accessors are isRetweet() and setRetweet,
     * not getIsRetweet.
     */
    private boolean isRetweet;
    private String grade;//当前年级
    private String className;//班级名称
    private String byzt;
    private String sfxn;


    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public boolean isRetweet() {
        return isRetweet;
    }

    public void setRetweet(boolean isRetweet) {
        this.isRetweet = isRetweet;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getByzt() {
        return byzt;
    }

    public void setByzt(String byzt) {
        this.byzt = byzt;
    }

    public String getSfxn() {
        return sfxn;
    }

    public void setSfxn(String sfxn) {
        this.sfxn = sfxn;
    }
}
