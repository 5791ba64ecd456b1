/*
 * Resets a forgotten password in two steps on one screen. First the user requests a verification
 * code for a validated phone number. Then the user submits the phone number, the code and a new
 * password. The code button is disabled on tap and stays disabled while a 60-second countdown
 * runs; it is re-enabled only when the countdown ends or the code request fails. The submit button
 * is likewise disabled until the reset request answers. A successful reset swaps the input layout
 * for a success layout whose confirm button closes the screen, and onDestroy cancels the shared
 * countdown timer.
 */
package cn.teltevex.melmetix.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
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

import cn.teltevex.appsupport.ui.BaseActivity;
import cn.teltevex.appsupport.util.MyUtil;
import cn.teltevex.appsupport.util.PhoneFormatCheckUtils;
import cn.teltevex.appsupport.util.MelmeTixMsgCodeUtil;
import cn.teltevex.melmetix.R;

import melmetix.login.api.SendValidateCode;
import melmetix.login.api.UpdatePasswd;

public class ForgetPasswordActivity extends BaseActivity {
    private EditText etPhoneNumber;
    private TextView tvVerificationCode;
    private EditText etVerificationCode;
    private EditText etNewPassword;
    private Button btnOk;
    private Button btnConfirm;
    private LinearLayout llInputPasswordLayout;
    private LinearLayout llModifySuccessLayout;

    /**
     * Counts down 60 seconds in one-second ticks. It is started only after a successful code
     * request, so during that time the code button's label shows the time remaining instead of the
     * prompt.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so a tick with 45,300 ms left shows "45s".
            tvVerificationCode.setText((millisUntilFinished / 1000) + "s");
            tvVerificationCode.setBackgroundResource(R.drawable.btn_write_stroke_bg);
        }

        @Override
        public void onFinish() {
            // The click handler disabled this view, so re-enabling it here is what lets the user
            // ask for another code once the 60 seconds are over.
            tvVerificationCode.setEnabled(true);
            tvVerificationCode.setText(R.string.Get_verification_code);
            tvVerificationCode.setBackgroundResource(R.drawable.btn_blue_stroke_bg);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        findView();
    }

    /**
     * Binds the views and wires the three click handlers. onCreate calls it after setContentView
     * because every lookup reads that layout.
     */
    private void findView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the up arrow and the hidden title are applied
        // only when a bar exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        llInputPasswordLayout = (LinearLayout) findViewById(R.id.llInputPasswordLayout);
        llModifySuccessLayout = (LinearLayout) findViewById(R.id.llModifySuccessLayout);
        etPhoneNumber = (EditText) findViewById(R.id.etPhoneNumber);
        etVerificationCode = (EditText) findViewById(R.id.etVerificationCode);
        etNewPassword = (EditText) findViewById(R.id.etNewPassword);

