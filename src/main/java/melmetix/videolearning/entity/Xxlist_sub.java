/*
 * One option inside the xxlist of both Stlist_sub and Stxx, holding the strings xxnr and xxxh. As
 * with other text values, sorting by xxxh as strings puts "10" before "2".
 */
package melmetix.videolearning.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Xxlist_sub implements Serializable {
    @SerializedName("xxnr")
    private String xxnr;
    @SerializedName("xxxh")
    private String xxxh;

    public String get_xxnr() {
        return xxnr;
    }

    public String get_xxxh() {
        return xxxh;
    }
}
