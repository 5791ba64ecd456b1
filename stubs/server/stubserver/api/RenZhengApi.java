/*
 * Server stand-in: /melmetix/renZheng/*, teacher authentication. "rzxx" holds each teacher's
 * application (xm, rzzt 01 none / 02 waiting / 03 authenticated, bb version); "rzjs" the requests to
 * the helpers: sqrid the applicant, jsid the helper teacher (empty for the administrator), lx 01
 * teacher / 02 administrator, fzrzzt 02 waiting / 03 passed / 04 refused, yy the refusal reason.
 * One passed request makes the applicant authenticated. The applicant's list names a request to a teacher
 * by that teacher's rzxx id (the id the teacher picker gives), one to the administrator by its own id.
 */
package stubserver.api;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import melmetix.renZheng.api.AddRenZhengJiaoShi;
import melmetix.renZheng.api.DelRenZhengJiaoShi;
import melmetix.renZheng.api.GetBangTaRenZhengList;
import melmetix.renZheng.api.GetGuanLiYuanRenZheng;
import melmetix.renZheng.api.GetJuJueRenZheng;
import melmetix.renZheng.api.GetJuJueYuanYin;
import melmetix.renZheng.api.GetRenZhengJiaoShi;
import melmetix.renZheng.api.GetRenZhengZhuangTai;
import melmetix.renZheng.api.GetTongGuoRenZheng;
import melmetix.renZheng.api.RenZhengHouChaXun;
import melmetix.renZheng.api.SaveRenZhengJiaoShi;

public class RenZhengApi extends ApiBase {

    public GetRenZhengZhuangTai.OutParam getRenZhengZhuangTai(GetRenZhengZhuangTai.InParam in) {
        JsonObject rz = rzxx(s(in(in), "loginid"));
        if (rz == null) {
            return fail(GetRenZhengZhuangTai.OutParam.class, "user_0002");
        }
        JsonObject d = pick(rz, "bb", "rzzt");
        d.addProperty("name", s(rz, "xm"));
        return ok(GetRenZhengZhuangTai.OutParam.class, d);
    }

    public RenZhengHouChaXun.OutParam renZhengHouChaXun(RenZhengHouChaXun.InParam in) {
        String loginid = s(in(in), "loginid");
        JsonObject rz = rzxx(loginid);
        if (rz == null) {
            return fail(RenZhengHouChaXun.OutParam.class, "user_0002");
        }
        List<JsonObject> teachers = new ArrayList<>(), admins = new ArrayList<>();
        for (JsonObject r : st.findAll("rzjs", "sqrid", loginid)) {
            JsonObject v = pick(r, "id", "fzrzzt");
            v.addProperty("phonenum", s(user(s(r, "jsid")), "phonenum"));
            if ("01".equals(s(r, "lx"))) {
                v.addProperty("id", s(rzxx(s(r, "jsid")), "id"));
                v.addProperty("username", name(s(r, "jsid")));
                teachers.add(v);
            } else {
                admins.add(v);
            }
        }
        JsonObject d = data("qtrzViewList", teachers);
        d.add("fzrzxx", arr(admins));
        d.addProperty("rzzt", s(rz, "rzzt"));
        return ok(RenZhengHouChaXun.OutParam.class, d);
    }

    public GetGuanLiYuanRenZheng.OutParam getGuanLiYuanRenZheng(GetGuanLiYuanRenZheng.InParam in) {
        JsonObject p = in(in);
        JsonObject rz = rzxx(s(p, "loginid"));
        String bad = rz == null ? "user_0002" : "03".equals(s(rz, "rzzt")) ? "rz_0001" : s(p, "xm").trim().isEmpty() ? "rz_0002" : null;
        for (JsonObject r : st.findAll("rzjs", "sqrid", s(p, "loginid"))) {
            bad = bad == null && "02".equals(s(r, "lx")) && "02".equals(s(r, "fzrzzt")) ? "rz_0003" : bad;
        }
        if (bad != null) {
            return fail(GetGuanLiYuanRenZheng.OutParam.class, bad);
        }
        request(s(p, "loginid"), "", "02");
        apply(rz, s(p, "xm"));
        return ok(GetGuanLiYuanRenZheng.OutParam.class, rz.get("bb"));
    }

