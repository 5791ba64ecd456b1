package cn.teltevex.melmetix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The README's start command: starts the server stand-in and launches the manifest's launcher activity in
 * Robolectric the way Android does (Application first), then prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        // Prints each failure's stack trace, then exits with 1 on any failure and 0 otherwise, so
        // a shell can test the outcome.
        org.junit.runner.Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        Activity screen = launch();
        System.out.println("== " + screen.getClass().getName() + " ==");
        System.out.print(screenText(screen.getWindow().getDecorView()));
    }

    /** Starts the server stand-in and the launcher activity of the manifest, resumed. */
    public static Activity launch() {
        StubServer.start();
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric's package manager builds this launch intent from the manifest's launcher
        // entry for this package.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        try {
            Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs create, start, post-create, resume and visible, so the returned activity
            // is resumed and its views are attached.
            return Robolectric.buildActivity(launcher, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts, hints, buttons and image descriptions shown under root, a line each. */
    public static String screenText(View root) {
        StringBuilder text = new StringBuilder();
        // A hidden view adds nothing, and neither does anything under it.
        if (!root.isShown()) {
            return "";
        }
        // EditText and Button are tested before TextView because both extend it; an empty field
        // prints its hint instead of its text.
        if (root instanceof EditText) {
            EditText edit = (EditText) root;
            text.append("[输入: ").append(edit.getText().length() > 0 ? edit.getText() : edit.getHint()).append("]\n");
        } else if (root instanceof Button) {
            text.append("[按钮: ").append(((Button) root).getText()).append("]\n");
        } else if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            text.append(((TextView) root).getText()).append('\n');
        } else if (root instanceof ImageView && root.getContentDescription() != null) {
            text.append("[图: ").append(root.getContentDescription()).append("]\n");
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                text.append(screenText(((ViewGroup) root).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
