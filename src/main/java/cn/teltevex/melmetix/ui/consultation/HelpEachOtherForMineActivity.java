/*
 * Shows a teacher's own help posts and responses as two swipeable pages, kept in step with a
 * two-tab switch button, plus a slide-in filter panel. onCreate reads the stored user ID, builds
 * the views and both fragments, then asynchronously loads the teacher's classes into the class
 * filter list. Clicks in the filter panel store a post type, a range and a class id in three
 * string fields. Pressing OK copies those fields into both fragments and refreshes them.
 */
package cn.teltevex.melmetix.ui.consultation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.teltevex.afframework.component.notify.AFNotify;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.aflibraries.utils.PixelUtil;
import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;
import cn.teltevex.appsupport.ui.AFBaseActivity;
import cn.teltevex.appsupport.ui.widget.SwitchMultiButton;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.consultation.adapter.ContentViewPagerAdapter;
import cn.teltevex.melmetix.ui.consultation.adapter.FilterClassAdapter;
import cn.teltevex.melmetix.ui.consultation.bean.HelpObjClass;
import cn.teltevex.melmetix.ui.consultation.fragment.MinePublishFragment;
import cn.teltevex.melmetix.ui.consultation.fragment.MineResponseFragment;

import java.util.ArrayList;
import java.util.List;

import melmetix.classmanager.api.GetClassListForS;
import melmetix.classmanager.api.GetClassListForT;
import melmetix.classmanager.entity.BjxxList_sub;

public class HelpEachOtherForMineActivity extends AFBaseActivity {

    private TextView tv_ExperienceTheory;//经验交流
    private TextView tv_ForHelp;//提问待解
    private TextView tv_filter_class;//班级筛选
    private ImageView iv_filtrate; // 筛选
    private ImageView img_back;//返回
    /**
     * Filter panel shown and hidden by iv_filtrate; findView fixes its width to 260dp.
     */
    private LinearLayout ll_FilterRoot;

    boolean experienceTheorySelected = false;
    boolean forHelpSelected = false;

