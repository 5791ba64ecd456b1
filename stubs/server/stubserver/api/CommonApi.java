/*
 * Server stand-in: /melmetix/common/*, the region tree of "org" (orgtype 01 province, 02 city,
 * 03 area, 04 school; parentid is the id of the row above).
 */
package stubserver.api;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import melmetix.common.api.GetNextOrg;
import melmetix.common.api.GetProvince;
import melmetix.common.api.GetSchoolList;

public class CommonApi extends ApiBase {

    public GetProvince.OutParam getProvince(GetProvince.InParam in) {
        return ok(GetProvince.OutParam.class, content(st.findAll("org", "parentid", ""), false));
    }

    public GetNextOrg.OutParam getNextOrg(GetNextOrg.InParam in) {
        String parent = s(in(in), "parentid");
        return st.find("org", "id", parent) == null ? fail(GetNextOrg.OutParam.class, "org_0001")
                : ok(GetNextOrg.OutParam.class, content(st.findAll("org", "parentid", parent), false));
    }

    public GetSchoolList.OutParam getSchoolList(GetSchoolList.InParam in) {
        String parent = s(in(in), "parentid");
        return st.find("org", "id", parent) == null ? fail(GetSchoolList.OutParam.class, "org_0001")
                : ok(GetSchoolList.OutParam.class, content(st.findAll("org", "parentid", parent), true));
    }

    /** {content: [Content_sub]} of the regions (or the schools) among rows. */
    private JsonObject content(List<JsonObject> rows, boolean schools) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : rows) {
            if ("04".equals(s(o, "orgtype")) == schools) {
                list.add(pick(o, "id", "orgcode", "orgname", "orgtype"));
            }
        }
        JsonObject d = new JsonObject();
        d.add("content", arr(list));
        return d;
    }
}
