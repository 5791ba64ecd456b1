/*
 * Record of five String values bound to same-named JSON keys. All are read-only except sfyd, which
 * also has a setter so it can be changed locally after deserialization.
 */
package melmetix.homework.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Zybzxxlist_sub implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("fbdxmc")
    private String fbdxmc;
    @SerializedName("ytjs")
    private String ytjs;
    @SerializedName("zrs")
    private String zrs;
    @SerializedName("sfyd")
    private String sfyd;

    public String get_id() {
        return id;
    }

    public String get_fbdxmc() {
        return fbdxmc;
    }

    public String get_ytjs() {
        return ytjs;
    }

    public String get_zrs() {
        return zrs;
    }

    public String get_sfyd() {
        return sfyd;
    }

    /**
     * Replaces the value in this object only; nothing here sends it anywhere.
     */
    public void set_sfyd(String sfyd) {
        this.sfyd = sfyd;
    }
}
