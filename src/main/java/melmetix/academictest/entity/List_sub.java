/*
 * One entry of SearchPaper's data.list, with the strings id, sjbt and lx filled by Gson. It has no
 * setters, and an absent key makes its getter return null.
 */
package melmetix.academictest.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class List_sub implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("sjbt")
    private String sjbt;
    @SerializedName("lx")
    private String lx;

    public String get_id() {
        return id;
    }

    public String get_sjbt() {
        return sjbt;
    }

    public String get_lx() {
        return lx;
    }
}
