/*
 * Read-only record of four String values, including username, bound to same-named JSON keys;
 * numeric values arrive as text and must be parsed by the caller.
 */
package melmetix.homework.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Xstjxxlist_sub implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("username")
    private String username;
    @SerializedName("zt")
    private String zt;
    @SerializedName("zdf")
    private String zdf;

    public String get_id() {
        return id;
    }

    public String get_username() {
        return username;
    }

    public String get_zt() {
        return zt;
    }

    public String get_zdf() {
        return zdf;
    }
}
