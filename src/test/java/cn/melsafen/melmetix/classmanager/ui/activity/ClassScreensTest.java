/*
 * Robolectric tests that drive the class-management screens against the shared StubServer store:
 * class details and its search and filter, creating, editing, copying, showing and deleting a
 * class, removing students, creating and renaming groups, and a student's profile. Each screen is
 * started from the bundle-and-flag intent it reads. Fresh classes and students come from newClass,
 * so tests that change data do not touch the fixture class 2001. The tests expect 2001 to hold
 * 张小明, 李小红 and 王小刚 and a group 第一组. The waiting, view-search and next-activity helpers are
 * inherited from TeacherScreens.
 */
package cn.melsafen.melmetix.classmanager.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.melsafen.melmetix.classmanager.R;
import cn.melsafen.melmetix.classmanager.bean.ClassBean;
import cn.teltevex.melmetix.TeacherScreens;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ClassScreensTest extends TeacherScreens {

    /** The entry year that grade 七年级 needs now: the school year turns over on 1 September. */
    private static String schoolYear() {
        // Calendar.MONTH counts from zero with SEPTEMBER as 8, so from January through August the
        // year before is returned: March 2025 gives "2024" and October 2025 gives "2025".
        Calendar c = Calendar.getInstance();
        return String.valueOf(c.get(Calendar.YEAR) - (c.get(Calendar.MONTH) < Calendar.SEPTEMBER ? 1 : 0));
    }

    /** A 七年级 class of teacher 1001 named "测<id>" with these students; returns its id. */
    private static String newClass(String... students) {
        // The class row is inserted first because its names are built from the id the store
        // assigns. For id 2050 the name becomes 测2050 and bjm C2050, added to the same object c
        // after the insert.
        Store st = StubServer.store();
        JsonObject c = new JsonObject();
        c.addProperty("lsid", "1001");
        c.addProperty("nj", "08");
        c.addProperty("rxnf", schoolYear());
        c.addProperty("bjxz", "0");
        c.addProperty("sfgsxx", "1");
        c.addProperty("bjzt", "0");
        c.addProperty("bjewm", "");
        String id = st.insert("class", c).get("id").getAsString();
        c.addProperty("bjmc", "测" + id);
        c.addProperty("bjm", "C" + id);
        // Each name becomes its own user row of usertype "02", tied to the class through classid.
        // Its xszt starts at "0", which the student-removal test expects to turn into "1".
        for (String name : students) {
            JsonObject u = new JsonObject();
            // store.newId() gives each student a fresh loginid, so students from different
            // newClass calls never share one.
            u.addProperty("loginid", st.newId());
            u.addProperty("usertype", "02");
            u.addProperty("username", name);
            u.addProperty("phonenum", "");
            u.addProperty("picture", "");
            u.addProperty("sex", "1");
            u.addProperty("classid", id);
            u.addProperty("xszt", "0");
            st.insert("user", u);
        }
        return id;
    }

    /**
     * Opens ClassDetailsActivity the way the screen expects: classId and a ClassBean sit inside a
     * nested "bundle" extra, with flag "goClassDetails". The bean's bjzrs of "3" is where the
     * "(3人)" in the roster title checked below comes from. setup() takes the activity through
     * create, start and resume before it is returned.
     */
    private static ClassDetailsActivity details(String classId) {
        ClassBean bean = new ClassBean();
        bean.setBjzrs("3");
        Bundle bundle = new Bundle();
        bundle.putString("classId", classId);
        bundle.putSerializable("classBean", bean);
        Intent intent = new Intent().putExtra("bundle", bundle).putExtra("flag", "goClassDetails");
        return Robolectric.buildActivity(ClassDetailsActivity.class, intent).setup().get();
    }

    /**
     * Same nested-bundle layout as details, with flag "editClass" and classState "0", so
     * CreateClassActivity loads an existing class rather than starting a new one.
     */
    private static CreateClassActivity editClass(String classId) {
        Bundle bundle = new Bundle();
        bundle.putString("classId", classId);
        bundle.putString("classState", "0");
        Intent intent = new Intent().putExtra("bundle", bundle).putExtra("flag", "editClass");
        return Robolectric.buildActivity(CreateClassActivity.class, intent).setup().get();
    }

    /**
     * Throws ClassCastException if the id does not belong to a TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void classDetailsListsTheRosterAndSearchesByName() {
        // The full roster is awaited first, so the search runs on loaded data.
        ClassDetailsActivity screen = details("2001");
        waitForText(screen, "张小明");
        waitForText(screen, "2024级七年级1班(3人)");
        screen.et_searchHotKey.setText("小红");
        screen.iv_search.performClick();
        // The test waits for 张小明 to disappear before checking 李小红, because 李小红 was already on
        // screen before the search and checking it alone would pass at once.
        waitUntil(() -> find(screen.getWindow().getDecorView(), "张小明") == null);
        waitForText(screen, "李小红");
    }

    @Test
    public void filterDrawerNarrowsTheRosterBySexAndPhone() {
        ClassDetailsActivity screen = details("2001");
        waitForText(screen, "李小红");
        // Choosing male plus the phone fragment "4003" must leave only 王小刚, hiding both other
        // fixture students.
        screen.rl_filtrate.performClick();
        screen.findViewById(R.id.iv_male).performClick();
        ((TextView) screen.findViewById(R.id.et_phoneNumber)).setText("4003");
        screen.findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> find(screen.getWindow().getDecorView(), "张小明") == null);
        waitForText(screen, "王小刚");
        assertNull(find(screen.getWindow().getDecorView(), "李小红"));
    }

    @Test
    public void createClassSavesItAndRefusesTheSameNameAgain() {
        // nanoTime modulo 100000 adds a varying suffix of up to five digits, for example 新建42817,
        // so the name is unlikely to exist already.
        String name = "新建" + System.nanoTime() % 100000;
        // The same creation runs twice with the same name. The first pass must save and close the
        // screen; the second must be refused with the name-exists toast and stay open.
        for (int i = 0; i < 2; i++) {
            CreateClassActivity screen = Robolectric.buildActivity(CreateClassActivity.class,
                    new Intent().putExtra("flag", "createClass")).setup().get();
            ((TextView) screen.findViewById(R.id.tv_className)).setText(name);
            screen.findViewById(R.id.relativeLayout_year).performClick();
            PopupWindow years = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // The wheel row is how many years schoolYear lies behind the calendar year: 0 from
            // September on, and 1 before it (March 2025 gives 2025 - 2024 = 1). The rxnf assertion
            // below checks that this pick is what got saved.
            pickWheelRow(years, R.id.wheel_view_wv, Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(schoolYear()));
            years.getContentView().findViewById(R.id.tv_ok).performClick();
            screen.findViewById(R.id.rl_saveData).performClick();
            if (i == 0) {
                waitUntil(screen::isFinishing);
                assertEquals(screen.getString(R.string.classmg_save_succeed), ShadowToast.getTextOfLatestToast());
            } else {
                waitForToast(screen.getString(R.string.class_name_have_exist));
                assertFalse(screen.isFinishing());
            }
        }
        // The class saved in the first pass is looked up by name. It must belong to teacher 1001,
        // the same lsid that newClass seeds.
        JsonObject saved = StubServer.store().find("class", "bjmc", name);
        assertEquals("1001", saved.get("lsid").getAsString());
        assertEquals(schoolYear(), saved.get("rxnf").getAsString());
    }

    @Test
    public void virtualClassChoosesWhetherItBelongsToASchool() {
        CreateClassActivity create = Robolectric.buildActivity(CreateClassActivity.class,
                new Intent().putExtra("flag", "createClass")).setup().get();
        // Choosing the virtual-class property comes before the belongs-to-school row, which then
        // starts IsBelongToSchoolActivity.
        create.findViewById(R.id.tv_propterty_xn).performClick();
        create.findViewById(R.id.relativeLayout_isBelongToSchool).performClick();
        IsBelongToSchoolActivity choose = next(create, IsBelongToSchoolActivity.class);
        choose.findViewById(R.id.relativeLayout_no).performClick();
        choose.findViewById(R.id.tv_sure).performClick();
        // Robolectric does not pass results between these activities by itself, so the chooser's
        // result code and intent are handed back to create by hand before its label is read.
        shadowOf(create).receiveResult(new Intent(create, IsBelongToSchoolActivity.class),
                shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals(create.getString(R.string.classmg_no), text(create, R.id.tv_isBelongSchol));
    }

    @Test
    public void editClassSavesTheNewName() {
        // A fresh class is renamed, so the fixture class's name stays the same for the other
        // tests.
        String id = newClass();
        CreateClassActivity screen = editClass(id);
        waitForText(screen, "测" + id);
        ((TextView) screen.findViewById(R.id.tv_className)).setText("改" + id);
        screen.findViewById(R.id.rl_saveData).performClick();
        waitForToast(screen.getString(R.string.classmg_save_succeed));
        assertEquals("改" + id, StubServer.store().find("class", "id", id).get("bjmc").getAsString());
    }

    @Test
    public void classCodeIsCopiedToTheClipboard() {
        // A2001 is the fixture class code. The test waits for it so the click happens after the
        // class has loaded.
        CreateClassActivity screen = editClass("2001");
        waitForText(screen, "A2001");
        screen.findViewById(R.id.ll_classCode).performClick();
        waitForToast(screen.getString(R.string.class_have_copy_to_clipboard));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("A2001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void qrCodeDialogNamesTheClassAndShowsItsQrPicture() {
        CreateClassActivity screen = editClass("2001");
        waitForText(screen, "A2001");
        screen.findViewById(R.id.iv_qrCode).performClick();
        // getLatestDialog returns the dialog the QR click just opened. Its title must be the full
        // class name of 2001.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("2024级七年级1班", ((TextView) dialog.findViewById(R.id.tv_className)).getText().toString());
        // The picture bytes are fetched through the file id stored in the class's bjewm. The wait
        // passes only once the ImageView holds a bitmap decoded from exactly those bytes; if the
        // file is missing, png is null and the wait never succeeds.
        byte[] png = StubServer.file(StubServer.store().find("class", "id", "2001").get("bjewm").getAsString());
        ImageView qr = (ImageView) dialog.findViewById(R.id.iv_qrImage);
        waitUntil(() -> png != null && qr.getDrawable() instanceof BitmapDrawable
                && Arrays.equals(png, shadowOf(((BitmapDrawable) qr.getDrawable()).getBitmap()).getCreatedFromBytes()));
    }

    @Test
    public void deleteClassRemovesAnEmptyClassOnly() {
        // 2001 has students, so its delete must be refused and the row kept. The empty class from
        // newClass() must be deleted and gone from the store.
        String[] classIds = {"2001", newClass()};
        for (String id : classIds) {
            ClassDetailsActivity screen = details(id);
            screen.findViewById(R.id.iv_deleteClassInfo).performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            popup.getContentView().findViewById(R.id.tv_ok).performClick();
            boolean empty = !id.equals("2001");
            waitForToast(screen.getString(empty ? R.string.delete_succeed : R.string.delete_class_group_have_student_error));
            assertEquals(empty, StubServer.store().find("class", "id", id) == null);
        }
    }

    @Test
    public void editStudentsMarksTheSelectedOnesRemoved() {
        String id = newClass("甲同学");
        // The student row is left without a picture field, so both screens below must work with it
        // missing.
        StubServer.store().find("user", "username", "甲同学").remove("picture");
        ClassDetailsActivity screen = details(id);
        screen.rl_classmg_edit.performClick();
        ClassStudentInfoActivity edit = next(screen, ClassStudentInfoActivity.class);
        waitForText(edit, "甲同学");
        // Select-all then remove must mark the student removed through xszt "1" rather than delete
        // the row.
        edit.findViewById(R.id.bt_allSelect).performClick();
        edit.findViewById(R.id.linearLayout_remove).performClick();
        waitForToast(edit.getString(R.string.classmg_remove_succeed));
        assertEquals("1", StubServer.store().find("user", "username", "甲同学").get("xszt").getAsString());
        // A newly opened details screen still lists the removed student, with that row's
        // removal-state marker shown.
        ClassDetailsActivity again = details(id);
        waitForText(again, "甲同学");
        assertTrue(row(find(again.getWindow().getDecorView(), "甲同学")).findViewById(R.id.linearLayout_removeState).isShown());
    }

    @Test
    public void createGroupSavesTheChosenStudentsAndRefusesATakenName() {
        // Both students are selected, so the saved group must hold two ids in xsids.
        String id = newClass("乙同学", "丙同学");
        ClassDetailsActivity screen = details(id);
        waitForText(screen, "丙同学");
        screen.findViewById(R.id.linearLayout_createClass).performClick();
        CreateGroupActivity group = next(screen, CreateGroupActivity.class);
        ((TextView) group.findViewById(R.id.et_groupName)).setText("新分组");
        group.findViewById(R.id.bt_allSelect).performClick();
        group.findViewById(R.id.linearLayout_finish).performClick();
        waitUntil(() -> StubServer.store().find("group", "classid", id) != null);
        JsonObject saved = StubServer.store().find("group", "classid", id);
        assertEquals("新分组", saved.get("fzmc").getAsString());
        assertEquals(2, saved.getAsJsonArray("xsids").size());

        // Class 2001 already has a group named 第一组, so using that name again must be refused.
        ClassDetailsActivity other = details("2001");
        waitForText(other, "张小明");
        other.findViewById(R.id.linearLayout_createClass).performClick();
        CreateGroupActivity taken = next(other, CreateGroupActivity.class);
        ((TextView) taken.findViewById(R.id.et_groupName)).setText("第一组");
        taken.findViewById(R.id.bt_allSelect).performClick();
        String refused = taken.getString(R.string.classmg_inner_name_can_not_repetition);
        // The finish click is repeated on every poll until the latest toast is the duplicate-name
        // refusal.
        waitUntil(() -> {
            taken.findViewById(R.id.linearLayout_finish).performClick();
            return refused.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void editGroupFromTheFilterRenamesItButNotToATakenName() {
        // The new class gets two groups: 甲组 with no members, whose name is used below as the taken
        // one, and 旧组 holding 丁同学.
        String id = newClass("丁同学");
        JsonObject taken = new JsonObject();
        taken.addProperty("classid", id);
        taken.addProperty("fzmc", "甲组");
        StubServer.store().insert("group", taken);
        JsonObject g = new JsonObject();
        g.addProperty("classid", id);
        g.addProperty("fzmc", "旧组");
        JsonArray members = new JsonArray();
        members.add(StubServer.store().find("user", "username", "丁同学").get("loginid").getAsString());
        g.add("xsids", members);
        StubServer.store().insert("group", g);
        ClassDetailsActivity screen = details(id);
        ListView groups = (ListView) screen.findViewById(R.id.listView_groupList);
        // Two groups were inserted, yet the list is awaited at three entries; index 2 is then
        // taken to be 旧组, as the tv_fz check confirms.
        waitUntil(() -> groups.getAdapter().getCount() == 3);
        waitForText(screen, "丁同学");
        screen.findViewById(R.id.linearLayout_selectGroup).performClick();
        groups.getAdapter().getView(2, null, groups).performClick();
        assertEquals("旧组", text(screen, R.id.tv_fz));
        screen.findViewById(R.id.linearLayout_editGroup).performClick();
        CreateGroupActivity edit = next(screen, CreateGroupActivity.class);
        // "(1)" is 旧组's single member count, shown once the edit screen has loaded the group.
        waitForText(edit, "(1)");
        ((TextView) edit.findViewById(R.id.et_groupName)).setText("甲组");
        edit.findViewById(R.id.linearLayout_finish).performClick();
        // Renaming to the existing 甲组 must fail with the request-failed toast and leave the screen
        // open for another try.
        waitForToast(edit.getString(R.string.classmg_failed_to_request));
        ((TextView) edit.findViewById(R.id.et_groupName)).setText("新名组");
        edit.findViewById(R.id.linearLayout_finish).performClick();
        waitUntil(edit::isFinishing);
        // The assertion reads fzmc from g, the object passed to insert.
        assertEquals("新名组", g.get("fzmc").getAsString());
    }

    @Test
    public void studentProfileShowsParentsAndOpensTheGroups() {
        ClassDetailsActivity screen = details("2001");
        waitForText(screen, "张小明");
        ListView list = (ListView) screen.findViewById(R.id.listView);
        // Tapping the first roster row opens that student's profile, which must show the parent
        // 张小明家长 and the group 第一组.
        list.getAdapter().getView(0, null, list).performClick();
        StudentSingleInfoActivity profile = next(screen, StudentSingleInfoActivity.class);
        waitForText(profile, "张小明家长");
        waitForText(profile, "第一组");
        profile.findViewById(R.id.relativeLayout_divideGroup).performClick();
        GroupActivity groups = next(profile, GroupActivity.class);
        waitForText(groups, "第一组");
        waitForText(groups, "分组信息");
    }
}
