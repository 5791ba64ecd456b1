/*
 * Server stand-in: /melmetix/login/*. Users are rows of "user"; validation codes are kept in "yzm"
 * (phonenum, yzmlx, code, time), newest last, so tests and the start command can read them.
 */
package stubserver.api;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Random;

import melmetix.login.api.GetUserInfo;
import melmetix.login.api.Login;
import melmetix.login.api.Register;
import melmetix.login.api.SendValidateCode;
import melmetix.login.api.UpdatePasswd;
import melmetix.login.api.ValidatePhoneCode;

public class LoginApi extends ApiBase {

    /** A code is good for 5 minutes; a new one may be asked for after 60 s. */
    static final long CODE_LIFE = 5 * 60000L, CODE_GAP = 60000L;

    private final Random random = new Random();

    public Login.OutParam login(Login.InParam in) {
        JsonObject p = in(in);
        JsonObject u = byPhone(s(p, "account"));
        if (u == null || !s(u, "usertype").equals(s(p, "logintype"))) {
            return fail(Login.OutParam.class, "login_0002");
        }
        if ("0".equals(s(u, "zt"))) {
            return fail(Login.OutParam.class, "login_0003");
        }
        if (!s(u, "password").equals(s(p, "password"))) {
            return fail(Login.OutParam.class, "login_0001");
        }
        return ok(Login.OutParam.class, pick(u, "loginid"));
    }

    public GetUserInfo.OutParam getUserInfo(GetUserInfo.InParam in) {
        JsonObject u = user(s(in(in), "userid"));
        if (u == null) {
            return fail(GetUserInfo.OutParam.class, "user_0002");
        }
        JsonObject d = pick(u, "loginid", "username", "usertype", "phonenum", "sex", "qq", "weixin", "lsjj", "picture",
                "sfxgFlag", "xsjzglList");
        JsonObject org = st.find("org", "orgcode", s(u, "orgcode"));
        d.addProperty("orgcode", s(org, "orgcode"));
        d.addProperty("orgtype", s(org, "orgtype"));
        String[] levels = {"province", "city", "area", "school"};
        for (JsonObject o = org; o != null; o = st.find("org", "id", s(o, "parentid"))) {
            String level = levels[(int) d(s(o, "orgtype")) - 1];
            d.addProperty(level, s(o, "orgname"));
            d.addProperty(level.equals("school") ? "schoolorgcode" : level + "id", level.equals("school") ? s(o, "orgcode") : s(o, "id"));
        }
        if ("01".equals(s(u, "usertype"))) {
            d.addProperty("bjsrz", "03".equals(s(st.find("rzxx", "loginid", s(u, "loginid")), "rzzt")) ? "0" : "1");
            boolean asked = false;
            for (JsonObject r : st.findAll("rzjs", "jsid", s(u, "loginid"))) {
                asked |= "02".equals(s(r, "fzrzzt"));
            }
            d.addProperty("btrz", asked ? "1" : "0");
        } else {
            StringBuilder groups = new StringBuilder();
            for (JsonObject g : st.findAll("group", "classid", s(u, "classid"))) {
                if (a(g, "xsids").contains(u.get("loginid"))) {
                    groups.append(groups.length() > 0 ? "," : "").append(s(g, "fzmc"));
                }
            }
            d.addProperty("xsfzs", groups.toString());
        }
        return ok(GetUserInfo.OutParam.class, d);
    }

    public Register.OutParam register(Register.InParam in) {
        JsonObject p = in(in);
        if (s(p, "usertype").isEmpty()) {
            return fail(Register.OutParam.class, "user_0003");
        }
        String bad = checkCode(s(p, "phonenum"), s(p, "phonecode"));
        if (bad == null && byPhone(s(p, "phonenum")) != null) {
            bad = "user_0001";
        }
        if (bad != null) {
            return fail(Register.OutParam.class, bad);
        }
        JsonObject u = pick(p, "username", "usertype", "phonenum", "password");
        u.addProperty("id", st.newId());
        u.addProperty("loginid", s(u, "id"));
        for (String f : new String[] {"sex", "qq", "weixin", "lsjj", "picture", "orgcode"}) {
            u.addProperty(f, "");
        }
        u.addProperty("sfxgFlag", "1");
        u.addProperty("zt", "1");
        u.addProperty("sfzj", "0");
        st.insert("user", u);
        return ok(Register.OutParam.class, null);
    }

    public SendValidateCode.OutParam sendValidateCode(SendValidateCode.InParam in) {
        JsonObject p = in(in);
        String phone = s(p, "phonenum");
        boolean registered = byPhone(phone) != null;
        String bad = s(p, "usertype").isEmpty() ? "user_0003"
                : "01".equals(s(p, "yzmlx")) && registered ? "user_0001"
                : "02".equals(s(p, "yzmlx")) && !registered ? "user_0002" : null;
        JsonObject last = lastCode(phone);
        if (bad == null && last != null && System.currentTimeMillis() - last.get("time").getAsLong() < CODE_GAP) {
            bad = "yzm_0005";
        }
        if (bad != null) {
            return fail(SendValidateCode.OutParam.class, bad);
        }
        JsonObject code = pick(p, "phonenum", "yzmlx");
        code.addProperty("code", String.format("%06d", random.nextInt(1000000)));
        code.addProperty("time", System.currentTimeMillis());
        st.insert("yzm", code);
        System.out.println("验证码 " + phone + ": " + s(code, "code"));
        return ok(SendValidateCode.OutParam.class, null);
    }

    public UpdatePasswd.OutParam updatePasswd(UpdatePasswd.InParam in) {
        JsonObject p = in(in);
        JsonObject u;
        if (!s(p, "loginid").isEmpty()) {
            u = user(s(p, "loginid"));
            if (u == null || !s(u, "password").equals(s(p, "oldpassword"))) {
                return fail(UpdatePasswd.OutParam.class, u == null ? "user_0002" : "login_0001");
            }
        } else {
            String bad = checkCode(s(p, "phonenum"), s(p, "phonecode"));
            u = byPhone(s(p, "phonenum"));
            if (bad != null || u == null) {
                return fail(UpdatePasswd.OutParam.class, bad != null ? bad : "user_0002");
            }
        }
        u.addProperty("password", s(p, "newpassword"));
        return ok(UpdatePasswd.OutParam.class, null);
    }

    public ValidatePhoneCode.OutParam validatePhoneCode(ValidatePhoneCode.InParam in) {
        JsonObject p = in(in);
        String bad = byPhone(s(p, "phonenum")) != null ? "user_0001" : checkCode(s(p, "phonenum"), s(p, "phonecode"));
        return bad != null ? fail(ValidatePhoneCode.OutParam.class, bad) : ok(ValidatePhoneCode.OutParam.class, null);
    }

    JsonObject byPhone(String phone) {
        return st.find("user", "phonenum", phone);
    }

    private JsonObject lastCode(String phone) {
        List<JsonObject> codes = st.findAll("yzm", "phonenum", phone);
        return codes.isEmpty() ? null : codes.get(codes.size() - 1);
    }

    /** The yzm_000x failure of a code, or null when it is the phone's latest, unused and fresh; uses it up. */
    private String checkCode(String phone, String code) {
        JsonObject last = lastCode(phone);
        if (last == null || last.has("used")) {
            return "yzm_0002";
        }
        if (System.currentTimeMillis() - last.get("time").getAsLong() > CODE_LIFE) {
            return "yzm_0003";
        }
        if (!s(last, "code").equals(code)) {
            return "yzm_0001";
        }
        last.addProperty("used", true);
        return null;
    }
}
