/*
 * Phone-number change screen run in two server steps. The code button checks the typed number,
 * disables itself and requests a code. On success it reveals the sent-to number and starts a
 * 60-second countdown that re-enables the button; any failure re-enables it at once. Submit
 * re-checks the number, requires a code and asks the server to validate it. Only then is
 * UpdateUser called through the inherited updateUserInfo, and updateSuccessful returns the
 * submitted number with RESULT_OK and closes. The countdown is cancelled in onDestroy.
 */
package cn.teltevex.melmetix.ui.userinfo;

import android.app.Activity;
import android.content.Intent;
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

import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;
import cn.teltevex.appsupport.ui.widget.MoreEditText;
import cn.teltevex.appsupport.util.PhoneFormatCheckUtils;
import cn.teltevex.melmetix.R;

import melmetix.login.api.SendValidateCode;
import melmetix.login.api.ValidatePhoneCode;
import melmetix.my.api.UpdateUser;

/**
 * 描 述： 修改手机号
 */

public class ModifyPhoneNumberActivity extends ModifyBaseActivity {

    private TextView tvPhoneNumber;
    private TextView tvSendPhoneNumber;
    private LinearLayout llSendPhoneLayout;
    private EditText etPhoneNumber;
    private TextView tvVerificationCode;
    private MoreEditText etVerificationCode;
    private Button btnSubmit;

