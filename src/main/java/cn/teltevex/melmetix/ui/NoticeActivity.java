/*
 * Displays notice texts supplied by the caller: it reads a serialized list from the "noticeList"
 * extra, keeps only each notice's content string, and shows them one per row. Nothing is fetched
 * from the server here.
 */
package cn.teltevex.melmetix.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.teltevex.appsupport.ui.AFBaseActivity;
import cn.teltevex.melmetix.R;

import java.util.ArrayList;
import java.util.List;

import melmetix.homePage.api.GetNoticeList;

/**
 * 通知公告：显示首页传来的 "noticeList"
 */
public class NoticeActivity extends AFBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        List<String> contents = new ArrayList<>();
        ArrayList<GetNoticeList.Data_sub> noticeList =
                (ArrayList<GetNoticeList.Data_sub>) getIntent().getSerializableExtra("noticeList");
        if (noticeList != null) {
            for (GetNoticeList.Data_sub notice : noticeList) {
                contents.add(notice.get_nr());
            }
        }
        ListView lvNotice = (ListView) findViewById(R.id.lvNotice);
        // The platform one-line layout shows one notice content per row.
        lvNotice.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, contents));
    }
}
