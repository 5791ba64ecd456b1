/*
 * Plays one video, with any advertisements queued ahead of it, and drives pop-up questions and
 * timed pauses from its playback position, for either of two screen types. onCreate reads the
 * intent, inflates the detail layout for the type and starts a chain of callbacks: the detail
 * request, then (learning type only) the pop-up question list, then the advertisement list, then
 * the file path lookup, which ends in initVideoPlayer either directly or through initVideo. Along
 * the way fileRevertlist collects the main video and advertisement file ids, and the controller
 * holds matching VideoEntity objects keyed by those ids. During playback each onPlayDuration tick
 * checks the head question and pause entries held in question and spztxxInfo, and the learning
 * type reports play start and end statistics. A two-tab layout switches between the student and
 * teacher comment fragments.
 */
package cn.teltevex.melmetix.videolearning.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;
import cn.teltevex.appsupport.bean.support.VideoEntity;
import cn.teltevex.appsupport.tqmanager.bean.TestQuestion;
import cn.teltevex.appsupport.ui.widget.QuestionDialogFragment;
import cn.teltevex.appsupport.ui.widget.VideoPauseDialogFragment;
import cn.teltevex.appsupport.util.DateUtil;
import cn.teltevex.appsupport.util.ImageLoader;
import cn.teltevex.appsupport.util.MyUtil;
import cn.teltevex.appsupport.video.OnVideoAlertDialogListener;
import cn.teltevex.appsupport.video.OnVideoCollectedListener;
import cn.teltevex.appsupport.video.TyVideoPlayerController;
import cn.teltevex.player.OnPlayerStateListener;
import cn.teltevex.player.OnVideoBackListener;
import cn.teltevex.player.VideoClarity;
import cn.teltevex.player.VideoPlayerManager;
import cn.teltevex.player.WdVideoPlayer;
import cn.teltevex.melmetix.videolearning.R;
import cn.teltevex.melmetix.videolearning.ui.adapter.VideoAuxiliaryDataAdapter;
import cn.teltevex.melmetix.videolearning.ui.fragment.VideoStudentCommentFragment;
import cn.teltevex.melmetix.videolearning.ui.fragment.VideoTeacherCommentFragment;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import melmetix.learningAnalysis.api.GetAnalysisVideoInfo;
import melmetix.transcoding.api.GetFileRevertPathList;
import melmetix.transcoding.entity.FileRevertlist_sub;
import melmetix.videolearning.api.GetAdds;
import melmetix.videolearning.api.GetCollection;
import melmetix.videolearning.api.GetCollectionCancle;
import melmetix.videolearning.api.GetVideoInfo;
import melmetix.videolearning.api.GetVideoShowTaskList;
import melmetix.videolearning.api.SaveVideoShowTaskAnswer;
import melmetix.videolearning.api.VideoPlayEnd;
import melmetix.videolearning.api.VideoPlayStart;
import melmetix.videolearning.entity.Dtlist_sub;
import melmetix.videolearning.entity.Stlist_sub;
import melmetix.videolearning.entity.Ttlist_sub;
import melmetix.videolearning.entity.Xxlist_sub;

/**
 * 视频播放Activity
 */
public class VideoPlayerActivity extends AppCompatActivity {

    /**
     * Values of the "videoType" intent extra. findView picks the inflated layout, the init method
     * and the detail request from them, and only TYPE_VIDEO_LEARNING reports play statistics.
     */
    public static final int TYPE_VIDEO_LEARNING = 1;//视频学习
    public static final int TYPE_LEARNING_ANALYSIS = 2;//学情分析
    /**
     * convertQuestion routes pop-up entries whose get_tcdxlx equals this value into spztxxList as
     * pauses. Every other entry becomes a question.
     */
    private final String ttlx_zanting = "02";//停顿类型

    private ViewStub view_stub;

    private WdVideoPlayer videoPlayer;
    private TyVideoPlayerController controller;

    private ImageView ivVideoThumbnails;//视频图片
    private ImageView ivVideoTypeLecture;//视频类型讲解
    private ImageView ivVideoTypeExplore;//视频类型探究
    private RecyclerView rvAuxiliaryDataList;//视频辅助资料列表
    private TabLayout tabLayout;//点评

    private TextView tvQuestionCount;//练习题数量
    private TextView tvCurrentVideoName;//当前视频名称
    private TextView tvVideoName;//相关视频名称
    private TextView tvVideoLength;//相关视频长度
    private TextView tvVideoPreLessonPreparation;//当前视频课前预习
    private TextView tvVideoAfterClassReview;//当前视频课后复习
    private TextView tvPreLessonPreparation;//相关视频课前预习
    private TextView tvAfterClassReview;//相关视频课后复习
    private TextView tvVideoAuthor;//相关视频内容创建者
    private TextView tvVideoTeacherAuthor;//当前视频内容创建者
    private TextView tvVideoIntroduction;//当前视频内容描述
    private TextView tvCommentScore;//评论分数
    private TextView tvCommentPeopleCount;//评论人数
    private LinearLayout llQuestionLayout;//练习题入口
    private LinearLayout llRelatedVideoLayout;//相关视频布局
    private TextView tvLearnCount;//累计学习人数
    private TextView tvMinute;//分钟
    private TextView tvHour;//累计时长
    private VideoStudentCommentFragment videoStudentCommentFragment;
    private VideoTeacherCommentFragment videoTeacherCommentFragment;

    private String videoId;//视频id
    private String classId;//班级id
    /**
     * Comes from the "isShowQuestionDialog" extra and defaults to true. When false,
     * showQuestionDialog never shows timed questions or pauses, but the no-duration questions
     * still appear after completion because onComplete does not check it.
     */
    private boolean isShowQuestionDialog;

    private int videoType;
    private String userID;
    /**
     * Set from the controller's onInitAlertDialog flag. It gates the timed pop-ups, the start
     * statistic in onPlaying and the end statistic in onComplete and onDestroy.
     */
    private boolean isPlayVideo = false;
    private boolean isShow234GPlayVideo = true;//是否提示2/3/4G网络告知用户课程使用了流量
    private boolean isSelectedVideoPublic = true;//试听或VIP
    /**
     * Holds a whole-second play position compared against onPlayDuration values. Because it starts
     * at 0, a timed entry that divides down to second 0 does not pass the check in
     * showQuestionDialog.
     */
    private int lastShowDialogTime = 0;//记录上次显示弹题的时间，避免短时间快退弹出两次弹到一样的题
    /**
     * onComplete sets this to true when it starts the no-duration questions.
     * showQuestionDialogFragment then leaves the player unpaused, and its callbacks walk
     * testQuestionNoDurationList instead of testQuestionList. Nothing in this class sets it back
     * to false.
     */
    private boolean isShowNoDurection = false;//是否显示没有时间的题目

    private int time;

