/*
 * Server stand-in: the homework endpoints (/melmetix/homework/...). Tables: "zy" homework (zylx "1"
 * question homework with bank question ids "stids", "2" file homework; zdfs "1" answers uploaded as
 * pictures, "2" answers typed per question of "wjzystxxlist"), "zybzxx" publish records, "zytj"
 * one sheet per student and publish record (zt "1" not handed in, "2" handed in, "3" corrected) with
 * "dtlist" answer records {id, th, stid, danr, df, sfzq, zt, pyfs, pyfjlist} and "wjzydafj" answer
 * pictures, "ywj" cloud files, "zyk" a teacher's homework store id.
 */
package stubserver.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import melmetix.homework.api.AddJingAndHide;
import melmetix.homework.api.ChangeFileTaskAnswerPy;
import melmetix.homework.api.ChangeSTTaskAnswerPy;
import melmetix.homework.api.CheckFileTask;
import melmetix.homework.api.ContinueSendHomework;
import melmetix.homework.api.CorrectSTAndSJTask;
import melmetix.homework.api.DelZuoYeBuZhiXinXi;
import melmetix.homework.api.DeleteFileHomework;
import melmetix.homework.api.GetAllGroupList;
import melmetix.homework.api.GetClassListForT;
import melmetix.homework.api.GetFileHomeworkReportList;
import melmetix.homework.api.GetFilesList;
import melmetix.homework.api.GetHomeworkDetail;
import melmetix.homework.api.GetHomeworkPublishEndtime;
import melmetix.homework.api.GetHomeworkResult;
import melmetix.homework.api.GetSTHomeworkResult;
import melmetix.homework.api.GetSTReportAnalysis;
import melmetix.homework.api.GetSTWillCorrectHWList;
import melmetix.homework.api.GetShareHomeworkList;
import melmetix.homework.api.GetTeacherFkid;
import melmetix.homework.api.GetTeacherHWList;
import melmetix.homework.api.GetWillCorrectHomeworkList;
import melmetix.homework.api.GetXSWillCorrectFileHomework;
import melmetix.homework.api.GetXSWillCorrectSTHomework;
import melmetix.homework.api.SendHomework;
import melmetix.homework.api.ShareHomework;
import melmetix.homework.entity.Fbdxxxlist_sub;
import melmetix.homework.entity.Pyfjlist_sub;
import melmetix.homework.entity.Pyjglist_sub;
import melmetix.homework.entity.Wjzydf_sub;

public class HomeworkApi extends StudyBase {

    // ---- homework lists and settings ----

    public GetTeacherHWList.OutParam getTeacherHWList(GetTeacherHWList.InParam in) {
        if (user(in.get_loginid()) == null) {
            return fail(GetTeacherHWList.OutParam.class, "user_0002");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject hw : st.findAll("zy", "jsloginid", in.get_loginid())) {
            if ("1".equals(in.get_sfjj()) && !"1".equals(s(hw, "sfjj"))
                    || "1".equals(in.get_sfyc()) && !"1".equals(s(hw, "sfyc"))
                    || !within(s(hw, "creatertime"), in.get_days())) {
                continue;
            }
            JsonObject row = pick(hw, "id", "zybt", "zylx", "zf", "sfjj", "sfyc", "creatertime");
            row.add("zybzxxlist", published(hw));
            rows.add(row);
        }
        rows.sort((x, y) -> s(y, "creatertime").compareTo(s(x, "creatertime")));
        return page(GetTeacherHWList.OutParam.class, rows, in.get_page(), in.get_rows());
    }

    /** The publish records of a homework. */
    private JsonArray published(JsonObject hw) {
        JsonArray published = new JsonArray();
        for (JsonObject record : st.findAll("zybzxx", "zyid", s(hw, "id"))) {
            published.add(publishInfo(record));
        }
        return published;
    }

    /** Target name, students, handed-in count (left out while 0) and sfyd "0" while some wait. */
    private JsonObject publishInfo(JsonObject record) {
        JsonObject info = pick(record, "id", "fbdxmc");
        int handedIn = 0;
        boolean waiting = false;
        List<JsonObject> sheets = st.findAll("zytj", "zybzxxid", s(record, "id"));
        for (JsonObject sheet : sheets) {
            handedIn += "1".equals(s(sheet, "zt")) ? 0 : 1;
            waiting |= "2".equals(s(sheet, "zt"));
        }
        info.addProperty("zrs", String.valueOf(sheets.size()));
        if (handedIn > 0) {
            info.addProperty("ytjs", String.valueOf(handedIn));
        }
        info.addProperty("sfyd", waiting ? "0" : "1");
        return info;
    }

