/*
 * Server stand-in: /melmetix/homePage/*. The teacher's home page is made from the handed-in homework
 * sheets ("zytj") and the test sheets ("sjdj") of the teacher's students that wait for marking, the
 * videos, the test papers ("sj") and the resource-centre right; notices are rows of "notice" (yhlx
 * the user type they are for, empty for everyone).
 */
package stubserver.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import melmetix.homePage.api.GetHomePageFullInfoForT;
import melmetix.homePage.api.GetNoticeList;

public class HomePageApi extends ApiBase {

    public GetHomePageFullInfoForT.OutParam getHomePageFullInfoForT(GetHomePageFullInfoForT.InParam in) {
        JsonObject p = in(in);
        JsonObject u = user(s(p, "loginid"));
        JsonObject o = new JsonObject();
        if (u == null) {
            return st.as(o, GetHomePageFullInfoForT.OutParam.class);
        }
        List<JsonObject> zy = new ArrayList<>(), dpsj = new ArrayList<>(), spzx = new ArrayList<>(), xycs = new ArrayList<>();
        for (JsonObject hw : st.findAll("zy", "jsloginid", s(u, "loginid"))) {
            for (JsonObject sheet : st.findAll("zytj", "zyid", s(hw, "id"))) {
                if ("2".equals(s(sheet, "zt"))) {
                    JsonObject z = pick(hw, "zylx");
                    z.addProperty("zyid", s(hw, "id"));
                    z.addProperty("zytjid", s(sheet, "id"));
                    z.addProperty("username", name(s(sheet, "xsloginid")));
                    z.addProperty("zytjsj", s(sheet, "zytjsj"));
                    zy.add(z);
                }
            }
        }
        for (JsonObject cls : st.findAll("class", "lsid", s(u, "loginid"))) {
            for (JsonObject student : students(s(cls, "id"))) {
                for (JsonObject sheet : st.findAll("sjdj", "xsloginid", s(student, "loginid"))) {
                    if ("1".equals(s(sheet, "zt"))) {
                        JsonObject d = pick(sheet, "id", "creatertime");
                        d.addProperty("creatername", s(student, "username"));
                        dpsj.add(d);
                    }
                }
            }
        }
        JsonObject city = city(u);
        for (JsonObject v : newest(st.table("video"), "creatertime")) {
            if ("1".equals(s(v, "sfqy")) && ("1".equals(s(v, "sfggb")) || s(v, "orgcode").equals(s(city, "orgcode")))) {
                spzx.add(pick(v, "id", "spmc", "sptp", "spfg", "splx"));
            }
        }
        for (JsonObject paper : st.table("sj")) {
            xycs.add(pick(paper, "id", "sjbt", "sjlx"));
        }
        o.add("zy", arr(newest(zy, "zytjsj")));
        o.add("dpsj", arr(slice(newest(dpsj, "creatertime"), s(p, "page"), s(p, "rows"))));
        o.add("spzx", arr(slice(spzx, s(p, "page"), s(p, "rows"))));
        o.add("xycs", arr(xycs));
        JsonObject zyzx = new JsonObject();
        boolean authenticated = "03".equals(s(st.find("rzxx", "loginid", s(u, "loginid")), "rzzt"));
        zyzx.addProperty("sfck", authenticated ? "1" : "0");
        JsonArray regions = new JsonArray();
        for (JsonObject org = st.find("org", "orgcode", s(u, "orgcode")); org != null; org = st.find("org", "id", s(org, "parentid"))) {
            if (!"04".equals(s(org, "orgtype"))) {
                regions.add(s(org, "orgcode"));
            }
        }
        zyzx.add("dqlist", regions);
        zyzx.add("qtdqlist", new JsonArray());
        o.add("zyzx", zyzx);
        return st.as(o, GetHomePageFullInfoForT.OutParam.class);
    }

    public GetNoticeList.OutParam getNoticeList(GetNoticeList.InParam in) {
        JsonObject p = in(in);
        if (user(s(p, "loginid")) == null) {
            return fail(GetNoticeList.OutParam.class, "user_0002");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : newest(st.table("notice"), "fbsj")) {
            if (s(n, "yhlx").isEmpty() || s(n, "yhlx").equals(s(p, "userType"))) {
                list.add(pick(n, "nr"));
            }
        }
        return ok(GetNoticeList.OutParam.class, arr(list));
    }
}
