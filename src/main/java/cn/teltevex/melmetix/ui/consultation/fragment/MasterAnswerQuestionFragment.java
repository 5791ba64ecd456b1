/*
 * Shows a paged list of help requests addressed to the logged-in teacher, fetched with
 * GetHbhzList, ten per page. Each response page is mapped by transformData into HelpConsultation
 * beans that are appended to listData, and the whole list is then handed to the adapter. A swipe
 * refresh, refreshData or the first visibility resets to page 1, while scrolling to the end
 * fetches the next page. requestSeq lets only the newest request's callback touch the UI. Tapping
 * an item marks it read, opens a detail or answer screen and sets isRefreshData, so onResume
 * reloads the list when the user comes back.
 */
package cn.teltevex.melmetix.ui.consultation.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;
import cn.teltevex.appsupport.mesage.TyMessageManager;
import cn.teltevex.appsupport.util.CommonUtil;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.consultation.AnswerQuestionActivity;
import cn.teltevex.melmetix.ui.consultation.QuestionDetailActivity;
import cn.teltevex.melmetix.ui.consultation.adapter.HelpConsultationForMasterAdapter;
import cn.teltevex.melmetix.ui.consultation.bean.HelpConsultation;
import cn.teltevex.melmetix.ui.consultation.interface_view.ItemClickListener;
import cn.teltevex.melmetix.ui.weight.ninegridview.Image;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import melmetix.helpEachOther.api.GetHbhzList;
import melmetix.helpEachOther.entity.HbhzList_sub;
import melmetix.helpEachOther.entity.Nrxxs_sub;

/**
 * 名师答疑
 */
public class MasterAnswerQuestionFragment extends LazyFragment {

    private final String TAG = getClass().getSimpleName();
    private Context mContext;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private HelpConsultationForMasterAdapter adapter;
    /**
     * Holds every row loaded so far across pages; it is cleared on refresh, and the click handlers
     * read extras from it by position.
     */
    private List<HelpConsultation> listData = new ArrayList<>();
    private RelativeLayout layout_no_data_view;
    /**
     * True only while a load-more request is in flight, so further scroll-to-end events do not
     * start a second one; any callback resets it.
     */
    public boolean isLoading;
    /**
     * Page number sent as pageNum, starting at 1; it is incremented before a load-more and
     * decremented again if that request fails.
     */
    public int page = 1;
    private Toast toast;
    private String userID; //登陆用户的id
    /**
     * The most recent page returned by the server; when it is null or empty, scrolling to the end
     * shows adapter state 2 instead of requesting more.
     */
    private ArrayList<HbhzList_sub> datalistTmp;
    /**
     * Incremented for each request; a callback whose captured number differs is dropped, e.g.
     * load-more sent as 3, then a refresh sent as 4, so the late response for 3 returns early.
     */
    private int requestSeq; // 最近一次请求的序号

    /**
     * The arguments are only read back and logged in onCreate; nothing else in this class uses
     * them.
     */
    public static MasterAnswerQuestionFragment newInstance(int pagNum, String flag, String id, String type) {
        MasterAnswerQuestionFragment fragment = new MasterAnswerQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pagNum", pagNum);
        bundle.putString("flag", flag);
        bundle.putString("id", id);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            Integer pageNo = bundle.getInt("pagNum", 0);
            String flag = bundle.getString("flag", "");
            String courseId = bundle.getString("id", "0");
            String trainType = bundle.getString("type", "0");
            Log.i(TAG, "pagNum: " + pageNo + "，flag: " + flag);
            Log.i(TAG, "id: " + courseId + ",type: " + trainType);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.i(TAG, "MasterAnswerQuestionFragment---onCreateView: ");
        // rootView is kept across view recreation, so inflation, view lookup and listener setup
        // run only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_master_answer_question, container, false);
            mContext = getActivity();
            findView();
        }

        // Re-read on every view creation; the same id is sent as both the login id and the target
        // id of each request.
        userID = SPStoreUtil.getString("MelmeTixTeacher", "userID");

        // Because the same view object is returned again, it must be detached from its old parent,
        // or Android throws IllegalStateException when the view is added to the new container.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void findView() {
        layout_no_data_view = (RelativeLayout) rootView.findViewById(R.id.layout_no_data_view);

