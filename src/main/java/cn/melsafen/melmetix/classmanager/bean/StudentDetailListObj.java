/*
 * Serializable wrapper around a list of StudentDetail; the no-argument constructor leaves mlist
 * null until setMlist, and the list is stored by reference, not copied.
 */
package cn.melsafen.melmetix.classmanager.bean;

import java.io.Serializable;
import java.util.List;

public class StudentDetailListObj implements Serializable{
    private List<StudentDetail> mlist;

    public List<StudentDetail> getMlist() {
        return mlist;
    }

    public void setMlist(List<StudentDetail> list) {
        this.mlist = list;
    }

    public StudentDetailListObj(List<StudentDetail> mList){
        this.mlist = mList;
    }

    public StudentDetailListObj(){

    }
}
