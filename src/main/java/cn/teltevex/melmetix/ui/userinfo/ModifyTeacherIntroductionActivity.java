/*
 * Teacher-introduction editor. The current text arrives as an Intent extra and pre-fills the
 * field, and a watcher keeps a remaining-characters counter against a limit of 200. The complete
 * button sends the trimmed, non-empty text as the introduction through the inherited
 * updateUserInfo. When the server confirms, the trimmed field text is returned under
 * "teacherIntroduction" with RESULT_OK and the screen closes.
 */
package cn.teltevex.melmetix.ui.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.appsupport.util.UserManagerUtil;
import cn.teltevex.melmetix.R;

import melmetix.my.api.UpdateUser;

/**
 * 描 述： 修改老师简介
 */

public class ModifyTeacherIntroductionActivity extends ModifyBaseActivity {

    private TextView tvTitle;
    private TextView tvComplete;
    private EditText etContent;
    private TextView tvTextCount;

    /**
     * Used only to compute the remaining count shown in tvTextCount.
     */
    private int maxCount = 200;
    private String teacherIntroduction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_teacher_introduction);
        getIntentData();
        findView();
    }

    private void getIntentData() {
        teacherIntroduction = getIntent().getStringExtra("teacherIntroduction");
    }

    private void findView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvComplete = (TextView) findViewById(R.id.tvComplete);
        tvTextCount = (TextView) findViewById(R.id.tvTextCount);
        etContent = (EditText) findViewById(R.id.etContent);
        // The pre-fill and initial count run only for a non-empty extra; otherwise the counter
        // keeps whatever the layout sets.
        if(!TextUtils.isEmpty(teacherIntroduction)) {
            etContent.setText(teacherIntroduction);
            // Places the cursor after the existing text so typing appends to it.
            etContent.setSelection(teacherIntroduction.length());
            // Example: a 150-character introduction shows 200 - 150 = 50.
            tvTextCount.setText(String.valueOf(maxCount-teacherIntroduction.length()));
        }

        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etContent.getText().toString().trim();
                // Content is trimmed first, so whitespace-only input counts as empty and is
                // rejected with a toast.
                if(TextUtils.isEmpty(content)) {
                    Toast.makeText(mContext,"请输入简介",Toast.LENGTH_SHORT).show();
                } else {
                    update(content);
                }
            }
        });


        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the untrimmed length of the new text, so spaces count toward the limit even
                // though they are trimmed on submit.
                tvTextCount.setText(String.valueOf(maxCount-s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    private void update(String introduction) {
        UpdateUser.InParam param = new UpdateUser.InParam();
        // The login id comes from UserManagerUtil here, not from shared preferences as on the
        // phone and password screens.
        param.set_loginid(UserManagerUtil.getloginID());
        param.set_lsjj(introduction);
        updateUserInfo(param);
    }

    @Override
    protected void updateSuccessful() {
        super.updateSuccessful();
        Intent intent = new Intent();
        // Re-reads the field after the server replies rather than reusing the submitted string.
        intent.putExtra("teacherIntroduction",etContent.getText().toString().trim());
        setResult(Activity.RESULT_OK,intent);
        this.finish();
    }
}
