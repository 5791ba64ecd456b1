/*
 * Robolectric tests of homework correction and result screens, checked against the stub server's
 * "zytj" sheets. Paper and file homework are opened with intent extras naming the homework, the
 * submission and the type. A test marks or scores each answer and submits, then checks the sheet's
 * status, total and answer fields. Uploaded marked pictures are fetched from the stub server by
 * file id and compared in size with the seeded answer pictures they were drawn on. Screens started
 * by a click are built from the recorded intent, and results are returned with receiveResult.
 */
package cn.teltevex.melmetix.ui.homework;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.TeacherScreens;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import stubserver.StubServer;

import static cn.teltevex.melmetix.ui.assignment.AssignmentTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class HomeworkTest extends TeacherScreens {

    @Before
    public void grantStorage() {
        // Storage permissions are granted before every test in this class, so screens that read or
        // write pictures find them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static JsonObject sheet(String id) {
        return StubServer.store().find("zytj", "id", id);
    }

    /** The answer record id of a homework sheet. */
    private static JsonObject answer(String sheetId, String answerId) {
        // The answer is the first element of the sheet's dtlist whose id equals answerId, or null
        // if none matches. The sheet itself must exist in the store.
        for (com.google.gson.JsonElement e : sheet(sheetId).getAsJsonArray("dtlist")) {
            if (answerId.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static void waitForSubmitButton(Activity screen) {
        // The next button shows the next_submit text only on the last page. Waiting for it, then
        // for the picture, means the screen is ready to submit.
        String submit = screen.getString(R.string.next_submit);
        waitUntil(() -> submit.equals(((TextView) screen.findViewById(R.id.tv_next_homework)).getText().toString()));
        waitForPicture(screen);
    }

    private static void waitForPicture(Activity screen) {
        ViewGroup picture = (ViewGroup) screen.findViewById(R.id.fl_content_root);
        // The picture counts as loaded once the root's first child, an ImageView, has a drawable.
        waitUntil(() -> picture.getChildCount() > 0 && ((ImageView) picture.getChildAt(0)).getDrawable() != null);
    }

    /** The uploaded marked picture has the size of the seeded answer picture, so that picture was really fetched. */
    private static void assertMarkedOn(String answerPicture, JsonElement mark) throws IOException {
        // The seeded path is joined to the store-relative name. For example,
        // "file/seed/zytj-8207-3.jpg" is read from "stubs/server/seed/file/seed/zytj-8207-3.jpg".
        BufferedImage answer = ImageIO.read(new File("stubs/server/seed/" + answerPicture));
        BufferedImage marked = ImageIO.read(new ByteArrayInputStream(StubServer.file(mark.getAsJsonObject().get("wjid").getAsString())));
        // Sizes are compared as "WxH" strings, so a failure shows both sizes at once.
        assertEquals(answer.getWidth() + "x" + answer.getHeight(), marked.getWidth() + "x" + marked.getHeight());
    }

    @Test
    public void paperHomeworkIsCorrectedFromTheToCorrectList() throws IOException {
        Intent intent = new Intent().putExtra("zyType", "1").putExtra("zyID", "8003");
        ToCorrectHomeworkListActivity list = Robolectric.buildActivity(ToCorrectHomeworkListActivity.class, intent).setup().get();
        waitForText(list, "张小明");
        ((PullToRefreshListView) list.findViewById(R.id.prlvToCorrect)).getRefreshableView().performItemClick(null, 1, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        CorrectPaperHomeworkActivity correct = Robolectric.buildActivity(CorrectPaperHomeworkActivity.class, open).setup().get();
        waitForSubmitButton(correct);
        // A half-right mark with no score entered is refused by the toast, and the sheet's zt
        // stays "2".
        correct.findViewById(R.id.iv_correct_paper_half_right).performClick();
        click(correct.findViewById(R.id.tv_next_homework));
        waitForToast("请输入分数");
        assertEquals("2", sheet("8207").get("zt").getAsString());
        // A full-right mark needs no score. Submitting then finishes the screen and moves the
        // sheet to zt "3".
        correct.findViewById(R.id.iv_correct_paper_right).performClick();
        click(correct.findViewById(R.id.tv_next_homework));
        waitUntil(correct::isFinishing);
        assertEquals("3", sheet("8207").get("zt").getAsString());
        assertMarkedOn("file/seed/zytj-8207-3.jpg", answer("8207", "8312").getAsJsonArray("pyfjlist").get(0));
        // Returning the correction result makes the to-correct list close as well.
        shadowOf(list).receiveResult(open, shadowOf(correct).getResultCode(), shadowOf(correct).getResultIntent());
        waitUntil(list::isFinishing);
    }

    /** Two pages marked one straight after the other: each keeps its own marked picture. */
    @Test
    public void fileHomeworkIsScoredAndSubmitted() throws IOException {
        Intent intent = new Intent().putExtra("zyID", "8001").putExtra("zytjID", "8202")
                .putExtra("xsName", "李小红").putExtra("zyType", "2");
        CorrectFileHomeworkActivity correct = Robolectric.buildActivity(CorrectFileHomeworkActivity.class, intent).setup().get();
        waitForPicture(correct);
        correct.findViewById(R.id.ll_correct_file_homework_score_root).performClick();
        Intent mark = shadowOf(correct).getNextStartedActivity();
        CorrectActivity scores = Robolectric.buildActivity(CorrectActivity.class, mark).setup().get();
        waitForText(scores, "李小红的作业");
        RecyclerView rows = (RecyclerView) scores.findViewById(R.id.rlv_result);
        // More than three bound rows ensures the three rows edited below exist.
        waitUntil(() -> rows.getChildCount() > 3);
        for (int i = 0; i < 3; i++) {
            View row = rows.getChildAt(i);
            // Each of the three rows is marked right and given 10, so the shown total becomes 10 +
            // 10 + 10 = 30.
            row.findViewById(R.id.iv_result_right).performClick();
            ((EditText) row.findViewById(R.id.et_result_score)).setText("10");
        }
        waitForText(scores, "30分");
        scores.findViewById(R.id.correct_done).performClick();
        shadowOf(correct).receiveResult(mark, shadowOf(scores).getResultCode(), shadowOf(scores).getResultIntent());
        // Early in a second, so that both pages are marked within the same second.
        waitUntil(() -> System.currentTimeMillis() % 1000 < 500);
        // The first click moves to the second page, the wait ensures it is the last page, and the
        // second click submits.
        click(correct.findViewById(R.id.tv_next_homework));
        waitForSubmitButton(correct);
        click(correct.findViewById(R.id.tv_next_homework));
        waitUntil(correct::isFinishing);
        assertEquals("3", sheet("8202").get("zt").getAsString());
        // The stored total zdf equals the 30 entered on the score screen.
        assertEquals("30", sheet("8202").get("zdf").getAsString());
        // Each stored marked picture matches its own page's seed in order, so the second page's
        // upload did not replace the first.
        assertMarkedOn("file/seed/zytj-8202-1.jpg", sheet("8202").getAsJsonArray("pyfjlist").get(0));
        assertMarkedOn("file/seed/zytj-8202-2.jpg", sheet("8202").getAsJsonArray("pyfjlist").get(1));
    }

    @Test
    public void paperHomeworkResultOpensAQuestionWhoseJudgementIsTurned() {
        Intent intent = new Intent().putExtra("zyID", "8003").putExtra("zytjID", "8208").putExtra("zyType", "1")
                .putExtra("userName", "李小红").putExtra("zyName", "数轴 试题作业").putExtra("isSubmitted", true);
        PaperHomeworkResultActivity result = Robolectric.buildActivity(PaperHomeworkResultActivity.class, intent).setup().get();
        // The score field showing 25 means the result data has loaded.
        waitUntil(() -> "25".equals(((TextView) result.findViewById(R.id.tvScore)).getText().toString()));
        waitForText(result, "2");
        // The cell holding "2" is clicked through its parent GridView at position 0.
        View cell = row(find(result.getWindow().getDecorView(), "2"));
        ((GridView) cell.getParent()).performItemClick(cell, 0, 0);
        PaperHomeworkActivity review = Robolectric.buildActivity(PaperHomeworkActivity.class,
                shadowOf(result).getNextStartedActivity()).setup().get();
        waitForText(review, "批阅结果：错误（点击修改）");
        find(review.getWindow().getDecorView(), "批阅结果：错误（点击修改）").performClick();
        waitForText(review, "批阅结果：正确");
        // Turning the judgement from wrong to right stores df "30" on answer 8314.
        assertEquals("30", answer("8208", "8314").get("df").getAsString());
    }

    @Test
    public void paperHomeworkResultShowsAPictureAnswerAsThePictureOnly() {
        Intent intent = new Intent().putExtra("zyID", "8003").putExtra("zytjID", "8208").putExtra("zyType", "1")
                .putExtra("userName", "李小红").putExtra("zyName", "数轴 试题作业").putExtra("isSubmitted", true);
        PaperHomeworkResultActivity result = Robolectric.buildActivity(PaperHomeworkResultActivity.class, intent).setup().get();
        GridView shortAnswers = (GridView) result.findViewById(R.id.gvAnswer);
        // Clicking before the adapter is set would hit an empty grid, so the test waits for it.
        waitUntil(() -> shortAnswers.getAdapter() != null);
        shortAnswers.performItemClick(null, 0, 0);
        PaperHomeworkActivity review = next(result, PaperHomeworkActivity.class);
        waitForText(review, "正确答案：-2<0<1.5");
        // A picture answer must not also appear as "作答：" text showing its file path.
        assertNull(find(review.getWindow().getDecorView(), "作答：file/seed/zytj-8208-3.jpg"));
    }

    @Test
    public void fileHomeworkReportOpensTypedAnswersWhoseJudgementIsTurned() {
        Intent intent = new Intent().putExtra("zyID", "8002").putExtra("zytjID", "8205").putExtra("xsname", "李小红")
                .putExtra("zyType", "2").putExtra("isSubmitted", true);
        FileHomeworkActivity report = Robolectric.buildActivity(FileHomeworkActivity.class, intent).setup().get();
        waitForText(report, "正数和负数 在线作业");
        waitUntil(() -> report.findViewById(R.id.tvShowResult).getVisibility() == View.VISIBLE);
        report.findViewById(R.id.tvShowResult).performClick();
        FileHomeworkResultDetailActivity detail = Robolectric.buildActivity(FileHomeworkResultDetailActivity.class,
                shadowOf(report).getNextStartedActivity()).setup().get();
        waitForText(detail, "批阅结果：错误（点击修改）");
        find(detail.getWindow().getDecorView(), "批阅结果：错误（点击修改）").performClick();
        waitForText(detail, "批阅结果：正确");
        // Turning the judgement to right stores sfzq "1" on answer 8308.
        assertEquals("1", answer("8205", "8308").get("sfzq").getAsString());
    }

    @Test
    public void scoresOverTheHomeworkTotalAreRefused() {
        Intent intent = new Intent().putExtra("zyID", "8001").putExtra("zytjID", "8210")
                .putExtra("xsName", "赵小丽").putExtra("zyType", "2");
        CorrectFileHomeworkActivity correct = Robolectric.buildActivity(CorrectFileHomeworkActivity.class, intent).setup().get();
        waitForSubmitButton(correct);
        correct.findViewById(R.id.ll_correct_file_homework_score_root).performClick();
        CorrectActivity scores = next(correct, CorrectActivity.class);
        RecyclerView rows = (RecyclerView) scores.findViewById(R.id.rlv_result);
        waitUntil(() -> rows.getChildCount() > 3);
        // 10 + 10 + 15 = 35 exceeds the total of 30, so the third entry is refused with the toast.
        // The shown total stays 10 + 10 = 20.
        String[] entered = {"10", "10", "15"};
        for (int i = 0; i < entered.length; i++) {
            ((EditText) rows.getChildAt(i).findViewById(R.id.et_result_score)).setText(entered[i]);
        }
        waitForToast("总分不能大于30");
        waitForText(scores, "20分");
    }
}
