/*
 * Single-key Gson model for a zsdlist element of Stlist_sub, exposing the zsdmc string.
 */
package melmetix.academictest.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Zsdlist_sub implements Serializable {
    @SerializedName("zsdmc")
    private String zsdmc;

    public String get_zsdmc() {
        return zsdmc;
    }
}