    public AddRenZhengJiaoShi.OutParam addRenZhengJiaoShi(AddRenZhengJiaoShi.InParam in) {
        JsonObject p = in(in);
        String loginid = s(p, "loginid");
        if (rzxx(loginid) == null) {
            return fail(AddRenZhengJiaoShi.OutParam.class, "user_0002");
        }
        String bad = null;
        for (String id : s(p, "ids").split(",")) {
            JsonObject helper = st.find("rzxx", "id", id.trim());
            if (helper == null || !"03".equals(s(helper, "rzzt")) || s(helper, "loginid").equals(loginid)) {
                bad = "rz_0004";
                continue;
            }
            boolean asked = false;
            for (JsonObject r : st.findAll("rzjs", "sqrid", loginid)) {
                asked |= s(r, "jsid").equals(s(helper, "loginid")) && !"04".equals(s(r, "fzrzzt"));
            }
            if (!asked) {
                request(loginid, s(helper, "loginid"), "01");
            }
        }
        return bad == null ? ok(AddRenZhengJiaoShi.OutParam.class, null) : fail(AddRenZhengJiaoShi.OutParam.class, bad);
    }

    public DelRenZhengJiaoShi.OutParam delRenZhengJiaoShi(DelRenZhengJiaoShi.InParam in) {
        JsonObject p = in(in);
        JsonObject r = rzjs(s(p, "id"), s(p, "loginid"));
        if (r == null || !s(r, "sqrid").equals(s(p, "loginid"))) {
            return fail(DelRenZhengJiaoShi.OutParam.class, "rz_0005");
        }
        st.table("rzjs").remove(r);
        return ok(DelRenZhengJiaoShi.OutParam.class, null);
    }

    public SaveRenZhengJiaoShi.OutParam saveRenZhengJiaoShi(SaveRenZhengJiaoShi.InParam in) {
        JsonObject p = in(in);
        JsonObject rz = rzxx(s(p, "loginid"));
        String bad = rz == null ? "user_0002" : s(p, "xm").trim().isEmpty() ? "rz_0002"
                : st.findAll("rzjs", "sqrid", s(p, "loginid")).isEmpty() ? "rz_0006" : null;
        if (bad != null) {
            return fail(SaveRenZhengJiaoShi.OutParam.class, bad);
        }
        apply(rz, s(p, "xm"));
        return ok(SaveRenZhengJiaoShi.OutParam.class, rz.get("bb"));
    }

    public GetRenZhengJiaoShi.OutParam getRenZhengJiaoShi(GetRenZhengJiaoShi.InParam in) {
        JsonObject p = in(in);
        JsonObject me = user(s(p, "loginid"));
        if (me == null) {
            return fail(GetRenZhengJiaoShi.OutParam.class, "user_0002");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject rz : st.findAll("rzxx", "rzzt", "03")) {
            JsonObject u = user(s(rz, "loginid"));
            if (u != null && u != me && s(u, "phonenum").contains(s(p, "phonenum"))
                    && (!"1".equals(s(p, "flag")) || s(u, "orgcode").equals(s(me, "orgcode")))) {
                JsonObject t = pick(rz, "id", "loginid", "xm");
                t.addProperty("phonenum", s(u, "phonenum"));
                list.add(t);
            }
        }
        return ok(GetRenZhengJiaoShi.OutParam.class, data("lsrzxxList", slice(list, s(p, "page"), s(p, "rows"))));
    }

