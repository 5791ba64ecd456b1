/*
 * Server stand-in: the learning analysis endpoints (/melmetix/learningAnalysis/...), computed from
 * the marked answer sheets ("sjdj" zt "2") of the papers of each chapter and from the students'
 * video viewings ("videowatch", bcgksc in ms) and video question answers ("videoanswer").
 */
package stubserver.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import melmetix.learningAnalysis.api.CxSpttdtqkFMob;
import melmetix.learningAnalysis.api.CxSpzxb;
import melmetix.learningAnalysis.api.CxXxnltp;
import melmetix.learningAnalysis.api.CxXycsbFMob;
import melmetix.learningAnalysis.api.CxZwdCydForMob;
import melmetix.learningAnalysis.api.CxlccjList;
import melmetix.learningAnalysis.api.GetAnalysisVideoInfo;
import melmetix.learningAnalysis.api.GetCjfbtFMob;
import melmetix.learningAnalysis.api.GetSttglfxFMob;
import melmetix.learningAnalysis.api.GetUserCtck;
import melmetix.learningAnalysis.api.GetXycsCtfxFMobList;
import melmetix.learningAnalysis.api.GetXyfxClzbFMob;
import melmetix.learningAnalysis.api.GetZjmlSjFMoblist;
import melmetix.learningAnalysis.api.Getbjxxqk;
import melmetix.learningAnalysis.api.Getbjxxqklist;

public class LearningAnalysisApi extends StudyBase {

    /** Ability levels of the questions' nlyq codes 01-04. */
    static final String[] ABILITIES = {"了解", "理解", "掌握", "运用"};

    // ---- papers ----

