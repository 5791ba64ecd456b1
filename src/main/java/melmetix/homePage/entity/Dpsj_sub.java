/*
 * Read-only Gson model for one element of the dpsj list in GetHomePageFullInfoForT's reply,
 * holding creatername and id.
 */
package melmetix.homePage.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Dpsj_sub implements Serializable {
    @SerializedName("creatername")
    private String creatername;
    @SerializedName("id")
    private String id;

    public String get_creatername() {
        return creatername;
    }

    public String get_id() {
        return id;
    }
}
