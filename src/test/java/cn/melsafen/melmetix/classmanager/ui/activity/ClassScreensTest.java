package cn.melsafen.melmetix.classmanager.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import cn.melsafen.melmetix.classmanager.R;
import cn.melsafen.melmetix.classmanager.bean.ClassBean;
import cn.teltevex.melmetix.TeacherScreens;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ClassScreensTest extends TeacherScreens {

    private static ClassDetailsActivity details(String classId) {
        ClassBean bean = new ClassBean();
        bean.setBjzrs("3");
        Bundle bundle = new Bundle();
        bundle.putString("classId", classId);
        bundle.putSerializable("classBean", bean);
        Intent intent = new Intent().putExtra("bundle", bundle).putExtra("flag", "goClassDetails");
        return Robolectric.buildActivity(ClassDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void classDetailsListsTheRosterAndSearchesByName() {
        ClassDetailsActivity screen = details("2001");
        waitForText(screen, "张小明");
        waitForText(screen, "2024级七年级1班(3人)");
        screen.et_searchHotKey.setText("小红");
        screen.iv_search.performClick();
        waitUntil(() -> find(screen.getWindow().getDecorView(), "张小明") == null);
        waitForText(screen, "李小红");
    }

    @Test
    public void studentProfileShowsParentsAndOpensTheGroups() {
        ClassDetailsActivity screen = details("2001");
        waitForText(screen, "张小明");
        ListView list = (ListView) screen.findViewById(R.id.listView);
        list.getAdapter().getView(0, null, list).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        StudentSingleInfoActivity profile = Robolectric.buildActivity(StudentSingleInfoActivity.class, next).setup().get();
        waitForText(profile, "张小明家长");
        waitForText(profile, "第一组");
        profile.findViewById(R.id.relativeLayout_divideGroup).performClick();
        GroupActivity groups = Robolectric.buildActivity(GroupActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        waitForText(groups, "第一组");
        waitForText(groups, "分组信息");
    }
}
