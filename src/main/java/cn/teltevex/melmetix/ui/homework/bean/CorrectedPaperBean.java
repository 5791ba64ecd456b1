/*
 * Mutable pair of a local image path and a Pyjglist_sub result; both start as null, the result
 * object is stored by reference, and nothing validates either field.
 */
package cn.teltevex.melmetix.ui.homework.bean;

import melmetix.homework.entity.Pyjglist_sub;

/**
 * 描述：试题作业一道题批改后的图片本地路径和批改结果
 */
public class CorrectedPaperBean {
    private String localPath;
    private Pyjglist_sub pyjglist_sub;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public Pyjglist_sub getPyjglist_sub() {
        return pyjglist_sub;
    }

    public void setPyjglist_sub(Pyjglist_sub pyjglist_sub) {
        this.pyjglist_sub = pyjglist_sub;
    }
}
