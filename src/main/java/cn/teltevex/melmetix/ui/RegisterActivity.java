/*
 * Registration screen that checks name, phone, verification code and password locally and then
 * submits them with Register. A separate control requests an SMS code through SendValidateCode. On
 * success, a 60-second countdown shows the remaining seconds on that control and re-enables it
 * when the time runs out. Each control is disabled while its request is pending and is re-enabled
 * in the callbacks. Server msgCode values are mapped to specific toasts. A successful registration
 * logs an analytics event and closes the screen, and onDestroy cancels the timer.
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
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.appsupport.ui.BaseActivity;
import cn.teltevex.appsupport.util.MyUtil;
import cn.teltevex.appsupport.util.PhoneFormatCheckUtils;
import cn.teltevex.melmetix.R;

import com.umeng.analytics.MobclickAgent;

import melmetix.login.api.Register;
import melmetix.login.api.SendValidateCode;

/**
 * 注册页面
 */

public class RegisterActivity extends BaseActivity {

    private EditText etName, etPhoneNumber, etVerificationCode, etPassword;
    private TextView tvVerificationCode;
    private Button btnRegister;

    /**
     * Runs for 60000 ms and ticks every 1000 ms. The remaining time is shown as whole seconds by
     * integer division; for example, 45300 ms left displays "45s".
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvVerificationCode.setText(millisUntilFinished / 1000 + "s");
            tvVerificationCode.setBackgroundResource(R.drawable.btn_write_stroke_bg);
        }

        @Override
        public void onFinish() {
            // The verification-code control was disabled in its click handler, and this is where
            // it becomes usable again after a successful request.
            tvVerificationCode.setEnabled(true);
            tvVerificationCode.setText(R.string.Get_verification_code);
            tvVerificationCode.setBackgroundResource(R.drawable.btn_blue_stroke_bg);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        findView();
    }

    /**
     * 寻找视图
     */
    private void findView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        etName = (EditText) findViewById(R.id.etName);
        etPhoneNumber = (EditText) findViewById(R.id.etPhoneNumber);
        etVerificationCode = (EditText) findViewById(R.id.etVerificationCode);
        etPassword = (EditText) findViewById(R.id.etPassword);
        tvVerificationCode = (TextView) findViewById(R.id.tvVerificationCode);
        btnRegister = (Button) findViewById(R.id.btnRegister);
        tvVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone number is checked for emptiness first and then for format; the first
                // failing check shows its toast and stops the request.
                String phoneNumber = etPhoneNumber.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    Toast.makeText(RegisterActivity.this, R.string.Please_enter_phone_number, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!PhoneFormatCheckUtils.isPhoneLegal(phoneNumber)) {
                    Toast.makeText(RegisterActivity.this, R.string.Please_enter_the_correct_phone_number, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Disabling the control before the request prevents repeated taps from sending
                // several code requests. It is re-enabled on error, on a non-success response, or
                // when the countdown finishes.
                v.setEnabled(false);
                getVerificationCode(phoneNumber);
            }
        });
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getInputInfo();
            }
        });
    }

    /**
     * 获取输入信息
     */
    private void getInputInfo() {
        // Every field is trimmed, so leading or trailing spaces in the password are dropped before
        // both the check and the submission.
        String name = etName.getText().toString().trim();
        String phoneNumber = etPhoneNumber.getText().toString().trim();
        String verificationCode = etVerificationCode.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        // The checks run in order: name, phone, code, then password. The first failure shows its
        // message and returns without submitting.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(RegisterActivity.this, R.string.Please_input_name, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!MyUtil.checkUserName(name)) {
            Toast.makeText(RegisterActivity.this, "姓名只能输入2-20位中文、数字、字母、下划线、空格", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(RegisterActivity.this, R.string.Please_enter_phone_number, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!PhoneFormatCheckUtils.isPhoneLegal(phoneNumber)) {
            Toast.makeText(RegisterActivity.this, R.string.Please_enter_the_correct_phone_number, Toast.LENGTH_SHORT).show();
            return;
        }
        // The verification code is only checked for being non-empty; its correctness is judged by
        // the server through msgCode.
        if (TextUtils.isEmpty(verificationCode)) {
            Toast.makeText(RegisterActivity.this, R.string.please_enter_verification_code, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(RegisterActivity.this, R.string.Please_enter_your_password, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!MyUtil.checkPassword(password)) {
            Toast.makeText(RegisterActivity.this, "密码只能输入6-20位数字、字母、下划线", Toast.LENGTH_SHORT).show();
            return;
        }
        // Stays disabled until a Register callback runs, which prevents duplicate submissions.
        btnRegister.setEnabled(false);
        register(name, phoneNumber, verificationCode, password);
    }

    /**
     * 注册
     *
     * @param name
     * @param phoneNumber
     * @param verificationCode
     * @param password
     */
    private void register(String name, String phoneNumber, String verificationCode, String password) {
        Register.InParam inParam = new Register.InParam();
        inParam.set_username(name);
        // "01" is the same user type value sent with the verification-code request.
        inParam.set_usertype("01");
        inParam.set_phonenum(phoneNumber);
        inParam.set_phonecode(verificationCode);
        inParam.set_password(password);
        Register.execute(inParam, new Register.ResultListener() {
            @Override
            public void onError(String message) {
                btnRegister.setEnabled(true);
                Toast.makeText(RegisterActivity.this, R.string.Failed_to_register, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Register.OutParam outParam) {
                // The button is re-enabled before any branch, so every outcome allows another
                // attempt.
                btnRegister.setEnabled(true);
                if (outParam != null && "true".equals(outParam.get_isSuccess())) {
                    //友盟统计 注册
                    MobclickAgent.onEvent(RegisterActivity.this, "JiaoShiAppZhuCe");
                    Toast.makeText(RegisterActivity.this, R.string.Registered_successful, Toast.LENGTH_SHORT).show();
                    finish();
                } else if (outParam != null && "yzm_0001".equals(outParam.get_msgCode())) {
                    Toast.makeText(RegisterActivity.this, R.string.Verify_code_error, Toast.LENGTH_SHORT).show();
                } else if (outParam != null && "yzm_0002".equals(outParam.get_msgCode())) {
                    Toast.makeText(RegisterActivity.this, R.string.The_phone_number_does_not_send_verification_code, Toast.LENGTH_SHORT).show();
                } else if (outParam != null && "yzm_0003".equals(outParam.get_msgCode())) {
                    Toast.makeText(RegisterActivity.this, R.string.Validation_timeout, Toast.LENGTH_SHORT).show();
                } else if (outParam != null && "user_0001".equals(outParam.get_msgCode())) {
                    Toast.makeText(RegisterActivity.this, R.string.The_phone_number_has_been_registered, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(RegisterActivity.this, R.string.Failed_to_register, Toast.LENGTH_SHORT).show();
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
        SendValidateCode.InParam inParam = new SendValidateCode.InParam();
        inParam.set_phonenum(phoneNumber);
        // The code type "01" and user type "01" are fixed for this screen.
        inParam.set_yzmlx("01");
        inParam.set_usertype("01");
        SendValidateCode.execute(inParam, new SendValidateCode.ResultListener() {
            @Override
            public void onError(String message) {
                tvVerificationCode.setEnabled(true);
                Toast.makeText(RegisterActivity.this, R.string.Failed_to_get_the_verification_code, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(SendValidateCode.OutParam outParam) {
                // Only a success starts the countdown. The control then stays disabled until
                // onFinish re-enables it.
                if (outParam != null && "true".equals(outParam.get_isSuccess())) {
                    countDownTimer.start();
                } else {
                    // Re-enabled here because no countdown will run to release it.
                    tvVerificationCode.setEnabled(true);
                    if (outParam != null && "user_0001".equals(outParam.get_msgCode())) {
                        Toast.makeText(RegisterActivity.this, R.string.The_phone_number_has_been_registered, Toast.LENGTH_SHORT).show();
                    } else if (outParam != null && "user_0003".equals(outParam.get_msgCode())) {
                        Toast.makeText(RegisterActivity.this, R.string.User_type_cannot_be_empty, Toast.LENGTH_SHORT).show();
                    } else if (outParam != null && "yzm_0005".equals(outParam.get_msgCode())) {
                        Toast.makeText(RegisterActivity.this, R.string.Send_validate_code_too_frequently, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(RegisterActivity.this, R.string.Failed_to_get_the_verification_code, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending onTick and onFinish calls from updating views after the
        // activity is destroyed.
        countDownTimer.cancel();
    }
}
