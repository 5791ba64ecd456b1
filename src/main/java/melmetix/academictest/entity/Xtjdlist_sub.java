/*
 * Middle level of the xtlist tree, holding one xtjdid string plus a jdbzlist of Jdbzlist_sub. It
 * is reached from Xtlist_sub.get_xtjdlist() and filled only by Gson.
 */
package melmetix.academictest.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Xtjdlist_sub implements Serializable {
    @SerializedName("xtjdid")
    private String xtjdid;
    @SerializedName("jdbzlist")
    private ArrayList<Jdbzlist_sub> jdbzlist;

    public String get_xtjdid() {
        return xtjdid;
    }

    public ArrayList<Jdbzlist_sub> get_jdbzlist() {
        return jdbzlist;
    }
}
