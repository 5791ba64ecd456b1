/*
 * Robolectric tests of the mutual-help question screens against the stub server. They cover the
 * class board hub, the "mine" list and its filter, class selection, publishing a question, and the
 * question detail with shielding and answering. Class choices live in SPStoreUtil preferences
 * under "MelmeTixTeacher", and published data is checked in the store's "wt" table. Activities
 * started by a click are built from the recorded intent, and their results are handed back with
 * receiveResult.
 */
package cn.teltevex.melmetix.ui.consultation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.TeacherScreens;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HelpEachOtherTest extends TeacherScreens {

    @Test
    public void hubShowsTheChosenClassBoardAndTheQuestionsPutToMe() {
        // Both keys are seeded as "prefix&value", the same shape ClassSelectActivity writes back,
        // so the hub shows the class name after the '&'.
        SPStoreUtil.putString("MelmeTixTeacher", "hp_classId", "1001&2001");
        SPStoreUtil.putString("MelmeTixTeacher", "hp_className", "1001&2024级七年级1班");
        HelpEachOtherActivity screen = Robolectric.buildActivity(HelpEachOtherActivity.class).setup().get();
        waitForText(screen, "2024级七年级1班");
        waitForText(screen, "-0 和 0 一样吗？");
        // Switching tabs loads the other list, where the unanswered question put to this teacher
        // appears.
        find(screen.getWindow().getDecorView(), "名师答疑").performClick();
        waitForText(screen, "数轴上离原点 3 个单位的点表示什么数？");
        waitForText(screen, "未回答");
    }

    @Test
    public void mineListsMyAnswersAndFiltersByType() {
        HelpEachOtherForMineActivity screen = Robolectric.buildActivity(HelpEachOtherForMineActivity.class).setup().get();
        find(screen.getWindow().getDecorView(), "我回答的").performClick();
        waitForText(screen, "-0 和 0 一样吗？");
        // The filter applies one type and confirms it. The question shown before it must
        // disappear, which proves the list was reloaded with the filter.
        screen.findViewById(R.id.iv_filtrate).performClick();
        screen.findViewById(R.id.tv_filter_experience_theory).performClick();
        screen.findViewById(R.id.btn_filter_ok).performClick();
        waitUntil(() -> find(screen.getWindow().getDecorView(), "-0 和 0 一样吗？") == null);
        // After a filter is applied, the filter panel must still be able to open again.
        screen.findViewById(R.id.iv_filtrate).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_heo_filter_root).getVisibility());
    }

    @Test
    public void classSelectReturnsAndKeepsTheChosenClass() {
        Intent intent = new Intent().putExtra("flag", "HelpEachOtherActivity");
        ClassSelectActivity screen = Robolectric.buildActivity(ClassSelectActivity.class, intent).setup().get();
        waitForText(screen, "2024级七年级2班");
        ListView list = (ListView) screen.findViewById(R.id.listView);
        // A fresh row view for position 1, the second class, is built from the adapter and its
        // select icon clicked. This relies on the row's listener changing the adapter's selection,
        // not on a view attached to the list.
        list.getAdapter().getView(1, null, list).findViewById(R.id.iv_isSelect).performClick();
        screen.findViewById(R.id.tv_sure).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The returned bundle carries the bare class id "2002", while the stored name keeps the
        // "1001&" prefix.
        assertEquals("2002", shadowOf(screen).getResultIntent().getBundleExtra("bundle").getString("hp_classId"));
        assertEquals("1001&2024级七年级2班", SPStoreUtil.getString("MelmeTixTeacher", "hp_className"));
    }

    @Test
    public void publishedQuestionGoesToTheChosenClasses() {
        CommonCreateHelpOtherQuestionActivity screen = Robolectric.buildActivity(CommonCreateHelpOtherQuestionActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_content)).setText("有理数的加法怎么讲？");
        screen.findViewById(R.id.ll_forHelpWho).performClick();
        Intent choose = shadowOf(screen).getNextStartedActivity();
        ChoiceHelpObjActivity choice = Robolectric.buildActivity(ChoiceHelpObjActivity.class, choose).setup().get();
        waitForText(choice, "2024级七年级1班");
        ((View) find(choice.getWindow().getDecorView(), "2024级七年级1班").getParent()).performClick();
        ((View) find(choice.getWindow().getDecorView(), "2024级七年级2班").getParent()).performClick();
        choice.findViewById(R.id.tv_choice_help_obj_done).performClick();
        shadowOf(screen).receiveResult(choose, Activity.RESULT_OK, shadowOf(choice).getResultIntent());
        screen.findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> screen.isFinishing());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("sendState", false));
        JsonObject question = StubServer.store().find("wt", "fbnr", "有理数的加法怎么讲？");
        // The question stores both picked class ids joined by a comma in pick order, "2001,2002",
        // with wtlx "01".
        assertEquals("2001,2002", question.get("qzfxdx").getAsString());
        assertEquals("01", question.get("wtlx").getAsString());
    }

    @Test
    public void detailShowsTheAnswersShieldsAndListsANewAnswer() {
        Bundle bundle = new Bundle();
        bundle.putString("id", "8001");
        bundle.putBoolean("isCanShield", true);
        bundle.putBoolean("isShowAnswerState", false);
        // The detail screen reads id and the two flags from the nested "bundle" extra, plus a
        // separate "flag" string.
        Intent intent = new Intent().putExtra("bundle", bundle).putExtra("flag", "HelpEachOther");
        QuestionDetailActivity screen = Robolectric.buildActivity(QuestionDetailActivity.class, intent).setup().get();
        waitForText(screen, "-0 和 0 一样吗？");
        waitForText(screen, "0 既不是正数也不是负数，-0 就是 0。");
        screen.findViewById(R.id.tv_shield_state).performClick();
        // Shielding is checked in the store, waiting until question 8001 has sfpb "1".
        waitUntil(() -> "1".equals(StubServer.store().find("wt", "id", "8001").get("sfpb").getAsString()));
        screen.findViewById(R.id.iv_answer).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        AnswerQuestionActivity answer = Robolectric.buildActivity(AnswerQuestionActivity.class, open).setup().get();
        waitForText(answer, "-0 和 0 一样吗？");
        answer.findViewById(R.id.tv_submit).performClick();
        // An empty answer with no attachment must be refused by this toast before anything is
        // sent.
        waitForToast("请至少填写内容或添加一项附件");
        ((EditText) answer.findViewById(R.id.et_content)).setText("符号不同，数值都是 0。");
        answer.findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> answer.isFinishing());
        shadowOf(screen).receiveResult(open, shadowOf(answer).getResultCode(), shadowOf(answer).getResultIntent());
        ListView answers = ((PullToRefreshListView) screen.findViewById(R.id.ptr_lv_question_answers)).getRefreshableView();
        // Each poll scrolls the list 100 pixels further, so rows below the visible range get bound
        // and the new answer can be found wherever it lands.
        waitUntil(() -> {
            answers.scrollListBy(100);
            return find(answers, "符号不同，数值都是 0。") != null;
        });
    }
}
