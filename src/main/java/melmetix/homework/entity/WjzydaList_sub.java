/*
 * Read-only record of three String values bound to the JSON keys wjid, wjdx and wjgs; an absent
 * key leaves the matching getter returning null.
 */
package melmetix.homework.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WjzydaList_sub implements Serializable {
    @SerializedName("wjid")
    private String wjid;
    @SerializedName("wjdx")
    private String wjdx;
    @SerializedName("wjgs")
    private String wjgs;

    public String get_wjid() {
        return wjid;
    }

    public String get_wjdx() {
        return wjdx;
    }

    public String get_wjgs() {
        return wjgs;
    }
}
