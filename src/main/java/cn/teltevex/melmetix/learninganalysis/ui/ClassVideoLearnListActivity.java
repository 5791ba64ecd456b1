/*
 * Shows a class's video-learning statistics: a header of class totals and a paged list of videos
 * that the user can sort and open for playback. onCreate reads classId and className from the
 * intent's "bundle", binds the views, then fires two independent requests: initHeadData for the
 * header and getData for page 1 of the list. Pull-to-refresh, a sort choice from the popup and
 * scrolling to the end all go through getData. They share the fields page, isLoading, requestSeq,
 * sortType, listData and datalistTmp. refreshData bumps requestSeq, so replies to older list
 * requests are dropped when they arrive.
 */
package cn.teltevex.melmetix.learninganalysis.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.appsupport.interfaces.ItemClickListener;
import cn.teltevex.melmetix.learninganalysis.R;
import cn.teltevex.melmetix.learninganalysis.ui.adapter.ClassVideoLearnListAdapter;
import cn.teltevex.melmetix.learninganalysis.ui.bean.ClassBean;
import cn.teltevex.melmetix.learninganalysis.ui.bean.ClassVideoLearnObj;
import cn.teltevex.melmetix.videolearning.ui.VideoPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import melmetix.learningAnalysis.api.Getbjxxqk;
import melmetix.learningAnalysis.api.Getbjxxqklist;

/**
 * 班级视频学习列表
 */
