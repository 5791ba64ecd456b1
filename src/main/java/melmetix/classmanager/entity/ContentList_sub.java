/*
 * Holds an fzmc and an id string, filled by Gson from their keys and exposed only through getters.
 */
package melmetix.classmanager.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContentList_sub implements Serializable {
    @SerializedName("fzmc")
    private String fzmc;
    @SerializedName("id")
    private String id;

    public String get_fzmc() {
        return fzmc;
    }

    public String get_id() {
        return id;
    }
}
