package melmetix.my.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Holds one entry of a question's xxlist as three String values: xxjx, xxnr and xxxh.
 */
public class Xxlist_sub implements Serializable {
    @SerializedName("xxjx")
    private String xxjx;
    @SerializedName("xxnr")
    private String xxnr;
    @SerializedName("xxxh")
    private String xxxh;

    public String get_xxjx() {
        return xxjx;
    }

    public String get_xxnr() {
        return xxnr;
    }

    public String get_xxxh() {
        return xxxh;
    }
}
