/*
 * Gson model for one element of the zy list in GetHomePageFullInfoForT's reply. Only sfyd has a
 * setter, so that value can be changed on a received item in place. zyid and zytjid use the same
 * keys that AddJingAndHide and CheckFileTask send.
 */
package melmetix.homePage.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Zy_sub implements Serializable {
    @SerializedName("sfyd")
    private String sfyd;
    @SerializedName("username")
    private String username;
    @SerializedName("zyid")
    private String zyid;
    @SerializedName("zylx")
    private String zylx;
    @SerializedName("zytjid")
    private String zytjid;

    public void set_sfyd(String sfyd) {
        this.sfyd = sfyd;
    }

    public String get_sfyd() {
        return sfyd;
    }

    public String get_username() {
        return username;
    }

    public String get_zyid() {
        return zyid;
    }

    public String get_zylx() {
        return zylx;
    }

    public String get_zytjid() {
        return zytjid;
    }
}
