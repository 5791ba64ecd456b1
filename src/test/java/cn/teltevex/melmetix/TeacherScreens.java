package cn.teltevex.melmetix;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.teltevex.appsupport.util.UserManagerUtil;

import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import melmetix.login.api.GetUserInfo;

/**
 * Base of the screen tests: before each test the seeded teacher 1001 is logged in the way
 * LoginActivity stores it.
 */
public abstract class TeacherScreens extends ServerTest {

    @Before
    public void loginTeacher() {
        UserManagerUtil.putloginID("1001");
        GetUserInfo.InParam in = new GetUserInfo.InParam();
        in.set_userid("1001");
        in.set_usertype("01");
        final AtomicBoolean done = new AtomicBoolean();
        GetUserInfo.execute(in, new GetUserInfo.ResultListener() {
            @Override
            public void onSuccess(GetUserInfo.OutParam outParam) {
                UserManagerUtil.putUserInfo(outParam.get_data());
                done.set(true);
            }

            @Override
            public void onError(String error) {
                throw new AssertionError(error);
            }
        });
        waitUntil(done::get);
    }

    /** Waits until a shown TextView of the screen has exactly this text. */
    protected static void waitForText(final Activity screen, final String text) {
        waitUntil(() -> find(screen.getWindow().getDecorView(), text) != null);
    }

    /** The shown TextView under root whose text is exactly text, or null. */
    protected static TextView find(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void waitForToast(final String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
