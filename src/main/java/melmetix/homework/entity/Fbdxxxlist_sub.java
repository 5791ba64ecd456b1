/*
 * Pairs one bjid with a list of string ids under fbdxidlist, with a setter and getter for each, so
 * an instance can be built for a request or read from a reply.
 */
package melmetix.homework.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Fbdxxxlist_sub implements Serializable {
    @SerializedName("bjid")
    private String bjid;
    @SerializedName("fbdxidlist")
    private ArrayList<String> fbdxidlist;

    public void set_bjid(String bjid) {
        this.bjid = bjid;
    }

    public String get_bjid() {
        return bjid;
    }

    /**
     * Keeps the given list reference rather than copying it.
     */
    public void set_fbdxidlist(ArrayList<String> fbdxidlist) {
        this.fbdxidlist = fbdxidlist;
    }

    public ArrayList<String> get_fbdxidlist() {
        return fbdxidlist;
    }
}