public class ClassVideoLearnListActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private ClassVideoLearnListAdapter adapter;
    /**
     * Accumulates every loaded page in order. transformData only appends, so refreshData is the
     * one place that empties it. Item clicks index into this list, so it must stay in step with
     * what the adapter shows.
     */
    private List<ClassVideoLearnObj> listData = new ArrayList<>();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private Toast toast;
    private RelativeLayout layout_no_data_view;//无数据页面
    private PopupWindow mPopWindow;//popup
    /**
     * Sent as pxrule in each list request. A change takes effect only through refreshData, which
     * restarts from page 1.
     */
    private String sortType="0";//针对班级统计情况,0，上传时间；1，学生观看次数；2，学生观看总时长；03，老师评分；02，学生评分
    private String flag;//页面标识
    private String classId,className;
    private ClassBean baseBean;
    private TextView tv_ClassName,tv_WatchVideoCount,tv_CumulativeTrips,tv_CumulativeHour,tv_AverageTimeLength,tv_SortType;
    private TextView tv_cjsj,tv_xspf,tv_lspf,tv_gkcs,tv_zgksc,tv_title;
    private LinearLayout ll_SortLayout;
    private ImageView img_back,iv_Sort;

    /**
     * Read by the scroll listener: another page is only requested while the most recent accepted
     * reply held rows.
     */
    private ArrayList<Getbjxxqklist.Rows_sub> datalistTmp;//最近一次请求返回的数据

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_video_learn_list);
        //获取传递过来的参数
        Intent intent = getIntent();
        // Without an intent or bundle, classId and className stay null. classId is still passed to
        // both requests as is.
        if(intent!=null){
            flag =intent.getStringExtra("flag");
            Log.i(TAG,"onCreate: "+flag);
            Bundle bundle = intent.getBundleExtra("bundle");
            if(bundle!=null){
                classId=  bundle.getString("classId");
                className = bundle.getString("className");
                Log.i(TAG,"onCreate: classId"+classId+",className:"+className);
            }
        }else {
            Log.i(TAG,"Not receive parameter!");
        }

        findView();

        // The header and list requests run in parallel and neither waits for the other. The first
        // list call passes an empty flag, so on success it neither changes the footer state nor
        // touches isLoading.
        initHeadData(classId);

        getData(classId, "");
    }

    private void findView() {
        //无数据页面显示
        layout_no_data_view = (RelativeLayout)findViewById(R.id.layout_no_data_view);

        img_back = (ImageView)findViewById(R.id.img_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_back.setOnClickListener(mOnClickListener);

        tv_ClassName = (TextView)findViewById(R.id.tv_ClassName);
        // The title and header name are only set when className was passed; otherwise the layout's
        // own text stays.
        if(className!=null){
            tv_title.setText(className);
            tv_ClassName.setText(className);
        }
        tv_WatchVideoCount = (TextView)findViewById(R.id.tv_WatchVideoCount);
        tv_CumulativeHour = (TextView)findViewById(R.id.tv_CumulativeHour);
        tv_CumulativeTrips = (TextView)findViewById(R.id.tv_CumulativeTrips);
        tv_AverageTimeLength = (TextView)findViewById(R.id.tv_AverageTimeLength);
        iv_Sort =(ImageView)findViewById(R.id.iv_Sort);
        tv_SortType = (TextView)findViewById(R.id.tv_SortType);
        ll_SortLayout = (LinearLayout)findViewById(R.id.ll_SortLayout);
        ll_SortLayout.setOnClickListener(mOnClickListener);

        //下拉刷新
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));//设置刷新进度颜色

        mRecyclerView = (RecyclerView)findViewById(R.id.rv_ClassVideoLearn);
        // 使用RecyclerView
        mRecyclerView.setHasFixedSize(true);
        //设置展示数据布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        adapter = new ClassVideoLearnListAdapter(mContext);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemSubViewClick(View view, int postion) {

            }
            @Override
            public void onItemLongClick(View view, int postion) {

            }
            @Override
            public void onItemClick(View view, int postion) {
                // Builds the player intent from the tapped row, using position as a direct index
                // into listData. For example, tapping position 12 after two loaded pages of 10
                // plays the third item of page 2. videoType is always sent as 2 from this screen.
                Intent intent = new Intent(mContext, VideoPlayerActivity.class);
                intent.putExtra("videoId",""+listData.get(postion).getId());
                intent.putExtra("classId",classId);
                intent.putExtra("videoType",2);
                Log.i(TAG,"onItemClick: videoId="+listData.get(postion).getId()+",classId="+classId);
                startActivity(intent);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll so that, once scrolling stops, onScrollStateChanged can tell
            // whether the end of the list is on screen.
            int lastVisibleItemPosition;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more is only considered when scrolling has settled and the last adapter
                // position is visible, e.g. itemCount 11 and lastVisibleItemPosition 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItemPosition + 1 == adapter.getItemCount()) {
                    // isLoading blocks a second request while one is in flight. An empty list
                    // means there is nothing to page past, since the first page always comes from
                    // onCreate or a refresh.
                    if (!isLoading && listData.size() > 0) {
                        Log.i(TAG, "onScrollStateChanged: loadMore");
                        // page is advanced before the call, and the error paths in getData step it
                        // back. When the last reply held no rows, only footer state 2 is shown and
                        // no request is sent.
                        if(datalistTmp!=null&&datalistTmp.size()>0){
                            isLoading = true;
                            adapter.changeState(1);
                            page++;
                            getData(classId,"loadMore");
                        }else {
                            adapter.changeState(2);
                        }
                    }

                }
            }
        });

    }

    /**
     * Restarts paging from page 1 and discards everything loaded. Incrementing requestSeq makes
     * any reply still pending fail the seq check in getData. For example, a page-3 load-more sent
     * with seq 4 that returns after a refresh set seq 5 is ignored, so its rows are not appended
     * to the cleared list and its page-- is not applied. Clearing listData and the adapter first
     * keeps transformData's appends from mixing old and new pages.
     */
    public void refreshData(){
        isLoading = false;
        requestSeq++;
        page=1;
        listData.clear();
        adapter.deleteAllData();
        mSwipeRefreshLayout.setRefreshing(true);
        getData(classId,"refresh");
    }

    //Toast提示
    private void showToast(String msg) {
        // One Toast is kept and its text replaced, so rapid messages update a single toast instead
        // of queuing several.
        if (toast == null) {
            toast = Toast.makeText(mContext,msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    /**
     * Page numbers start at 1 and are sent as a string. page moves up before a load-more and back
     * down when that load fails.
     */
    public int page = 1;//加载下一页
    public boolean isLoading;//是否加载中
    private int requestSeq;//列表请求序号，刷新时递增

    // 复合布局视图点击事件
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.img_back) {
                finish();
            } else if (i == R.id.ll_SortLayout) {//筛选排序popwindow
                // The sort layout toggles the popup: a showing popup is dismissed; otherwise a new
                // one is built by showPopupWindow.
                if (mPopWindow == null) {
                    showPopupWindow();
                } else {
                    if (mPopWindow.isShowing()) {
                        mPopWindow.dismiss();
                    } else {
                        showPopupWindow();
                    }
                }
            } else if (i == R.id.tv_cjsj) {//上传时间
                tv_SortType.setText(getString(R.string.xq_create_time));
                sortType = "0";
                tv_SortType.setSelected(false);
                mPopWindow.dismiss();
                refreshData();
            } else if (i == R.id.tv_xspf) {//学生评分
                tv_SortType.setText(getString(R.string.xq_student_give_mark));
                sortType = "02";
                tv_SortType.setSelected(false);
                mPopWindow.dismiss();
                refreshData();
            } else if (i == R.id.tv_lspf) {//老师评分
                tv_SortType.setText(getString(R.string.xq_teacher_give_mark));
                sortType = "03";
                tv_SortType.setSelected(false);
                mPopWindow.dismiss();
                refreshData();
            } else if (i == R.id.tv_gkcs) {//观看次数
                tv_SortType.setText(getString(R.string.xq_look_count));
                sortType = "1";
                tv_SortType.setSelected(false);
                mPopWindow.dismiss();
                refreshData();
            } else if (i == R.id.tv_zgksc) {//观看总时长
                tv_SortType.setText(getString(R.string.xq_all_look_time));
                sortType = "2";
                tv_SortType.setSelected(false);
                mPopWindow.dismiss();
                refreshData();
            }
        }
    };

    private void showPopupWindow() {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.xq_pop_video_filtrate, null);
        // The fourth argument makes the popup focusable, so it takes input while shown. A new
        // window and content view are inflated each time, and the option views are looked up and
        // bound again.
        mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);

        // 设置排序选项的点击事件
        tv_cjsj = (TextView) contentView.findViewById(R.id.tv_cjsj);
        tv_cjsj.setOnClickListener(mOnClickListener);
        tv_xspf = (TextView) contentView.findViewById(R.id.tv_xspf);
        tv_xspf.setOnClickListener(mOnClickListener);
        tv_lspf = (TextView) contentView.findViewById(R.id.tv_lspf);
        tv_lspf.setOnClickListener(mOnClickListener);
        tv_gkcs = (TextView) contentView.findViewById(R.id.tv_gkcs);
        tv_gkcs.setOnClickListener(mOnClickListener);
        tv_zgksc = (TextView) contentView.findViewById(R.id.tv_zgksc);
        tv_zgksc.setOnClickListener(mOnClickListener);

        mPopWindow.setAnimationStyle(R.style.contextMenuAnim_filter_video);
        // 设置好参数之后再show
        mPopWindow.showAsDropDown(ll_SortLayout, -ll_SortLayout.getWidth() + ll_SortLayout.getWidth(), 30);
    }
    //******************头部接口请求api数据*********************
    private void initHeadData(String classId) {
        Getbjxxqk.InParam inparam = new Getbjxxqk.InParam();
        inparam.set_classid(classId);
        Getbjxxqk.execute(inparam, new Getbjxxqk.ResultListener() {

            @Override
            public void onError(String statusCode) {
                Logger.getLogger().e("Get Getbjxxqk information error :" + statusCode);
                Toast.makeText(mContext,R.string.xq_failed_to_request,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Getbjxxqk.OutParam outParam) {
                // Success needs a non-null reply whose isSuccess field is the string "true" and a
                // data object. Anything else only shows a toast and leaves the header as laid out.
                if (null != outParam && "true".equals(outParam.get_isSuccess())&&outParam.get_data()!=null) {
                    Getbjxxqk.Data data = outParam.get_data();
                    transformHeadData(data);
                } else {
                    Toast.makeText(mContext,R.string.xq_failed_to_request,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Copies the four summary strings straight into the header views without formatting.
     */
    private void transformHeadData(Getbjxxqk.Data data) {
        tv_WatchVideoCount.setText(data.get_xxspgs());//学习视频个数
        tv_CumulativeTrips.setText(data.get_ljrc());//累计人次
        tv_AverageTimeLength.setText(data.get_pjsc());
        tv_CumulativeHour.setText(data.get_ljscdate());//累计时长
    }

    //*******************列表内容********************************
    /**
     * 访问网络获取Adapter里面的数据源
     *
     * @param flag "refresh"下拉刷新,"loadMore"上拉加载更多
     */
    private void getData(String classId, String flag) {
        // Captures requestSeq at send time. Both callbacks compare it with the current value and
        // return early if a refresh happened since. Each call asks for 10 rows of the current
        // page, ordered by sortType.
        Getbjxxqklist.InParam inparam = new Getbjxxqklist.InParam();
        inparam.set_classid(classId);
        final int seq = requestSeq;
        inparam.set_page(page+"");
        inparam.set_rows("10");
        inparam.set_pxorder("1");
        inparam.set_pxrule(sortType);//排序规则0上传时间；1学生观看次数；2学生观看总时长；03老师评分；02学生评分
        Getbjxxqklist.execute(inparam, new Getbjxxqklist.ResultListener() {
            @Override
            public void onError(String statusCode) {
                if (seq != requestSeq) return;
                // Clearing isLoading lets the next idle scroll try again. A failed load-more
                // gives back its page number, so the same page is requested next time.
                if ("loadMore".equals(flag)) {
                    page--;
                }
                mSwipeRefreshLayout.setRefreshing(false);
                isLoading = false;
                adapter.changeState(3);
                Logger.getLogger().e("Get class information error :" + statusCode);
                Toast.makeText(mContext,R.string.failed_to_request,Toast.LENGTH_SHORT).show();
                showNoDataView();
            }

            @Override
            public void onSuccess(Getbjxxqklist.OutParam outParam) {
                if (seq != requestSeq) return;
                // 关闭加载进度条
                mSwipeRefreshLayout.setRefreshing(false);
                // On a valid reply the rows are stored in datalistTmp even when empty; the scroll
                // listener checks this before asking for another page.
                if (null !=outParam&&"true".equals(outParam.get_success())&&null!=outParam.get_rows()) {
                    ArrayList<Getbjxxqklist.Rows_sub> data = outParam.get_rows();
                    datalistTmp= data;

                    // For a non-empty page, the rows are appended via transformData and the footer
                    // state is set by flag: 3 after refresh, 0 after load-more, unchanged for the
                    // initial load. The whole listData is then handed to the adapter again.
                    if(datalistTmp!=null&&datalistTmp.size()>0){
                        //格式转换
                        transformData(datalistTmp);
                        if ("refresh".equals(flag)) {//下拉刷新
                            adapter.changeState(3);
                        } else if ("loadMore".equals(flag)) {//上拉加载
                            isLoading = false;
                            adapter.changeState(0);
                        }
                        adapter.setData(listData);
                    }else {
                        // For an empty page, the footer shows state 2 if earlier pages exist, else
                        // state 3 alongside the no-data view.
                        if(listData.size()>0){
                            adapter.changeState(2);
                        }else{
                            adapter.changeState(3);
                        }
                    }

                } else {
                    // A reply that is not a success is handled like onError: a load-more gives its
                    // page number back and isLoading is cleared.
                    if ("loadMore".equals(flag)) {
                        page--;
                    }
                    isLoading = false;
                    adapter.changeState(3);
                    Toast.makeText(mContext,R.string.failed_to_request,Toast.LENGTH_SHORT).show();
                }
                // Runs after every accepted reply so that the empty view tracks listData.
                showNoDataView();
            }
        });

    }
    //对返回数据源处理
    private void transformData(ArrayList<Getbjxxqklist.Rows_sub> datalist) {
        // Maps each server row to a list item in order and appends it. Nothing is cleared here, so
        // a page of 10 rows grows listData by 10.
        for (int i = 0; i < datalist.size(); i++) {
            Getbjxxqklist.Rows_sub sub = datalist.get(i);
            ClassVideoLearnObj bean = new ClassVideoLearnObj();
            bean.setId(sub.get_spid());//'视频id',
            bean.setName(sub.get_spmc());//'视频名称',
            bean.setImage(sub.get_sptp());//'视频图片地址',
            bean.setCjsj(sub.get_creatertimestr());//'视频创建时间',
            bean.setGksc_pj(sub.get_pjsc());//'观看视频平均时长',
            bean.setSpfg(sub.get_spfg());//'视频封面',
            bean.setSplx(sub.get_splx());//'视频类型',
            bean.setSpsc(sub.get_spscdate());//'视频时长',
            bean.setXxrs(sub.get_xsgksStr());//'学习人数',
            bean.setGksc_lj(sub.get_xszgkscdate());//'观看视频累计时长',
            bean.setLsmc(sub.get_zjjs());//'老师名称',
            listData.add(bean);
        }

    }

    //判断是否还有数据
    private void showNoDataView() {
        // INVISIBLE keeps the no-data view's layout space while it is hidden.
        if (listData != null && listData.size() > 0) {
            // 有数据
            layout_no_data_view.setVisibility(View.INVISIBLE);
        } else {
            // 没数据
            layout_no_data_view.setVisibility(View.VISIBLE);
        }
    }

}
