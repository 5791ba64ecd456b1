/*
 * Lets the user pick a school from the list under a region passed in by the caller, and saves each
 * choice to the user's profile through the inherited updateUserInfo. onCreate reads the intent
 * extras first, because findView relies on them to decide whether the current-school row or the
 * empty row is shown. Only then does it load the list, since the list callback fills the adapter
 * that findView creates. Tapping the empty row saves the region itself as province, city or area
 * instead. The complete button either returns RESULT_OK to the caller or posts a SaveSuccessEvent
 * and opens MainActivity, depending on an intent flag.
 */
package cn.teltevex.melmetix.ui.userinfo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.appsupport.event.SaveSuccessEvent;
import cn.teltevex.appsupport.util.RxBus;
import cn.teltevex.appsupport.util.UserManagerUtil;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.CommonChooseActivity;
import cn.teltevex.melmetix.ui.MainActivity;
import cn.teltevex.melmetix.ui.adapter.CommonChooseAdapter;

import melmetix.common.api.GetSchoolList;
import melmetix.common.entity.Content_sub;
import melmetix.my.api.UpdateUser;

/**
 * 功能：选择所属学校
 */
public class SchoolChooseActivity extends CommonChooseActivity {
    private boolean showMySchool = false;// 是否显示我的学校
    /**
     * When true, completing returns to the caller with RESULT_OK; when false, it posts
     * SaveSuccessEvent and moves on to MainActivity.
     */
    private boolean doNotShowSchoolPage = false;
    /**
     * Its id is the parent id for the school query, and its orgtype and orgcode drive the region
     * update from the empty row; it is null when the extra is absent.
     */
    private Content_sub organizationInfo;// 地区信息
    private CommonChooseAdapter schoolChooseAdapter;

    private LinearLayout llYourSchoolLayout;// 我的学校布局
    private LinearLayout llNoneMySchoolLayout;// 我学校为空的布局
    private TextView tvSchoolName;// 我的学校名称


    /**
     * Login id sent with every UpdateUser request made here.
     */
    private String userID;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        findView();
        getSchoolList();
    }

    private void getIntentData() {
        organizationInfo = (Content_sub) getIntent().getSerializableExtra("OrganizationInfo");
        showMySchool = getIntent().getBooleanExtra("showMySchool", false);
        doNotShowSchoolPage = getIntent().getBooleanExtra("doNotShowSchoolPage", false);
        userID = UserManagerUtil.getloginID();
    }

    /**
     * 绑定控件
     */
    private void findView() {
        llYourSchoolLayout = (LinearLayout) findViewById(R.id.llYourSchoolLayout);
        llNoneMySchoolLayout = (LinearLayout) findViewById(R.id.llNoneMySchoolLayout);

        tvSchoolName = (TextView) findViewById(R.id.tvSchoolName);

        schoolChooseAdapter = new CommonChooseAdapter();
        rvChooseList.setAdapter(schoolChooseAdapter);

        schoolChooseAdapter.setOnItemClickListener(new CommonChooseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Resets every row currently attached to the list to white, so only the tapped row
                // keeps the light blue highlight.
                for (int i = 0; i < rvChooseList.getChildCount(); i++) {
                    rvChooseList.getChildAt(i).setBackgroundColor(Color.WHITE);
                }
                view.setBackgroundColor(getResources().getColor(R.color.light_blue_2));

                // Each tap saves at once, sending the tapped item's orgcode as the school; tapping
                // two rows sends two updates.
                updateMySchool(schoolChooseAdapter.getContent(position).get_orgcode());
            }
        });

        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (doNotShowSchoolPage) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    RxBus.getInstance().post(new SaveSuccessEvent(true));
                    Intent intent = new Intent(SchoolChooseActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }

            }
        });

        llNoneMySchoolLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a region type there is nothing to save, so the screen just closes.
                if (organizationInfo != null && !TextUtils.isEmpty(organizationInfo.get_orgtype())) {
                    updateOrganizationInfo(organizationInfo);
                } else {
                    finish();
                }
            }
        });

        // All three conditions are needed to show the current-school row; if any fails, for
        // example showMySchool is true but orgname is empty, the empty row is shown instead.
        if (showMySchool && organizationInfo != null && !TextUtils.isEmpty(organizationInfo.get_orgname())) {
            llYourSchoolLayout.setVisibility(View.VISIBLE);
            llNoneMySchoolLayout.setVisibility(View.GONE);
            tvSchoolName.setText(organizationInfo.get_orgname());
        } else {
            llYourSchoolLayout.setVisibility(View.GONE);
            llNoneMySchoolLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取所属学校列表
     */
    private void getSchoolList() {
        GetSchoolList.InParam inparam = new GetSchoolList.InParam();
        // With no region info, the request carries no parent id.
        if (organizationInfo != null) {
            inparam.set_parentid(organizationInfo.get_id());
        }
        GetSchoolList.execute(inparam, new GetSchoolList.ResultListener() {
            @Override
            public void onError(String errorMessage) {
                // 提示错误信息
                Toast.makeText(SchoolChooseActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(GetSchoolList.OutParam outParam) {
                if (outParam != null) {
                    // Success is the string "true". Any other value, and onError,
                    // leave the list empty.
                    if ("true".equals(outParam.get_isSuccess())) {
                        // Adds the returned content to the adapter, which findView has already
                        // created because onCreate calls it before this request.
                        schoolChooseAdapter.add(outParam.get_data().get_content());
                    }
                }
            }
        });
    }

    /**
     * 更新我的学校
     */
    private void updateMySchool(String school) {
        UpdateUser.InParam inparam = new UpdateUser.InParam();
        inparam.set_loginid(userID);
        inparam.set_school(school);
        updateUserInfo(inparam);
    }

    /**
     * 更新地区信息
     *
     * @param organizationInfo 地区信息
     */
    private void updateOrganizationInfo(Content_sub organizationInfo) {
        UpdateUser.InParam inparam = new UpdateUser.InParam();
        // Maps the region level to one profile field: "01" sets province, "02" city and "03" area,
        // each to the orgcode. For a type of "02" with orgcode C, the request carries city C and
        // the login id. Any other type sends only the login id.
        switch (organizationInfo.get_orgtype()) {
            case "01":
                inparam.set_province(organizationInfo.get_orgcode());
                break;

            case "02":
                inparam.set_city(organizationInfo.get_orgcode());
                break;

            case "03":
                inparam.set_area(organizationInfo.get_orgcode());
                break;
        }
        inparam.set_loginid(userID);
        updateUserInfo(inparam);
    }

    @Override
    protected void initTitle() {
        // showTitle comes from the base class; when it is empty the default subordinate-school
        // title is used.
        if (TextUtils.isEmpty(showTitle)) {
            tvTitle.setText(R.string.SubordinateSchool);
        } else {
            tvTitle.setText(showTitle);
        }

    }
}
