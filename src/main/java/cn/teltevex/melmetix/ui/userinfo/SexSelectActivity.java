/*
 * Edits the user's sex and returns the chosen code to the caller. The code is kept in sexSelect as
 * "1" for male or "2" for female. It starts as the "sex" intent extra, is shown by pre-checking
 * the matching radio button, and changes whenever the user checks another button. Tapping complete
 * sends the current code through the inherited updateUserInfo. Once the base class reports
 * success, the code is returned as the "sexCode" extra with RESULT_OK.
 */
package cn.teltevex.melmetix.ui.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;
import cn.teltevex.melmetix.R;

import melmetix.my.api.UpdateUser;

public class SexSelectActivity extends ModifyBaseActivity {
    private TextView tvComplete;
    private RadioGroup rgSexSelect;
    private RadioButton rbMaleButton;
    private RadioButton rbFeMaleButton;


    /**
     * Null when the extra is absent and no button has been checked yet.
     */
    private String sexSelect;

    private String userID;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sex_select);


        getIntentData();
        findView();
    }

    private void getIntentData() {
        // The login id comes from the "MelmeTixTeacher" preference store, not from UserManagerUtil.
        userID = SPStoreUtil.getString("MelmeTixTeacher", "userID");

        sexSelect = getIntent().getStringExtra("sex");
    }


    private void findView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        tvComplete = (TextView) findViewById(R.id.tvComplete);

        rgSexSelect = (RadioGroup) findViewById(R.id.rgSexSelect);
        rbMaleButton = (RadioButton) findViewById(R.id.rbMaleButton);
        rbFeMaleButton = (RadioButton) findViewById(R.id.rbFeMaleButton);

        // Codes other than "1" or "2" leave both buttons unchecked. The buttons are set before the
        // listener is attached, so this step does not rewrite sexSelect.
        if (!TextUtils.isEmpty(sexSelect)) {
            if (sexSelect.equals("1")) {
                rbMaleButton.setChecked(true);
            } else if (sexSelect.equals("2")) {
                rbFeMaleButton.setChecked(true);
            }
        }

        rgSexSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.rbMaleButton) {
                    sexSelect = "1";
                } else if (checkedId == R.id.rbFeMaleButton) {
                    sexSelect = "2";
                }
            }
        });

        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the code as it stands now, which is still the intent value if the user
                // changed nothing.
                updateUserSex(sexSelect);
            }
        });

    }


    private void updateUserSex(String sex) {
        UpdateUser.InParam inParam = new UpdateUser.InParam();
        inParam.set_loginid(userID);
        inParam.set_sex(sex);
        updateUserInfo(inParam);
    }


    /**
     * Runs after the base class reports a successful update; the result carries the same code that
     * was sent.
     */
    @Override
    protected void updateSuccessful() {
        super.updateSuccessful();
        Intent intent = new Intent();
        intent.putExtra("sexCode", sexSelect);
        setResult(RESULT_OK, intent);
        finish();
    }
}
