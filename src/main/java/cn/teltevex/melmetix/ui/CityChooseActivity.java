/*
 * Lists the child organizations (cities) of the organization passed in, and forwards the chosen
 * city to AreaChooseActivity. This screen never saves anything itself, so its complete button is
 * hidden. It passes its flags and title on so the area screen can decide between saving and
 * opening the school screen. It stays subscribed to SaveSuccessEvent so that a successful save
 * further down the chain also closes it.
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
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.adapter.CommonChooseAdapter;

import rx.Subscription;
import rx.functions.Action1;

import melmetix.common.api.GetNextOrg;
import melmetix.common.entity.Content_sub;

/**
 * 选择城市
 */
public class CityChooseActivity extends CommonChooseActivity {

    private CommonChooseAdapter cityChooseAdapter;
    private Content_sub organizationInfo;
    private boolean doNotShowSchoolPage = false;
    private boolean showMainPage = false;//是否显示mainActivity
    private Subscription rxSbscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The base onCreate must run first, because it inflates the layout and binds the views
        // that findView uses.
        super.onCreate(savedInstanceState);
        getIntentData();
        findView();
        getCityList();
        // Finishes this screen when a later screen reports a successful save.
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
    }

    private void findView() {
        // Hidden because selection continues on the area screen, where saving happens.
        tvComplete.setVisibility(View.GONE);
        cityChooseAdapter = new CommonChooseAdapter();
        rvChooseList.setAdapter(cityChooseAdapter);
        cityChooseAdapter.setOnItemClickListener(new CommonChooseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Resets the attached rows to white before highlighting the tapped one.
                for(int a = 0; a < rvChooseList.getChildCount(); a++){
                    rvChooseList.getChildAt(a).setBackgroundColor(Color.WHITE);
                }
                view.setBackgroundColor(getResources().getColor(R.color.light_blue_2));
                Intent intent = new Intent(CityChooseActivity.this,
                                AreaChooseActivity.class);
                intent.putExtra("OrganizationInfo", cityChooseAdapter.getContent(position));
                // Both flags are forwarded unchanged; AreaChooseActivity reads the same extra
                // names.
                intent.putExtra("doNotShowSchoolPage", doNotShowSchoolPage);
                intent.putExtra("showMainPage", showMainPage);
                intent.putExtra("showTitle", showTitle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initTitle() {
        if(TextUtils.isEmpty(showTitle)) {
            tvTitle.setText(R.string.SubordinateCity);
        } else {
            tvTitle.setText(showTitle);
        }
    }

    /**
     * Requests the children of organizationInfo; with no organization passed in, no parent id is
     * set on the request.
     */
    private void getCityList(){
        GetNextOrg.InParam inparam = new GetNextOrg.InParam();
        if(organizationInfo != null) {
            inparam.set_parentid(organizationInfo.get_id());
        }
        GetNextOrg.execute(inparam, new GetNextOrg.ResultListener() {
            @Override
            public void onSuccess(GetNextOrg.OutParam outParam) {
                // Only an isSuccess of "true" fills the list; other values are ignored silently.
                if (outParam != null && "true".equals(outParam.get_isSuccess())) {
                    cityChooseAdapter.add(outParam.get_data().get_content());
                }
            }

            @Override
            public void onError(String errorMsg) {
                Toast.makeText(CityChooseActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the bus subscription when the screen is destroyed.
        if (!rxSbscription.isUnsubscribed()) {
            rxSbscription.unsubscribe();
        }
    }
}
