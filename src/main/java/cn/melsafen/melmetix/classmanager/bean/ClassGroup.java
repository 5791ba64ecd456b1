/*
 * Plain holder for a group record tied to a class id, with a group name plus creator, operator,
 * delete-flag and version fields. All of them are kept as strings, each with a get_/set_ accessor
 * that stores or returns the value unchanged.
 */
package cn.melsafen.melmetix.classmanager.bean;

/**
 * Unlike ClassBean it does not implement Serializable, so it cannot be passed to
 * Bundle.putSerializable the way StudentDetail is; it also has no toString override.
 */
public class ClassGroup {

    //班级ID
    private String classid;
    //创建者代码
    private String creatercode;
    //创建者名称
    private String creatername;
    //创建时间
    private String creatertime;
    //删除标志
    private String delflag;
    //分组名称
    private String fzmc;
    //ID
    private String id;
    //操作者代码
    private String operatercode;
    //操作者姓名
    private String operatername;
    //操作者时间
    private String operatetime;
    //数据版本号
    private String versions;

    /**
     * classid and id are separate fields; setting one leaves the other unchanged.
     */
    public void set_classid(String _classid) {
        this.classid = _classid;
    }

    public String get_classid() {
        return classid;
    }

    public void set_creatercode(String _creatercode) {
        this.creatercode = _creatercode;
    }

    public String get_creatercode() {
        return creatercode;
    }

    public void set_creatername(String _creatername) {
        this.creatername = _creatername;
    }

    public String get_creatername() {
        return creatername;
    }

    public void set_creatertime(String _creatertime) {
        this.creatertime = _creatertime;
    }

    public String get_creatertime() {
        return creatertime;
    }

    public void set_delflag(String _delflag) {
        this.delflag = _delflag;
    }

    public String get_delflag() {
        return delflag;
    }

    public void set_fzmc(String _fzmc) {
        this.fzmc = _fzmc;
    }

    public String get_fzmc() {
        return fzmc;
    }

    public void set_id(String _id) {
        this.id = _id;
    }

    public String get_id() {
        return id;
    }

    public void set_operatercode(String _operatercode) {
        this.operatercode = _operatercode;
    }

    public String get_operatercode() {
        return operatercode;
    }

    public void set_operatername(String _operatername) {
        this.operatername = _operatername;
    }

    public String get_operatername() {
        return operatername;
    }

    public void set_operatetime(String _operatetime) {
        this.operatetime = _operatetime;
    }

    public String get_operatetime() {
        return operatetime;
    }

    public void set_versions(String _versions) {
        this.versions = _versions;
    }

    public String get_versions() {
        return versions;
    }
}
