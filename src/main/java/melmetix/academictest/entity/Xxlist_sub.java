/*
 * One xxlist element under Stlist_sub with the strings xxxh, xxnr and xxjx. There are no setters,
 * so values come only from Gson reading the reply.
 */
package melmetix.academictest.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Xxlist_sub implements Serializable {
    @SerializedName("xxxh")
    private String xxxh;
    @SerializedName("xxnr")
    private String xxnr;
    @SerializedName("xxjx")
    private String xxjx;

    public String get_xxxh() {
        return xxxh;
    }

    public String get_xxnr() {
        return xxnr;
    }

    public String get_xxjx() {
        return xxjx;
    }
}
