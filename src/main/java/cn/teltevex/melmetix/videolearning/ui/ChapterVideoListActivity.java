/*
 * Shows a paged list of chapter videos for the grade, book and chapter levels passed in the
 * Intent, with pull-to-refresh, load-on-scroll, a popup that switches between public and area
 * videos, and per-item collect or cancel-collect requests. onCreate reads the extras, wires the
 * views, then starts the area lookup and the first page request without waiting for either. Their
 * callbacks write shared fields (videoAreaInfo, page, isClear, isLoading, isLastPage) that later
 * requests read. Every list load goes through getVideoLearningList, whose success callback either
 * replaces or appends the adapter's items and sets the footer state.
 */
package cn.teltevex.melmetix.videolearning.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;
import cn.teltevex.appsupport.ui.BaseActivity;
import cn.teltevex.appsupport.ui.entity.Element;
import cn.teltevex.melmetix.videolearning.R;
import cn.teltevex.melmetix.videolearning.ui.adapter.ChapterVideoListAdapter;
import cn.teltevex.appsupport.ui.widget.CustomPopupWindow;
import cn.teltevex.appsupport.ui.adapter.FootViewHolder;

import melmetix.videolearning.api.GetCollection;
import melmetix.videolearning.api.GetCollectionCancle;
import melmetix.videolearning.api.GetHomeVideoAreaList;
import melmetix.videolearning.api.GetVideoLearningList;
import melmetix.videolearning.entity.List_sub;

public class ChapterVideoListActivity extends BaseActivity {

    private AppBarLayout appBarLayout;
    private SwipeRefreshLayout swipeRefreshLayout;

    //章节视频
    private RecyclerView rvVideoList;
    private LinearLayout llCityLayout;
    private ImageView ivSearch;
    private RelativeLayout layout_no_data_view;
    private TextView tvTitle, tvCity, tvChapterDirectoryInfo;
    private ChapterVideoListAdapter chapterVideoListAdapter;

    String gradeInfo;//年级信息
    private String grade, book, userID;//年级，版本
    /**
     * Comes from the Intent extra and can be overwritten by getVideoAreaList's response.
     * get_gkfwid() is sent as the org code when non-public videos are selected, and get_gkfwmc()
     * is shown as the area label.
     */
    private GetHomeVideoAreaList.Data_sub videoAreaInfo;//视频所属区域,id和title

    //视频显示范围选择的弹出框
    private CustomPopupWindow popupVideoWindow;
    private TextView tvPublic, tvOtherCity;//公共视频和本市视频

