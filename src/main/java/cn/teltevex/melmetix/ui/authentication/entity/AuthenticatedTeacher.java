/*
 * Serializable holder for a teacher's id, login id, phone, name and a select flag, which lets it
 * travel in a Bundle or Intent extra. The login id has only a setter, and select stays false until
 * setSelect is called.
 */
package cn.teltevex.melmetix.ui.authentication.entity;

import java.io.Serializable;

/**
 * 可选来帮我认证的已认证教师，带选中状态
 */
public class AuthenticatedTeacher implements Serializable {
    private String id;
    private String loginid;
    private String phonenum;
    private String xm;
    private boolean select;

    public String get_id() {
        return id;
    }

    public void set_id(String id) {
        this.id = id;
    }

    public void set_loginid(String loginid) {
        this.loginid = loginid;
    }

    public String get_phonenum() {
        return phonenum;
    }

    public void set_phonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public String get_xm() {
        return xm;
    }

    public void set_xm(String xm) {
        this.xm = xm;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
