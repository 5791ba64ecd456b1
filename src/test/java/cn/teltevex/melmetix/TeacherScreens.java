package cn.teltevex.melmetix;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.teltevex.appsupport.util.UserManagerUtil;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import melmetix.login.api.GetUserInfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests: before each test the seeded teacher 1001 is logged in the way
 * LoginActivity stores it.
 */
public abstract class TeacherScreens extends ServerTest {

    @Before
    public void loginTeacher() {
        logInAs("1001");
    }

    /** Stores the login of this teacher the way LoginActivity does. */
    protected static void logInAs(String loginid) {
        UserManagerUtil.putloginID(loginid);
        GetUserInfo.InParam in = new GetUserInfo.InParam();
        in.set_userid(loginid);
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

    /** The list row (child of a RecyclerView or AdapterView) that holds view. */
    protected static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView || view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Starts the screen that from started last, as Android would. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Scrolls a wheel of the shown popup to a row and lets it settle there, as a finger would. */
    protected static void pickWheelRow(PopupWindow popup, int wheelId, int row) {
        View content = popup.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 480, 800);
        View wheel = content.findViewById(wheelId);
        while (!(wheel instanceof ScrollView)) {
            wheel = ((ViewGroup) wheel).getChildAt(0);
        }
        shadowOf(Looper.getMainLooper()).idle();
        wheel.scrollTo(0, row * (int) (40 * wheel.getResources().getDisplayMetrics().density));
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    protected static void waitForToast(final String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
