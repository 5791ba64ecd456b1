/*
 * Server stand-in: /melmetix/videolearning/*. Videos are rows of "video" (ksid the lesson chapter,
 * nj/cb grade and book, sfggb 1 public / 0 for the city orgcode, spsc length in ms, spfzzlxx the
 * materials), their questions "videost", pop-ups "videott" (tcdxlx 01 question / 02 pause, ttwz in
 * ms), advertisements "videoad". What users do is kept in "videowatch", "videocomment" (pfxlist
 * item scores, zhdf their mean), "videoanswer" and "collection" (sclx 1 a video, 2 to 4 a "resource"
 * row; sfls 1 teacher / 0 student).
 */
package stubserver.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import melmetix.videolearning.api.GetAdds;
import melmetix.videolearning.api.GetCollection;
import melmetix.videolearning.api.GetCollectionCancle;
import melmetix.videolearning.api.GetExerciseList;
import melmetix.videolearning.api.GetHomeVideoAreaList;
import melmetix.videolearning.api.GetVideoCommentList;
import melmetix.videolearning.api.GetVideoDefaultGrade;
import melmetix.videolearning.api.GetVideoInfo;
import melmetix.videolearning.api.GetVideoLearningList;
import melmetix.videolearning.api.GetVideoShowTaskList;
import melmetix.videolearning.api.GetVideoWatchHistory;
import melmetix.videolearning.api.SaveVideoComment;
import melmetix.videolearning.api.SaveVideoShowTaskAnswer;
import melmetix.videolearning.api.VideoPlayEnd;
import melmetix.videolearning.api.VideoPlayStart;

public class VideolearningApi extends ApiBase {

    public GetVideoDefaultGrade.OutParam getVideoDefaultGrade(GetVideoDefaultGrade.InParam in) {
        String loginid = s(in(in), "loginid");
        if (user(loginid) == null) {
            return fail(GetVideoDefaultGrade.OutParam.class, "user_0002");
        }
        List<JsonObject> classes = st.findAll("class", "lsid", loginid);
        String nj = classes.isEmpty() ? "08" : s(classes.get(0), "nj");
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        String cb = month >= 2 && month <= 7 ? "02" : "01";
        JsonObject d = new JsonObject();
        d.addProperty("nj", nj);
        d.addProperty("cb", cb);
        if (!gradeName(nj).isEmpty()) {
            d.addProperty("njdesc", gradeName(nj));
        }
        d.addProperty("cbdesc", "01".equals(cb) ? "上册" : "下册");
        return ok(GetVideoDefaultGrade.OutParam.class, d);
    }

    /** The user's city, besides the public videos. */
    public GetHomeVideoAreaList.OutParam getHomeVideoAreaList(GetHomeVideoAreaList.InParam in) {
        JsonObject u = user(s(in(in), "loginid"));
        if (u == null) {
            return fail(GetHomeVideoAreaList.OutParam.class, "user_0002");
        }
        List<JsonObject> list = new ArrayList<>();
        list.add(area("", "公共视频"));
        JsonObject city = city(u);
        if (city != null) {
            list.add(area(s(city, "orgcode"), s(city, "orgname")));
        }
        return ok(GetHomeVideoAreaList.OutParam.class, arr(list));
    }

