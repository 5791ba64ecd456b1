/*
 * Walks the province, city, area and school pickers in the two ways a teacher reaches them:
 * straight after login when the account has no orgcode, and from the personal info screen. pick
 * waits for a name in a picker list and taps its row, and next then yields the screen that tap
 * started. The teacher record and the personalInfo and edit helpers come from PersonalInfoTest.
 */
package cn.teltevex.melmetix.ui;

import android.app.Activity;
import android.widget.EditText;

import cn.teltevex.melmetix.AppStart;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.TeacherScreens;
import cn.teltevex.melmetix.ui.userinfo.PersonalInfoActivity;
import cn.teltevex.melmetix.ui.userinfo.SchoolChooseActivity;

import org.junit.Test;

import static cn.teltevex.melmetix.ui.userinfo.PersonalInfoTest.edit;
import static cn.teltevex.melmetix.ui.userinfo.PersonalInfoTest.personalInfo;
import static cn.teltevex.melmetix.ui.userinfo.PersonalInfoTest.teacher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegionChooseTest extends TeacherScreens {

    /** Taps the row of a picker list that shows name, once it is there. */
    private static <T extends Activity> T pick(T screen, String name) {
        waitForText(screen, name);
        row(find(screen.getWindow().getDecorView(), name)).performClick();
        return screen;
    }

    @Test
    public void teacherWithoutARegionPicksItAndASchoolAtFirstLogin() {
        // Emptying the stored orgcode is what sends the login to the province picker instead of
        // the main screen.
        teacher().addProperty("orgcode", "");
        Activity login = AppStart.launch();
        ((EditText) login.findViewById(R.id.etAccount)).setText("13800000001");
        ((EditText) login.findViewById(R.id.etPassword)).setText("123456");
        login.findViewById(R.id.btnLogin).performClick();
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        ProvinceChooseActivity province = next(login, ProvinceChooseActivity.class);
        CityChooseActivity city = next(pick(province, "北京市"), CityChooseActivity.class);
        AreaChooseActivity area = next(pick(city, "北京市市辖区"), AreaChooseActivity.class);
        SchoolChooseActivity school = next(pick(area, "海淀区"), SchoolChooseActivity.class);
        pick(school, "海淀实验中学");
        // Choosing the school writes the new orgcode to the store before Complete is pressed, and
        // this wait makes sure that write has landed.
        waitUntil(() -> "11010802".equals(teacher().get("orgcode").getAsString()));
        school.findViewById(R.id.tvComplete).performClick();
        // Completing the school choice must close the earlier pickers as well as start
        // MainActivity.
        assertTrue(province.isFinishing() && city.isFinishing() && area.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(school).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void regionIsChangedOnceFromPersonalInfo() {
        PersonalInfoActivity screen = personalInfo();
        screen.findViewById(R.id.rlAreaLayout).performClick();
        ProvinceChooseActivity province = next(screen, ProvinceChooseActivity.class);
        CityChooseActivity city = next(pick(province, "上海市"), CityChooseActivity.class);
        AreaChooseActivity area = next(pick(city, "上海市市辖区"), AreaChooseActivity.class);
        pick(area, "浦东新区");
        waitUntil(area::isFinishing);
        assertTrue(province.isFinishing() && city.isFinishing());
        // The area row shows the three chosen names joined by commas.
        waitForText(screen, "上海市,上海市市辖区,浦东新区");
        screen.findViewById(R.id.rlAreaLayout).performClick();
        // A second attempt is refused with a toast, because the region may be changed only once.
        waitForToast("您已修改过一次地区信息，如需调整，请联系系统管理员");
    }

    @Test
    public void schoolIsChangedFromPersonalInfo() {
        PersonalInfoActivity screen = personalInfo();
        // edit is given the layout to click, the expected picker class and what to do on that
        // picker.
        edit(screen, R.id.rlSchoolLayout, SchoolChooseActivity.class, school -> {
            waitForText(school, "海淀第一中学");
            pick(school, "海淀实验中学");
            waitUntil(() -> "11010802".equals(teacher().get("orgcode").getAsString()));
            school.findViewById(R.id.tvComplete).performClick();
        });
        waitForText(screen, "海淀实验中学");
    }
}