    private String userID;
    /**
     * Current number passed in by the caller, shown read-only in tvPhoneNumber.
     */
    private String phoneNumber;
    /**
     * Number that passed code validation, recorded just before the update so the success hook
     * returns exactly what was sent, not whatever the field holds later.
     */
    private String submittedPhoneNumber;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone_number);
        getIntentData();
        findView();
    }


    private void getIntentData() {
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        // The login id comes from shared preferences, not from the Intent.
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

        tvPhoneNumber = (TextView) findViewById(R.id.tvPhoneNumber);
        tvSendPhoneNumber = (TextView) findViewById(R.id.tvSendPhoneNumber);
        llSendPhoneLayout = (LinearLayout) findViewById(R.id.llSendPhoneLayout);
        etPhoneNumber = (EditText) findViewById(R.id.etPhoneNumber);
        tvVerificationCode = (TextView) findViewById(R.id.tvVerificationCode);
        etVerificationCode= (MoreEditText) findViewById(R.id.etVerificationCode);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        tvVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phoneNumber = etPhoneNumber.getText().toString().trim();
                // Format is checked only after emptiness, using PhoneFormatCheckUtils, so no
                // request goes out for a malformed number.
                if(TextUtils.isEmpty(phoneNumber)) {
                    Toast.makeText(ModifyPhoneNumberActivity.this, R.string.Please_enter_phone_number, Toast.LENGTH_SHORT).show();
                } else if(!PhoneFormatCheckUtils.isPhoneLegal(phoneNumber)) {
                    Toast.makeText(ModifyPhoneNumberActivity.this, R.string.Please_enter_the_correct_phone_number, Toast.LENGTH_SHORT).show();
                } else {
                    // Disabling first blocks repeat taps while the request is in flight. Every
                    // failure path in getVerificationCode re-enables the button; after a success,
                    // only the countdown's onFinish does.
                    view.setEnabled(false);
                    getVerificationCode(phoneNumber);
                }
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNumber = etPhoneNumber.getText().toString().trim();
                String code = etVerificationCode.getText();
                if(TextUtils.isEmpty(phoneNumber)) {
                    Toast.makeText(ModifyPhoneNumberActivity.this, R.string.Please_enter_phone_number, Toast.LENGTH_SHORT).show();
                } else if(!PhoneFormatCheckUtils.isPhoneLegal(phoneNumber)) {
                    Toast.makeText(ModifyPhoneNumberActivity.this, R.string.Please_enter_the_correct_phone_number, Toast.LENGTH_SHORT).show();
                } else if(TextUtils.isEmpty(code)) {
                    Toast.makeText(ModifyPhoneNumberActivity.this, R.string.please_enter_verification_code, Toast.LENGTH_SHORT).show();
                } else {
                    // The code is only validated here; the profile update starts from the
                    // validation callback.
                    startValidatePhoneCode(phoneNumber, code);
                }
            }
        });

        tvPhoneNumber.setText(phoneNumber);
    }


    //获取验证码
    private void getVerificationCode(final String phoneNumber) {
        SendValidateCode.InParam param = new SendValidateCode.InParam();
        param.set_phonenum(phoneNumber);
        param.set_yzmlx("01"); //验证码类型
        param.set_usertype("01");   //用户类型：老师
        SendValidateCode.execute(param, new SendValidateCode.ResultListener() {
            @Override
            public void onError(String msg) {
                tvVerificationCode.setEnabled(true);
                Toast.makeText(ModifyPhoneNumberActivity.this, R.string.Failed_to_get_the_verification_code, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(SendValidateCode.OutParam result) {
                // Success shows the number just sent to, read again from the input field, and
                // starts the countdown while the button stays disabled.
                if (result != null && "true".equals(result.get_isSuccess())) {
                    llSendPhoneLayout.setVisibility(View.VISIBLE);
                    tvSendPhoneNumber.setText(etPhoneNumber.getText().toString().trim());
                    countDownTimer.start();
                } else {
                    tvVerificationCode.setEnabled(true);
                    // Each known error code gets its own toast; a null result or any other code
                    // falls back to the generic failure message.
                    if(result!= null && "yzm_0005".equals(result.get_msgCode())) {
                        Toast.makeText(ModifyPhoneNumberActivity.this, R.string.Send_validate_code_too_frequently, Toast.LENGTH_SHORT).show();
                    } else if(result!= null && "user_0001".equals(result.get_msgCode())) {
                        Toast.makeText(ModifyPhoneNumberActivity.this, R.string.The_phone_number_has_been_registered, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ModifyPhoneNumberActivity.this, R.string.Failed_to_get_the_verification_code, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    /**
     * Runs for 60,000 ms with a tick every 1,000 ms; it is created with the activity, so the same
     * instance is reused for every code sent.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60*1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 45,300 ms remaining shows as "45s"; each tick also
            // applies the countdown colours and background.
            tvVerificationCode.setText(millisUntilFinished/1000+"s");
            tvVerificationCode.setTextColor(getResources().getColor(R.color.white));
            tvVerificationCode.setBackgroundResource(R.drawable.btn_corners_gray_stoke_blue_solid_bg);
        }

        @Override
        public void onFinish() {
            // Re-enables the code button and restores the idle label, text colour and background
            // that onTick replaced.
            tvVerificationCode.setEnabled(true);
            tvVerificationCode.setText(R.string.Get_verification_code);
            tvVerificationCode.setTextColor(getResources().getColor(R.color.blue_1));
            tvVerificationCode.setBackgroundResource(R.drawable.btn_corners_gray_stoke_write_solid_bg);
        }
    };

    //校验验证码
    private void startValidatePhoneCode(final String phoneNumber, String code) {
        // Code validation is sent with the same fixed user type as the code request.
        ValidatePhoneCode.InParam param = new ValidatePhoneCode.InParam();
        param.set_phonenum(phoneNumber);
        param.set_phonecode(code);
        param.set_usertype("01");    //用户类型：老师
        ValidatePhoneCode.execute(param, new ValidatePhoneCode.ResultListener() {
            @Override
            public void onError(String msg) {
                Toast.makeText(ModifyPhoneNumberActivity.this, R.string.Failed_to_verify_the_verification_code, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ValidatePhoneCode.OutParam result) {
                // Only a "true" flag moves on to the profile update; three known codes map to
                // toasts, and any other reply, including null, shows nothing.
                if(result != null && "true".equals(result.get_isSuccess())) {
                    modifyPhoneNumber(phoneNumber);
                } else if(result!= null && "user_0001".equals(result.get_msgCode())) {
                    Toast.makeText(ModifyPhoneNumberActivity.this, R.string.The_phone_number_has_been_registered, Toast.LENGTH_SHORT).show();
                } else if(result!= null && "yzm_0001".equals(result.get_msgCode())) {
                    Toast.makeText(ModifyPhoneNumberActivity.this, R.string.Verify_code_error, Toast.LENGTH_SHORT).show();
                } else if(result!= null && "yzm_0002".equals(result.get_msgCode())) {
                    Toast.makeText(ModifyPhoneNumberActivity.this, R.string.The_phone_number_does_not_send_verification_code, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //修改手机号
    private void modifyPhoneNumber(final String phoneNumber) {
        submittedPhoneNumber = phoneNumber;
        UpdateUser.InParam param = new UpdateUser.InParam();
        param.set_phonenum(phoneNumber);
        param.set_loginid(userID);
        // Completion arrives through the updateSuccessful override below.
        updateUserInfo(param);
    }


    @Override
    protected void updateSuccessful() {
        super.updateSuccessful();
        Intent intent = new Intent();
        // Callers read the new number from the "phoneNumber" extra, the same key this screen reads
        // its starting number from.
        intent.putExtra("phoneNumber",submittedPhoneNumber);
        setResult(Activity.RESULT_OK,intent);
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from touching views after the activity is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
