/*
 * Lists the child organizations (areas) of the organization passed in, and either saves the chosen
 * area to the user's profile or moves on to SchoolChooseActivity. Setup runs in onPostCreate: it
 * reads the extras, wires the list and the complete button, then requests the children. A save
 * goes through the base updateUserInfo, whose success calls finishActivity. That posts a
 * SaveSuccessEvent, and every choose screen subscribed to it (this one included) finishes,
 * unwinding the chain of screens.
 */
package cn.teltevex.melmetix.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.teltevex.appsupport.event.SaveSuccessEvent;
import cn.teltevex.appsupport.util.RxBus;
import cn.teltevex.appsupport.util.UserManagerUtil;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.adapter.CommonChooseAdapter;
import cn.teltevex.melmetix.ui.userinfo.SchoolChooseActivity;

import rx.Subscription;
import rx.functions.Action1;

import melmetix.common.api.GetNextOrg;
import melmetix.common.entity.Content_sub;
import melmetix.my.api.UpdateUser;

/**
 * 选择区县
 */
public class AreaChooseActivity extends CommonChooseActivity {

    /**
     * Parent organization from the "OrganizationInfo" extra; it may be null, and then the request
     * carries no parent id.
     */
    private Content_sub organizationInfo;
    private CommonChooseAdapter areaChooseAdapter;
    private String userID;
    /**
     * When true, tapping an area saves it at once instead of opening the school screen.
     */
    private boolean doNotShowSchoolPage = false;
    private boolean showMainPage = false;//是否显示mainActivity
    private Subscription rxSbscription;

    /**
     * Runs after the base onCreate has bound rvChooseList and tvComplete, which findView below
     * depends on.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getIntentData();
        findView();
        getAreaList();
        // Any successful SaveSuccessEvent closes this screen, including one posted by a later
        // screen in the chain.
        rxSbscription = RxBus.getInstance().toObservable(SaveSuccessEvent.class).subscribe(new Action1<SaveSuccessEvent>() {
            @Override
            public void call(SaveSuccessEvent saveSuccessEvent) {
                if(saveSuccessEvent.isSuccess()){
                    finish();
                }
            }
        });
    }

    private void getIntentData() {
        organizationInfo = (Content_sub) getIntent().getSerializableExtra("OrganizationInfo");
        doNotShowSchoolPage = getIntent().getBooleanExtra("doNotShowSchoolPage", false);
        showMainPage = getIntent().getBooleanExtra("showMainPage", false);

        userID = UserManagerUtil.getloginID();
    }

    private void findView() {
        areaChooseAdapter = new CommonChooseAdapter();
        rvChooseList.setAdapter(areaChooseAdapter);
        areaChooseAdapter.setOnItemClickListener(new CommonChooseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the currently attached rows are reset to white, then the tapped row is
                // highlighted.
                for (int a = 0; a < rvChooseList.getChildCount(); a++) {
                    rvChooseList.getChildAt(a).setBackgroundColor(Color.WHITE);
                }
                view.setBackgroundColor(getResources().getColor(R.color.light_blue_2));

                if (doNotShowSchoolPage) {
                    //如果不显示选择学校界面，则保存用户信息
                    UpdateUser.InParam inparam = new UpdateUser.InParam();
                    inparam.set_loginid(userID);
                    // Saves the tapped area's org code in the area field of the update.
                    inparam.set_area(areaChooseAdapter.getContent(position).get_orgcode());
                    updateUserInfo(inparam);
                } else {
                    Intent intent = new Intent(AreaChooseActivity.this,
                        SchoolChooseActivity.class);
                    // Only the chosen organization and the title are forwarded; the
                    // doNotShowSchoolPage and showMainPage flags are not passed on.
                    intent.putExtra("OrganizationInfo", areaChooseAdapter.getContent(position));
                    intent.putExtra("showTitle", showTitle);
                    startActivity(intent);
                }
            }
        });

        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Complete saves the parent organization's code as the city, so it needs the
                // "OrganizationInfo" extra to be present.
                UpdateUser.InParam inparam = new UpdateUser.InParam();
                inparam.set_loginid(userID);
                inparam.set_city(organizationInfo.get_orgcode());
                updateUserInfo(inparam);
            }
        });
    }

    private void getAreaList() {
        GetNextOrg.InParam inparam = new GetNextOrg.InParam();
        if (organizationInfo != null) {
            inparam.set_parentid(organizationInfo.get_id());
        }
        GetNextOrg.execute(inparam, new GetNextOrg.ResultListener() {
            @Override
            public void onSuccess(GetNextOrg.OutParam outParam) {
                // Rows are added only when isSuccess is the string "true"; a failure leaves the
                // list as it was with no message.
                if (outParam != null && "true".equals(outParam.get_isSuccess())) {
                    areaChooseAdapter.add(outParam.get_data().get_content());
                }
            }

            @Override
            public void onError(String errorMsg) {
                Toast.makeText(AreaChooseActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void initTitle() {
        // Falls back to the fixed area title when no title was passed in.
        if (TextUtils.isEmpty(showTitle)) {
            tvTitle.setText(R.string.SubordinateArea);
        } else {
            tvTitle.setText(showTitle);
        }
    }

    @Override
    protected void finishActivity() {
        // Called by the base class after a successful save; posting the event here also ends the
        // earlier screens that are subscribed to it.
        super.finishActivity();
        RxBus.getInstance().post(new SaveSuccessEvent(true));
        // MainActivity is opened only when the caller asked for it through the "showMainPage"
        // extra.
        if (showMainPage) {
            //发射intent 到MainActivity
            Intent intent = new Intent(mContext, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bus subscription so a finished screen no longer receives events.
        if (!rxSbscription.isUnsubscribed()) {
            rxSbscription.unsubscribe();
        }
    }
}
