/*
 * Runs a teacher home screen: it inflates one cached layout, binds its widgets, loads the notice
 * ticker once per view creation, and reloads the rest of the home data from the server on every
 * resume. setHomeInfo spreads that response over the homework list, up to two paper rows, up to
 * two video cards, the academic test pager and the resource center data. One shared click listener
 * routes taps by view id to other activities and logs MobclickAgent events. The click handler
 * reads the lists and zyzx that the latest responses stored in fields, so a tap made before data
 * arrives only shows a toast or does nothing. The root view is kept across view recreation and
 * detached from its parent in onDestroyView.
 */
package cn.teltevex.melmetix.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.aflibraries.components.AFFragment;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.appsupport.mesage.TyMessageManager;
import cn.teltevex.appsupport.tqmanager.bean.TestQuestion;
import cn.teltevex.appsupport.ui.widget.NestedViewPager;
import cn.teltevex.appsupport.ui.widget.TyUnReadView;
import cn.teltevex.appsupport.ui.widget.VerticalTextView;
import cn.teltevex.appsupport.util.ImageLoader;
import cn.teltevex.appsupport.util.MyUtil;
import cn.teltevex.appsupport.util.MelmeTixMsgCodeUtil;
import cn.teltevex.appsupport.util.UserManagerUtil;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.resource.ui.ResourceListActivity;
import cn.teltevex.melmetix.ui.NoticeActivity;
import cn.teltevex.melmetix.ui.academictest.ChapterDirectoryActivity;
import cn.teltevex.melmetix.ui.academictest.PaperActivity;
import cn.teltevex.melmetix.ui.academictest.ToCorrectPaperListActivity;
import cn.teltevex.melmetix.ui.adapter.AcademicTestRecommendAdapter;
import cn.teltevex.melmetix.ui.adapter.AcademicTestRecommendPagerAdapter;
import cn.teltevex.melmetix.ui.adapter.HomeworkToCorrectAdapter;
import cn.teltevex.melmetix.ui.adapter.VideoLearningRecommendAdapter;
import cn.teltevex.melmetix.ui.assignment.PublishedHomeworkListActivity;
import cn.teltevex.melmetix.ui.consultation.HelpEachOtherActivity;
import cn.teltevex.melmetix.util.ObjConvertUtil;
import cn.teltevex.melmetix.videolearning.ui.VideoChapterDirectoryActivity;
import cn.teltevex.melmetix.videolearning.ui.VideoPlayerActivity;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import melmetix.academictest.api.GetCorrectPaperDetail;
import melmetix.homePage.api.GetHomePageFullInfoForT;
import melmetix.homePage.api.GetNoticeList;
import melmetix.homePage.entity.Dpsj_sub;
import melmetix.homePage.entity.Spzx_sub;
import melmetix.homePage.entity.Xycs_sub;
import melmetix.homePage.entity.Zyzx;

/**
 * 主页
 */

public class HomeFragment extends AFFragment {

    /**
     * Root view, inflated only the first time onCreateView runs and returned again on later calls;
     * onDestroyView removes it from its parent so it can be attached again.
     */
    private View homeView;
    private ImageView ivHomework;
    /**
     * Unread badges that findView hands to the TyMessageManager singleton, which updates them from
     * then on.
     */
    private TyUnReadView ivHomeworkUnRead;
    private TyUnReadView ivHomeworkCorrectUnRead;
    private TyUnReadView ivHelpEachOtherUnRead;
    private ImageView ivVideoLearning;
    private ImageView ivHelpEachOther;
    private ImageView ivAcademicTest;
    private TextView tvUserName3;
    private TextView tvUserName4;
    private ImageView ivPaperCorrecting1;
    private ImageView ivPaperCorrecting2;
    /**
     * Shows the 1-based number of the academic test pager page; the page listener and setHomeInfo
     * write it, and tvAllCount next to it shows the page total.
     */
    private TextView tvScrollPostion;
    private TextView tvAllCount;
    private RecyclerView rvHomeworkToCorrect;
    private RecyclerView rvVideoLearningList;
    private RecyclerView rvAcademicTestList;
    /**
     * Rows for the first and second paper awaiting correction; setHomeInfo shows each one only
     * when paperList has an entry at that index.
     */
    private RelativeLayout rl_cheak_list3;
    private RelativeLayout rl_cheak_list4;
    private NestedViewPager viewPagerAcademicTest;
    /**
     * Adapters are created again in every findView call, so a recreated view starts empty until
     * the next onResume fills it.
     */
    private AcademicTestRecommendAdapter academicTestRecommendAdapter;
    private HomeworkToCorrectAdapter homeworkToCorrectAdapter;
    private VideoLearningRecommendAdapter videoLearningRecommendAdapter;
    private AcademicTestRecommendPagerAdapter academicTestRecommendPagerAdapter;
    /**
     * Empty-state layouts shown when the response has no homework or no papers.
     */
    private LinearLayout llNoCorrectHomworkLayout;
    private LinearLayout llNoCorrectPaperLayout;