    public GetVideoLearningList.OutParam getVideoLearningList(GetVideoLearningList.InParam in) {
        JsonObject p = in(in);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : st.table("video")) {
            if ((s(p, "nj").isEmpty() || s(v, "nj").equals(s(p, "nj"))) && (s(p, "cb").isEmpty() || s(v, "cb").equals(s(p, "cb")))
                    && (s(p, "ksid").isEmpty() || s(p, "ksid").equals(s(v, "ksid"))) && s(v, "spmc").contains(s(p, "spmc"))
                    && ("1".equals(s(p, "sfggb")) ? "1".equals(s(v, "sfggb"))
                    : "0".equals(s(v, "sfggb")) && s(v, "orgcode").equals(s(p, "orgcode")))) {
                list.add(item(v, s(p, "loginid")));
            }
        }
        list = newest(list, "creatertime");
        if ("0".equals(s(p, "pxorder"))) {
            Collections.reverse(list);
        }
        for (JsonObject v : list) {
            v.remove("creatertime");
        }
        return ok(GetVideoLearningList.OutParam.class, data("list", slice(list, s(p, "page"), s(p, "pageSize"))));
    }

    public GetCollection.OutParam getCollection(GetCollection.InParam in) {
        JsonObject p = in(in);
        if (user(s(p, "loginid")) == null || st.find("1".equals(s(p, "sclx")) ? "video" : "resource", "id", s(p, "scdxbh")) == null) {
            return fail(GetCollection.OutParam.class, "sp_0001");
        }
        if (collected(s(p, "loginid"), s(p, "scdxbh")) == null) {
            JsonObject c = pick(p, "loginid", "sclx", "scdxbh");
            c.addProperty("sfls", teacherFlag(p));
            c.addProperty("scsj", now());
            st.insert("collection", c);
        }
        return ok(GetCollection.OutParam.class, null);
    }

    public GetCollectionCancle.OutParam getCollectionCancle(GetCollectionCancle.InParam in) {
        JsonObject p = in(in);
        JsonObject c = collected(s(p, "loginid"), s(p, "spid"));
        if (c == null) {
            return fail(GetCollectionCancle.OutParam.class, "sp_0002");
        }
        st.table("collection").remove(c);
        return ok(GetCollectionCancle.OutParam.class, null);
    }

    public GetVideoInfo.OutParam getVideoInfo(GetVideoInfo.InParam in) {
        JsonObject p = in(in);
        JsonObject v = st.find("video", "id", s(p, "spid"));
        if (v == null) {
            return fail(GetVideoInfo.OutParam.class, "sp_0001");
        }
        JsonObject d = new JsonObject();
        d.add("zxspjbxx", pick(v, "sfqy", "spmc", "splx", "zjjs", "spsm", "spwjid"));
        d.addProperty("sfsc", String.valueOf(collected(s(p, "loginid"), s(v, "id")) != null));
        d.addProperty("lxtsl", String.valueOf(st.findAll("videost", "spid", s(v, "id")).size()));
        d.add("spfzzlxx", a(v, "spfzzlxx"));
        for (JsonObject other : st.findAll("video", "ksid", s(v, "ksid"))) {
            if (other != v && !d.has("xgspxx")) {
                JsonObject x = item(other, s(p, "loginid"));
                x.add("lspjrs", x.get("lspjrc"));
                d.add("xgspxx", x);
            }
        }
        return ok(GetVideoInfo.OutParam.class, d);
    }

    public GetVideoShowTaskList.OutParam getVideoShowTaskList(GetVideoShowTaskList.InParam in) {
        String spid = s(in(in), "spid");
        if (st.find("video", "id", spid) == null) {
            return fail(GetVideoShowTaskList.OutParam.class, "sp_0001");
        }
        List<JsonObject> tasks = new ArrayList<>();
        for (JsonObject t : st.findAll("videott", "spid", spid)) {
            JsonObject x = pick(t, "stid", "ttwz", "tcdxlx", "djs", "sm", "px");
            x.add("spttid", t.get("id"));
            tasks.add(x);
        }
        JsonObject d = data("ttlist", tasks);
        d.add("stlist", arr(st.findAll("videost", "spid", spid)));
        return ok(GetVideoShowTaskList.OutParam.class, d);
    }

    /** Keeps the answers; data is "true" when the last one is right. */
    public SaveVideoShowTaskAnswer.OutParam saveVideoShowTaskAnswer(SaveVideoShowTaskAnswer.InParam in) {
        JsonObject p = in(in);
        if (user(s(p, "loginid")) == null || a(p, "dtlist").size() == 0) {
            return fail(SaveVideoShowTaskAnswer.OutParam.class, "sp_0003");
        }
        String right = "false";
        for (JsonObject answer : objs(a(p, "dtlist"))) {
            JsonObject q = st.find("videost", "id", s(answer, "tmid"));
            if (q == null) {
                return fail(SaveVideoShowTaskAnswer.OutParam.class, "sp_0003");
            }
            right = "1".equals(judge(s(answer, "dtjg"), s(q, "zqda"))) ? "true" : "false";
            JsonObject row = pick(p, "spid", "loginid");
            row.add("ttid", answer.get("ttid"));
            row.add("tmid", answer.get("tmid"));
            row.add("da", answer.get("dtjg"));
            row.addProperty("sfzq", right);
            row.addProperty("dtsj", now());
            st.insert("videoanswer", row);
        }
        return ok(SaveVideoShowTaskAnswer.OutParam.class, right);
    }

    public GetExerciseList.OutParam getExerciseList(GetExerciseList.InParam in) {
        JsonObject p = in(in);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject q : st.findAll("videost", "spid", s(p, "spid"))) {
            JsonObject e = new JsonObject();
            e.add("stxx", q);
            for (JsonObject answer : st.findAll("videoanswer", "tmid", s(q, "id"))) {
                if (s(answer, "loginid").equals(s(p, "loginid"))) {
                    e.add("dtxx", pick(answer, "da"));
                }
            }
            list.add(e);
        }
        return st.find("video", "id", s(p, "spid")) == null ? fail(GetExerciseList.OutParam.class, "sp_0001")
                : ok(GetExerciseList.OutParam.class, arr(list));
    }

    public VideoPlayStart.OutParam videoPlayStart(VideoPlayStart.InParam in) {
        JsonObject p = in(in);
        if (user(s(p, "loginid")) == null || st.find("video", "id", s(p, "spid")) == null) {
            return fail(VideoPlayStart.OutParam.class, "sp_0001");
        }
        JsonObject w = pick(p, "spid", "loginid");
        w.addProperty("sfls", teacherFlag(p));
        w.addProperty("kssj", now());
        st.insert("videowatch", w);
        return ok(VideoPlayStart.OutParam.class, null);
    }

    /** Closes the user's latest open viewing of the video; with none open, adds to the latest one (or records one). */
    public VideoPlayEnd.OutParam videoPlayEnd(VideoPlayEnd.InParam in) {
        JsonObject p = in(in);
        if (user(s(p, "loginid")) == null || st.find("video", "id", s(p, "spid")) == null) {
            return fail(VideoPlayEnd.OutParam.class, "sp_0001");
        }
        JsonObject open = null, last = null;
        for (JsonObject w : st.findAll("videowatch", "loginid", s(p, "loginid"))) {
            open = s(w, "spid").equals(s(p, "spid")) && !w.has("jssj") ? w : open;
            last = s(w, "spid").equals(s(p, "spid")) ? w : last;
        }
        if (open == null && last != null) {
            last.addProperty("bcgksc", num(d(s(last, "bcgksc")) + d(s(p, "bcgksc"))));
            last.addProperty("gkspwz", s(p, "gkspwz"));
            return ok(VideoPlayEnd.OutParam.class, null);
        }
        if (open == null) {
            open = pick(p, "spid", "loginid");
            open.addProperty("sfls", teacherFlag(p));
            open.addProperty("kssj", now());
            st.insert("videowatch", open);
        }
        open.addProperty("gkspwz", s(p, "gkspwz"));
        open.addProperty("bcgksc", s(p, "bcgksc"));
        open.addProperty("jssj", now());
        return ok(VideoPlayEnd.OutParam.class, null);
    }

    public GetAdds.OutParam getAdds(GetAdds.InParam in) {
        String sfggb = s(in(in), "sfggb");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject ad : st.table("videoad")) {
            if (sfggb.isEmpty() || sfggb.equals(s(ad, "sfggb"))) {
                list.add(pick(ad, "ggmc", "ggwjid"));
            }
        }
        return ok(GetAdds.OutParam.class, arr(list));
    }

    /** data is "true" for a new comment, "false" when the user had already commented. */
    public SaveVideoComment.OutParam saveVideoComment(SaveVideoComment.InParam in) {
        JsonObject p = in(in);
        if (user(s(p, "loginid")) == null || st.find("video", "id", s(p, "spid")) == null || a(p, "pfxlist").size() == 0) {
            return fail(SaveVideoComment.OutParam.class, "sp_0004");
        }
        for (JsonObject c : st.findAll("videocomment", "spid", s(p, "spid"))) {
            if (s(c, "loginid").equals(s(p, "loginid"))) {
                return ok(SaveVideoComment.OutParam.class, "false");
            }
        }
        JsonObject c = pick(p, "spid", "loginid", "pjnr", "pfxlist");
        c.addProperty("sfls", teacherFlag(p));
        c.addProperty("zhdf", num(total(objs(a(p, "pfxlist")), "value") / a(p, "pfxlist").size()));
        c.addProperty("creatertime", now());
        st.insert("videocomment", c);
        return ok(SaveVideoComment.OutParam.class, "true");
    }

    /** pjlx 2 the teachers' comments, 1 the students'. */
    public GetVideoCommentList.OutParam getVideoCommentList(GetVideoCommentList.InParam in) {
        JsonObject p = in(in);
        if (st.find("video", "id", s(p, "spid")) == null) {
            return fail(GetVideoCommentList.OutParam.class, "sp_0001");
        }
        List<JsonObject> teachers = comments(s(p, "spid"), "1"), students = comments(s(p, "spid"), "0");
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject c : newest("2".equals(s(p, "pjlx")) ? teachers : students, "creatertime")) {
            JsonObject x = pick(c, "creatertime", "pjnr", "zhdf");
            JsonObject u = user(s(c, "loginid"));
            x.addProperty("username", s(u, "username"));
            x.addProperty("tx", s(u, "picture"));
            x.add("sppjfzlist", scores(objs(a(c, "pfxlist"))));
            shown.add(x);
        }
        JsonObject d = data("sppjlist", slice(shown, s(p, "page"), s(p, "pageSize")));
        d.addProperty("lspjrc", String.valueOf(teachers.size()));
        d.addProperty("lspjzhdf", mean(teachers, "zhdf"));
        d.addProperty("xspjrc", String.valueOf(students.size()));
        d.addProperty("xspjzhdf", mean(students, "zhdf"));
        boolean mine = false;
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : "2".equals(s(p, "pjlx")) ? teachers : students) {
            mine |= s(c, "loginid").equals(s(p, "loginid"));
            items.addAll(objs(a(c, "pfxlist")));
        }
        d.addProperty("sfypj", String.valueOf(mine));
        List<JsonObject> means = new ArrayList<>();
        for (String code : new String[] {"1", "2", "3"}) {
            List<JsonObject> ofCode = new ArrayList<>();
            for (JsonObject item : items) {
                if (code.equals(s(item, "code"))) {
                    ofCode.add(item);
                }
            }
            if (!ofCode.isEmpty()) {
                JsonObject m = new JsonObject();
                m.addProperty("code", code);
                m.addProperty("value", mean(ofCode, "value"));
                means.add(m);
            }
        }
        d.add("sppjfzlist", scores(means));
        return ok(GetVideoCommentList.OutParam.class, d);
    }

    /** The videos the user watched, latest viewing first. */
    public GetVideoWatchHistory.OutParam getVideoWatchHistory(GetVideoWatchHistory.InParam in) {
        JsonObject p = in(in);
        List<JsonObject> list = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JsonObject w : newest(st.findAll("videowatch", "loginid", s(p, "loginid")), "kssj")) {
            JsonObject v = st.find("video", "id", s(w, "spid"));
            if (v != null && !seen.contains(s(v, "id"))) {
                seen.add(s(v, "id"));
                JsonObject h = pick(v, "spmc", "sptp", "splx", "zjjs");
                h.add("spid", v.get("id"));
                h.add("gksj", w.get("kssj"));
                list.add(h);
            }
        }
        return ok(GetVideoWatchHistory.OutParam.class, arr(slice(list, s(p, "page"), s(p, "pageSize"))));
    }

    /** A video as the lists show it, with its counts and mean scores. */
    JsonObject item(JsonObject v, String loginid) {
        JsonObject x = pick(v, "spmc", "sptp", "splx", "spfg", "zjjs", "spsc", "creatertime");
        x.add("spid", v.get("id"));
        x.addProperty("sfsc", String.valueOf(collected(loginid, s(v, "id")) != null));
        int[] watched = new int[2];
        for (JsonObject w : st.findAll("videowatch", "spid", s(v, "id"))) {
            watched["1".equals(s(w, "sfls")) ? 0 : 1]++;
        }
        List<JsonObject> teachers = comments(s(v, "id"), "1"), students = comments(s(v, "id"), "0");
        x.addProperty("lsgks", String.valueOf(watched[0]));
        x.addProperty("xsgks", String.valueOf(watched[1]));
        x.addProperty("lspjrc", String.valueOf(teachers.size()));
        x.addProperty("xspjrc", String.valueOf(students.size()));
        x.addProperty("lszhdf", mean(teachers, "zhdf"));
        x.addProperty("xszhdf", mean(students, "zhdf"));
        return x;
    }

    private JsonObject collected(String loginid, String spid) {
        for (JsonObject c : st.findAll("collection", "scdxbh", spid)) {
            if (s(c, "loginid").equals(loginid)) {
                return c;
            }
        }
        return null;
    }

    private List<JsonObject> comments(String spid, String sfls) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : st.findAll("videocomment", "spid", spid)) {
            if (sfls.equals(s(c, "sfls"))) {
                list.add(c);
            }
        }
        return list;
    }

    /** The mean of field over rows, "" for none. */
    static String mean(List<JsonObject> rows, String field) {
        return rows.isEmpty() ? "" : num(total(rows, field) / rows.size());
    }

    /** Item scores {code, value} as [{pfx, pjfz}]. */
    private static JsonElement scores(List<JsonObject> items) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject item : items) {
            JsonObject x = new JsonObject();
            x.add("pfx", item.get("code"));
            x.add("pjfz", item.get("value"));
            list.add(x);
        }
        return arr(list);
    }

    private static JsonObject area(String id, String name) {
        JsonObject a = new JsonObject();
        a.addProperty("gkfwid", id);
        a.addProperty("gkfwmc", name);
        return a;
    }
}
