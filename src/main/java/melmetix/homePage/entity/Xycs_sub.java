/*
 * Read-only Gson model for one element of the xycs list in GetHomePageFullInfoForT's reply,
 * holding id, sjbt and sjlx as strings.
 */
package melmetix.homePage.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Xycs_sub implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("sjbt")
    private String sjbt;
    @SerializedName("sjlx")
    private String sjlx;

    public String get_id() {
        return id;
    }

    public String get_sjbt() {
        return sjbt;
    }

    public String get_sjlx() {
        return sjlx;
    }
}
