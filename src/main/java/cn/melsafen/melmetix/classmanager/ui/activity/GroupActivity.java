/*
 * Shows a read-only list of group names that arrives as one comma-separated string in the bundle's
 * "groupName" value. Each name becomes a BaseBean for GroupInfoAdaper. The no-data placeholder
 * shows when no names come through.
 */
package cn.melsafen.melmetix.classmanager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.melsafen.melmetix.classmanager.R;
import cn.melsafen.melmetix.classmanager.adapter.GroupInfoAdaper;
import cn.melsafen.melmetix.classmanager.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class GroupActivity extends BaseActivity {

    private final String TAG = GroupActivity.class.getSimpleName();

    private Context mContext;
    private GroupInfoAdaper mAdaper;
    private ListView listView;
    private List<BaseBean> list = new ArrayList<>();
    private String flag;
    private String groupId;
    private String groupName;
    private RelativeLayout layout_no_data_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
        mContext = this;

        Intent intent = getIntent();
        if (intent != null) {
            flag = intent.getStringExtra("flag");
            Log.i(TAG, "onCreate: flag:" + flag);
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                groupId = bundle.getString("groupId");
                groupName = bundle.getString("groupName");
                Log.i(TAG, "onCreate: groupId:" + groupId + ",groupName:" + groupName);
            }
        }

        initView();
    }

    private void showNoDataView() {
        if (list != null && list.size() > 0) {
            layout_no_data_view.setVisibility(View.INVISIBLE);
        } else {
            layout_no_data_view.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        setBackBtn();
        setTitle(getString(R.string.divide_group_info));

        listView = (ListView) findViewById(R.id.listView);
        mAdaper = new GroupInfoAdaper(mContext);
        listView.setAdapter(mAdaper);
        layout_no_data_view = (RelativeLayout) findViewById(R.id.layout_no_data_view);
        // "A,B" gives two rows. String.split drops trailing empty pieces, so "," alone yields a
        // zero-length array: the adapter then gets no data and the placeholder stays visible.
        // "A,,B" still yields an empty middle row.
        if (!TextUtils.isEmpty(groupName)) {
            list = new ArrayList<>();
            String[] tmpArray = groupName.split(",");
            if (tmpArray.length > 0) {
                for (int i = 0; i < tmpArray.length; i++) {
                    BaseBean baseBean = new BaseBean();
                    baseBean.setName(tmpArray[i]);
                    list.add(baseBean);
                }
                mAdaper.setData(list);
            }
        }
        // The list is still empty when groupName is missing, which makes the placeholder visible.
        showNoDataView();
    }
}
