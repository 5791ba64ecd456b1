/*
 * Server stand-in: /melmetix/my/*, the profile, the user's question error reports ("stjc") and collections.
 */
package stubserver.api;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import melmetix.my.api.GetCorrectionSTDetail;
import melmetix.my.api.GetMeCorrectionRecords;
import melmetix.my.api.GetMyCollectionList;
import melmetix.my.api.UpdateUser;

public class MyApi extends ApiBase {

    /**
     * Saves the fields sent. A province, city, area or school (by orgcode) becomes the user's
     * organization; changing an organization already set uses up the one free change (sfxgFlag 0).
     */
    public UpdateUser.OutParam updateUser(UpdateUser.InParam in) {
        JsonObject p = in(in);
        JsonObject u = user(s(p, "loginid"));
        if (u == null) {
            return fail(UpdateUser.OutParam.class, "user_0002");
        }
        JsonObject other = p.has("phonenum") ? st.find("user", "phonenum", s(p, "phonenum")) : null;
        if (other != null && other != u) {
            return fail(UpdateUser.OutParam.class, "user_0001");
        }
        JsonObject org = null;
        for (String level : new String[] {"province", "city", "area", "school"}) {
            if (!s(p, level).isEmpty()) {
                org = st.find("org", "orgcode", s(p, level));
                if (org == null) {
                    return fail(UpdateUser.OutParam.class, "org_0001");
                }
            }
        }
        if (s(p, "username").trim().isEmpty() && p.has("username")) {
            return fail(UpdateUser.OutParam.class, "user_0004");
        }
        for (String f : new String[] {"username", "sex", "qq", "weixin", "lsjj", "picture", "phonenum"}) {
            if (p.has(f)) {
                u.addProperty(f, s(p, f).trim());
            }
        }
        if (org != null) {
            if (!s(u, "orgcode").isEmpty() && !s(u, "orgcode").equals(s(org, "orgcode"))) {
                u.addProperty("sfxgFlag", "0");
            }
            u.addProperty("orgcode", s(org, "orgcode"));
        }
        return ok(UpdateUser.OutParam.class, null);
    }

    public GetMeCorrectionRecords.OutParam getMeCorrectionRecords(GetMeCorrectionRecords.InParam in) {
        JsonObject p = in(in);
        if (user(s(p, "loginid")) == null) {
            return fail(GetMeCorrectionRecords.OutParam.class, "user_0002");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : newest(st.findAll("stjc", "jcrid", s(p, "loginid")), "creatertime")) {
            rows.add(pick(r, "creatertime", "fjbList", "jcnr", "sfcl", "stid"));
        }
        return page(GetMeCorrectionRecords.OutParam.class, rows, s(p, "page"), s(p, "rows"));
    }

    /**
     * The user's collections of one type (sclx 1 视频, 2 试题, 3 试卷, 4 资源), newest first, each joined
     * to its video or resource.
     */
    public GetMyCollectionList.OutParam getMyCollectionList(GetMyCollectionList.InParam in) {
        JsonObject p = in(in);
        if (user(s(p, "loginid")) == null) {
            return fail(GetMyCollectionList.OutParam.class, "user_0002");
        }
        boolean video = "1".equals(s(p, "sclx"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : newest(st.findAll("collection", "loginid", s(p, "loginid")), "scsj")) {
            JsonObject v = st.find(video ? "video" : "resource", "id", s(c, "scdxbh"));
            if (v != null && s(p, "sclx").equals(s(c, "sclx"))) {
                JsonObject r = video ? pick(v, "id", "spmc", "sptp", "splx", "spfg", "zjjs", "nj", "cb", "sfggb", "creatertime")
                        : pick(v, "id", "zymc", "zylx", "zyfm", "creatername", "creatertime");
                if (video) {
                    r.add("spid", v.get("id"));
                    long ms = (long) d(s(v, "spsc"));
                    r.addProperty("sc", String.format("%02d:%02d", ms / 60000, ms / 1000 % 60));
                }
                r.add("scsj", c.get("scsj"));
                rows.add(r);
            }
        }
        return page(GetMyCollectionList.OutParam.class, rows, s(p, "page"), s(p, "rows"));
    }

    public GetCorrectionSTDetail.OutParam getCorrectionSTDetail(GetCorrectionSTDetail.InParam in) {
        JsonObject q = question(s(in(in), "stid"));
        List<JsonObject> list = new ArrayList<>();
        if (q != null) {
            list.add(q);
        }
        return q == null ? fail(GetCorrectionSTDetail.OutParam.class, "sj_0003")
                : ok(GetCorrectionSTDetail.OutParam.class, data("stlist", list));
    }
}
