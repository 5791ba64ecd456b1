/*
 * Checks that the push connection delivers only messages meant for the logged-in user. The test
 * stores login id 1001, connects with it parsed as a long, and collects every listener callback as
 * a string in events. It then sends a message to 9999 and one to 1001, and disconnects at the end.
 */
package cn.teltevex.pushsdk.manager;

import cn.teltevex.appsupport.util.MyUtil;
import cn.teltevex.appsupport.util.UserManagerUtil;
import cn.teltevex.melmetix.ServerTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import stubserver.PushServer;

import static org.junit.Assert.assertFalse;

public class PushManagerTest extends ServerTest {

    @Test
    public void messagePushedToLoggedInUserReachesListener() {
        UserManagerUtil.putloginID("1001");
        final List<String> events = new ArrayList<>();
        PushManager.getInstance().connect(MyUtil.getPushMessageServerAddress(), "melmetix",
                Long.parseLong(UserManagerUtil.getloginID()), 60000L, new PushSocketManager.PushSocketListener() {
                    public void onJoined() {
                        events.add("joined");
                    }

                    public void onDisconnected() {
                        events.add("disconnected");
                    }

                    public void onError(String errorMsg) {
                        events.add("error " + errorMsg);
                    }

                    public void onMessageReceive(String content) {
                        events.add(content);
                    }
                });
        waitUntil(() -> events.contains("joined"));

        // The 9999 message is sent first; its absence is checked only after the later message for
        // 1001 has arrived.
        PushServer.send("9999", "000000000000000001" + "02");
        PushServer.send("1001", "000000000000000002" + "02");
        waitUntil(() -> events.contains("000000000000000002" + "02"));
        assertFalse(events.contains("000000000000000001" + "02"));

        // The test waits for the disconnected event, so disconnect must report through the same
        // listener.
        PushManager.getInstance().disconnect();
        waitUntil(() -> events.contains("disconnected"));
    }
}
