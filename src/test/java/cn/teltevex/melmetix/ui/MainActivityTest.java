/*
 * Checks the main screen's home tab and its entry points against the stub server's seeded teacher
 * data. openTab is shared with other test classes: it builds the main screen, waits until a user
 * name field is filled to mark the home page as loaded, and selects a tab directly on the TabHost.
 * The other tests click home-page views and compare the class or extras of the activity each click
 * starts with what the link should open. One test pushes a message and inspects the notification
 * it raises.
 */
package cn.teltevex.melmetix.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.TeacherScreens;
import cn.teltevex.melmetix.resource.ui.ResourceListActivity;
import cn.teltevex.melmetix.ui.academictest.ChapterDirectoryActivity;
import cn.teltevex.melmetix.ui.academictest.PaperActivity;
import cn.teltevex.melmetix.ui.academictest.PaperDesActivity;
import cn.teltevex.melmetix.ui.academictest.ToCorrectPaperListActivity;
import cn.teltevex.melmetix.ui.assignment.PublishedHomeworkListActivity;
import cn.teltevex.melmetix.ui.consultation.HelpEachOtherActivity;
import cn.teltevex.melmetix.ui.homework.CorrectFileHomeworkActivity;
import cn.teltevex.melmetix.videolearning.ui.VideoChapterDirectoryActivity;
import cn.teltevex.melmetix.videolearning.ui.VideoPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.PushServer;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends TeacherScreens {

    /** The main screen as login opens it, showing the tab at index once the home page has loaded. */
    public static MainActivity openTab(int index) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The name appearing in this field marks the home request as done, and callers that look
        // for other home content depend on this wait.
        waitUntil(() -> "钱小龙".equals(((TextView) main.findViewById(R.id.tvUserName4)).getText().toString()));
        // Robolectric's TabHost keeps the tab buttons out of the TabWidget, so the tab is chosen as their click would.
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        // Idling the main looper runs the tab change, and anything it posted, before the screen is
        // handed back.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void homeShowsWhatAwaitsTheTeacherAndItsLinksOpenTheirScreens() {
        MainActivity main = openTab(0);
        assertEquals("张小明", ((TextView) main.findViewById(R.id.tvUserName3)).getText().toString());
        waitForText(main, "赵小丽");
        waitForText(main, "数轴的画法");
        waitForText(main, "正数和负数 A卷");
        assertEquals("5", ((TextView) main.findViewById(R.id.tvAllCount)).getText().toString());
        Object[][] links = {{R.id.ivHomework, PublishedHomeworkListActivity.class},
                {R.id.ivVideoLearning, VideoChapterDirectoryActivity.class}, {R.id.llRecommendVideoLayout1, VideoPlayerActivity.class},
                {R.id.ivHelpEachOther, HelpEachOtherActivity.class}, {R.id.ivAcademicTest, ChapterDirectoryActivity.class},
                {R.id.tvToCorrectAllPaper, ToCorrectPaperListActivity.class}, {R.id.ll_resourceCenter, ResourceListActivity.class},
                {R.id.rlNoticeLayout, NoticeActivity.class}, {R.id.llyTest, PaperDesActivity.class}};
        // getNextStartedActivity consumes the recorded intent, so each click is checked against
        // its own intent. A link that started nothing would fail on a null rather than on a
        // mismatch.
        for (Object[] link : links) {
            main.findViewById((Integer) link[0]).performClick();
            assertEquals(((Class<?>) link[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void uncertifiedTeacherCannotOpenAcademicTests() {
        // The certification status is changed in the store before loginTeacher runs, so the login
        // that follows sees the new value.
        StubServer.store().find("rzxx", "loginid", "1001").addProperty("rzzt", "02");
        loginTeacher();
        MainActivity main = openTab(0);
        main.findViewById(R.id.ivAcademicTest).performClick();
        waitForToast("您还不是天元数学的认证教师，请完成认证后再使用此功能");
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void homeworkWaitingOnHomeOpensForCorrecting() {
        MainActivity main = openTab(0);
        RecyclerView rows = (RecyclerView) main.findViewById(R.id.rvHomeworkToCorrect);
        row(find(rows, "赵小丽")).findViewById(R.id.ivHomeworkCorrecting).performClick();
        CorrectFileHomeworkActivity correct = next(main, CorrectFileHomeworkActivity.class);
        waitForText(correct, "赵小丽" + correct.getString(R.string.s_homework));
        // The extra shows that the clicked row carried its submission id into the correcting
        // screen.
        assertEquals("8210", correct.getIntent().getStringExtra("zytjID"));
    }

    @Test
    public void paperWaitingOnHomeOpensForMarking() {
        MainActivity main = openTab(0);
        main.findViewById(R.id.ivPaperCorrecting1).performClick();
        // The paper screen starts only after a request, so the intent is awaited with peek, which
        // leaves it recorded for next.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        PaperActivity paper = next(main, PaperActivity.class);
        assertEquals("7211", paper.getIntent().getStringExtra("id"));
        waitForText(paper, "张小明" + paper.getString(R.string.s_test));
    }

    @Test
    public void pushedMessageRaisesANotificationThatOpensPublishedHomework() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The message goes to user 1001, the id that login stores for the seeded teacher. Only the
        // resulting notification is checked, not the payload itself.
        PushServer.send("1001", "000000000000000003" + "02");
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> shadowOf(manager).size() > 0);
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("天元数学老师", shadowOf(notification).getContentTitle());
        assertEquals(PublishedHomeworkListActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
