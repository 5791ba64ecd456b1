/*
 * Maps a JSON object with sjbt, creatertime and zdf keys to three strings; with getters only,
 * values come solely from deserialization, and creatertime stays raw text.
 */
package melmetix.learningAnalysis.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Lccjlist_sub implements Serializable {
    @SerializedName("sjbt")
    private String sjbt;
    @SerializedName("creatertime")
    private String creatertime;
    @SerializedName("zdf")
    private String zdf;

    public String get_sjbt() {
        return sjbt;
    }

    public String get_creatertime() {
        return creatertime;
    }

    public String get_zdf() {
        return zdf;
    }
}
