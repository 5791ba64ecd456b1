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

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HelpEachOtherTest extends TeacherScreens {

    @Test
    public void hubShowsTheChosenClassBoardAndTheQuestionsPutToMe() {
        SPStoreUtil.putString("MelmeTixTeacher", "hp_classId", "1001&2001");
        SPStoreUtil.putString("MelmeTixTeacher", "hp_className", "1001&2024级七年级1班");
        HelpEachOtherActivity screen = Robolectric.buildActivity(HelpEachOtherActivity.class).setup().get();
        waitForText(screen, "2024级七年级1班");
        waitForText(screen, "-0 和 0 一样吗？");
        find(screen.getWindow().getDecorView(), "名师答疑").performClick();
        waitForText(screen, "数轴上离原点 3 个单位的点表示什么数？");
        waitForText(screen, "未回答");
    }

    @Test
    public void mineListsMyAnswersAndFiltersByType() {
        HelpEachOtherForMineActivity screen = Robolectric.buildActivity(HelpEachOtherForMineActivity.class).setup().get();
        find(screen.getWindow().getDecorView(), "我回答的").performClick();
        waitForText(screen, "-0 和 0 一样吗？");
        screen.findViewById(R.id.iv_filtrate).performClick();
        screen.findViewById(R.id.tv_filter_experience_theory).performClick();
        screen.findViewById(R.id.btn_filter_ok).performClick();
        waitUntil(() -> find(screen.getWindow().getDecorView(), "-0 和 0 一样吗？") == null);
    }

    @Test
    public void classSelectReturnsAndKeepsTheChosenClass() {
        Intent intent = new Intent().putExtra("flag", "HelpEachOtherActivity");
        ClassSelectActivity screen = Robolectric.buildActivity(ClassSelectActivity.class, intent).setup().get();
        waitForText(screen, "2024级七年级2班");
        ListView list = (ListView) screen.findViewById(R.id.listView);
        list.getAdapter().getView(1, null, list).findViewById(R.id.iv_isSelect).performClick();
        screen.findViewById(R.id.tv_sure).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("2002", shadowOf(screen).getResultIntent().getBundleExtra("bundle").getString("hp_classId"));
        assertEquals("1001&2024级七年级2班", SPStoreUtil.getString("MelmeTixTeacher", "hp_className"));
    }

    @Test
    public void publishedQuestionGoesToTheChosenClass() {
        CommonCreateHelpOtherQuestionActivity screen = Robolectric.buildActivity(CommonCreateHelpOtherQuestionActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_content)).setText("有理数的加法怎么讲？");
        screen.findViewById(R.id.ll_forHelpWho).performClick();
        Intent choose = shadowOf(screen).getNextStartedActivity();
        ChoiceHelpObjActivity choice = Robolectric.buildActivity(ChoiceHelpObjActivity.class, choose).setup().get();
        waitForText(choice, "2024级七年级1班");
        ((View) find(choice.getWindow().getDecorView(), "2024级七年级1班").getParent()).performClick();
        choice.findViewById(R.id.tv_choice_help_obj_done).performClick();
        shadowOf(screen).receiveResult(choose, Activity.RESULT_OK, shadowOf(choice).getResultIntent());
        screen.findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> screen.isFinishing());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("sendState", false));
        assertEquals("2001", StubServer.store().find("wt", "fbnr", "有理数的加法怎么讲？").get("qzfxdx").getAsString());
    }

    @Test
    public void detailShowsTheAnswersShieldsAndOpensTheAnswerScreen() {
        Bundle bundle = new Bundle();
        bundle.putString("id", "8001");
        bundle.putBoolean("isCanShield", true);
        bundle.putBoolean("isShowAnswerState", false);
        Intent intent = new Intent().putExtra("bundle", bundle).putExtra("flag", "HelpEachOther");
        QuestionDetailActivity screen = Robolectric.buildActivity(QuestionDetailActivity.class, intent).setup().get();
        waitForText(screen, "-0 和 0 一样吗？");
        waitForText(screen, "0 既不是正数也不是负数，-0 就是 0。");
        screen.findViewById(R.id.tv_shield_state).performClick();
        waitUntil(() -> "1".equals(StubServer.store().find("wt", "id", "8001").get("sfpb").getAsString()));
        screen.findViewById(R.id.iv_answer).performClick();
        AnswerQuestionActivity answer = Robolectric.buildActivity(AnswerQuestionActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        waitForText(answer, "-0 和 0 一样吗？");
    }
}
