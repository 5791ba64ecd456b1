/*
 * Server stand-in: /melmetix/transcoding/*. The stand-in does not transcode, so both definitions of a
 * known file (an upload, a video or an advertisement file) are the file itself.
 */
package stubserver.api;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import melmetix.transcoding.api.GetFileRevertPathList;

public class TranscodingApi extends ApiBase {

    public GetFileRevertPathList.OutParam getFileRevertPathList(GetFileRevertPathList.InParam in) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : objs(a(in(in), "fileRevertlist"))) {
            String id = s(f, "fileid");
            if (st.find("file", "fileId", id) != null || st.find("video", "spwjid", id) != null
                    || st.find("videoad", "ggwjid", id) != null) {
                JsonObject r = new JsonObject();
                r.addProperty("fileid", id);
                r.addProperty("revertBq", id);
                r.addProperty("revertGq", id);
                list.add(r);
            }
        }
        return ok(GetFileRevertPathList.OutParam.class, arr(list));
    }
}
