/*
 * Drives the teacher's homework screens end to end under Robolectric against the in-memory
 * StubServer, then checks the records the screens left in its store. Tests seed data with
 * newHomework or use records already in the store, open activities with Robolectric.buildActivity,
 * tap views, and wait for text or toasts through the helpers inherited from TeacherScreens. The
 * helpers chain together: allTimeList opens the published list with the all-time filter, row waits
 * until the adapter holds a title and returns that row's view, editor taps a row and waits for the
 * form to load, and publishWithDeadline finishes a publish flow. Each test reads row again after
 * an action, because a reload rebinds the list and earlier row views may no longer show current
 * data.
 */
package cn.teltevex.melmetix.ui.assignment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import cn.teltevex.appsupport.ui.entity.Element;
import cn.teltevex.appsupport.ui.fragment.ChapterDirectoryFragment;
import cn.teltevex.appsupport.util.ClickUtil;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.TeacherScreens;
import cn.teltevex.melmetix.ui.assignment.adapter.PublishedHomeworkListAdapter2;
import cn.teltevex.melmetix.ui.homework.HomeworkResultActivity;
import cn.teltevex.melmetix.ui.homework.ToCorrectHomeworkListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import melmetix.homework.api.GetShareHomeworkList;
import melmetix.homework.api.GetTeacherHWList;

import stubserver.StubServer;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tests log in as teacher 1001 unless a test calls logInAs, and they read and change records
 * in the shared StubServer store.
 */
public class AssignmentTest extends TeacherScreens {

    /** A file homework of teacher 1001 made just now. */
    private static JsonObject newHomework(String title) {
        // The record is written straight into the store, so no screen has to save it first.
        Store st = StubServer.store();
        JsonObject hw = new JsonObject();
        hw.addProperty("jsloginid", "1001");
        hw.addProperty("zybt", title);
        hw.addProperty("zylx", "2");
        hw.addProperty("zdfs", "1");
        hw.addProperty("zf", "10");
        hw.addProperty("nj", "08");
        hw.addProperty("cb", "01");
        hw.addProperty("sfjj", "0");
        hw.addProperty("sfyc", "0");
        // An empty gxfw leaves the homework unshared; sharedEditor and the share test set it to
        // "11010801".
        hw.addProperty("gxfw", "");
        // The current time places the record inside the list's default time filter, which lets
        // tests find it without calling allTimeList.
        hw.addProperty("creatertime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // The stored object is returned, and callers read the "id" that the store assigned to it.
        return st.insert("zy", hw);
    }

    /** Clicks past ClickUtil's guard against double taps. */
    public static void click(View view) {
        // This first call to the guard counts as a tap, and the one-second idle puts time between
        // it and the real tap, so the guard does not drop performClick.
        ClickUtil.isFastDoubleClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    /** The list row whose title is title, scrolled into view. */
    private static View row(PublishedHomeworkListActivity screen, String title) {
        // The cast holds only while the list uses PublishedHomeworkListAdapter2.
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rvHomeworkList);
        PublishedHomeworkListAdapter2 adapter = (PublishedHomeworkListAdapter2) list.getAdapter();
        // Loading is asynchronous, so the test polls the adapter's data rather than the views.
        waitUntil(() -> position(adapter, title) >= 0);
        // RecyclerView binds only the rows it shows, so the row is scrolled into view before its
        // text is searched for.
        list.scrollToPosition(position(adapter, title));
        waitForText(screen, title);
        // The title TextView is expected to sit two levels below the row's root view. If the item
        // layout changes depth, this returns the wrong view.
        return (View) find(screen.getWindow().getDecorView(), title).getParent().getParent();
    }

    /**
     * Reads titles from the list that the adapter is showing, either the teacher's published list
     * or the school's shared list. It returns -1 when the title is absent and the first index when
     * the title appears more than once.
     */
    private static int position(PublishedHomeworkListAdapter2 adapter, String title) {
        List<String> titles = new ArrayList<>();
        if (adapter.isShowAllHomework()) {
            for (GetTeacherHWList.Rows_sub homework : adapter.getPublistedHomeworkList()) {
                titles.add(homework.get_zybt());
            }
        } else {
            for (GetShareHomeworkList.Rows_sub homework : adapter.getShareHomeworkList()) {
                titles.add(homework.get_zybt());
            }
        }
        return titles.indexOf(title);
    }

    /** Picks the deadline offered in SelectPublishTimeActivity and publishes. */
    private static SelectPublishTimeActivity publishWithDeadline(Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist before
        // they are clicked.
        SelectPublishTimeActivity time = Robolectric.buildActivity(SelectPublishTimeActivity.class, intent).setup().get();
        // Opens the deadline dialog. Accepting its positive button keeps the deadline that the
        // dialog offers.
        time.findViewById(R.id.tvSelectPublishTime).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The complete button sits behind the double-tap guard, so it is tapped through click.
        click(time.findViewById(R.id.tvComplete));
        // Waiting for this toast makes sure the publish request has finished before callers check
        // the store.
        waitForToast("发布作业成功");
        return time;
    }

    /**
     * Opens the filter, picks "all", then submits. The choice takes effect only on submit, so the
     * order matters. The method returns before the list has loaded, and callers wait through row.
     */
    private static PublishedHomeworkListActivity allTimeList() {
        PublishedHomeworkListActivity screen = Robolectric.buildActivity(PublishedHomeworkListActivity.class).setup().get();
        screen.findViewById(R.id.ivFilter).performClick();
        screen.findViewById(R.id.tvAll).performClick();
        screen.findViewById(R.id.tv_submit).performClick();
        return screen;
    }

    /** Taps the entry of the chapter tree named name once it is shown. */
    private static void pickChapter(ListView tree, String name) {
        // Each pick can expand the tree and add entries, so a name from a deeper level shows up
        // only after its parent is picked. Hence the wait before each tap.
        waitUntil(() -> chapterPosition(tree, name) >= 0);
        tree.performItemClick(null, chapterPosition(tree, name), 0);
    }

    /**
     * A linear scan that compares each Element's text and returns -1 when no entry matches yet.
     */
    private static int chapterPosition(ListView tree, String name) {
        for (int i = 0; i < tree.getAdapter().getCount(); i++) {
            if (name.equals(((Element) tree.getAdapter().getItem(i)).getContentText())) {
                return i;
            }
        }
        return -1;
    }

    /** Switches the list to the school's shared homework. */
    private static void showShared(PublishedHomeworkListActivity screen) {
        // The title opens a popup. Its shared-homework entry is found on the latest popup window
        // that the application shows.
        screen.findViewById(R.id.tvTitle).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvShareHomework).performClick();
    }

