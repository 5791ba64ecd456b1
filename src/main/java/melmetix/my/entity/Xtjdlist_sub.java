/*
 * Middle level of the question tree: pairs an xtjdid with the list of Jdbzlist_sub entries beneath
 * it.
 */
package melmetix.my.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import melmetix.my.entity.Jdbzlist_sub;

public class Xtjdlist_sub implements Serializable {
    @SerializedName("jdbzlist")
    private ArrayList<Jdbzlist_sub> jdbzlist;
    @SerializedName("xtjdid")
    private String xtjdid;

    /**
     * Returns the stored list, or null if the reply had no jdbzlist.
     */
    public ArrayList<Jdbzlist_sub> get_jdbzlist() {
        return jdbzlist;
    }

    public String get_xtjdid() {
        return xtjdid;
    }
}
