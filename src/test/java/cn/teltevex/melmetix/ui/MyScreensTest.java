/*
 * Covers the My tab and the screens reached from it: reporting a question error, collecting
 * videos, uploading the log, feedback, watch history, notices and logout. Each test seeds or reads
 * StubServer.store() around one user action. Most tests build one screen directly with
 * Robolectric, act on it, and then wait for text or a toast before asserting on the store or on
 * the next started activity. Several use MainActivityTest.openTab(3) to reach the My tab with the
 * home page already loaded.
 */
package cn.teltevex.melmetix.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.teltevex.afframework.component.AttachmentGridView;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.appsupport.event.ExitLoginEvent;
import cn.teltevex.appsupport.ui.FeedBackDetailActivity;
import cn.teltevex.appsupport.ui.FeedBackHistoryActivity;
import cn.teltevex.appsupport.ui.feedback.CommonProblemFeedBackActivity;
import cn.teltevex.appsupport.util.RxBus;
import cn.teltevex.appsupport.util.UserManagerUtil;
import cn.teltevex.melmetix.AppStart;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.TeacherScreens;
import cn.teltevex.melmetix.ui.userinfo.PersonalInfoActivity;
import cn.teltevex.melmetix.videolearning.ui.SearchHistoryActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import melmetix.homePage.api.GetNoticeList;
import rx.Subscription;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyScreensTest extends TeacherScreens {

    @Test
    public void reportedQuestionErrorIsListedInMyRecordsAndOpensItsQuestion() {
        Intent intent = new Intent().putExtra("questionID", "7003");
        ErrorCorrectionQuestionActivity report = Robolectric.buildActivity(ErrorCorrectionQuestionActivity.class, intent).setup().get();
        // A RESULT_OK with a null intent is delivered for the picture request, and the assertion
        // below requires that it adds no attachment.
        report.onActivityResult(ErrorCorrectionQuestionActivity.DCIM_REQ, Activity.RESULT_OK, null);
        assertTrue(((AttachmentGridView) report.findViewById(R.id.attachmentGridView)).getAllAttachments().isEmpty());
        ((EditText) report.findViewById(R.id.etErrorCorrectionContent)).setText("第3题答案应为-3");
        report.findViewById(R.id.tvSubmit).performClick();
        waitUntil(report::isFinishing);
        MyErrorRecordActivity records = Robolectric.buildActivity(MyErrorRecordActivity.class).setup().get();
        waitForText(records, "第3题答案应为-3");
        // The button is looked up inside the row that holds the reported text, so it belongs to
        // that record.
        row(find(records.getWindow().getDecorView(), "第3题答案应为-3")).findViewById(R.id.tv_checkPaper).performClick();
        ErrorRecordDetailActivity detail = next(records, ErrorRecordDetailActivity.class);
        waitUntil(() -> AppStart.screenText(detail.getWindow().getDecorView()).contains("气温上升5℃记作+5℃"));
    }

    @Test
    public void myPageShowsTheProfileAndOpensPersonalInfo() {
        MainActivity main = MainActivityTest.openTab(3);
        waitForText(main, "王老师");
        waitForText(main, "海淀第一中学");
        main.findViewById(R.id.ivAvatar).performClick();
        assertEquals(PersonalInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void videoCollectedFromSearchIsUncollectedAndCollectedAgainInMyCollection() {
        SearchHistoryActivity search = Robolectric.buildActivity(SearchHistoryActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.etSearch)).setText("认识");
        search.findViewById(R.id.tvSearch).performClick();
        waitForText(search, "认识正数和负数");
        row(find(search.getWindow().getDecorView(), "认识正数和负数")).findViewById(R.id.llCollectionLayout).performClick();
        waitUntil(() -> row(find(search.getWindow().getDecorView(), "认识正数和负数")).findViewById(R.id.tvCollected).isShown());
        // Exactly one collection record for the video shows that the click added one entry and no
        // duplicate.
        assertEquals(1, StubServer.store().findAll("collection", "scdxbh", "7001").size());
        MainActivity main = MainActivityTest.openTab(3);
        main.findViewById(R.id.rlMyCollectionLayout).performClick();
        MyCollectionActivity collection = next(main, MyCollectionActivity.class);
        waitForText(collection, "认识正数和负数");
        // The loop starts from the collected state and toggles twice. The first click uncollects,
        // so it expects the plain collect label and zero records. The second click collects again,
        // so it expects the collected label and one record. held is both the expected record count
        // and the label selector.
        for (int held : new int[] {0, 1}) {
            row(find(collection.getWindow().getDecorView(), "认识正数和负数")).findViewById(R.id.llCollectionLayout).performClick();
            int id = held == 1 ? R.id.tvCollected : R.id.tvCollection;
            waitUntil(() -> row(find(collection.getWindow().getDecorView(), "认识正数和负数")).findViewById(id).isShown());
            assertEquals(held, StubServer.store().findAll("collection", "scdxbh", "7001").size());
        }
    }

    @Test
    public void diagnosticLogIsUploadedFromMyPage() {
        // The log line is written before the upload so that the uploaded endLog content can be
        // matched by this exact text.
        Logger.getLogger().e("我的页面上传日志");
        MainActivity main = MainActivityTest.openTab(3);
        main.findViewById(R.id.tvUploadLog).performClick();
        waitForToast("上传成功");
        assertNotNull(StubServer.store().find("endLog", "content", "我的页面上传日志"));
    }

    @Test
    public void feedbackHistoryOpensAFeedbackWithItsReply() {
        // Attachments are added to the seeded feedback before any screen loads it. The item with
        // nrlx 0 is expected in the feedback grid and the one with nrlx 1 in the reply grid, as
        // the last two assertions check.
        StubServer.store().find("feedback", "id", "8601").add("yjfkfjbList", new Gson().fromJson(
                "[{'wjid': 'seed/zytj-8201-1.jpg', 'nrlx': '0'}, {'wjid': 'seed/zytj-8201-2.jpg', 'nrlx': '1'}]", JsonArray.class));
        CommonProblemFeedBackActivity screen = Robolectric.buildActivity(CommonProblemFeedBackActivity.class).setup().get();
        screen.findViewById(R.id.tvFeedBackHistory).performClick();
        FeedBackHistoryActivity history = next(screen, FeedBackHistoryActivity.class);
        waitForText(history, "2024-09-04 09:00:00");
        row(find(history.getWindow().getDecorView(), "2024-09-04 09:00:00")).performClick();
        FeedBackDetailActivity detail = next(history, FeedBackDetailActivity.class);
        waitForText(detail, "感谢建议，我们已在规划中。");
        assertEquals("seed/zytj-8201-1.jpg", ((AttachmentGridView) detail.findViewById(R.id.attachmentGridView)).getAllAttachments().get(0).getAttachmentAddr());
        assertEquals("seed/zytj-8201-2.jpg", ((AttachmentGridView) detail.findViewById(R.id.attachmentReplyGridView)).getAllAttachments().get(0).getAttachmentAddr());
    }

    @Test
    public void watchHistoryListsWatchedVideos() {
        JsonObject watch = new JsonObject();
        watch.addProperty("spid", "7002");
        watch.addProperty("loginid", "1001");
        watch.addProperty("kssj", "2024-09-10 10:00:00");
        StubServer.store().insert("videowatch", watch);
        WatchHistoryActivity screen = Robolectric.buildActivity(WatchHistoryActivity.class).setup().get();
        waitForText(screen, "正数和负数的意义");
        waitForText(screen, "2024-09-10 10:00:00");
    }

    @Test
    public void noticeScreenShowsTheTeachersNotices() {
        GetNoticeList.InParam in = new GetNoticeList.InParam();
        in.set_loginid("1001");
        in.set_userType("01");
        // An AtomicReference carries the result out of the anonymous listener, which can only
        // capture effectively final locals. onError throws an AssertionError that carries the
        // error text.
        final AtomicReference<GetNoticeList.OutParam> out = new AtomicReference<>();
        GetNoticeList.execute(in, new GetNoticeList.ResultListener() {
            @Override
            public void onSuccess(GetNoticeList.OutParam outParam) {
                out.set(outParam);
            }

            @Override
            public void onError(String error) {
                throw new AssertionError(error);
            }
        });
        waitUntil(() -> out.get() != null);
        // The notices are fetched through the API first because NoticeActivity is handed its list
        // in the noticeList extra.
        Intent intent = new Intent().putExtra("noticeList", out.get().get_data());
        NoticeActivity screen = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
        waitForText(screen, "请各位老师在本周内完成教师认证。");
    }

    @Test
    public void feedbackIsSubmittedFromCommonProblems() {
        CommonProblemFeedBackActivity screen = Robolectric.buildActivity(CommonProblemFeedBackActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.etSuggestionContent)).setText("希望增加错题导出");
        screen.findViewById(R.id.tvSubmit).performClick();
        waitForToast("提交成功");
        assertEquals("1001", StubServer.store().find("feedback", "yjnr", "希望增加错题导出").get("loginid").getAsString());
    }

    @Test
    public void logoutClearsTheLoginAndReturnsToLogin() {
        List<ExitLoginEvent> events = new ArrayList<>();
        // The subscription is made before the click so the logout event is caught, and it is
        // dropped right after. events.get(0) relies on the event being delivered during
        // performClick.
        Subscription subscription = RxBus.getInstance().toObservable(ExitLoginEvent.class).subscribe(events::add);
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        screen.findViewById(R.id.btnLogout).performClick();
        subscription.unsubscribe();
        assertTrue(events.get(0).isSuccess());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Both the stored login id and the cached user info must be cleared for the logout to
        // count.
        assertNull(UserManagerUtil.getloginID());
        assertNull(UserManagerUtil.getUserInfo().get_loginid());
    }
}
