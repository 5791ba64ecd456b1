package cn.teltevex.melmetix.resource.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.teltevex.appsupport.ui.AFBaseActivity;
import cn.teltevex.melmetix.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import melmetix.homePage.entity.Zyzx;

/**
 * 资源中心：列出 "bundle" 中 baseInfoStr（Zyzx）的本地区和其他地区
 */
public class ResourceListActivity extends AFBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        List<String> areaList = new ArrayList<>();
        Bundle bundle = getIntent().getBundleExtra("bundle");
        Zyzx zyzx = bundle == null ? null : new Gson().fromJson(bundle.getString("baseInfoStr"), Zyzx.class);
        if (zyzx != null) {
            if (zyzx.get_dqlist() != null) {
                areaList.addAll(zyzx.get_dqlist());
            }
            if (zyzx.get_qtdqlist() != null) {
                areaList.addAll(zyzx.get_qtdqlist());
            }
        }
        ListView lvResourceArea = (ListView) findViewById(R.id.lvResourceArea);
        lvResourceArea.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, areaList));
    }
}
