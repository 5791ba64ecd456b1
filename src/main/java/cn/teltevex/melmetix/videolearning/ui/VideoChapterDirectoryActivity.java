/*
 * Shows a chapter directory filtered by grade, book and visibility scope, and opens a video list
 * when a chapter entry is chosen. On creation it reads the user ID, binds the toolbar views, then
 * fires two independent requests: one returns a default grade and book and creates the directory
 * fragment, the other remembers an area entry for the scope popup. Two popups are built lazily on
 * first open and feed picks into one shared click listener. That listener updates grade, book,
 * gkfwID and isSelectedVideoPublic, then calls loadChapterDirectory, which creates the fragment
 * once and afterwards only pushes new filters into it. isSelectedVideoPublic decides whether
 * videoAreaInfo is passed to the search and video list screens.
 */
package cn.teltevex.melmetix.videolearning.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;
import cn.teltevex.appsupport.interfaces.ChapterDirectoryCallBack;
import cn.teltevex.appsupport.ui.BaseActivity;
import cn.teltevex.appsupport.ui.entity.Element;
import cn.teltevex.appsupport.ui.fragment.ChapterDirectoryFragment;
import cn.teltevex.melmetix.videolearning.R;
import cn.teltevex.appsupport.ui.widget.CustomPopupWindow;

import melmetix.videolearning.api.GetHomeVideoAreaList;
import melmetix.videolearning.api.GetVideoDefaultGrade;

public class VideoChapterDirectoryActivity extends BaseActivity {
    private LinearLayout llCityLayout;
    private TextView tvTitle;
    private TextView tvSevenGradeUp;
    private TextView tvSevenGradeDown;
    private TextView tvEightGradeUp;
    private TextView tvEightGradeDown;
    private TextView tvNineGradeUp;
    private TextView tvNineGradeDown;
    private TextView tvCity;
    private TextView tvPublic;
    private TextView tvOtherCity;
    private ImageView ivSearch;
    private CustomPopupWindow popupWindow;
    private ChapterDirectoryFragment chapterDirectoryFragment;
    private CustomPopupWindow popupVideoWindow;

    /**
     * Stays true until the area option is picked and turns true again when the public option is
     * picked; while false, the search and video list intents also carry videoAreaInfo.
     */
    private boolean isSelectedVideoPublic = true;
    private String grade;//年级
    private String book;//册别
    private String userID;

    /**
     * Set only by the area list reply and null until then; it fills the area option of the scope
     * popup and rides along in intents in area mode.
     */
    private GetHomeVideoAreaList.Data_sub videoAreaInfo;

    private String gkfwID = ""; // 选择区域时传其公开范围ID，公开时为空


