/*
 * Base screen shared by the organization pickers: it inflates one common layout, reads the
 * "isHideBack" and "showTitle" extras, configures the toolbar, and binds the title, complete
 * button and vertical list. It then calls the subclass's initTitle. Subclasses fill the list
 * themselves, and can save through updateUserInfo. A successful save triggers their finishActivity
 * hook; a failure shows a toast with the message for the returned code.
 */
package cn.teltevex.melmetix.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.appsupport.ui.BaseActivity;
import cn.teltevex.appsupport.util.MelmeTixMsgCodeUtil;
import cn.teltevex.melmetix.R;

import melmetix.my.api.UpdateUser;

public abstract class CommonChooseActivity extends BaseActivity {

    protected TextView tvTitle;
    protected TextView tvComplete;
    protected RecyclerView rvChooseList;
    private boolean isHideBack = false;

    /**
     * getStringExtra returns null when the extra is absent, so subclasses check this with
     * TextUtils.isEmpty before using it.
     */
    protected String showTitle = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_choose);
        // Read before findView, which uses it to decide whether the up arrow is shown.
        isHideBack = getIntent().getBooleanExtra("isHideBack",false);
        showTitle = getIntent().getStringExtra("showTitle");
        findView();
        // Called after findView so that tvTitle is already bound when the subclass sets its text.
        initTitle();
    }

    private void findView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if(isHideBack) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            } else {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            actionBar.setDisplayShowTitleEnabled(false);
        }
        tvTitle = (TextView)findViewById(R.id.tvTitle);
        tvComplete = (TextView)findViewById(R.id.tvComplete);
        rvChooseList = (RecyclerView)findViewById(R.id.rvChooseList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvChooseList.setLayoutManager(linearLayoutManager);
    }

    protected abstract void initTitle();

    protected void updateUserInfo(UpdateUser.InParam inParam){
        UpdateUser.execute(inParam, new UpdateUser.ResultListener() {
            @Override
            public void onSuccess(UpdateUser.OutParam outParam) {
                // Only an isSuccess of exactly "true" counts as success; otherwise the message
                // code is looked up, using "" when outParam is null.
                if (outParam != null && "true".equals(outParam.get_isSuccess())) {
                    finishActivity();
                } else {
                    String msg = MelmeTixMsgCodeUtil.getMsgDetail(mContext, outParam == null?"":outParam.get_msgCode());
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String errorMsg) {
                // The error text from the request is not shown; a generic message for the empty
                // code is used instead.
                String msg = MelmeTixMsgCodeUtil.getMsgDetail(mContext,"");
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Empty hook that subclasses override to react to a successful save.
     */
    protected void finishActivity(){

    }
}
