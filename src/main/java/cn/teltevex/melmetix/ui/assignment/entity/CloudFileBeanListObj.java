/*
 * Wraps an ArrayList of GetFilesList.Data_sub entries in a single object. The constructor and
 * setList keep the given list reference, so later changes to that list show through getList.
 */
package cn.teltevex.melmetix.ui.assignment.entity;

import java.util.ArrayList;

import melmetix.homework.api.GetFilesList;

public class CloudFileBeanListObj {
    private ArrayList<GetFilesList.Data_sub> list;

    public ArrayList<GetFilesList.Data_sub> getList() {
        return list;
    }

    public void setList(ArrayList<GetFilesList.Data_sub> list) {
        this.list = list;
    }

    public CloudFileBeanListObj(ArrayList<GetFilesList.Data_sub> list) {
        this.list = list;
    }
}
