/*
 * Server stand-in: helpers shared by the login, profile, region, home, class, video, help-each-other,
 * authentication, feedback and transcoding handlers.
 */
package stubserver.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

abstract class ApiBase extends StudyBase {

    /** The request's fields by their JSON names. */
    JsonObject in(Object inParam) {
        return st.json(inParam);
    }

    /** {field: [rows]}. */
    static JsonObject data(String field, List<JsonObject> list) {
        JsonObject d = new JsonObject();
        d.add(field, arr(list));
        return d;
    }

    static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<>();
        array.forEach(e -> list.add(e.getAsString()));
        return list;
    }

    /** The rows newest first by the given time field ("yyyy-MM-dd HH:mm:ss"). */
    static List<JsonObject> newest(List<JsonObject> rows, String timeField) {
        List<JsonObject> list = new ArrayList<>(rows);
        list.sort(Collections.reverseOrder((x, y) -> s(x, timeField).compareTo(s(y, timeField))));
        return list;
    }

    /** "1" for a teacher's request (sfls "true" or "1"), else "0". */
    static String teacherFlag(JsonObject p) {
        return "true".equals(s(p, "sfls")) || "1".equals(s(p, "sfls")) ? "1" : "0";
    }

    /** The city row above the user's region or school, or null. */
    JsonObject city(JsonObject u) {
        for (JsonObject o = st.find("org", "orgcode", s(u, "orgcode")); o != null; o = st.find("org", "id", s(o, "parentid"))) {
            if ("02".equals(s(o, "orgtype"))) {
                return o;
            }
        }
        return null;
    }
}