    /** Teacher 1001's homework, shared with the school, opened by teacher 1002 from the shared list to redistribute. */
    private static CreateOrModifyHomeworkActivity sharedEditor(String id, String title) {
        // Marks the stored homework with the same gxfw value that sharing with the school writes,
        // so it appears in the shared list.
        StubServer.store().find("zy", "id", id).addProperty("gxfw", "11010801");
        // The login has to come first, because the list loads its data for whoever is logged in
        // when it opens.
        logInAs("1002");
        PublishedHomeworkListActivity list = allTimeList();
        showShared(list);
        return editor(list, title);
    }

    /** Taps the list row of a homework and returns the editor it opens, once the homework is shown there. */
    private static CreateOrModifyHomeworkActivity editor(PublishedHomeworkListActivity list, String title) {
        // The editor loads the homework asynchronously after it opens.
        row(list, title).performClick();
        CreateOrModifyHomeworkActivity screen = next(list, CreateOrModifyHomeworkActivity.class);
        EditText name = (EditText) screen.findViewById(R.id.etHomeworkName);
        // When the name field shows the title, the stored homework has been loaded into the form.
        waitUntil(() -> title.equals(name.getText().toString()));
        return screen;
    }

    /** Taps an answer of the fill-in editor and types it on the formula keyboard that opens. */
    private static void type(TextView answer, String... keys) {
        // The keyboard is a dialog, and idling the main looper lets it show before it is looked up
        // as the latest dialog.
        answer.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View keyboard = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (String key : keys) {
            // Keys are found by the labels on the keyboard, so each string in keys has to match a
            // key's text exactly.
            find(keyboard, key).performClick();
        }
        find(keyboard, "完成").performClick();
        // Non-empty text means the typed answer has been written back into the field.
        waitUntil(() -> answer.getText().length() > 0);
    }

    @Test
    public void publishedListShowsHomeworkWithTargetsOverTheChosenTime() {
        PublishedHomeworkListActivity screen = allTimeList();
        View row = row(screen, "数轴 试题作业");
        // The type label comes from the stored homework's type field.
        assertEquals("试卷作业", ((TextView) row.findViewById(R.id.tvHomeworkType)).getText().toString());
        View target = (View) find(row, "七年级1班").getParent();
        // The tvStudent and tvTotalStudent counts belong to the target view that holds the class
        // name, which is the class text's parent.
        assertEquals("2", ((TextView) target.findViewById(R.id.tvStudent)).getText().toString());
        assertEquals("3", ((TextView) target.findViewById(R.id.tvTotalStudent)).getText().toString());
    }

