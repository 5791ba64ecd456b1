/*
 * Base screen for editing one line of text. onCreate sets up the toolbar and prefills the field
 * from the inputText extra, with the cursor at its end. It then lets the subclass set its title
 * and content, and the complete button passes the trimmed text to create. Subclasses report the
 * new value through setResult(String).
 */
package cn.teltevex.melmetix.ui.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;
import cn.teltevex.melmetix.R;

/**
 * 单行内容修改页（姓名、微信号、QQ号）：打开时显示 "inputText"，点完成交给子类的 create，
 * 修改成功后以 "Content" 返回
 */
public abstract class CommentInputActivity extends ModifyBaseActivity {

    protected TextView tvTitle;
    protected EditText etContent;
    protected String userID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_input);
        // Read once here, for subclasses to use when saving.
        userID = SPStoreUtil.getString("MelmeTixTeacher", "userID");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        etContent = (EditText) findViewById(R.id.etContent);
        String inputText = getIntent().getStringExtra("inputText");
        // A null or empty extra leaves the field blank.
        if (!TextUtils.isEmpty(inputText)) {
            etContent.setText(inputText);
            etContent.setSelection(inputText.length());
        }
        // Runs after the prefill, so a subclass can replace the text set above.
        initTitleAndEditTextContent();

        findViewById(R.id.tvComplete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                create(etContent.getText().toString().trim());
            }
        });
    }

    protected abstract void initTitleAndEditTextContent();

    /**
     * 点完成，content 为去掉首尾空格的输入
     */
    protected abstract void create(String content);

    /**
     * Only stores RESULT_OK with the text under Content; the activity still has to finish for the
     * caller to receive it.
     */
    protected void setResult(String content) {
        Intent intent = new Intent();
        intent.putExtra("Content", content);
        setResult(Activity.RESULT_OK, intent);
    }
}
