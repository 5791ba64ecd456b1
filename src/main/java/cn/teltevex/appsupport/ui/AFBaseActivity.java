/*
 * Base activity that keeps its simple class name as a log tag, holds itself as mContext once
 * onCreate has run, and closes when the action bar's up arrow is used.
 */
package cn.teltevex.appsupport.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 描述：页面基类。mContext 在 onCreate 中设为本页面；标题栏的返回箭头关闭页面。
 */
public class AFBaseActivity extends AppCompatActivity {

    protected String TAG = getClass().getSimpleName();

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        // Returning true marks up navigation as handled.
        return true;
    }
}
