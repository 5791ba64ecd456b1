/*
 * Gson model for the single zyzx object in GetHomePageFullInfoForT's reply. It holds two string
 * lists, dqlist and qtdqlist, plus an sfck string, all read-only; a missing list comes back as
 * null rather than empty.
 */
package melmetix.homePage.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Zyzx implements Serializable {
    @SerializedName("dqlist")
    private ArrayList<String> dqlist;
    @SerializedName("qtdqlist")
    private ArrayList<String> qtdqlist;
    @SerializedName("sfck")
    private String sfck;

    public ArrayList<String> get_dqlist() {
        return dqlist;
    }

    public ArrayList<String> get_qtdqlist() {
        return qtdqlist;
    }

    public String get_sfck() {
        return sfck;
    }
}
