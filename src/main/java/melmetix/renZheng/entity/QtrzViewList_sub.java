package melmetix.renZheng.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Holds one row of qtrzViewList in RenZhengHouChaXun's reply: fzrzzt, id, phonenum and username,
 * all Strings. Unlike Fzrzxx_sub, it has setters as well as getters, so code can build or change
 * rows itself instead of only reading them from a reply.
 */
public class QtrzViewList_sub implements Serializable {
    @SerializedName("fzrzzt")
    private String fzrzzt;
    @SerializedName("id")
    private String id;
    @SerializedName("phonenum")
    private String phonenum;
    @SerializedName("username")
    private String username;

    public void set_fzrzzt(String fzrzzt) {
        this.fzrzzt = fzrzzt;
    }

    public String get_fzrzzt() {
        return fzrzzt;
    }

    public void set_id(String id) {
        this.id = id;
    }

    public String get_id() {
        return id;
    }

    public void set_phonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public String get_phonenum() {
        return phonenum;
    }

    public void set_username(String username) {
        this.username = username;
    }

    public String get_username() {
        return username;
    }
}
