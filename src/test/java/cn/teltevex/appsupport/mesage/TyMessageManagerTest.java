/*
 * Checks TyMessageManager's unread badges. The user logs in as 1002, and notices are created for
 * 1002 and for 9999. getMessage must fill only 1002's homework-correction list and show the
 * home-tab badge, while the my-tab badge stays gone. Marking the notice read must hide the badge
 * right away and later set sfyd to "1" in the server's message row.
 */
package cn.teltevex.appsupport.mesage;

import android.view.View;

import cn.teltevex.appsupport.ui.widget.TyUnReadView;
import cn.teltevex.appsupport.util.UserManagerUtil;
import cn.teltevex.melmetix.ServerTest;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import stubserver.api.MessageApi;

import static org.junit.Assert.assertEquals;

public class TyMessageManagerTest extends ServerTest {

    @Test
    public void unreadHomeworkShowsBadgesUntilMarkedRead() {
        UserManagerUtil.putloginID("1002");
        MessageApi.notify("1002", TyMessageManager.TYPE_HOMEWORK_CORRECT, "zytj-1");
        // The notice for user 9999 must not reach 1002's list, as the "[zytj-1]" assertion shows.
        MessageApi.notify("9999", TyMessageManager.TYPE_HOMEWORK_CORRECT, "zytj-2");
        final TyMessageManager manager = TyMessageManager.getInstance();
        final TyUnReadView homeTab = new TyUnReadView(RuntimeEnvironment.getApplication());
        final TyUnReadView myTab = new TyUnReadView(RuntimeEnvironment.getApplication());
        manager.setUnReadViewHomeTab(homeTab);
        manager.setUnReadViewMyTab(myTab);

        manager.getMessage();
        waitUntil(() -> homeTab.getVisibility() == View.VISIBLE);
        assertEquals("[zytj-1]", manager.getHomeworkCorrectMessageList().toString());
        assertEquals(View.GONE, myTab.getVisibility());

        manager.updateReadMessageStats(TyMessageManager.TYPE_HOMEWORK_CORRECT, "zytj-1");
        // The badge is checked with no wait, so updateReadMessageStats must hide it before
        // returning; the server's read flag is only awaited.
        assertEquals(View.GONE, homeTab.getVisibility());
        final JsonObject row = StubServer.store().find("message", "ywid", "zytj-1");
        waitUntil(() -> "1".equals(row.get("sfyd").getAsString()));
    }
}
