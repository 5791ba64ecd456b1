package cn.teltevex.melmetix.ui.authentication;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.TeacherScreens;
import cn.teltevex.melmetix.ui.authentication.entity.AuthenticatedTeacher;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AuthenticationTest extends TeacherScreens {

    @Test
    public void pickerListsAuthenticatedTeachersAndReturnsThePicked() {
        AuthenticatedTeacherListActivity screen = Robolectric.buildActivity(AuthenticatedTeacherListActivity.class).setup().get();
        waitForText(screen, "138****0004");
        ((View) find(screen.getWindow().getDecorView(), "陈老师").getParent().getParent()).performClick();
        screen.findViewById(R.id.tvConfirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        List<?> picked = (List<?>) shadowOf(screen).getResultIntent().getSerializableExtra("selectTeacherList");
        assertEquals("5004", ((AuthenticatedTeacher) picked.get(0)).get_id());
    }

    @Test
    public void refusalReasonIsShown() {
        Intent intent = new Intent().putExtra("showType", "read").putExtra("teacherId", "5102");
        AuthenticationRefuseActivity screen = Robolectric.buildActivity(AuthenticationRefuseActivity.class, intent).setup().get();
        waitForText(screen, "不认识该老师。");
    }
}
