/*
 * Pairs one BjxxList_sub record with a selection flag. The flag starts false, and the class can be
 * serialized only if its BjxxList_sub can.
 */
package cn.teltevex.melmetix.ui.consultation.bean;

import java.io.Serializable;

import melmetix.classmanager.entity.BjxxList_sub;

/**
 * 提问教师好友任课班级
 */

public class HelpObjTClass implements Serializable {
    /**
     * Not set by the constructor, so every new wrapper starts unselected.
     */
    private boolean isSelected;
    private BjxxList_sub dataSub;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public BjxxList_sub getDataSub() {
        return dataSub;
    }

    public void setDataSub(BjxxList_sub dataSub) {
        this.dataSub = dataSub;
    }

    public HelpObjTClass(BjxxList_sub dataSub) {
        this.dataSub = dataSub;
    }
}