        tvVerificationCode = (TextView) findViewById(R.id.tvVerificationCode);
        tvVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phoneNumber = etPhoneNumber.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    Toast.makeText(ForgetPasswordActivity.this, R.string.Please_enter_phone_number, Toast.LENGTH_SHORT).show();
                } else if (!PhoneFormatCheckUtils.isPhoneLegal(phoneNumber)) {
                    Toast.makeText(ForgetPasswordActivity.this, R.string.Please_enter_the_correct_phone_number, Toast.LENGTH_SHORT).show();
                } else {
                    // Disabling before the request blocks repeated taps. The failure paths in
                    // getVerificationCode and the timer's onFinish turn it back on.
                    view.setEnabled(false);
                    getVerificationCode(phoneNumber);
                }
            }
        });

        btnOk = (Button) findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNumber = etPhoneNumber.getText().toString().trim();
                String verificationCode = etVerificationCode.getText().toString().trim();
                String newPassword = etNewPassword.getText().toString().trim();
                // The checks run in order and only the first failure is reported. For example, an
                // empty code is reported only once the phone number passes both phone checks.
                if (TextUtils.isEmpty(phoneNumber)) {
                    Toast.makeText(ForgetPasswordActivity.this, R.string.Please_enter_phone_number, Toast.LENGTH_SHORT).show();
                } else if (!PhoneFormatCheckUtils.isPhoneLegal(phoneNumber)) {
                    Toast.makeText(ForgetPasswordActivity.this, R.string.Please_enter_the_correct_phone_number, Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(verificationCode)) {
                    Toast.makeText(ForgetPasswordActivity.this, R.string.please_enter_verification_code, Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(newPassword)) {
                    Toast.makeText(ForgetPasswordActivity.this, R.string.Please_input_the_new_password, Toast.LENGTH_SHORT).show();
                } else if (!MyUtil.checkPassword(newPassword)) {
                    Toast.makeText(ForgetPasswordActivity.this, "密码只能输入6-20位数字、字母、下划线", Toast.LENGTH_SHORT).show();
                } else {
                    btnOk.setEnabled(false);//禁止重复多次提交
                    forgetPassword(phoneNumber, verificationCode, newPassword);
                }
            }
        });

        btnConfirm = (Button) findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForgetPasswordActivity.this.finish();
            }
        });
    }

    /**
     * 忘记密码
     *
     * @param phoneNumber
     * @param phoneCode
     * @param newPassword
     */
    private void forgetPassword(final String phoneNumber, String phoneCode, String newPassword) {
        // Sends the reset request with the same fixed user type that the code request uses.
        // Results arrive through the listener, which re-enables btnOk on both the error and the
        // success path so the user can submit again.
        UpdatePasswd.InParam inParam = new UpdatePasswd.InParam();
        inParam.set_phonenum(phoneNumber);
        inParam.set_usertype("01");
        inParam.set_phonecode(phoneCode);
        inParam.set_newpassword(newPassword);
        UpdatePasswd.execute(inParam, new UpdatePasswd.ResultListener() {
            @Override
            public void onError(String message) {
                btnOk.setEnabled(true);//请求失败后,设置为可以点击
                String msgDetail = MelmeTixMsgCodeUtil.getMsgDetail(ForgetPasswordActivity.this, "");
                Toast.makeText(ForgetPasswordActivity.this,msgDetail,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(UpdatePasswd.OutParam outParam) {
                btnOk.setEnabled(true);//请求结束后,设置为可以点击
                // Only an isSuccess of exactly "true" counts as success. Otherwise known message
                // codes map to specific toasts, and anything else, including a null outParam,
                // falls through to the generic message.
                if (outParam != null && "true".equals(outParam.get_isSuccess())) {
                    // Hiding the form and showing the success layout leaves btnConfirm as the way
                    // out of the screen.
                    llInputPasswordLayout.setVisibility(View.GONE);
                    llModifySuccessLayout.setVisibility(View.VISIBLE);
                } else if (outParam != null && "yzm_0001".equals(outParam.get_msgCode())) {
                    Toast.makeText(ForgetPasswordActivity.this, R.string.Verify_code_error, Toast.LENGTH_SHORT).show();
                } else if (outParam != null && "yzm_0002".equals(outParam.get_msgCode())) {
                    Toast.makeText(ForgetPasswordActivity.this, R.string.The_phone_number_does_not_send_verification_code, Toast.LENGTH_SHORT).show();
                } else if (outParam != null && "yzm_0003".equals(outParam.get_msgCode())) {
                    Toast.makeText(ForgetPasswordActivity.this, R.string.Validation_timeout, Toast.LENGTH_SHORT).show();
                } else {
                    String msgDetail = MelmeTixMsgCodeUtil.getMsgDetail(ForgetPasswordActivity.this, "");
                    Toast.makeText(ForgetPasswordActivity.this, msgDetail, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 获取验证码
     *
     * @param phoneNumber
     */
    private void getVerificationCode(String phoneNumber) {
        // Requests a code for the phone number with fixed code-type and user-type values. The
        // outcome decides whether the countdown starts or the button is released.
        SendValidateCode.InParam inParam = new SendValidateCode.InParam();
        inParam.set_phonenum(phoneNumber);
        inParam.set_yzmlx("02");
        inParam.set_usertype("01");
        SendValidateCode.execute(inParam, new SendValidateCode.ResultListener() {
            @Override
            public void onError(String message) {
                tvVerificationCode.setEnabled(true);
                Toast.makeText(ForgetPasswordActivity.this, R.string.Failed_to_get_the_verification_code, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(SendValidateCode.OutParam outParam) {
                // On success the button stays disabled and the countdown takes over its label.
                // Every other outcome re-enables it at once so the user can retry.
                if (outParam != null && "true".equals(outParam.get_isSuccess())) {
                    countDownTimer.start();
                } else {
                    tvVerificationCode.setEnabled(true);
                    // A null outParam skips all three known codes and gets the generic failure
                    // toast.
                    if (outParam != null && "user_0002".equals(outParam.get_msgCode())) {
                        Toast.makeText(ForgetPasswordActivity.this, R.string.The_phone_number_is_not_registered, Toast.LENGTH_SHORT).show();
                    } else if (outParam != null && "user_0003".equals(outParam.get_msgCode())) {
                        Toast.makeText(ForgetPasswordActivity.this, R.string.User_type_cannot_be_empty, Toast.LENGTH_SHORT).show();
                    } else if (outParam != null && "yzm_0005".equals(outParam.get_msgCode())) {
                        Toast.makeText(ForgetPasswordActivity.this, R.string.Send_validate_code_too_frequently, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ForgetPasswordActivity.this, R.string.Failed_to_get_the_verification_code, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating tvVerificationCode after the activity is
        // gone.
        countDownTimer.cancel();
    }
}