    private ImageView ivVideoThumbnails1;
    private ImageView ivVideoThumbnails2;
    private ImageView ivVideoTypeLecture1;
    private ImageView ivVideoTypeLecture2;
    private ImageView ivVideoTypeExplore1;
    private ImageView ivVideoTypeExplore2;
    private TextView tvVideoName1;
    private TextView tvVideoName2;
    private TextView tvPreLessonPreparation1;
    private TextView tvPreLessonPreparation2;
    private TextView tvAfterClassReview1;
    private TextView tvAfterClassReview2;
    /**
     * Container for the two recommended video cards; it is hidden entirely when the response has
     * no videos.
     */
    private LinearLayout llVideoRecommend;
    private LinearLayout llRecommendVideoLayout1;
    private LinearLayout llRecommendVideoLayout2;

    private LinearLayout ll_resourceCenter;
    /**
     * Read in onCreateView before onResume calls getHomePage; the value "02" sends _sfls "0" in
     * the home page request, and any other value, or null, sends "1".
     */
    private String userType;
    /**
     * Replaced by each home page response; the two paper tap branches read index 0 and index 1,
     * which match rows 3 and 4.
     */
    private ArrayList<Dpsj_sub> paperList;
    /**
     * Replaced by each home page response; the two recommended video cards play the entries at
     * index 0 and index 1.
     */
    private ArrayList<Spzx_sub> videoLearningList;
    private ArrayList<Xycs_sub> academicTestList;
    /**
     * Taken from the latest home page response and possibly null; the resource center tap needs it
     * non-null with _sfck "1".
     */
    private Zyzx zyzx;
    private RelativeLayout rlNoticeLayout;
    private VerticalTextView tvNoticeContent;
    /**
     * Set only when the notice request succeeds; both the notice layout tap and the ticker item
     * tap send the whole list to NoticeActivity.
     */
    private ArrayList<GetNoticeList.Data_sub> noticeList;
    /**
     * Single listener shared by every clickable view in findView; it compares the view id, so a
     * new clickable view also needs a branch here.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int vId = v.getId();
            if (vId == R.id.ivHomework) {//跳转作业列表（作业上面）
                MobclickAgent.onEvent(getContext(), "ZuoYeShangMian");
                startToPublishedList();
            } else if (vId == R.id.tvAllPublishedHomework) {//跳转作业列表（作业下面）
                MobclickAgent.onEvent(getContext(), "ZuoYeXiaMian");
                startToPublishedList();
            } else if (vId == R.id.ivVideoLearning) {//跳转主学视频（主学视频上面）
                MobclickAgent.onEvent(getContext(), "ZhuXueShiPinShangMian");
                startVideoChapterDirectory();
            } else if (vId == R.id.tvAllVideo) {//跳转主学视频（主学视频下面）
                MobclickAgent.onEvent(getContext(), "ZhuXueShiPinXiaMian");
                startVideoChapterDirectory();
            } else if (vId == R.id.llRecommendVideoLayout1) {//播放主学视频精选视频1
                MobclickAgent.onEvent(getContext(), "ZhuXueShiPinXiaMian");
                // Checks the size because the list comes from the latest response; a card tapped
                // while the list is empty or null starts nothing.
                if (videoLearningList != null && videoLearningList.size() > 0) {
                    Intent intent = new Intent(getContext(), VideoPlayerActivity.class);
                    intent.putExtra("videoId", videoLearningList.get(0).get_id());
                    startActivity(intent);
                }
            } else if (vId == R.id.llRecommendVideoLayout2) {//播放主学视频精选视频2
                MobclickAgent.onEvent(getContext(), "ZhuXueShiPinXiaMian");
                // The second card needs at least two videos; with only one, nothing starts even
                // though the analytics event is already logged.
                if (videoLearningList != null && videoLearningList.size() > 1) {
                    Intent intent = new Intent(getContext(), VideoPlayerActivity.class);
                    intent.putExtra("videoId", videoLearningList.get(1).get_id());
                    startActivity(intent);
                }
            } else if (vId == R.id.ivHelpEachOther) {//跳转答疑互助（答疑互助上面）
                MobclickAgent.onEvent(getContext(), "HuXiangBangZhu");
                Intent intent = new Intent(getContext(), HelpEachOtherActivity.class);
                startActivity(intent);
            } else if (vId == R.id.ivAcademicTest) {//跳转学业测试
                // 如果不是天元数学的认证教师
                if ("1".equals(UserManagerUtil.getUserInfo().get_bjsrz())) {
                    // When _bjsrz of the current user info equals "1", the tap ends here with a
                    // toast; no event is logged and no activity opens. The resource center branch
                    // below uses the same gate.
                    Toast.makeText(getContext(), "您还不是天元数学的认证教师，请完成认证后再使用此功能", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Logged only after the gate above passes.
                MobclickAgent.onEvent(getContext(), "XueYeCeShi");
                Intent intent = new Intent(getContext(), ChapterDirectoryActivity.class);
                startActivity(intent);
            } else if (vId == R.id.tvToCorrectAllPaper) {//跳转智能批卷（智能批卷）
                MobclickAgent.onEvent(getContext(), "ShiJuanPiYue");
                Intent intent = new Intent(getContext(), ToCorrectPaperListActivity.class);
                startActivity(intent);
            } else if (vId == R.id.ivPaperCorrecting1) {//跳转智能批卷（智能批卷）
                // Opening a paper takes a network call; getCorrectPaperDetail starts PaperActivity
                // only when that call succeeds.
                if (paperList != null && paperList.size() > 0) {
                    MobclickAgent.onEvent(getContext(), "ShiJuanPiYue");
                    Dpsj_sub paper = paperList.get(0);
                    getCorrectPaperDetail(paper);
                }
            } else if (vId == R.id.ivPaperCorrecting2) {
                if (paperList != null && paperList.size() > 1) {
                    MobclickAgent.onEvent(getContext(), "ShiJuanPiYue");
                    Dpsj_sub paper = paperList.get(1);
                    getCorrectPaperDetail(paper);
                }
            } else if (vId == R.id.ll_resourceCenter) {
                // 判断当前用户是否有【资源中心】权限
                // 如果不是天元数学的认证教师
                if ("1".equals(UserManagerUtil.getUserInfo().get_bjsrz())) {
                    Toast.makeText(getContext(), "您还不是天元数学的认证教师，请完成认证后再使用此功能", Toast.LENGTH_SHORT).show();
                    return;
                }
                MobclickAgent.onEvent(getContext(), "ZiYuanZhongXin");
                // Two checks apply in turn: zyzx must exist with _sfck "1", or else the no-right
                // toast shows; then at least one of _dqlist or _qtdqlist must be non-empty, or
                // else the no-unit toast shows. Example: _sfck "1", empty _dqlist and a _qtdqlist
                // of two entries opens ResourceListActivity.
                if (zyzx != null && "1".equals(zyzx.get_sfck())) {
                    if ((zyzx.get_dqlist() != null && zyzx.get_dqlist().size() > 0) || (zyzx.get_qtdqlist() != null && zyzx.get_qtdqlist().size() > 0))
                    {
                        if (ll_resourceCenter != null) {
                            Intent intent = new Intent(getContext(), ResourceListActivity.class);
                            Bundle bundle = new Bundle();
                            // The whole zyzx object goes along as Gson JSON inside a nested Bundle
                            // under extra "bundle", with id and name left blank; the activity also
                            // receives the "flag" extra and must read both.
                            bundle.putString("baseInfoStr", new Gson().toJson(zyzx));
                            bundle.putString("id", "");
                            bundle.putString("name", "");
                            intent.putExtra("bundle", bundle);
                            intent.putExtra("flag", "ResourceCenter");
                            startActivity(intent);
                        }
                    } else {
                        Toast.makeText(getContext(), getString(R.string.not_have_unit_to_visit), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), getString(R.string.not_have_right_to_visit), Toast.LENGTH_SHORT).show();
                }
            } else if (vId == R.id.rlNoticeLayout) {
                // Tapping before the notice request has succeeded does nothing.
                if (noticeList != null) {
                    Intent intent = new Intent(getContext(), NoticeActivity.class);
                    intent.putExtra("noticeList", noticeList);
                    startActivity(intent);
                }
            }
        }
    };


    /**
     * Inflates only on the first call and reuses homeView after that, but on every call it reads
     * the user type again, rebinds all widgets and requests notices.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (homeView == null) {
            homeView = inflater.inflate(R.layout.fragment_home, container, false);
        }
        // Must come before onResume, because getHomePage uses userType to choose _sfls.
        userType = UserManagerUtil.getUserType();
        findView(homeView);
        getNotice();
        return homeView;
    }

    /**
     * Looks up every widget in the given root, gives each RecyclerView and the pager a layout
     * manager and a new adapter, attaches the shared click listener and registers the unread
     * badges. It leaves the widgets empty; setHomeInfo and getNotice fill them later.
     */
    private void findView(View homeView) {
        ivHomework = (ImageView) homeView.findViewById(R.id.ivHomework);
        ivVideoLearning = (ImageView) homeView.findViewById(R.id.ivVideoLearning);
        ivHelpEachOther = (ImageView) homeView.findViewById(R.id.ivHelpEachOther);
        ivAcademicTest = (ImageView) homeView.findViewById(R.id.ivAcademicTest);
        tvUserName3 = (TextView) homeView.findViewById(R.id.tvUserName3);
        tvUserName4 = (TextView) homeView.findViewById(R.id.tvUserName4);
        TextView tvAllPublishedHomework = (TextView) homeView.findViewById(R.id.tvAllPublishedHomework);
        ivHomeworkUnRead = (TyUnReadView) homeView.findViewById(R.id.ivHomeworkUnRead);
        ivHomeworkCorrectUnRead = (TyUnReadView) homeView.findViewById(R.id.ivHomeworkCorrectUnRead);
        ivHelpEachOtherUnRead = (TyUnReadView) homeView.findViewById(R.id.ivHelpEachOtherUnRead);

        TextView tvToCorrectAllPaper = (TextView) homeView.findViewById(R.id.tvToCorrectAllPaper);
        ivPaperCorrecting1 = (ImageView) homeView.findViewById(R.id.ivPaperCorrecting1);
        ivPaperCorrecting2 = (ImageView) homeView.findViewById(R.id.ivPaperCorrecting2);

        rvHomeworkToCorrect = (RecyclerView) homeView.findViewById(R.id.rvHomeworkToCorrect);
        // Vertical list of homework waiting to be corrected.
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext());
        rvHomeworkToCorrect.setLayoutManager(linearLayoutManager1);
        homeworkToCorrectAdapter = new HomeworkToCorrectAdapter(getContext());
        rvHomeworkToCorrect.setAdapter(homeworkToCorrectAdapter);