    public GetBangTaRenZhengList.OutParam getBangTaRenZhengList(GetBangTaRenZhengList.InParam in) {
        JsonObject p = in(in);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : st.findAll("rzjs", "jsid", s(p, "loginid"))) {
            JsonObject v = pick(r, "id", "fzrzzt");
            v.addProperty("username", s(rzxx(s(r, "sqrid")), "xm"));
            v.addProperty("phonenum", s(user(s(r, "sqrid")), "phonenum"));
            list.add(v);
        }
        return ok(GetBangTaRenZhengList.OutParam.class, data("userList", slice(list, s(p, "page"), s(p, "rows"))));
    }

    public GetTongGuoRenZheng.OutParam getTongGuoRenZheng(GetTongGuoRenZheng.InParam in) {
        JsonObject r = waiting(in(in));
        if (r == null) {
            return fail(GetTongGuoRenZheng.OutParam.class, "rz_0005");
        }
        r.addProperty("fzrzzt", "03");
        rzxx(s(r, "sqrid")).addProperty("rzzt", "03");
        return ok(GetTongGuoRenZheng.OutParam.class, "true");
    }

    public GetJuJueRenZheng.OutParam getJuJueRenZheng(GetJuJueRenZheng.InParam in) {
        JsonObject p = in(in), r = waiting(p);
        if (r == null) {
            return fail(GetJuJueRenZheng.OutParam.class, "rz_0005");
        }
        r.addProperty("fzrzzt", "04");
        r.addProperty("yy", s(p, "yy").trim());
        return ok(GetJuJueRenZheng.OutParam.class, null);
    }

    public GetJuJueYuanYin.OutParam getJuJueYuanYin(GetJuJueYuanYin.InParam in) {
        JsonObject p = in(in), r = rzjs(s(p, "id"), s(p, "loginid"));
        return r == null ? fail(GetJuJueYuanYin.OutParam.class, "rz_0005") : ok(GetJuJueYuanYin.OutParam.class, pick(r, "yy"));
    }

    /** The teacher's application, made (not applied yet) on first use; null for an unknown teacher. */
    private JsonObject rzxx(String loginid) {
        JsonObject rz = st.find("rzxx", "loginid", loginid);
        JsonObject u = user(loginid);
        if (rz == null && u != null && "01".equals(s(u, "usertype"))) {
            rz = pick(u, "loginid");
            rz.addProperty("xm", s(u, "username"));
            rz.addProperty("rzzt", "01");
            rz.addProperty("bb", "0");
            st.insert("rzxx", rz);
        }
        return rz;
    }

    /** The waiting request (id) put to the teacher loginid, or null. */
    private JsonObject waiting(JsonObject p) {
        JsonObject r = st.find("rzjs", "id", s(p, "id"));
        return r == null || !s(r, "jsid").equals(s(p, "loginid")) || !"02".equals(s(r, "fzrzzt")) ? null : r;
    }

    /**
     * The request named by id: its own id, or a helper teacher's rzxx id as the applicant's list gives it, then the
     * request of applicant sqrid to that teacher; or null.
     */
    private JsonObject rzjs(String id, String sqrid) {
        JsonObject r = st.find("rzjs", "id", id), helper = st.find("rzxx", "id", id);
        for (JsonObject q : helper == null ? new ArrayList<JsonObject>() : st.findAll("rzjs", "jsid", s(helper, "loginid"))) {
            r = s(q, "sqrid").equals(sqrid) ? q : r;
        }
        return r;
    }

    private void request(String sqrid, String jsid, String lx) {
        JsonObject r = new JsonObject();
        r.addProperty("sqrid", sqrid);
        r.addProperty("jsid", jsid);
        r.addProperty("lx", lx);
        r.addProperty("fzrzzt", "02");
        r.addProperty("yy", "");
        st.insert("rzjs", r);
    }

    /** Takes the name and puts the application in waiting state (unless already authenticated). */
    private void apply(JsonObject rz, String xm) {
        rz.addProperty("xm", xm.trim());
        if (!"03".equals(s(rz, "rzzt"))) {
            rz.addProperty("rzzt", "02");
        }
        rz.addProperty("bb", String.valueOf((int) d(s(rz, "bb")) + 1));
    }
}