    /**
     * One listener serves the toolbar views and every option in both popups, dispatched by view
     * id. Each grade option copies its own text into the title, closes the grade popup, sets the
     * grade and book codes and reloads the directory.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.ivSearch) {//搜索
                Intent intent = new Intent(VideoChapterDirectoryActivity.this, SearchHistoryActivity.class);
                if (!isSelectedVideoPublic) {
                    intent.putExtra("videoAreaInfo", videoAreaInfo);
                }
                startActivity(intent);
            } else if (id == R.id.llCityLayout) {
                // Toggles the scope popup: the first tap builds and shows it, and later taps
                // dismiss it if it is showing or show it again if not.
                if (popupVideoWindow == null) {
                    showVideoPublicPopupWindow();
                } else {
                    if (popupVideoWindow.isShowing()) {
                        popupVideoWindow.dismiss();
                    } else {
                        showVideoPublicPopupWindow();
                    }
                }
            } else if (id == R.id.tvTitle) { //弹出年级
                if (popupWindow == null) {
                    showGradePopupWindow();
                } else {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        showGradePopupWindow();
                    }
                }
            } else if (id == R.id.tvSevenGradeUp) {
                tvTitle.setText(tvSevenGradeUp.getText().toString());
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // The codes are passed unchanged to the fragment; for example this option leaves
                // grade "08" and book "01" for the next loadChapterDirectory call.
                grade = "08";
                book = "01";
                loadChapterDirectory();
            } else if (id == R.id.tvSevenGradeDown) {
                tvTitle.setText(tvSevenGradeDown.getText().toString());
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                grade = "08";
                book = "02";
                loadChapterDirectory();
            } else if (id == R.id.tvEightGradeUp) { //8上
                tvTitle.setText(tvEightGradeUp.getText().toString());
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                grade = "09";
                book = "01";
                loadChapterDirectory();
            } else if (id == R.id.tvEightGradeDown) { //8下
                tvTitle.setText(tvEightGradeDown.getText().toString());
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                grade = "09";
                book = "02";
                loadChapterDirectory();
            } else if (id == R.id.tvNineGradeUp) { //9上
                tvTitle.setText(tvNineGradeUp.getText().toString());
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                grade = "10";
                book = "01";
                loadChapterDirectory();
            } else if (id == R.id.tvNineGradeDown) { //9下
                tvTitle.setText(tvNineGradeDown.getText().toString());
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                grade = "10";
                book = "02";
                loadChapterDirectory();
            } else if (id == R.id.tvPublic) {
                // The public option clears the scope ID, so the directory is reloaded with "" as
                // its scope.
                tvCity.setText(tvPublic.getText().toString());
                isSelectedVideoPublic = true;
                gkfwID = "";
                loadChapterDirectory();
                if (popupVideoWindow != null) {
                    popupVideoWindow.dismiss();
                }
            } else if (id == R.id.tvOtherCity) {
                tvCity.setText(tvOtherCity.getText().toString());
                isSelectedVideoPublic = false;
                // The scope ID comes from the tag placed on this option when the scope popup was
                // first built.
                gkfwID = (String) tvOtherCity.getTag();
                loadChapterDirectory();
                if (popupVideoWindow != null) {
                    popupVideoWindow.dismiss();
                }
            }
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // getIntentData must run first because both requests send userID, and findView must run
        // before them because their callbacks write tvTitle. The two replies may arrive in either
        // order.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_chapter_directory_by_grade);
        getIntentData();
        findView();
        getDefaultGrade();
        getVideoAreaList();
    }

    private void getIntentData() {
        // Reads the user ID from the "MelmeTixTeacher" store, not from the intent.
        userID = SPStoreUtil.getString("MelmeTixTeacher", "userID");
    }

    /**
     * Makes the toolbar the action bar with an up arrow and no title text. Only the three toolbar
     * views get the listener here; popup options get it when their popup is built.
     */
    private void findView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        llCityLayout = (LinearLayout) findViewById(R.id.llCityLayout);
        tvCity = (TextView) findViewById(R.id.tvCity);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);

        ivSearch.setOnClickListener(onClickListener);
        llCityLayout.setOnClickListener(onClickListener);
        tvTitle.setOnClickListener(onClickListener);
    }


    /**
     * Only the first call creates the fragment (or reuses one restored under its tag), using the
     * given codes and an empty scope. Later calls just show the existing fragment and ignore the
     * arguments.
     */
    private void initChapterDirectory(String gradeCode, String bookCode) {
        // The transaction is begun before branching so that every path ends in exactly one commit.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // After the activity is recreated the fragment manager may already hold a fragment under
        // this tag; reusing it avoids adding a second directory to the container.
        ChapterDirectoryFragment restored = (ChapterDirectoryFragment) getSupportFragmentManager().findFragmentByTag(ChapterDirectoryFragment.TAG);

        if (chapterDirectoryFragment == null) {
            grade = gradeCode;
            book = bookCode;
            gkfwID = "";
            chapterDirectoryFragment = restored != null ? restored : ChapterDirectoryFragment.newInstance(2, grade, book, "");
            // A tap opens the video list only when the first three levels are all non-null;
            // level_3 is not used.
            chapterDirectoryFragment.setChapterDirectoryCallBack(new ChapterDirectoryCallBack() {
                @Override
                public void onClick(Element level_0, Element level_1, Element level_2, Element level_3) {
                    if (level_0 != null && level_1 != null && level_2 != null){
                        startVideoListActivity(level_0, level_1, level_2);
                    }
                }
            });
            if (restored == null) {
                fragmentTransaction.add(R.id.content, chapterDirectoryFragment, ChapterDirectoryFragment.TAG);
            } else {
                fragmentTransaction.show(chapterDirectoryFragment);
            }
        } else {
            fragmentTransaction.show(chapterDirectoryFragment);
        }

        // Committing while allowing state loss lets this run from a network callback even after
        // the activity state has been saved, at the cost of the transaction possibly not being
        // restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Reloads the directory for the chosen grade, book and scope. A pick made before the default
     * grade arrived, or after its request failed, creates the directory with that pick.
     */
    private void loadChapterDirectory() {
        // initChapterDirectory clears gkfwID, so the scope is saved and put back around it.
        // Example: an area with ID "X" is picked before the default grade arrives, init sets
        // gkfwID to "", the next line restores "X", and setGradeBook receives "X".
        if (chapterDirectoryFragment == null) {
            String scope = gkfwID;
            initChapterDirectory(grade, book);
            gkfwID = scope;
        }
        chapterDirectoryFragment.setGradeBook(grade, book, gkfwID);
    }

    /**
     * The video list receives the title text as shown (trimmed), the current grade and book codes,
     * and, in area mode only, the area info.
     */
    private void startVideoListActivity(Element level_0, Element level_1, Element level_2) {
        Intent intent = new Intent(VideoChapterDirectoryActivity.this, ChapterVideoListActivity.class);
        intent.putExtra("level_0", level_0);
        intent.putExtra("level_1", level_1);
        intent.putExtra("level_2", level_2);
        intent.putExtra("gradeInfo", tvTitle.getText().toString().trim());
        intent.putExtra("grade", grade);
        intent.putExtra("book", book);
        if (!isSelectedVideoPublic) {
            intent.putExtra("videoAreaInfo", videoAreaInfo);
        }
        startActivity(intent);
    }

    /**
     * 年级，册别筛选弹框
     */
    private void showGradePopupWindow() {
        // The popup and its six option views are built and wired only on the first call; later
        // calls just show it again, anchored below the title.
        if (popupWindow == null) {
            popupWindow = new CustomPopupWindow.Builder().
                    setContext(this).
                    setContentView(R.layout.popup_grade_layout)
                    .setWidth(LinearLayout.LayoutParams.WRAP_CONTENT)
                    .setHeight(LinearLayout.LayoutParams.WRAP_CONTENT)
                    .setFocus(true)
                    .setOutSideCancel(true)
                    .setAnimationStyle(R.style.video_filter_sort_popup_anim_style)
                    .builder();
            tvSevenGradeUp = (TextView) popupWindow.findViewById(R.id.tvSevenGradeUp);
            tvSevenGradeDown = (TextView) popupWindow.findViewById(R.id.tvSevenGradeDown);
            tvEightGradeUp = (TextView) popupWindow.findViewById(R.id.tvEightGradeUp);
            tvEightGradeDown = (TextView) popupWindow.findViewById(R.id.tvEightGradeDown);
            tvNineGradeUp = (TextView) popupWindow.findViewById(R.id.tvNineGradeUp);
            tvNineGradeDown = (TextView) popupWindow.findViewById(R.id.tvNineGradeDown);

            tvSevenGradeUp.setOnClickListener(onClickListener);
            tvSevenGradeDown.setOnClickListener(onClickListener);
            tvEightGradeUp.setOnClickListener(onClickListener);
            tvEightGradeDown.setOnClickListener(onClickListener);
            tvNineGradeUp.setOnClickListener(onClickListener);
            tvNineGradeDown.setOnClickListener(onClickListener);
        }
        popupWindow.showAsDropDown(tvTitle);
    }

    private void showVideoPublicPopupWindow() {
        // On this first build only, the area option takes its text and tag from videoAreaInfo and
        // is made visible; if videoAreaInfo is null it keeps its layout state.
        if (popupVideoWindow == null) {
            popupVideoWindow = new CustomPopupWindow.Builder().
                    setContext(this).
                    setContentView(R.layout.popup_video_public_layout)
                    .setWidth(LinearLayout.LayoutParams.WRAP_CONTENT)
                    .setHeight(LinearLayout.LayoutParams.WRAP_CONTENT)
                    .setFocus(true)
                    .setOutSideCancel(true)
                    .setAnimationStyle(R.style.video_filter_sort_popup_anim_style)
                    .builder();
            tvPublic = (TextView) popupVideoWindow.findViewById(R.id.tvPublic);
            tvOtherCity = (TextView) popupVideoWindow.findViewById(R.id.tvOtherCity);
            if (videoAreaInfo != null) {
                tvOtherCity.setVisibility(View.VISIBLE);
                tvOtherCity.setText(videoAreaInfo.get_gkfwmc());
                tvOtherCity.setTag(videoAreaInfo.get_gkfwid());
            }
            tvPublic.setOnClickListener(onClickListener);
            tvOtherCity.setOnClickListener(onClickListener);
        }
        popupVideoWindow.showAsDropDown(llCityLayout);
    }

    private void getDefaultGrade() {
        GetVideoDefaultGrade.InParam inParam = new GetVideoDefaultGrade.InParam();
        inParam.set_loginid(userID);
        inParam.set_sfls("true");

        // Errors are ignored; the directory then appears only once the user picks a grade or
        // scope, through loadChapterDirectory.
        GetVideoDefaultGrade.execute(inParam, new GetVideoDefaultGrade.ResultListener() {
            @Override
            public void onError(String error) {

            }

            @Override
            public void onSuccess(GetVideoDefaultGrade.OutParam outParam) {
                // A grade or scope picked before this reply has made the directory; it stays.
                if (chapterDirectoryFragment == null && outParam != null && "true".equals(outParam.get_isSuccess()) && outParam.get_data() != null) {
                    // The title is the grade description followed directly by the book
                    // description, with no separator.
                    tvTitle.setText(outParam.get_data().get_njdesc() + outParam.get_data().get_cbdesc());
                    initChapterDirectory(outParam.get_data().get_nj(), outParam.get_data().get_cb());
                }
            }
        });
    }

    private void getVideoAreaList() {
        GetHomeVideoAreaList.InParam inParam = new GetHomeVideoAreaList.InParam();
        inParam.set_loginid(userID);
        inParam.set_sfls("true");
        GetHomeVideoAreaList.execute(inParam, new GetHomeVideoAreaList.ResultListener() {
            @Override
            public void onError(String error) {
            }

            @Override
            public void onSuccess(GetHomeVideoAreaList.OutParam outParam) {
                // Scans every entry and keeps the last one with a non-empty ID. For example, IDs
                // "", "A", "B" leave the entry with "B". A failed or empty reply leaves
                // videoAreaInfo unchanged.
                if (outParam != null && "true".equals(outParam.get_isSuccess()) && outParam.get_data() != null && outParam.get_data().size() > 0) {
                    for (int i = 0; i < outParam.get_data().size(); i++) {
                        if (!TextUtils.isEmpty(outParam.get_data().get(i).get_gkfwid())) {
                            videoAreaInfo = outParam.get_data().get(i);
                        }
                    }
                }
            }
        });
    }
}
