/*
 * Holds one candidate teacher's login ID, picture path, name and a selected flag that can change.
 * Equality and the hash code depend only on loginID, so selection, name and picture never affect
 * matching in lists or sets.
 */
package cn.teltevex.melmetix.ui.consultation.bean;

import java.io.Serializable;

/**
 * 求助对象教师；两个对象的登录ID相同即视为同一位教师
 */
public class HelpObjTeacher implements Serializable {
    private String loginID;
    private String picture;
    private String userName;
    private boolean isSelected;

    public HelpObjTeacher(String loginID, String picture, String userName) {
        this.loginID = loginID;
        this.picture = picture;
        this.userName = userName;
    }

    public String getLoginID() {
        return loginID;
    }

    public String getPicture() {
        return picture;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HelpObjTeacher && loginID != null && loginID.equals(((HelpObjTeacher) o).loginID);
    }

    @Override
    public int hashCode() {
        return loginID == null ? 0 : loginID.hashCode();
    }
}
