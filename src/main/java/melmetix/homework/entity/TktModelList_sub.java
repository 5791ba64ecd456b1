/*
 * Holds one list entry read from JSON. Gson's @SerializedName binds each field to the key of the
 * same name, and because the class declares only getters, instances are filled by deserialization
 * rather than by callers.
 */
package melmetix.homework.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TktModelList_sub implements Serializable {
    /**
     * Every field is a String, so numeric-looking values must be parsed by the caller, and a key
     * absent from the JSON leaves its field null.
     */
    @SerializedName("stid")
    private String stid;
    @SerializedName("px")
    private String px;
    @SerializedName("fz")
    private String fz;
    @SerializedName("df")
    private String df;
    @SerializedName("sfzq")
    private String sfzq;
    @SerializedName("dawk")
    private String dawk;
    @SerializedName("zt")
    private String zt;

    public String get_stid() {
        return stid;
    }

    public String get_px() {
        return px;
    }

    public String get_fz() {
        return fz;
    }

    public String get_df() {
        return df;
    }

    public String get_sfzq() {
        return sfzq;
    }

    public String get_dawk() {
        return dawk;
    }

    public String get_zt() {
        return zt;
    }
}
