/*
 * Robolectric tests that drive the video learning screens against the stub server and then check
 * both the screens and the records the server keeps for teacher 1001. The directory tests reach
 * the chapter video list through chapterVideos, which waits for the tree with loadedTree, picks a
 * grade with pickGrade and finds rows with position. The player tests build VideoPlayerActivity
 * through player, press play with started, or let the advert run out with playing. They then read
 * the "videowatch", "collection", "videoanswer" and "videocomment" tables through
 * StubServer.store(). ShadowMediaPlayer.setMediaInfoProvider is static, so each player test sets
 * the media length before it builds the player.
 */
package cn.teltevex.melmetix.videolearning.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.teltevex.appsupport.ui.widget.QuestionDialogFragment;
import cn.teltevex.appsupport.video.TyVideoPlayerController;
import cn.teltevex.melmetix.TeacherScreens;
import cn.teltevex.melmetix.videolearning.R;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class VideoLearningScreensTest extends TeacherScreens {

    /**
     * The chapter directory, with 七年级上册 (the default from August to January) and 第一章 / 1.1 / 正数和负数的概念 picked:
     * the video list it opens.
     */
    private static ChapterVideoListActivity chapterVideos(VideoChapterDirectoryActivity directory) {
        // The tree is awaited before the title is read, so the title check sees the grade the
        // directory actually loaded; any title other than 七年级上册 makes the helper switch to that
        // book through the popup.
        ListView tree = loadedTree(directory);
        if (!"七年级上册".equals(((TextView) directory.findViewById(R.id.tvTitle)).getText().toString())) {
            pickGrade(directory, R.id.tvSevenGradeUp);
        }
        // The nodes are clicked one level at a time, because a child row can only appear once its
        // parent has been clicked. So each node is awaited and its position looked up again after
        // the previous click.
        for (String node : new String[] {"第一章 有理数", "1.1 正数和负数", "正数和负数的概念"}) {
            waitUntil(() -> position(tree, node) >= 0);
            int position = position(tree, node);
            // The row view is built fresh from the adapter, and the same position is passed as
            // both the position and the id.
            tree.performItemClick(tree.getAdapter().getView(position, null, tree), position, position);
        }
        return next(directory, ChapterVideoListActivity.class);
    }

    /** The directory's chapter tree, once a directory has loaded into it. */
    private static ListView loadedTree(VideoChapterDirectoryActivity directory) {
        ViewGroup content = (ViewGroup) directory.findViewById(R.id.content);
        // The first child of R.id.content is cast to the tree, so this waits until that child
        // exists and has at least one row.
        waitUntil(() -> content.getChildCount() > 0 && ((ListView) content.getChildAt(0)).getCount() > 0);
        return (ListView) content.getChildAt(0);
    }

    /** Picks a grade and book (the popup entry gradeId) from the title's popup. */
    private static void pickGrade(VideoChapterDirectoryActivity directory, int gradeId) {
        directory.findViewById(R.id.tvTitle).performClick();
        // The most recent popup window of the application is taken to be the title's popup, so
        // this must run right after the title click, before any other popup can open.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(gradeId).performClick();
    }

    /**
     * Returns the first row whose text ends with node, so a row with extra text in front still
     * matches. It returns -1 when no row matches, for example while the parent level has not
     * opened yet, which is why callers wait for a value of at least 0.
     */
    private static int position(ListView tree, String node) {
        for (int i = 0; i < tree.getCount(); i++) {
            if (((TextView) tree.getAdapter().getView(i, null, tree)).getText().toString().endsWith(node)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Always video 7001; returns the activity after setup has created, started and resumed it.
     */
    private static VideoPlayerActivity player(int videoType) {
        return player("7001", videoType).get();
    }

    /**
     * The controller is returned rather than the activity, so that tests can later pause, stop and
     * destroy the player themselves; classId is fixed at "2001".
     */
    private static ActivityController<VideoPlayerActivity> player(String videoId, int videoType) {
        Intent intent = new Intent().putExtra("videoId", videoId).putExtra("videoType", videoType).putExtra("classId", "2001");
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
    }

    @Test
    public void chapterDirectoryOpensTheChaptersVideos() {
        ChapterVideoListActivity list = chapterVideos(Robolectric.buildActivity(VideoChapterDirectoryActivity.class).setup().get());
        waitForText(list, "认识正数和负数");
    }

    @Test
    public void aGradePickedBeforeTheDefaultGradeArrivesIsLoadedAndKept() throws InterruptedException {
        VideoChapterDirectoryActivity directory;
        // The store's monitor is held across setup and the grade pick, so any server work that
        // synchronizes on the same store has to wait until 七年级下册 has been picked. The test depends
        // on this to pick a grade before the default grade can arrive.
        synchronized (StubServer.store()) {
            directory = Robolectric.buildActivity(VideoChapterDirectoryActivity.class).setup().get();
            pickGrade(directory, R.id.tvSevenGradeDown);
        }
        ListView tree = loadedTree(directory);
        waitUntil(() -> position(tree, "第五章 相交线与平行线") >= 0);
        finishReplies();
        // The title is checked only after all replies are through, so a default-grade reply that
        // arrives late must not have replaced the pick.
        assertEquals("七年级下册", ((TextView) directory.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void directoryArrivingWhileTheScreenIsStoppedShowsOnReturn() throws InterruptedException {
        ActivityController<VideoChapterDirectoryActivity> controller;
        synchronized (StubServer.store()) {
            controller = Robolectric.buildActivity(VideoChapterDirectoryActivity.class).setup();
            // The screen is paused, has its state saved and is stopped while the lock is still
            // held, so the directory can only arrive while the screen is stopped; loadedTree then
            // proves that it shows after restart.
            controller.pause().saveInstanceState(new Bundle()).stop();
        }
        finishReplies();
        controller.restart().start().resume();
        loadedTree(controller.get());
    }

    @Test
    public void favouriteButtonTogglesTheCollection() {
        ChapterVideoListActivity list = chapterVideos(Robolectric.buildActivity(VideoChapterDirectoryActivity.class).setup().get());
        waitForText(list, "认识正数和负数");
        // The state is read first, so the test works whether or not the seed already has 7001
        // collected. It then waits for the store to flip and for tvCollected to be shown exactly
        // when the video is now collected.
        boolean before = collected("7001");
        row(find(list.getWindow().getDecorView(), "认识正数和负数")).findViewById(R.id.llCollectionLayout).performClick();
        waitUntil(() -> collected("7001") != before);
        waitUntil(() -> row(find(list.getWindow().getDecorView(), "认识正数和负数")).findViewById(R.id.tvCollected).isShown() == !before);
    }

    private static boolean collected(String videoId) {
        // Scans every collection record of login 1001 and compares scdxbh with the id; with no
        // records, or none matching, the answer is false.
        for (JsonObject c : StubServer.store().findAll("collection", "loginid", "1001")) {
            if (videoId.equals(c.get("scdxbh").getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void searchKeepsTheKeywordsNewestFirst() {
        VideoChapterDirectoryActivity directory = Robolectric.buildActivity(VideoChapterDirectoryActivity.class).setup().get();
        directory.findViewById(R.id.ivSearch).performClick();
        SearchHistoryActivity search = next(directory, SearchHistoryActivity.class);
        // "数轴" is searched twice. The expected history of a new SearchHistoryActivity is ["数轴",
        // "负数"] with a count of 2, so a repeated keyword moves to the front rather than being
        // added again, and the history outlives the first screen.
        for (String keyword : new String[] {"数轴", "负数", "数轴"}) {
            ((EditText) search.findViewById(R.id.etSearch)).setText(keyword);
            search.findViewById(R.id.tvSearch).performClick();
        }
        SearchHistoryActivity again = Robolectric.buildActivity(SearchHistoryActivity.class).setup().get();
        ListView history = (ListView) again.findViewById(R.id.lvHistory);
        assertEquals("数轴", history.getAdapter().getItem(0));
        assertEquals("负数", history.getAdapter().getItem(1));
        assertEquals(2, history.getAdapter().getCount());
        assertEquals("搜索公共视频", ((EditText) again.findViewById(R.id.etSearch)).getHint().toString());
    }

    @Test
    public void searchListsTheScopesVideosNamedByTheKeyword() {
        VideoChapterDirectoryActivity directory = Robolectric.buildActivity(VideoChapterDirectoryActivity.class).setup().get();
        directory.findViewById(R.id.ivSearch).performClick();
        SearchHistoryActivity search = next(directory, SearchHistoryActivity.class);
        ((EditText) search.findViewById(R.id.etSearch)).setText("意义");
        search.findViewById(R.id.tvSearch).performClick();
        waitForText(search, "正数和负数的意义");
        // "意义" has to match 7002's title but not 7001's "认识正数和负数"; opening the row must pass
        // videoId 7002 on to the player.
        assertNull(find(search.getWindow().getDecorView(), "认识正数和负数"));
        row(find(search.getWindow().getDecorView(), "正数和负数的意义")).performClick();
        assertEquals("7002", next(search, VideoPlayerActivity.class).getIntent().getStringExtra("videoId"));
    }

    /** The player once the teacher pressed 播放 on the prepared advertisement. */
    private static VideoPlayerActivity started(VideoPlayerActivity screen) {
        // Each round idles the main looper and presses play if the control exists yet. The loop
        // ends only when the label reads the pause text, which means playback really started.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            TextView play = (TextView) screen.findViewById(R.id.tyvc_play);
            if (play != null) {
                play.performClick();
            }
            return play != null && screen.getString(R.string.tyvc_pause).equals(play.getText().toString());
        });
        return screen;
    }

    /** The player of video 7001 once its main video plays (after the advertisement). */
    private static VideoPlayerActivity playing(int videoType) {
        // MediaInfo(90000, 0) gives every source, advert included, a 90 s length and no
        // preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(90000, 0));
        VideoPlayerActivity screen = started(player(videoType));
        // Main-looper time moves forward 1 s per round until the collect control is shown.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return screen.findViewById(R.id.tyvc_collect) != null && screen.findViewById(R.id.tyvc_collect).isShown();
        });
        return screen;
    }

    @Test
    public void pauseAndResumeKeepOneViewing() throws InterruptedException {
        VideoPlayerActivity screen = playing(1);
        // Exactly one viewing record must exist before the play control is pressed twice (pause,
        // then resume). The sleep and awaitIdle give any request this causes time to land, and the
        // count must still be 1.
        waitUntil(() -> StubServer.store().findAll("videowatch", "loginid", "1001").size() == 1);
        screen.findViewById(R.id.tyvc_play).performClick();
        screen.findViewById(R.id.tyvc_play).performClick();
        Thread.sleep(300);
        StubServer.awaitIdle();
        assertEquals(1, StubServer.store().findAll("videowatch", "loginid", "1001").size());
    }

    /** 5 s advertisement and video: the end question is skipped, and the player waits for 播放 on the advert, which shows its 5 s. */
    @Test
    public void aWatchEndingWithItsQuestionLeavesOneViewing() throws InterruptedException {
        // 5000 ms for every source, so both the advert and the video last 5 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        VideoPlayerActivity screen = started(player(1));
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return screen.getSupportFragmentManager().findFragmentByTag(QuestionDialogFragment.TAG) != null;
        });
        ((AlertDialog) ((QuestionDialogFragment) screen.getSupportFragmentManager().findFragmentByTag(QuestionDialogFragment.TAG))
                .getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        StubServer.awaitIdle();
        assertEquals(1, StubServer.store().findAll("videowatch", "loginid", "1001").size());
        assertEquals(screen.getString(R.string.tyvc_play), ((TextView) screen.findViewById(R.id.tyvc_play)).getText().toString());
        // After the watch the play label is back and the advert text shows its 5 s again, the
        // state the javadoc describes.
        assertEquals(screen.getString(R.string.tyvc_ad, 5), ((TextView) screen.findViewById(R.id.tyvc_ad)).getText().toString());
    }

    /** 5.5 s advertisement and video 7002, which has no end questions: watched to its end, played again with 播放, then left. */
    @Test
    public void aWatchWithoutEndQuestionsAndItsReplayLeaveOneViewing() {
        // 5500 ms media; the first watch is expected to be recorded with bcgksc "5000".
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5500, 0));
        ActivityController<VideoPlayerActivity> shown = player("7002", 1);
        VideoPlayerActivity screen = started(shown.get());
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Waits until one 7002 record exists and carries jssj, which this test treats as the
            // first watch having been written.
            return watches("7002").size() == 1 && watches("7002").get(0).has("jssj");
        });
        JsonObject watch = watches("7002").get(0);
        assertEquals("5000", watch.get("bcgksc").getAsString());
        TextView play = (TextView) screen.findViewById(R.id.tyvc_play);
        assertEquals(screen.getString(R.string.tyvc_play), play.getText().toString());
        // A replay of 2.5 s of looper time reads 00:02 on the position.
        play.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(screen.getString(R.string.tyvc_pause), play.getText().toString());
        assertEquals("00:02", ((TextView) screen.findViewById(R.id.tyvc_position)).getText().toString());
        shown.pause().stop().destroy();
        // Ends on either a second record or the update of the first one, so the asserts below can
        // tell the two cases apart. The expected case is that the same record rises from 5000 to
        // 7000, in line with the 00:02 replay.
        waitUntil(() -> watches("7002").size() > 1 || "7000".equals(watch.get("bcgksc").getAsString()));
        assertEquals(1, watches("7002").size());
        assertEquals("7000", watch.get("bcgksc").getAsString());
    }

    /** Video 7003, opened as the list opens it, with no advertisement in front, and left before 播放. */
    @Test
    public void aVideoLeftBeforeItPlaysAddsNoViewing() throws InterruptedException {
        // Built without classId and with isSelectedVideoPublic false.
        Intent intent = new Intent().putExtra("videoId", "7003").putExtra("videoType", 1).putExtra("isSelectedVideoPublic", false);
        ActivityController<VideoPlayerActivity> shown = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        // The title reading 数轴的画法 shows that the video's data has arrived; the screen is then
        // destroyed without play ever being pressed, and no viewing record may appear.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            TextView title = (TextView) shown.get().findViewById(R.id.tyvc_title);
            return title != null && "数轴的画法".equals(title.getText().toString());
        });
        shown.pause().stop().destroy();
        Thread.sleep(300);
        StubServer.awaitIdle();
        assertEquals(0, watches("7003").size());
    }

    /** Teacher 1001's viewings of the video (the seed has none of 7002 or 7003). */
    private static List<JsonObject> watches(String videoId) {
        // Only records whose spid equals videoId are kept in the list that is returned.
        List<JsonObject> list = StubServer.store().findAll("videowatch", "loginid", "1001");
        list.removeIf(w -> !videoId.equals(w.get("spid").getAsString()));
        return list;
    }

    @Test
    public void analysisPlayerPlaysTheVideoAfterTheAdvert() {
        VideoPlayerActivity screen = playing(2);
        assertEquals("认识正数和负数", ((TextView) screen.findViewById(R.id.tyvc_title)).getText().toString());
    }

    @Test
    public void playerCollectControlFavouritesTheVideo() {
        VideoPlayerActivity screen = playing(1);
        TextView collect = (TextView) screen.findViewById(R.id.tyvc_collect);
        collect.performClick();
        waitUntil(() -> collected("7001"));
        waitUntil(() -> screen.getString(R.string.tyvc_collected).equals(collect.getText().toString()));
    }

    @Test
    public void blockedVideoIsNotPlayed() {
        // sfqy of video 7001 is set to "0" in the store before the player opens; the player must
        // show the blocked toast and finish.
        StubServer.store().find("video", "id", "7001").addProperty("sfqy", "0");
        VideoPlayerActivity screen = player(1);
        waitForToast(screen.getString(R.string.The_current_video_is_blocked_and_cannot_be_viewed));
        assertEquals(true, screen.isFinishing());
    }

    @Test
    public void playerShowsTheVideoItsMaterialsAndComments() {
        VideoPlayerActivity screen = player(1);
        waitForText(screen, "认识正数和负数");
        waitForText(screen, "正数和负数练习单");
        waitForText(screen, "讲解清楚，例子贴近生活。");
        ((TabLayout) screen.findViewById(R.id.tablayout)).getTabAt(0).select();
        waitForText(screen, "听懂了。");
    }

    @Test
    public void commentsArrivingAfterThePlayerClosedAreLeftUnshown() throws InterruptedException {
        // The lock is held while the player is created, switched to tab 0 and destroyed, so the
        // comment replies can only arrive after destroy. The test passes if letting them through
        // with finishReplies raises nothing.
        synchronized (StubServer.store()) {
            ActivityController<VideoPlayerActivity> controller = player("7001", 1);
            ((TabLayout) controller.get().findViewById(R.id.tablayout)).getTabAt(0).select();
            shadowOf(Looper.getMainLooper()).idle();
            controller.pause().stop().destroy();
        }
        finishReplies();
    }

    @Test
    public void analysisPlayerShowsTheClassLearningAndOpensTheExerciseResults() {
        VideoPlayerActivity screen = player(2);
        waitForText(screen, "认识正数和负数");
        // The class figures are awaited through tvLearnCount. The labels are then looked up two
        // levels above tvHour and tvMinute, so they must stay in those containers.
        waitUntil(() -> !((TextView) screen.findViewById(R.id.tvLearnCount)).getText().toString().isEmpty());
        assertNotNull(find((View) screen.findViewById(R.id.tvHour).getParent().getParent(), "累计学习时长"));
        assertNotNull(find((View) screen.findViewById(R.id.tvMinute).getParent().getParent(), "人均学习时长"));
        screen.findViewById(R.id.llQuestionLayout).performClick();
        MatingExercisesActivity results = next(screen, MatingExercisesActivity.class);
        waitForText(results, "下列各数中，是负数的是（　）");
    }

    @Test
    public void teacherCommentIsSavedAndShowsInTheTeacherTab() {
        VideoPlayerActivity screen = player(1);
        waitUntil(() -> screen.findViewById(R.id.tvAddComment) != null && screen.findViewById(R.id.tvAddComment).isShown());
        screen.findViewById(R.id.tvAddComment).performClick();
        VideoCommentActivity comment = next(screen, VideoCommentActivity.class);
        ((SeekBar) comment.findViewById(R.id.ui_seekbar_1)).setProgress(6);
        ((EditText) comment.findViewById(R.id.etComment)).setText("例题很典型。");
        comment.findViewById(R.id.tvSubmit).performClick();
        waitForToast(comment.getString(R.string.Comment_Successful));
        JsonObject saved = StubServer.store().find("videocomment", "pjnr", "例题很典型。");
        assertEquals("1001", saved.get("loginid").getAsString());
        assertEquals("7", saved.getAsJsonArray("pfxlist").get(0).getAsJsonObject().get("value").getAsString());
        waitForText(screen, "例题很典型。");
    }

    @Test
    public void popUpQuestionPausesTheVideoAndSavesTheAnswer() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(90000, 0));
        VideoPlayerActivity screen = started(player(1));
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return screen.getSupportFragmentManager().findFragmentByTag(QuestionDialogFragment.TAG) != null;
        });
        // The controller is reached as the third parent of the play control, so the cast depends
        // on that nesting in the layout.
        TyVideoPlayerController controller = (TyVideoPlayerController) screen.findViewById(R.id.tyvc_play).getParent().getParent().getParent();
        // The play time must stay the same across 30 s of looper time, which shows that the open
        // question has paused the video.
        int playTime = controller.getPlayTotalTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(playTime, controller.getPlayTotalTime());
        AlertDialog dialog = (AlertDialog) ((QuestionDialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(QuestionDialogFragment.TAG)).getDialog();
        // The option tagged "C" is chosen and submitted. The answer is expected to be saved for
        // question 7101 with sfzq "true", and the dialog shows 回答正确.
        dialog.getWindow().getDecorView().findViewWithTag("C").performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> find(dialog.getWindow().getDecorView(), "回答正确") != null);
        JsonObject saved = StubServer.store().findAll("videoanswer", "loginid", "1001").get(0);
        assertEquals("7101", saved.get("tmid").getAsString());
        assertEquals("true", saved.get("sfzq").getAsString());
    }

    @Test
    public void exercisesArePagedOneByOne() {
        VideoExerciseQuestionActivity exercises = Robolectric.buildActivity(VideoExerciseQuestionActivity.class,
                new Intent().putExtra("videoId", "7001")).setup().get();
        waitForText(exercises, "1/2");
    }
}
