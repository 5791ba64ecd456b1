/*
 * Logs in through the real launch path with the seeded account and checks both outcomes. A correct
 * password starts MainActivity and stores the user id in shared preferences, while a wrong one
 * only shows a toast. Both tests share logIn, which differs between them only in the password it
 * types.
 */
package cn.teltevex.melmetix.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;
import cn.teltevex.melmetix.AppStart;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends ServerTest {

    @Test
    public void teacherLogsInAndReachesTheFourTabs() {
        Activity login = AppStart.launch();
        assertTrue(login instanceof LoginActivity);
        logIn(login, "123456");
        // Waiting for either an activity or a toast lets a failed login end the wait as well, so
        // the next assertions report the toast text instead of timing out.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        Intent next = shadowOf(login).peekNextStartedActivity();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", SPStoreUtil.getString("MelmeTixTeacher", "userID"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        String shown = AppStart.screenText(main.getWindow().getDecorView());
        for (int tab : new int[]{R.string.main_home, R.string.main_learn, R.string.main_class, R.string.main_my}) {
            // The appended newline stops a label from matching when it is only the start of longer
            // text.
            assertTrue(shown.contains(main.getString(tab) + "\n"));
        }
    }

    @Test
    public void wrongPasswordIsRefused() {
        Activity login = AppStart.launch();
        logIn(login, "654321");
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(login.getString(R.string.Wrong_password), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    private static void logIn(Activity login, String password) {
        ((EditText) login.findViewById(R.id.etAccount)).setText("13800000001");
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
    }
}
