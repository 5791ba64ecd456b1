/*
 * Lets the user score a video on three sliders, write a comment and submit both. The user ID comes
 * from the "MelmeTixTeacher" store and the video ID from the intent. Submitting builds three score
 * entries with codes "1" to "3" and sends them with the text. A reply whose data is "true" shows a
 * success toast, posts a CommentSuccessEvent on RxBus and closes the screen; any other reply shows
 * a message and keeps it open.
 */
package cn.teltevex.melmetix.videolearning.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;
import cn.teltevex.appsupport.ui.BaseActivity;
import cn.teltevex.appsupport.util.RxBus;
import cn.teltevex.melmetix.videolearning.R;
import cn.teltevex.melmetix.videolearning.ui.entity.CommentSuccessEvent;
import cn.teltevex.melmetix.videolearning.ui.weight.UiSeeKBar;

import java.util.ArrayList;

import melmetix.videolearning.api.SaveVideoComment;
import melmetix.videolearning.entity.Pfxlist_sub;

public class VideoCommentActivity extends BaseActivity {

    private UiSeeKBar uiSeeKBar_1;
    private UiSeeKBar uiSeeKBar_2;
    private UiSeeKBar uiSeeKBar_3;
    private EditText etComment;
    private TextView tvSubmit;
    String videoId;

    private String userID;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_comment);
        getIntentData();
        findView();
    }

    private void getIntentData() {
        userID = SPStoreUtil.getString("MelmeTixTeacher", "userID");
        videoId = getIntent().getStringExtra("videoId");
    }

    private void findView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        uiSeeKBar_1 = (UiSeeKBar) findViewById(R.id.ui_seekbar_1);
        // Every slider starts at progress 9, so an untouched slider sends a score of "10".
        uiSeeKBar_1.setProgress(9);
        uiSeeKBar_2 = (UiSeeKBar) findViewById(R.id.ui_seekbar_2);
        uiSeeKBar_2.setProgress(9);
        uiSeeKBar_3 = (UiSeeKBar) findViewById(R.id.ui_seekbar_3);
        uiSeeKBar_3.setProgress(9);
        etComment = (EditText) findViewById(R.id.etComment);
        tvSubmit = (TextView)findViewById(R.id.tvSubmit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pjnr = etComment.getText().toString().trim();
                // Text that is empty after trimming is replaced by the box's hint, so some comment
                // text is always sent.
                if (TextUtils.isEmpty(pjnr)){
                    pjnr = etComment.getHint().toString().trim();
                }

                ArrayList<Pfxlist_sub> pfxInfoList = new ArrayList<>();
                Pfxlist_sub pfxInfo = new Pfxlist_sub();
                pfxInfo.set_code("1");
                // Each score is the slider progress plus one; for example, progress 4 sends "5".
                pfxInfo.set_value(String.valueOf(uiSeeKBar_1.getProgress() + 1));
                Pfxlist_sub pfxInfo_2 = new Pfxlist_sub();
                pfxInfo_2.set_code("2");
                pfxInfo_2.set_value(String.valueOf(uiSeeKBar_2.getProgress() + 1));
                Pfxlist_sub pfxInfo_3 = new Pfxlist_sub();
                pfxInfo_3.set_code("3");
                pfxInfo_3.set_value(String.valueOf(uiSeeKBar_3.getProgress() + 1));

                pfxInfoList.add(pfxInfo);
                pfxInfoList.add(pfxInfo_2);
                pfxInfoList.add(pfxInfo_3);

                saveVideoComment(videoId,pjnr,pfxInfoList);
            }
        });

        // While the box can scroll, the parent is told not to intercept touches, so drags scroll
        // the text instead of the page; the hold is released on ACTION_UP.
        etComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.etComment && canVerticalScroll(etComment)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false leaves the touch to the EditText's normal handling, so cursor
                // placement and the keyboard still work.
                return false;
            }
        });
    }

    /*** 判断EditText能否垂直滚动或移动**/
    private boolean canVerticalScroll(EditText editText) {
        // Compares the laid-out text height with the visible height inside the padding. For
        // example, text 600 high in a 400 view gives a difference of 200, and scrollY 0 passes 0 <
        // 199, so it is true. Text 300 high gives -100, and scrollY 0 fails both tests, so it is
        // false.
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight();
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;
        if (scrollDifference == 0) {
            return false;
        }
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    private void saveVideoComment(String id, String pjnr, ArrayList<Pfxlist_sub> pfxInfoList) {
        SaveVideoComment.InParam inParam = new SaveVideoComment.InParam();
        inParam.set_loginid(userID);
        inParam.set_spid(id);
        inParam.set_pfxlist(pfxInfoList);
        inParam.set_pjnr(pjnr);
        inParam.set_sfls("true");
        SaveVideoComment.execute(inParam, new SaveVideoComment.ResultListener() {
            @Override
            public void onError(String error) {
                Toast.makeText(VideoCommentActivity.this, R.string.Failed_to_comment,
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(SaveVideoComment.OutParam outParam) {
                if (outParam != null && "true".equals(outParam.get_isSuccess())) {
                    // Data equal to "true" means the comment was saved; any other value shows the
                    // Have_been_commend message instead.
                    if (outParam.get_data().equals("true")) {
                        Toast.makeText(VideoCommentActivity.this, R.string.Comment_Successful,
                                Toast.LENGTH_SHORT).show();
                        RxBus.getInstance().post(new CommentSuccessEvent(true));
                        finish();
                    } else {
                        Toast.makeText(VideoCommentActivity.this, R.string.Have_been_commend,
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(VideoCommentActivity.this, R.string.Failed_to_comment,
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