    @Test
    public void aRefusedRefreshStopsTheSpinner() throws ReflectiveOperationException {
        PublishedHomeworkListActivity screen = allTimeList();
        // Waits for the first load, so the refresh below is a second request rather than the
        // initial one.
        row(screen, "数轴 试题作业");
        // Removing user 1001 from the stub makes later requests for that user fail.
        StubServer.store().table("user").remove(StubServer.store().find("user", "loginid", "1001"));
        SwipeRefreshLayout pull = (SwipeRefreshLayout) screen.findViewById(R.id.swipeRefreshLayout);
        pull.setRefreshing(true);
        // SwipeRefreshLayout keeps its listener in the private field mListener and offers no
        // public way to start a refresh, so reflection reaches it. This breaks if the support
        // library renames the field.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        // The spinner set above has to be cleared on the failure path as well, or this wait never
        // ends.
        waitUntil(() -> !pull.isRefreshing());
    }

    @Test
    public void shareModeListsTheSchoolsSharedHomework() {
        PublishedHomeworkListActivity screen = allTimeList();
        // Waits for the published list before switching. Otherwise the shared list could be
        // checked while the first load is still running.
        row(screen, "数轴 试题作业");
        showShared(screen);
        PublishedHomeworkListAdapter2 adapter = (PublishedHomeworkListAdapter2) ((RecyclerView) screen.findViewById(R.id.rvHomeworkList)).getAdapter();
        waitUntil(() -> !adapter.getShareHomeworkList().isEmpty());
        // The logged-in teacher's homework "数轴 试题作业" has no gxfw set in the store, so the shared
        // list must not contain it.
        assertEquals(-1, position(adapter, "数轴 试题作业"));
        View row = row(screen, "有理数 课后练习");
        // The info line starts with the sharing teacher's name.
        assertTrue(((TextView) row.findViewById(R.id.tvHomeworkInfo)).getText().toString().startsWith("王老师"));
    }

    @Test
    public void listedHomeworkIsMarkedWithdrawnAndDeleted() {
        Store st = StubServer.store();
        String id = newHomework("待整理的作业").get("id").getAsString();
        JsonObject record = new JsonObject();
        record.addProperty("zyid", id);
        record.addProperty("fbdxmc", "七年级2班");
        // The zybzxx record links to the homework through zyid and lists its target under fbdxmc.
        // Its id is kept so the test can check its removal later.
        String recordId = st.insert("zybzxx", record).get("id").getAsString();
        // A default list is used here rather than allTimeList, because a homework made just now
        // falls inside the default time range.
        PublishedHomeworkListActivity screen = Robolectric.buildActivity(PublishedHomeworkListActivity.class).setup().get();
        View row = row(screen, "待整理的作业");

        row.findViewById(R.id.tvAddEssence).performClick();
        waitForToast("成功");
        // Marking sets sfjj from "0" to "1" in the store, and the button label toggles afterwards.
        assertEquals("1", st.find("zy", "id", id).get("sfjj").getAsString());
        assertEquals("取消加精", ((TextView) row(screen, "待整理的作业").findViewById(R.id.tvAddEssence)).getText().toString());

        row(screen, "待整理的作业").findViewById(R.id.tvDeletePublishInfo).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> st.find("zybzxx", "id", recordId) == null);
        // After the target is deleted, the row has to drop that class name once the list reloads.
        waitUntil(() -> find(row(screen, "待整理的作业"), "七年级2班") == null);