        //初始化SwipeRefreshLayout
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        //初始化RecyclerView
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView_class);
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());  //设置 item 增加减少的动画
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //设置适配器
        adapter = new HelpConsultationForMasterAdapter(mContext);
        mRecyclerView.setAdapter(adapter);
        // All three callbacks mark an unread item as read with type "05"; only the plain click and
        // the sub-view click also open a screen.
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemSubViewClick(View view, int postion) {
                List<HelpConsultation> dataList = adapter.getItems();
                if (dataList != null && dataList.size() > 0) {
                    HelpConsultation bean = dataList.get(postion);
                    if (bean != null && bean.isIfUnRead()) {
                        TyMessageManager.getInstance().updateReadMessageStats("05", bean.getId());
                    }
                }

                // Setting this makes onResume reload page 1 when the opened screen returns.
                isRefreshData = true;
                Intent intent = new Intent(mContext, AnswerQuestionActivity.class);
                Bundle bundle = new Bundle();
                // Extras come from listData at the same position, which is the list last passed to
                // adapter.setData.
                bundle.putString("id", listData.get(postion).getId());
                bundle.putString("name", listData.get(postion).getBt());
                // The whole bean is passed as JSON so the next screen can show it without another
                // request.
                bundle.putString("baseInfoStr", new Gson().toJson(listData.get(postion)));
                intent.putExtra("bundle", bundle);
                intent.putExtra("flag", "ClassHelpEachOtherFragment");
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int postion) {
                // A long press only clears the unread flag; it opens nothing.
                List<HelpConsultation> dataList = adapter.getItems();
                if (dataList != null && dataList.size() > 0) {
                    HelpConsultation bean = dataList.get(postion);
                    if (bean != null && bean.isIfUnRead()) {
                        TyMessageManager.getInstance().updateReadMessageStats("05", bean.getId());
                    }
                }
            }

            @Override
            public void onItemClick(View view, int postion) {
                List<HelpConsultation> dataList = adapter.getItems();
                if (dataList != null && dataList.size() > 0) {
                    HelpConsultation bean = dataList.get(postion);
                    if (bean != null && bean.isIfUnRead()) {
                        TyMessageManager.getInstance().updateReadMessageStats("05", bean.getId());
                    }
                }

                isRefreshData = true;
                Intent intent = new Intent(mContext, QuestionDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", listData.get(postion).getId());
                bundle.putString("name", listData.get(postion).getBt());
                // The detail screen is opened with shielding turned off and the answer state
                // shown.
                bundle.putBoolean("isCanShield", false);
                bundle.putBoolean("isShowAnswerState", true);
                bundle.putString("baseInfoStr", new Gson().toJson(listData.get(postion)));
                intent.putExtra("bundle", bundle);
                intent.putExtra("flag", "Master");
                startActivity(intent);
            }

        });

        // Both lists are emptied before the request so that page 1 replaces the old rows instead
        // of being appended to them.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLoading = false;
                page = 1;
                listData.clear();
                adapter.deleteAllData();
                mSwipeRefreshLayout.setRefreshing(true);
                //加载数据
                getData(userID, "refresh");
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Refreshed on every scroll event and read once scrolling stops.
            int lastVisibleItemPosition;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Fires when scrolling stops with the last adapter position visible, e.g. 11 items
                // and last visible index 10 gives 10 + 1 == 11, and no load is in flight.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItemPosition + 1) == adapter.getItemCount() && !isLoading) {
                    if (listData.size() > 0) {
                        Log.i(TAG, "onScrollStateChanged: loadMore");
                        // A non-empty previous page suggests more rows may follow; an empty one
                        // means the end was reached, so state 2 is shown without a request.
                        if (datalistTmp != null && datalistTmp.size() > 0) {
                            isLoading = true;
                            adapter.changeState(1);
                            page++;
                            //加载数据
                            getData(userID, "loadMore");
                        } else {
                            adapter.changeState(2);
                        }
                    }
                }
            }
        });
    }

    private boolean isRefreshData = false;

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared first so that each return from a detail screen triggers only one
        // reload.
        if (isRefreshData) {
            isRefreshData = false;
            refreshData();
        }
    }

    /**
     * Before the view exists the adapter is null, so only page and listData are reset and no
     * request is sent.
     */
    public void refreshData() {
        isLoading = false;
        page = 1;
        listData.clear();
        if (adapter != null) {
            adapter.deleteAllData();
            //刷新
            mSwipeRefreshLayout.setRefreshing(true);
            //加载数据
            getData(userID, "refresh");
        }
    }

    //获取列表数据
    private void getData(String loginid, final String flag) {
        GetHbhzList.InParam inparam = new GetHbhzList.InParam();
        inparam.set_cxlx("01"); //查询类型

        inparam.set_gkfw("01"); //公开范围
        // pageNum and pageSize are sent as strings; with size 10, page 2 asks for rows 11 to 20.
        inparam.set_pageNum("" + page);
        inparam.set_pageSize("10");
        inparam.set_qzdxlx("02"); //求助对象类型
        inparam.set_sfpb("0"); //是否屏蔽
        inparam.set_loginid(loginid);
        inparam.set_qzfxdxid(loginid); //登录ID 同上
        // Captured in the callback so stale responses can be recognised.
        final int seq = ++requestSeq;
        GetHbhzList.execute(inparam, new GetHbhzList.ResultListener() {
            @Override
            public void onError(String ex) {
                // A newer request has been sent since this one, so this result is ignored and that
                // request's callback updates the UI.
                if (seq != requestSeq) return;
                // Rolling back keeps the next load-more on the failed page, e.g. page 2 becomes 3,
                // fails and returns to 2.
                if ("loadMore".equals(flag)) page--;
                mSwipeRefreshLayout.setRefreshing(false);
                isLoading = false;
                adapter.changeState(3);
                Logger.getLogger().e("Get class information error :" + ex);
                Toast.makeText(mContext, R.string.failed_to_request, Toast.LENGTH_SHORT).show();
                // Shows the empty view when no rows are held, for example after a failed first
                // load.
                showNoDataView();
            }

            @Override
            public void onSuccess(GetHbhzList.OutParam result) {
                if (seq != requestSeq) return;

                mSwipeRefreshLayout.setRefreshing(false);
                isLoading = false;
                // Success needs the string "true" in isSuccess and a non-null data object;
                // anything else is treated like an error.
                if (result != null && "true".equals(result.get_isSuccess()) && result.get_data() != null) {
                    GetHbhzList.Data data = result.get_data();
                    // Stored so that the scroll listener can tell whether another page may exist.
                    datalistTmp = data.get_hbhzList();
                    if (datalistTmp != null && datalistTmp.size() > 0) {
                        // The new rows are appended to listData, then the full accumulated list is
                        // handed to the adapter.
                        transformData(datalistTmp);
                        if ("refresh".equals(flag)) {
                            adapter.changeState(3);
                        } else if ("loadMore".equals(flag)) {
                            adapter.changeState(0);
                        }
                        adapter.setData(listData);
                    } else if (listData.size() > 0) {
                        adapter.changeState(2);
                    } else {
                        adapter.changeState(3);
                    }
                } else {
                    // Same rollback as in onError, so a rejected load-more can be retried on the
                    // same page.
                    if ("loadMore".equals(flag)) page--;
                    adapter.changeState(3);
                    Toast.makeText(mContext, R.string.failed_to_request, Toast.LENGTH_SHORT).show();
                }
                showNoDataView();
            }
        });
    }

    private void showNoDataView() {
        // INVISIBLE hides the empty view but keeps its space in the layout.
        if ((listData != null && listData.size() > 0)) {
            layout_no_data_view.setVisibility(View.INVISIBLE);
        } else {
            layout_no_data_view.setVisibility(View.VISIBLE);
        }
    }

    //转换布局展示需要的数据
    private void transformData(ArrayList<HbhzList_sub> datalist) {
        // Each server row becomes one bean appended in order; listData is not cleared here, which
        // lets pages accumulate.
        for (int i = 0; i < datalist.size(); i++) {
            HbhzList_sub sub = datalist.get(i);
            HelpConsultation bean = new HelpConsultation();
            bean.setId(sub.get_id());
            bean.setBt(sub.get_fbnr());
            bean.setMc_ask(sub.get_fbr());
            bean.setFbrid_ask(sub.get_fbrid());
            bean.setTx_ask(sub.get_fbrtx());
            bean.setRq(sub.get_fbsj());
            // Only status "02" counts as answered; any other value or null gives false.
            if ("02".equals(sub.get_wtzt())) {
                bean.setSfhd(true);
            } else {
                bean.setSfhd(false);
            }
            bean.setSfpb(false);
            // Only the string "1" sets sfjh; anything else gives false.
            if ("1".equals(sub.get_sfbjjh())) {
                bean.setSfjh(true);
            } else {
                bean.setSfjh(false);
            }
            bean.setSfqbz(false);
            bean.setSfjy(false);
            //终端类型 01-老师
            if ("01".equals(sub.get_fbrtype())) {
                bean.setTeacher(true);
            } else {
                bean.setTeacher(false);
            }
            ArrayList<Image> itemList = new ArrayList<>();
            ArrayList<Nrxxs_sub> voiceList = new ArrayList<>();
            ArrayList<Nrxxs_sub> sub_nrxxs = sub.get_nrxxs();
            if (sub_nrxxs != null && sub_nrxxs.size() > 0) {
                for (int j = 0; j < sub_nrxxs.size(); j++) {
                    Nrxxs_sub nrxxs_sub = sub_nrxxs.get(j);
                    // Attachments of type "01" become 100 by 70 images whose URL is the download
                    // prefix plus the file id; type "02" is kept as a voice entry; null entries
                    // and other types are dropped.
                    if (nrxxs_sub != null && "01".equals(nrxxs_sub.get_wjlx())) {
                        //文件ID
                        String wjid = nrxxs_sub.get_wjid();
                        itemList.add(new Image(CommonUtil.downloadImageUrl + nrxxs_sub.get_wjid(), 100, 70));
                    }else if(nrxxs_sub != null && "02".equals(nrxxs_sub.get_wjlx())) {
                        String wjid = nrxxs_sub.get_wjid();
                        //添加语音
                        voiceList.add(nrxxs_sub);
                    }
                }
            }

            // Both lists are always set, even when empty, so the bean never holds null attachment
            // lists.
            bean.setTplist(itemList);
            bean.setVoiceList(voiceList);
            bean.setTeacherName(sub.get_qzjs());
            bean.setHdsl(sub.get_hds());

            listData.add(bean);
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            v.getId();
        }
    };

    /**
     * A single Toast is reused so a new message replaces the one on screen instead of queueing
     * behind it.
     */
    private void showToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Loads page 1 on the first time the fragment becomes visible only; the flag stops later
        // visibility changes from reloading.
        if (isVisible && !isOnlyFistVisibleLoad) {
            refreshData();
            isOnlyFistVisibleLoad = true;
        }
    }

}
