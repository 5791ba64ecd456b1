/*
 * Mutable record with the keys id, th, df and sfzq, each with a getter and a setter, so an
 * instance can be filled in code and serialized by Gson under those keys.
 */
package melmetix.homework.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Wjzydf_sub implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("th")
    private String th;
    @SerializedName("df")
    private String df;
    @SerializedName("sfzq")
    private String sfzq;

    /**
     * Setters store the given reference without any check; null is accepted and kept.
     */
    public void set_id(String id) {
        this.id = id;
    }

    public String get_id() {
        return id;
    }

    public void set_th(String th) {
        this.th = th;
    }

    public String get_th() {
        return th;
    }

    public void set_df(String df) {
        this.df = df;
    }

    public String get_df() {
        return df;
    }

    public void set_sfzq(String sfzq) {
        this.sfzq = sfzq;
    }

    public String get_sfzq() {
        return sfzq;
    }
}