        row(screen, "待整理的作业").findViewById(R.id.tvDeleteHomework).performClick();
        waitForToast("删除成功");
        assertNull(st.find("zy", "id", id));
        // A null find means no view in the window shows the deleted title.
        assertNull(find(screen.getWindow().getDecorView(), "待整理的作业"));
    }

    @Test
    public void newHomeworkIsSavedAndListed() {
        PublishedHomeworkListActivity list = Robolectric.buildActivity(PublishedHomeworkListActivity.class).setup().get();
        // The empty view shows only after the first load finishes, so the publish button is
        // pressed on a settled list.
        waitUntil(() -> list.findViewById(R.id.layout_no_data_view).isShown());
        list.findViewById(R.id.btnPublishHomework).performClick();
        CreateOrModifyHomeworkActivity screen = next(list, CreateOrModifyHomeworkActivity.class);
        ((EditText) screen.findViewById(R.id.etHomeworkName)).setText("分数的意义 练习");
        ((EditText) screen.findViewById(R.id.etTotalScore)).setText("20");
        ((EditText) screen.findViewById(R.id.etQuestionNum)).setText("2");
        click(screen.findViewById(R.id.tvSave));
        waitForToast("保存成功");
        JsonObject hw = StubServer.store().find("zy", "zybt", "分数的意义 练习");
        assertEquals("1001", hw.get("jsloginid").getAsString());
        assertEquals("20", hw.get("zf").getAsString());
        // After a successful save the editor closes itself, and the list shows the new row when it
        // reloads.
        assertTrue(screen.isFinishing());
        row(list, "分数的意义 练习");
    }

    @Test
    public void savedHomeworkIsPublishedToAClassWithADeadline() {
        String id = newHomework("发布到班级的作业").get("id").getAsString();
        Intent intent = new Intent().putExtra("homeworkID", id).putExtra("homeworkType", "2");
        SelectPublishToActivity to = Robolectric.buildActivity(SelectPublishToActivity.class, intent).setup().get();
        to.findViewById(R.id.rlAccordingClass).performClick();
        PublishObjOrderClassActivity classes = Robolectric.buildActivity(PublishObjOrderClassActivity.class,
                shadowOf(to).getNextStartedActivity()).setup().get();
        waitForText(classes, "2024级七年级2班");
        ListView list = (ListView) classes.findViewById(R.id.listView);
        // getView(1, null, list) builds a fresh view for the second class and taps its icon. This
        // works only if the adapter keeps the selection outside the view it returns.
        list.getAdapter().getView(1, null, list).findViewById(R.id.iv_isSelect).performClick();
        classes.findViewById(R.id.linearLayout_finish).performClick();
        SelectPublishTimeActivity time = publishWithDeadline(shadowOf(classes).getNextStartedActivity());
        JsonObject record = StubServer.store().find("zybzxx", "zyid", id);
        // The chosen class is stored as bjid "2002".
        assertEquals("2002", record.get("bjid").getAsString());
        // Three zytj rows link to the new record through zybzxxid.
        assertEquals(3, StubServer.store().findAll("zytj", "zybzxxid", record.get("id").getAsString()).size());
        // On success all three publish screens close, not only the last one.
        assertTrue(time.isFinishing() && classes.isFinishing() && to.isFinishing());
    }

    @Test
    public void savedHomeworkIsPublishedToChosenStudents() {
        String id = newHomework("发布给学生的作业").get("id").getAsString();
        Intent intent = new Intent().putExtra("homeworkID", id).putExtra("homeworkType", "2");
        SelectPublishToActivity to = Robolectric.buildActivity(SelectPublishToActivity.class, intent).setup().get();
        to.findViewById(R.id.rlAccordingStudent).performClick();
        PublishObjOrderGroupActivity classes = Robolectric.buildActivity(PublishObjOrderGroupActivity.class,
                shadowOf(to).getNextStartedActivity()).setup().get();
        waitForText(classes, "2024级七年级1班");
        ListView list = (ListView) classes.findViewById(R.id.listView);
        // Position 0 opens that class's student list rather than selecting the class.
        list.getAdapter().getView(0, null, list).findViewById(R.id.relativeLayout_item).performClick();
        PublishObjOrderStudentActivity students = Robolectric.buildActivity(PublishObjOrderStudentActivity.class,
                shadowOf(classes).getNextStartedActivity()).setup().get();
        waitForText(students, "李小红");
        ListView studentList = (ListView) students.findViewById(R.id.listView);
        // Selects the student at position 1, whose id is expected to be "4002" in fbdxidlist
        // below.
        studentList.getAdapter().getView(1, null, studentList).findViewById(R.id.iv_isSelect).performClick();
        students.findViewById(R.id.linearLayout_finish).performClick();
        publishWithDeadline(shadowOf(students).getNextStartedActivity());
        JsonObject record = StubServer.store().find("zybzxx", "zyid", id);
        // Publishing to students stores fbdxlx "3", groups store "2", and the stored id list is
        // the JSON array of the chosen ids.
        assertEquals("3", record.get("fbdxlx").getAsString());
        assertEquals("[\"4002\"]", record.get("fbdxidlist").toString());
        assertTrue(students.isFinishing() && classes.isFinishing());
    }

    @Test
    public void resultOfAPublishTargetOpensFromTheList() {
        PublishedHomeworkListActivity screen = allTimeList();
        ((View) find(row(screen, "数轴 试题作业"), "七年级1班").getParent()).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The target's zybzxx id is passed as "zybzxxID", so the result screen shows that single
        // target.
        assertEquals("8103", next.getStringExtra("zybzxxID"));
        HomeworkResultActivity result = Robolectric.buildActivity(HomeworkResultActivity.class, next).setup().get();
        waitForText(result, "王小刚");
        waitForText(result, "未提交");
        // The result screen's tvCurStudent shows "2" once its data has loaded.
        assertEquals("2", ((TextView) result.findViewById(R.id.tvCurStudent)).getText().toString());
    }

    @Test
    public void correctingOpensFromTheList() {
        PublishedHomeworkListActivity screen = allTimeList();
        // Only the recorded intent is checked here; the correcting screen itself is not opened.
        row(screen, "数轴 试题作业").findViewById(R.id.tvToCorrect).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ToCorrectHomeworkListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("8003", next.getStringExtra("zyID"));
        // Homework "8003" is a paper homework, so zyType is "1".
        assertEquals("1", next.getStringExtra("zyType"));
    }

    @Test
    public void totalScoreOver150IsRefused() {
        CreateOrModifyHomeworkActivity screen = Robolectric.buildActivity(CreateOrModifyHomeworkActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.etHomeworkName)).setText("总分过大的作业");
        ((EditText) screen.findViewById(R.id.etTotalScore)).setText("151");
        click(screen.findViewById(R.id.tvSave));
        waitForToast("总分只允许输入1-150之间的整数");
        // The refused save must not reach the store at all.
        assertNull(StubServer.store().find("zy", "zybt", "总分过大的作业"));
    }

    @Test
    public void chapterPickedForANewHomeworkIsShown() {
        CreateOrModifyHomeworkActivity create = Robolectric.buildActivity(CreateOrModifyHomeworkActivity.class).setup().get();
        create.findViewById(R.id.llChapterDirectoryLayout).performClick();
        Intent pick = shadowOf(create).getNextStartedActivity();
        HomeworkChapterDirectoryActivity chapters = Robolectric.buildActivity(HomeworkChapterDirectoryActivity.class, pick).setup().get();
        // The fragment's root view is the chapter ListView.
        ListView tree = (ListView) chapters.getSupportFragmentManager().findFragmentByTag(ChapterDirectoryFragment.TAG).getView();
        pickChapter(tree, "第一章 有理数");
        pickChapter(tree, "1.1 正数和负数");
        pickChapter(tree, "正数和负数的概念");
        chapters.findViewById(R.id.tvConfirm).performClick();
        // The chapter screen's result is handed back by hand, because these separately built
        // activities do not pass results to each other.
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, shadowOf(chapters).getResultIntent());
        // The three picked names are joined with no separator.
        assertEquals("第一章 有理数1.1 正数和负数正数和负数的概念", ((TextView) create.findViewById(R.id.tvChapterName)).getText().toString());
    }

    @Test
    public void cloudFilesAreAttachedToANewHomework() {
        CreateOrModifyHomeworkActivity create = Robolectric.buildActivity(CreateOrModifyHomeworkActivity.class).setup().get();
        create.findViewById(R.id.llCloudLayout).performClick();
        CloudFileSelectActivity files = Robolectric.buildActivity(CloudFileSelectActivity.class,
                shadowOf(create).getNextStartedActivity()).setup().get();
        waitForText(files, "有理数练习题");
        // Selects every listed file, then finishes the selection.
        files.findViewById(R.id.bt_allSelect).performClick();
        files.findViewById(R.id.linearLayout_finish).performClick();
        assertTrue(files.isFinishing());
        // The editor shows the attached file by name with its extension.
        waitForText(create, "有理数练习题.docx");
    }

    @Test
    public void fileHomeworkOriginalShowsItsAnswers() {
        // Adds "5" as a second fill-in answer to the second entry of wjzystxxlist of "8002", so
        // the detail screen has an "答案2: " label to show.
        StubServer.store().find("zy", "id", "8002").getAsJsonArray("wjzystxxlist").get(1).getAsJsonObject().getAsJsonArray("tktdalist").add("5");
        Intent intent = new Intent().putExtra("homeworkID", "8002").putExtra("homeworkType", "2");
        HomeworkDetailActivity detail = Robolectric.buildActivity(HomeworkDetailActivity.class, intent).setup().get();
        waitForText(detail, "正数和负数 在线作业");
        waitForText(detail, "(1小题, ");
        waitForText(detail, "答案2: ");
        // The total shown is the stored total of "8002".
        assertEquals("40", ((TextView) detail.findViewById(R.id.tvTotalScore)).getText().toString());
        assertEquals("七年级1班", ((TextView) detail.findViewById(R.id.tvClassGroupStudent)).getText().toString());
    }

    @Test
    public void paperHomeworkOriginalShowsItsQuestions() {
        Intent intent = new Intent().putExtra("homeworkID", "8003").putExtra("homeworkType", "1");
        HomeworkPaperDetailActivity detail = Robolectric.buildActivity(HomeworkPaperDetailActivity.class, intent).setup().get();
        // The page indicator reads "1/3" once the paper's questions have loaded on the first page.
        waitUntil(() -> "1/3".equals(((TextView) detail.findViewById(R.id.tv_page)).getText().toString()));
        assertEquals("七年级1班", ((TextView) detail.findViewById(R.id.tvClassGroupStudent)).getText().toString());
    }

    @Test
    public void homeworkIsSharedWithTheSchool() {
        String id = newHomework("共享给本校的作业").get("id").getAsString();
        Intent intent = new Intent().putExtra("homeworkID", id).putExtra("homeworkType", "2");
        HomeworkDetailActivity detail = Robolectric.buildActivity(HomeworkDetailActivity.class, intent).setup().get();
        waitForText(detail, "共享给本校的作业");
        detail.findViewById(R.id.tvShare).performClick();
        // Sharing asks for confirmation in a dialog, found as the latest dialog.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // After the share, the button's label switches to "取消共享".
        waitForText(detail, "取消共享");
        assertEquals("11010801", StubServer.store().find("zy", "id", id).get("gxfw").getAsString());
    }

    @Test
    public void savedHomeworkIsModified() {
        String id = newHomework("待修改的作业").get("id").getAsString();
        CreateOrModifyHomeworkActivity screen = editor(Robolectric.buildActivity(PublishedHomeworkListActivity.class).setup().get(), "待修改的作业");
        // An existing homework opens the editor titled "修改作业" rather than as a new homework.
        assertEquals("修改作业", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        ((EditText) screen.findViewById(R.id.etHomeworkName)).setText("已修改的作业");
        click(screen.findViewById(R.id.tvSave));
        waitForToast("保存成功");
        JsonObject hw = StubServer.store().find("zy", "id", id);
        assertEquals("已修改的作业", hw.get("zybt").getAsString());
        // Only the name was changed, so zf and the nj plus cb pair keep the values newHomework
        // seeded.
        assertEquals("10", hw.get("zf").getAsString());
        assertEquals("0801", hw.get("nj").getAsString() + hw.get("cb").getAsString());
    }

    @Test
    public void publishedHomeworkIsNotModified() {
        CreateOrModifyHomeworkActivity screen = editor(allTimeList(), "有理数 课后练习");
        ((EditText) screen.findViewById(R.id.etHomeworkName)).setText("已修改的作业");
        click(screen.findViewById(R.id.tvSave));
        waitForToast("作业已发布，不能再修改");
        // Homework "8001" already has publish records, so the save is refused and the stored title
        // stays the same.
        assertEquals("有理数 课后练习", StubServer.store().find("zy", "id", "8001").get("zybt").getAsString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void sharedPaperHomeworkIsRedistributedAsACopy() {
        // Teacher 1002 edits teacher 1001's homework "8003" through the shared list.
        CreateOrModifyHomeworkActivity screen = sharedEditor("8003", "数轴 试题作业");
        click(screen.findViewById(R.id.tvSave));
        waitForToast("保存成功");
        // Saving does not change "8003". It writes a new record whose yzyid points at "8003" and
        // that belongs to 1002.
        JsonObject copy = StubServer.store().find("zy", "yzyid", "8003");
        assertEquals("1002", copy.get("jsloginid").getAsString());
        assertEquals("1", copy.get("zylx").getAsString());
        assertEquals("0801", copy.get("nj").getAsString() + copy.get("cb").getAsString());
        // The copy keeps the original's question ids in stids, in the same order.
        assertEquals("[\"7008\",\"7009\",\"7010\"]", copy.get("stids").toString());
    }

    @Test
    public void savedHomeworkIsPublishedToGroups() {
        String id = newHomework("发布到小组的作业").get("id").getAsString();
        Intent intent = new Intent().putExtra("homeworkID", id).putExtra("homeworkType", "2");
        SelectPublishToActivity to = Robolectric.buildActivity(SelectPublishToActivity.class, intent).setup().get();
        to.findViewById(R.id.rlAccordingGroup).performClick();
        PublishObjOrderClassActivity groups = next(to, PublishObjOrderClassActivity.class);
        ListView list = (ListView) groups.findViewById(R.id.listView);
        // The adapter is set only after the groups load, so the test waits until one exists and
        // holds both groups.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        groups.findViewById(R.id.tv_allSelect).performClick();
        groups.findViewById(R.id.linearLayout_finish).performClick();
        publishWithDeadline(shadowOf(groups).getNextStartedActivity());
        JsonObject record = StubServer.store().find("zybzxx", "zyid", id);
        assertEquals("2", record.get("fbdxlx").getAsString());
        assertEquals("[\"3001\",\"3002\"]", record.get("fbdxidlist").toString());
        assertEquals(3, StubServer.store().findAll("zytj", "zybzxxid", record.get("id").getAsString()).size());
    }

    /** A new homework from the list, titled and set to answer its questions online. */
    private static CreateOrModifyHomeworkActivity onlineEditor(PublishedHomeworkListActivity list, String title) {
        list.findViewById(R.id.btnPublishHomework).performClick();
        CreateOrModifyHomeworkActivity screen = next(list, CreateOrModifyHomeworkActivity.class);
        ((EditText) screen.findViewById(R.id.etHomeworkName)).setText(title);
        screen.findViewById(R.id.llAnswerModeLayout).performClick();
        PopupWindow mode = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) mode.getContentView()).getChildAt(1).setId(R.id.wheel_view_wv);
        // Row 1 of the wheel is the online answer mode, which adds the question sections the
        // fill-in and short-answer tests use.
        pickWheelRow(mode, R.id.wheel_view_wv, 1);
        find(mode.getContentView(), "确定").performClick();
        return screen;
    }

    @Test
    public void aClearedShortAnswerScoreIsAskedForBeforeSaving() {
        PublishedHomeworkListActivity list = Robolectric.buildActivity(PublishedHomeworkListActivity.class).setup().get();
        CreateOrModifyHomeworkActivity screen = onlineEditor(list, "解答题作业");
        find(screen.findViewById(R.id.addSubViewJieDa), "+").performClick();
        RecyclerView questions = (RecyclerView) screen.findViewById(R.id.rvJieDaQuestionAnswer);
        waitUntil(() -> questions.getChildCount() == 1);
        TextView score = (TextView) questions.getChildAt(0).findViewById(R.id.etShortAnswerQuestionScore);
        // Typing a score and then clearing it leaves the field empty after an edit, which is the
        // case that has to be refused.
        score.setText("10");
        score.setText("");
        click(screen.findViewById(R.id.tvSave));
        waitForToast("请输入解答题分值");
        // A refused save stores nothing.
        assertNull(StubServer.store().find("zy", "zybt", "解答题作业"));
    }

    @Test
    public void fillInAnswersAreTypedSavedAndReopened() {
        PublishedHomeworkListActivity list = Robolectric.buildActivity(PublishedHomeworkListActivity.class).setup().get();
        CreateOrModifyHomeworkActivity screen = onlineEditor(list, "填空题作业");
        RecyclerView questions = (RecyclerView) screen.findViewById(R.id.rvFillInBlanksQuestionAnswer);
        // Each inner array lists the key labels for one answer. Question 0 has one answer;
        // question 1 has three formulas built with the root, fraction, superscript, next-cell and
        // delete keys.
        String[][][] keys = {{{"−", "3"}},
                {{"3", "根号", "2"}, {"分数", "1", "下一格", "2", "下一格", "+", "x"}, {"x", "上标", "3", "删除", "2", "下一格", "−", "1"}}};
        for (int i = 0; i < keys.length; i++) {
            find(screen.findViewById(R.id.addSubViewTiankong), "+").performClick();
            // Copies of the loop counters, so the lambdas capture effectively final values.
            int q = i;
            waitUntil(() -> questions.getChildCount() == q + 1);
            View question = questions.getChildAt(i);
            ((EditText) question.findViewById(R.id.etFileInBlanksQuestionScore)).setText("5");
            RecyclerView answers = (RecyclerView) question.findViewById(R.id.rvQuestionAnswerList);
            for (int j = 0; j < keys[i].length; j++) {
                find(question.findViewById(R.id.addSubViewFillInBlankNum), "+").performClick();
                int a = j;
                waitUntil(() -> answers.getChildCount() == a + 1);
                type((TextView) answers.getChildAt(j).findViewById(R.id.tvQuestionAnswer), keys[i][j]);
            }
        }
        EditText firstScore = (EditText) questions.getChildAt(0).findViewById(R.id.etFileInBlanksQuestionScore);
        // Clearing the first score has to block the save, and restoring it lets the second save go
        // through.
        firstScore.setText("");
        click(screen.findViewById(R.id.tvSave));
        waitForToast("请输入填空题分值");
        firstScore.setText("5");
        click(screen.findViewById(R.id.tvSave));
        waitForToast("保存成功");
        JsonArray stored = StubServer.store().find("zy", "zybt", "填空题作业").getAsJsonArray("wjzystxxlist");
        // The answer was typed with the "−" key, but it is stored as "-3" with no $ wrapping.
        assertEquals("[\"-3\"]", stored.get(0).getAsJsonObject().get("tktdalist").toString());
        String[] formulas = {"3\\sqrt{2}", "\\frac{1}{2}+x", "x^{2}-1"};
        CreateOrModifyHomeworkActivity reopened = editor(list, "填空题作业");
        waitForText(reopened, "-3");
        RecyclerView answers = (RecyclerView) ((RecyclerView) reopened.findViewById(R.id.rvFillInBlanksQuestionAnswer))
                .getChildAt(1).findViewById(R.id.rvQuestionAnswerList);
        for (int i = 0; i < formulas.length; i++) {
            // Formula answers are stored wrapped in $ as LaTeX: "3", root, "2" becomes 3\sqrt{2}.
            assertEquals("$" + formulas[i] + "$", stored.get(1).getAsJsonObject().getAsJsonArray("tktdalist").get(i).getAsString());
            TextView answer = (TextView) answers.getChildAt(i).findViewById(R.id.tvQuestionAnswer);
            String image = "latex=" + URLEncoder.encode(formulas[i]);
            // After reopening, each formula is drawn as an image whose address ends with the
            // URL-encoded LaTeX. The test waits because the form loads asynchronously.
            waitUntil(() -> image(answer).endsWith(image));
        }
        // Two deletes then "5" change 3\sqrt{2} to 3\sqrt{5}, and four deletes then "3" change
        // \frac{1}{2}+x to \frac{1}{3}, as asserted below.
        type((TextView) answers.getChildAt(0).findViewById(R.id.tvQuestionAnswer), "删除", "删除", "5");
        type((TextView) answers.getChildAt(1).findViewById(R.id.tvQuestionAnswer), "删除", "删除", "删除", "删除", "3");
        // Clears earlier toasts so the wait below matches this save's success toast, not the first
        // one.
        ShadowToast.reset();
        click(reopened.findViewById(R.id.tvSave));
        waitForToast("保存成功");
        JsonArray corrected = StubServer.store().find("zy", "zybt", "填空题作业").getAsJsonArray("wjzystxxlist")
                .get(1).getAsJsonObject().getAsJsonArray("tktdalist");
        assertEquals("$3\\sqrt{5}$", corrected.get(0).getAsString());
        assertEquals("$\\frac{1}{3}$", corrected.get(1).getAsString());
    }

    /** The address of the first image that the text shows, or "". */
    private static String image(TextView text) {
        // Plain text that is not Spanned carries no spans, so it counts as having no image.
        ImageSpan[] images = text.getText() instanceof Spanned
                ? ((Spanned) text.getText()).getSpans(0, text.length(), ImageSpan.class) : new ImageSpan[0];
        // Only the first image counts. An empty result means the answer is not drawn as an image
        // yet.
        return images.length > 0 ? images[0].getSource() : "";
    }

    @Test
    public void sharedHomeworkIsRedistributedWithItsFillInAnswer() {
        CreateOrModifyHomeworkActivity screen = sharedEditor("8002", "正数和负数 在线作业");
        // Waiting for the fill-in answer shows that the whole homework, not just its name, is
        // loaded before saving.
        waitForText(screen, "-3");
        click(screen.findViewById(R.id.tvSave));
        waitForToast("保存成功");
        JsonArray copied = StubServer.store().find("zy", "yzyid", "8002").getAsJsonArray("wjzystxxlist");
        // The copy keeps the fill-in answer "-3" of the second wjzystxxlist entry of "8002".
        assertEquals("[\"-3\"]", copied.get(1).getAsJsonObject().get("tktdalist").toString());
    }
}
