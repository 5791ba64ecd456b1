/*
 * Read-only record of three String values bound to the JSON keys th, df and sfzq; keys missing
 * from the payload leave getters returning null.
 */
package melmetix.homework.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WjzydfList_sub implements Serializable {
    @SerializedName("th")
    private String th;
    @SerializedName("df")
    private String df;
    @SerializedName("sfzq")
    private String sfzq;

    public String get_th() {
        return th;
    }

    public String get_df() {
        return df;
    }

    public String get_sfzq() {
        return sfzq;
    }
}
