package melmetix.renZheng.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Holds an id, username, phonenum and fzrzzt, all Strings, with getters only, so reflection such
 * as Gson's is the only way to fill it. It uses the same four JSON keys as QtrzViewList_sub.
 */
public class UserList_sub implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("username")
    private String username;
    @SerializedName("phonenum")
    private String phonenum;
    @SerializedName("fzrzzt")
    private String fzrzzt;

    public String get_id() {
        return id;
    }

    public String get_username() {
        return username;
    }

    public String get_phonenum() {
        return phonenum;
    }

    public String get_fzrzzt() {
        return fzrzzt;
    }
}
