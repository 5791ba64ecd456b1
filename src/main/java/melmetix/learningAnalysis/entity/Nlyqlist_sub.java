/*
 * Maps a JSON object with keys name and max to two read-only strings; max is text, so numeric use
 * needs parsing.
 */
package melmetix.learningAnalysis.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Nlyqlist_sub implements Serializable {
    @SerializedName("name")
    private String name;
    @SerializedName("max")
    private String max;

    public String get_name() {
        return name;
    }

    public String get_max() {
        return max;
    }
}
