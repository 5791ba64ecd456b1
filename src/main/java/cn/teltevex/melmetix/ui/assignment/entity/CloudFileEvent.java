/*
 * Carries the result of choosing cloud files: a success flag and the chosen GetFilesList.Data_sub
 * items. getList returns the stored list itself, which stays null until setList is called.
 */
package cn.teltevex.melmetix.ui.assignment.entity;

import java.util.ArrayList;
import java.util.List;

import melmetix.homework.api.GetFilesList;

/**
 * 描述：云盘文件选择完成事件，带选中的文件
 */
public class CloudFileEvent {
    private boolean success;
    private ArrayList<GetFilesList.Data_sub> list;

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<GetFilesList.Data_sub> getList() {
        return list;
    }

    public void setList(ArrayList<GetFilesList.Data_sub> list) {
        this.list = list;
    }
}
