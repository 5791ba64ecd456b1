/*
 * Password-change screen for the logged-in teacher. Three trimmed inputs are checked locally in a
 * fixed order, then an UpdatePasswd request carries the stored login id with the old and new
 * passwords. On success the stored password is overwritten and the input layout is swapped for a
 * success layout instead of closing. Its confirm button then opens the login screen, closes this
 * one and broadcasts a logout event. Cancel simply closes the screen.
 */
package cn.teltevex.melmetix.ui.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;
import cn.teltevex.appsupport.event.ExitLoginEvent;
import cn.teltevex.appsupport.ui.BaseActivity;
import cn.teltevex.appsupport.util.MyUtil;
import cn.teltevex.appsupport.util.RxBus;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.LoginActivity;

import melmetix.login.api.UpdatePasswd;

public class ModifyPasswordActivity extends BaseActivity {

    /**
     * Only one of these two layouts is meant to be visible: the success handler hides the input
     * layout and shows the success layout.
     */
    private LinearLayout llInputPasswordLayout;
    private LinearLayout llModifySuccessLayout;
    private TextView tvPhoneNumber;
    private EditText etOldPassword;
    private EditText etNewPassword;
    private EditText etConfirmPassword;
    private Button btnConfirm;
    private Button btnConfirmModify;
    private Button btnCancelModify;

    private String userID;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        getIntentData();
        findView();
    }

    private void getIntentData() {
        // Reads from shared preferences, not the Intent; the same "MelmeTixTeacher" store receives
        // the new password after a successful change.
        userID = SPStoreUtil.getString("MelmeTixTeacher", "userID");
    }

    private void findView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        llInputPasswordLayout = (LinearLayout) findViewById(R.id.llInputPasswordLayout);
        llModifySuccessLayout = (LinearLayout) findViewById(R.id.llModifySuccessLayout);
        tvPhoneNumber = (TextView) findViewById(R.id.tvPhoneNumber);
        etOldPassword = (EditText) findViewById(R.id.etOldPassword);
        etNewPassword = (EditText) findViewById(R.id.etNewPassword);
        etConfirmPassword = (EditText) findViewById(R.id.etConfirmPassword);
        btnConfirm = (Button) findViewById(R.id.btnConfirm);
        btnConfirmModify = (Button) findViewById(R.id.btnConfirmModify);
        btnCancelModify = (Button) findViewById(R.id.btnCancelModify);

        btnConfirm.setOnClickListener(onClickListener);
        btnConfirmModify.setOnClickListener(onClickListener);
        btnCancelModify.setOnClickListener(onClickListener);
    }

    /**
     * One listener serves all three buttons and dispatches on the clicked view's id; unknown ids
     * fall through to default and do nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnConfirmModify:
                    // Trimming means leading or trailing spaces never become part of the password
                    // that is sent or compared.
                    String oldPasword = etOldPassword.getText().toString().trim();
                    String newPassword = etNewPassword.getText().toString().trim();
                    String confirmPassword = etConfirmPassword.getText().toString().trim();
                    // Each failed check shows its own toast and stops the chain. For example, an
                    // empty confirm field together with a badly formatted new password reports the
                    // format problem, because the confirm field is only examined after the new
                    // password passes MyUtil.checkPassword.
                    if(TextUtils.isEmpty(oldPasword)) {
                        Toast.makeText(ModifyPasswordActivity.this, R.string.Please_input_the_old_password, Toast.LENGTH_SHORT).show();
                    } else if(TextUtils.isEmpty(newPassword)) {
                        Toast.makeText(ModifyPasswordActivity.this, R.string.Please_input_the_new_password, Toast.LENGTH_SHORT).show();
                    } else if(!MyUtil.checkPassword(newPassword)) {
                        Toast.makeText(ModifyPasswordActivity.this, "密码只能输入6-20位数字、字母、下划线", Toast.LENGTH_SHORT).show();
                    } else if(TextUtils.isEmpty(confirmPassword)) {
                        Toast.makeText(ModifyPasswordActivity.this, R.string.Please_input_the_confirm_password, Toast.LENGTH_SHORT).show();
                    } else if(!newPassword.equals(confirmPassword)) {
                        Toast.makeText(ModifyPasswordActivity.this, R.string.Password_inconsistency, Toast.LENGTH_SHORT).show();
                    } else {
                        modifyPasword(oldPasword, newPassword);
                    }
                    break;
                case R.id.btnCancelModify:
                    finish();
                    break;
                case R.id.btnConfirm:
                    // Opens the login screen, closes this one, then posts ExitLoginEvent(true) on
                    // RxBus so subscribers elsewhere can respond to the logout.
                    Intent intent = new Intent(ModifyPasswordActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    RxBus.getInstance().post(new ExitLoginEvent(true));
                    break;
                default:
                    break;
            }
        }
    };

    //修改密码
    private void modifyPasword(final String oldPassword, final String newPassword) {
        UpdatePasswd.InParam param = new UpdatePasswd.InParam();
        param.set_loginid(userID);
        param.set_usertype("01");     //用户类型：老师
        param.set_oldpassword(oldPassword);
        param.set_newpassword(newPassword);
        UpdatePasswd.execute(param, new UpdatePasswd.ResultListener() {
            @Override
            public void onError(String msg) {
                // The server's message is shown as is, unlike the fixed toasts used for the local
                // checks.
                Toast.makeText(ModifyPasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(UpdatePasswd.OutParam result) {
                if(result != null && "true".equals(result.get_isSuccess())) {
                    // Saving the new password keeps the stored credentials in line with the server
                    // before the success layout replaces the form.
                    SPStoreUtil.putString("MelmeTixTeacher", "password", newPassword);
                    llInputPasswordLayout.setVisibility(View.GONE);
                    llModifySuccessLayout.setVisibility(View.VISIBLE);
                } else if(result!= null && "login_0001".equals(result.get_msgCode())) {
                    Toast.makeText(ModifyPasswordActivity.this, R.string.The_old_password_is_incorrect, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
