/*
 * Lets the user pick who to ask for help and returns that choice to the screen that opened it. The
 * pager holds the class fragment built in initData, which receives the incoming selectedID and a
 * default grade "07" in its arguments. A grade popup can change the grade, which updates the title
 * and makes the class fragment reload. Done returns the choice for the current page, tagged "01"
 * for a class or "02" for teachers, and back closes the screen without setting a result.
 */
package cn.teltevex.melmetix.ui.consultation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.teltevex.appsupport.ui.AFBaseActivity;
import cn.teltevex.appsupport.ui.widget.SwitchMultiButton;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.consultation.adapter.ContentViewPagerAdapter;
import cn.teltevex.melmetix.ui.consultation.adapter.PwClassAdapter;
import cn.teltevex.melmetix.ui.consultation.bean.PwGrade;
import cn.teltevex.melmetix.ui.consultation.fragment.HelpObjClassFragment;
import cn.teltevex.melmetix.ui.consultation.fragment.HelpObjTeacherFragment;
import cn.teltevex.melmetix.ui.weight.ListPopupWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChoiceHelpObjActivity extends AFBaseActivity {

    private ImageView iv_BottomArrow;
    private TextView tv_Title;
    private SwitchMultiButton smb_Tab;
    private ViewPager vp_HelpObj;

    /**
     * Starts as grade "07" in initData and is replaced by the row picked in the grade popup; its
     * gradeID decides which popup row is marked selected.
     */
    private PwGrade selectedPwGrade;
    /**
     * Taken from the launching Intent's "selectedID" extra and passed on unchanged to the class
     * fragment.
     */
    private String selectedID;
    private ListPopupWindow popupWindow;
    private HelpObjClassFragment helpObjClassFragment;
    private HelpObjTeacherFragment helpObjTeacherFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_help_obj);
        // initView must run first because initData sets the adapter on vp_HelpObj, which initView
        // finds; in the other order that field would still be null.
        initView();
        initData();
    }

    private void initData() {
        selectedPwGrade = new PwGrade(getResources().getString(R.string.seven_grade), "07", false);
        selectedID = getIntent().getStringExtra("selectedID");
        // The bundle becomes the class fragment's arguments, so the fragment starts with the
        // caller's selection and the default grade.
        Bundle bundle = new Bundle();
        bundle.putString("selectedID", selectedID);
        bundle.putString("gradeID", selectedPwGrade.gradeID);
        List<Fragment> fragmentList = new ArrayList<>();
        helpObjClassFragment = HelpObjClassFragment.newInstance(bundle);
        fragmentList.add(helpObjClassFragment);

        // List order sets the page index: the class fragment is page 0, which finishWithResult
        // relies on when it chooses which extras to send.
        ContentViewPagerAdapter contentViewPagerAdapter = new ContentViewPagerAdapter(getSupportFragmentManager(), fragmentList, this);
        vp_HelpObj.setAdapter(contentViewPagerAdapter);
    }

    private void initView() {
        ImageView iv_Back = (ImageView) findViewById(R.id.iv_choice_help_obj_back);
        iv_BottomArrow = (ImageView) findViewById(R.id.iv_choice_help_obj_arrow);
        tv_Title = (TextView) findViewById(R.id.tv_choice_help_obj_title);
        TextView tv_Done = (TextView) findViewById(R.id.tv_choice_help_obj_done);
        smb_Tab = (SwitchMultiButton) findViewById(R.id.smb_choice_help_obj);
        vp_HelpObj = (ViewPager) findViewById(R.id.vp_choice_help_obj);

        vp_HelpObj.setCurrentItem(0);

        iv_Back.setOnClickListener(clickListener);
        tv_Title.setOnClickListener(clickListener);
        tv_Done.setOnClickListener(clickListener);

        vp_HelpObj.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Builds the result from the page on screen: page 0 sends the class fragment's selection, any
     * other page sends the teacher fragment's list. If the matching fragment field is null, the
     * intent has no extras but RESULT_OK is still returned.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        if (vp_HelpObj.getCurrentItem() == 0) {
            if (helpObjClassFragment != null) {
                // The value is cast so it can go in as a Serializable extra; if the object does
                // not implement Serializable, the cast throws ClassCastException at runtime.
                intent.putExtra("selectedClass", (Serializable) helpObjClassFragment.getSelectedClass());
                intent.putExtra("helpObjType", "01");
            }
        } else {
            if (helpObjTeacherFragment != null) {
                intent.putExtra("selectedTeacher", (Serializable) helpObjTeacherFragment.getSelectedTeacherList());
                intent.putExtra("helpObjType", "02");
            }
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Rebuilds the three grade rows ("07", "08", "09") each time and marks the one whose gradeID
     * matches selectedPwGrade. For example, after "08" has been picked, the second row is marked
     * when the popup opens again.
     */
    private void initPwClassData(View view) {
        List<PwGrade> pwGradeList = new ArrayList<>();
        pwGradeList.add(new PwGrade(getString(R.string.seven_grade), "07", false));
        pwGradeList.add(new PwGrade(getString(R.string.eight_grade), "08", false));
        pwGradeList.add(new PwGrade(getString(R.string.nine_grade), "09", false));
        for (PwGrade pwGrade : pwGradeList) {
            if (selectedPwGrade.gradeID.equals(pwGrade.gradeID)) {
                pwGrade.isSelected = true;
                break;
            }
        }
        final PwClassAdapter pwClassAdapter = new PwClassAdapter(this, pwGradeList);

        // The listener reads the popupWindow field, which is assigned before any row can be
        // clicked.
        popupWindow = new ListPopupWindow(this, view, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                // Replaces the current grade, shows its name as the title and reloads the class
                // fragment for that grade id.
                selectedPwGrade = pwClassAdapter.getItem(position);
                tv_Title.setText(selectedPwGrade.gradeName);
                // 刷新班级数据
                helpObjClassFragment.refreshData(selectedPwGrade.gradeID);
            }
        });
        popupWindow.setAdapter(pwClassAdapter);
        // 设置好参数之后再show
        popupWindow.showPopupWindow(view);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the tab highlight in step when the user swipes between pages.
            smb_Tab.setSelectedTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_choice_help_obj_done:
                    finishWithResult();
                    break;
                case R.id.iv_choice_help_obj_back:
                    // Closes without calling setResult, so the caller receives RESULT_CANCELED and
                    // no data.
                    finish();
                    break;
                case R.id.tv_choice_help_obj_title:
                    if (smb_Tab.getSelectedTab() == 0) {
                    }
                    break;
            }
        }
    };

}
