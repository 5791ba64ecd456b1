/*
 * Shows the user's collections in four categories (videos, questions, papers and teaching
 * resources), switched by a SwitchMultiButton. Each category is a fragment created the first time
 * its tab is chosen and added to R.id.common_layout under its TAG; later switches hide every
 * existing fragment and show the chosen one in a single transaction. onCreate first looks the
 * fragments up by tag so that ones restored by the FragmentManager after recreation are reused
 * rather than added a second time.
 */
package cn.teltevex.melmetix.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import cn.teltevex.appsupport.ui.BaseActivity;
import cn.teltevex.appsupport.ui.widget.SwitchMultiButton;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.fragment.MyCollectionPaperFragment;
import cn.teltevex.melmetix.ui.fragment.MyCollectionQuestionsFragment;
import cn.teltevex.melmetix.ui.fragment.MyCollectionResourceFragment;
import cn.teltevex.melmetix.ui.fragment.MyCollectionVideosFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends BaseActivity {
    /**
     * Serves both the tag lookups in onCreate and every transaction in switchFragment.
     */
    private FragmentManager mFragmentManager;
    private MyCollectionVideosFragment myCollectionVideosFragment;//我的收藏（视频）
    private MyCollectionQuestionsFragment myCollectionQuestionsFragment;//我的收藏（习题）
    private MyCollectionPaperFragment myCollectionPaperFragment;//我的收藏（试卷）
    private MyCollectionResourceFragment myCollectionResourceFragment;//我的收藏（教学资源）

    private SwitchMultiButton switchButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        mFragmentManager = getSupportFragmentManager();
        // Null on a fresh start; after recreation these return the restored fragments, so
        // switchFragment shows them instead of adding duplicates.
        myCollectionVideosFragment = (MyCollectionVideosFragment) mFragmentManager.findFragmentByTag(MyCollectionVideosFragment.TAG);
        myCollectionQuestionsFragment = (MyCollectionQuestionsFragment) mFragmentManager.findFragmentByTag(MyCollectionQuestionsFragment.TAG);
        myCollectionPaperFragment = (MyCollectionPaperFragment) mFragmentManager.findFragmentByTag(MyCollectionPaperFragment.TAG);
        myCollectionResourceFragment = (MyCollectionResourceFragment) mFragmentManager.findFragmentByTag(MyCollectionResourceFragment.TAG);
        findView();
    }

    private void findView(){
        //设置toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        switchButton = (SwitchMultiButton) findViewById(R.id.switchButton);
        // The order of these labels fixes the positions 0 to 3 that onSwitch passes to
        // switchFragment.
        switchButton.setText(getSelectTab());
        switchButton.setOnSwitchListener(new SwitchMultiButton.OnSwitchListener() {
            @Override
            public void onSwitch(int position, String tabText) {
                // tabText is ignored; the position alone selects the fragment.
                switchFragment(position);
            }
        });
        // Starts on the videos tab, position 0.
        switchButton.setSelectedTab(0);
    }

    private List<String> getSelectTab() {
       List<String> tabList = new ArrayList<>();
        tabList.add(getString(R.string.MyVideo));
        tabList.add(getString(R.string.MyQuestions));
        tabList.add(getString(R.string.MyPaper));
        tabList.add(getString(R.string.MyResource));
        return tabList;
    }

    /**
     * 切换模块
     */
    protected void switchFragment(int position) {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        // Hiding everything first leaves only the chosen fragment visible, whichever one was shown
        // before.
        hideFragment(fragmentTransaction);
        switch (position) {
            case 0: //（视频）
                // Example: choosing papers for the first time hides the videos fragment, creates
                // the papers fragment and adds it with its TAG; choosing papers again later only
                // shows it.
                if (myCollectionVideosFragment == null) {
                    myCollectionVideosFragment = MyCollectionVideosFragment.newInstance();
                    fragmentTransaction.add(R.id.common_layout, myCollectionVideosFragment, MyCollectionVideosFragment.TAG);
                } else {
                    fragmentTransaction.show(myCollectionVideosFragment);
                }
                break;
            case 1: //（习题）
                if (myCollectionQuestionsFragment == null) {
                    myCollectionQuestionsFragment = MyCollectionQuestionsFragment.newInstance();
                    fragmentTransaction.add(R.id.common_layout, myCollectionQuestionsFragment, MyCollectionQuestionsFragment.TAG);
                } else {
                    fragmentTransaction.show(myCollectionQuestionsFragment);
                }
                break;
            case 2: //（试卷）
                if (myCollectionPaperFragment == null) {
                    myCollectionPaperFragment = MyCollectionPaperFragment.newInstance();
                    fragmentTransaction.add(R.id.common_layout, myCollectionPaperFragment, MyCollectionPaperFragment.TAG);
                } else {
                    fragmentTransaction.show(myCollectionPaperFragment);
                }
                break;
            case 3: //（教学资源）
                if (myCollectionResourceFragment == null) {
                    myCollectionResourceFragment = MyCollectionResourceFragment.newInstance();
                    fragmentTransaction.add(R.id.common_layout, myCollectionResourceFragment, MyCollectionResourceFragment.TAG);
                } else {
                    fragmentTransaction.show(myCollectionResourceFragment);
                }
            // A position outside 0 to 3 leaves every fragment hidden, and the transaction still
            // commits.
            default:
                break;
        }

        fragmentTransaction.commit();
    }

    /**
     * The null checks skip categories that have never been opened.
     */
    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (myCollectionVideosFragment != null) fragmentTransaction.hide(myCollectionVideosFragment);//（视频）
        if (myCollectionQuestionsFragment != null) fragmentTransaction.hide(myCollectionQuestionsFragment);//（习题）
        if (myCollectionPaperFragment != null) fragmentTransaction.hide(myCollectionPaperFragment);//（试卷）
        if (myCollectionResourceFragment != null) fragmentTransaction.hide(myCollectionResourceFragment);//（教学资源）
    }
}
