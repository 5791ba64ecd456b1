package melmetix.transcoding.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Holds one entry of a GetFileRevertPathList request, a fileid and a filetype as Strings; its
 * setters let the caller build entries before passing the list to set_fileRevertlist.
 */
public class FileRevertlist_sub implements Serializable {
    @SerializedName("fileid")
    private String fileid;
    @SerializedName("filetype")
    private String filetype;

    public void set_fileid(String fileid) {
        this.fileid = fileid;
    }

    public String get_fileid() {
        return fileid;
    }

    public void set_filetype(String filetype) {
        this.filetype = filetype;
    }

    public String get_filetype() {
        return filetype;
    }
}
