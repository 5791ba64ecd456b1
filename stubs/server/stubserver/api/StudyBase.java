/*
 * Server stand-in: helpers shared by the handlers (replies, paging, users, classes and students,
 * the bank questions and scores).
 */
package stubserver.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

abstract class StudyBase {

    final Store st = StubServer.store();

    static String s(JsonObject row, String field) {
        JsonElement e = row == null ? null : row.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonArray a(JsonObject row, String field) {
        JsonElement e = row == null ? null : row.get(field);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static List<JsonObject> objs(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    static JsonArray arr(List<? extends JsonElement> list) {
        JsonArray array = new JsonArray();
        for (JsonElement e : list) {
            array.add(e);
        }
        return array;
    }

    /** A copy of the named fields that the row has. */
    static JsonObject pick(JsonObject row, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            if (row.has(f)) {
                o.add(f, row.get(f).deepCopy());
            }
        }
        return o;
    }

    static boolean isNum(String v) {
        return v != null && v.trim().matches("-?\\d+(\\.\\d+)?");
    }

    static double d(String v) {
        return isNum(v) ? Double.parseDouble(v.trim()) : 0;
    }

    /** 90 -> "90", 87.25 -> "87.3". */
    static String num(double v) {
        return BigDecimal.valueOf(v).setScale(1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** True when days is empty or time lies within the last days days. */
    static boolean within(String time, String days) {
        if (days == null || days.isEmpty()) {
            return true;
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
            return date.getTime() >= System.currentTimeMillis() - Long.parseLong(days) * 86400000L;
        } catch (ParseException | NumberFormatException e) {
            return false;
        }
    }

    <T> T ok(Class<T> type, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("isSuccess", "true");
        if (data != null) {
            o.add("data", data instanceof JsonElement ? (JsonElement) data : st.gson().toJsonTree(data));
        }
        return st.as(o, type);
    }

    <T> T fail(Class<T> type, String msgCode) {
        JsonObject o = new JsonObject();
        o.addProperty("isSuccess", "false");
        o.addProperty("success", "false");
        o.addProperty("msgCode", msgCode);
        return st.as(o, type);
    }

    /** The paged reply {success, total, rows} of list APIs; page is 1-based. */
    <T> T page(Class<T> type, List<JsonObject> rows, String page, String size) {
        JsonObject o = new JsonObject();
        o.addProperty("success", "true");
        o.addProperty("total", rows.size());
        o.add("rows", arr(slice(rows, page, size)));
        return st.as(o, type);
    }

    static <E> List<E> slice(List<E> list, String page, String size) {
        int p = Math.max(1, (int) d(page));
        int n = isNum(size) && d(size) > 0 ? (int) d(size) : list.size();
        int from = Math.min(list.size(), (p - 1) * n);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + n)));
    }

    JsonObject user(String loginid) {
        return st.find("user", "loginid", loginid);
    }

    String name(String loginid) {
        return s(user(loginid), "username");
    }

    /** Students of a class, by their user rows; with removed ones (xszt "1") only when all. */
    List<JsonObject> students(String classid, boolean all) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : st.findAll("user", "classid", classid)) {
            if ("02".equals(s(u, "usertype")) && (all || !"1".equals(s(u, "xszt")))) {
                list.add(u);
            }
        }
        return list;
    }

    List<JsonObject> students(String classid) {
        return students(classid, false);
    }

    /** "七年级1班" from a class row. */
    static String className(JsonObject cls) {
        return gradeName(s(cls, "nj")) + s(cls, "bjmc") + "班";
    }

    /** Grades 08, 09, 10 are 七, 八, 九年级; any other code is "". */
    static String gradeName(String nj) {
        return "08".equals(nj) ? "七年级" : "09".equals(nj) ? "八年级" : "10".equals(nj) ? "九年级" : "";
    }

    JsonObject question(String stid) {
        return st.find("st", "id", stid);
    }

    /** The question rows of a paper or homework, in order, each with px = its number. */
    List<JsonObject> questions(JsonObject owner) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : a(owner, "stids")) {
            JsonObject q = question(id.getAsString());
            if (q != null) {
                q = q.deepCopy();
                q.addProperty("px", String.valueOf(list.size() + 1));
                list.add(q);
            }
        }
        return list;
    }

    /** Auto-marks an objective answer: "1" right, "0" wrong. */
    static String judge(String answer, String... right) {
        for (String r : right) {
            if (answer != null && !answer.trim().isEmpty() && answer.trim().equalsIgnoreCase(r.trim())) {
                return "1";
            }
        }
        return "0";
    }

    /** Sum of the df fields of the rows. */
    static double total(List<JsonObject> rows, String field) {
        double sum = 0;
        for (JsonObject r : rows) {
            sum += d(s(r, field));
        }
        return sum;
    }
}
