/*
 * Holds one region record; the class has no accessors or setters, so its five fields are assigned
 * only in the constructor.
 */
package cn.teltevex.melmetix.ui.entity;

/**
 * 地址信息：level 1 省、2 市、3 区县，parentOrgcode 为上级机构代码
 */
public class AddressObj {
    private String id;
    private String orgcode;
    private String orgname;
    private String level;
    private String parentOrgcode;

    public AddressObj(String id, String orgcode, String orgname, String level, String parentOrgcode) {
        this.id = id;
        this.orgcode = orgcode;
        this.orgname = orgname;
        this.level = level;
        this.parentOrgcode = parentOrgcode;
    }
}
