/*
 * Tests the academic test screens: searching papers, previewing one, jumping through the answer
 * sheet, choosing a B paper from the chapter tree, and marking a student's sheet, including
 * drawing on an answer picture. Activities the app would start are built by hand from the recorded
 * intent, and their results are fed back with receiveResult. The helpers rebuild in this way the
 * round trips between PaperActivity, TestSheetActivity and CorrectPaperPictureActivity. Marking
 * outcomes are checked in the sjdj records of StubServer.store().
 */
package cn.teltevex.melmetix.ui.academictest;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cn.teltevex.afframework.component.sketchimg.SketchImageView;
import cn.teltevex.appsupport.ui.entity.Element;
import cn.teltevex.appsupport.ui.fragment.ChapterDirectoryFragment;
import cn.teltevex.appsupport.util.MyUtil;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.TeacherScreens;
import cn.teltevex.melmetix.ui.academictest.widget.ChooseABPaperDialog;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AcademicTestTest extends TeacherScreens {

    /** Opens the answer sheet of a paper screen, taps the first cell of a grid and brings the result back. */
    private static void jumpBySheet(PaperActivity paper, int grid) {
        paper.findViewById(R.id.iv_ph_nav).performClick();
        // The sheet is built from the exact intent the paper started, and the same intent goes
        // back to receiveResult, so the result matches the request it answers.
        Intent open = shadowOf(paper).getNextStartedActivity();
        TestSheetActivity sheet = Robolectric.buildActivity(TestSheetActivity.class, open).setup().get();
        GridView cells = (GridView) sheet.findViewById(grid);
        // A null view at position 0 is enough for the grid's item listener, and the sheet must
        // finish at once with its result.
        cells.performItemClick(null, 0, 0);
        assertTrue(sheet.isFinishing());
        shadowOf(paper).receiveResult(open, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
    }

    /** Taps, level by level, the entries of the chapter tree of the academic test. */
    private static ChapterDirectoryActivity pickUnit(String... names) {
        ChapterDirectoryActivity screen = Robolectric.buildActivity(ChapterDirectoryActivity.class).setup().get();
        // The tree is the root view of the fragment found by its tag.
        ListView tree = (ListView) screen.getSupportFragmentManager().findFragmentByTag(ChapterDirectoryFragment.TAG).getView();
        for (String name : names) {
            // Each level's entries appear only after the previous tap, so the wait comes before
            // each click. The position is looked up again because the list changes.
            waitUntil(() -> position(tree, name) >= 0);
            tree.performItemClick(null, position(tree, name), 0);
        }
        return screen;
    }

    private static int position(ListView tree, String name) {
        for (int i = 0; i < tree.getAdapter().getCount(); i++) {
            if (name.equals(((Element) tree.getAdapter().getItem(i)).getContentText())) {
                return i;
            }
        }
        // -1 means the text is not in the tree yet, which keeps the wait above looping.
        return -1;
    }

    /** Uploads a blank picture, as a student's photographed answer, and gives its file id. */
    private static String uploadAnswerPicture() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A plain 200 by 100 PNG is enough, since only its file id is needed.
        ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", png);
        // The upload goes straight over HttpURLConnection to the upload address the app itself
        // uses, with the file name in the query string.
        HttpURLConnection post = (HttpURLConnection) new URL(MyUtil.getUploadFileServerAddress() + "?fileName=answer.png").openConnection();
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(png.toByteArray());
        }
        JsonObject reply = new JsonParser().parse(new InputStreamReader(post.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        // The reply lists uploaded files under msgObj, and the fileId of the first entry is
        // returned.
        return reply.getAsJsonArray("msgObj").get(0).getAsJsonObject().get("fileId").getAsString();
    }

    /** Opens, from the list of papers waiting for marking, the newest sheet (7211) for marking. */
    private static PaperActivity newestSheetToMark() {
        ToCorrectPaperListActivity list = Robolectric.buildActivity(ToCorrectPaperListActivity.class).setup().get();
        PullToRefreshListView rows = (PullToRefreshListView) list.findViewById(R.id.prlvToCorrect);
        // Position 1 is clicked only once the list holds more than two items, so the click does
        // not land on a list that has not loaded.
        waitUntil(() -> rows.getRefreshableView().getAdapter().getCount() > 2);
        rows.getRefreshableView().performItemClick(null, 1, 0);
        waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(PaperActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    private static String page(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_page)).getText().toString();
    }

    @Test
    public void papersAreFoundByTitle() {
        PaperSearchActivity screen = Robolectric.buildActivity(PaperSearchActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.etSearch)).setText("数轴");
        screen.findViewById(R.id.tvSearch).performClick();
        waitForText(screen, "数轴 A卷");
        ((EditText) screen.findViewById(R.id.etSearch)).setText("正数");
        screen.findViewById(R.id.tvSearch).performClick();
        waitForText(screen, "正数和负数 A卷");
        assertNull(find(screen.getWindow().getDecorView(), "数轴 A卷"));
        ((PullToRefreshListView) screen.findViewById(R.id.prlvPaper)).getRefreshableView().performItemClick(null, 1, 0);
        assertEquals("7101", shadowOf(screen).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void paperIsPreviewedAndTheAnswerSheetTurnsToAQuestion() {
        Intent intent = new Intent().putExtra("id", "7103").putExtra("type", "01");
        PaperDesActivity des = Robolectric.buildActivity(PaperDesActivity.class, intent).setup().get();
        waitForText(des, "数轴 A卷");
        des.findViewById(R.id.btnStart).performClick();
        PaperActivity paper = Robolectric.buildActivity(PaperActivity.class, shadowOf(des).getNextStartedActivity()).setup().get();
        // The page counter reads current over total, and after the sheet jump it is expected to
        // read 3/3.
        waitUntil(() -> "1/3".equals(page(paper)));
        jumpBySheet(paper, R.id.gvAnswer);
        waitUntil(() -> "3/3".equals(page(paper)));
        waitForText(paper, "(2) 用“<”号连接各数");
    }

    @Test
    public void submittedPaperIsMarkedStepByStep() {
        PaperActivity paper = newestSheetToMark();
        String sheetId = paper.getIntent().getStringExtra("id");
        // The answer-sheet jump comes before the submit button is awaited, and no single answer is
        // marked before submitting.
        jumpBySheet(paper, R.id.gvAnswer);
        waitForText(paper, "提交批改");
        find(paper.getWindow().getDecorView(), "提交批改").performClick();
        waitForToast("提交成功");
        assertTrue(paper.isFinishing());
        // The sheet's stored zt must read 2 after the submission.
        assertEquals("2", StubServer.store().find("sjdj", "id", sheetId).get("zt").getAsString());
    }

    @Test
    public void knowledgeUnitOpensItsBPaper() {
        ChapterDirectoryActivity screen = pickUnit("第一章 有理数", "1.1 正数和负数", "正数和负数的概念");
        // A knowledge unit that has papers opens the A/B choice dialog. One without papers shows a
        // toast and no dialog, as the next test checks.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ChooseABPaperDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvBPaper).performClick();
        PaperDesActivity des = next(screen, PaperDesActivity.class);
        waitForText(des, "正数和负数 B卷");
    }

    @Test
    public void knowledgeUnitWithoutPapersSaysSo() {
        pickUnit("第一章 有理数", "1.2 有理数", "有理数的分类");
        waitForToast("该知识单元暂无试卷");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void answerPictureIsMarkedWithThePen() throws Exception {
        // The answer to question 7016 on sheet 7211 is pointed at a freshly uploaded picture, so
        // the marking screen has a real image to open.
        answerOf(StubServer.store().find("sjdj", "id", "7211"), "7016").addProperty("xsda", uploadAnswerPicture());
        PaperActivity paper = newestSheetToMark();
        jumpBySheet(paper, R.id.gvAnswer);
        ((ViewGroup) paper.findViewById(R.id.rl_wzd)).getChildAt(0).performClick();
        Intent open = shadowOf(paper).getNextStartedActivity();
        CorrectPaperPictureActivity marking = Robolectric.buildActivity(CorrectPaperPictureActivity.class, open).setup().get();
        ViewGroup content = (ViewGroup) marking.findViewById(R.id.fl_content_root);
        // The sketch view must be laid out with a width before touches are sent, since the stroke
        // coordinates have to fall inside it.
        waitUntil(() -> content.getChildCount() > 0 && content.getChildAt(0).getWidth() > 0);
        marking.findViewById(R.id.ivHandWrite).performClick();
        SketchImageView sketch = (SketchImageView) content.getChildAt(0);
        // A down event at (20,20) and a move to (80,60) draw one stroke, after the hand-write
        // button has switched the view to drawing.
        sketch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        sketch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 80, 60, 0));
        marking.findViewById(R.id.tvSave).performClick();
        waitUntil(marking::isFinishing);
        // The marking result is handed back to the paper screen before submission, so the marked
        // picture is part of what is submitted.
        shadowOf(paper).receiveResult(open, shadowOf(marking).getResultCode(), shadowOf(marking).getResultIntent());
        find(paper.getWindow().getDecorView(), "提交批改").performClick();
        waitForToast("提交成功");
        String mark = shadowOf(marking).getResultIntent().getStringExtra("picture");
        // The returned picture id must name a non-empty file on the stub server and must be the
        // first pylist entry of the marked answer.
        assertTrue(StubServer.file(mark).length > 0);
        assertEquals(mark, answerOf(StubServer.store().find("sjdj", "id", "7211"), "7016").getAsJsonArray("pylist")
                .get(0).getAsJsonObject().get("wjid").getAsString());
    }

    private static JsonObject answerOf(JsonObject sheet, String stid) {
        // The dtlist entry whose stid matches is returned, or null when no entry matches.
        for (com.google.gson.JsonElement e : sheet.getAsJsonArray("dtlist")) {
            if (stid.equals(e.getAsJsonObject().get("stid").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
