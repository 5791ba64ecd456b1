/*
 * Extends the assignment module's class bean with one extra field, the class headcount, held as a
 * string.
 */
package cn.teltevex.melmetix.ui.consultation.bean;

/**
 * 班级信息，另带班级人数
 */
public class ClassBean extends cn.teltevex.melmetix.ui.assignment.entity.ClassBean {
    private String xsrs;//班级人数

    public String getXsrs() {
        return xsrs;
    }

    public void setXsrs(String xsrs) {
        this.xsrs = xsrs;
    }
}
