package melmetix.renZheng.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Holds one row of the fzrzxx list in RenZhengHouChaXun: fzrzzt, id and phonenum, all Strings;
 * with no setters, only reflection such as Gson's can fill them.
 */
public class Fzrzxx_sub implements Serializable {
    @SerializedName("fzrzzt")
    private String fzrzzt;
    @SerializedName("id")
    private String id;
    @SerializedName("phonenum")
    private String phonenum;

    public String get_fzrzzt() {
        return fzrzzt;
    }

    public String get_id() {
        return id;
    }

    public String get_phonenum() {
        return phonenum;
    }
}
