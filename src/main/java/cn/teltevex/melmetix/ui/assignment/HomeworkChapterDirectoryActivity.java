/*
 * Shows a chapter directory fragment for one grade and book pair and lets the user switch the pair
 * from a drop-down under the title. grade and book start as "08"/"01" and are kept in fields; each
 * popup choice overwrites both and pushes them into the fragment with setGradeBook. Confirm takes
 * the fragment's selected elements and returns them with the current grade and book through
 * setResult(RESULT_OK), then finishes.
 */
package cn.teltevex.melmetix.ui.assignment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.teltevex.appsupport.ui.entity.Element;
import cn.teltevex.appsupport.ui.fragment.ChapterDirectoryFragment;
import cn.teltevex.appsupport.ui.widget.CustomPopupWindow;
import cn.teltevex.melmetix.R;

import java.util.ArrayList;

/**
 * 选择章节目录页面
 */
public class HomeworkChapterDirectoryActivity extends cn.teltevex.appsupport.ui.BaseActivity {

    /**
     * The current grade code, sent to the fragment and returned on confirm; only the popup entries
     * change it after setup.
     */
    private String grade;
    private String book;
    /**
     * Created on the first title tap and reused afterwards; the six popup TextViews below are only
     * assigned at that point.
     */
    private CustomPopupWindow popupWindow;
    private TextView tvTitle;
    private TextView tvSevenGradeUp;
    private TextView tvSevenGradeDown;
    private TextView tvEightGradeUp;
    private TextView tvEightGradeDown;
    private TextView tvNineGradeUp;
    private TextView tvNineGradeDown;
    private TextView tvConfirm;
    private ChapterDirectoryFragment chapterDirectoryFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_chapter_directory_by_grade);
        findView();
    }

    private void findView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The built-in toolbar title is hidden; tvTitle acts as the title and as the popup
            // trigger.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);

        // These defaults match the first popup entry (tvSevenGradeUp), so the first fragment load
        // and an immediate confirm use that pair.
        grade = "08";
        book = "01";
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // A fragment restored under ChapterDirectoryFragment.TAG is reused; otherwise the fragment
        // is added under ChapterDirectoryFragment.TAG with mode 1 and the default grade and book.
        chapterDirectoryFragment = (ChapterDirectoryFragment) getSupportFragmentManager().findFragmentByTag(ChapterDirectoryFragment.TAG);
        if (chapterDirectoryFragment == null) {
            chapterDirectoryFragment = ChapterDirectoryFragment.newInstance(1, grade, book);
            fragmentTransaction.add(R.id.content, chapterDirectoryFragment, ChapterDirectoryFragment.TAG);
        } else {
            fragmentTransaction.show(chapterDirectoryFragment);
        }
        fragmentTransaction.commit();

        //确认按钮
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result extras use the keys chapterDirectory, grade and book; the list comes
                // from getSelect at the moment of the tap.
                if (chapterDirectoryFragment != null) {
                    ArrayList<Element> list = chapterDirectoryFragment.getSelect();
                    Intent intent = new Intent();
                    intent.putExtra("chapterDirectory", list);//返回章节列表
                    intent.putExtra("grade", grade);//返回年级
                    intent.putExtra("book", book);//返回册别
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        //点击切换年级和册别
        tvTitle.setOnClickListener(onClickListener);
    }

    /**
     * One listener serves the title and all six popup entries, chosen by view ID. As a field
     * initializer, it exists before findView attaches it to tvTitle.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvTitle:
                    // A title tap toggles the popup: it is built and shown the first time,
                    // dismissed while it is showing, and shown again otherwise.
                    if (popupWindow == null) {
                        showGradePopupWindow();
                    } else {
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        } else {
                            showGradePopupWindow();
                        }
                    }
                    break;
                case R.id.tvSevenGradeUp:
                    // Each entry copies its own label into the title, closes the popup and sends
                    // its fixed pair to the fragment; this entry gives 08/01 and the next gives
                    // 08/02.
                    tvTitle.setText(tvSevenGradeUp.getText().toString());
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    grade = "08";
                    book = "01";
                    // The fields are set before the call, so a later confirm returns the same pair
                    // the fragment was given.
                    chapterDirectoryFragment.setGradeBook(grade, book);
                    break;
                case R.id.tvSevenGradeDown:
                    tvTitle.setText(tvSevenGradeDown.getText().toString());
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    grade = "08";
                    book = "02";
                    chapterDirectoryFragment.setGradeBook(grade, book);
                    break;
                case R.id.tvEightGradeUp:
                    tvTitle.setText(tvEightGradeUp.getText().toString());
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    grade = "09";
                    book = "01";
                    chapterDirectoryFragment.setGradeBook(grade, book);
                    break;
                case R.id.tvEightGradeDown:
                    tvTitle.setText(tvEightGradeDown.getText().toString());
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    grade = "09";
                    book = "02";
                    chapterDirectoryFragment.setGradeBook(grade, book);
                    break;
                case R.id.tvNineGradeUp:
                    tvTitle.setText(tvNineGradeUp.getText().toString());
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    grade = "10";
                    book = "01";
                    chapterDirectoryFragment.setGradeBook(grade, book);
                    break;
                case R.id.tvNineGradeDown:
                    tvTitle.setText(tvNineGradeDown.getText().toString());
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    grade = "10";
                    book = "02";
                    chapterDirectoryFragment.setGradeBook(grade, book);
                    break;
            }
        }
    };

    /**
     * Builds the popup once, sized to wrap its content, focusable and dismissed on an outside tap,
     * then finds the six entries inside it and wires them to the shared listener.
     */
    private void showGradePopupWindow() {
        if (popupWindow == null) {
            popupWindow = new CustomPopupWindow.Builder()
                    .setContext(this)
                    .setContentView(R.layout.popup_common_grade_layout)
                    .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setFocus(true)
                    .setOutSideCancel(true)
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
        // The popup is anchored below tvTitle each time it is shown.
        popupWindow.showAsDropDown(tvTitle);
    }
}
