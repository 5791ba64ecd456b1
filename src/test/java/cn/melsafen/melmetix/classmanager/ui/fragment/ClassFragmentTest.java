/*
 * Robolectric tests that host ClassFragment in a bare AppCompatActivity and check the teacher's
 * class list from the StubServer fixtures. They also check that the create button starts
 * CreateClassActivity with flag "createClass", and that only a class whose bjzt is "1" shows the
 * graduated tag. When a class row is tapped, that bjzt is passed on to ClassDetailsActivity inside
 * the ClassBean.
 */
package cn.melsafen.melmetix.classmanager.ui.fragment;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cn.melsafen.melmetix.classmanager.R;
import cn.melsafen.melmetix.classmanager.bean.ClassBean;
import cn.melsafen.melmetix.classmanager.ui.activity.ClassDetailsActivity;
import cn.melsafen.melmetix.classmanager.ui.activity.CreateClassActivity;
import cn.teltevex.melmetix.TeacherScreens;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ClassFragmentTest extends TeacherScreens {

    @Test
    public void classTabListsTheTeachersClassesAndOpensCreateClass() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ClassFragment fragment = new ClassFragment();
        // commitNow attaches the fragment at once, so its view exists before the waits and clicks.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitForText(host, "七年级1班");
        waitForText(host, "七年级2班");
        waitForText(host, "2024");
        fragment.getView().findViewById(R.id.tv_createClass).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CreateClassActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("createClass", next.getStringExtra("flag"));
    }

    @Test
    public void onlyAGraduatedClassIsTaggedSo() {
        // Class 2002 is marked graduated before the fragment loads, so the list reads the changed
        // value. 七年级1班 must stay untagged.
        StubServer.store().find("class", "id", "2002").addProperty("bjzt", "1");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ClassFragment()).commitNow();
        waitForText(host, "七年级2班");
        String graduated = host.getString(R.string.classmg_have_graduate);
        assertNull(find(row(find(host.getWindow().getDecorView(), "七年级1班")), graduated));
        View row = row(find(host.getWindow().getDecorView(), "七年级2班"));
        assertNotNull(find(row, graduated));
        row.performClick();
        Intent details = shadowOf(host).getNextStartedActivity();
        assertEquals(ClassDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The graduated state must reach ClassDetailsActivity through the ClassBean inside the
        // "bundle" extra.
        assertEquals("1", ((ClassBean) details.getBundleExtra("bundle").getSerializable("classBean")).get_bjzt());
    }
}