    public GetShareHomeworkList.OutParam getShareHomeworkList(GetShareHomeworkList.InParam in) {
        if (in.get_gxfw() == null || in.get_gxfw().isEmpty()) {
            return fail(GetShareHomeworkList.OutParam.class, "zy_0004");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject hw : st.findAll("zy", "gxfw", in.get_gxfw())) {
            if (matches(hw, "nj", in.get_nj()) && matches(hw, "cb", in.get_cb()) && matches(hw, "zylx", in.get_zylx())
                    && within(s(hw, "creatertime"), in.get_days())) {
                JsonObject row = pick(hw, "id", "zybt", "zylx", "zf", "creatertime");
                row.addProperty("creatername", name(s(hw, "jsloginid")));
                rows.add(row);
            }
        }
        rows.sort((x, y) -> s(y, "creatertime").compareTo(s(x, "creatertime")));
        return page(GetShareHomeworkList.OutParam.class, rows, in.get_page(), in.get_rows());
    }

    private static boolean matches(JsonObject row, String field, String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equals(s(row, field));
    }

    public GetTeacherFkid.OutParam getTeacherFkid(GetTeacherFkid.InParam in) {
        if (user(in.get_loginid()) == null) {
            return fail(GetTeacherFkid.OutParam.class, "user_0002");
        }
        JsonObject store = st.find("zyk", "loginid", in.get_loginid());
        if (store == null) {
            store = new JsonObject();
            store.addProperty("loginid", in.get_loginid());
            st.insert("zyk", store);
        }
        return ok(GetTeacherFkid.OutParam.class, s(store, "id"));
    }

    public AddJingAndHide.OutParam addJingAndHide(AddJingAndHide.InParam in) {
        String code = ownError(hw(in.get_zyid()), in.get_loginid());
        if (code == null && !(flag(in.get_sfjj()) && flag(in.get_sfyc()))) {
            code = "zy_0004";
        }
        if (code != null) {
            return fail(AddJingAndHide.OutParam.class, code);
        }
        hw(in.get_zyid()).addProperty("sfjj", in.get_sfjj());
        hw(in.get_zyid()).addProperty("sfyc", in.get_sfyc());
        return ok(AddJingAndHide.OutParam.class, null);
    }

    private static boolean flag(String v) {
        return "0".equals(v) || "1".equals(v);
    }

    public ShareHomework.OutParam shareHomework(ShareHomework.InParam in) {
        String code = ownError(hw(in.get_zyid()), in.get_loginid());
        if (code != null) {
            return fail(ShareHomework.OutParam.class, code);
        }
        hw(in.get_zyid()).addProperty("gxfw", in.get_gxfw() == null ? "" : in.get_gxfw());
        return ok(ShareHomework.OutParam.class, null);
    }

    /** Deletes the homework with its publish records and sheets. */
    public DeleteFileHomework.OutParam deleteFileHomework(DeleteFileHomework.InParam in) {
        JsonObject hw = hw(in.get_zyid());
        String code = ownError(hw, in.get_loginid());
        if (code != null) {
            return fail(DeleteFileHomework.OutParam.class, code);
        }
        st.table("zy").remove(hw);
        st.table("zybzxx").removeAll(st.findAll("zybzxx", "zyid", s(hw, "id")));
        st.table("zytj").removeAll(st.findAll("zytj", "zyid", s(hw, "id")));
        return ok(DeleteFileHomework.OutParam.class, null);
    }

    /** Withdraws a publish record nobody has handed in yet. */
    public DelZuoYeBuZhiXinXi.OutParam delZuoYeBuZhiXinXi(DelZuoYeBuZhiXinXi.InParam in) {
        JsonObject record = st.find("zybzxx", "id", in.get_zybzxxid());
        if (record == null) {
            return fail(DelZuoYeBuZhiXinXi.OutParam.class, "zy_0002");
        }
        String code = ownError(hw(s(record, "zyid")), in.get_loginid());
        List<JsonObject> sheets = st.findAll("zytj", "zybzxxid", s(record, "id"));
        for (JsonObject sheet : sheets) {
            code = code == null && !"1".equals(s(sheet, "zt")) ? "zy_0007" : code;
        }
        if (code != null) {
            return fail(DelZuoYeBuZhiXinXi.OutParam.class, code);
        }
        st.table("zybzxx").remove(record);
        st.table("zytj").removeAll(sheets);
        return ok(DelZuoYeBuZhiXinXi.OutParam.class, null);
    }

    // ---- creating and publishing ----

