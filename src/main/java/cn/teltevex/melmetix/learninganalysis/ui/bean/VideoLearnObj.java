/*
 * Plain holder for one student's row in the video learning ranking, with every value kept as a
 * string.
 */
package cn.teltevex.melmetix.learninganalysis.ui.bean;

/**
 * 描述：视频学习排行的一行
 */
public class VideoLearnObj {

    /**
     * Has a setter but no getter, so nothing in this class reads it back out.
     */
    private String id;
    private String name;//学生姓名
    private String pm;//排名
    private String cscs;//观看视频数
    private String zsc;//观看总时长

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

    public String getZsc() {
        return zsc;
    }

    public void setZsc(String zsc) {
        this.zsc = zsc;
    }
}
