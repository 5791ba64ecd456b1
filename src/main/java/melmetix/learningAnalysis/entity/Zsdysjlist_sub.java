/*
 * Middle level of the GetZjmlSjFMoblist reply: wraps one zxsjlist array of Zxsjlist_sub, returned
 * by the getter without copying.
 */
package melmetix.learningAnalysis.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Zsdysjlist_sub implements Serializable {
    @SerializedName("zxsjlist")
    private ArrayList<Zxsjlist_sub> zxsjlist;

    public ArrayList<Zxsjlist_sub> get_zxsjlist() {
        return zxsjlist;
    }
}
