/*
 * Shows a teacher's paged list of published homework, which can be switched to the school's shared
 * homework list, with a right-side drawer of filters. On start the activity reads the login id and
 * user info, wires the views and adapter, then asks for the teacher fkid; the first page of the
 * teacher list loads only from a successful fkid response. Pull-to-refresh, filter submit,
 * switching lists, a successful PublishHomeworkEvent while the teacher list is shown, and a return
 * from the correcting screen all set page to 1 and isClean to true, so the next successful
 * response replaces the rows. Scrolling to the last item while idle asks for the next page. Both
 * lists share the page, isLoading and isLastPage fields, and the adapter's isShowAllHomework flag
 * decides which request a refresh or load-more sends. Row actions reach the activity through the
 * adapter CallBack and lead to delete requests, the essence/hide toggle, or other screens started
 * with startActivityForResult.
 */
package cn.teltevex.melmetix.ui.assignment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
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
import android.widget.Toast;

import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;
import cn.teltevex.appsupport.ui.AFBaseActivity;
import cn.teltevex.appsupport.ui.widget.CustomPopupWindow;
import cn.teltevex.appsupport.util.RxBus;
import cn.teltevex.appsupport.util.MelmeTixMsgCodeUtil;
import cn.teltevex.appsupport.util.UserManagerUtil;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.assignment.adapter.PublishedHomeworkListAdapter2;
import cn.teltevex.melmetix.ui.assignment.entity.PublishHomeworkEvent;
import cn.teltevex.melmetix.ui.homework.HomeworkResultActivity;
import cn.teltevex.melmetix.ui.homework.ToCorrectHomeworkListActivity;
import cn.teltevex.appsupport.ui.adapter.FootViewHolder;

import rx.Subscription;
import rx.functions.Action1;

import melmetix.homework.api.AddJingAndHide;
import melmetix.homework.api.DelZuoYeBuZhiXinXi;
import melmetix.homework.api.DeleteFileHomework;
import melmetix.homework.api.GetShareHomeworkList;
import melmetix.homework.api.GetTeacherFkid;
import melmetix.homework.api.GetTeacherHWList;
import melmetix.homework.entity.Zybzxxlist_sub;
import melmetix.login.api.GetUserInfo;

/**
 * 老师布置的作业列表页面
 */
