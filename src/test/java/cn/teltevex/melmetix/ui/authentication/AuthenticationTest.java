/*
 * Robolectric tests of the teacher authentication flow, run against a stub server. Each test sets
 * the logged-in id through UserManagerUtil.putloginID or logInAs, then builds an activity. It
 * waits for text to render, clicks views, and checks the rows the stub server keeps in its "rzjs"
 * table. Robolectric records activities that a click starts without running them. So each started
 * intent is read with getNextStartedActivity and built explicitly. Its result is handed back to
 * the caller with receiveResult, keyed by that same intent.
 */
package cn.teltevex.melmetix.ui.authentication;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.teltevex.appsupport.util.UserManagerUtil;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.TeacherScreens;
import cn.teltevex.melmetix.ui.MainActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AuthenticationTest extends TeacherScreens {

    @Test
    public void applyWithAPickedTeacherWaitsForThatTeacher() {
        // The id is set before the screen is built, so the screen's first load already sees
        // applicant 1003.
        UserManagerUtil.putloginID("1003");
        AuthenticationActivity screen = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        waitForText(screen, "您还不是认证教师！");
        screen.findViewById(R.id.llAddTeacherLayout).performClick();
        // This intent is used twice: to build the picker, and later as the key that receiveResult
        // matches against the applicant screen's pending request.
        Intent pick = shadowOf(screen).getNextStartedActivity();
        AuthenticatedTeacherListActivity picker = Robolectric.buildActivity(AuthenticatedTeacherListActivity.class, pick).setup().get();
        waitForText(picker, "138****0004");
        ((View) find(picker.getWindow().getDecorView(), "陈老师").getParent().getParent()).performClick();
        RecyclerView teachers = (RecyclerView) picker.findViewById(R.id.rvTeacherList);
        // Rebinding every row and then idling the main looper redraws the selection mark before
        // the drawable is inspected.
        teachers.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView mark = (ImageView) row(find(picker.getWindow().getDecorView(), "陈老师")).findViewById(R.id.ivSelect);
        assertEquals(R.drawable.selected, shadowOf(mark.getDrawable()).getCreatedFromResId());
        picker.findViewById(R.id.tvConfirm).performClick();
        // The picker's own result intent is passed back to the applicant screen as if the picker
        // had just returned.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        waitForText(screen, "待提交");
        ((EditText) screen.findViewById(R.id.tvName)).setText("");
        screen.findViewById(R.id.tvApply).performClick();
        waitForToast("姓名不能为空");
        ((EditText) screen.findViewById(R.id.tvName)).setText("赵老师");
        screen.findViewById(R.id.tvApply).performClick();
        waitForText(screen, "等待认证中，请您耐心等候");
        waitForText(screen, "等待认证");
        // The stored request for applicant 1003 must name 1004, the teacher picked in the list.
        JsonObject request = StubServer.store().find("rzjs", "sqrid", "1003");
        assertEquals("1004", request.get("jsid").getAsString());
        // The same result arrives a second time, and the list must still hold one teacher, not a
        // duplicate.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.rvTeacherList)).getAdapter().getItemCount());
    }

    @Test
    public void statusArrivingAfterTheScreenClosedIsLeftUnshown() throws InterruptedException {
        // The activity is created and destroyed while this test holds the store's monitor, so
        // stub-server work that synchronizes on the store can only run after destroy.
        // finishReplies then delivers any pending replies to the closed screen, and the test
        // passes if nothing throws.
        synchronized (StubServer.store()) {
            Robolectric.buildActivity(AuthenticationActivity.class).setup().pause().stop().destroy();
        }
        finishReplies();
    }

    @Test
    public void aVoucherIsDeletedAndTheAdminIsAsked() {
        UserManagerUtil.putloginID("1002");
        AuthenticationActivity screen = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        waitForText(screen, "王老师");
        // The delete button is found inside the same row as the teacher's name, so only that
        // voucher is removed; record 5102 must then be gone.
        row(find(screen.getWindow().getDecorView(), "王老师")).findViewById(R.id.tv_ar_delete).performClick();
        waitForToast("删除成功");
        assertNull(StubServer.store().find("rzjs", "id", "5102"));
        screen.findViewById(R.id.tv_adminInfo).performClick();
        waitForText(screen, "管理员");
        // Asking the admin adds a second rzjs row for applicant 1002, read here at index 1. Its lx
        // is "02", while the teacher request inserted in the refusal test uses "01".
        JsonObject asked = StubServer.store().findAll("rzjs", "sqrid", "1002").get(1);
        assertEquals("02", asked.get("lx").getAsString());
    }

    /** Teacher 1004 is asked to vouch for 1002, so after logging in the prompt offers helping. */
    @Test
    public void startupPromptLeadsAnAskedTeacherToHelpOthers() {
        logInAs("1004");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The prompt dialog appears some time after setup, so the test waits for its tag before it
        // casts and uses it.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("noticeAuthenticationDialog") != null);
        DialogFragment prompt = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("noticeAuthenticationDialog");
        prompt.getDialog().findViewById(R.id.tvHelpAuth).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AuthenticationActivity.class.getName(), next.getComponent().getClassName());
        // The prompt opens AuthenticationActivity with initPositionInt 1, the same extra the
        // helper tests pass when they build the screen directly.
        assertEquals(1, next.getIntExtra("initPositionInt", 0));
    }

    @Test
    public void helperApprovesARequest() {
        UserManagerUtil.putloginID("1004");
        Intent intent = new Intent().putExtra("initPositionInt", 1);
        AuthenticationActivity screen = Robolectric.buildActivity(AuthenticationActivity.class, intent).setup().get();
        waitForText(screen, "李老师");
        ((View) find(screen.getWindow().getDecorView(), "李老师").getParent()).findViewById(R.id.tv_aht_apply).performClick();
        waitForText(screen, "已通过");
        // Approving sets fzrzzt of record 5101 to "03"; the refusal test inserts a refused row
        // with "04".
        assertEquals("03", StubServer.store().find("rzjs", "id", "5101").get("fzrzzt").getAsString());
    }

    @Test
    public void helperRefusesARequestAndTheApplicantReadsWhy() {
        UserManagerUtil.putloginID("1004");
        AuthenticationActivity helper = Robolectric.buildActivity(AuthenticationActivity.class, new Intent().putExtra("initPositionInt", 1)).setup().get();
        waitForText(helper, "李老师");
        row(find(helper.getWindow().getDecorView(), "李老师")).findViewById(R.id.tv_aht_refuse).performClick();
        Intent write = shadowOf(helper).getNextStartedActivity();
        AuthenticationRefuseActivity refuse = Robolectric.buildActivity(AuthenticationRefuseActivity.class, write).setup().get();
        // Submitting with no reason must first be rejected by the empty-reason toast.
        refuse.findViewById(R.id.tv_submit).performClick();
        waitForToast("请填写拒绝原因");
        ((EditText) refuse.findViewById(R.id.et_refuse_reason)).setText("没有听过该老师的课。");
        refuse.findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> refuse.isFinishing());
        // Only the result code goes back to the helper screen, with no data intent.
        shadowOf(helper).receiveResult(write, shadowOf(refuse).getResultCode(), null);
        waitForText(helper, "已拒绝");
        // A second refused request is written straight into the store, for applicant 1003 and with
        // its own reason. The two lookups below then prove that each applicant reads their own
        // reason.
        JsonObject later = new JsonObject();
        later.addProperty("sqrid", "1003");
        later.addProperty("jsid", "1004");
        later.addProperty("lx", "01");
        later.addProperty("fzrzzt", "04");
        later.addProperty("yy", "您填写的学校与我不同");
        StubServer.store().insert("rzjs", later);
        assertEquals("没有听过该老师的课。", reasonShownTo("1002"));
        assertEquals("您填写的学校与我不同", reasonShownTo("1003"));
    }

    /** The refusal reason that the applicant's 陈老师 row opens. */
    private static String reasonShownTo(String applicantId) {
        // This changes the logged-in id for the rest of the calling test, so the two calls at its
        // end run as 1002 and then 1003.
        UserManagerUtil.putloginID(applicantId);
        AuthenticationActivity applicant = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        waitForText(applicant, "陈老师");
        row(find(applicant.getWindow().getDecorView(), "陈老师")).findViewById(R.id.tv_ar_reason).performClick();
        AuthenticationRefuseActivity reason = next(applicant, AuthenticationRefuseActivity.class);
        // The reason text fills in after the screen opens, so the test waits for non-empty text
        // before reading it.
        waitUntil(() -> ((TextView) reason.findViewById(R.id.tv_refuse_reason)).length() > 0);
        return ((TextView) reason.findViewById(R.id.tv_refuse_reason)).getText().toString();
    }
}
