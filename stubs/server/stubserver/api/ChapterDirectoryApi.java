/*
 * Server stand-in: /melmetix/chapterDirectory/getChapterDirectory, the chapter tree of one grade (nj) and book (cb),
 * or of all when they are not given,
 * from the "chapter" rows (level 0 chapter, 1 section, 2 lesson / knowledge unit). Type 7 is the paper directory:
 * chapter, its knowledge units, and the papers ("sj", by zsdyid) of each unit.
 */
package stubserver.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import cn.teltevex.appsupport.ui.fragment.ChapterDirectoryFragment;

public class ChapterDirectoryApi extends StudyBase {

    public ChapterDirectoryFragment.OutParam getChapterDirectory(ChapterDirectoryFragment.InParam in) {
        String nj = in.get_nj() == null ? "" : in.get_nj();
        String cb = in.get_cb() == null ? "" : in.get_cb();
        JsonArray tree = new JsonArray();
        for (JsonObject chapter : st.findAll("chapter", "level", "0")) {
            if (!nj.isEmpty() && !nj.equals(s(chapter, "nj")) || !cb.isEmpty() && !cb.equals(s(chapter, "cb"))) {
                continue;
            }
            JsonObject node = node(chapter, "mc");
            for (JsonObject section : st.findAll("chapter", "parentid", s(chapter, "id"))) {
                if ("7".equals(in.get_type())) {
                    for (JsonObject unit : st.findAll("chapter", "parentid", s(section, "id"))) {
                        JsonObject unitNode = node(unit, "mc");
                        for (JsonObject paper : st.findAll("sj", "zsdyid", s(unit, "id"))) {
                            unitNode.getAsJsonArray("list").add(node(paper, "sjbt"));
                        }
                        node.getAsJsonArray("list").add(unitNode);
                    }
                } else {
                    JsonObject sectionNode = node(section, "mc");
                    for (JsonObject lesson : st.findAll("chapter", "parentid", s(section, "id"))) {
                        sectionNode.getAsJsonArray("list").add(node(lesson, "mc"));
                    }
                    node.getAsJsonArray("list").add(sectionNode);
                }
            }
            tree.add(node);
        }
        if (tree.size() == 0) {
            return fail(ChapterDirectoryFragment.OutParam.class, "zjml_0001");
        }
        return ok(ChapterDirectoryFragment.OutParam.class, tree);
    }

    private static JsonObject node(JsonObject row, String nameField) {
        JsonObject node = new JsonObject();
        node.addProperty("id", s(row, "id"));
        node.addProperty("mc", s(row, nameField));
        node.add("list", new JsonArray());
        return node;
    }
}