    VideoAuxiliaryDataAdapter videoAuxiliaryDataAdapter;
    GetVideoInfo.Data videoInfo; //视频信息
    GetAnalysisVideoInfo.Data learningAnalysisVideoInfo;//分析视频信息
    /**
     * The timed question currently waiting to appear, taken from the head of testQuestionList.
     * After completion it holds the current no-duration question instead.
     */
    TestQuestion question;
    private QuestionDialogFragment questionDialogFragment;
    private VideoPauseDialogFragment videoPauseDialogFragment;
    /**
     * Queues kept in server order. Only the head is ever moved into question, so a question is
     * reached only after every one before it has been shown.
     */
    LinkedList<TestQuestion> testQuestionList;//当前视频绑定的题目
    LinkedList<TestQuestion> testQuestionNoDurationList;//记录无时间题目
    LinkedList<VideoEntity> videoList;
    /**
     * File ids to resolve into playable paths. The detail handlers add the main video with
     * filetype "1", GetAdds then adds each advertisement with filetype "0", and the whole list
     * goes to getFileRevertPathList.
     */
    ArrayList<FileRevertlist_sub> fileRevertlist = new ArrayList<>();
    /**
     * Pause entries in server order. As with the questions, only the head is compared with the
     * play position.
     */
    private LinkedList<Ttlist_sub> spztxxList;//视频停顿信息
    /**
     * The pause entry currently waiting to be reached. showVideoPauseDialogFragment replaces it
     * with the next queued entry when it fires.
     */
    private Ttlist_sub spztxxInfo;
    View subView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player_activity);
        getIntentData();
        // After the activity is recreated, the FragmentManager restores the comment fragments
        // under these tags. Picking them up here lets switchFragment show the existing ones
        // instead of adding second copies.
        videoStudentCommentFragment = (VideoStudentCommentFragment) getSupportFragmentManager().findFragmentByTag(VideoStudentCommentFragment.TAG);
        videoTeacherCommentFragment = (VideoTeacherCommentFragment) getSupportFragmentManager().findFragmentByTag(VideoTeacherCommentFragment.TAG);
        findView();
    }

    private void getIntentData() {
        // If the value matches neither type constant, no layout, init method or detail request is
        // chosen in findView.
        videoType = getIntent().getIntExtra("videoType", TYPE_VIDEO_LEARNING);//获取视频播放类型
        // Login id read from shared storage. Every request this activity makes sends it, except
        // the pop-up list and the file path lookup.
        userID = SPStoreUtil.getString("MelmeTixTeacher", "userID");
        videoId = getIntent().getStringExtra("videoId");//获取到视频Id
        classId = getIntent().getStringExtra("classId");
        // Defaults to true. GetAdds turns it into the set_sfggb value, and a related-video launch
        // passes it on unchanged.
        isSelectedVideoPublic = getIntent().getBooleanExtra("isSelectedVideoPublic", true);
        isShowQuestionDialog = getIntent().getBooleanExtra("isShowQuestionDialog", true);
    }

    private void findView() {
        videoPlayer = (WdVideoPlayer) findViewById(R.id.wd_video_player);
        view_stub = (ViewStub) findViewById(R.id.view_stub);
        // The ViewStub needs its layout set before inflate. Every findViewById in the init methods
        // searches the returned subView, so the inflate must come before them.
        if (videoType == TYPE_VIDEO_LEARNING) {
            view_stub.setLayoutResource(R.layout.video_learning_detail_content_layout);
        } else if (videoType == TYPE_LEARNING_ANALYSIS) {
            view_stub.setLayoutResource(R.layout.video_learning_analysis_detail_content_layout);
        }
        subView = view_stub.inflate();
        if (videoType == TYPE_VIDEO_LEARNING) {
            initVideoLearning();
            getVideoDetail();//获取视频详细信息
        } else if (videoType == TYPE_LEARNING_ANALYSIS) {
            initVideoLearningAnalysis();
            getLearningAnalysisVideoDetail();//获取分析视频详细信息
        }
        // The controller is created only after the detail request has been issued. The detail
        // handlers call controller.addVideo, so those results must arrive after findView returns.
        controller = new TyVideoPlayerController(this);
    }

    private void initVideoLearning() {
        tabLayout = (TabLayout) subView.findViewById(R.id.tablayout);
        // The listener is registered before the tabs are added, so the selections that follow go
        // through switchFragment.
        tabLayout.setOnTabSelectedListener(onTabSelectedListener);
        tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.video_student_comment_tab_layout));
        tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.video_teacher_comment_tab_layout));

        tvCurrentVideoName = (TextView) subView.findViewById(R.id.tvCurrentVideoName);
        tvVideoPreLessonPreparation = (TextView) subView.findViewById(R.id.tvVideoPreLessonPreparation);
        tvVideoAfterClassReview = (TextView) subView.findViewById(R.id.tvVideoAfterClassReview);
        tvVideoTeacherAuthor = (TextView) subView.findViewById(R.id.tvVideoTeacherAuthor);
        tvVideoIntroduction = (TextView) subView.findViewById(R.id.tvVideoIntroduction);
        tvQuestionCount = (TextView) subView.findViewById(R.id.tvQuestionCount);
        rvAuxiliaryDataList = (RecyclerView) subView.findViewById(R.id.rvAuxiliaryDataList);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(VideoPlayerActivity.this);
        rvAuxiliaryDataList.setLayoutManager(linearLayoutManager);
        videoAuxiliaryDataAdapter = new VideoAuxiliaryDataAdapter();
        rvAuxiliaryDataList.setAdapter(videoAuxiliaryDataAdapter);

        tvVideoName = (TextView) subView.findViewById(R.id.tvVideoName);
        tvPreLessonPreparation = (TextView) subView.findViewById(R.id.tvPreLessonPreparation);
        tvAfterClassReview = (TextView) subView.findViewById(R.id.tvAfterClassReview);
        tvVideoAuthor = (TextView) subView.findViewById(R.id.tvVideoAuthor);

        ivVideoThumbnails = (ImageView) subView.findViewById(R.id.ivVideoThumbnails);
        ivVideoTypeLecture = (ImageView) subView.findViewById(R.id.ivVideoTypeLecture);
        ivVideoTypeExplore = (ImageView) subView.findViewById(R.id.ivVideoTypeExplore);

        tvCommentScore = (TextView) subView.findViewById(R.id.tvCommentScore);
        tvCommentPeopleCount = (TextView) subView.findViewById(R.id.tvCommentPeopleCount);
        tvVideoLength = (TextView) subView.findViewById(R.id.tvVideoLength);

        llQuestionLayout = (LinearLayout) subView.findViewById(R.id.llQuestionLayout);
        llQuestionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exercise count arrives as a string and must parse as an int. Only a count
                // above 0 opens the exercise screen, so "0" or a missing videoInfo shows the toast
                // instead.
                if (videoInfo != null && videoInfo.get_lxtsl() != null && Integer.parseInt(videoInfo.get_lxtsl()) > 0) {
                    Intent intent = new Intent(VideoPlayerActivity.this, VideoExerciseQuestionActivity.class);
                    intent.putExtra("videoId", videoId);
                    startActivity(intent);
                } else {
                    Toast.makeText(VideoPlayerActivity.this, R.string.There_are_no_exercises_yet, Toast.LENGTH_SHORT).show();
                }
            }
        });

        llRelatedVideoLayout = (LinearLayout) subView.findViewById(R.id.llRelatedVideoLayout);
        llRelatedVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens another instance of this activity for the related video. classId and
                // isShowQuestionDialog are not passed, so the new screen gets a null class id and
                // the default true for pop-ups.
                if (videoInfo != null && videoInfo.get_xgspxx() != null) {
                    Intent intent = new Intent(VideoPlayerActivity.this, VideoPlayerActivity.class);
                    intent.putExtra("videoType", videoType);//视频播放的类型
                    intent.putExtra("videoId", videoInfo.get_xgspxx().get_spid());//获取到视频Id
                    intent.putExtra("isSelectedVideoPublic", isSelectedVideoPublic);
                    startActivity(intent);
                }
            }
        });

        // Selecting the second tab runs switchFragment(1), so the teacher comments show when the
        // screen opens.
        tabLayout.getTabAt(1).select();

    }

    private void initVideoLearningAnalysis() {
        tabLayout = (TabLayout) subView.findViewById(R.id.tablayout);
        tabLayout.setOnTabSelectedListener(onTabSelectedListener);
        tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.video_student_comment_tab_layout));
        tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.video_teacher_comment_tab_layout));

        tvCurrentVideoName = (TextView) subView.findViewById(R.id.tvCurrentVideoName);
        tvVideoPreLessonPreparation = (TextView) subView.findViewById(R.id.tvVideoPreLessonPreparation);
        tvVideoAfterClassReview = (TextView) subView.findViewById(R.id.tvVideoAfterClassReview);
        tvVideoTeacherAuthor = (TextView) subView.findViewById(R.id.tvVideoTeacherAuthor);

        tvQuestionCount = (TextView) subView.findViewById(R.id.tvQuestionCount);
        tvVideoLength = (TextView) subView.findViewById(R.id.tvVideoLength);

        tvLearnCount = (TextView) subView.findViewById(R.id.tvLearnCount);
        tvMinute = (TextView) subView.findViewById(R.id.tvMinute);
        tvHour = (TextView) subView.findViewById(R.id.tvHour);

        llQuestionLayout = (LinearLayout) subView.findViewById(R.id.llQuestionLayout);
        llQuestionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same count check as the learning layout, but the exercise screen
                // receives the class id and video id inside a nested "bundle" extra.
                if (learningAnalysisVideoInfo != null && learningAnalysisVideoInfo.get_lxtsl() != null && Integer.parseInt(learningAnalysisVideoInfo.get_lxtsl()) > 0) {
                    Intent intent = new Intent(VideoPlayerActivity.this, MatingExercisesActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("classId", classId);
                    bundle.putString("videoId", videoId);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                } else {
                    Toast.makeText(VideoPlayerActivity.this, R.string.There_are_no_exercises_yet, Toast.LENGTH_SHORT).show();
                }
            }
        });

        tabLayout.getTabAt(1).select();
    }

    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Position 0 is the student comments and 1 the teacher comments, matching the order in
            // which the tabs were added.
            switchFragment(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * 切换点评内容
     */
    private void switchFragment(int position) {
        // Each fragment is created and added only on its first selection. Later selections hide
        // both and show the one picked, so each keeps its state across tab switches.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideFragment(fragmentTransaction);
        switch (position) {
            case 0:
                if (videoStudentCommentFragment == null) {
                    videoStudentCommentFragment = VideoStudentCommentFragment.newInstance(videoId);
                    fragmentTransaction.add(R.id.common_layout, videoStudentCommentFragment, VideoStudentCommentFragment.TAG);
                } else {
                    fragmentTransaction.show(videoStudentCommentFragment);
                }
                break;
            case 1:
                if (videoTeacherCommentFragment == null) {
                    videoTeacherCommentFragment = VideoTeacherCommentFragment.newInstance(videoId);
                    fragmentTransaction.add(R.id.common_layout, videoTeacherCommentFragment, VideoTeacherCommentFragment.TAG);
                } else {
                    fragmentTransaction.show(videoTeacherCommentFragment);
                }
                break;
        }
        // All the hides and the add or show go through one commit, so the switch happens as a
        // single change.
        fragmentTransaction.commit();
    }

    /**
     * Hides whichever comment fragments exist. A null one has not been created yet and is skipped.
     */
    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (videoStudentCommentFragment != null) {
            fragmentTransaction.hide(videoStudentCommentFragment);
        }
        if (videoTeacherCommentFragment != null) {
            fragmentTransaction.hide(videoTeacherCommentFragment);
        }
    }

    private void show234GPlayVideoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(VideoPlayerActivity.this)
                .setTitle("播放提示").setMessage("您正在使用流量，是否继续播放")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        isShow234GPlayVideo = false;
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * Builds the player from scratch and attaches the controller with all its listeners. The old
     * player is released first, so a later call, such as after the last no-duration question,
     * starts from a fresh state. It is called only once the path lookup, or its fallback, has
     * registered the videos with the controller.
     */
    public void initVideoPlayer() {
        videoPlayer.releasePlayer();
        videoPlayer.setPlayerType(111);
        videoPlayer.setController(controller); //设置控制器
        controller.setIsCountPlayTime(true);
        controller.setOnVideoAlertDialogListener(new OnVideoAlertDialogListener() {
            @Override
            public void onInitAlertDialog(boolean isAlert) {
                //判断是否要弹出弹窗
                if (isAlert) {
                    // Arming playback moves the first timed question and the first pause out of
                    // their queues into question and spztxxInfo. There showQuestionDialog compares
                    // them with the play position.
                    isPlayVideo = true;
                    if (testQuestionList != null && !testQuestionList.isEmpty()) {
                        question = testQuestionList.removeFirst();
                    }
                    if (spztxxList != null && !spztxxList.isEmpty()) {
                        spztxxInfo = spztxxList.removeFirst();
                    }
                } else {
                    isPlayVideo = false;
                }
            }
        });
        controller.setDataSource();
        controller.setOnPlayerStateListener(new OnPlayerStateListener() {

            @Override
            public void onPlayDuration(int playDuration) {
                // showQuestionDialog compares this value against millisecond times divided by
                // 1000, so it is treated as whole seconds.
                showQuestionDialog(playDuration); //展示弹题
            }

            @Override
            public void onPlaying() {
                //统计播放视频量
                if (isPlayVideo && videoType == TYPE_VIDEO_LEARNING) {
                    // Sent each time onPlaying fires while armed, and only for the learning type.
                    videoPlayStart();
                }
            }

            @Override
            public void onComplete() {
                //统计播放视频量
                if (isPlayVideo && controller != null && videoType == TYPE_VIDEO_LEARNING) {
                    // The controller's counted play time is scaled by 1000 in long arithmetic, so
                    // 95 becomes 95000. It is sent with the current position as the end statistic.
                    long videoHistoryTime = controller.getPlayTotalTime() * 1000L;
                    long videoDuration = videoPlayer.getCurrentPosition();
                    // Resetting the counter means the end statistic that onDestroy may send again
                    // covers only time played after completion, not the same time twice.
                    controller.setPlayTotalTime(0);
                    videoPlayEnd(String.valueOf(videoDuration), String.valueOf(videoHistoryTime));
                    // After the video ends, questions with no show time appear one after another.
                    // isShowNoDurection stops the dialog from pausing the finished player.
                    if (testQuestionNoDurationList != null && !testQuestionNoDurationList.isEmpty()) {
                        question = testQuestionNoDurationList.removeFirst();
                        isShowNoDurection = true;
                        showQuestionDialogFragment();
                    }
                }
            }

            @Override
            public void onError(int what, int extra) {

            }
        });
        controller.setOnVideoCollectedListener(new OnVideoCollectedListener() {
            @Override
            public void onCollected(boolean isCollected) {
                // isCollected is the current state, so true sends the cancel request and false the
                // collect request. The controller's flag changes only when the server reports
                // success.
                if (isCollected) {
                    cancelCollectionVideo(videoId);//取消收藏
                } else { // 收藏
                    collectionVideo(videoId);
                }
            }
        });

        // The controller's back button closes the activity directly rather than going through
        // onBackPressed.
        controller.setOnVideoBackListener(new OnVideoBackListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
    }


    /**
     * The timed question and the pause are checked independently, so both can fire in the same
     * second. For example, a question time of "12500" gives 12500 / 1000 = 12, so it appears when
     * playDuration is 12. Recording 12 in lastShowDialogTime keeps a second tick at 12, such as
     * after seeking back, from showing it again. A non-numeric time throws from parseInt.
     */
    public void showQuestionDialog(int playDuration) {
        //判断是否展示弹题弹窗
        if (isPlayVideo && isShowQuestionDialog && lastShowDialogTime != playDuration) { //判断上次显示的时间是否与当前时间相同，避免进度条的时间加上快退时间导致超过弹题时间从而多次弹出同一道弹题
            //弹题
            if (question != null && !TextUtils.isEmpty(question.getShowQuestionDuration()) && playDuration == (Integer.parseInt(question.getShowQuestionDuration()) / 1000)) {
                // question is not replaced here. The dialog callbacks move the next timed question
                // in once this one is answered or skipped.
                lastShowDialogTime = playDuration;
                showQuestionDialogFragment();
            }
            //停顿
            if (spztxxInfo != null && !TextUtils.isEmpty(spztxxInfo.get_ttwz()) && playDuration == (Integer.parseInt(spztxxInfo.get_ttwz()) / 1000)) {
                // The pause dialog itself advances spztxxInfo to the next queued pause.
                lastShowDialogTime = playDuration;
                showVideoPauseDialogFragment(spztxxInfo);
            }
        }
    }

    /**
     * Pauses the player and shows a countdown dialog built from the entry's get_djs and get_sm
     * values. The dialog's callback dismisses it and restarts playback.
     */
    private void showVideoPauseDialogFragment(Ttlist_sub spztxx) {
        if (spztxx != null) {
            //停顿弹窗效果
            FragmentManager fm = getSupportFragmentManager();
            videoPauseDialogFragment = VideoPauseDialogFragment.newInstance(spztxx.get_djs(), spztxx.get_sm());
            if (!isFinishing()) {
                try {
                    videoPlayer.pause();
                    // Advancing before the show means the next tick compares against the following
                    // pause. When the queue is empty, spztxxInfo keeps the entry just shown, and
                    // lastShowDialogTime keeps it from firing twice in the same second.
                    if (spztxxList != null && spztxxList.size() > 0) {
                        spztxxInfo = spztxxList.removeFirst();
                    }
                    // show can throw IllegalStateException once the activity state has been saved.
                    // The exception is swallowed, which leaves the player paused and spztxxInfo
                    // already advanced.
                    videoPauseDialogFragment.show(fm, "VideoPauseDialogFragment");
                } catch (IllegalStateException e) {

                }
            }
            // The callback is attached even when the dialog was not shown.
            videoPauseDialogFragment.setCallBack(new VideoPauseDialogFragment.CallBack() {
                @Override
                public void onClick() {
                    videoPauseDialogFragment.dismiss();
                    videoPlayer.restart();
                }
            });
        }
    }

    /**
     * Shows the dialog for the current question. For a timed question it pauses the player, and
     * the callbacks move the next timed question in and restart playback. In no-duration mode it
     * calls itself for each remaining question, and when none are left it rebuilds the player with
     * initVideoPlayer.
     */
    private void showQuestionDialogFragment() {
        //弹窗效果
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction();
        // A new dialog instance is made on every call and kept in questionDialogFragment, so
        // saveQuestionAnswer updates the most recent one.
        questionDialogFragment = QuestionDialogFragment.newInstance(question);
        if (!questionDialogFragment.isAdded() && !isFinishing()) {
            // In no-duration mode the video has already completed, so there is nothing to pause.
            if (!isShowNoDurection) {
                videoPlayer.pause();
            }
            try {
                questionDialogFragment.show(fm, QuestionDialogFragment.TAG);
            } catch (IllegalStateException ex) {

            }
        }
        // onClick and onContinue take the same steps. onSubmit only saves the answer and leaves
        // the dialog open.
        questionDialogFragment.setCallBack(new QuestionDialogFragment.CallBack() {
            @Override
            public void onClick() {
                questionDialogFragment.dismiss();
                if (!isShowNoDurection) {
                    // If testQuestionList is empty, question keeps the one just shown, and
                    // lastShowDialogTime keeps it from appearing again within the same second.
                    if (testQuestionList != null && !testQuestionList.isEmpty()) {
                        question = testQuestionList.removeFirst();
                    }
                    videoPlayer.restart();
                } else {
                    if (testQuestionNoDurationList != null && !testQuestionNoDurationList.isEmpty()) {
                        question = testQuestionNoDurationList.removeFirst();
                        showQuestionDialogFragment();
                    } else {
                        // Once every no-duration question is done, the player is rebuilt with the
                        // same setup as the first start.
                        initVideoPlayer(); //题目已经放完再播放视频提前初始化视频
                    }
                }
            }

            @Override
            public void onContinue() {
                questionDialogFragment.dismiss();
                if (!isShowNoDurection) {
                    if (testQuestionList != null && !testQuestionList.isEmpty()) {
                        question = testQuestionList.removeFirst();
                    }
                    videoPlayer.restart();
                } else {
                    if (testQuestionNoDurationList != null && !testQuestionNoDurationList.isEmpty()) {
                        question = testQuestionNoDurationList.removeFirst();
                        showQuestionDialogFragment();
                    } else {
                        initVideoPlayer(); //题目已经放完再播放视频提前初始化视频
                    }
                }
            }

            @Override
            public void onSubmit(String answer, String showVideoQuestionID, String testQuestionID, String testQuestionType) {
                //提交答案
                ArrayList<Dtlist_sub> questionAnswerList = new ArrayList<>();
                // The answer is wrapped in a one-element list. set_ttid gets the pop-up id,
                // set_tmid the question id and set_tx the question type, next to the answer
                // itself.
                Dtlist_sub dtlistSub = new Dtlist_sub();
                dtlistSub.set_ttid(showVideoQuestionID);
                dtlistSub.set_dtjg(answer);
                dtlistSub.set_tmid(testQuestionID);
                dtlistSub.set_tx(testQuestionType);
                questionAnswerList.add(dtlistSub);
                saveQuestionAnswer(questionAnswerList);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent tracking is paired, with onResume here and onPause below.
        MobclickAgent.onResume(this);
        // The shared player manager resumes here and is suspended in onStop, so playback follows
        // the activity's visibility.
        VideoPlayerManager.instance().resumeVideoPlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        VideoPlayerManager.instance().suspendVideoPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If the user leaves while armed, the end statistic is sent here with the current position
        // and counted time, as onComplete does. The controller and the manager's player are then
        // released.
        if (videoPlayer != null) {
            if (isPlayVideo && controller != null && videoType == TYPE_VIDEO_LEARNING) {
                long videoHistoryTime = controller.getPlayTotalTime() * 1000L;
                long videoDuration = videoPlayer.getCurrentPosition();
                videoPlayEnd(String.valueOf(videoDuration), String.valueOf(videoHistoryTime));
            }
            if (controller != null) {
                controller.release();
            }
            VideoPlayerManager.instance().releaseVideoPlayer();
        }
    }

    @Override
    public void onBackPressed() {
        // The player manager gets the first chance at the back press. The activity closes only
        // when the manager reports the press as unhandled.
        if (!VideoPlayerManager.instance().onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 获取视频详细信息
     */
    private void getVideoDetail() {
        // Only a response whose get_isSuccess is "true" continues the chain. An error or a failed
        // response ends it silently, leaving the player uninitialized.
        GetVideoInfo.InParam inParam = new GetVideoInfo.InParam();
        inParam.set_loginid(userID);
        inParam.set_spid(videoId);
        inParam.set_sfls("true");
        GetVideoInfo.execute(inParam, new GetVideoInfo.ResultListener() {
            @Override
            public void onSuccess(GetVideoInfo.OutParam outParam) {
                if (outParam != null && "true".equals(outParam.get_isSuccess())) {
                    setVideoInfo(outParam.get_data());
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Fills the current and related video sections, registers the main video with the controller
     * and in fileRevertlist, then requests the pop-up questions.
     */
    private void setVideoInfo(GetVideoInfo.Data data) {
        videoInfo = data;
        //课程信息
        if (data.get_zxspjbxx() != null) {
            // A get_sfqy of "0" shows the blocked toast and closes the screen before any video or
            // question loading starts.
            if (data.get_zxspjbxx().get_sfqy() != null && data.get_zxspjbxx().get_sfqy().equals("0")) {
                Toast.makeText(this, R.string.The_current_video_is_blocked_and_cannot_be_viewed, Toast.LENGTH_SHORT).show();
                this.finish();
                return;
            }
            tvCurrentVideoName.setText(data.get_zxspjbxx().get_spmc());
            // get_splx "01" shows only the pre-lesson label and "02" only the after-class label.
            // Any other value hides both, the after-class one as INVISIBLE so it still takes
            // space.
            if (data.get_zxspjbxx().get_splx().equals("01")) {
                tvVideoPreLessonPreparation.setVisibility(View.VISIBLE);
                tvVideoAfterClassReview.setVisibility(View.GONE);

            } else if (data.get_zxspjbxx().get_splx().equals("02")) {
                tvVideoPreLessonPreparation.setVisibility(View.GONE);
                tvVideoAfterClassReview.setVisibility(View.VISIBLE);
            } else {
                tvVideoPreLessonPreparation.setVisibility(View.GONE);
                tvVideoAfterClassReview.setVisibility(View.INVISIBLE);
            }
            tvVideoTeacherAuthor.setText(data.get_zxspjbxx().get_zjjs());
            tvVideoIntroduction.setText(data.get_zxspjbxx().get_spsm());

            //记录当前课程信息
            VideoEntity videoEntity = new VideoEntity();
            // The file id serves both as the entity's url and as the controller key.
            // getFileRevertPathList later finds this entity again with
            // controller.getVideo(fileid).
            videoEntity.setUrl(data.get_zxspjbxx().get_spwjid());//视频文件id
            videoEntity.setTitle(data.get_zxspjbxx().get_spmc());//课程名称
            // Boolean.parseBoolean yields false for null or for anything other than "true"
            // (ignoring case), so the collected state starts off unless the server sends "true".
            videoEntity.setCollectioned(Boolean.parseBoolean(data.get_sfsc()));//课程是否收藏
            videoEntity.setAdds(false);//是否是广告
            controller.addVideo(videoEntity.getUrl(), videoEntity);
            // filetype "1" marks this entry as the main video, both for the path lookup's ordering
            // and for the fallback in initVideo.
            FileRevertlist_sub fileRevert = new FileRevertlist_sub();
            fileRevert.set_fileid(data.get_zxspjbxx().get_spwjid());
            fileRevert.set_filetype("1");
            fileRevertlist.add(fileRevert);
        }
        tvQuestionCount.setText(data.get_lxtsl());
        // The auxiliary data list goes straight to the adapter.
        videoAuxiliaryDataAdapter.add(data.get_spfzzlxx());
        //相关课程
        if (data.get_xgspxx() != null && !TextUtils.isEmpty(data.get_xgspxx().get_spmc())) {
            // The related video block is shown only when a related video with a non-empty name is
            // present. Otherwise the whole layout is hidden.
            llRelatedVideoLayout.setVisibility(View.VISIBLE);
            // The thumbnail path is appended to the file server address from MyUtil.
            ImageLoader.loadVideoImageBig(this, MyUtil.getFileServerAddress() + data.get_xgspxx().get_sptp(), ivVideoThumbnails);
            ivVideoTypeLecture.setVisibility(View.GONE);
            ivVideoTypeExplore.setVisibility(View.GONE);
            tvVideoName.setText(data.get_xgspxx().get_spmc());
            if (data.get_xgspxx().get_splx().equals("01")) {
                tvPreLessonPreparation.setVisibility(View.VISIBLE);
                tvAfterClassReview.setVisibility(View.GONE);
            } else if (data.get_xgspxx().get_splx().equals("02")) {
                tvPreLessonPreparation.setVisibility(View.GONE);
                tvAfterClassReview.setVisibility(View.VISIBLE);
            } else {
                tvPreLessonPreparation.setVisibility(View.GONE);
                tvAfterClassReview.setVisibility(View.INVISIBLE);
            }
            tvVideoAuthor.setText(data.get_xgspxx().get_zjjs());
            // The score is inserted into the Video_Comments_Score format string. The people count
            // falls back to "0" when empty.
            tvCommentScore.setText(getString(R.string.Video_Comments_Score, data.get_xgspxx().get_lszhdf()));
            if (!TextUtils.isEmpty(data.get_xgspxx().get_lspjrs())) {
                tvCommentPeopleCount.setText(data.get_xgspxx().get_lspjrs());
            } else {
                tvCommentPeopleCount.setText("0");
            }
            // The length is parsed as a long and formatted as "mm:ss" by DateUtil. An empty value
            // leaves the text as laid out.
            if (!TextUtils.isEmpty(data.get_xgspxx().get_spsc())) {
                tvVideoLength.setText(DateUtil.getTime(Long.parseLong(data.get_xgspxx().get_spsc()), "mm:ss"));
            }
        } else {
            llRelatedVideoLayout.setVisibility(View.GONE);
        }
        // Pop-up questions are requested only after the detail has been applied, so the chain runs
        // detail, then questions, then advertisements, then paths.
        getVideoShowTaskList();
    }

    /**
     * 获取弹题信息
     */
    private void getVideoShowTaskList() {
        // Fetches the pop-up questions and pauses for the video. Every outcome, including an error
        // or a failed response, continues to GetAdds, so the player is still set up.
        GetVideoShowTaskList.InParam inParam = new GetVideoShowTaskList.InParam();
        inParam.set_spid(videoId);
        GetVideoShowTaskList.execute(inParam, new GetVideoShowTaskList.ResultListener() {
            @Override
            public void onSuccess(GetVideoShowTaskList.OutParam outParam) {
                if (outParam != null && "true".equals(outParam.get_isSuccess())) {
                    if (outParam != null && outParam.get_data() != null) {
                        // convertQuestion also fills testQuestionNoDurationList, and spztxxList
                        // when there are pause entries.
                        testQuestionList = convertQuestion(outParam.get_data());//弹题数据
                    }
                    // testQuestionList stays as it was when the data is missing.
                }
                GetAdds();//获取广告信息
            }

            @Override
            public void onError(String error) {
                Toast.makeText(VideoPlayerActivity.this, "获取弹题接口失败", Toast.LENGTH_SHORT).show();
                GetAdds();//获取广告信息
            }
        });
    }

    /**
     * 获取视频播放路径
     */
    private void getFileRevertPathList(final ArrayList<FileRevertlist_sub> fileRevertlist) {
        // Resolves each file id into playable addresses. On success it reorders the results so
        // advertisements come before the main video, attaches the addresses to the registered
        // entities and queues them in that order with addPlayVideo, then builds the player. A
        // failed response or an error falls back to initVideo.
        GetFileRevertPathList.InParam inParam = new GetFileRevertPathList.InParam();
        inParam.set_fileRevertlist(fileRevertlist);
        GetFileRevertPathList.execute(inParam, new GetFileRevertPathList.ResultListener() {
            @Override
            public void onSuccess(GetFileRevertPathList.OutParam outParam) {
                if (outParam != null && "true".equals(outParam.get_isSuccess()) && outParam.get_data() != null) {
                    List<GetFileRevertPathList.Data_sub> dataSubList = outParam.get_data();
                    //排序
                    String fileID = "";
                    // fileID is the first entry with filetype "1", the main video added in
                    // setVideoInfo or setLearningAnalysisVideoDetail.
                    for (int j = 0; j < fileRevertlist.size(); j++) {
                        FileRevertlist_sub fileRevertlist_sub = fileRevertlist.get(j);
                        if ("1".equals(fileRevertlist_sub.get_filetype())) {
                            fileID = fileRevertlist_sub.get_fileid();//放在列表的最后一个位置
                            break;
                        }
                    }
                    // For example, returned ids [main, adA, adB] with fileID main end up as [adA,
                    // adB, main]. If no entry had filetype "1", fileID stays "" and every result
                    // lands in the advertisement list.
                    List<GetFileRevertPathList.Data_sub> dataSubAdvList = new ArrayList<GetFileRevertPathList.Data_sub>();
                    List<GetFileRevertPathList.Data_sub> dataSubVideoList = new ArrayList<GetFileRevertPathList.Data_sub>();
                    //区分广告与正片，广告在前
                    for (int i = 0; i < dataSubList.size(); i++) {
                        if (fileID.equals(dataSubList.get(i).get_fileid())) {
                            dataSubVideoList.add(dataSubList.get(i));
                        } else {
                            dataSubAdvList.add(dataSubList.get(i));
                        }
                    }
                    // The response's own list is refilled in place with the new order.
                    dataSubList.clear();
                    dataSubList.addAll(dataSubAdvList);
                    dataSubList.addAll(dataSubVideoList);
                    for (int i = 0; i < dataSubList.size(); i++) {
                        GetFileRevertPathList.Data_sub dataSub = dataSubList.get(i);
                        //当前播放视频地址
                        VideoEntity videoAdvEntity = controller.getAdvertisement(dataSub.get_fileid());
                        // An id registered as an advertisement gets its get_revertBq address and
                        // is queued. Any other id is looked up as the main video, and ids the
                        // controller knows as neither are skipped.
                        if (videoAdvEntity != null) {
                            videoAdvEntity.setVideoUrl(dataSub.get_revertBq());
                            controller.addAdvertisement(videoAdvEntity.getUrl(), videoAdvEntity);
                            controller.addPlayVideo(videoAdvEntity);
                        } else {
                            VideoEntity videoEntity = controller.getVideo(dataSub.get_fileid());
                            if (videoEntity != null) {
                                // With both addresses present, the video gets a two-entry clarity
                                // list: get_revertBq as "标清", then get_revertGq as "高清". Otherwise
                                // only get_revertBq is set as its URL.
                                if (!TextUtils.isEmpty(dataSub.get_revertBq()) && !TextUtils.isEmpty(dataSub.get_revertGq())) {
                                    List<VideoClarity> clarities = new ArrayList<>();
                                    VideoClarity videoClarity1 = new VideoClarity("标清", "270P", dataSub.get_revertBq());
                                    VideoClarity videoClarity2 = new VideoClarity("高清", "480P", dataSub.get_revertGq());
                                    clarities.add(videoClarity1);
                                    clarities.add(videoClarity2);
                                    videoEntity.setVideoClarityList(clarities);
                                } else {
                                    videoEntity.setVideoUrl(dataSub.get_revertBq());
                                }
                                controller.addVideo(videoEntity.getUrl(), videoEntity);
                                controller.addPlayVideo(videoEntity);
                            }
                        }
                    }
                    // Reached only after every result has been queued.
                    initVideoPlayer();
                } else {
                    initVideo(fileRevertlist);
                }
            }

            @Override
            public void onError(String error) {
                initVideo(fileRevertlist);
            }
        });
    }

    /**
     * 初始化加载视频源
     */
    private void initVideo(ArrayList<FileRevertlist_sub> fileRevertlist) {
        // Fallback when no paths could be resolved. Each registered entity gets its own file id as
        // the video URL, advertisements by filetype "0" and the main video by "1", and then the
        // player is built. Unlike the success path, nothing here calls addPlayVideo.
        for (int i = 0; i < fileRevertlist.size(); i++) {
            FileRevertlist_sub fileRevertlistSubs = fileRevertlist.get(i);
            if (fileRevertlistSubs.get_filetype().equals("0")) {
                VideoEntity videoEntity = controller.getAdvertisement(fileRevertlistSubs.get_fileid());
                if (videoEntity != null) {
                    videoEntity.setVideoUrl(fileRevertlistSubs.get_fileid());
                    controller.addAdvertisement(videoEntity.getUrl(), videoEntity);
                }
            } else if (fileRevertlistSubs.get_filetype().equals("1")) {
                VideoEntity videoEntity = controller.getVideo(fileRevertlistSubs.get_fileid());
                if (videoEntity != null) {
                    videoEntity.setVideoUrl(fileRevertlistSubs.get_fileid());
                    controller.addVideo(videoEntity.getUrl(), videoEntity);
                }
            }
        }
        initVideoPlayer();
    }

    /**
     * 开始播放视频统计
     */
    private void videoPlayStart() {
        // Start-of-play statistic for this user and video. Success is only logged, and an error is
        // ignored.
        VideoPlayStart.InParam inParam = new VideoPlayStart.InParam();
        inParam.set_loginid(userID);
        inParam.set_spid(videoId);
        inParam.set_sfls("true");
        VideoPlayStart.execute(inParam, new VideoPlayStart.ResultListener() {
            @Override
            public void onSuccess(VideoPlayStart.OutParam outParam) {
                if (outParam != null && "true".equals(outParam.get_isSuccess())) {
                    Logger.getLogger().d("开始统计成功");
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * 结束播放视频统计
     */
    private void videoPlayEnd(String videoDuration, String videoHistoryTime) {
        // End-of-play statistic. The play position goes to set_gkspwz and the counted play time to
        // set_bcgksc, both as strings in the units the callers computed.
        VideoPlayEnd.InParam inParam = new VideoPlayEnd.InParam();
        inParam.set_loginid(userID);
        inParam.set_spid(videoId);
        inParam.set_gkspwz(videoDuration);
        inParam.set_sfls("true");
        inParam.set_bcgksc(videoHistoryTime);
        VideoPlayEnd.execute(inParam, new VideoPlayEnd.ResultListener() {
            @Override
            public void onSuccess(VideoPlayEnd.OutParam outParam) {
                if (outParam != null && "true".equals(outParam.get_isSuccess())) {
                    Logger.getLogger().d("结束统计成功");
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * 转换试题
     */
    private LinkedList<TestQuestion> convertQuestion(GetVideoShowTaskList.Data data) {
        // Splits the server's pop-up entries into three queues, keeping server order: pause
        // entries go to spztxxList, questions with a time to the returned list, and questions
        // without one to testQuestionNoDurationList.
        LinkedList<TestQuestion> testQuestionList = new LinkedList<>();
        // The no-duration queue is replaced on every call. spztxxList is replaced only when the
        // entry list is non-empty, so an empty response leaves it untouched.
        testQuestionNoDurationList = new LinkedList<>();
        ArrayList<Stlist_sub> questionList = data.get_stlist();
        ArrayList<Ttlist_sub> alertQuestionList = data.get_ttlist();
        if (alertQuestionList != null && alertQuestionList.size() != 0) {
            spztxxList = new LinkedList<>();
            for (int j = 0; j < alertQuestionList.size(); j++) {
                final Ttlist_sub alertQuestion = alertQuestionList.get(j);
                //视频停顿
                if (ttlx_zanting.equals(alertQuestion.get_tcdxlx())) {
                    // Pause entries are stored as received and are never matched against the
                    // question list.
                    spztxxList.add(alertQuestion);
                } else {
                    TestQuestion testQuestion = new TestQuestion();
                    boolean isShow = true;//记录题展示时间是否为空的标识
                    testQuestion.setShowVideoQuestionID(alertQuestion.get_spttid());//弹题ID
                    // An empty get_ttwz means the question has no show time, and isShow then
                    // routes it to the no-duration queue.
                    if (!TextUtils.isEmpty(alertQuestion.get_ttwz())) {
                        testQuestion.setShowQuestionDuration(alertQuestion.get_ttwz());
                    } else {
                        testQuestion.setShowQuestionDuration("");//开始出题弹窗时间
                        isShow = false;
                    }
                    testQuestion.setTestQuestionNum(alertQuestion.get_px());//试题序号
                    // Each entry is joined with the question whose get_id equals its get_stid. An
                    // entry with no match is dropped, and a repeated id adds the same TestQuestion
                    // twice.
                    for (int i = 0; i < questionList.size(); i++) {
                        final Stlist_sub question = questionList.get(i);
                        if (question.get_id().equals(alertQuestion.get_stid())) {
                            testQuestion.setTestQuestionID(question.get_id());//试题ID
                            testQuestion.setTestQuestionAnswer(question.get_zqda());//试题正确答案
                            testQuestion.setTestQuestionType(question.get_stlx());//试题类型
                            testQuestion.setTestQuestionTopic(question.get_tg());//试题题干
                            testQuestion.setHisAnswer("");//纪录选择答案
                            testQuestion.setTestQuestionAnalysis(question.get_jx());//试题解析
                            // Only question type "01" gets an option list, built in order from
                            // get_xxlist with each option's get_xxxh and get_xxnr.
                            if (question.get_stlx().equals("01")) {
                                List<TestQuestion> optionList = new ArrayList<>();
                                for (Xxlist_sub xxlist_sub : question.get_xxlist()) {
                                    TestQuestion option = new TestQuestion();
                                    option.setOptionNum(xxlist_sub.get_xxxh());
                                    option.setOptionContent(xxlist_sub.get_xxnr());
                                    optionList.add(option);
                                }
                                testQuestion.setOptionList(optionList);
                            }
                            testQuestion.setTqKnowledgePoint("");
                            if (question.get_stlx().equals("03")) {

                            }
                            if (isShow) {
                                testQuestionList.add(testQuestion);
                            } else {
                                testQuestionNoDurationList.add(testQuestion);
                            }
                        }
                    }
                }
            }
        }
        // Returns an empty list rather than null when there are no entries, so testQuestionList is
        // not null after a successful fetch that carried data.
        return testQuestionList;
    }


    /**
     * 提交弹题答案
     */
    private void saveQuestionAnswer(ArrayList<Dtlist_sub> questionAnswerList) {
        // Saves the answers. Success hands the result data to the dialog in
        // questionDialogFragment, and any failure shows the save-failed toast.
        SaveVideoShowTaskAnswer.InParam inParam = new SaveVideoShowTaskAnswer.InParam();
        inParam.set_spid(videoId);
        inParam.set_loginid(userID);
        inParam.set_dtlist(questionAnswerList);
        SaveVideoShowTaskAnswer.execute(inParam, new SaveVideoShowTaskAnswer.ResultListener() {
            @Override
            public void onSuccess(SaveVideoShowTaskAnswer.OutParam outParam) {
                if (outParam != null && "true".equals(outParam.get_isSuccess())) {
                    questionDialogFragment.updateResult(outParam.get_data());
                } else {
                    Toast.makeText(VideoPlayerActivity.this, R.string.Failed_to_save_answer_result, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String error) {
                Toast.makeText(VideoPlayerActivity.this, R.string.Failed_to_save_answer_result, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 收藏视频
     */
    public void collectionVideo(String videoID) {
        // Collect request with set_sclx "1" and the video id as set_scdxbh. The controller is
        // marked collected only on success and only if it still exists.
        GetCollection.InParam inParam = new GetCollection.InParam();
        inParam.set_loginid(userID);
        inParam.set_sclx("1");
        inParam.set_scdxbh(videoID);
        inParam.set_sfls("true");
        GetCollection.execute(inParam, new GetCollection.ResultListener() {
            @Override
            public void onSuccess(GetCollection.OutParam outParam) {
                if (outParam != null && "true".equals(outParam.get_isSuccess()) && controller != null) {
                    controller.setCollected(true);
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * 取消收藏视频
     */
    public void cancelCollectionVideo(String videoID) {
        // Cancel request keyed by the video id through set_spid. On success the controller is
        // marked not collected.
        GetCollectionCancle.InParam inParam = new GetCollectionCancle.InParam();
        inParam.set_loginid(userID);
        inParam.set_spid(videoID);
        inParam.set_sfls("true");
        GetCollectionCancle.execute(inParam, new GetCollectionCancle.ResultListener() {
            @Override
            public void onSuccess(GetCollectionCancle.OutParam outParam) {
                if (outParam != null && "true".equals(outParam.get_isSuccess()) && controller != null) {
                    controller.setCollected(false);
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * 获取分析视频详细信息
     */
    private void getLearningAnalysisVideoDetail() {
        // Detail request for the analysis type. As with getVideoDetail, only a successful response
        // continues the chain, so an error leaves the player uninitialized.
        GetAnalysisVideoInfo.InParam inParam = new GetAnalysisVideoInfo.InParam();
        inParam.set_loginid(userID);
        inParam.set_spid(videoId);
        inParam.set_sfls("true");
        GetAnalysisVideoInfo.execute(inParam, new GetAnalysisVideoInfo.ResultListener() {
            @Override
            public void onSuccess(GetAnalysisVideoInfo.OutParam outParam) {
                if (outParam != null && "true".equals(outParam.get_isSuccess())) {
                    setLearningAnalysisVideoDetail(outParam.get_data());
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * The analysis path adds the main video to fileRevertlist as the learning path does, but loads
     * no pop-up questions. It goes straight to GetAdds.
     */
    private void setLearningAnalysisVideoDetail(GetAnalysisVideoInfo.Data data) {
        // Kept so the exercise entry can check its count before opening the exercise screen.
        learningAnalysisVideoInfo = data;
        tvQuestionCount.setText(data.get_lxtsl());
        // The learner count and the two duration values are shown as the strings received.
        tvLearnCount.setText(data.get_xxrs());
        tvMinute.setText(data.get_pjsc());
        tvHour.setText(data.get_ljsc());
        //当前课程信息
        if (data.get_zxspjbxx() != null) {
            tvCurrentVideoName.setText(data.get_zxspjbxx().get_spmc());
            if (data.get_zxspjbxx().get_splx().equals("01")) {
                tvVideoPreLessonPreparation.setVisibility(View.VISIBLE);
                tvVideoAfterClassReview.setVisibility(View.GONE);
            } else if (data.get_zxspjbxx().get_splx().equals("02")) {
                tvVideoPreLessonPreparation.setVisibility(View.GONE);
                tvVideoAfterClassReview.setVisibility(View.VISIBLE);
            } else {
                tvVideoPreLessonPreparation.setVisibility(View.GONE);
                tvVideoAfterClassReview.setVisibility(View.INVISIBLE);
            }
            tvVideoTeacherAuthor.setText(data.get_zxspjbxx().get_zjjs());
            // Unlike setVideoInfo, there is no block check here, and the entity's collected flag
            // is left at its default.
            VideoEntity videoEntity = new VideoEntity();
            videoEntity.setUrl(data.get_zxspjbxx().get_spwjid());//视频文件id
            videoEntity.setTitle(data.get_zxspjbxx().get_spmc());//课程名称
            videoEntity.setAdds(false);//是否是广告
            controller.addVideo(videoEntity.getUrl(), videoEntity);
            FileRevertlist_sub fileRevert = new FileRevertlist_sub();
            fileRevert.set_fileid(data.get_zxspjbxx().get_spwjid());
            fileRevert.set_filetype("1");
            fileRevertlist.add(fileRevert);
        }
        GetAdds();//获取广告信息
    }

    /**
     * 获取广告信息
     */
    private void GetAdds() {
        // Fetches the advertisements. Each one is registered with the controller by file id and
        // added to fileRevertlist after the main video, and both success and error continue to the
        // path lookup.
        GetAdds.InParam inParam = new GetAdds.InParam();
        inParam.set_loginid(userID);
        // A true isSelectedVideoPublic sends "1" as set_sfggb, and false sends "0".
        if (isSelectedVideoPublic) { //免费
            inParam.set_sfggb("1");
        } else { //试听
            inParam.set_sfggb("0");
        }
        GetAdds.execute(inParam, new GetAdds.ResultListener() {
            @Override
            public void onSuccess(GetAdds.OutParam outParam) {
                if (outParam != null && "true".equals(outParam.get_isSuccess()) && outParam.get_data() != null) {
                    for (int i = 0; i < outParam.get_data().size(); i++) {
                        GetAdds.Data_sub data_sub = outParam.get_data().get(i);
                        VideoEntity videoEntity = new VideoEntity();
                        videoEntity.setUrl(data_sub.get_ggwjid());//广告文件id
                        videoEntity.setTitle(data_sub.get_ggmc());//广告名称
                        videoEntity.setAdds(true);//广告视频
                        controller.addAdvertisement(videoEntity.getUrl(), videoEntity);

                        // filetype "0" marks the advertisement so that getFileRevertPathList and
                        // initVideo treat it as one.
                        FileRevertlist_sub fileRevert = new FileRevertlist_sub();
                        fileRevert.set_fileid(data_sub.get_ggwjid());
                        fileRevert.set_filetype("0");
                        fileRevertlist.add(fileRevert);
                    }
                }
                // The path lookup, and with it player setup, follows whether or not ads were found.
                getFileRevertPathList(fileRevertlist);
            }

            @Override
            public void onError(String error) {
                Toast.makeText(VideoPlayerActivity.this, R.string.Failed_to_get_ad, Toast.LENGTH_SHORT).show();
                getFileRevertPathList(fileRevertlist);
            }
        });
    }
}
