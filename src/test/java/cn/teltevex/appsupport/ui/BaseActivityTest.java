/*
 * Checks under Robolectric that a BaseActivity subclass whose layout has only a list row still
 * gets a title and a back button. The title must show the given text, the layout's own text view
 * must stay visible, and a click on back must finish the activity.
 */
package cn.teltevex.appsupport.ui;

import android.os.Bundle;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** A screen whose layout has no title bar of its own, like the class-manager screens. */
    public static class PlainScreen extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A framework layout holding a single text1 view, so the screen brings no title bar of
            // its own.
            setContentView(android.R.layout.simple_list_item_1);
            setBackBtn();
            setTitle("分组信息");
        }
    }

    @Test
    public void layoutWithoutTitleBarGetsOneWhoseBackButtonCloses() {
        PlainScreen screen = Robolectric.buildActivity(PlainScreen.class).setup().get();
        assertEquals("分组信息", screen.title.getText().toString());
        // Checks that the added title bar neither hid nor replaced the content view.
        assertTrue(screen.findViewById(android.R.id.text1).isShown());
        assertEquals(View.VISIBLE, screen.back.getVisibility());
        screen.back.performClick();
        assertTrue(screen.isFinishing());
    }
}
