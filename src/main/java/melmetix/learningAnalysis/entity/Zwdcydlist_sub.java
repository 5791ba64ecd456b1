/*
 * Maps a JSON object with zjmlmc, zwd, cyd and sjsl keys to four read-only strings; any numeric
 * values among them arrive as text and need parsing by the caller.
 */
package melmetix.learningAnalysis.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Zwdcydlist_sub implements Serializable {
    @SerializedName("zjmlmc")
    private String zjmlmc;
    @SerializedName("zwd")
    private String zwd;
    @SerializedName("cyd")
    private String cyd;
    @SerializedName("sjsl")
    private String sjsl;

    public String get_zjmlmc() {
        return zjmlmc;
    }

    public String get_zwd() {
        return zwd;
    }

    public String get_cyd() {
        return cyd;
    }

    public String get_sjsl() {
        return sjsl;
    }
}
