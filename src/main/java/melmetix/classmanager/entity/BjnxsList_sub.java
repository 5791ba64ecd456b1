/*
 * One entry of the list in GetStudentFromGroup's reply, holding a single loginid string that is
 * read through a getter.
 */
package melmetix.classmanager.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BjnxsList_sub implements Serializable {
    @SerializedName("loginid")
    private String loginid;

    public String get_loginid() {
        return loginid;
    }
}
