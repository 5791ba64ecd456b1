/*
 * Server stand-in: /melmetix/resource/*, the resource centre. Rows of "resource" (zylx 1 微课, 2 习题/课件/
 * 教案/学案/素材, 3 资讯, 5 试卷; dqdm the region code they belong to) with their text (zynr), files
 * (fjlist) and, for a paper, its bank questions (stids).
 */
package stubserver.api;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import melmetix.resource.api.GetResourceDetail;
import melmetix.resource.api.GetResourceList;

public class ResourceApi extends ApiBase {

    /** The resources of the given region codes, newest first, a page at a time. */
    public GetResourceList.OutParam getResourceList(GetResourceList.InParam in) {
        JsonObject p = in(in);
        if (user(s(p, "loginid")) == null) {
            return fail(GetResourceList.OutParam.class, "user_0002");
        }
        List<String> regions = strings(a(p, "dqlist"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : newest(st.table("resource"), "creatertime")) {
            if (regions.contains(s(r, "dqdm"))) {
                list.add(pick(r, "id", "zylx", "zyfl", "zymc", "creatername", "creatertime", "zyfm"));
            }
        }
        return page(GetResourceList.OutParam.class, list, s(p, "page"), s(p, "rows"));
    }

    public GetResourceDetail.OutParam getResourceDetail(GetResourceDetail.InParam in) {
        JsonObject p = in(in);
        JsonObject r = st.find("resource", "id", s(p, "id"));
        if (r == null) {
            return fail(GetResourceDetail.OutParam.class, "zy_0001");
        }
        JsonObject data = pick(r, "id", "zylx", "zyfl", "zymc", "zynr", "creatername", "creatertime", "fjlist");
        data.add("stlist", arr(questions(r)));
        return ok(GetResourceDetail.OutParam.class, data);
    }
}