    private SwitchMultiButton switchMultiButton; // 按钮
    private ViewPager mPager; // fragment容器
    private  ArrayList<Fragment> fragmentList;
    private MinePublishFragment fragment0;
    private MineResponseFragment fragment1;
    private ContentViewPagerAdapter mContentViewPagerAdapter;
    private String userID;
    List<HelpObjClass> allClassList;
    /**
     * Class selection captured at the last OK press; it is null until OK is first pressed and is
     * reapplied to the adapter each time the panel opens.
     */
    private List<HelpObjClass> selectedClassList;
    private RecyclerView rv_FilterClass;
    private FilterClassAdapter filterClassAdapter;
    private String sxtj_lx = "";//经验交流：02 ； 提问待解答：01
    /**
     * Set to "01" while the class toggle is selected, empty otherwise.
     */
    private String sxtj_fw = "";//筛选范围
    /**
     * Filled only on OK, from the first selected class, and only while the class range is active.
     */
    private String sxtj_id = "";//所选班级的id


    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_each_other_mine);
        // The ID is read before getData because getClassList sends it as the login id.
        userID = SPStoreUtil.getString("MelmeTixTeacher", "userID");
        // findView must run before getData, since the class-list callback adds to the
        // filterClassAdapter that findView creates.
        findView();
        getData();

    }

    private void getData() {
        getClassList();
    }


    /**
     * Each returned BjxxList_sub is copied field by field (id, bjmc, rxnf, nj) into a
     * GetClassListForS.Data_sub, wrapped in a HelpObjClass and handed to the filter adapter. A
     * request error logs and toasts the message text.
     */
    private void getClassList() {
            GetClassListForT.InParam inParam = new GetClassListForT.InParam();
            inParam.set_loginid(userID);
            GetClassListForT.execute(inParam, new GetClassListForT.ResultListener() {
                @Override
                public void onError(String errMsg) {
                    Logger.getLogger().e("--->获取教师班级列表失败：" + errMsg);
                    AFNotify.Toast(mContext, errMsg, 0);
                }

                @Override
                public void onSuccess(GetClassListForT.OutParam outParam) {
                    // Success is the string "true". A null result or any other value shows the
                    // generic class-list error instead.
                    if (outParam == null || !outParam.get_isSuccess().equals("true")) {
                        AFNotify.Toast(mContext, getResources().getString(R.string.get_class_list_error), 0);
                    } else {
                        allClassList = new ArrayList<>();
                        //班级信息列表
                        GetClassListForT.Data data = outParam.get_data();
                        ArrayList<BjxxList_sub> datalist = data.get_bjxxList();
                        for (int i=0;i<datalist.size();i++){
                            // The teacher-side entry is converted to the data type that
                            // HelpObjClass wraps, so the adapter receives HelpObjClass items.
                            GetClassListForS.Data_sub sub = new GetClassListForS.Data_sub();
                            BjxxList_sub tmp = datalist.get(i);
                            sub.set_id(tmp.get_id());
                            sub.set_bjmc(tmp.get_bjmc());
                            sub.set_rxnf(tmp.get_rxnf());
                            sub.set_nj(tmp.get_nj());
                            allClassList.add(new HelpObjClass(sub));
                        }
                        filterClassAdapter.add(allClassList);

                    }
                }
            });

    }

    private void findView() {
        img_back = (ImageView)findViewById(R.id.img_back);
        iv_filtrate = (ImageView) findViewById(R.id.iv_filtrate);

        img_back.setOnClickListener(mOnClickListener);
        iv_filtrate.setOnClickListener(mOnClickListener);

        ll_FilterRoot = (LinearLayout) findViewById(R.id.ll_heo_filter_root);
        // The panel width is written into its existing layout params as pixels; for example, at a
        // density of 2.0, 260dp becomes 520px.
        ViewGroup.LayoutParams layoutParams = ll_FilterRoot.getLayoutParams();
        int width = PixelUtil.dip2px(this, 260.0F);
        layoutParams.width = width;

        // 选择tab
        switchMultiButton = (SwitchMultiButton) findViewById(R.id.SwitchMultiButton);

        tv_ExperienceTheory = (TextView) findViewById(R.id.tv_filter_experience_theory);
        tv_ForHelp = (TextView) findViewById(R.id.tv_filter_for_help);

        tv_filter_class = (TextView) findViewById(R.id.tv_filter_class);
        tv_filter_class.setSelected(false);

        tv_filter_class.setOnClickListener(mOnClickListener);
        tv_ExperienceTheory.setOnClickListener(mOnClickListener);
        tv_ForHelp.setOnClickListener(mOnClickListener);
        Button btnReset = (Button) findViewById(R.id.btn_filter_reset);//重置筛选条件
        Button btnOk = (Button) findViewById(R.id.btn_filter_ok);//确定筛选条件
        btnReset.setOnClickListener(mOnClickListener);
        btnOk.setOnClickListener(mOnClickListener);

        //班级
        rv_FilterClass = (RecyclerView)findViewById(R.id.rv_filter_class);
        rv_FilterClass.setLayoutManager(new GridLayoutManager(mContext, 1));
        rv_FilterClass.setItemAnimator(new DefaultItemAnimator());
        // The class list stays hidden until the class toggle is selected. Later toggling hides it
        // with INVISIBLE rather than GONE.
        rv_FilterClass.setVisibility(View.GONE);

        // The adapter starts with no data and is filled when the class list arrives.
        filterClassAdapter = new FilterClassAdapter(mContext,null);
        rv_FilterClass.setAdapter(filterClassAdapter);

        List<String> switchList = new ArrayList<String>();
        switchList.add(getString(R.string.help_mine_publish));
        switchList.add(getString(R.string.help_mine_response));
        switchMultiButton.setText(switchList);
        switchMultiButton.setSelectedTab(0);
        // mPager is assigned further down. This listener reads it only when a tab is switched,
        // which happens after findView has returned.
        switchMultiButton.setOnSwitchListener(new SwitchMultiButton.OnSwitchListener() {
            @Override
            public void onSwitch(int position, String tabText) {
                if (position == 0) {
                    mPager.setCurrentItem(0);
                } else {
                    mPager.setCurrentItem(1);
                }
            }
        });

        mPager = (ViewPager) findViewById(R.id.viewPager_details);
        initDownPartFragments(); // 初始化Fragment
        // Mirrors swipes back into the switch button, so that tabs and pages follow each other in
        // both directions.
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    switchMultiButton.setSelectedTab(0);
                } else {
                    switchMultiButton.setSelectedTab(1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Page 0 is the publish list and page 1 is the response list. These indexes match the switch
     * tab positions used by both listeners.
     */
    private void initDownPartFragments() {
        fragmentList = new ArrayList<>();
        fragment0 = MinePublishFragment.newInstance(0, "flag0", "id0", "type0");
        fragmentList.add(0,fragment0);
        fragment1 = MineResponseFragment.newInstance(1, "flag1", "id1", "type1");
        fragmentList.add(1,fragment1);

        FragmentManager fm = getSupportFragmentManager();
        mContentViewPagerAdapter = new ContentViewPagerAdapter(fm, fragmentList,
                mContext);
        mPager.setAdapter(mContentViewPagerAdapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * One listener serves every clickable view and dispatches on the view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            switch (i) {
                case R.id.img_back:
                    finish();
                    break;
                case R.id.iv_filtrate:
                    // Opening restores the last confirmed class selection. Closing through the
                    // icon resets the adapter, so unconfirmed picks are dropped, but the three
                    // filter fields keep their values.
                    if (ll_FilterRoot.getVisibility() == View.GONE){
                        filterClassAdapter.setSelected(selectedClassList);
                        ll_FilterRoot.setVisibility(View.VISIBLE);
                    }else{
                        if (filterClassAdapter != null){
                            filterClassAdapter.reset();
                        }
                        ll_FilterRoot.setVisibility(View.GONE);
                    }
                    break;
                case R.id.tv_filter_experience_theory:
                    // The two type tabs act as a pair. Clicking the tab that is already selected
                    // moves the selection to the other tab, so after any click exactly one is
                    // selected. Only the reset button clears both.
                    if (tv_ExperienceTheory.isSelected()){
                        tv_ExperienceTheory.setSelected(false);
                        tv_ForHelp.setSelected(true);
                        sxtj_lx = "01";
                    }else{
                        tv_ExperienceTheory.setSelected(true);
                        tv_ForHelp.setSelected(false);
                        sxtj_lx = "02";
                    }
                    break;
                case R.id.tv_filter_for_help:
                    if (tv_ForHelp.isSelected()) {
                        tv_ExperienceTheory.setSelected(true);
                        tv_ForHelp.setSelected(false);
                        sxtj_lx = "02";
                    }else {
                        tv_ExperienceTheory.setSelected(false);
                        tv_ForHelp.setSelected(true);
                        sxtj_lx = "01";
                    }
                    break;
                case R.id.tv_filter_class:
                    // Turning the class toggle off clears the range, the id and the adapter's
                    // selection. Turning it on sets the range but leaves the id empty until OK
                    // picks a class.
                    if (tv_filter_class.isSelected()){
                        tv_filter_class.setSelected(false);
                        rv_FilterClass.setVisibility(View.INVISIBLE);
                        if (filterClassAdapter != null){
                            filterClassAdapter.reset();
                        }
                        sxtj_fw = "";
                        sxtj_id = "";
                    }else{
                        tv_filter_class.setSelected(true);
                        rv_FilterClass.setVisibility(View.VISIBLE);
                        sxtj_fw = "01";
                        sxtj_id = "";
                    }
                    break;
                // Reset clears the views and all three fields but does not close the panel or
                // refresh the fragments. The lists change only on OK.
                case R.id.btn_filter_reset:
                    tv_ExperienceTheory.setSelected(false);
                    tv_ForHelp.setSelected(false);
                    rv_FilterClass.setVisibility(View.INVISIBLE);
                    if (filterClassAdapter != null){
                        filterClassAdapter.reset();
                    }
                    tv_filter_class.setSelected(false);
                    sxtj_lx = "";
                    sxtj_fw = "";
                    sxtj_id = "";
                    break;
                case R.id.btn_filter_ok:

                    // Only the first selected class is used. For example, with two classes picked,
                    // sxtj_id takes the first one's id. With the range on but nothing picked, or
                    // with the range off, the id is empty.
                    if (filterClassAdapter != null){
                        selectedClassList = filterClassAdapter.getSelectedClass();
                        if ("01".equals(sxtj_fw)){
                            if (selectedClassList.size() > 0){//选择单个班级
                                if (selectedClassList.get(0) != null && selectedClassList.get(0).getDataSub() != null){
                                    sxtj_fw = "01";
                                    sxtj_id = selectedClassList.get(0).getDataSub().get_id();
                                }
                            }else{
                                sxtj_id = "";
                            }

                        }else{
                            sxtj_id = "";
                        }
                    }
                    // The panel is hidden without resetting the adapter. The picks come back on
                    // reopening because selectedClassList was just captured.
                    ll_FilterRoot.setVisibility(View.GONE);

                    //刷新fragment0（我的求助）,fragment1（我的解答）
                    if (fragment0 != null && fragment1 != null){
                        // Both fragments get the same filter and reload, whichever page is
                        // showing.
                        Log.i(TAG, "onClick:sxtj_fw=" + sxtj_fw +",sxtj_id=" + sxtj_id +",sxtj_lx=" + sxtj_lx);
                        fragment0.setFailter(sxtj_fw, sxtj_id, sxtj_lx);
                        fragment1.setFailter(sxtj_fw, sxtj_id, sxtj_lx);
                        fragment0.refreshData();
                        fragment1.refreshData();
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
