/*
 * Robolectric tests of the teacher's profile screen and the editors it opens, checked against user
 * 1001 in the stub server. Each edit taps a profile row and builds the editor from the recorded
 * intent. It fills the editor in, waits for it to finish, and hands its result back so the profile
 * can show the new value. Tests then check both the screen text and the stored user fields, such
 * as phonenum, sex, lsjj, password and picture.
 */
package cn.teltevex.melmetix.ui.userinfo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.teltevex.aflibraries.utils.file.FileUtil;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.TeacherScreens;
import cn.teltevex.melmetix.ui.LoginActivity;
import cn.teltevex.melmetix.ui.MainActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Consumer;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalInfoTest extends TeacherScreens {

    public static PersonalInfoActivity personalInfo() {
        PersonalInfoActivity screen = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        // The phone number appearing is taken as the sign that the profile has loaded.
        waitForText(screen, "13800000001");
        return screen;
    }

    public static JsonObject teacher() {
        // Each call reads the record again, so checks made after an edit see the saved value.
        return StubServer.store().find("user", "loginid", "1001");
    }

    /** Taps a row of the profile, does the work on the editor it opens and hands the editor's result back. */
    public static <T extends Activity> void edit(PersonalInfoActivity screen, int row, Class<T> editor, Consumer<T> work) {
        screen.findViewById(row).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        // The editor's class is asserted first, so a row wired to the wrong screen fails here and
        // not later.
        assertEquals(editor.getName(), open.getComponent().getClassName());
        T child = Robolectric.buildActivity(editor, open).setup().get();
        work.accept(child);
        // The work must end with the editor finishing, for example through a complete or submit
        // click, before its result can be returned.
        waitUntil(child::isFinishing);
        shadowOf(screen).receiveResult(open, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void profileShowsTheTeachersDetails() {
        PersonalInfoActivity screen = personalInfo();
        for (String shown : new String[] {"王老师", "男", "北京市,北京市市辖区,海淀区", "海淀第一中学", "wanglaoshi", "100001", "从事初中数学教学十年。"}) {
            waitForText(screen, shown);
        }
    }

    @Test
    public void avatarTakenWithTheCameraIsUploadedAndSaved() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonalInfoActivity screen = personalInfo();
        screen.findViewById(R.id.rlAvatarLayout).performClick();
        // The avatar row opens a popup whose first item is taken as the camera choice.
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.getChildAt(0).performClick();
        // The camera never runs. The test writes the photo bytes to the DCIM file named by the
        // last segment of the EXTRA_OUTPUT content URI, then returns RESULT_OK as the camera
        // would.
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        byte[] photo = "头像照片".getBytes(StandardCharsets.UTF_8);
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        Files.write(new File(FileUtil.getPackageDCIMPath(screen), output.getLastPathSegment()).toPath(), photo);
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        // The picture field stays empty until the upload is saved. The stored file bytes must then
        // equal the written photo.
        waitUntil(() -> !teacher().get("picture").getAsString().isEmpty());
        assertArrayEquals(photo, StubServer.file(teacher().get("picture").getAsString()));
    }

    @Test
    public void newPhoneNumberIsSavedWithTheSentCode() {
        PersonalInfoActivity screen = personalInfo();
        edit(screen, R.id.rlPhoneNumberLayout, ModifyPhoneNumberActivity.class, phone -> {
            type(phone, R.id.etPhoneNumber, "13911110801");
            phone.findViewById(R.id.tvVerificationCode).performClick();
            // Requesting a code adds a "yzm" row for the number, and the most recent one is used
            // in case several exist.
            waitUntil(() -> !StubServer.store().findAll("yzm", "phonenum", "13911110801").isEmpty());
            List<JsonObject> codes = StubServer.store().findAll("yzm", "phonenum", "13911110801");
            // The code field is a ViewGroup whose first child is the EditText that takes the code.
            EditText code = (EditText) ((ViewGroup) phone.findViewById(R.id.etVerificationCode)).getChildAt(0);
            code.setText(codes.get(codes.size() - 1).get("code").getAsString());
            phone.findViewById(R.id.btnSubmit).performClick();
        });
        waitForText(screen, "13911110801");
        assertEquals("13911110801", teacher().get("phonenum").getAsString());
    }

    @Test
    public void sexChoiceIsSavedAndShown() {
        PersonalInfoActivity screen = personalInfo();
        edit(screen, R.id.rlGenderLayout, SexSelectActivity.class, sex -> {
            sex.findViewById(R.id.rbFeMaleButton).performClick();
            sex.findViewById(R.id.tvComplete).performClick();
        });
        waitForText(screen, "女");
        // Choosing female stores sex "2", and the profile shows "女".
        assertEquals("2", teacher().get("sex").getAsString());
    }

    @Test
    public void introductionIsSavedAndShown() {
        PersonalInfoActivity screen = personalInfo();
        edit(screen, R.id.rlIntroductionLayout, ModifyTeacherIntroductionActivity.class, intro -> {
            type(intro, R.id.etContent, "擅长几何教学。");
            intro.findViewById(R.id.tvComplete).performClick();
        });
        waitForText(screen, "擅长几何教学。");
        assertEquals("擅长几何教学。", teacher().get("lsjj").getAsString());
    }

    @Test
    public void passwordIsChangedAndTheTeacherLogsInAgain() {
        // MainActivity is built first so the test can check it is finished once the teacher is
        // sent back to log in.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PersonalInfoActivity screen = personalInfo();
        screen.findViewById(R.id.rlModifyPasswordLayout).performClick();
        ModifyPasswordActivity password = next(screen, ModifyPasswordActivity.class);
        type(password, R.id.etOldPassword, "123456");
        type(password, R.id.etNewPassword, "abc_2468");
        type(password, R.id.etConfirmPassword, "abc_2468");
        password.findViewById(R.id.btnConfirmModify).performClick();
        waitUntil(() -> password.findViewById(R.id.llModifySuccessLayout).getVisibility() == View.VISIBLE);
        // The new password is saved before the success panel's confirm button is pressed.
        assertEquals("abc_2468", teacher().get("password").getAsString());
        password.findViewById(R.id.btnConfirm).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(password).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void wrongOldPasswordIsRefused() {
        ModifyPasswordActivity password = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        type(password, R.id.etOldPassword, "654321");
        type(password, R.id.etNewPassword, "abc_2468");
        type(password, R.id.etConfirmPassword, "abc_2468");
        password.findViewById(R.id.btnConfirmModify).performClick();
        waitForToast(password.getString(R.string.The_old_password_is_incorrect));
        // A wrong old password leaves the stored password at "123456", the value the change test
        // types as the old one.
        assertEquals("123456", teacher().get("password").getAsString());
    }
}
