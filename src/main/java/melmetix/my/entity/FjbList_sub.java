/*
 * Holds one attachment entry from a correction record, exposing only the wjid string.
 */
package melmetix.my.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FjbList_sub implements Serializable {
    @SerializedName("wjid")
    private String wjid;

    public String get_wjid() {
        return wjid;
    }
}
