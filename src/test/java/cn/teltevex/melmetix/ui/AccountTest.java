/*
 * Exercises registration, password reset and password change against the stub server, and reads
 * what the app wrote straight from StubServer.store() instead of through further screens.
 * Verification codes are taken from the store's yzm records once the app's request has put them
 * there, so each flow clicks the code button before typing the code. Each test types into
 * EditTexts by id and waits on a screen state, such as finishing, a success layout shown or a next
 * activity started, before it asserts.
 */
package cn.teltevex.melmetix.ui;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import cn.teltevex.melmetix.AppStart;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ServerTest;
import cn.teltevex.melmetix.ui.userinfo.ModifyPasswordActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends ServerTest {

    @Test
    public void teacherRegistersWithTheSentCode() {
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(screen, R.id.etName, "赵老师");
        type(screen, R.id.etPhoneNumber, "13911110701");
        screen.findViewById(R.id.tvVerificationCode).performClick();
        type(screen, R.id.etVerificationCode, code("13911110701"));
        type(screen, R.id.etPassword, "abc123");
        screen.findViewById(R.id.btnRegister).performClick();
        waitUntil(screen::isFinishing);
        JsonObject user = StubServer.store().find("user", "phonenum", "13911110701");
        assertEquals("赵老师", user.get("username").getAsString());
        assertEquals("abc123", user.get("password").getAsString());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSentCode() {
        // The account is inserted here so the reset has a user to find. The assertion after the
        // reset reads this same JsonObject, so it relies on the store updating the inserted
        // instance.
        JsonObject user = new JsonObject();
        user.addProperty("phonenum", "13911110702");
        user.addProperty("password", "111111");
        user.addProperty("usertype", "01");
        user.addProperty("zt", "1");
        StubServer.store().insert("user", user);
        ForgetPasswordActivity screen = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(screen, R.id.etPhoneNumber, "13911110702");
        screen.findViewById(R.id.tvVerificationCode).performClick();
        type(screen, R.id.etVerificationCode, code("13911110702"));
        type(screen, R.id.etNewPassword, "222222");
        screen.findViewById(R.id.btnOk).performClick();
        waitUntil(() -> screen.findViewById(R.id.llModifySuccessLayout).getVisibility() == View.VISIBLE);
        assertEquals("222222", user.get("password").getAsString());
    }

    @Test
    public void loginScreenRefillsTheChangedPassword() {
        Activity login = AppStart.launch();
        type(login, R.id.etAccount, "13800000001");
        type(login, R.id.etPassword, "123456");
        login.findViewById(R.id.btnLogin).performClick();
        // Only the login's started activity is awaited; the screen it starts is never built, and
        // the change screen is built directly after.
        waitUntil(() -> shadowOf(login).getNextStartedActivity() != null);
        ModifyPasswordActivity screen = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        type(screen, R.id.etOldPassword, "123456");
        type(screen, R.id.etNewPassword, "abc_2468");
        type(screen, R.id.etConfirmPassword, "abc_2468");
        screen.findViewById(R.id.btnConfirmModify).performClick();
        waitUntil(() -> screen.findViewById(R.id.llModifySuccessLayout).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.btnConfirm).performClick();
        // The login screen is rebuilt from the intent the confirm button started. No text is typed
        // before the click, so a screen can only start if the rebuilt form already holds the
        // account and the new password.
        Activity again = Robolectric.buildActivity(LoginActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        again.findViewById(R.id.btnLogin).performClick();
        waitUntil(() -> shadowOf(again).getNextStartedActivity() != null);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The validation code the server sent to this phone, once it is there. */
    private static String code(String phone) {
        // If several codes were sent to the same phone, the last record is taken, so a resend
        // yields the newest code as long as the store keeps insertion order.
        waitUntil(() -> !StubServer.store().findAll("yzm", "phonenum", phone).isEmpty());
        List<JsonObject> codes = StubServer.store().findAll("yzm", "phonenum", phone);
        return codes.get(codes.size() - 1).get("code").getAsString();
    }
}
