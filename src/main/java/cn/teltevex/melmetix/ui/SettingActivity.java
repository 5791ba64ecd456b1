/*
 * Settings screen with a single logout button. Logging out clears the stored user ID and user info
 * in the "MelmeTixTeacher" preference store, opens the login screen, closes this screen and posts
 * an exit-login event on the app's event bus.
 */
package cn.teltevex.melmetix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;

import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;
import cn.teltevex.appsupport.event.ExitLoginEvent;
import cn.teltevex.appsupport.ui.AFBaseActivity;
import cn.teltevex.appsupport.util.RxBus;
import cn.teltevex.melmetix.R;

/**
 * 设置：退出登录
 */
public class SettingActivity extends AFBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        findViewById(R.id.btnLogout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
    }

    /**
     * 清除登录信息（账号保留在登录页），回到登录页，并通知首页关闭
     */
    private void logout() {
        // Only these two keys are cleared, and null is written rather than removing the entries;
        // other keys in the same store are untouched.
        SPStoreUtil.putString("MelmeTixTeacher", "userID", null);
        SPStoreUtil.putString("MelmeTixTeacher", "userInfo", null);
        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
        finish();
        // The event is posted after the login screen is started and this screen finishes, so
        // subscribers react while login is already opening; it carries the value true.
        RxBus.getInstance().post(new ExitLoginEvent(true));
    }
}
