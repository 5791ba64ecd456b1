/*
 * Wraps the stxxlist array of one GetUserCtck entry; the getter returns the stored list itself,
 * not a copy.
 */
package melmetix.learningAnalysis.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Ctlist_sub implements Serializable {
    @SerializedName("stxxlist")
    private ArrayList<Stxxlist_sub> stxxlist;

    public ArrayList<Stxxlist_sub> get_stxxlist() {
        return stxxlist;
    }
}
