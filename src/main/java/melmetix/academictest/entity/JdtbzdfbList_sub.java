/*
 * Element of SaveCorrectResult's jdtbzdfbList with the strings dxid, stzxlx and df. Only dxid has
 * a getter; Gson reads the other two straight from the fields when serializing.
 */
package melmetix.academictest.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JdtbzdfbList_sub implements Serializable {
    @SerializedName("dxid")
    private String dxid;
    @SerializedName("stzxlx")
    private String stzxlx;
    @SerializedName("df")
    private String df;

    public void set_dxid(String dxid) {
        this.dxid = dxid;
    }

    public String get_dxid() {
        return dxid;
    }

    public void set_stzxlx(String stzxlx) {
        this.stzxlx = stzxlx;
    }

    public void set_df(String df) {
        this.df = df;
    }
}
