/*
 * Plain mutable holder for one grade row with its display name, ID and highlight flag;
 * PwClassAdapter reads these fields directly.
 */
package cn.teltevex.melmetix.ui.consultation.bean;

/**
 * 年级弹出列表的一项
 */
public class PwGrade {
    public String gradeName;
    public String gradeID;
    public boolean isSelected;

    public PwGrade(String gradeName, String gradeID, boolean isSelected) {
        this.gradeName = gradeName;
        this.gradeID = gradeID;
        this.isSelected = isSelected;
    }
}
