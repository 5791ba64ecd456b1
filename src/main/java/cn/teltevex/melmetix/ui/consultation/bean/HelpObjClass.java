/*
 * Wraps one class entry from GetClassListForS with a selected flag used for filtering; the flag
 * starts false and is the only part that can change after construction.
 */
package cn.teltevex.melmetix.ui.consultation.bean;

import java.io.Serializable;

import melmetix.classmanager.api.GetClassListForS;

/**
 * 筛选用的班级，带选中状态
 */
public class HelpObjClass implements Serializable {
    private boolean isSelected;
    private GetClassListForS.Data_sub dataSub;

    public HelpObjClass(GetClassListForS.Data_sub dataSub) {
        this.dataSub = dataSub;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public GetClassListForS.Data_sub getDataSub() {
        return dataSub;
    }
}
