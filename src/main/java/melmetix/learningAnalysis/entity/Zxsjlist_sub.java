/*
 * Innermost level of the GetZjmlSjFMoblist reply: a sjid and a sjmc string, under the same sjid
 * key that several requests here accept.
 */
package melmetix.learningAnalysis.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Zxsjlist_sub implements Serializable {
    @SerializedName("sjid")
    private String sjid;
    @SerializedName("sjmc")
    private String sjmc;

    public String get_sjid() {
        return sjid;
    }

    public String get_sjmc() {
        return sjmc;
    }
}
