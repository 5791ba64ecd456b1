/*
 * Tests the WeChat number editor. The "inputText" extra fills the field, and completing it trims
 * the text, saves it to user 1001 on the stub server, and returns it with RESULT_OK under
 * "Content".
 */
package cn.teltevex.melmetix.ui.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.TeacherScreens;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CommentInputTest extends TeacherScreens {

    @Test
    public void weChatNumberIsSavedAndReturned() {
        Intent intent = new Intent().putExtra("inputText", "wx_old");
        WeChatNumberActivity screen = Robolectric.buildActivity(WeChatNumberActivity.class, intent).setup().get();
        EditText etContent = (EditText) screen.findViewById(R.id.etContent);
        assertEquals("wx_old", etContent.getText().toString());
        // The surrounding spaces must be trimmed both in the returned extra and in the stored
        // weixin field.
        etContent.setText(" wx_wang1001 ");
        screen.findViewById(R.id.tvComplete).performClick();
        waitUntil(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("wx_wang1001", shadowOf(screen).getResultIntent().getStringExtra("Content"));
        assertEquals("wx_wang1001", StubServer.store().find("user", "loginid", "1001").get("weixin").getAsString());
    }
}