    /** Per chapter of the grade and book, per knowledge unit, its papers. */
    public GetZjmlSjFMoblist.OutParam getZjmlSjFMoblist(GetZjmlSjFMoblist.InParam in) {
        JsonArray list = new JsonArray();
        for (JsonObject chapter : chapters(in.get_nj(), in.get_cb())) {
            JsonArray units = new JsonArray();
            for (JsonObject unit : units(chapter)) {
                JsonArray papers = new JsonArray();
                for (JsonObject paper : st.findAll("sj", "zsdyid", s(unit, "id"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("sjid", s(paper, "id"));
                    item.addProperty("sjmc", s(paper, "sjbt"));
                    papers.add(item);
                }
                JsonObject entry = new JsonObject();
                entry.add("zxsjlist", papers);
                units.add(entry);
            }
            JsonObject entry = new JsonObject();
            entry.add("zsdysjlist", units);
            list.add(entry);
        }
        return ok(GetZjmlSjFMoblist.OutParam.class, list);
    }

    /** Average, highest, lowest, excellent (85%) and pass (60%) rates and deviation in the class. */
    public GetXyfxClzbFMob.OutParam getXyfxClzbFMob(GetXyfxClzbFMob.InParam in) {
        JsonObject paper = st.find("sj", "id", in.get_sjid());
        JsonObject cls = st.find("class", "id", in.get_classid());
        if (paper == null || cls == null) {
            return fail(GetXyfxClzbFMob.OutParam.class, paper == null ? "sj_0001" : "bjgl_0002");
        }
        List<Double> scores = scores(sheets(in.get_sjid(), scope(cls, 0)));
        double full = full(paper), sum = 0, good = 0, pass = 0, square = 0;
        double max = scores.isEmpty() ? 0 : Collections.max(scores), min = scores.isEmpty() ? 0 : Collections.min(scores);
        for (double v : scores) {
            sum += v;
            good += v >= full * 0.85 ? 1 : 0;
            pass += v >= full * 0.6 ? 1 : 0;
        }
        double avg = scores.isEmpty() ? 0 : sum / scores.size();
        for (double v : scores) {
            square += (v - avg) * (v - avg);
        }
        JsonObject data = new JsonObject();
        data.addProperty("stuAvgStr", num(avg));
        data.addProperty("stuMaxStr", num(max));
        data.addProperty("stuMinStr", num(min));
        data.addProperty("yxlpercent", num(scores.isEmpty() ? 0 : good * 100 / scores.size()));
        data.addProperty("jglpercent", num(scores.isEmpty() ? 0 : pass * 100 / scores.size()));
        data.addProperty("standdev", String.format("%.2f", scores.isEmpty() ? 0 : Math.sqrt(square / scores.size())));
        return ok(GetXyfxClzbFMob.OutParam.class, data);
    }

    /**
     * Score distribution for the class, its school, its district and everyone: ten bands of 10%
     * of the full score, and the score reached by the top 5/10/25/50/75% with their number.
     */
    public GetCjfbtFMob.OutParam getCjfbtFMob(GetCjfbtFMob.InParam in) {
        JsonObject paper = st.find("sj", "id", in.get_sjid());
        JsonObject cls = st.find("class", "id", in.get_classid());
        if (paper == null || cls == null) {
            return fail(GetCjfbtFMob.OutParam.class, paper == null ? "sj_0001" : "bjgl_0002");
        }
        JsonArray list = new JsonArray();
        for (int level = 0; level < 4; level++) {
            List<Double> scores = scores(sheets(in.get_sjid(), scope(cls, level)));
            scores.sort(Comparator.reverseOrder());
            int[] bands = new int[10];
            int most = 0;
            for (double v : scores) {
                int band = Math.min(9, Math.max(0, (int) (v * 10 / Math.max(1, full(paper)))));
                most = Math.max(most, ++bands[band]);
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("yAxisMax", String.valueOf(Math.max(2, most + most % 2)));
            JsonArray tb = new JsonArray();
            for (int i = 0; i < 10; i++) {
                JsonObject band = new JsonObject();
                band.addProperty("per", String.valueOf((i + 1) * 10));
                band.addProperty("rs", String.valueOf(bands[i]));
                band.addProperty("sfmax", String.valueOf(most > 0 && bands[i] == most));
                tb.add(band);
            }
            entry.add("tbdata", tb);
            JsonObject tops = new JsonObject();
            String[] keys = {"rs_five", "rs_ten", "rs_twenty_five", "rs_fifty", "rs_seventy_five"};
            int[] percents = {5, 10, 25, 50, 75};
            for (int i = 0; i < keys.length && !scores.isEmpty(); i++) {
                int n = Math.max(1, (int) Math.ceil(scores.size() * percents[i] / 100.0));
                JsonObject top = new JsonObject();
                top.addProperty("fz", num(scores.get(n - 1)));
                top.addProperty("rs", String.valueOf(n));
                tops.add(keys[i], top);
            }
            entry.add("listdata", tops);
            list.add(entry);
        }
        return ok(GetCjfbtFMob.OutParam.class, list);
    }

    /** Pass rate of each question in the class and who got it wrong, grouped by question type. */
    public GetSttglfxFMob.OutParam getSttglfxFMob(GetSttglfxFMob.InParam in) {
        JsonObject paper = st.find("sj", "id", in.get_sjid());
        JsonObject cls = st.find("class", "id", in.get_classid());
        if (paper == null || cls == null) {
            return fail(GetSttglfxFMob.OutParam.class, paper == null ? "sj_0001" : "bjgl_0002");
        }
        List<JsonObject> sheets = sheets(in.get_sjid(), scope(cls, 0));
        Map<String, JsonArray> groups = new HashMap<>();
        for (JsonObject q : questions(paper)) {
            int right = 0;
            JsonArray wrong = new JsonArray();
            for (JsonObject sheet : sheets) {
                if ("1".equals(s(AcademictestApi.answer(sheet, s(q, "id")), "ifzq"))) {
                    right++;
                } else {
                    JsonObject student = new JsonObject();
                    student.addProperty("username", name(s(sheet, "xsloginid")));
                    wrong.add(student);
                }
            }
            JsonObject item = pick(q, "tg", "xxlist", "xtlist");
            item.addProperty("stid", s(q, "id"));
            item.addProperty("tx", s(q, "stlx"));
            item.addProperty("stda", s(q, "zqda"));
            item.addProperty("stjx", s(q, "jx"));
            item.addProperty("tglStr", String.valueOf(sheets.isEmpty() ? 0 : Math.round(right * 100.0 / sheets.size())));
            item.add("errorStulist", wrong);
            groups.computeIfAbsent(s(q, "stlx"), k -> new JsonArray()).add(item);
        }
        JsonArray list = new JsonArray();
        for (String type : new String[]{"01", "02", "03"}) {
            if (groups.containsKey(type)) {
                JsonObject group = new JsonObject();
                group.add("stxxlist", groups.get(type));
                list.add(group);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("sjmc", s(paper, "sjbt"));
        data.addProperty("sjzf", num(full(paper)));
        data.add("zxsjdtlist", list);
        return ok(GetSttglfxFMob.OutParam.class, data);
    }

    /** The class's students ranked by their score on the paper, with their wrong answers. */
    public GetXycsCtfxFMobList.OutParam getXycsCtfxFMobList(GetXycsCtfxFMobList.InParam in) {
        JsonObject cls = st.find("class", "id", in.get_classid());
        if (st.find("sj", "id", in.get_sjid()) == null || cls == null) {
            return fail(GetXycsCtfxFMobList.OutParam.class, cls == null ? "bjgl_0002" : "sj_0001");
        }
        List<JsonObject> sheets = sheets(in.get_sjid(), scope(cls, 0));
        sheets.sort((x, y) -> Double.compare(d(s(y, "zdf")), d(s(x, "zdf"))));
        JsonArray list = new JsonArray();
        for (JsonObject sheet : sheets) {
            int wrong = 0;
            for (JsonObject answer : objs(a(sheet, "dtlist"))) {
                wrong += "1".equals(s(answer, "ifzq")) ? 0 : 1;
            }
            JsonObject row = new JsonObject();
            row.addProperty("loginid", s(sheet, "xsloginid"));
            row.addProperty("username", name(s(sheet, "xsloginid")));
            row.addProperty("px", String.valueOf(list.size() + 1));
            row.addProperty("ctsStr", String.valueOf(wrong));
            row.addProperty("dfStr", s(sheet, "zdf"));
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("ctfxlist", list);
        return ok(GetXycsCtfxFMobList.OutParam.class, data);
    }

    /** A student's wrong answers on the paper by type; zql is the share of all sheets right. */
    public GetUserCtck.OutParam getUserCtck(GetUserCtck.InParam in) {
        JsonObject paper = st.find("sj", "id", in.get_sjid());
        if (paper == null || user(in.get_loginid()) == null) {
            return fail(GetUserCtck.OutParam.class, paper == null ? "sj_0001" : "user_0002");
        }
        List<JsonObject> mine = sheets(in.get_sjid(), Collections.singleton(in.get_loginid()));
        List<JsonObject> all = sheets(in.get_sjid(), null);
        Map<String, JsonArray> groups = new HashMap<>();
        for (JsonObject q : mine.isEmpty() ? new ArrayList<JsonObject>() : questions(paper)) {
            JsonObject answer = AcademictestApi.answer(mine.get(0), s(q, "id"));
            if (answer == null || "1".equals(s(answer, "ifzq"))) {
                continue;
            }
            int right = 0;
            for (JsonObject sheet : all) {
                right += "1".equals(s(AcademictestApi.answer(sheet, s(q, "id")), "ifzq")) ? 1 : 0;
            }
            q.addProperty("ctly", s(paper, "sjbt"));
            q.addProperty("ctcjsj", s(mine.get(0), "creatertime"));
            JsonObject item = new JsonObject();
            item.addProperty("zql", String.format("%.2f", right / (double) all.size()));
            item.addProperty("dtjg", s(answer, "xsda"));
            item.add("stxx", q);
            groups.computeIfAbsent(s(q, "stlx"), k -> new JsonArray()).add(item);
        }
        JsonArray list = new JsonArray();
        for (String type : new String[]{"01", "02", "03"}) {
            if (groups.containsKey(type)) {
                JsonObject group = new JsonObject();
                group.add("stxxlist", groups.get(type));
                list.add(group);
            }
        }
        JsonObject data = new JsonObject();
        data.add("ctlist", list);
        return ok(GetUserCtck.OutParam.class, data);
    }

    /** Each student of the class: number of marked tests and average score, ranked. */
    public CxXycsbFMob.OutParam cxXycsbFMob(CxXycsbFMob.InParam in) {
        JsonObject cls = st.find("class", "id", in.get_classid());
        if (cls == null) {
            return fail(CxXycsbFMob.OutParam.class, "bjgl_0002");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject student : students(in.get_classid())) {
            List<Double> scores = scores(sheets(null, Collections.singleton(s(student, "loginid"))));
            double sum = 0;
            for (double v : scores) {
                sum += v;
            }
            JsonObject row = pick(student, "loginid", "username");
            row.addProperty("cscsStr", String.valueOf(scores.size()));
            row.addProperty("allavgStr", num(scores.isEmpty() ? 0 : sum / scores.size()));
            rows.add(row);
        }
        rows.sort((x, y) -> Double.compare(d(s(y, "allavgStr")), d(s(x, "allavgStr"))));
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("px", String.valueOf(i + 1));
        }
        return ok(CxXycsbFMob.OutParam.class, arr(rows));
    }

    /** A student's marked tests, newest first. */
    public CxlccjList.OutParam cxlccjList(CxlccjList.InParam in) {
        if (user(in.get_xsloginid()) == null) {
            return fail(CxlccjList.OutParam.class, "user_0002");
        }
        List<JsonObject> sheets = sheets(null, Collections.singleton(in.get_xsloginid()));
        sheets.sort((x, y) -> s(y, "creatertime").compareTo(s(x, "creatertime")));
        JsonArray list = new JsonArray();
        for (JsonObject sheet : sheets) {
            JsonObject row = pick(sheet, "creatertime", "zdf");
            row.addProperty("sjbt", s(st.find("sj", "id", s(sheet, "sjid")), "sjbt"));
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("lccjlist", list);
        return ok(CxlccjList.OutParam.class, data);
    }

    /**
     * Per chapter: its papers (sjsl), the class's score rate on them (zwd, %) and the share of
     * students who took one of them (cyd, %); max is 100.
     */
    public CxZwdCydForMob.OutParam cxZwdCydForMob(CxZwdCydForMob.InParam in) {
        JsonObject cls = st.find("class", "id", in.get_classid());
        if (cls == null) {
            return fail(CxZwdCydForMob.OutParam.class, "bjgl_0002");
        }
        Set<String> students = scope(cls, 0);
        JsonArray list = new JsonArray();
        for (JsonObject chapter : chapters(in.get_nj(), in.get_cb())) {
            double got = 0, full = 0;
            int papers = 0;
            Set<String> took = new LinkedHashSet<>();
            for (JsonObject unit : units(chapter)) {
                for (JsonObject paper : st.findAll("sj", "zsdyid", s(unit, "id"))) {
                    papers++;
                    for (JsonObject sheet : sheets(s(paper, "id"), students)) {
                        got += d(s(sheet, "zdf"));
                        full += full(paper);
                        took.add(s(sheet, "xsloginid"));
                    }
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("zjmlmc", s(chapter, "mc"));
            row.addProperty("sjsl", String.valueOf(papers));
            row.addProperty("zwd", num(full == 0 ? 0 : got * 100 / full));
            row.addProperty("cyd", num(students.isEmpty() ? 0 : took.size() * 100.0 / students.size()));
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("max", "100");
        data.add("zwdcydlist", list);
        return ok(CxZwdCydForMob.OutParam.class, data);
    }

    /** The class's score rate (%) on the questions of each ability level, papers of grade and book. */
    public CxXxnltp.OutParam cxXxnltp(CxXxnltp.InParam in) {
        JsonObject cls = st.find("class", "id", in.get_classid());
        if (cls == null) {
            return fail(CxXxnltp.OutParam.class, "bjgl_0002");
        }
        double[] got = new double[ABILITIES.length], full = new double[ABILITIES.length];
        for (JsonObject chapter : chapters(in.get_nj(), in.get_cb())) {
            for (JsonObject unit : units(chapter)) {
                for (JsonObject paper : st.findAll("sj", "zsdyid", s(unit, "id"))) {
                    for (JsonObject sheet : sheets(s(paper, "id"), scope(cls, 0))) {
                        for (JsonObject answer : objs(a(sheet, "dtlist"))) {
                            JsonObject q = question(s(answer, "stid"));
                            int level = (int) d(s(q, "nlyq")) - 1;
                            if (level >= 0 && level < ABILITIES.length) {
                                got[level] += d(s(answer, "xsdf"));
                                full[level] += d(s(q, "fz"));
                            }
                        }
                    }
                }
            }
        }
        JsonArray names = new JsonArray(), values = new JsonArray();
        for (int i = 0; i < ABILITIES.length; i++) {
            JsonObject ability = new JsonObject();
            ability.addProperty("name", ABILITIES[i]);
            ability.addProperty("max", "100");
            names.add(ability);
            values.add(num(full[i] == 0 ? 0 : got[i] * 100 / full[i]));
        }
        JsonObject data = new JsonObject();
        data.add("nlyqlist", names);
        data.add("xxnlzlist", values);
        return ok(CxXxnltp.OutParam.class, data);
    }

    // ---- videos ----

    /** Each student of the class: videos watched and total watching time, most time first. */
    public CxSpzxb.OutParam cxSpzxb(CxSpzxb.InParam in) {
        if (st.find("class", "id", in.get_classid()) == null) {
            return fail(CxSpzxb.OutParam.class, "bjgl_0002");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject student : students(in.get_classid())) {
            Set<String> videos = new LinkedHashSet<>();
            double time = 0;
            for (JsonObject w : watches(Collections.singleton(s(student, "loginid")))) {
                videos.add(s(w, "spid"));
                time += d(s(w, "bcgksc"));
            }
            JsonObject row = pick(student, "username");
            row.addProperty("spzsl", String.valueOf(videos.size()));
            row.addProperty("ms", time);
            row.addProperty("spzgksc_zh", span(time));
            rows.add(row);
        }
        rows.sort((x, y) -> Double.compare(d(s(y, "ms")), d(s(x, "ms"))));
        return ok(CxSpzxb.OutParam.class, arr(rows));
    }

    public Getbjxxqk.OutParam getbjxxqk(Getbjxxqk.InParam in) {
        JsonObject cls = st.find("class", "id", in.get_classid());
        if (cls == null) {
            return fail(Getbjxxqk.OutParam.class, "bjgl_0002");
        }
        List<JsonObject> watches = watches(scope(cls, 0));
        Set<String> videos = new LinkedHashSet<>();
        double time = 0;
        for (JsonObject w : watches) {
            videos.add(s(w, "spid"));
            time += d(s(w, "bcgksc"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("xxspgs", String.valueOf(videos.size()));
        data.addProperty("ljrc", String.valueOf(watches.size()));
        data.addProperty("ljscdate", span(time));
        data.addProperty("pjsc", span(watches.isEmpty() ? 0 : time / watches.size()));
        return ok(Getbjxxqk.OutParam.class, data);
    }

    /**
     * The videos the class watched. pxrule: "0" upload time, "1" students watching, "2" total
     * time, "02"/"03" mean student/teacher rating; pxorder "1" from the highest.
     */
    public Getbjxxqklist.OutParam getbjxxqklist(Getbjxxqklist.InParam in) {
        JsonObject cls = st.find("class", "id", in.get_classid());
        if (cls == null) {
            return fail(Getbjxxqklist.OutParam.class, "bjgl_0002");
        }
        Map<String, List<JsonObject>> byVideo = new HashMap<>();
        for (JsonObject w : watches(scope(cls, 0))) {
            byVideo.computeIfAbsent(s(w, "spid"), k -> new ArrayList<>()).add(w);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : byVideo.entrySet()) {
            JsonObject v = st.find("video", "id", e.getKey());
            if (v == null) {
                continue;
            }
            Set<String> learners = new LinkedHashSet<>();
            double time = 0;
            for (JsonObject w : e.getValue()) {
                learners.add(s(w, "loginid"));
                time += d(s(w, "bcgksc"));
            }
            JsonObject row = pick(v, "spmc", "sptp", "spfg", "splx", "zjjs");
            row.addProperty("spid", e.getKey());
            row.addProperty("creatertimestr", s(v, "creatertime"));
            row.addProperty("spscdate", span(d(s(v, "spsc"))));
            row.addProperty("xsgksStr", String.valueOf(learners.size()));
            row.addProperty("xszgkscdate", span(time));
            row.addProperty("pjsc", span(time / learners.size()));
            String rule = in.get_pxrule() == null ? "0" : in.get_pxrule();
            row.addProperty("key", "1".equals(rule) ? String.valueOf(learners.size()) : "2".equals(rule) ? num(time)
                    : "02".equals(rule) || "03".equals(rule) ? rating(e.getKey(), "03".equals(rule) ? "1" : "0") : "");
            row.addProperty("time", s(v, "creatertime"));
            rows.add(row);
        }
        Comparator<JsonObject> order = "0".equals(in.get_pxrule()) || in.get_pxrule() == null || in.get_pxrule().isEmpty()
                ? Comparator.comparing(r -> s(r, "time")) : Comparator.comparingDouble(r -> d(s(r, "key")));
        rows.sort("1".equals(in.get_pxorder()) ? order.reversed() : order);
        return page(Getbjxxqklist.OutParam.class, rows, in.get_page(), in.get_rows());
    }

    /** Learners, video questions, average and total watching time (minutes, hours) of a video. */
    public GetAnalysisVideoInfo.OutParam getAnalysisVideoInfo(GetAnalysisVideoInfo.InParam in) {
        JsonObject v = st.find("video", "id", in.get_spid());
        if (v == null) {
            return fail(GetAnalysisVideoInfo.OutParam.class, "sp_0001");
        }
        Set<String> learners = new LinkedHashSet<>();
        double time = 0;
        for (JsonObject w : watches(null)) {
            if (s(w, "spid").equals(in.get_spid())) {
                learners.add(s(w, "loginid"));
                time += d(s(w, "bcgksc"));
            }
        }
        JsonObject data = new JsonObject();
        data.add("zxspjbxx", pick(v, "spmc", "splx", "zjjs", "spwjid"));
        data.addProperty("xxrs", String.valueOf(learners.size()));
        data.addProperty("lxtsl", String.valueOf(st.findAll("videost", "spid", in.get_spid()).size()));
        data.addProperty("pjsc", num(learners.isEmpty() ? 0 : time / learners.size() / 60000));
        data.addProperty("ljsc", num(time / 3600000));
        return ok(GetAnalysisVideoInfo.OutParam.class, data);
    }

    /** The video's questions with how the class answered them (latest answer of each student). */
    public CxSpttdtqkFMob.OutParam cxSpttdtqkFMob(CxSpttdtqkFMob.InParam in) {
        JsonObject cls = st.find("class", "id", in.get_bjid());
        if (st.find("video", "id", in.get_spid()) == null || cls == null) {
            return fail(CxSpttdtqkFMob.OutParam.class, cls == null ? "bjgl_0002" : "sp_0001");
        }
        Set<String> students = scope(cls, 0);
        JsonArray list = new JsonArray();
        for (JsonObject q : st.findAll("videost", "spid", in.get_spid())) {
            Map<String, JsonObject> latest = new HashMap<>();
            for (JsonObject answer : st.findAll("videoanswer", "tmid", s(q, "id"))) {
                if (students.contains(s(answer, "loginid"))) {
                    latest.put(s(answer, "loginid"), answer);
                }
            }
            int right = 0, most = 0;
            Map<String, Integer> options = new HashMap<>();
            for (JsonObject answer : latest.values()) {
                right += "true".equals(s(answer, "sfzq")) ? 1 : 0;
                String option = s(answer, "da").trim().toUpperCase();
                options.merge(option, 1, Integer::sum);
            }
            JsonObject item = new JsonObject();
            item.add("stxx", q);
            for (String option : new String[]{"A", "B", "C", "D"}) {
                int n = options.getOrDefault(option, 0);
                item.addProperty(option.toLowerCase(), String.valueOf(n));
                most = Math.max(most, n);
            }
            item.addProperty("maxABCD", String.valueOf(most));
            item.addProperty("ydrs", String.valueOf(latest.size()));
            item.addProperty("zqrs", String.valueOf(right));
            item.addProperty("dcrs", String.valueOf(latest.size() - right));
            item.addProperty("zql", String.valueOf(latest.isEmpty() ? 0 : Math.round(right * 100.0 / latest.size())));
            list.add(item);
        }
        return ok(CxSpttdtqkFMob.OutParam.class, list);
    }

    // ---- lookups ----

    /** Top chapters of a grade and book, in id order. */
    private List<JsonObject> chapters(String nj, String cb) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : st.findAll("chapter", "level", "0")) {
            if (s(c, "nj").equals(nj) && s(c, "cb").equals(cb)) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparing(c -> s(c, "id")));
        return list;
    }

    /** Knowledge units (third level) under a chapter. */
    private List<JsonObject> units(JsonObject chapter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject section : st.findAll("chapter", "parentid", s(chapter, "id"))) {
            list.addAll(st.findAll("chapter", "parentid", s(section, "id")));
        }
        return list;
    }

    /**
     * Students of the class (level 0), of the classes of its school (1), of its district (2) or
     * all students (3); a class belongs to its teacher's school.
     */
    private Set<String> scope(JsonObject cls, int level) {
        String school = s(user(s(cls, "lsid")), "orgcode");
        String district = s(st.find("org", "orgcode", school), "parentid");
        Set<String> students = new LinkedHashSet<>();
        for (JsonObject c : st.table("class")) {
            String other = s(user(s(c, "lsid")), "orgcode");
            if (level == 3 || level == 0 && c == cls || level == 1 && other.equals(school)
                    || level == 2 && s(st.find("org", "orgcode", other), "parentid").equals(district)) {
                for (JsonObject u : students(s(c, "id"))) {
                    students.add(s(u, "loginid"));
                }
            }
        }
        return students;
    }

    /** Marked sheets of a paper (any when sjid is null) by the students (anyone when null), latest per student and paper. */
    private List<JsonObject> sheets(String sjid, Set<String> students) {
        Map<String, JsonObject> latest = new HashMap<>();
        for (JsonObject sheet : st.findAll("sjdj", "zt", "2")) {
            String key = s(sheet, "xsloginid") + "/" + s(sheet, "sjid");
            if ((sjid == null || sjid.equals(s(sheet, "sjid"))) && (students == null || students.contains(s(sheet, "xsloginid")))
                    && (!latest.containsKey(key) || s(latest.get(key), "creatertime").compareTo(s(sheet, "creatertime")) < 0)) {
                latest.put(key, sheet);
            }
        }
        return new ArrayList<>(latest.values());
    }

    private static List<Double> scores(List<JsonObject> sheets) {
        List<Double> list = new ArrayList<>();
        for (JsonObject sheet : sheets) {
            list.add(d(s(sheet, "zdf")));
        }
        return list;
    }

    /** Full score of a paper: the sum of its questions' scores. */
    private double full(JsonObject paper) {
        return total(questions(paper), "fz");
    }

    /** Students' viewings (all students when students is null). */
    private List<JsonObject> watches(Set<String> students) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject w : st.findAll("videowatch", "sfls", "0")) {
            if (students == null || students.contains(s(w, "loginid"))) {
                list.add(w);
            }
        }
        return list;
    }

    /** Mean rating of a video by teachers ("1") or students ("0"). */
    private String rating(String spid, String sfls) {
        double sum = 0;
        int n = 0;
        for (JsonObject c : st.findAll("videocomment", "spid", spid)) {
            if (sfls.equals(s(c, "sfls"))) {
                sum += d(s(c, "zhdf"));
                n++;
            }
        }
        return num(n == 0 ? 0 : sum / n);
    }

    /** 4530000 ms -> "1小时15分", 95000 -> "1分35秒". */
    static String span(double ms) {
        long seconds = Math.round(ms / 1000);
        return seconds >= 3600 ? seconds / 3600 + "小时" + seconds % 3600 / 60 + "分" : seconds / 60 + "分" + seconds % 60 + "秒";
    }
}
