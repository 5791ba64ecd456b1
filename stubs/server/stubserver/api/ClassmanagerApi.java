/*
 * Server stand-in: /melmetix/classmanager/*. Classes are rows of "class" (lsid = the teacher),
 * groups rows of "group" (classid, fzmc, xsids), students "user" rows with usertype 02 and classid;
 * a student removed from the class stays in it with xszt "1". A class's QR picture (bjewm) of its code
 * bjm is made and kept as a stored file the first time the class is read.
 */
package stubserver.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import melmetix.classmanager.api.CreatGroupOrUpdate;
import melmetix.classmanager.api.CreateClass;
import melmetix.classmanager.api.GetClassGroupList;
import melmetix.classmanager.api.GetClassInfoByClassId;
import melmetix.classmanager.api.GetClassListForT;
import melmetix.classmanager.api.GetStudentFromGroup;
import melmetix.classmanager.api.GetStudentList;
import melmetix.classmanager.api.RemoveClass;
import melmetix.classmanager.api.RemoveStudent;

import stubserver.StubServer;

public class ClassmanagerApi extends ApiBase {

    public GetClassListForT.OutParam getClassListForT(GetClassListForT.InParam in) {
        String loginid = s(in(in), "loginid");
        if (user(loginid) == null) {
            return fail(GetClassListForT.OutParam.class, "user_0002");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : st.findAll("class", "lsid", loginid)) {
            JsonObject b = pick(qr(c), "id", "bjmc", "bjxz", "bjzt", "bjewm", "bjm", "nj", "rxnf");
            b.addProperty("creatername", name(loginid));
            b.addProperty("total", String.valueOf(students(s(c, "id"), true).size()));
            b.addProperty("rightTotal", String.valueOf(students(s(c, "id")).size()));
            list.add(b);
        }
        return ok(GetClassListForT.OutParam.class, data("bjxxList", list));
    }

    public CreateClass.OutParam createClass(CreateClass.InParam in) {
        JsonObject p = in(in);
        JsonObject c = st.find("class", "id", s(p, "id"));
        if (user(s(p, "lsid")) == null || s(p, "bjmc").isEmpty() || !s(p, "id").isEmpty()
                && (c == null || !s(c, "lsid").equals(s(p, "lsid")))) {
            return fail(CreateClass.OutParam.class, "bjgl_0001");
        }
        for (JsonObject other : st.findAll("class", "lsid", s(p, "lsid"))) {
            if (other != c && s(other, "rxnf").equals(s(p, "rxnf")) && s(other, "nj").equals(s(p, "nj"))
                    && s(other, "bjmc").equals(s(p, "bjmc"))) {
                return fail(CreateClass.OutParam.class, "2001");
            }
        }
        if (c == null) {
            c = st.insert("class", new JsonObject());
            c.addProperty("bjm", "B" + s(c, "id"));
            c.addProperty("bjewm", "");
            c.addProperty("bjzt", "0");
        }
        for (String f : new String[] {"lsid", "bjmc", "nj", "rxnf", "bjxz", "sfgsxx"}) {
            c.addProperty(f, s(p, f));
        }
        return ok(CreateClass.OutParam.class, null);
    }

    public GetClassInfoByClassId.OutParam getClassInfoByClassId(GetClassInfoByClassId.InParam in) {
        JsonObject c = st.find("class", "id", s(in(in), "classid"));
        return c == null ? fail(GetClassInfoByClassId.OutParam.class, "bjgl_0002")
                : ok(GetClassInfoByClassId.OutParam.class, pick(qr(c), "bjewm", "bjm", "bjmc", "bjxz", "nj", "rxnf", "sfgsxx"));
    }

    public GetStudentList.OutParam getStudentList(GetStudentList.InParam in) {
        JsonObject p = in(in);
        if (st.find("class", "id", s(p, "classid")) == null) {
            return fail(GetStudentList.OutParam.class, "bjgl_0002");
        }
        JsonObject group = st.find("group", "id", s(p, "bjfzid"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : students(s(p, "classid"), true)) {
            if (group != null && !a(group, "xsids").contains(u.get("loginid"))
                    || !s(u, "phonenum").contains(s(p, "phonenum")) || !s(u, "username").contains(s(p, "username"))
                    || !s(p, "sex").isEmpty() && !s(p, "sex").equals(s(u, "sex"))
                    || !s(p, "xszt").isEmpty() && !s(p, "xszt").equals(s(u, "xszt"))) {
                continue;
            }
            JsonObject x = pick(u, "loginid", "username", "phonenum", "picture", "qq", "sex", "weixin", "xszt");
            JsonArray groups = new JsonArray();
            for (JsonObject g : st.findAll("group", "classid", s(p, "classid"))) {
                if (a(g, "xsids").contains(u.get("loginid"))) {
                    groups.add(s(g, "fzmc"));
                }
            }
            JsonArray phones = new JsonArray();
            for (JsonObject parent : objs(a(u, "xsjzglList"))) {
                phones.add(s(parent, "phonenum"));
            }
            x.add("fzmcList", groups);
            x.add("jzsjhList", phones);
            list.add(x);
        }
        return ok(GetStudentList.OutParam.class, data("xslbList", list));
    }

    public GetClassGroupList.OutParam getClassGroupList(GetClassGroupList.InParam in) {
        String classid = s(in(in), "classid");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : st.findAll("group", "classid", classid)) {
            list.add(pick(g, "id", "fzmc"));
        }
        return st.find("class", "id", classid) == null ? fail(GetClassGroupList.OutParam.class, "bjgl_0002")
                : ok(GetClassGroupList.OutParam.class, data("contentList", list));
    }

