package cn.melsafen.melmetix.classmanager.ui.fragment;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import cn.melsafen.melmetix.classmanager.R;
import cn.melsafen.melmetix.classmanager.ui.activity.CreateClassActivity;
import cn.teltevex.melmetix.TeacherScreens;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ClassFragmentTest extends TeacherScreens {

    @Test
    public void classTabListsTheTeachersClassesAndOpensCreateClass() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ClassFragment fragment = new ClassFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitForText(host, "七年级1班");
        waitForText(host, "七年级2班");
        fragment.getView().findViewById(R.id.tv_createClass).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CreateClassActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("createClass", next.getStringExtra("flag"));
    }
}