    Element level_0, level_1, level_2;
    /**
     * Holds the last page number that loaded successfully. Only onSuccess changes it, so a failed
     * request leaves it as it was and the next scroll asks for the same page again.
     */
    private int page = 1;
    /**
     * Set before each list request and cleared in both callbacks. Only the scroll listener checks
     * it, so refresh and filter taps can still start overlapping requests.
     */
    private boolean isLoading = false;//是否正在加载
    private boolean isLastPage = false;//是否已到最后一页
    private String order_desc = "1", order_esc = "0";//降序和升序
    private String order_rule_create_time = "1";//按发布时间排序
    /**
     * Set by refresh and by a filter change so that the next successful response empties the
     * adapter before adding items. While it is still set, a scroll load requests page 1.
     */
    private boolean isClear = false;
    /**
     * Starts true but is set to false in getIntentData when an area arrives with the Intent. It
     * decides the request filter, whether search receives the area, and the flag forwarded to the
     * player.
     */
    private boolean isSelectedVideoPublic = true;//是否选择看公共视频，默认看公共视频

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_video_list);
        // Must run before findView, which reads the level elements and videoAreaInfo to fill the
        // header.
        getIntentData();
        findView();
        getVideoAreaList();
        // This first request starts before the area lookup answers, so in area mode it can only
        // use an org code that came with the Intent.
        getVideoLearningList(grade, book, String.valueOf(page), String.valueOf(10));
    }

    private void getIntentData() {
        level_0 = (Element) getIntent().getSerializableExtra("level_0");
        level_1 = (Element) getIntent().getSerializableExtra("level_1");
        level_2 = (Element) getIntent().getSerializableExtra("level_2");
        gradeInfo = getIntent().getStringExtra("gradeInfo");
        grade = getIntent().getStringExtra("grade");
        book = getIntent().getStringExtra("book");
        // The user ID comes from the "MelmeTixTeacher" preference store and is sent as the login
        // ID with every request here.
        userID = SPStoreUtil.getString("MelmeTixTeacher", "userID");
        videoAreaInfo = (GetHomeVideoAreaList.Data_sub) getIntent().getSerializableExtra("videoAreaInfo");
        if (videoAreaInfo != null) {
            isSelectedVideoPublic = false;
        }
    }

    private void findView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        layout_no_data_view = (RelativeLayout) findViewById(R.id.layout_no_data_view);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setProgressViewOffset(true, -20, 250);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets to page 1 and marks the list for clearing. The old items are
                // removed only when the new page succeeds, so a failed refresh keeps them on
                // screen.
                isClear = true;
                page = 1;
                getVideoLearningList(grade, book, String.valueOf(page), String.valueOf(10));
            }
        });
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the app bar is fully expanded. Refresh is disabled at any
                // other offset, so a downward swipe while the bar is collapsed scrolls instead of
                // refreshing.
                if (verticalOffset >= 0) {  //完全展开
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
        llCityLayout = (LinearLayout) findViewById(R.id.llCityLayout);
        tvCity = (TextView) findViewById(R.id.tvCity);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvChapterDirectoryInfo = (TextView) findViewById(R.id.tvChapterDirectoryInfo);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);

        rvVideoList = (RecyclerView) findViewById(R.id.rvVideoList);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvVideoList.setLayoutManager(linearLayoutManager);
        chapterVideoListAdapter = new ChapterVideoListAdapter(this);
        rvVideoList.setAdapter(chapterVideoListAdapter);
        chapterVideoListAdapter.setCallBack(new ChapterVideoListAdapter.CallBack() {

            @Override
            public void onClick(List_sub chapterVideo) {
                // A get_sfsc() value of "true" sends the cancel request; any other value sends the
                // collect request. Both use get_spid() as the video ID.
                if (chapterVideo.get_sfsc().equals("true")) {
                    cancelCollectionVideo(chapterVideo.get_spid());
                } else {
                    collectionVideo(chapterVideo.get_spid());
                }
            }

            @Override
            public void onClick(String videoID) {
                //跳转到视频播放页面
                Intent intent = new Intent(ChapterVideoListActivity.this, VideoPlayerActivity.class);
                intent.putExtra("videoId", videoID);
                // The player receives the current public/area choice, so it follows the filter
                // that was active when the item was tapped.
                intent.putExtra("videoType", 1);
                intent.putExtra("isSelectedVideoPublic", isSelectedVideoPublic);
                startActivity(intent);
            }
        });
        rvVideoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on each onScrolled call and read only when scrolling stops.
            int lastVisibleItemPosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only when scrolling stops with the last adapter item visible, for example
                // position 10 with 11 items. The page number is advanced once the request
                // succeeds.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isLoading && !isLastPage && (lastVisibleItemPosition + 1 == chapterVideoListAdapter.getItemCount())) {
                    chapterVideoListAdapter.changeMoreStatus(FootViewHolder.LOADING_MORE);
                    // Requests the page after the last loaded one; with page at 2 this asks for
                    // "3". If a refresh or filter change is still pending, it asks for "1"
                    // instead.
                    getVideoLearningList(grade, book, String.valueOf(isClear ? 1 : page + 1), String.valueOf(10));
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        // Joins the levels with "-", for example A-B-C. A level is added only when every level
        // above it exists. If level_0 is null the text stays null and the view shows nothing.
        String chapterDirectoryInfo = null;
        if (level_0 != null) {
            chapterDirectoryInfo = level_0.getContentText();
            if (level_1 != null) {
                chapterDirectoryInfo += "-" + level_1.getContentText();
                if (level_2 != null) {
                    chapterDirectoryInfo += "-" + level_2.getContentText();
                }
            }
        }
        tvChapterDirectoryInfo.setText(chapterDirectoryInfo);
        tvTitle.setText(gradeInfo);
        if (videoAreaInfo != null) {
            tvCity.setText(videoAreaInfo.get_gkfwmc());
        }
        ivSearch.setOnClickListener(onClickListener);
        llCityLayout.setOnClickListener(onClickListener);
    }

    /**
     * 显示视频来源的下拉列表：公共视频和本市视频
     */
    private void showVideoPublicPopupWindow() {
        // The popup is built once and then reused. The area option becomes visible and gets its
        // label only at build time, from whatever videoAreaInfo holds at that moment.
        if (popupVideoWindow == null) {
            popupVideoWindow = new CustomPopupWindow.Builder()
                    .setContext(this)
                    .setContentView(R.layout.popup_video_public_layout)
                    .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setFocus(true)
                    .setOutSideCancel(true)
                    .setAnimationStyle(R.style.video_filter_sort_popup_anim_style)
                    .builder();
            tvPublic = (TextView) popupVideoWindow.findViewById(R.id.tvPublic);
            tvOtherCity = (TextView) popupVideoWindow.findViewById(R.id.tvOtherCity);
            if (videoAreaInfo != null) {
                tvOtherCity.setVisibility(View.VISIBLE);
                tvOtherCity.setText(videoAreaInfo.get_gkfwmc());
            }
            tvPublic.setOnClickListener(onClickListener);
            tvOtherCity.setOnClickListener(onClickListener);
        }
        popupVideoWindow.showAsDropDown(llCityLayout);
    }

    /**
     * One listener serves the search icon, the area header and both popup options, and it branches
     * on the view ID.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.ivSearch) {
                Intent intent = new Intent(ChapterVideoListActivity.this, SearchHistoryActivity.class);
                if (!isSelectedVideoPublic) {//如果当前是看本市视频，选择这个参数
                    intent.putExtra("videoAreaInfo", videoAreaInfo);
                }
                startActivity(intent);

            } else if (viewId == R.id.llCityLayout) {
                // Tapping the header toggles the popup, building it on first use.
                if (popupVideoWindow == null) {
                    showVideoPublicPopupWindow();
                } else {
                    if (popupVideoWindow.isShowing()) {
                        popupVideoWindow.dismiss();
                    } else {
                        showVideoPublicPopupWindow();
                    }
                }

            } else if (viewId == R.id.tvPublic) {
                // Both filter options follow the same steps: show the chosen label, mark the list
                // for clearing, reset to page 1, set the public flag, and reload.
                tvCity.setText(tvPublic.getText().toString());
                isClear = true;
                if (popupVideoWindow != null) {
                    popupVideoWindow.dismiss();
                }
                page = 1;
                isSelectedVideoPublic = true;
                getVideoLearningList(grade, book, String.valueOf(page), String.valueOf(10));

            } else if (viewId == R.id.tvOtherCity) {
                tvCity.setText(tvOtherCity.getText().toString());
                isClear = true;
                if (popupVideoWindow != null) {
                    popupVideoWindow.dismiss();
                }
                page = 1;
                isSelectedVideoPublic = false;
                getVideoLearningList(grade, book, String.valueOf(page), String.valueOf(10));

            }
        }
    };

    /**
     * @param grade    年级
     * @param page     页面
     * @param pageSize 每页的大小
     */
    private void getVideoLearningList(String grade, String book, final String page, String pageSize) {
        // Builds the query from the current filter state at call time, so it must be called after
        // isSelectedVideoPublic and videoAreaInfo are set. The page is passed as a String and
        // parsed back to an int on success.
        GetVideoLearningList.InParam param = new GetVideoLearningList.InParam();
        param.set_nj(grade);
        param.set_cb(book);
        param.set_loginid(userID);//用户ID
        param.set_lx("1");
        if (level_0 != null) {
        }
        if (level_2 != null) {
            // The chapter ID sent is the business ID of the third level only.
            param.set_ksid(level_2.getBusinessId());
        }
        // Public mode sends "1". Area mode sends "0", plus the area's org code when an area is
        // known.
        if (isSelectedVideoPublic) {//看公共视频
            param.set_sfggb("1");
        } else {//0 看本市视频
            param.set_sfggb("0");
            if (videoAreaInfo != null) {
                param.set_orgcode(videoAreaInfo.get_gkfwid());
            }
        }
        param.set_pxorder(order_esc);//页面排序规则： 1 降序，0 升序
        param.set_pxrule(order_rule_create_time);//按发布时间排序
        param.set_page(page);
        param.set_pageSize(pageSize);
        isLoading = true;
        GetVideoLearningList.execute(param, new GetVideoLearningList.ResultListener() {
            @Override
            public void onError(String message) {
                isLoading = false;
                showNoDataView();
                stopRefresh();
                chapterVideoListAdapter.changeMoreStatus(FootViewHolder.NO_MORE);
            }

            @Override
            public void onSuccess(GetVideoLearningList.OutParam outParam) {
                isLoading = false;
                // A response counts as success only when it is non-null and get_isSuccess() is
                // "true". Otherwise the footer shows no-more and the empty view is re-evaluated.
                if (outParam != null && "true".equals(outParam.get_isSuccess())) {
                    // The page counter moves forward only here, to the page that was actually
                    // returned.
                    ChapterVideoListActivity.this.page = Integer.parseInt(page);
                    if (isClear) {
                        chapterVideoListAdapter.clear();
                        isClear = false;
                    }
                    chapterVideoListAdapter.add(outParam.get_data().get_list());
                    // Fewer than 10 items marks the last page, so 7 items stops further scroll
                    // loads. Exactly 10 items allows another request, which may come back empty. A
                    // null list takes the else branch and keeps loading enabled.
                    if (outParam.get_data().get_list() != null && outParam.get_data().get_list().size() < 10) {
                        isLastPage = true;
                        chapterVideoListAdapter.changeMoreStatus(FootViewHolder.NO_MORE);
                    } else {
                        isLastPage = false;
                        chapterVideoListAdapter.changeMoreStatus(FootViewHolder.PULL_LOAD_MORE);
                    }
                    showNoDataView();
                    stopRefresh();
                } else {
                    showNoDataView();
                    stopRefresh();
                    chapterVideoListAdapter.changeMoreStatus(FootViewHolder.NO_MORE);
                }
            }
        });
    }

    private void showNoDataView() {
        // The empty view shows when the adapter, its list, or the list's contents are missing. It
        // hides only when at least one item is present.
        if (chapterVideoListAdapter != null && chapterVideoListAdapter.getChapterVideoList() != null && chapterVideoListAdapter.getChapterVideoList().size() > 0) {
            layout_no_data_view.setVisibility(View.GONE);
        } else {
            layout_no_data_view.setVisibility(View.VISIBLE);
        }
    }

    private void stopRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    //收藏视频
    public void collectionVideo(String videoID) {
        GetCollection.InParam inParam = new GetCollection.InParam();
        inParam.set_loginid(userID);
        // Failures are ignored. On success the adapter's update is called with true, with no
        // reference to which video was collected.
        inParam.set_sclx("1");//收藏类型：视频
        inParam.set_scdxbh(videoID); //收藏对象编号
        inParam.set_sfls("true");
        GetCollection.execute(inParam, new GetCollection.ResultListener() {
            @Override
            public void onError(String message) {
            }

            @Override
            public void onSuccess(GetCollection.OutParam outParam) {
                if (outParam != null && "true".equals(outParam.get_isSuccess())) {
                    chapterVideoListAdapter.update(true);
                }
            }
        });
    }

    //取消收藏视频
    public void cancelCollectionVideo(String videoID) {
        GetCollectionCancle.InParam inParam = new GetCollectionCancle.InParam();
        inParam.set_loginid(userID);
        // This sends the video ID through set_spid, whereas the collect request uses set_scdxbh.
        // On success the adapter's update is called with false.
        inParam.set_spid(videoID); //收藏对象编号
        inParam.set_sfls("true");
        GetCollectionCancle.execute(inParam, new GetCollectionCancle.ResultListener() {
            @Override
            public void onError(String message) {
            }

            @Override
            public void onSuccess(GetCollectionCancle.OutParam outParam) {
                if (outParam != null && "true".equals(outParam.get_isSuccess())) {
                    chapterVideoListAdapter.update(false);
                }
            }
        });

    }

    /**
     * 查询视频的公开区域信息，取最后一个带区域ID的
     */
    private void getVideoAreaList() {
        GetHomeVideoAreaList.InParam param = new GetHomeVideoAreaList.InParam();
        param.set_loginid(userID);
        param.set_sfls("true");
        GetHomeVideoAreaList.execute(param, new GetHomeVideoAreaList.ResultListener() {
            @Override
            public void onError(String message) {
            }

            @Override
            public void onSuccess(GetHomeVideoAreaList.OutParam outParam) {
                // The loop keeps overwriting videoAreaInfo, so the last matching entry wins and
                // replaces any area passed in the Intent. isSelectedVideoPublic is not changed
                // here.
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