    public RemoveClass.OutParam removeClass(RemoveClass.InParam in) {
        JsonObject p = in(in);
        JsonObject c = own(p);
        if (c == null) {
            return fail(RemoveClass.OutParam.class, "bjgl_0002");
        }
        for (JsonObject g : st.findAll("group", "classid", s(c, "id"))) {
            if (a(g, "xsids").size() > 0) {
                return fail(RemoveClass.OutParam.class, "bjgl_0008");
            }
        }
        if (!students(s(c, "id")).isEmpty()) {
            return fail(RemoveClass.OutParam.class, "bjgl_0009");
        }
        st.table("group").removeAll(st.findAll("group", "classid", s(c, "id")));
        st.table("class").remove(c);
        return ok(RemoveClass.OutParam.class, null);
    }

    public RemoveStudent.OutParam removeStudent(RemoveStudent.InParam in) {
        JsonObject p = in(in);
        JsonObject c = own(p);
        if (c == null) {
            return fail(RemoveStudent.OutParam.class, "bjgl_0002");
        }
        for (String id : s(p, "xsLoginids").split(",")) {
            JsonObject u = user(id.trim());
            if (u != null && s(u, "classid").equals(s(c, "id"))) {
                u.addProperty("xszt", "1");
                for (JsonObject g : st.findAll("group", "classid", s(c, "id"))) {
                    a(g, "xsids").remove(new JsonPrimitive(id.trim()));
                }
            }
        }
        return ok(RemoveStudent.OutParam.class, null);
    }

    public CreatGroupOrUpdate.OutParam creatGroupOrUpdate(CreatGroupOrUpdate.InParam in) {
        JsonObject p = in(in);
        JsonObject c = own(p);
        JsonObject g = st.find("group", "id", s(p, "id"));
        if (c == null || s(p, "fzmc").trim().isEmpty() || !s(p, "id").isEmpty() && (g == null || !s(g, "classid").equals(s(c, "id")))) {
            return fail(CreatGroupOrUpdate.OutParam.class, "bjgl_0003");
        }
        for (JsonObject other : st.findAll("group", "classid", s(c, "id"))) {
            if (other != g && s(other, "fzmc").equals(s(p, "fzmc").trim())) {
                return fail(CreatGroupOrUpdate.OutParam.class, "bjgl_0003");
            }
        }
        JsonArray ids = new JsonArray();
        for (String id : s(p, "fznxsList").split(",")) {
            JsonObject u = user(id.trim());
            if (u != null && s(u, "classid").equals(s(c, "id"))) {
                ids.add(id.trim());
            }
        }
        if (g == null) {
            g = st.insert("group", new JsonObject());
            g.addProperty("classid", s(c, "id"));
        }
        g.addProperty("fzmc", s(p, "fzmc").trim());
        g.add("xsids", ids);
        return ok(CreatGroupOrUpdate.OutParam.class, null);
    }

    public GetStudentFromGroup.OutParam getStudentFromGroup(GetStudentFromGroup.InParam in) {
        JsonObject g = st.find("group", "id", s(in(in), "fzid"));
        List<JsonObject> list = new ArrayList<>();
        for (String id : strings(a(g, "xsids"))) {
            JsonObject x = new JsonObject();
            x.addProperty("loginid", id);
            list.add(x);
        }
        return g == null ? fail(GetStudentFromGroup.OutParam.class, "bjgl_0004")
                : ok(GetStudentFromGroup.OutParam.class, data("bjnxsList", list));
    }

    /** The class c, its bjewm set to a kept PNG of the QR code of bjm when it has none yet. */
    private static JsonObject qr(JsonObject c) {
        if (c != null && s(c, "bjewm").isEmpty()) {
            try {
                BitMatrix m = new QRCodeWriter().encode(s(c, "bjm"), BarcodeFormat.QR_CODE, 200, 200);
                BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
                for (int x = 0; x < m.getWidth(); x++) {
                    for (int y = 0; y < m.getHeight(); y++) {
                        image.setRGB(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
                    }
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                c.addProperty("bjewm", s(StubServer.keep(s(c, "bjm") + ".png", png.toByteArray()), "fileId"));
            } catch (WriterException | IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return c;
    }

    /** The class of p's classid when it is p's loginid's own, else null. */
    private JsonObject own(JsonObject p) {
        JsonObject c = st.find("class", "id", s(p, "classid"));
        return c != null && s(c, "lsid").equals(s(p, "loginid")) ? c : null;
    }
}