    /** Creates a homework, or updates zyid while it is not yet published (else zy_0005). */
    public SendHomework.OutParam sendHomework(SendHomework.InParam in) {
        boolean update = in.get_zyid() != null && !in.get_zyid().isEmpty();
        JsonObject hw = update ? hw(in.get_zyid()) : new JsonObject();
        String code = user(in.get_jsloginid()) == null ? "user_0002" : update ? ownError(hw, in.get_jsloginid()) : null;
        if (code == null && (in.get_zybt() == null || in.get_zybt().trim().isEmpty() || !isNum(in.get_zf()))) {
            code = "zy_0004";
        }
        if (code == null && !update && in.get_yzyid() != null && !in.get_yzyid().isEmpty() && hw(in.get_yzyid()) == null) {
            code = "zy_0001";
        }
        if (code == null && update && !st.findAll("zybzxx", "zyid", in.get_zyid()).isEmpty()) {
            code = "zy_0005";
        }
        if (code != null) {
            return fail(SendHomework.OutParam.class, code);
        }
        JsonObject fields = st.json(in);
        // A question homework stays one, and a copy of one (yzyid) takes its type and bank questions.
        JsonObject paper = update ? hw : hw(in.get_yzyid());
        boolean questionHomework = "1".equals(s(paper, "zylx"));
        for (String f : new String[]{"zybt", "zdfs", "nj", "cb", "zmlid", "jmlid", "ksid", "stsl", "zf", "zylx", "zynr", "jsloginid"}) {
            hw.addProperty(f, s(fields, f));
        }
        if (questionHomework) {
            hw.addProperty("zylx", "1");
            hw.add("stids", a(paper, "stids"));
        }
        hw.add("fjlist", a(fields, "fjlist"));
        JsonArray questions = a(fields, "wjzystxxlist");
        for (JsonObject q : objs(questions)) {
            if (s(q, "stid").isEmpty()) {
                q.addProperty("stid", st.newId());
            }
        }
        hw.add("wjzystxxlist", questions);
        if (!update) {
            hw.addProperty("yzyid", in.get_yzyid() == null ? "" : in.get_yzyid());
            hw.addProperty("creatertime", now());
            hw.addProperty("sfjj", "0");
            hw.addProperty("sfyc", "0");
            hw.addProperty("gxfw", "");
            st.insert("zy", hw);
        }
        JsonObject data = new JsonObject();
        data.addProperty("zyid", s(hw, "id"));
        data.addProperty("zylx", s(hw, "zylx"));
        return ok(SendHomework.OutParam.class, data);
    }

    /**
     * Publishes to whole classes (fbdxlx "1"), groups ("2") or chosen students ("3"): one record
     * per class and an open sheet for each of its students. data: the new record ids.
     */
    public ContinueSendHomework.OutParam continueSendHomework(ContinueSendHomework.InParam in) {
        JsonObject hw = hw(in.get_zyid());
        String code = ownError(hw, in.get_jsloginid());
        List<JsonObject> targets = new ArrayList<>();
        List<Fbdxxxlist_sub> items = in.get_fbdxxxlist() == null ? new ArrayList<Fbdxxxlist_sub>() : in.get_fbdxxxlist();
        for (Fbdxxxlist_sub item : code == null ? items : new ArrayList<Fbdxxxlist_sub>()) {
            List<String> ids = item.get_fbdxidlist() == null ? new ArrayList<String>() : item.get_fbdxidlist();
            if ("1".equals(in.get_fbdxlx())) {
                for (String classid : ids) {
                    targets.add(target(in.get_jsloginid(), classid, "1", null));
                }
            } else {
                targets.add(target(in.get_jsloginid(), item.get_bjid(), in.get_fbdxlx(), ids));
            }
        }
        if (code == null && (targets.isEmpty() || targets.contains(null) || in.get_zyjzsj() == null || in.get_zyjzsj().isEmpty())) {
            code = "zy_0004";
        }
        if (code != null) {
            return fail(ContinueSendHomework.OutParam.class, code);
        }
        List<String> created = new ArrayList<>();
        for (JsonObject target : targets) {
            JsonArray students = (JsonArray) target.remove("xsids");
            target.addProperty("zyid", s(hw, "id"));
            target.addProperty("fbdxlx", in.get_fbdxlx());
            target.addProperty("zyjzsj", in.get_zyjzsj());
            target.addProperty("creatertime", now());
            created.add(s(st.insert("zybzxx", target), "id"));
            for (JsonElement student : students) {
                JsonObject sheet = new JsonObject();
                sheet.addProperty("zybzxxid", s(target, "id"));
                sheet.addProperty("zyid", s(hw, "id"));
                sheet.addProperty("xsloginid", student.getAsString());
                sheet.addProperty("zt", "1");
                st.insert("zytj", sheet);
            }
        }
        return ok(ContinueSendHomework.OutParam.class, String.join(",", created));
    }

