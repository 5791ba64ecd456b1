/*
 * One entry of the content lists returned by GetProvince, GetNextOrg and GetSchoolList.
 */
package melmetix.common.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Content_sub implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("orgcode")
    private String orgcode;
    @SerializedName("orgname")
    private String orgname;
    @SerializedName("orgtype")
    private String orgtype;

    /**
     * Only id and orgname have setters, so an entry built locally can set just those two. orgcode
     * and orgtype stay null unless Gson fills them from a reply.
     */
    public void set_id(String id) {
        this.id = id;
    }

    public String get_id() {
        return id;
    }

    public String get_orgcode() {
        return orgcode;
    }

    public void set_orgname(String orgname) {
        this.orgname = orgname;
    }

    public String get_orgname() {
        return orgname;
    }

    public String get_orgtype() {
        return orgtype;
    }
}
