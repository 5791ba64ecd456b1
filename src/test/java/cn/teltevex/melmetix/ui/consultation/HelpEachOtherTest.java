package cn.teltevex.melmetix.ui.consultation;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.TeacherScreens;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HelpEachOtherTest extends TeacherScreens {

    @Test
    public void classSelectReturnsAndKeepsTheChosenClass() {
        Intent intent = new Intent().putExtra("flag", "HelpEachOtherActivity");
        ClassSelectActivity screen = Robolectric.buildActivity(ClassSelectActivity.class, intent).setup().get();
        waitForText(screen, "2024级七年级2班");
        ListView list = (ListView) screen.findViewById(R.id.listView);
        list.getAdapter().getView(1, null, list).findViewById(R.id.iv_isSelect).performClick();
        screen.findViewById(R.id.tv_sure).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("2002", shadowOf(screen).getResultIntent().getBundleExtra("bundle").getString("hp_classId"));
        assertEquals("1001&2024级七年级2班", SPStoreUtil.getString("MelmeTixTeacher", "hp_className"));
    }
}
