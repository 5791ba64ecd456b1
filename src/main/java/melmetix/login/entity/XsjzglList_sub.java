/*
 * Holds one parsed entry with a user name and phone number, each bound to the JSON key in its
 * annotation.
 */
package melmetix.login.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class XsjzglList_sub implements Serializable {
    @SerializedName("username")
    private String username;
    @SerializedName("phonenum")
    private String phonenum;

    public String get_username() {
        return username;
    }

    public String get_phonenum() {
        return phonenum;
    }
}