public class PublishedHomeworkListActivity extends AFBaseActivity implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Request code for the correcting list; onActivityResult matches it to decide whether page 1
     * of the teacher list is reloaded before the unread marker is updated.
     */
    private final static int RequestToCorrectHomeworkListCode = 10001;//请求去批改作业列表界面的code
    /**
     * Request code for the homework result screen; on return only the selected homework's unread
     * marker is updated and no list request is made.
     */
    private final static int RequestToHomeworkResultCode = 10002;//请求去作业结果界面的code

    /**
     * This empty value is what every deselect branch and the reset button put back into each
     * filter field, not only the day range.
     */
    private final static String ALL_HOMEWORK = "";//显示全部
    /**
     * Default day range: SEARCH_DAY starts with it, reset returns to it, and findView preselects
     * tvOneWeek to match.
     */
    private final static String WEEK_DAY = "7";//最近一星期
    /**
     * Each of these day values is passed unchanged as the days parameter of both list requests.
     */
    private final static String MONTH_DAY = "30";//最近一个月
    private final static String THREE_MONTH_DAY = "90";//最近三个月
    private final static String HALF_YEAR_DAY = "180";//最近半年


    /**
     * Holds the filter panel; it is locked closed, so only the ivFilter button opens it and only
     * tv_submit or the user closes it.
     */
    private DrawerLayout drawerLayout;//侧滑过滤布局
    /**
     * Filter panel inside the drawer; findView sets its width to two thirds of the screen.
     */
    private RelativeLayout rlHomeworkFilterLayout;
    private TextView tvTitle;//标题
    private TextView tv_submit;
    private AppBarLayout appBarLayout;
    /**
     * Opens CreateOrModifyHomeworkActivity with no extras, as opposed to editHomework, which
     * passes an id and a mode flag.
     */
    private ImageView btnPublishHomework;
    private ImageView ivFilter;//过滤图标
    /**
     * Pull-to-refresh; onOffsetChanged enables it only while the app bar is fully expanded, so a
     * collapsed toolbar does not trigger a refresh.
     */
    private SwipeRefreshLayout swipeRefreshLayout;//下拉刷新
    private RecyclerView rvHomeworkList;//作业列表
    private RelativeLayout layout_no_data_view;
    /**
     * Built lazily on the first title tap by showAllOrShareHomeworkPopup and reused after that.
     */
    private CustomPopupWindow allShareHomeworkPopupWindow;
    /**
     * These two views live inside the popup, so they stay null until the popup has been built
     * once.
     */
    private TextView tvAllHomework;
    private TextView tvShareHomework;
    private TextView tvFileHomework;//文件作业
    private TextView tvPaperHomework;//纸质作业
    private TextView tvShowAddEssence;//显示加精
    private TextView tvShowHide;//显示隐藏
    private TextView tvOneWeek;//一个星期
    private TextView tvOneMonth;//一个月
    private TextView tvThreeMonth;//三个月
    private TextView tvHalfYear;//半年
    private TextView tvGradeSeven;//初一
    private TextView tvGradeEnght;//初二
    private TextView tvGradeNine;//初三
    private TextView tvBookUp;//上册
    private TextView tvBookDown;//下册
    /**
     * The grade, book, hide and type rows are shown or hidden by the ivFilter branch according to
     * which list is active.
     */
    private LinearLayout llGradeSearchLayout;//年级筛选条件
    private LinearLayout llBookSearchLayout;
    private LinearLayout llHideSearchLayout;
    private LinearLayout llHomeworkTypeSearchLayout;
    private TextView tvAll;
    private TextView tv_reset;//重置

    /**
     * Subscription to PublishHomeworkEvent on the RxBus; onDestroy unsubscribes it so the callback
     * no longer touches this activity's adapter.
     */
    private Subscription rxSbscription;
    /**
     * One adapter serves both lists; its isShowAllHomework flag is the only record of which list
     * is active.
     */
    private PublishedHomeworkListAdapter2 publishedHomeworkListAdapter;

    /**
     * Captured once in onCreate and used by the teacher list and file-homework delete; the shared
     * list, publish-info delete, essence/hide and fkid requests read the login id fresh each time.
     */
    private String userID;
    /**
     * When true, the next successful response replaces the adapter's rows instead of appending. It
     * is cleared only on a successful response with rows, so a failed refresh leaves the old rows
     * and the flag still set, and the next load-more asks for page 1 again.
     */
    private boolean isClean = false;
    /**
     * One page counter serves both the teacher list and the shared list. Every switch, refresh or
     * submit resets it to 1; only a successful load-more increases it.
     */
    private int page = 1;
    /**
     * True from the start of a list request until either callback runs; only the scroll listener
     * checks it before starting a load-more.
     */
    private boolean isLoading = false;
    /**
     * Set when a successful page brings fewer than 10 rows; it blocks load-more and picks the
     * footer state after errors and failed responses.
     */
    private boolean isLastPage = false;

    /**
     * The day range is the only filter sent with both lists.
     */
    private String SEARCH_DAY = WEEK_DAY;//过滤时间查询条件
    /**
     * Grade, book and homework type go only with the shared list request; essence and hide go only
     * with the teacher list request.
     */
    private String SEARCH_GRADE = ALL_HOMEWORK;
    private String SEARCH_BOOK = ALL_HOMEWORK;
    /**
     * Essence and hide are exclusive in the click handler: selecting one sets the other back to
     * the empty value.
     */
    private String SEARCH_ADD_JING_HOMEWORK = ALL_HOMEWORK;
    private String SEARCH_HIDE_HOMEWORK = ALL_HOMEWORK;
    private String SEARCH_HOMEWORK_TYPE = ALL_HOMEWORK;//过滤作业类型查询条件
    /**
     * Id of the homework last opened for correcting or results; onActivityResult uses it to update
     * that row's unread marker, and it is never cleared.
     */
    private String currentSelectHomeworkID = "";
    /**
     * May be null; the shared-list switch checks it before getSchoolShareHomeworkList reads the
     * school org code from it.
     */
    private GetUserInfo.Data userInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_published_homework_list);
        // Runs before findView so userID and userInfo are set before any click or request can read
        // them.
        getIntentData();
        findView();
        // Must follow findView because its success callback calls getPublistedHomeworkList, which
        // uses the adapter and views; if the fkid call fails, no list loads until the user
        // refreshes, switches or submits filters.
        getTeacherFkid();

        // The subscription callback uses the adapter, so it is registered only after findView has
        // created it.
        rxSbscription = RxBus.getInstance().toObservable(PublishHomeworkEvent.class).subscribe(new Action1<PublishHomeworkEvent>() {
            @Override
            public void call(PublishHomeworkEvent publishHomeworkEvent) {
                // Reloads only while the teacher list is shown; while the shared list is active
                // the event is ignored and that list stays as it is.
                if (publishHomeworkEvent.isSuccess() && publishedHomeworkListAdapter.isShowAllHomework()) {
                    isClean = true;
                    page = 1;
                    getPublistedHomeworkList(SEARCH_DAY, String.valueOf(page), String.valueOf(10));
                }
            }
        });
    }

    /**
     * Read once; changes to the login or user info made later are not seen by this activity.
     */
    private void getIntentData() {
        userID = UserManagerUtil.getloginID();
        userInfo = UserManagerUtil.getUserInfo();
    }

    private void findView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);//显示返回箭头
            actionBar.setDisplayShowTitleEnabled(false);// 去掉系统自带标题
        }

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        // Locking closed turns off the edge-swipe gesture, while openDrawer from the filter button
        // still works.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//设置手势不生效
        rlHomeworkFilterLayout = (RelativeLayout) findViewById(R.id.rlHomeworkFilterLayout);
        ViewGroup.LayoutParams layoutparam = rlHomeworkFilterLayout.getLayoutParams();
        // Integer arithmetic: a 1080 px wide screen gives 1080 * 2 / 3 = 720 px for the panel.
        layoutparam.width = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        rlHomeworkFilterLayout.setLayoutParams(layoutparam);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btnPublishHomework = (ImageView) findViewById(R.id.btnPublishHomework);
        ivFilter = (ImageView) findViewById(R.id.ivFilter);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setProgressViewOffset(true, -20, 100);
        // A pull resets paging and reloads whichever list the adapter's mode flag names; the old
        // rows stay visible until a successful response clears them.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isClean = true;
                page = 1;
                if (publishedHomeworkListAdapter.isShowAllHomework()) {
                    getPublistedHomeworkList(SEARCH_DAY, String.valueOf(page), String.valueOf(10));
                } else {
                    getSchoolShareHomeworkList(SEARCH_DAY, String.valueOf(page));
                }
            }
        });
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        rvHomeworkList = (RecyclerView) findViewById(R.id.rvHomeworkList);
        // Declared final so the scroll listener below can read findLastVisibleItemPosition from
        // it.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvHomeworkList.setLayoutManager(linearLayoutManager);
        layout_no_data_view = (RelativeLayout) findViewById(R.id.layout_no_data_view);
        publishedHomeworkListAdapter = new PublishedHomeworkListAdapter2(this);
        rvHomeworkList.setAdapter(publishedHomeworkListAdapter);
        publishedHomeworkListAdapter.setCallBack(new PublishedHomeworkListAdapter2.CallBack() {
            @Override
            public void delete(String homeworkID) {
                // 删除作业
                deleteHomework(homeworkID);
            }

            @Override
            public void deletePublishInfo(final String homeworkID, final String id) {
                // 删除作业布置信息
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("确定是否删除布置信息？");

                builder.setPositiveButton(R.string.Confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteHomeworkPublishInfo(homeworkID,id);
                    }
                });

                builder.setNegativeButton(R.string.Cancle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }

            @Override
            public void toCorrect(GetTeacherHWList.Rows_sub homework) {
                // 去批改作业
                currentSelectHomeworkID = homework.get_id();
                Intent intent = new Intent(PublishedHomeworkListActivity.this, ToCorrectHomeworkListActivity.class);
                intent.putExtra("zyType", homework.get_zylx());
                intent.putExtra("zyID", homework.get_id());
                startActivityForResult(intent, RequestToCorrectHomeworkListCode);
            }

            @Override
            public void addEssence(GetTeacherHWList.Rows_sub homework) {
                // 加精
                if (homework == null) {
                    Logger.getLogger().e("作业为空, 无法加精");
                    return;
                }
                if ("1".equals(homework.get_sfjj())) {
                    addEssenceoHideHowmework(homework.get_id(), "0", "0");
                } else {
                    if (TextUtils.isEmpty(homework.get_sfjj()) || homework.get_sfjj().equals("0")) {
                        addEssenceoHideHowmework(homework.get_id(), "1", "0");
                    }
                }
            }

            @Override
            public void hideHomework(GetTeacherHWList.Rows_sub homework) {
                // 隐藏作业
                if (homework == null) {
                    Logger.getLogger().e("作业为空, 无法隐藏");
                    return;
                }

                if ("1".equals(homework.get_sfyc())) {
                    addEssenceoHideHowmework(homework.get_id(), "0", "0");
                } else {
                    if (TextUtils.isEmpty(homework.get_sfyc()) || homework.get_sfyc().equals("0")) {
                        addEssenceoHideHowmework(homework.get_id(), "0", "1");
                    }
                }

            }

            @Override
            public void openHomeworkResult(GetTeacherHWList.Rows_sub homework, Zybzxxlist_sub homeworkPublishTo) {
                Intent intent = new Intent(PublishedHomeworkListActivity.this, HomeworkResultActivity.class);
                currentSelectHomeworkID = homework.get_id();
                intent.putExtra("zybzxxID", homeworkPublishTo.get_id());
                intent.putExtra("zyID", homework.get_id());
                intent.putExtra("zyType", homework.get_zylx());
                intent.putExtra("totalScore", homework.get_zf());
                intent.putExtra("zyName", homework.get_zybt());
                startActivityForResult(intent, RequestToHomeworkResultCode);
            }

            @Override
            public void editHomework(String homeworkID, String homeworkType, boolean isShareHomework) {
                // 修改自己的作业，或分发本校共享的作业
                Intent intent = new Intent(PublishedHomeworkListActivity.this, CreateOrModifyHomeworkActivity.class);
                intent.putExtra("homeworkID", homeworkID);
                intent.putExtra("homeworkType", homeworkType);
                intent.putExtra("isGetHomeworkDetail", true);
                intent.putExtra(isShareHomework ? "isShareHomework" : "isModifyHomework", true);
                startActivity(intent);
            }
        });
        rvHomeworkList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated in onScrolled and read when scrolling stops; it starts at 0 before any
            // scroll.
            int lastVisibleItemPosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A load-more starts only when scrolling has stopped, no request is running, the
                // last page has not been reached and the last visible position is the adapter's
                // last item.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isLoading && !isLastPage && (lastVisibleItemPosition + 1 == publishedHomeworkListAdapter.getItemCount())) {
                    publishedHomeworkListAdapter.changeMoreStatus(FootViewHolder.LOADING_MORE);
                    if (publishedHomeworkListAdapter.isShowAllHomework()) {
                        // Asks for page + 1 unless isClean is still set; for example, after page 2
                        // loads it asks for 3, but after a failed refresh it asks for 1 again and
                        // replaces the rows.
                        getPublistedHomeworkList(SEARCH_DAY, String.valueOf(isClean ? 1 : page + 1), String.valueOf(10));
                    } else {
                        getSchoolShareHomeworkList(SEARCH_DAY, String.valueOf(isClean ? 1 : page + 1));
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Kept up to date on every scroll so onScrollStateChanged compares against the
                // latest position.
                lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        llGradeSearchLayout = (LinearLayout) findViewById(R.id.llGradeSearchLayout);
        llBookSearchLayout = (LinearLayout) findViewById(R.id.llBookSearchLayout);
        llHideSearchLayout = (LinearLayout) findViewById(R.id.llHideSearchLayout);
        llHomeworkTypeSearchLayout = (LinearLayout) findViewById(R.id.llHomeworkTypeSearchLayout);

        tvAll = (TextView) findViewById(R.id.tvAll);
        tvOneWeek = (TextView) findViewById(R.id.tvOneWeek);
        tvOneMonth = (TextView) findViewById(R.id.tvOneMonth);
        tvThreeMonth = (TextView) findViewById(R.id.tvThreeMonth);
        tvHalfYear = (TextView) findViewById(R.id.tvHalfYear);
        tvGradeSeven = (TextView) findViewById(R.id.tvGradeSeven);
        tvGradeEnght = (TextView) findViewById(R.id.tvGradeEnght);
        tvGradeNine = (TextView) findViewById(R.id.tvGradeNine);
        tvBookUp = (TextView) findViewById(R.id.tvBookUp);
        tvBookDown = (TextView) findViewById(R.id.tvBookDown);
        tvShowHide = (TextView) findViewById(R.id.tvShowHide);
        tvShowAddEssence = (TextView) findViewById(R.id.tvShowAddEssence);
        tvPaperHomework = (TextView) findViewById(R.id.tvPaperHomework);
        tvFileHomework = (TextView) findViewById(R.id.tvFileHomework);
        tv_reset = (TextView) findViewById(R.id.tv_reset);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tvTitle.setOnClickListener(onClickListener);
        btnPublishHomework.setOnClickListener(onClickListener);
        ivFilter.setOnClickListener(onClickListener);
        tvAll.setOnClickListener(onClickListener);
        tvOneWeek.setOnClickListener(onClickListener);
        tvOneMonth.setOnClickListener(onClickListener);
        tvThreeMonth.setOnClickListener(onClickListener);
        tvHalfYear.setOnClickListener(onClickListener);
        tvGradeSeven.setOnClickListener(onClickListener);
        tvGradeEnght.setOnClickListener(onClickListener);
        tvGradeNine.setOnClickListener(onClickListener);
        tvBookUp.setOnClickListener(onClickListener);
        tvBookDown.setOnClickListener(onClickListener);
        tvShowAddEssence.setOnClickListener(onClickListener);
        tvShowHide.setOnClickListener(onClickListener);
        tvFileHomework.setOnClickListener(onClickListener);
        tvPaperHomework.setOnClickListener(onClickListener);
        tv_reset.setOnClickListener(onClickListener);
        tv_submit.setOnClickListener(onClickListener);
        // Preselects the week option to match SEARCH_DAY's starting value.
        tvOneWeek.setSelected(true);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset of 0 means the app bar is fully expanded; any other offset turns
        // pull-to-refresh off.
        if (verticalOffset == 0) {
            swipeRefreshLayout.setEnabled(true);
        } else {
            swipeRefreshLayout.setEnabled(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is registered only while the activity is resumed and removed in onPause, so
        // it is never added twice.
        appBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        appBarLayout.removeOnOffsetChangedListener(this);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener handles the toolbar, filter panel and popup views, told apart by view
            // id.
            switch (v.getId()) {
                case R.id.tvTitle:// 标题点击
                    // Toggles the popup: it is built on first use, dismissed if showing, and shown
                    // again otherwise.
                    if (allShareHomeworkPopupWindow == null) {
                        showAllOrShareHomeworkPopup();
                    } else {
                        if (allShareHomeworkPopupWindow.isShowing()) {
                            allShareHomeworkPopupWindow.dismiss();
                        } else {
                            showAllOrShareHomeworkPopup();
                        }
                    }
                    break;
                case R.id.btnPublishHomework:// 布置作业
                    Intent intent = new Intent(PublishedHomeworkListActivity.this, CreateOrModifyHomeworkActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ivFilter:// 筛选按钮
                    // The teacher list shows only the hide/essence row; the shared list shows
                    // grade, book and type rows instead.
                    if (publishedHomeworkListAdapter.isShowAllHomework()) {
                        llGradeSearchLayout.setVisibility(View.GONE);
                        llBookSearchLayout.setVisibility(View.GONE);
                        llHideSearchLayout.setVisibility(View.VISIBLE);
                        llHomeworkTypeSearchLayout.setVisibility(View.GONE);
                    } else {
                        llGradeSearchLayout.setVisibility(View.VISIBLE);
                        llBookSearchLayout.setVisibility(View.VISIBLE);
                        llHideSearchLayout.setVisibility(View.GONE);
                        llHomeworkTypeSearchLayout.setVisibility(View.VISIBLE);
                    }
                    if (!drawerLayout.isDrawerVisible(rlHomeworkFilterLayout)) {
                        drawerLayout.openDrawer(rlHomeworkFilterLayout);
                    }
                    break;
                case R.id.tvAll:// 全部
                    // The time options act as single choice: a tap always selects exactly one of
                    // them, and tapping the selected one keeps it selected.
                    SEARCH_DAY = ALL_HOMEWORK;
                    updateFilterTimeSubmitStatus(true, false, false, false, false);
                    break;
                case R.id.tvOneWeek:// 一个星期
                    SEARCH_DAY = WEEK_DAY;
                    updateFilterTimeSubmitStatus(false, true, false, false, false);
                    break;
                case R.id.tvOneMonth:// 一个月
                    SEARCH_DAY = MONTH_DAY;
                    updateFilterTimeSubmitStatus(false, false, true, false, false);
                    break;
                case R.id.tvThreeMonth:// 三个月
                    SEARCH_DAY = THREE_MONTH_DAY;
                    updateFilterTimeSubmitStatus(false, false, false, true, false);
                    break;
                case R.id.tvHalfYear:// 半年
                    SEARCH_DAY = HALF_YEAR_DAY;
                    updateFilterTimeSubmitStatus(false, false, false, false, true);
                    break;
                case R.id.tvGradeSeven:// 初一
                    // The grade options toggle: tapping the selected one sets the grade back to
                    // the empty value and clears all three; tapping another sets its code and
                    // selects only that one.
                    if (tvGradeSeven.isSelected()) {
                        SEARCH_GRADE = ALL_HOMEWORK;
                        updateFilterGradeSubmitStatus(false, false, false);
                    } else {
                        SEARCH_GRADE = "08";
                        updateFilterGradeSubmitStatus(true, false, false);
                    }
                    break;
                case R.id.tvGradeEnght:// 初二
                    if (tvGradeEnght.isSelected()) {
                        SEARCH_GRADE = ALL_HOMEWORK;
                        updateFilterGradeSubmitStatus(false, false, false);
                    } else {
                        SEARCH_GRADE = "09";
                        updateFilterGradeSubmitStatus(false, true, false);
                    }
                    break;
                case R.id.tvGradeNine:// 初三
                    if (tvGradeNine.isSelected()) {
                        SEARCH_GRADE = ALL_HOMEWORK;
                        updateFilterGradeSubmitStatus(false, false, false);
                    } else {
                        SEARCH_GRADE = "10";
                        updateFilterGradeSubmitStatus(false, false, true);
                    }
                    break;
                case R.id.tvBookUp:// 上册
                    // The book options follow the same toggle rule as grade, with "01" and "02" as
                    // the two codes.
                    if (tvBookUp.isSelected()) {
                        SEARCH_BOOK = ALL_HOMEWORK;
                        updateFilterBookSubmitStatus(false, false);
                    } else {
                        SEARCH_BOOK = "01";
                        updateFilterBookSubmitStatus(true, false);
                    }
                    break;
                case R.id.tvBookDown:// 下册
                    if (tvBookDown.isSelected()) {
                        SEARCH_BOOK = ALL_HOMEWORK;
                        updateFilterBookSubmitStatus(false, false);
                    } else {
                        SEARCH_BOOK = "02";
                        updateFilterBookSubmitStatus(false, true);
                    }
                    break;
                case R.id.tvShowAddEssence:// 仅显示加精
                    // Selecting essence clears hide and the reverse, so at most one of the two
                    // filters is ever sent as "1".
                    if (tvShowAddEssence.isSelected()) {
                        SEARCH_ADD_JING_HOMEWORK = ALL_HOMEWORK;
                        SEARCH_HIDE_HOMEWORK = ALL_HOMEWORK;
                        updateAddEssenceOrHideHomework(false, false);
                    } else {
                        SEARCH_ADD_JING_HOMEWORK = "1";
                        SEARCH_HIDE_HOMEWORK = ALL_HOMEWORK;
                        updateAddEssenceOrHideHomework(true, false);
                    }
                    break;
                case R.id.tvShowHide:// 仅显示隐藏
                    if (tvShowHide.isSelected()) {
                        SEARCH_ADD_JING_HOMEWORK = ALL_HOMEWORK;
                        SEARCH_HIDE_HOMEWORK = ALL_HOMEWORK;
                        updateAddEssenceOrHideHomework(false, false);
                    } else {
                        SEARCH_ADD_JING_HOMEWORK = ALL_HOMEWORK;
                        SEARCH_HIDE_HOMEWORK = "1";
                        updateAddEssenceOrHideHomework(false, true);
                    }
                    break;
                case R.id.tvFileHomework:// 文件作业
                    // Type filter toggle: file sends "2" and paper sends "1"; tapping the selected
                    // one clears both.
                    if (tvFileHomework.isSelected()) {
                        SEARCH_HOMEWORK_TYPE = ALL_HOMEWORK;
                        updateHomeworkType(false, false);
                    } else {
                        SEARCH_HOMEWORK_TYPE = "2";
                        updateHomeworkType(true, false);
                    }
                    break;
                case R.id.tvPaperHomework:// 纸质作业
                    if (tvPaperHomework.isSelected()) {
                        SEARCH_HOMEWORK_TYPE = ALL_HOMEWORK;
                        updateHomeworkType(false, false);
                    } else {
                        SEARCH_HOMEWORK_TYPE = "1";
                        updateHomeworkType(false, true);
                    }
                    break;
                case R.id.tv_reset:// 重置
                    // Reset changes only the filter fields and button states; no request is made
                    // until tv_submit is tapped.
                    SEARCH_DAY = WEEK_DAY;
                    SEARCH_GRADE = ALL_HOMEWORK;
                    SEARCH_BOOK = ALL_HOMEWORK;
                    SEARCH_ADD_JING_HOMEWORK = ALL_HOMEWORK;
                    SEARCH_HIDE_HOMEWORK = ALL_HOMEWORK;
                    SEARCH_HOMEWORK_TYPE = ALL_HOMEWORK;
                    updateFilterTimeSubmitStatus(false, true, false, false, false);
                    updateFilterGradeSubmitStatus(false, false, false);
                    updateFilterBookSubmitStatus(false, false);
                    updateAddEssenceOrHideHomework(false, false);
                    updateHomeworkType(false, false);

                    break;
                case R.id.tv_submit:
                    // Submit closes the drawer and reloads page 1 of the active list with all
                    // current filter values.
                    if (drawerLayout.isDrawerOpen(rlHomeworkFilterLayout)) {
                        drawerLayout.closeDrawer(rlHomeworkFilterLayout);
                    }
                    isClean = true;
                    page = 1;
                    if (publishedHomeworkListAdapter.isShowAllHomework()) {
                        getPublistedHomeworkList(SEARCH_DAY, String.valueOf(page), String.valueOf(10));
                    } else {
                        getSchoolShareHomeworkList(SEARCH_DAY, String.valueOf(page));
                    }
                    break;
                case R.id.tvAllHomework:// 全部作业
                    // Switching to the teacher list empties the adapter at once, before the
                    // request, so a failed request leaves an empty list.
                    tvAllHomework.setSelected(true);
                    tvShareHomework.setSelected(false);
                    if (allShareHomeworkPopupWindow != null) {
                        allShareHomeworkPopupWindow.dismiss();
                    }
                    tvTitle.setText(tvAllHomework.getText().toString());
                    publishedHomeworkListAdapter.clear();
                    publishedHomeworkListAdapter.notifyDataSetChanged();
                    isClean = true;
                    page = 1;
                    // The mode flag is set before the request so the later refreshes and
                    // load-mores go to the teacher list.
                    publishedHomeworkListAdapter.setShowAllHomework(true);
                    getPublistedHomeworkList(SEARCH_DAY, String.valueOf(page), String.valueOf(10));
                    break;
                case R.id.tvShareHomework:// 共享作业
                    // Without user info or a school org code the shared list cannot be requested,
                    // so the tap only shows a toast and nothing changes.
                    if (userInfo == null || TextUtils.isEmpty(userInfo.get_schoolorgcode())) {//是否设置了所在学校
                        Toast.makeText(PublishedHomeworkListActivity.this, "当前未设置学校不能查看共享作业，请到个人信息中设置所在学校", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    tvAllHomework.setSelected(false);
                    tvShareHomework.setSelected(true);
                    if (allShareHomeworkPopupWindow != null) {
                        allShareHomeworkPopupWindow.dismiss();
                    }
                    tvTitle.setText(tvShareHomework.getText().toString());
                    publishedHomeworkListAdapter.clear();
                    publishedHomeworkListAdapter.notifyDataSetChanged();
                    isClean = true;
                    page = 1;
                    // In this file the shared mode is entered only here, after the school check,
                    // so getSchoolShareHomeworkList can read userInfo.
                    publishedHomeworkListAdapter.setShowAllHomework(false);
                    getSchoolShareHomeworkList(SEARCH_DAY, String.valueOf(page));
                    break;
            }

        }
    };

    /**
     * 显示全部，共享作业Popup
     */
    private void showAllOrShareHomeworkPopup() {
        if (allShareHomeworkPopupWindow == null) {
            // The popup takes focus and closes on an outside tap; its two items share the
            // activity's click listener.
            allShareHomeworkPopupWindow = new CustomPopupWindow.Builder()
                    .setContext(this)
                    .setContentView(R.layout.popop_homework_list_layout)
                    .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setFocus(true)
                    .setOutSideCancel(true)
                    .builder();
            tvAllHomework = (TextView) allShareHomeworkPopupWindow.findViewById(R.id.tvAllHomework);
            tvShareHomework = (TextView) allShareHomeworkPopupWindow.findViewById(R.id.tvShareHomework);
            tvAllHomework.setOnClickListener(onClickListener);
            tvShareHomework.setOnClickListener(onClickListener);
        }
        // Anchored below the title, which is also the view that toggles it.
        allShareHomeworkPopupWindow.showAsDropDown(tvTitle);
    }

    /**
     * 更新时间过滤条件按钮状态
     *
     * @param isSelect1
     * @param isSelect2
     * @param isSelect3
     * @param isSelect4
     * @param isSelect5
     */
    private void updateFilterTimeSubmitStatus(boolean isSelect1, boolean isSelect2, boolean isSelect3, boolean isSelect4, boolean isSelect5) {
        // The five flags follow the option order all, week, month, three months, half year.
        tvAll.setSelected(isSelect1);
        tvOneWeek.setSelected(isSelect2);
        tvOneMonth.setSelected(isSelect3);
        tvThreeMonth.setSelected(isSelect4);
        tvHalfYear.setSelected(isSelect5);
    }

    /**
     * 更新年级过滤条件按钮状态
     *
     * @param isSelect1
     * @param isSelect2
     * @param isSelect3
     */
    private void updateFilterGradeSubmitStatus(boolean isSelect1, boolean isSelect2, boolean isSelect3) {
        // The three flags follow the grade buttons in order; passing all false clears the grade
        // selection.
        tvGradeSeven.setSelected(isSelect1);
        tvGradeEnght.setSelected(isSelect2);
        tvGradeNine.setSelected(isSelect3);
    }

    /**
     * 更新册别过滤条件按钮状态
     *
     * @param isSelect1
     * @param isSelect2
     */
    private void updateFilterBookSubmitStatus(boolean isSelect1, boolean isSelect2) {
        tvBookUp.setSelected(isSelect1);
        tvBookDown.setSelected(isSelect2);
    }

    /**
     * 更新加精和隐藏作业过滤按钮状态
     *
     * @param isSelect1
     * @param isSelect2
     */
    private void updateAddEssenceOrHideHomework(boolean isSelect1, boolean isSelect2) {
        tvShowAddEssence.setSelected(isSelect1);
        tvShowHide.setSelected(isSelect2);
    }

    /**
     * 更新作业类型过滤条件按钮状态
     *
     * @param isSelect1
     * @param isSelect2
     */
    private void updateHomeworkType(boolean isSelect1, boolean isSelect2) {
        tvFileHomework.setSelected(isSelect1);
        tvPaperHomework.setSelected(isSelect2);
    }

    /**
     * 获取已布置作业列表
     *
     * @param day        过滤的天数
     * @param page
     * @param pageSize
     */
    private void getPublistedHomeworkList(String day, final String page, String pageSize) {
        // Set before the request is built so a scroll event during the call cannot start a second
        // load-more.
        isLoading = true;
        GetTeacherHWList.InParam inParam = new GetTeacherHWList.InParam();
        inParam.set_loginid(userID);
        inParam.set_sfjj(SEARCH_ADD_JING_HOMEWORK);//是否仅显示加精
        inParam.set_sfyc(SEARCH_HIDE_HOMEWORK);//是否仅显示隐藏
        inParam.set_days(day);
        inParam.set_page(page);
        // The page size sent here matches the fewer-than-10 last-page check in onSuccess.
        inParam.set_rows(pageSize);

        // On error the empty view is updated from the rows already held, the footer is reset and
        // the spinner stops; the rows, page and isClean are left unchanged.
        GetTeacherHWList.execute(inParam, new GetTeacherHWList.ResultListener() {
            @Override
            public void onError(String s) {
                isLoading = false;
                publishedHomeworkListAdapter.changeMoreStatus(isLastPage ? FootViewHolder.NO_MORE : FootViewHolder.PULL_LOAD_MORE);
                showNoDataView();
                stopRefresh();
            }

            @Override
            public void onSuccess(GetTeacherHWList.OutParam outParam) {
                isLoading = false;
                if (outParam != null && "true".equals(outParam.get_success())) {
                    // A successful response with a null rows list falls through without touching
                    // the rows, footer or refresh spinner.
                    if (outParam.get_rows() != null) {
                        // The counter takes the requested page only after success, so a failed
                        // load-more retries the same page next time.
                        PublishedHomeworkListActivity.this.page = Integer.parseInt(page);
                        // Rows are cleared here, not when the request starts, so the old rows stay
                        // on screen during a refresh.
                        if (isClean) {
                            publishedHomeworkListAdapter.clear();
                            isClean = false;
                        }
                        publishedHomeworkListAdapter.add(outParam.get_rows());
                        // Fewer than 10 rows marks the last page; for example, 7 rows show
                        // NO_MORE, while exactly 10 allow another request that may come back
                        // empty.
                        if (outParam.get_rows() != null && outParam.get_rows().size() < 10) {
                            isLastPage = true;
                            publishedHomeworkListAdapter.changeMoreStatus(FootViewHolder.NO_MORE);
                        } else {
                            isLastPage = false;
                            publishedHomeworkListAdapter.changeMoreStatus(FootViewHolder.PULL_LOAD_MORE);
                        }
                        // The empty view is judged from the teacher list held by the adapter.
                        showNoDataView();
                        stopRefresh();
                    }
                } else {
                    // A response without success keeps the rows and isLastPage and stops the
                    // spinner, but leaves the empty view as it was.
                    publishedHomeworkListAdapter.changeMoreStatus(isLastPage ? FootViewHolder.NO_MORE : FootViewHolder.PULL_LOAD_MORE);
                    stopRefresh();
                }
            }
        });
    }

    /**
     * 获取本校共享作业列表
     *
     * @param day  过滤的天数
     * @param page
     */
    private void getSchoolShareHomeworkList(String day, final String page) {
        // Same flag handling as the teacher list, so both lists block overlapping load-mores
        // through this one field.
        isLoading = true;
        GetShareHomeworkList.InParam inParam = new GetShareHomeworkList.InParam();
        inParam.set_loginid(UserManagerUtil.getloginID());
        inParam.set_days(day);
        inParam.set_nj(SEARCH_GRADE);
        inParam.set_cb(SEARCH_BOOK);
        inParam.set_zylx(SEARCH_HOMEWORK_TYPE);
        // The share scope is the user's school org code, read from userInfo at each call.
        inParam.set_gxfw(userInfo.get_schoolorgcode());
        inParam.set_page(page);
        // Page size is fixed at 10 to match the last-page check below.
        inParam.set_rows(String.valueOf(10));

        GetShareHomeworkList.execute(inParam, new GetShareHomeworkList.ResultListener() {
            @Override
            public void onError(String s) {
                isLoading = false;
                publishedHomeworkListAdapter.changeMoreStatus(isLastPage ? FootViewHolder.NO_MORE : FootViewHolder.PULL_LOAD_MORE);
                Logger.getLogger().e("获取本校共享作业失败：" + s);
                // The error path updates the empty view from the shared list already held and
                // shows a message from the message-code utility.
                showNoShareDataView();
                stopRefresh();

                String msg = MelmeTixMsgCodeUtil.getMsgDetail(PublishedHomeworkListActivity.this, "");
                Toast.makeText(PublishedHomeworkListActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(GetShareHomeworkList.OutParam outParam) {
                isLoading = false;
                // Rows are replaced or appended only when the call succeeded with rows. Any other
                // result keeps the current rows, resets the footer and shows a message.
                if (outParam != null && "true".equals(outParam.get_success()) && outParam.get_rows() != null) {
                    // As in the teacher list, page and isClean change only when rows arrive.
                    PublishedHomeworkListActivity.this.page = Integer.parseInt(page);
                    if (isClean) {
                        publishedHomeworkListAdapter.clear();
                        isClean = false;
                    }
                    // Shared rows go through addShareHomework, so they are stored apart from the
                    // teacher rows that showNoDataView checks.
                    publishedHomeworkListAdapter.addShareHomework(outParam.get_rows());
                    if (outParam.get_rows() != null && outParam.get_rows().size() < 10) {
                        isLastPage = true;
                        publishedHomeworkListAdapter.changeMoreStatus(FootViewHolder.NO_MORE);
                    } else {
                        isLastPage = false;
                        publishedHomeworkListAdapter.changeMoreStatus(FootViewHolder.PULL_LOAD_MORE);
                    }
                } else {
                    publishedHomeworkListAdapter.changeMoreStatus(isLastPage ? FootViewHolder.NO_MORE : FootViewHolder.PULL_LOAD_MORE);
                    String msg = MelmeTixMsgCodeUtil.getMsgDetail(PublishedHomeworkListActivity.this, "");
                    Toast.makeText(PublishedHomeworkListActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
                // Runs for both the success and failure branches, so the empty view and spinner
                // are updated whatever the response was.
                showNoShareDataView();
                stopRefresh();
            }
        });

    }

    /**
     * 显示暂无数据文案视图
     */
    private void showNoDataView() {
        // A null adapter, a null list or a size of zero all count as empty and show the no-data
        // view.
        if (publishedHomeworkListAdapter == null || publishedHomeworkListAdapter.getPublistedHomeworkList() == null || publishedHomeworkListAdapter.getPublistedHomeworkList().size() <= 0) {
            layout_no_data_view.setVisibility(View.VISIBLE);
        } else {
            layout_no_data_view.setVisibility(View.GONE);
        }
    }
    /**
     * 显示暂无共享数据文案视图
     */
    private void showNoShareDataView() {
        // Same rule as showNoDataView, applied to the shared list instead.
        if (publishedHomeworkListAdapter == null || publishedHomeworkListAdapter.getShareHomeworkList() == null || publishedHomeworkListAdapter.getShareHomeworkList().size() <= 0) {
            layout_no_data_view.setVisibility(View.VISIBLE);
        } else {
            layout_no_data_view.setVisibility(View.GONE);
        }
    }

    /**
     * 停止刷新
     */
    private void stopRefresh() {
        // Called after every list callback except the success-without-rows case of the teacher
        // list.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 删除作业
     *
     * @param homeworkID 作业ID
     */
    private void deleteHomework(String homeworkID) {
        // Sends the homework id with the stored userID; no confirmation is asked here.
        DeleteFileHomework.InParam inParam = new DeleteFileHomework.InParam();
        inParam.set_zyid(homeworkID);
        inParam.set_loginid(userID);
        DeleteFileHomework.execute(inParam, new DeleteFileHomework.ResultListener() {
            @Override
            public void onError(String s) {
                Logger.getLogger().d("删除失败：" + s);
                Toast.makeText(PublishedHomeworkListActivity.this, R.string.Failed_to_delete, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(DeleteFileHomework.OutParam outParam) {
                if (outParam != null && "true".equals(outParam.get_isSuccess())) {
                    // The adapter's remove() takes no id, so which row goes is decided inside the
                    // adapter.
                    publishedHomeworkListAdapter.remove();
                    Toast.makeText(PublishedHomeworkListActivity.this, R.string.Delete_successfully, Toast.LENGTH_SHORT).show();
                } else {
                    if (outParam != null) {
                        // A response that is not a success shows the text looked up for its
                        // message code; a null response shows the generic failure string.
                        String msg = MelmeTixMsgCodeUtil.getMsgDetail(PublishedHomeworkListActivity.this, outParam.get_msgCode());
                        Toast.makeText(PublishedHomeworkListActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PublishedHomeworkListActivity.this, R.string.Failed_to_delete, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
    /**
     * 删除作业布置信息
     *
     * @param homeworkID  作业ID
     * @param id          作业布置信息id
     */
    private void deleteHomeworkPublishInfo(final String homeworkID, final String id) {
        // Only the publish-info id is sent to the server; the homework id is kept for updating the
        // adapter.
        DelZuoYeBuZhiXinXi.InParam inParam = new DelZuoYeBuZhiXinXi.InParam();
        inParam.set_loginid(UserManagerUtil.getloginID());
        inParam.set_zybzxxid(id);
        DelZuoYeBuZhiXinXi.execute(inParam, new DelZuoYeBuZhiXinXi.ResultListener() {
            @Override
            public void onError(String s) {
                Logger.getLogger().e("删除作业布置信息失败：" + s);
                String msg = MelmeTixMsgCodeUtil.getMsgDetail(mContext, "");
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onSuccess(DelZuoYeBuZhiXinXi.OutParam outParam) {
                if (outParam != null && "true".equals(outParam.get_isSuccess())) {
                    // The adapter removes the entry using both ids, so only that publish target
                    // disappears from the homework row.
                    publishedHomeworkListAdapter.removePublishInfo(homeworkID,id);
                } else {
                    String msg = MelmeTixMsgCodeUtil.getMsgDetail(mContext, outParam==null?"":outParam.get_msgCode());
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 作业加精和隐藏
     *
     * @param homeworkID
     * @param isAddEssenceo
     * @param isHide
     */
    private void addEssenceoHideHowmework(final String homeworkID, final String isAddEssenceo, final String isHide) {
        // Both flags are always sent together, so each request sets essence and hide at the same
        // time.
        AddJingAndHide.InParam inParam = new AddJingAndHide.InParam();
        inParam.set_loginid(UserManagerUtil.getloginID());
        inParam.set_zyid(homeworkID);
        inParam.set_sfjj(isAddEssenceo);
        inParam.set_sfyc(isHide);
        AddJingAndHide.execute(inParam, new AddJingAndHide.ResultListener() {
            // A failed request is ignored: no message is shown and the row keeps its old flags.
            @Override
            public void onError(String s) {

            }

            @Override
            public void onSuccess(AddJingAndHide.OutParam outParam) {
                if (outParam != null && "true".equals(outParam.get_isSuccess())) {
                    // The adapter is updated from the flags that were sent, not from values read
                    // back from the server.
                    publishedHomeworkListAdapter.addEssenceHideUpdate(isAddEssenceo, isHide);
                    Toast.makeText(PublishedHomeworkListActivity.this, "成功", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * 获取老师自己的fkid
     */
    private void getTeacherFkid() {
        // Must succeed before any list is shown, because the first teacher list request is made
        // only from its success callback.
        GetTeacherFkid.InParam inParam = new GetTeacherFkid.InParam();
        inParam.set_loginid(UserManagerUtil.getloginID());
        GetTeacherFkid.execute(inParam, new GetTeacherFkid.ResultListener() {
            @Override
            public void onError(String s) {

            }

            @Override
            public void onSuccess(GetTeacherFkid.OutParam outParam) {
                if (outParam != null && "true".equals(outParam.get_isSuccess())) {
                    String dataBaseID = outParam.get_data();
                    // The fkid is persisted through SPStoreUtil before the first list load starts.
                    SPStoreUtil.putString("HomeworkDataBaseID", "dataBaseID", dataBaseID);
                    // At startup page is still 1, so this loads the first page with the default
                    // week range.
                    getPublistedHomeworkList(SEARCH_DAY, String.valueOf(page), String.valueOf(10));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, including the unread marker update.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RequestToCorrectHomeworkListCode:
                    if (data != null) {
                        // The extra defaults to true, so a result without it still reloads page 1
                        // of the teacher list.
                        boolean isRefresh = data.getBooleanExtra("correctSuccess", true);
                        if (isRefresh) {
                            isClean = true;
                            page = 1;
                            getPublistedHomeworkList(SEARCH_DAY, String.valueOf(page), String.valueOf(10));
                        }
                    }
                    // Runs whether or not data was returned, as long as a homework was selected
                    // before leaving.
                    if (publishedHomeworkListAdapter != null && !TextUtils.isEmpty(currentSelectHomeworkID)) {
                        publishedHomeworkListAdapter.updateUnReadMessage(currentSelectHomeworkID);
                    }
                    break;
                case RequestToHomeworkResultCode:
                    if (publishedHomeworkListAdapter != null && !TextUtils.isEmpty(currentSelectHomeworkID)) {
                        publishedHomeworkListAdapter.updateUnReadMessage(currentSelectHomeworkID);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // rxSbscription is always set in onCreate, so it is not null here.
        if (!rxSbscription.isUnsubscribed()) {
            rxSbscription.unsubscribe();
        }
    }
}
