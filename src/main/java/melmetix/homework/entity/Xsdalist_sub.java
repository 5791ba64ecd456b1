/*
 * Read-only pair of String values bound to the JSON keys px and danr; either is null if its key is
 * absent.
 */
package melmetix.homework.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Xsdalist_sub implements Serializable {
    @SerializedName("px")
    private String px;
    @SerializedName("danr")
    private String danr;

    public String get_px() {
        return px;
    }

    public String get_danr() {
        return danr;
    }
}
