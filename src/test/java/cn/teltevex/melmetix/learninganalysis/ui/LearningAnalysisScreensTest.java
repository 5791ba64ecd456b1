package cn.teltevex.melmetix.learninganalysis.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.teltevex.melmetix.TeacherScreens;
import cn.teltevex.melmetix.learninganalysis.R;
import cn.teltevex.melmetix.learninganalysis.ui.fragment.LearningAnalysisFragment;
import cn.teltevex.melmetix.videolearning.ui.VideoPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LearningAnalysisScreensTest extends TeacherScreens {

    /** The extras the learning tab sends for class 2001's first paper. */
    private static LearningAnalysisDetailActivity paperAnalysis() {
        // The screen reads its arguments from a Bundle nested under the bundle extra, while the
        // flag sits on the intent itself.
        Bundle bundle = new Bundle();
        bundle.putString("sjid", "7101");
        bundle.putString("sjmc", "正数和负数 A卷");
        bundle.putString("classId", "2001");
        bundle.putString("className", "七年级1班");
        bundle.putString("grade", "08");
        bundle.putString("volume", "01");
        Intent intent = new Intent().putExtra("flag", "sjfx").putExtra("bundle", bundle);
        LearningAnalysisDetailActivity screen = Robolectric.buildActivity(LearningAnalysisDetailActivity.class, intent).setup().get();
        // Returns only once the title shows, so every caller starts from a loaded paper.
        waitForText(screen, "正数和负数 A卷");
        return screen;
    }

    /**
     * Uses the same nested-bundle shape, holding only the class; each caller passes the flag its
     * screen expects, such as xycsb or spxxb below.
     */
    private static <T extends AppCompatActivity> T classList(Class<T> screen, String flag) {
        Bundle bundle = new Bundle();
        bundle.putString("classId", "2001");
        bundle.putString("className", "七年级1班");
        return Robolectric.buildActivity(screen, new Intent().putExtra("flag", flag).putExtra("bundle", bundle)).setup().get();
    }

    private static LearningAnalysisFragment learningTab(AppCompatActivity host) {
        LearningAnalysisFragment tab = new LearningAnalysisFragment();
        // commitNow attaches the fragment synchronously, so getView is non-null when the caller
        // clicks.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // The first class's name appears only once the tab's server replies have been handled.
        waitForText(host, "七年级1班");
        return tab;
    }

    @Test
    public void learningTabShowsTheFirstClassAndOpensItsFirstPaper() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        learningTab(host).getView().findViewById(R.id.linearLayout_detail).performClick();
        // The detail screen is started later on the looper, so the test waits for the started
        // intent before next checks its class.
        waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals("7101", next(host, LearningAnalysisDetailActivity.class).getIntent().getBundleExtra("bundle").getString("sjid"));
    }

    @Test
    public void classPickerSwitchesTheAnalysedClass() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        learningTab(host).getView().findViewById(R.id.ll_gradeAndClassAndCb).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Row 1 of the class wheel is the second seeded class, and tv_ok applies the pick.
        pickWheelRow(popup, R.id.wheel_view_wv, 1);
        popup.getContentView().findViewById(R.id.tv_ok).performClick();
        waitForText(host, "七年级2班");
    }

    @Test
    public void aVolumeWithoutPapersHasNothingToAnalyse() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LearningAnalysisFragment tab = learningTab(host);
        tab.getView().findViewById(R.id.ll_gradeAndClassAndCb).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Row 1 of the volume wheel is the second volume, which the title then names. Its seed
        // data has no papers, so the detail click only shows a toast.
        pickWheelRow(popup, R.id.wheel_view_wv_cb, 1);
        popup.getContentView().findViewById(R.id.tv_ok).performClick();
        waitForText(host, "七年级下册");
        tab.getView().findViewById(R.id.linearLayout_detail).performClick();
        waitForToast(host.getString(R.string.not_have_data_to_analysis));
    }

    /** Marked sheets of class 2001 on paper 7101: 100 and 70. */
    @Test
    public void paperAnalysisShowsTheClassScoresInTheRings() {
        LearningAnalysisDetailActivity screen = paperAnalysis();
        // With scores 100 and 70 the mean is 85 and the spread is 15, since each score lies 15
        // from the mean. 70 is the lowest score.
        waitUntil(() -> "15.00".equals(((TextView) screen.findViewById(R.id.tv_bzc)).getText().toString()));
        assertEquals(85, ((ProgressBar) screen.findViewById(R.id.rpb_pjf)).getProgress());
        assertEquals(50, ((ProgressBar) screen.findViewById(R.id.tp_youdiulv)).getProgress());
        assertEquals(70, ((ProgressBar) screen.findViewById(R.id.iv_zuidifen)).getProgress());
    }

    /** The school adds class 2002's 80 to the class's 100 and 70: the top half then reaches 80. */
    @Test
    public void scopeButtonsRedrawTheScoreDistribution() {
        LearningAnalysisDetailActivity screen = paperAnalysis();
        TextView topHalf = (TextView) screen.findViewById(R.id.tv_four_f);
        // With the class alone, the top half of 100 and 70 reaches 100. The check right after the
        // click expects the redraw to need no further reply.
        waitUntil(() -> "100".equals(topHalf.getText().toString()));
        screen.findViewById(R.id.tv_school).performClick();
        assertEquals("80", topHalf.getText().toString());
    }

    @Test
    public void choosingAnotherPaperRetitlesTheAnalysis() {
        LearningAnalysisDetailActivity detail = paperAnalysis();
        detail.findViewById(R.id.tv_xzsj).performClick();
        SelectTestPaperActivity select = next(detail, SelectTestPaperActivity.class);
        ViewGroup content = (ViewGroup) select.findViewById(R.id.content);
        waitUntil(() -> content.getChildCount() > 0);
        ListView tree = (ListView) content.getChildAt(0);
        // Chapter, then section, then paper: each click brings up the rows the next lookup needs,
        // so each node is waited for first.
        for (String node : new String[] {"第一章 有理数", "正数和负数的概念", "正数和负数 B卷"}) {
            waitUntil(() -> position(tree, node) >= 0);
            int position = position(tree, node);
            // getView builds a fresh row to pass as the clicked view, because performItemClick
            // hands that view to the listener.
            tree.performItemClick(tree.getAdapter().getView(position, null, tree), position, position);
        }
        assertEquals(true, select.isFinishing());
        // Robolectric does not pass results between activities by itself, so the finished
        // selector's result code and intent are delivered to the detail screen by hand.
        shadowOf(detail).receiveResult(new Intent(detail, SelectTestPaperActivity.class),
                shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        waitForText(detail, "正数和负数 B卷");
    }

    /** The row of the chapter tree that names node, or -1. */
    private static int position(ListView tree, String node) {
        for (int i = 0; i < tree.getCount(); i++) {
            // The cast needs every row view to be a TextView, and endsWith lets the row text carry
            // a prefix before the node name.
            if (((TextView) tree.getAdapter().getView(i, null, tree)).getText().toString().endsWith(node)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void passRateAnalysisListsTheQuestionsAndWhoGotOneWrong() {
        LearningAnalysisDetailActivity detail = paperAnalysis();
        detail.findViewById(R.id.relativeLayout_sttglfx).performClick();
        TestPassRateAnalysisActivity passRate = next(detail, TestPassRateAnalysisActivity.class);
        RecyclerView questions = (RecyclerView) passRate.findViewById(R.id.recyclerView_class);
        // More than four rows means the question list has loaded. Row 1 is scrolled into view so
        // that its holder exists before its button is clicked.
        waitUntil(() -> questions.getAdapter().getItemCount() > 4);
        questions.scrollToPosition(1);
        waitUntil(() -> questions.findViewHolderForAdapterPosition(1) != null);
        questions.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_writeErrorStudent).performClick();
        // The list of students who got the question wrong must show the seeded student.
        waitForText(next(passRate, ErrorQuestionStudentActivity.class), "李小红");
    }

    @Test
    public void wrongQuestionRankingOpensAStudentsWrongQuestions() {
        LearningAnalysisDetailActivity detail = paperAnalysis();
        detail.findViewById(R.id.relativeLayout_csctfx).performClick();
        TestErrorQuestionAnalysisActivity ranking = next(detail, TestErrorQuestionAnalysisActivity.class);
        waitForText(ranking, "李小红");
        // row climbs from the matched name up to its list row, so the linearLayout_caozuo that is
        // clicked belongs to that same student.
        row(find(ranking.getWindow().getDecorView(), "李小红")).findViewById(R.id.linearLayout_caozuo).performClick();
        waitUntil(() -> shadowOf(ranking).peekNextStartedActivity() != null);
        ReviewErrorQuestionActivity review = next(ranking, ReviewErrorQuestionActivity.class);
        waitForText(review, "正数和负数 A卷");
        // The pager text starting with 1/ shows the review opened on its first page.
        waitUntil(() -> ((TextView) review.findViewById(R.id.tv_page)).getText().toString().startsWith("1/"));
    }

    @Test
    public void academicTestRankingOpensAStudentsPastResults() {
        AcademicTestListActivity ranking = classList(AcademicTestListActivity.class, "xycsb");
        waitForText(ranking, "张小明");
        row(find(ranking.getWindow().getDecorView(), "张小明")).findViewById(R.id.linearLayout_caozuo).performClick();
        StudentPreviousAchievementsActivity past = next(ranking, StudentPreviousAchievementsActivity.class);
        waitForText(past, "正数和负数 A卷");
    }

    @Test
    public void videoLearningRankingOpensTheClassVideoStatusAndAVideo() {
        VideoLearnListActivity ranking = classList(VideoLearnListActivity.class, "spxxb");
        waitForText(ranking, "张小明");
        ranking.findViewById(R.id.tv_xsdzk).performClick();
        ClassVideoLearnListActivity videos = next(ranking, ClassVideoLearnListActivity.class);
        RecyclerView rows = (RecyclerView) videos.findViewById(R.id.rv_ClassVideoLearn);
        // More than one child means rows have been bound. The first row's video name must be
        // non-empty before that row is clicked.
        waitUntil(() -> rows.getChildCount() > 1);
        assertEquals(false, ((TextView) rows.getChildAt(0).findViewById(R.id.tvVideoName)).getText().toString().isEmpty());
        rows.getChildAt(0).performClick();
        Intent player = shadowOf(videos).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // 0 is only the default for a missing extra; the player must receive videoType 2 together
        // with the class id.
        assertEquals(2, player.getIntExtra("videoType", 0));
        assertEquals("2001", player.getStringExtra("classId"));
    }

    @Test
    public void classVideoStatusSortsByViewers() {
        ClassVideoLearnListActivity videos = classList(ClassVideoLearnListActivity.class, "spxxb");
        RecyclerView rows = (RecyclerView) videos.findViewById(R.id.rv_ClassVideoLearn);
        // 数轴的画法 is first in the default order. After the tv_gkcs sort is chosen in the popup,
        // 认识正数和负数 must come first.
        waitUntil(() -> "数轴的画法".equals(firstVideo(rows)));
        videos.findViewById(R.id.ll_SortLayout).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_gkcs).performClick();
        waitUntil(() -> "认识正数和负数".equals(firstVideo(rows)));
    }

    private static String firstVideo(RecyclerView rows) {
        // Returns null until a row is laid out, so waitUntil keeps polling instead of throwing.
        TextView name = rows.getChildCount() == 0 ? null : (TextView) rows.getChildAt(0).findViewById(R.id.tvVideoName);
        return name == null ? null : name.getText().toString();
    }

    @Test
    public void classSelectOpensTheChosenClassVideoRanking() {
        // Only the flag is sent, with no class bundle; the screen lists the classes, and the
        // chosen one opens its spxxb ranking.
        ClassSelectActivity select = Robolectric.buildActivity(ClassSelectActivity.class, new Intent().putExtra("flag", "spxxb")).setup().get();
        waitForText(select, "七年级1班");
        find(select.getWindow().getDecorView(), "七年级1班").performClick();
        waitForText(next(select, VideoLearnListActivity.class), "张小明");
    }
}
