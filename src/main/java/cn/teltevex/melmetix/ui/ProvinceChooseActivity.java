/*
 * Shows a province list fetched with GetProvince. Tapping a row highlights it and opens
 * CityChooseActivity with that row's content, the title and the two flags this screen received in
 * its own intent. onCreate reads the intent flags before building the adapter, and builds the
 * adapter before requesting the list, so the result callback always has an adapter to fill. The
 * screen also listens for SaveSuccessEvent on RxBus and finishes itself when a successful save is
 * posted; onDestroy ends that subscription.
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

import melmetix.common.api.GetProvince;

/**
 * 省份选择
 */

public class ProvinceChooseActivity extends CommonChooseActivity {

    private CommonChooseAdapter provinceChooseAdapter;
    /**
     * Both flags default to false when the extra is absent. They are not used on this screen; they
     * are only forwarded to CityChooseActivity.
     */
    private boolean doNotShowSchoolPage = false;
    private boolean showMainPage = false;
    private Subscription rxSbscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        findView();
        getProvinceList();

        // The subscription is kept in a field so onDestroy can unsubscribe it. An event whose
        // isSuccess() is false is ignored.
        rxSbscription = RxBus.getInstance().toObservable(SaveSuccessEvent.class)
                .subscribe(new Action1<SaveSuccessEvent>() {
                    @Override
                    public void call(SaveSuccessEvent saveSuccessEvent) {
                        if (saveSuccessEvent.isSuccess()) {
                            finish();
                        }
                    }
                });
    }

    /**
     * 获取intent数据
     */
    private void getIntentData() {
        doNotShowSchoolPage = getIntent().getBooleanExtra("doNotShowSchoolPage", false);
        showMainPage = getIntent().getBooleanExtra("showMainPage", false);
    }

    /**
     * 寻找视图
     */
    private void findView() {
        //不显示完成按钮
        tvComplete.setVisibility(View.GONE);
        provinceChooseAdapter = new CommonChooseAdapter();
        rvChooseList.setAdapter(provinceChooseAdapter);
        provinceChooseAdapter.setOnItemClickListener(new CommonChooseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Resets the background of every child currently attached to the list, so only the
                // tapped row keeps the highlight colour.
                for (int i = 0; i < rvChooseList.getChildCount(); i++) {
                    rvChooseList.getChildAt(i).setBackgroundColor(Color.WHITE);
                }
                view.setBackgroundColor(getResources().getColor(R.color.light_blue_2));
                Intent intent = new Intent(ProvinceChooseActivity.this, CityChooseActivity.class);
                intent.putExtra("OrganizationInfo", provinceChooseAdapter.getContent(position));
                intent.putExtra("doNotShowSchoolPage", doNotShowSchoolPage);
                intent.putExtra("showMainPage", showMainPage);
                // showTitle comes from CommonChooseActivity and is passed on unchanged.
                intent.putExtra("showTitle", showTitle);
                startActivity(intent);
            }
        });
    }

    /**
     * 设置标题
     */
    @Override
    protected void initTitle() {
        // A null or empty showTitle falls back to the default province title string.
        if (TextUtils.isEmpty(showTitle)) {
            tvTitle.setText(R.string.SubordinateProvince);
        } else {
            tvTitle.setText(showTitle);
        }
    }

    /**
     * 获取省份列表
     */
    private void getProvinceList() {
        GetProvince.InParam inParam = new GetProvince.InParam();
        GetProvince.execute(inParam, new GetProvince.ResultListener() {
            @Override
            public void onError(String error) {
                Toast.makeText(ProvinceChooseActivity.this, error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(GetProvince.OutParam outParam) {
                // Comparing against the literal "true" avoids a null check on get_isSuccess(). A
                // response that is not a success adds nothing and shows no message.
                if (outParam != null && "true".equals(outParam.get_isSuccess())) {
                    provinceChooseAdapter.add(outParam.get_data().get_content());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // rxSbscription is assigned in onCreate, so it is set by the time onDestroy runs.
        if (!rxSbscription.isUnsubscribed()) {
            rxSbscription.unsubscribe();
        }
    }
}
