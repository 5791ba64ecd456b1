/*
 * Server stand-in: /melmetix/message/*, the unread messages behind TyMessageManager. Messages are kept
 * in "message" (loginid = receiver, ywlx = business type, ywid = business id, sfyd 0 unread / 1 read).
 */
package stubserver.api;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import cn.teltevex.appsupport.mesage.TyMessageManager;

import stubserver.PushServer;
import stubserver.Store;
import stubserver.StubServer;

public class MessageApi extends ApiBase {

    public TyMessageManager.MessageResult getUnReadMessage(TyMessageManager.MessageParam in) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : st.findAll("message", "loginid", s(in(in), "loginid"))) {
            if ("0".equals(s(m, "sfyd"))) {
                rows.add(pick(m, "ywlx", "ywid"));
            }
        }
        return ok(TyMessageManager.MessageResult.class, arr(rows));
    }

    public TyMessageManager.MessageResult updateReadMessageStats(TyMessageManager.MessageParam in) {
        JsonObject p = in(in);
        boolean found = false;
        for (JsonObject m : st.findAll("message", "loginid", s(p, "loginid"))) {
            if (s(m, "ywlx").equals(s(p, "ywlx")) && s(m, "ywid").equals(s(p, "ywid"))) {
                m.addProperty("sfyd", "1");
                found = true;
            }
        }
        return found ? ok(TyMessageManager.MessageResult.class, null) : fail(TyMessageManager.MessageResult.class, "xx_0001");
    }

    /**
     * Keeps an unread message for the receiver and pushes it: the 18-digit message id followed by the
     * business type.
     */
    public static void notify(String loginid, String ywlx, String ywid) {
        Store store = StubServer.store();
        JsonObject m = new JsonObject();
        m.addProperty("loginid", loginid);
        m.addProperty("ywlx", ywlx);
        m.addProperty("ywid", ywid);
        m.addProperty("sfyd", "0");
        synchronized (store) {
            store.insert("message", m);
        }
        PushServer.send(loginid, String.format("%018d", Long.parseLong(s(m, "id"))) + ywlx);
    }
}