    /** A publish target of the teacher's class, with its students in "xsids"; null if not valid. */
    private JsonObject target(String teacher, String classid, String lx, List<String> ids) {
        JsonObject cls = st.find("class", "id", classid);
        if (cls == null || !teacher.equals(s(cls, "lsid"))) {
            return null;
        }
        Set<String> students = new LinkedHashSet<>();
        List<String> names = new ArrayList<>();
        if ("1".equals(lx)) {
            for (JsonObject u : students(classid)) {
                students.add(s(u, "loginid"));
            }
        } else if ("2".equals(lx) || "3".equals(lx)) {
            for (String id : ids) {
                JsonObject group = "2".equals(lx) ? st.find("group", "id", id) : null;
                JsonObject student = "3".equals(lx) ? user(id) : null;
                if (group != null && classid.equals(s(group, "classid"))) {
                    names.add(s(group, "fzmc"));
                    for (JsonElement x : a(group, "xsids")) {
                        students.add(x.getAsString());
                    }
                } else if (student != null && classid.equals(s(student, "classid"))) {
                    names.add(s(student, "username"));
                    students.add(id);
                } else {
                    return null;
                }
            }
        } else {
            return null;
        }
        JsonObject target = new JsonObject();
        target.addProperty("bjid", classid);
        target.add("fbdxidlist", st.gson().toJsonTree(ids == null ? Collections.singletonList(classid) : ids));
        target.addProperty("fbdxmc", className(cls) + (names.isEmpty() ? "" : " " + String.join("、", names)));
        target.add("xsids", st.gson().toJsonTree(students));
        return target;
    }

