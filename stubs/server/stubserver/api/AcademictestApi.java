/*
 * Server stand-in: the academic test endpoints (/melmetix/academictest/...). Papers ("sj") hold
 * question ids of the bank ("st"); answer sheets ("sjdj") hold each student's answers, marks and
 * scores; zt "1" waits for the short answers to be marked, "2" is marked. Error reports go to "stjc".
 */
package stubserver.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import melmetix.academictest.api.GetABPaper;
import melmetix.academictest.api.GetCorrectPaperDetail;
import melmetix.academictest.api.GetPaperDetailForS;
import melmetix.academictest.api.GetToCorrectPaperList;
import melmetix.academictest.api.SaveCorrectResult;
import melmetix.academictest.api.SearchPaper;
import melmetix.academictest.api.TestErrorCorrectionSave;
import melmetix.academictest.entity.FjList_sub;
import melmetix.academictest.entity.JdtbzdfbList_sub;

public class AcademictestApi extends StudyBase {

    public GetABPaper.OutParam getABPaper(GetABPaper.InParam in) {
        if (st.find("chapter", "id", in.get_zsdyid()) == null) {
            return fail(GetABPaper.OutParam.class, "sj_0004");
        }
        JsonArray list = new JsonArray();
        for (JsonObject paper : st.findAll("sj", "zsdyid", in.get_zsdyid())) {
            list.add(pick(paper, "id", "sjbt", "sjlx"));
        }
        return ok(GetABPaper.OutParam.class, list);
    }

