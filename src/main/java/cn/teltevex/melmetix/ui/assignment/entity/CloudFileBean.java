/*
 * Pairs one GetFilesList.Data_sub entry with its own selection flag, so the flag can change
 * without altering the entry.
 */
package cn.teltevex.melmetix.ui.assignment.entity;

import java.io.Serializable;

import melmetix.homework.api.GetFilesList;

//扩展文件bean 编辑文件夹时需要文件夹的选中状态
public class CloudFileBean implements Serializable {

    private GetFilesList.Data_sub dataSub;
    /**
     * Starts false, so a new wrapper is unselected until setSelected(true) is called.
     */
    private  boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public GetFilesList.Data_sub getDataSub() {
        return dataSub;
    }

    public void setDataSub(GetFilesList.Data_sub dataSub) {
        this.dataSub = dataSub;
    }
}