    public GetClassListForT.OutParam getClassListForT(GetClassListForT.InParam in) {
        if (user(in.get_loginid()) == null) {
            return fail(GetClassListForT.OutParam.class, "user_0002");
        }
        JsonArray list = new JsonArray();
        for (JsonObject cls : st.findAll("class", "lsid", in.get_loginid())) {
            JsonObject row = pick(cls, "id", "bjmc", "bjxz", "bjewm", "bjm", "nj", "rxnf");
            // bjzt here is the class state for publishing: "1" closed, "0" open.
            row.addProperty("bjzt", "1".equals(s(cls, "sfjs")) ? "1" : "0");
            row.addProperty("creatername", name(in.get_loginid()));
            row.addProperty("rightTotal", String.valueOf(students(s(cls, "id")).size()));
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("bjxxList", list);
        return ok(GetClassListForT.OutParam.class, data);
    }

    public GetAllGroupList.OutParam getAllGroupList(GetAllGroupList.InParam in) {
        if (user(in.get_loginid()) == null) {
            return fail(GetAllGroupList.OutParam.class, "user_0002");
        }
        JsonArray list = new JsonArray();
        for (JsonObject cls : st.findAll("class", "lsid", in.get_loginid())) {
            for (JsonObject group : st.findAll("group", "classid", s(cls, "id"))) {
                JsonObject row = pick(group, "id", "classid", "fzmc");
                row.addProperty("nj", s(cls, "nj"));
                row.addProperty("bjmc", s(cls, "bjmc"));
                row.addProperty("fznrs", String.valueOf(a(group, "xsids").size()));
                list.add(row);
            }
        }
        return ok(GetAllGroupList.OutParam.class, list);
    }

    /** The teacher's cloud files in folder fjdbh ("" is the top folder). */
    public GetFilesList.OutParam getFilesList(GetFilesList.InParam in) {
        String folder = in.get_fjdbh() == null ? "" : in.get_fjdbh();
        if (user(in.get_loginid()) == null || !folder.isEmpty() && st.find("ywj", "id", folder) == null) {
            return fail(GetFilesList.OutParam.class, user(in.get_loginid()) == null ? "user_0002" : "zy_0004");
        }
        JsonArray list = new JsonArray();
        for (JsonObject file : st.findAll("ywj", "fjdbh", folder)) {
            if (in.get_loginid().equals(s(file, "loginid"))) {
                list.add(pick(file, "id", "wjmc", "wjgs", "wjdx", "xgsj", "sywj", "sc", "wjlj"));
            }
        }
        return ok(GetFilesList.OutParam.class, list);
    }

    // ---- details and results ----

    public GetHomeworkDetail.OutParam getHomeworkDetail(GetHomeworkDetail.InParam in) {
        JsonObject hw = hw(in.get_zyid());
        if (hw == null) {
            return fail(GetHomeworkDetail.OutParam.class, "zy_0001");
        }
        JsonObject data = pick(hw, "zybt", "zynr", "zdfs", "zf", "stsl", "gxfw");
        JsonObject place = new JsonObject();
        place.addProperty("zid", s(hw, "zmlid"));
        place.addProperty("zmc", s(st.find("chapter", "id", s(hw, "zmlid")), "mc"));
        place.addProperty("jid", s(hw, "jmlid"));
        place.addProperty("jmc", s(st.find("chapter", "id", s(hw, "jmlid")), "mc"));
        place.addProperty("ksid", s(hw, "ksid"));
        place.addProperty("ksmc", s(st.find("chapter", "id", s(hw, "ksid")), "mc"));
        place.addProperty("nj", s(hw, "nj"));
        place.addProperty("cb", s(hw, "cb"));
        data.add("zjmlxx", place);
        data.add("wjfjlist", a(hw, "fjlist"));
        data.add("wjzystxxlist", a(hw, "wjzystxxlist"));
        data.add("stlist", arr(questions(hw)));
        data.add("zybzxxlist", published(hw));
        return ok(GetHomeworkDetail.OutParam.class, data);
    }

    public GetHomeworkPublishEndtime.OutParam getHomeworkPublishEndtime(GetHomeworkPublishEndtime.InParam in) {
        JsonObject sheet = st.find("zytj", "id", in.get_zytjid());
        if (sheet == null) {
            return fail(GetHomeworkPublishEndtime.OutParam.class, "zy_0003");
        }
        return ok(GetHomeworkPublishEndtime.OutParam.class, s(st.find("zybzxx", "id", s(sheet, "zybzxxid")), "zyjzsj"));
    }

    /**
     * Results of one publish record: average, highest and lowest of the corrected sheets, the
     * right rate of marked objective answers and the score rate of marked short answers (for
     * homework with uploaded answers: the average score rate), and one row per student.
     */
    public GetHomeworkResult.OutParam getHomeworkResult(GetHomeworkResult.InParam in) {
        JsonObject record = st.find("zybzxx", "id", in.get_zybzxxid());
        if (record == null) {
            return fail(GetHomeworkResult.OutParam.class, "zy_0002");
        }
        JsonObject hw = hw(s(record, "zyid"));
        JsonArray students = new JsonArray();
        List<Double> scores = new ArrayList<>();
        double objective = 0, objectiveRight = 0, subjective = 0, subjectiveScore = 0;
        int handedIn = 0;
        for (JsonObject sheet : st.findAll("zytj", "zybzxxid", s(record, "id"))) {
            JsonObject row = pick(sheet, "id", "zt");
            row.addProperty("username", name(s(sheet, "xsloginid")));
            handedIn += "1".equals(s(sheet, "zt")) ? 0 : 1;
            if ("3".equals(s(sheet, "zt"))) {
                row.addProperty("zdf", s(sheet, "zdf"));
                scores.add(d(s(sheet, "zdf")));
            }
            students.add(row);
            for (JsonObject answer : "1".equals(s(sheet, "zt")) ? new ArrayList<JsonObject>() : objs(a(sheet, "dtlist"))) {
                JsonObject q = spec(hw, s(answer, "stid"));
                if (q == null || !"2".equals(s(answer, "zt"))) {
                    continue;
                }
                if ("03".equals(s(q, "stlx"))) {
                    subjective += d(s(q, "fz"));
                    subjectiveScore += d(s(answer, "df"));
                } else {
                    objective++;
                    objectiveRight += "1".equals(s(answer, "sfzq")) ? 1 : 0;
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("zdfs", s(hw, "zdfs"));
        data.addProperty("zrs", String.valueOf(students.size()));
        data.addProperty("ytjrs", String.valueOf(handedIn));
        data.add("xstjxxlist", students);
        if (!scores.isEmpty()) {
            double sum = 0, max = scores.get(0), min = scores.get(0);
            for (double v : scores) {
                sum += v;
                max = Math.max(max, v);
                min = Math.min(min, v);
            }
            data.addProperty("pjf", num(sum / scores.size()));
            data.addProperty("zgf", num(max));
            data.addProperty("zdf", num(min));
            if ("2".equals(s(hw, "zylx")) && !"2".equals(s(hw, "zdfs")) && d(s(hw, "zf")) > 0) {
                data.addProperty("kgtpjzql", num(sum / scores.size() * 100 / d(s(hw, "zf"))));
            }
        }
        if (objective > 0 && !data.has("kgtpjzql")) {
            data.addProperty("kgtpjzql", num(objectiveRight * 100 / objective));
        }
        if (subjective > 0) {
            data.addProperty("zgtpjzql", num(subjectiveScore * 100 / subjective));
        }
        return ok(GetHomeworkResult.OutParam.class, data);
    }

    /** One student's question homework: total and per type the questions with marks. */
    public GetSTHomeworkResult.OutParam getSTHomeworkResult(GetSTHomeworkResult.InParam in) {
        JsonObject sheet = st.find("zytj", "id", in.get_zytjid());
        if (sheet == null) {
            return st.as(new JsonObject(), GetSTHomeworkResult.OutParam.class);
        }
        JsonObject data = new JsonObject();
        data.addProperty("zf", s(sheet, "zdf"));
        JsonArray[] lists = {new JsonArray(), new JsonArray(), new JsonArray()};
        for (JsonObject q : questions(hw(s(sheet, "zyid")))) {
            JsonObject answer = record(sheet, s(q, "id"));
            JsonObject item = pick(q, "px", "fz");
            item.addProperty("stid", s(q, "id"));
            item.addProperty("df", s(answer, "df"));
            item.addProperty("sfzq", s(answer, "sfzq"));
            item.addProperty("dawk", s(answer, "danr").isEmpty() ? "true" : "false");
            item.addProperty("zt", answer == null ? "1" : s(answer, "zt"));
            int type = "01".equals(s(q, "stlx")) ? 0 : "02".equals(s(q, "stlx")) ? 1 : 2;
            lists[type].add(item);
        }
        data.add("xztModelList", lists[0]);
        data.add("tktModelList", lists[1]);
        data.add("jdtModelList", lists[2]);
        JsonObject out = new JsonObject();
        out.add("data", data);
        return st.as(out, GetSTHomeworkResult.OutParam.class);
    }

    /** The questions of a student's question homework, each with the student's answer and marks. */
    public GetSTReportAnalysis.OutParam getSTReportAnalysis(GetSTReportAnalysis.InParam in) {
        JsonObject sheet = st.find("zytj", "id", in.get_zytjid());
        if (sheet == null) {
            return fail(GetSTReportAnalysis.OutParam.class, "zy_0003");
        }
        JsonObject hw = hw(s(sheet, "zyid"));
        List<JsonObject> list = questions(hw);
        for (JsonObject q : list) {
            JsonObject answer = record(sheet, s(q, "id"));
            if (answer != null) {
                JsonObject result = pick(answer, "danr", "df", "sfzq", "pyfs", "zt");
                result.addProperty("stzydtxxid", s(answer, "id"));
                JsonArray files = new JsonArray();
                if ("03".equals(s(q, "stlx")) && !s(answer, "danr").isEmpty()) {
                    JsonObject file = new JsonObject();
                    file.addProperty("wjid", s(answer, "danr"));
                    files.add(file);
                }
                result.add("jdtdaIdList", files);
                result.add("jdtpyxxList", a(answer, "pyfjlist"));
                q.add("dtjgModel", result);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("zybt", s(hw, "zybt"));
        data.add("stlist", arr(list));
        return ok(GetSTReportAnalysis.OutParam.class, data);
    }

    public GetFileHomeworkReportList.OutParam getFileHomeworkReportList(GetFileHomeworkReportList.InParam in) {
        JsonObject sheet = st.find("zytj", "id", in.get_zytjid());
        if (sheet == null) {
            return fail(GetFileHomeworkReportList.OutParam.class, "zy_0003");
        }
        JsonObject hw = hw(s(sheet, "zyid"));
        JsonObject data = pick(hw, "zybt", "zynr", "zdfs");
        data.addProperty("zyjzsj", s(st.find("zybzxx", "id", s(sheet, "zybzxxid")), "zyjzsj"));
        data.addProperty("zt", s(sheet, "zt"));
        data.addProperty("zf", "3".equals(s(sheet, "zt")) ? s(sheet, "zdf") : "");
        data.addProperty("zyzf", s(hw, "zf"));
        data.add("wjzyxxList", a(hw, "fjlist"));
        JsonArray scores = new JsonArray();
        for (JsonObject answer : objs(a(sheet, "dtlist"))) {
            scores.add(pick(answer, "th", "df", "sfzq"));
        }
        data.add("wjzydfList", scores);
        JsonArray typed = new JsonArray();
        for (JsonObject q : objs(a(hw, "wjzystxxlist"))) {
            JsonObject item = pick(q, "stid", "stsx", "stlx", "fz", "zqda", "tktdalist");
            JsonObject answer = record(sheet, s(q, "stid"));
            if (answer != null) {
                item.addProperty("xsda", s(answer, "danr"));
                item.addProperty("xsdf", s(answer, "df"));
                item.addProperty("stzt", s(answer, "zt"));
                item.addProperty("dcqk", s(answer, "sfzq"));
                item.addProperty("pyfs", s(answer, "pyfs"));
                item.addProperty("wjzydfid", s(answer, "id"));
                item.add("jdtpyfjlist", a(answer, "pyfjlist"));
            }
            typed.add(item);
        }
        data.add("wjzystxxlist", typed);
        JsonArray files = new JsonArray();
        for (JsonObject file : objs(a(sheet, "wjzydafj"))) {
            files.add(pick(file, "wjid", "wjdx", "wjgs"));
        }
        data.add("wjzydaList", files);
        data.add("wjzypyfjList", a(sheet, "pyfjlist"));
        return ok(GetFileHomeworkReportList.OutParam.class, data);
    }

    // ---- correcting ----

    /** Handed-in sheets of a question homework waiting for marks, with their short answers. */
    public GetSTWillCorrectHWList.OutParam getSTWillCorrectHWList(GetSTWillCorrectHWList.InParam in) {
        JsonObject hw = hw(in.get_zyid());
        if (hw == null) {
            return fail(GetSTWillCorrectHWList.OutParam.class, "zy_0001");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject sheet : waiting(in.get_zyid())) {
            JsonObject row = pick(sheet, "zytjsj");
            row.addProperty("zytjid", s(sheet, "id"));
            row.addProperty("username", name(s(sheet, "xsloginid")));
            JsonArray answers = new JsonArray();
            for (JsonObject answer : objs(a(sheet, "dtlist"))) {
                if ("03".equals(s(spec(hw, s(answer, "stid")), "stlx"))) {
                    JsonObject item = pick(answer, "danr");
                    item.addProperty("px", s(answer, "th"));
                    answers.add(item);
                }
            }
            row.add("xsdalist", answers);
            rows.add(row);
        }
        return page(GetSTWillCorrectHWList.OutParam.class, rows, in.get_page(), in.get_rows());
    }

    public GetWillCorrectHomeworkList.OutParam getWillCorrectHomeworkList(GetWillCorrectHomeworkList.InParam in) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject sheet : waiting(in.get_zyid())) {
            JsonObject row = pick(sheet, "id", "zytjsj", "wjzydafj");
            row.addProperty("username", name(s(sheet, "xsloginid")));
            rows.add(row);
        }
        return page(GetWillCorrectHomeworkList.OutParam.class, rows, in.get_page(), in.get_rows());
    }

    private List<JsonObject> waiting(String zyid) {
        List<JsonObject> sheets = new ArrayList<>();
        for (JsonObject sheet : st.findAll("zytj", "zyid", zyid)) {
            if ("2".equals(s(sheet, "zt"))) {
                sheets.add(sheet);
            }
        }
        sheets.sort((x, y) -> s(x, "zytjsj").compareTo(s(y, "zytjsj")));
        return sheets;
    }

    public GetXSWillCorrectFileHomework.OutParam getXSWillCorrectFileHomework(GetXSWillCorrectFileHomework.InParam in) {
        JsonObject sheet = st.find("zytj", "id", in.get_zytjid());
        if (sheet == null) {
            return fail(GetXSWillCorrectFileHomework.OutParam.class, "zy_0003");
        }
        JsonObject data = pick(hw(s(sheet, "zyid")), "zdfs", "stsl", "zf");
        data.add("wjzydafj", a(sheet, "wjzydafj"));
        return ok(GetXSWillCorrectFileHomework.OutParam.class, data);
    }

    /**
     * Scores of a file homework: per question number (zdfs "1") or per short answer picture
     * (zdfs "2", by the score record id). The sheet becomes corrected with the sum as its score.
     */
    public CheckFileTask.OutParam checkFileTask(CheckFileTask.InParam in) {
        JsonObject sheet = st.find("zytj", "id", in.get_zytjid());
        String code = sheet == null ? "zy_0003" : ownError(hw(s(sheet, "zyid")), in.get_jsloginid());
        List<Wjzydf_sub> scores = in.get_wjzydf() == null ? new ArrayList<Wjzydf_sub>() : in.get_wjzydf();
        boolean byRecord = "2".equals(s(sheet == null ? null : hw(s(sheet, "zyid")), "zdfs"));
        for (Wjzydf_sub score : code == null ? scores : new ArrayList<Wjzydf_sub>()) {
            boolean badScore = score.get_df() != null && !score.get_df().isEmpty() && !isNum(score.get_df());
            code = badScore || byRecord && record(sheet, null, score.get_id()) == null ? "zy_0004" : code;
        }
        if (code != null) {
            return fail(CheckFileTask.OutParam.class, code);
        }
        JsonArray records = byRecord ? a(sheet, "dtlist") : new JsonArray();
        for (Wjzydf_sub score : scores) {
            JsonObject answer = byRecord ? record(sheet, null, score.get_id()) : new JsonObject();
            if (!byRecord) {
                answer.addProperty("id", st.newId());
                answer.addProperty("th", score.get_th());
                records.add(answer);
            }
            answer.addProperty("df", score.get_df() == null ? "" : score.get_df());
            answer.addProperty("sfzq", score.get_sfzq() == null ? "" : score.get_sfzq());
            answer.addProperty("zt", "2");
            answer.addProperty("pyfs", "02");
        }
        sheet.add("dtlist", records);
        JsonArray comments = new JsonArray();
        for (Pyfjlist_sub file : in.get_pyfjlist() == null ? new ArrayList<Pyfjlist_sub>() : in.get_pyfjlist()) {
            if (file != null) {
                comments.add(st.json(file));
            }
        }
        sheet.add("pyfjlist", comments);
        sheet.addProperty("zdf", num(total(objs(a(sheet, "dtlist")), "df")));
        sheet.addProperty("zt", "3");
        return ok(CheckFileTask.OutParam.class, null);
    }

    /** The short answers of a handed-in question homework, to be marked on their pictures. */
    public GetXSWillCorrectSTHomework.OutParam getXSWillCorrectSTHomework(GetXSWillCorrectSTHomework.InParam in) {
        JsonObject sheet = st.find("zytj", "id", in.get_zytjid());
        if (sheet == null) {
            return fail(GetXSWillCorrectSTHomework.OutParam.class, "zy_0003");
        }
        JsonObject hw = hw(s(sheet, "zyid"));
        JsonArray list = new JsonArray();
        for (JsonObject answer : objs(a(sheet, "dtlist"))) {
            JsonObject q = spec(hw, s(answer, "stid"));
            if ("03".equals(s(q, "stlx"))) {
                JsonObject item = pick(answer, "id", "danr");
                item.addProperty("px", s(answer, "th"));
                item.addProperty("fz", s(q, "fz"));
                list.add(item);
            }
        }
        return ok(GetXSWillCorrectSTHomework.OutParam.class, list);
    }

    public CorrectSTAndSJTask.OutParam correctSTAndSJTask(CorrectSTAndSJTask.InParam in) {
        JsonObject sheet = st.find("zytj", "id", in.get_zytjid());
        String code = sheet == null ? "zy_0003" : ownError(hw(s(sheet, "zyid")), in.get_jsloginid());
        List<Pyjglist_sub> marks = in.get_pyjglist() == null ? new ArrayList<Pyjglist_sub>() : in.get_pyjglist();
        for (Pyjglist_sub mark : code == null ? marks : new ArrayList<Pyjglist_sub>()) {
            code = record(sheet, null, mark.get_stzydtxxid()) == null || !isNum(mark.get_df()) ? "zy_0004" : code;
        }
        if (code != null) {
            return fail(CorrectSTAndSJTask.OutParam.class, code);
        }
        for (Pyjglist_sub mark : marks) {
            JsonObject answer = record(sheet, null, mark.get_stzydtxxid());
            answer.addProperty("df", mark.get_df());
            answer.addProperty("sfzq", mark.get_sfzq());
            answer.addProperty("zt", "2");
            answer.addProperty("pyfs", "02");
            answer.add("pyfjlist", mark.get_pyfjlist() == null ? new JsonArray() : st.gson().toJsonTree(mark.get_pyfjlist()));
        }
        boolean done = true;
        for (JsonObject answer : objs(a(sheet, "dtlist"))) {
            done &= "2".equals(s(answer, "zt"));
        }
        sheet.addProperty("zdf", num(total(objs(a(sheet, "dtlist")), "df")));
        sheet.addProperty("zt", done ? "3" : "2");
        return ok(CorrectSTAndSJTask.OutParam.class, null);
    }

    public ChangeSTTaskAnswerPy.OutParam changeSTTaskAnswerPy(ChangeSTTaskAnswerPy.InParam in) {
        String code = flip(in.get_dtxxid(), in.get_loginid());
        return code == null ? ok(ChangeSTTaskAnswerPy.OutParam.class, null) : fail(ChangeSTTaskAnswerPy.OutParam.class, code);
    }

    public ChangeFileTaskAnswerPy.OutParam changeFileTaskAnswerPy(ChangeFileTaskAnswerPy.InParam in) {
        String code = flip(in.get_wjzydfid(), in.get_loginid());
        return code == null ? ok(ChangeFileTaskAnswerPy.OutParam.class, null) : fail(ChangeFileTaskAnswerPy.OutParam.class, code);
    }

    /**
     * Turns the automatic mark of a fill-in answer the other way (right gets the full score, wrong
     * 0) once: pyfs becomes "03". Returns the failure code or null.
     */
    private String flip(String recordId, String teacher) {
        JsonObject sheet = null;
        for (JsonObject row : st.table("zytj")) {
            sheet = record(row, null, recordId) != null ? row : sheet;
        }
        if (sheet == null) {
            return "zy_0003";
        }
        JsonObject hw = hw(s(sheet, "zyid"));
        JsonObject answer = record(sheet, null, recordId);
        JsonObject q = spec(hw, s(answer, "stid"));
        String code = ownError(hw, teacher);
        if (code != null || !"02".equals(s(q, "stlx")) || "03".equals(s(answer, "pyfs"))) {
            return code != null ? code : "zy_0004";
        }
        boolean right = !"1".equals(s(answer, "sfzq"));
        answer.addProperty("sfzq", right ? "1" : "0");
        answer.addProperty("df", right ? s(q, "fz") : "0");
        answer.addProperty("pyfs", "03");
        sheet.addProperty("zdf", num(total(objs(a(sheet, "dtlist")), "df")));
        return null;
    }

    // ---- lookups ----

    private JsonObject hw(String zyid) {
        return st.find("zy", "id", zyid);
    }

    /** zy_0001 for no homework, zy_0006 when it is not the teacher's, else null. */
    private static String ownError(JsonObject hw, String teacher) {
        return hw == null ? "zy_0001" : !s(hw, "jsloginid").equals(teacher) ? "zy_0006" : null;
    }

    /** The question of a homework: its typed question by stid, else the bank question. */
    private JsonObject spec(JsonObject hw, String stid) {
        for (JsonObject q : objs(a(hw, "wjzystxxlist"))) {
            if (s(q, "stid").equals(stid)) {
                return q;
            }
        }
        return question(stid);
    }

    /** The answer record of a sheet for a question. */
    private static JsonObject record(JsonObject sheet, String stid) {
        return record(sheet, stid, null);
    }

    private static JsonObject record(JsonObject sheet, String stid, String id) {
        for (JsonObject answer : objs(a(sheet, "dtlist"))) {
            if (stid != null && stid.equals(s(answer, "stid")) || id != null && id.equals(s(answer, "id"))) {
                return answer;
            }
        }
        return null;
    }
}
