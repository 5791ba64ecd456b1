package cn.teltevex.melmetix.ui.academictest;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.TeacherScreens;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AcademicTestTest extends TeacherScreens {

    /** Opens the answer sheet of a paper screen, taps the first cell of a grid and brings the result back. */
    private static void jumpBySheet(PaperActivity paper, int grid) {
        paper.findViewById(R.id.iv_ph_nav).performClick();
        Intent open = shadowOf(paper).getNextStartedActivity();
        TestSheetActivity sheet = Robolectric.buildActivity(TestSheetActivity.class, open).setup().get();
        GridView cells = (GridView) sheet.findViewById(grid);
        cells.performItemClick(null, 0, 0);
        assertTrue(sheet.isFinishing());
        shadowOf(paper).receiveResult(open, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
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
        ((PullToRefreshListView) screen.findViewById(R.id.prlvPaper)).getRefreshableView().performItemClick(null, 1, 0);
        assertEquals("7103", shadowOf(screen).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void paperIsPreviewedAndTheAnswerSheetTurnsToAQuestion() {
        Intent intent = new Intent().putExtra("id", "7103").putExtra("type", "01");
        PaperDesActivity des = Robolectric.buildActivity(PaperDesActivity.class, intent).setup().get();
        waitForText(des, "数轴 A卷");
        des.findViewById(R.id.btnStart).performClick();
        PaperActivity paper = Robolectric.buildActivity(PaperActivity.class, shadowOf(des).getNextStartedActivity()).setup().get();
        waitUntil(() -> "1/3".equals(page(paper)));
        jumpBySheet(paper, R.id.gvBlankFilling);
        waitUntil(() -> "2/3".equals(page(paper)));
    }

    @Test
    public void submittedPaperIsMarkedStepByStep() {
        ToCorrectPaperListActivity list = Robolectric.buildActivity(ToCorrectPaperListActivity.class).setup().get();
        PullToRefreshListView rows = (PullToRefreshListView) list.findViewById(R.id.prlvToCorrect);
        waitUntil(() -> rows.getRefreshableView().getAdapter().getCount() > 2);
        rows.getRefreshableView().performItemClick(null, 1, 0);
        waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent open = shadowOf(list).getNextStartedActivity();
        String sheetId = open.getExtras().getString("id");
        PaperActivity paper = Robolectric.buildActivity(PaperActivity.class, open).setup().get();
        jumpBySheet(paper, R.id.gvAnswer);
        waitForText(paper, "提交批改");
        find(paper.getWindow().getDecorView(), "提交批改").performClick();
        waitForToast("提交成功");
        assertTrue(paper.isFinishing());
        assertEquals("2", StubServer.store().find("sjdj", "id", sheetId).get("zt").getAsString());
    }
}
