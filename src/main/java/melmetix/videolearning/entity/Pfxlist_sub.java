/*
 * One code/value pair in SaveVideoComment's pfxlist. It is write-only: the caller builds it, and
 * only serialization reads it back.
 */
package melmetix.videolearning.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Pfxlist_sub implements Serializable {
    @SerializedName("code")
    private String code;
    @SerializedName("value")
    private String value;

    public void set_code(String code) {
        this.code = code;
    }

    public void set_value(String value) {
        this.value = value;
    }
}
