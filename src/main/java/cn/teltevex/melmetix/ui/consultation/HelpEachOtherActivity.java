/*
 * Shows a two-page screen where page 0 lists questions for one selected class and page 1 lists
 * questions for the answering-teacher tab, with a segmented switch and the pager kept in step. On
 * create it reads the login ID and that user's saved class from shared preferences, builds both
 * fragments and wires the clicks. Choosing a class and publishing a question both run as result
 * requests, and onActivityResult hands the new class to the class fragment and reloads it. The
 * class selector bar is shown only while page 0 is current.
 */
package cn.teltevex.melmetix.ui.consultation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;
import cn.teltevex.appsupport.ui.AFBaseActivity;
import cn.teltevex.appsupport.ui.widget.SwitchMultiButton;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.consultation.adapter.ContentViewPagerAdapter;
import cn.teltevex.melmetix.ui.consultation.fragment.ClassHelpEachOtherFragment;
import cn.teltevex.melmetix.ui.consultation.fragment.MasterAnswerQuestionFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 互帮互助：“班级互助”页显示所选班级的问题，“名师答疑”页显示向我提问的问题。
 * 所选班级由 ClassSelectActivity 以“登录ID&值”存入 SP，下次进入时按当前登录ID取回。
 */
public class HelpEachOtherActivity extends AFBaseActivity {
    /**
     * Request codes that let onActivityResult tell the class picker's reply apart from the publish
     * screen's reply.
     */
    private static final int REQ_SELECT_CLASS = 1001;
    private static final int REQ_PUBLISH = 1002;

    private ViewPager mPager;
    private SwitchMultiButton switchMultiButton;
    private View llClassSelect;
    private TextView tvClassName;
    private ClassHelpEachOtherFragment classFragment;
    /**
     * Login ID read first in onCreate; savedValue builds its prefix from it, so it must be set
     * before any saved value is read.
     */
    private String userID;
    /**
     * Class currently shown; it starts from preferences, is passed to the class picker in a
     * bundle, and is replaced by the picker's result.
     */
    private String classId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_each_other);
        userID = SPStoreUtil.getString("MelmeTixTeacher", "userID");
        // Must run after userID is assigned and before findView, because findView passes classId
        // to the class fragment.
        classId = savedValue("hp_classId");
        findView();
    }

    /**
     * 取 SP 中当前用户保存的值，不是当前用户保存的返回空串
     */
    private String savedValue(String key) {
        String value = SPStoreUtil.getString("MelmeTixTeacher", key, "");
        String prefix = userID + "&";
        // Example: userID "u1" with stored "u1&c3" gives "c3", while stored "u2&c3" gives "", so
        // another user's choice is ignored; a missing key also gives "" through the default.
        return value.startsWith(prefix) ? value.substring(prefix.length()) : "";
    }

    private void findView() {
        findViewById(R.id.img_back).setOnClickListener(mOnClickListener);
        findViewById(R.id.iv_publish).setOnClickListener(mOnClickListener);
        llClassSelect = findViewById(R.id.ll_class_select);
        llClassSelect.setOnClickListener(mOnClickListener);
        tvClassName = (TextView) findViewById(R.id.tv_class_name);
        String className = savedValue("hp_className");
        // Falls back to the select-class prompt when this user has no saved name.
        tvClassName.setText(TextUtils.isEmpty(className) ? getString(R.string.please_select_class) : className);

        // Kept in a field because onActivityResult updates and refreshes this fragment directly;
        // the order of fragmentList must match the tab order set on the switch.
        classFragment = ClassHelpEachOtherFragment.newInstance(0, "flag0", classId, "type0");
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(classFragment);
        fragmentList.add(MasterAnswerQuestionFragment.newInstance(1, "flag1", "id1", "type1"));
        mPager = (ViewPager) findViewById(R.id.vp_help_each_other);
        mPager.setAdapter(new ContentViewPagerAdapter(getSupportFragmentManager(), fragmentList, mContext));

        switchMultiButton = (SwitchMultiButton) findViewById(R.id.smb_help_each_other);
        switchMultiButton.setText(Arrays.asList(getString(R.string.app3_class_help), getString(R.string.app3_master_answer)));
        switchMultiButton.setSelectedTab(0);
        // A tab tap moves the pager, and a page change selects the tab, so both controls stay in
        // step whichever one the user moves.
        switchMultiButton.setOnSwitchListener(new SwitchMultiButton.OnSwitchListener() {
            @Override
            public void onSwitch(int position, String tabText) {
                mPager.setCurrentItem(position);
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switchMultiButton.setSelectedTab(position);
                // The class selector only applies to the class page, so it is hidden on page 1.
                llClassSelect.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.img_back) {
                finish();
            } else if (id == R.id.ll_class_select) {
                Intent intent = new Intent(mContext, ClassSelectActivity.class);
                // Names this screen as the caller in the "flag" extra sent to the class picker.
                intent.putExtra("flag", "HelpEachOtherActivity");
                Bundle bundle = new Bundle();
                bundle.putString("classId", classId);
                intent.putExtra("bundle", bundle);
                startActivityForResult(intent, REQ_SELECT_CLASS);
            } else if (id == R.id.iv_publish) {
                startActivityForResult(new Intent(mContext, CommonCreateHelpOtherQuestionActivity.class), REQ_PUBLISH);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results change nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQ_SELECT_CLASS) {
            Bundle bundle = data.getBundleExtra("bundle");
            // The fragment gets the new class before refreshData, so the reload uses it.
            classId = bundle.getString("hp_classId");
            tvClassName.setText(bundle.getString("hp_className"));
            classFragment.setClassId(classId);
            classFragment.refreshData();
        } else if (requestCode == REQ_PUBLISH && data.getBooleanExtra("sendState", false)) {
            classFragment.refreshData();
        }
    }
}
