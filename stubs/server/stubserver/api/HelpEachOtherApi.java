/*
 * Server stand-in: /melmetix/helpEachOther/*. Questions are rows of "wt" (fbrid the asker, qzdxlx 01
 * a class / 02 a teacher, qzfxdx its id, nrxxs the attachments, sfpb 1 when shielded), answers rows of
 * "wthd" (wtid, hdrid, hdnr, nrxxList, sfpb). Common problems are rows of "cjwt" (wtbt title, wtnr text).
 */
package stubserver.api;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import melmetix.helpEachOther.api.GetCjwtxxDetail;
import melmetix.helpEachOther.api.GetHbhzList;
import melmetix.helpEachOther.api.GetPbOrQxpbHd;
import melmetix.helpEachOther.api.GetPbOrQxpbWt;
import melmetix.helpEachOther.api.GetWTDetail;
import melmetix.helpEachOther.api.GetWthdList;
import melmetix.helpEachOther.api.GetZJJSList;
import melmetix.helpEachOther.api.SendFBwt;
import melmetix.helpEachOther.api.SendWthd;

public class HelpEachOtherApi extends ApiBase {

    public SendFBwt.OutParam sendFBwt(SendFBwt.InParam in) {
        JsonObject p = in(in);
        boolean toClass = "01".equals(s(p, "qzdxlx")), found = true;
        for (String id : s(p, "qzfxdx").split(",")) { // a question may go to several classes
            found &= (toClass ? st.find("class", "id", id) : user(id)) != null;
        }
        if (user(s(p, "fbrid")) == null || !found || !toClass && !"02".equals(s(p, "qzdxlx"))
                || s(p, "fbnr").trim().isEmpty() && a(p, "nrxxList").size() == 0) {
            return fail(SendFBwt.OutParam.class, "hbhz_0001");
        }
        JsonObject q = pick(p, "fbnr", "fbrid", "fbrlx", "gkfw", "qzdxlx", "qzfxdx", "qzfxdxmc", "wtlx");
        q.add("nrxxs", a(p, "nrxxList"));
        q.addProperty("fbsj", now());
        q.addProperty("sfpb", "0");
        q.addProperty("sfbjjh", "0");
        st.insert("wt", q);
        return ok(SendFBwt.OutParam.class, null);
    }

    public SendWthd.OutParam sendWthd(SendWthd.InParam in) {
        JsonObject p = in(in);
        if (st.find("wt", "id", s(p, "wtfbxxid")) == null || user(s(p, "hdrid")) == null
                || s(p, "hdnr").trim().isEmpty() && a(p, "nrxxList").size() == 0) {
            return fail(SendWthd.OutParam.class, "hbhz_0001");
        }
        JsonObject h = pick(p, "hdrid", "hdnr");
        h.addProperty("wtid", s(p, "wtfbxxid"));
        h.add("nrxxList", a(p, "nrxxList"));
        h.addProperty("hdsj", now());
        h.addProperty("sfpb", "0");
        st.insert("wthd", h);
        return ok(SendWthd.OutParam.class, null);
    }

    public GetHbhzList.OutParam getHbhzList(GetHbhzList.InParam in) {
        JsonObject p = in(in);
        List<JsonObject> list = new ArrayList<>(), rows = new ArrayList<>();
        String cxlx = s(p, "cxlx"), loginid = s(p, "loginid");
        if ("03".equals(cxlx)) { // questions I published
            rows = st.findAll("wt", "fbrid", loginid);
        } else if ("04".equals(cxlx)) { // questions I answered
            for (JsonObject a : st.findAll("wthd", "hdrid", loginid)) {
                JsonObject q = st.find("wt", "id", s(a, "wtid"));
                if (q != null && !rows.contains(q)) {
                    rows.add(q);
                }
            }
        } else {
            rows = st.table("wt");
        }
        for (JsonObject q : newest(rows, "fbsj")) {
            if (!s(p, "qzdxlx").isEmpty() && !s(q, "qzdxlx").equals(s(p, "qzdxlx"))
                    || !s(p, "qzfxdxid").isEmpty() && !Arrays.asList(s(q, "qzfxdx").split(",")).contains(s(p, "qzfxdxid"))
                    || !s(p, "gkfw").isEmpty() && !s(p, "gkfw").equals(s(q, "gkfw"))
                    || "0".equals(s(p, "sfpb")) && "1".equals(s(q, "sfpb"))) {
                continue;
            }
            JsonObject h = question(q);
            boolean answered = false;
            for (JsonObject a : st.findAll("wthd", "wtid", s(q, "id"))) {
                answered |= s(a, "hdrid").equals(loginid);
            }
            h.addProperty("wtzt", answered ? "02" : "01");
            h.addProperty("qzjs", "02".equals(s(q, "qzdxlx")) ? s(q, "qzfxdxmc") : "");
            h.addProperty("fbrtype", s(q, "fbrlx"));
            h.add("sfbjjh", q.get("sfbjjh"));
            list.add(h);
        }
        return ok(GetHbhzList.OutParam.class, data("hbhzList", slice(list, s(p, "pageNum"), s(p, "pageSize"))));
    }

