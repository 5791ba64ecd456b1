/*
 * Read-only Gson model for one element of the zjqzjsList that GetZJJSList returns, with loginid,
 * picture and username as strings; its keys match QgzjList_sub but it is a separate type.
 */
package melmetix.helpEachOther.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ZjqzjsList_sub implements Serializable {
    @SerializedName("loginid")
    private String loginid;
    @SerializedName("picture")
    private String picture;
    @SerializedName("username")
    private String username;

    public String get_loginid() {
        return loginid;
    }

    public String get_picture() {
        return picture;
    }

    public String get_username() {
        return username;
    }
}