    public SearchPaper.OutParam searchPaper(SearchPaper.InParam in) {
        String key = in.get_sjbt() == null ? "" : in.get_sjbt().trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject paper : st.table("sj")) {
            if (s(paper, "sjbt").contains(key)) {
                JsonObject row = pick(paper, "id", "sjbt");
                row.addProperty("lx", s(paper, "sjlx"));
                rows.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", arr(slice(rows, in.get_page(), in.get_rows())));
        return ok(SearchPaper.OutParam.class, data);
    }

    /** ifqz "true" asks for the B paper of the knowledge unit that sjid belongs to. */
    public GetPaperDetailForS.OutParam getPaperDetailForS(GetPaperDetailForS.InParam in) {
        JsonObject paper = st.find("sj", "id", in.get_sjid());
        if (paper != null && "true".equals(in.get_ifqz())) {
            for (JsonObject b : st.findAll("sj", "zsdyid", s(paper, "zsdyid"))) {
                if ("02".equals(s(b, "sjlx"))) {
                    paper = b;
                }
            }
        }
        if (paper == null) {
            return fail(GetPaperDetailForS.OutParam.class, "sj_0001");
        }
        JsonObject data = new JsonObject();
        data.addProperty("sjmc", s(paper, "sjbt"));
        data.addProperty("sjms", s(paper, "sjms"));
        data.add("stlist", arr(questions(paper)));
        return ok(GetPaperDetailForS.OutParam.class, data);
    }

    /** Sheets of the teacher's students still waiting for marking, newest first. */
    public GetToCorrectPaperList.OutParam getToCorrectPaperList(GetToCorrectPaperList.InParam in) {
        if (user(in.get_loginid()) == null) {
            return fail(GetToCorrectPaperList.OutParam.class, "user_0002");
        }
        Set<String> mine = new HashSet<>();
        for (JsonObject cls : st.findAll("class", "lsid", in.get_loginid())) {
            for (JsonObject u : students(s(cls, "id"))) {
                mine.add(s(u, "loginid"));
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject sheet : st.findAll("sjdj", "zt", "1")) {
            if (mine.contains(s(sheet, "xsloginid"))) {
                JsonObject row = pick(sheet, "id", "creatertime");
                row.addProperty("creatername", name(s(sheet, "xsloginid")));
                rows.add(row);
            }
        }
        rows.sort((x, y) -> s(y, "creatertime").compareTo(s(x, "creatertime")));
        JsonObject data = new JsonObject();
        data.add("rows", arr(slice(rows, in.get_page(), in.get_rows())));
        return ok(GetToCorrectPaperList.OutParam.class, data);
    }

    /** The paper's questions with the student's answers, marks and scores. */
    public GetCorrectPaperDetail.OutParam getCorrectPaperDetail(GetCorrectPaperDetail.InParam in) {
        JsonObject sheet = st.find("sjdj", "id", in.get_id());
        if (sheet == null) {
            return fail(GetCorrectPaperDetail.OutParam.class, "sj_0002");
        }
        List<JsonObject> list = questions(st.find("sj", "id", s(sheet, "sjid")));
        for (JsonObject q : list) {
            JsonObject answer = answer(sheet, s(q, "id"));
            if (answer != null) {
                q.add("xsda", answer.get("xsda"));
                q.add("xsdf", answer.get("xsdf"));
                q.add("ifzq", answer.get("ifzq"));
                q.add("pylist", a(answer, "pylist"));
            }
        }
        JsonObject data = new JsonObject();
        data.add("stlist", arr(list));
        return ok(GetCorrectPaperDetail.OutParam.class, data);
    }

    /**
     * Marks the short answer whose little questions are scored in jdtbzdfbList. The sheet is
     * marked ("2") once every short answer is, and its total is the sum of the answer scores.
     */
    public SaveCorrectResult.OutParam saveCorrectResult(SaveCorrectResult.InParam in) {
        JsonObject sheet = st.find("sjdj", "id", in.get_id());
        if (sheet == null) {
            return fail(SaveCorrectResult.OutParam.class, "sj_0002");
        }
        if (user(in.get_loginid()) == null) {
            return fail(SaveCorrectResult.OutParam.class, "user_0002");
        }
        Set<String> scored = new HashSet<>();
        if (in.get_jdtbzdfbList() != null) {
            for (JdtbzdfbList_sub item : in.get_jdtbzdfbList()) {
                scored.add(item.get_dxid());
            }
        }
        JsonObject target = null;
        for (JsonObject answer : objs(a(sheet, "dtlist"))) {
            for (JsonObject xt : objs(a(question(s(answer, "stid")), "xtlist"))) {
                if (scored.contains(s(xt, "xtid"))) {
                    target = answer;
                }
            }
        }
        if (target == null || !isNum(in.get_dtdf())) {
            return fail(SaveCorrectResult.OutParam.class, "sj_0004");
        }
        JsonArray marks = new JsonArray();
        if (in.get_fjList() != null) {
            for (FjList_sub file : in.get_fjList()) {
                marks.add(pick(st.json(file), "wjid", "wjlx", "zsc"));
            }
        }
        target.addProperty("xsdf", num(d(in.get_dtdf())));
        target.addProperty("ifzq", "1".equals(in.get_sfzq()) ? "1" : "0");
        target.addProperty("pg", "1");
        target.add("pylist", marks);
        target.add("bzdf", st.gson().toJsonTree(in.get_jdtbzdfbList()));
        boolean done = true;
        for (JsonObject answer : objs(a(sheet, "dtlist"))) {
            done &= !"0".equals(s(answer, "pg"));
        }
        sheet.addProperty("zdf", num(total(objs(a(sheet, "dtlist")), "xsdf")));
        sheet.addProperty("zt", done ? "2" : "1");
        return ok(SaveCorrectResult.OutParam.class, null);
    }

    public TestErrorCorrectionSave.OutParam testErrorCorrectionSave(TestErrorCorrectionSave.InParam in) {
        if (question(in.get_stid()) == null) {
            return fail(TestErrorCorrectionSave.OutParam.class, "sj_0003");
        }
        if (user(in.get_jcrid()) == null) {
            return fail(TestErrorCorrectionSave.OutParam.class, "user_0002");
        }
        if (in.get_jcnr() == null || in.get_jcnr().trim().isEmpty()) {
            return fail(TestErrorCorrectionSave.OutParam.class, "sj_0004");
        }
        JsonObject row = new JsonObject();
        row.addProperty("stid", in.get_stid());
        row.addProperty("jcnr", in.get_jcnr());
        row.addProperty("jcrid", in.get_jcrid());
        row.addProperty("creatertime", now());
        row.addProperty("sfcl", "0");
        row.add("fjbList", in.get_fjList() == null ? new JsonArray() : st.gson().toJsonTree(in.get_fjList()));
        st.insert("stjc", row);
        return ok(TestErrorCorrectionSave.OutParam.class, null);
    }

    static JsonObject answer(JsonObject sheet, String stid) {
        for (JsonElement e : a(sheet, "dtlist")) {
            if (stid.equals(s(e.getAsJsonObject(), "stid"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
