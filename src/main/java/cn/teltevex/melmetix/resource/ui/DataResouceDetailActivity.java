package cn.teltevex.melmetix.resource.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import cn.teltevex.appsupport.ui.AFBaseActivity;
import cn.teltevex.melmetix.R;

/**
 * 资源详情：显示传入的 "resourceID" 和 "resourceType"
 * （1 微课，2 习题、课件、教案、学案、素材，3 资讯，5 试卷）
 */
public class DataResouceDetailActivity extends AFBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_resouce_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        String resourceType = getIntent().getStringExtra("resourceType");
        String typeName;
        if ("1".equals(resourceType)) {
            typeName = "微课";
        } else if ("2".equals(resourceType)) {
            typeName = "习题、课件、教案、学案、素材";
        } else if ("3".equals(resourceType)) {
            typeName = "资讯";
        } else if ("5".equals(resourceType)) {
            typeName = "试卷";
        } else {
            typeName = "";
        }
        ((TextView) findViewById(R.id.tvResourceType)).setText("资源类型：" + typeName);
        ((TextView) findViewById(R.id.tvResourceID)).setText("资源编号：" + getIntent().getStringExtra("resourceID"));
    }
}
