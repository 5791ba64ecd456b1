/*
 * Holds one element of an Xtjdlist_sub's jdbzlist: four strings from the keys bzid, bznr, bzfz and
 * bzzsd. All are read-only and stay null when the reply omits the key.
 */
package melmetix.learningAnalysis.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Jdbzlist_sub implements Serializable {
    @SerializedName("bzid")
    private String bzid;
    @SerializedName("bznr")
    private String bznr;
    @SerializedName("bzfz")
    private String bzfz;
    @SerializedName("bzzsd")
    private String bzzsd;

    public String get_bzid() {
        return bzid;
    }

    public String get_bznr() {
        return bznr;
    }

    public String get_bzfz() {
        return bzfz;
    }

    public String get_bzzsd() {
        return bzzsd;
    }
}
