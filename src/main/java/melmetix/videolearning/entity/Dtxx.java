/*
 * Holds one string under the key da, readable through get_da and set only while parsing.
 */
package melmetix.videolearning.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Dtxx implements Serializable {
    @SerializedName("da")
    private String da;

    public String get_da() {
        return da;
    }
}