    public GetCjwtxxDetail.OutParam getCjwtxxDetail(GetCjwtxxDetail.InParam in) {
        JsonObject problem = st.find("cjwt", "id", s(in(in), "id"));
        return problem == null ? fail(GetCjwtxxDetail.OutParam.class, "hbhz_0004")
                : ok(GetCjwtxxDetail.OutParam.class, pick(problem, "wtbt", "wtnr"));
    }

    public GetWTDetail.OutParam getWTDetail(GetWTDetail.InParam in) {
        JsonObject q = st.find("wt", "id", s(in(in), "wtfbxxid"));
        return q == null ? fail(GetWTDetail.OutParam.class, "hbhz_0002") : ok(GetWTDetail.OutParam.class, question(q));
    }

    public GetWthdList.OutParam getWthdList(GetWthdList.InParam in) {
        JsonObject p = in(in);
        if (st.find("wt", "id", s(p, "wtfbxxid")) == null) {
            return fail(GetWthdList.OutParam.class, "hbhz_0002");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : st.findAll("wthd", "wtid", s(p, "wtfbxxid"))) {
            if (!("0".equals(s(p, "sfpb")) && "1".equals(s(a, "sfpb")))) {
                JsonObject h = pick(a, "id", "hdrid", "hdsj", "hdnr", "sfpb", "nrxxList");
                JsonObject u = user(s(a, "hdrid"));
                h.addProperty("hdrName", s(u, "username"));
                h.addProperty("hdrPicture", s(u, "picture"));
                list.add(h);
            }
        }
        JsonObject d = data("wthdlist", slice(list, s(p, "pageNum"), s(p, "pageSize")));
        d.addProperty("total", String.valueOf(list.size()));
        return ok(GetWthdList.OutParam.class, d);
    }

    public GetPbOrQxpbWt.OutParam getPbOrQxpbWt(GetPbOrQxpbWt.InParam in) {
        return shield(in(in), "wt") ? ok(GetPbOrQxpbWt.OutParam.class, null) : fail(GetPbOrQxpbWt.OutParam.class, "hbhz_0002");
    }

    public GetPbOrQxpbHd.OutParam getPbOrQxpbHd(GetPbOrQxpbHd.InParam in) {
        return shield(in(in), "wthd") ? ok(GetPbOrQxpbHd.OutParam.class, null) : fail(GetPbOrQxpbHd.OutParam.class, "hbhz_0003");
    }

    public GetZJJSList.OutParam getZJJSList(GetZJJSList.InParam in) {
        String loginid = s(in(in), "loginid");
        List<JsonObject> recent = new ArrayList<>(), experts = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JsonObject q : newest(st.findAll("wt", "fbrid", loginid), "fbsj")) {
            JsonObject u = user(s(q, "qzfxdx"));
            if ("02".equals(s(q, "qzdxlx")) && u != null && !seen.contains(s(u, "loginid"))) {
                seen.add(s(u, "loginid"));
                recent.add(pick(u, "loginid", "username", "picture"));
            }
        }
        for (JsonObject u : st.findAll("user", "sfzj", "1")) {
            if (!s(u, "loginid").equals(loginid)) {
                experts.add(pick(u, "loginid", "username", "picture"));
            }
        }
        JsonObject d = data("zjqzjsList", recent);
        d.add("qgzjList", arr(experts));
        return ok(GetZJJSList.OutParam.class, d);
    }

    /** A question as the lists and the detail show it. */
    private JsonObject question(JsonObject q) {
        JsonObject h = pick(q, "id", "fbnr", "fbrid", "fbsj", "sfpb", "wtlx", "qzfxdxmc", "nrxxs");
        JsonObject u = user(s(q, "fbrid"));
        h.addProperty("fbr", s(u, "username"));
        h.addProperty("fbrtx", s(u, "picture"));
        h.addProperty("hds", String.valueOf(st.findAll("wthd", "wtid", s(q, "id")).size()));
        return h;
    }

    /** Shields (pbrid given) or unshields (qxpbrid given) a row of table; false for an unknown row. */
    private boolean shield(JsonObject p, String table) {
        JsonObject row = st.find(table, "id", s(p, "id"));
        boolean on = !s(p, "pbrid").isEmpty();
        if (row == null || !on && s(p, "qxpbrid").isEmpty()) {
            return false;
        }
        row.addProperty("sfpb", on ? "1" : "0");
        row.addProperty("pbrid", on ? s(p, "pbrid") : "");
        return true;
    }
}
