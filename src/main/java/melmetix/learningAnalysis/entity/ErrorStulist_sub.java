/*
 * Holds one username string, read from each element of a Stxxlist_sub's errorStulist array.
 */
package melmetix.learningAnalysis.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ErrorStulist_sub implements Serializable {
    @SerializedName("username")
    private String username;

    public String get_username() {
        return username;
    }
}