        rvVideoLearningList = (RecyclerView) homeView.findViewById(R.id.rvVideoLearningList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // The video list and the academic test list below both scroll horizontally.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvVideoLearningList.setLayoutManager(linearLayoutManager);
        videoLearningRecommendAdapter = new VideoLearningRecommendAdapter(getContext());
        rvVideoLearningList.setAdapter(videoLearningRecommendAdapter);

        rvAcademicTestList = (RecyclerView) homeView.findViewById(R.id.rvAcademicTestList);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext());
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvAcademicTestList.setLayoutManager(linearLayoutManager2);
        academicTestRecommendAdapter = new AcademicTestRecommendAdapter(getContext());
        rvAcademicTestList.setAdapter(academicTestRecommendAdapter);

        viewPagerAcademicTest = (NestedViewPager) homeView.findViewById(R.id.viewPagerAcademicTest);
        academicTestRecommendPagerAdapter = new AcademicTestRecommendPagerAdapter(getContext());
        viewPagerAcademicTest.setAdapter(academicTestRecommendPagerAdapter);
        // Only page selection matters: the label shows the index plus one, so selecting page index
        // 2 shows "3".
        viewPagerAcademicTest.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // tvScrollPostion is assigned further down in this method; the listener reads the
                // field only when a page is selected, which is after findView has finished.
                tvScrollPostion.setText(String.valueOf(position + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        rl_cheak_list3 = (RelativeLayout) homeView.findViewById(R.id.rl_cheak_list3);
        rl_cheak_list4 = (RelativeLayout) homeView.findViewById(R.id.rl_cheak_list4);
        llNoCorrectHomworkLayout = (LinearLayout) homeView.findViewById(R.id.llNoCorrectHomworkLayout);
        llNoCorrectPaperLayout = (LinearLayout) homeView.findViewById(R.id.llNoCorrectPaperLayout);
        tvScrollPostion = (TextView) homeView.findViewById(R.id.tvScrollPostion);
        tvAllCount = (TextView) homeView.findViewById(R.id.tvAllCount);

        TextView tvAllVideo = (TextView) homeView.findViewById(R.id.tvAllVideo);
        ivVideoThumbnails1 = (ImageView) homeView.findViewById(R.id.ivVideoThumbnails1);
        ivVideoThumbnails2 = (ImageView) homeView.findViewById(R.id.ivVideoThumbnails2);
        ivVideoTypeLecture1 = (ImageView) homeView.findViewById(R.id.ivVideoTypeLecture1);
        ivVideoTypeLecture2 = (ImageView) homeView.findViewById(R.id.ivVideoTypeLecture2);
        ivVideoTypeExplore1 = (ImageView) homeView.findViewById(R.id.ivVideoTypeExplore1);
        ivVideoTypeExplore2 = (ImageView) homeView.findViewById(R.id.ivVideoTypeExplore2);
        tvVideoName1 = (TextView) homeView.findViewById(R.id.tvVideoName1);
        tvVideoName2 = (TextView) homeView.findViewById(R.id.tvVideoName2);
        tvPreLessonPreparation1 = (TextView) homeView.findViewById(R.id.tvPreLessonPreparation1);
        tvPreLessonPreparation2 = (TextView) homeView.findViewById(R.id.tvPreLessonPreparation2);
        tvAfterClassReview1 = (TextView) homeView.findViewById(R.id.tvAfterClassReview1);
        tvAfterClassReview2 = (TextView) homeView.findViewById(R.id.tvAfterClassReview2);
        llVideoRecommend = (LinearLayout) homeView.findViewById(R.id.llVideoRecommend);
        llRecommendVideoLayout1 = (LinearLayout) homeView.findViewById(R.id.llRecommendVideoLayout1);
        llRecommendVideoLayout2 = (LinearLayout) homeView.findViewById(R.id.llRecommendVideoLayout2);

        ll_resourceCenter = (LinearLayout) homeView.findViewById(R.id.ll_resourceCenter);

        rlNoticeLayout = (RelativeLayout) homeView.findViewById(R.id.rlNoticeLayout);
        tvNoticeContent = (VerticalTextView) homeView.findViewById(R.id.tvNoticeContent);
        // The notice layout and the views below all share onClickListener, which tells them apart
        // by id.
        rlNoticeLayout.setOnClickListener(onClickListener);

        ll_resourceCenter.setOnClickListener(onClickListener);
        ivHomework.setOnClickListener(onClickListener);
        ivVideoLearning.setOnClickListener(onClickListener);
        ivHelpEachOther.setOnClickListener(onClickListener);
        ivAcademicTest.setOnClickListener(onClickListener);
        ivPaperCorrecting1.setOnClickListener(onClickListener);
        ivPaperCorrecting2.setOnClickListener(onClickListener);
        llRecommendVideoLayout1.setOnClickListener(onClickListener);
        llRecommendVideoLayout2.setOnClickListener(onClickListener);
        tvAllPublishedHomework.setOnClickListener(onClickListener);
        tvToCorrectAllPaper.setOnClickListener(onClickListener);
        tvAllVideo.setOnClickListener(onClickListener);

        // Registers the three badge views with the TyMessageManager singleton. Because the call
        // runs on every findView, the manager gets the views that are current.
        TyMessageManager.getInstance().setUnReadHomeworkCorrect(ivHomeworkUnRead);
        TyMessageManager.getInstance().setUnReadHomeworkCorrect2(ivHomeworkCorrectUnRead);
        TyMessageManager.getInstance().setUnReadViewHelpEachOtherFeedback1(ivHelpEachOtherUnRead);
    }

    /**
     * Starts the analytics page, restarts the notice ticker that onStop stopped, and reloads home
     * data on each return to the screen, so counts and lists stay current.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one in onPause so MobclickAgent pairs the start and end.
        MobclickAgent.onPageStart("HomeworkFragment");
        if (tvNoticeContent != null) {
            tvNoticeContent.startAutoScroll();
        }
        getHomePage();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HomeworkFragment");
    }

    /**
     * Opens the video chapter directory; both video entry points use it.
     */
    private void startVideoChapterDirectory() {
        //跳转章节目录页面
        Intent intent = new Intent(getContext(), VideoChapterDirectoryActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the published homework list; both homework entry points use it.
     */
    private void startToPublishedList() {
        //跳转已发布的作业列表
        Intent intent = new Intent(getContext(), PublishedHomeworkListActivity.class);
        startActivity(intent);
    }

    /**
     * Requests page "1" with "2" rows. setHomeInfo shows at most two papers and two videos. Errors
     * are ignored, so the screen keeps its previous data. A successful response fills the screen
     * and then asks TyMessageManager to fetch unread messages.
     */
    private void getHomePage() {
        //首页
        GetHomePageFullInfoForT.InParam inParam = new GetHomePageFullInfoForT.InParam();
        inParam.set_loginid(UserManagerUtil.getloginID());
        inParam.set_sfls(userType != null && userType.equals("02") ? "0" : "1");
        inParam.set_page("1");
        inParam.set_rows("2");
        GetHomePageFullInfoForT.execute(inParam, new GetHomePageFullInfoForT.ResultListener() {
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onSuccess(GetHomePageFullInfoForT.OutParam outParam) {
                if (outParam != null) {
                    setHomeInfo(outParam);
                    TyMessageManager.getInstance().getMessage();//获取未读消息
                }
            }
        });
    }

    /**
     * Fills each section in turn from one response and stores paperList, videoLearningList,
     * academicTestList and zyzx for the click handler. A null or empty section switches to its
     * empty state, except the academic test pager, which is left as it was when its list is null.
     */
    private void setHomeInfo(GetHomePageFullInfoForT.OutParam outParam) {
        // With items, the empty layout is hidden and the items go to the adapter; with none, the
        // adapter is cleared and the empty layout is shown.
        if (outParam.get_zy() != null && outParam.get_zy().size() > 0) {//待批作业
            llNoCorrectHomworkLayout.setVisibility(View.GONE);
            homeworkToCorrectAdapter.add(outParam.get_zy());
        } else {
            homeworkToCorrectAdapter.clear();
            llNoCorrectHomworkLayout.setVisibility(View.VISIBLE);
        }
        // Example: one paper shows row 3 with its creator name, hides row 4 and hides the empty
        // layout; two papers show both rows; none shows only the empty layout.
        paperList = outParam.get_dpsj();
        if (paperList != null && paperList.size() > 0) {//智能批卷
            llNoCorrectPaperLayout.setVisibility(View.GONE);
            rl_cheak_list3.setVisibility(View.VISIBLE);
            tvUserName3.setText(paperList.get(0).get_creatername());
        } else {
            llNoCorrectPaperLayout.setVisibility(View.VISIBLE);
            rl_cheak_list3.setVisibility(View.GONE);
        }

        if (paperList != null && paperList.size() > 1) {//智能批卷
            rl_cheak_list4.setVisibility(View.VISIBLE);
            tvUserName4.setText(paperList.get(1).get_creatername());
        } else {
            rl_cheak_list4.setVisibility(View.GONE);
        }

        // With at least one video, the section and card 1 are shown; with none, the whole section
        // is GONE and card 1 is INVISIBLE. The thumbnail address is the file server address
        // followed by _sptp.
        videoLearningList = outParam.get_spzx();
        if (videoLearningList != null && videoLearningList.size() > 0) {//主学视频精选1
            llVideoRecommend.setVisibility(View.VISIBLE);
            llRecommendVideoLayout1.setVisibility(View.VISIBLE);

            Spzx_sub videoLearning = videoLearningList.get(0);
            tvVideoName1.setText(videoLearning.get_spmc());
            ImageLoader.loadVideoImageBig(getContext(), MyUtil.getFileServerAddress() + videoLearning.get_sptp(), ivVideoThumbnails1);

            // Shows at most one type badge; a value other than "01" or "02" hides both badges.
            if (videoLearning.get_spfg().equals("01")) {//01讲解类  02探究类
                ivVideoTypeLecture1.setVisibility(View.VISIBLE);
                ivVideoTypeExplore1.setVisibility(View.GONE);
            } else if (videoLearning.get_spfg().equals("02")) {
                ivVideoTypeLecture1.setVisibility(View.GONE);
                ivVideoTypeExplore1.setVisibility(View.VISIBLE);
            } else {
                ivVideoTypeLecture1.setVisibility(View.GONE);
                ivVideoTypeExplore1.setVisibility(View.GONE);
            }
            // _splx "01" shows the preparation label and "02" shows the review label. Any other
            // value hides the first as GONE and the second as INVISIBLE, so the review label keeps
            // its space.
            if (videoLearning.get_splx().equals("01")) {
                tvPreLessonPreparation1.setVisibility(View.VISIBLE);
                tvAfterClassReview1.setVisibility(View.GONE);
            } else if (videoLearning.get_splx().equals("02")) {
                tvPreLessonPreparation1.setVisibility(View.GONE);
                tvAfterClassReview1.setVisibility(View.VISIBLE);
            } else {
                tvPreLessonPreparation1.setVisibility(View.GONE);
                tvAfterClassReview1.setVisibility(View.INVISIBLE);
            }
        } else {
            llVideoRecommend.setVisibility(View.GONE);
            llRecommendVideoLayout1.setVisibility(View.INVISIBLE);
        }

        // Card 2 becomes INVISIBLE instead of GONE when there are fewer than two videos, so it
        // keeps its slot in the layout.
        if (videoLearningList != null && videoLearningList.size() > 1) {
            llRecommendVideoLayout2.setVisibility(View.VISIBLE);

            Spzx_sub videoLearning2 = videoLearningList.get(1);
            tvVideoName2.setText(videoLearning2.get_spmc());
            ImageLoader.loadVideoImageBig(getContext(), MyUtil.getFileServerAddress() + videoLearning2.get_sptp(), ivVideoThumbnails2);

            if (videoLearning2.get_spfg().equals("01")) {//01讲解类  02探究类
                ivVideoTypeLecture2.setVisibility(View.VISIBLE);
                ivVideoTypeExplore2.setVisibility(View.GONE);
            } else if (videoLearning2.get_spfg().equals("02")) {
                ivVideoTypeLecture2.setVisibility(View.GONE);
                ivVideoTypeExplore2.setVisibility(View.VISIBLE);
            } else {
                ivVideoTypeLecture2.setVisibility(View.GONE);
                ivVideoTypeExplore2.setVisibility(View.GONE);
            }
            if (videoLearning2.get_splx().equals("01")) {
                tvPreLessonPreparation2.setVisibility(View.VISIBLE);
                tvAfterClassReview2.setVisibility(View.GONE);
            } else if (videoLearning2.get_splx().equals("02")) {
                tvPreLessonPreparation2.setVisibility(View.GONE);
                tvAfterClassReview2.setVisibility(View.VISIBLE);
            } else {
                tvPreLessonPreparation2.setVisibility(View.GONE);
                tvAfterClassReview2.setVisibility(View.INVISIBLE);
            }
        } else {
            llRecommendVideoLayout2.setVisibility(View.INVISIBLE);
        }

        // Only a non-null list reaches the pager adapter. The page label keeps its current text
        // across refreshes and is set to "1" only when it is blank; the total comes from the
        // adapter's getCount after the add.
        academicTestList = outParam.get_xycs();
        if (academicTestList != null) {//学业测试精选
            academicTestRecommendPagerAdapter.add(academicTestList);
            String pos = tvScrollPostion.getText().toString().trim();
            if (TextUtils.isEmpty(pos)) {
                tvScrollPostion.setText("1");
            } else {
                tvScrollPostion.setText(pos);
            }
            tvAllCount.setText(String.valueOf(academicTestRecommendPagerAdapter.getCount()));
        }
        // Overwritten even when the response has no value, so a later resource center tap then
        // shows the no-right toast.
        zyzx = outParam.get_zyzx();//资源中心
    }

    /**
     * Loads one paper's correction detail by its id. On failure it shows a toast if still attached
     * and always logs. On success it needs _isSuccess "true" and a non-empty question list; it
     * then converts the list, turns on step display for each question and opens PaperActivity.
     */
    private void getCorrectPaperDetail(final Dpsj_sub paper) {
        //查看批卷详情
        GetCorrectPaperDetail.InParam inParam = new GetCorrectPaperDetail.InParam();
        inParam.set_id(paper.get_id());
        GetCorrectPaperDetail.execute(inParam, new GetCorrectPaperDetail.ResultListener() {
            @Override
            public void onError(String msg) {
                if (getActivity() != null) {
                    Toast.makeText(getContext(), R.string.request_fail, Toast.LENGTH_SHORT).show();
                }
                Logger.getLogger().e("请求数据失败：" + msg);
            }

            @Override
            public void onSuccess(GetCorrectPaperDetail.OutParam outParam) {
                // The reply can arrive after the fragment is detached; returning early avoids
                // using a null context.
                if (getActivity() == null) {
                    return;
                }
                if (outParam != null && outParam.get_isSuccess() != null) {
                    if (outParam.get_isSuccess()!=null&&outParam.get_isSuccess().equals("true")){
                        // A successful reply with no questions shows no_data and opens nothing.
                        if (outParam.get_data().get_stlist() == null || outParam.get_data().get_stlist().size() == 0) {
                            Toast.makeText(getContext(), R.string.no_data, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        List<TestQuestion> testQuestions = ObjConvertUtil.stListToTQList(outParam.get_data().get_stlist(), true);
                        for (TestQuestion testQuestion : testQuestions) {
                            // Each converted question gets step state display turned on before
                            // PaperActivity receives it.
                            testQuestion.setShowStepState(true);
                        }
                        Intent intent = new Intent(getContext(), PaperActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", paper.get_id());
                        // The title is the paper creator's name followed by the s_test string;
                        // "origin" is "list".
                        bundle.putString("name", paper.get_creatername() + getString(R.string.s_test));
                        bundle.putString("origin", "list");
                        // The cast needs the list returned by the converter to be Serializable at
                        // runtime; any other list type would throw ClassCastException here.
                        bundle.putSerializable("testQuestionList", (Serializable) testQuestions);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else {
                        Toast.makeText(getContext(), R.string.request_fail, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), R.string.request_fail, Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * Runs from onCreateView, once per view creation. On success it stores noticeList and either
     * shows the ticker with each notice's _nr text or hides the notice layout when the list is
     * empty. A failed reply shows a toast text looked up by its message code.
     */
    private void getNotice() {
        //获取通知列表
        GetNoticeList.InParam inParam = new GetNoticeList.InParam();
        inParam.set_loginid(UserManagerUtil.getloginID());
        inParam.set_userType(UserManagerUtil.getUserType());
        GetNoticeList.execute(inParam, new GetNoticeList.ResultListener() {
            @Override
            public void onError(String s) {
                String msg = MelmeTixMsgCodeUtil.getMsgDetail(getContext(), "");
                if (getActivity() != null) {
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(GetNoticeList.OutParam outParam) {
                // Nothing is touched once the fragment is detached, because the views and
                // getResources need an activity.
                if (getActivity() == null) {
                    return;
                }
                if (outParam != null && outParam.get_isSuccess() != null && outParam.get_isSuccess().equals("true")) {
                    noticeList = outParam.get_data();
                    if (noticeList != null && noticeList.size() > 0) {
                        rlNoticeLayout.setVisibility(View.VISIBLE);
                        ArrayList<String> titleList = new ArrayList<>();
                        for (int i = 0; i < noticeList.size(); i++) {
                            GetNoticeList.Data_sub data = noticeList.get(i);
                            // The ticker shows only _nr; the full records go to NoticeActivity.
                            titleList.add(data.get_nr());//滚动只显示内容
                        }
                        // Stops before configuring the ticker if the host activity is already
                        // finishing.
                        if (getActivity().isFinishing()) {
                            return;
                        }
                        // Clears earlier ticker content, since homeView and its ticker survive
                        // view recreation and this method runs again each time.
                        tvNoticeContent.removeAllViews();
                        // A single notice stays still; two or more scroll.
                        tvNoticeContent.setScroll(titleList.size() != 1);
                        tvNoticeContent.setTextList(titleList);
                        tvNoticeContent.setText(14, 5, getResources().getColor(R.color.yellow_1));
                        tvNoticeContent.setTextStillTime(3000);
                        tvNoticeContent.setAnimTime(300);
                        // Any item opens NoticeActivity with the whole list; the tapped position
                        // is not used.
                        tvNoticeContent.setOnItemClickListener(new VerticalTextView.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                Intent intent = new Intent(getContext(), NoticeActivity.class);
                                intent.putExtra("noticeList", noticeList);
                                startActivity(intent);
                            }
                        });
                        tvNoticeContent.startAutoScroll();

                    } else {
                        rlNoticeLayout.setVisibility(View.GONE);
                    }
                } else {
                    String msg = MelmeTixMsgCodeUtil.getMsgDetail(getContext(), outParam == null ? "" : outParam.get_msgCode());
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Stops the ticker while the screen is not visible; onResume starts it again.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (tvNoticeContent != null) {
            tvNoticeContent.stopAutoScroll();
        }
    }

    /**
     * Releases the ticker, then detaches the cached root from its parent; otherwise returning the
     * same view from onCreateView would fail, because Android will not add a view that already has
     * a parent.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (tvNoticeContent != null)
            tvNoticeContent.onDestroy();

        if (homeView != null) {
            ViewGroup parent = (ViewGroup) homeView.getParent();
            parent.removeView(homeView);
        }
    }
}
