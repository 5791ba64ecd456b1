/*
 * Drives the resource centre from the home tab through the Robolectric screens. The list screen is
 * opened by its home-page entry, its adapter rows are read in order and compared with the expected
 * titles, and one row is clicked to reach its detail screen. The waits on visible text keep the
 * assertions behind content that arrives from the stub server, since reading the adapter before
 * the first title appears could see an empty list.
 */
package cn.teltevex.melmetix.resource.ui;

import android.view.View;
import android.widget.ListView;

import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.TeacherScreens;
import cn.teltevex.melmetix.ui.MainActivity;
import cn.teltevex.melmetix.ui.MainActivityTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import melmetix.resource.api.GetResourceList;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class ResourceCentreTest extends TeacherScreens {

    @Test
    public void resourceCentreListsTheTeachersRegionsAndARowOpensItsDetail() {
        MainActivity main = MainActivityTest.openTab(0);
        main.findViewById(R.id.ll_resourceCenter).performClick();
        ResourceListActivity list = next(main, ResourceListActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.lvResource);
        waitForText(list, "绝对值教案");
        List<String> titles = new ArrayList<>();
        // Titles are read from the adapter rather than from the visible rows, so rows scrolled off
        // screen still count, and the cast expects each item to be a GetResourceList.Rows_sub.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            titles.add(((GetResourceList.Rows_sub) rows.getAdapter().getItem(i)).get_zymc());
        }
        // 110108, 1101 and 11 newest first; the Shanghai (3101) ones are not listed
        assertEquals(Arrays.asList("七年级上册第一单元测试卷", "北京市初中数学教研活动通知", "绝对值教案", "数轴课件",
                "有理数加减混合运算练习", "有理数的加法微课"), titles);
        View row = row(find(rows, "绝对值教案"));
        assertNotNull(find(row, "教案"));
        assertNotNull(find(row, "2024-10-15"));
        // The position is taken from the row view itself, so the click lands on the same row whose
        // type and date were just checked.
        rows.performItemClick(row, rows.getPositionForView(row), 0);
        DataResouceDetailActivity detail = next(list, DataResouceDetailActivity.class);
        waitForText(detail, "教学目标：理解绝对值的几何意义，会求一个数的绝对值。");
        assertNotNull(find(detail.getWindow().getDecorView(), "绝对值教案"));
        assertNotNull(find(detail.getWindow().getDecorView(), "绝对值教案.pdf"));
    }
}
