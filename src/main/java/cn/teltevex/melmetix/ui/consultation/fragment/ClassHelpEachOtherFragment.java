/*
 * Lists the questions posted in one class in a RecyclerView. Rows are fetched ten at a time
 * through GetHbhzList, and transformData turns each returned HbhzList_sub into a HelpConsultation
 * appended to listData. Pull-to-refresh, the first visibility change and onResume after a row was
 * opened all reset the list through the same steps: set page to 1, clear listData and the adapter,
 * then request page 1. Reaching the last row while scrolling is idle asks for the next page.
 * listData, page, isLoading and datalistTmp are shared between the scroll listener and the
 * response callbacks, and refreshSeq lets answers to superseded refresh requests be dropped.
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
import android.text.TextUtils;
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
import cn.teltevex.melmetix.ui.consultation.adapter.HelpConsultationAdapter;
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
 * Shows the questions of one class, 10 per request, with pull-to-refresh and load-more on
 * scrolling to the bottom. No request is sent while classId is empty; only the empty view is
 * updated and the refresh spinner stopped.
 */
public class ClassHelpEachOtherFragment extends LazyFragment {
    private final String TAG = this.getClass().getSimpleName();
    private RecyclerView mRecyclerView;
    /**
     * Rows gathered across all loaded pages. transformData appends to this list, and the whole
     * list is handed to the adapter after each successful page, so a refresh must clear it
     * together with the adapter.
     */
    private List<HelpConsultation> listData = new ArrayList<>();
    private RelativeLayout layout_no_data_view;
    private Context mContext;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /* 页码 */
    public int page = 1;
    /**
     * 是否正在加载状态
     **/
    public boolean isLoading;
    /* Raised on each refresh request; responses of earlier requests are ignored */
    private int refreshSeq;
    private HelpConsultationAdapter adapter;
    /**
     * Raw rows of the last successful response. The scroll listener requests another page only
     * while this list is non-empty, so an empty page stops load-more until a refresh replaces it.
     */
    private ArrayList<HbhzList_sub> datalistTmp;
    /**
     * An empty value means no class is chosen; getData and onRefresh then only show the empty view
     * and send no request.
     */
    private String classId = "";
    /**
     * Read in onCreateView and sent as loginid with every list request.
     */
    private String userID;
    /**
     * Set when a click opens the answer or detail screen, so that onResume reloads the list once
     * when this fragment comes back.
     */
    private Boolean isRefreshData = false;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                default:
                    break;
            }
        }
    };
    /**
     * Reused by showToast so that a new message replaces the text of the toast already showing
     * instead of stacking another one.
     */
    private Toast toast;

    /**
     * Packs the arguments that onCreate reads back. Only classId is kept in a field; pageNo, flag
     * and type are read there just for logging.
     */
    public static ClassHelpEachOtherFragment newInstance(int pageNo, String flag, String classId, String type) {
        ClassHelpEachOtherFragment fragment = new ClassHelpEachOtherFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pagNum", pageNo);
        bundle.putString("flag", flag);
        bundle.putString("classId", classId);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle mBundle = getArguments();
            Integer pageNo = mBundle.getInt("pagNum", 0);
            String flag = mBundle.getString("flag", "");
            // Without arguments classId stays empty, which keeps getData from sending any request.
            classId = mBundle.getString("classId", "");
            String trainType = mBundle.getString("type", "0");
            Log.i(TAG, "pagNum: "+pageNo+"，flag: "+flag) ;
            Log.i(TAG, "classId: "+classId+",type: "+trainType) ;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.i(TAG, "ClassHelpEachOtherFragment---onCreateView: ");
        // The view is inflated and wired only once and reused on later calls; findView needs
        // rootView to be set first.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_class_help_each_other, container, false);
            mContext = getActivity();
            findView();
        }

        // Read again on every onCreateView, so a changed stored user id is used from the next view
        // creation on.
        userID = SPStoreUtil.getString("MelmeTixTeacher", "userID");

        // A reused rootView can still be attached to its old parent, and a view that already has a
        // parent cannot be returned for a new container, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * 获取布局中的View
     */
    private void findView() {
        layout_no_data_view = (RelativeLayout) rootView.findViewById(R.id.layout_no_data_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView_class);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        adapter = new HelpConsultationAdapter(mContext);
        mRecyclerView.setAdapter(adapter);
        // Each of the three callbacks first marks an unread row as read through TyMessageManager
        // with type "10". position indexes adapter.getItems() for that mark and listData for the
        // extras passed to the next screen.
        adapter.setItemClickListener(new ItemClickListener() {
                                         @Override
                                         public void onItemSubViewClick(View view, int postion) {
                                             List<HelpConsultation> dataList = adapter.getItems();
                                             if (dataList != null && dataList.size() > 0) {
                                                 HelpConsultation helpConsultation = dataList.get(postion);
                                                 if (helpConsultation != null) {
                                                     if (helpConsultation.isIfUnRead()) {
                                                         //回复的状态：更新******
                                                         TyMessageManager.getInstance().updateReadMessageStats("10", helpConsultation.getId());
                                                     }
                                                 }
                                             }
                                             // Makes onResume reload the list when this fragment
                                             // resumes after the answer screen.
                                             isRefreshData = true;
                                             Intent mIntent = new Intent(mContext, AnswerQuestionActivity.class);
                                             Bundle mBundle = new Bundle();
                                             mBundle.putString("id", listData.get(postion).getId());
                                             mBundle.putString("name", listData.get(postion).getBt());
                                             // The whole row is serialized with Gson so the next
                                             // screen receives every field, not only the id and
                                             // title.
                                             mBundle.putString("baseInfoStr", new Gson().toJson(listData.get(postion)));
                                             mIntent.putExtra("bundle", mBundle);
                                             mIntent.putExtra("flag", "ClassHelpEachOtherFragment");
                                             startActivity(mIntent);
                                         }

                                         @Override
                                         public void onItemLongClick(View view, int postion) {
                                             List<HelpConsultation> dataList = adapter.getItems();
                                             if (dataList != null && dataList.size() > 0) {
                                                 HelpConsultation helpConsultation = dataList.get(postion);
                                                 if (helpConsultation != null) {
                                                     if (helpConsultation.isIfUnRead()) {
                                                         //回复的状态：更新******
                                                         TyMessageManager.getInstance().updateReadMessageStats("10", helpConsultation.getId());
                                                     }
                                                 }
                                             }
                                         }

                                         @Override
                                         public void onItemClick(View view, int postion) {
                                             List<HelpConsultation> dataList = adapter.getItems();
                                             if (dataList != null && dataList.size() > 0) {
                                                 HelpConsultation helpConsultation = dataList.get(postion);
                                                 if (helpConsultation != null) {
                                                     if (helpConsultation.isIfUnRead()) {
                                                         //回复的状态：更新******
                                                         TyMessageManager.getInstance().updateReadMessageStats("10", helpConsultation.getId());
                                                     }
                                                 }
                                             }
                                             //详情
                                             isRefreshData = true;
                                             // Unlike the sub-view click, this opens the detail
                                             // screen with flag "HelpEachOther" and the
                                             // isCanShield and isShowAnswerState options.
                                             Intent mIntent = new Intent(mContext, QuestionDetailActivity.class);
                                             Bundle mBundle = new Bundle();
                                             mBundle.putString("id", listData.get(postion).getId());
                                             mBundle.putString("name", listData.get(postion).getBt());
                                             mBundle.putBoolean("isCanShield",true);
                                             mBundle.putBoolean("isShowAnswerState",false);
                                             mBundle.putString("baseInfoStr", new Gson().toJson(listData.get(postion)));
                                             mIntent.putExtra("bundle", mBundle);
                                             mIntent.putExtra("flag", "HelpEachOther");
                                             startActivity(mIntent);
                                         }
                                     }
        );
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Repeats the reset steps of refreshData, but checks classId first: with no class
                // chosen it stops the spinner, shows a hint and the empty view.
                if (!TextUtils.isEmpty(classId)) {
                    Log.i(TAG, "onRefresh: 2");
                    isLoading = false;
                    page = 1;
                    listData.clear();
                    adapter.deleteAllData();
                    mSwipeRefreshLayout.setRefreshing(true);
                    getData(userID, "refresh");
                } else {
                    Log.i(TAG, "onRefresh: 3");
                    mSwipeRefreshLayout.setRefreshing(false);
                    showToast(getResources().getString(R.string.please_select_class));
                    showNoDataView();
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Updated on every scroll event and checked only once scrolling has stopped.
            private int lastVisibleItemPosition;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx,
                                   int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItemPosition = linearLayoutManager
                        .findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                //没有在滚动状态，且到了该页面的最底部，且不是正在刷新的状态
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItemPosition + 1 == adapter
                        .getItemCount()) {
                    // isLoading blocks a second load-more until the first one answers, and an
                    // empty listData never pages. Example: page 1 returns 10 rows, the user
                    // reaches the end, and page becomes 2 for the next ten rows; if that page
                    // comes back empty, datalistTmp is empty, so the next bottom reach only sets
                    // state 2 and sends nothing.
                    if (!isLoading) {
                        if (listData.size() > 0) {
                            Log.i(TAG, "onScrollStateChanged: loadMore");
                            if (datalistTmp != null && datalistTmp.size() > 0) {
                                isLoading = true;
                                // State 1 is set before the request; the response callbacks later
                                // move it to 0, 2 or 3.
                                adapter.changeState(1);
                                // page is raised before the request and lowered again in both
                                // failure paths of getData, so a failed page is requested again on
                                // the next try.
                                page++;
                                getData(userID, "loadMore");
                            } else {
                                adapter.changeState(2);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRefreshData) {
            // The flag is cleared before reloading, so one return triggers exactly one reload.
            isRefreshData = false;
            refreshData();
        }
    }

    /**
     * Only stores the id; the list is not reloaded until refreshData or a pull-to-refresh runs.
     */
    public void setClassId(String classid) {
        this.classId = classid;
        Log.i(TAG, "setClassId: " + classId);
    }

    /**
     * Needs findView to have run first, because it uses adapter and mSwipeRefreshLayout. It does
     * not check classId itself; getData does.
     */
    public void refreshData() {
        isLoading = false;
        page = 1;
        listData.clear();
        adapter.deleteAllData();
        mSwipeRefreshLayout.setRefreshing(true);
        getData(userID, "refresh");
    }

    /**
     * Builds the request from page, classId and loginid with page size 10 and fixed codes for the
     * other fields. flag is either "refresh" or "loadMore" and decides how the response updates
     * isLoading, page and the adapter state.
     */
    private void getData(String loginid, String flag) {
        Log.i(TAG, "getData: " + classId);
        if (TextUtils.isEmpty(classId)) {
            mSwipeRefreshLayout.setRefreshing(false);
            showNoDataView();
        } else {
            GetHbhzList.InParam inparam = new GetHbhzList.InParam();
            inparam.set_cxlx("02");
            inparam.set_gkfw("02");
            inparam.set_pageNum(page + "");
            inparam.set_pageSize("10");
            inparam.set_qzdxlx("01");
            inparam.set_qzfxdxid(classId);
            inparam.set_loginid(loginid);
            // Only a refresh takes a new sequence number; a load-more reuses the current one, so
            // it is also dropped if a refresh starts before it answers. Example: refresh A takes 1
            // and refresh B takes 2; when A answers, 1 != 2, so it returns without touching the
            // list.
            if ("refresh".equals(flag)) {
                refreshSeq++;
            }
            final int seq = refreshSeq;
            GetHbhzList.execute(inparam, new GetHbhzList.ResultListener() {
                @Override
                public void onError(String s) {
                    // A stale answer leaves the spinner, page and state to the newer request.
                    if (seq != refreshSeq) {
                        return;
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                    isLoading = false;
                    // Undoes the page++ done by the scroll listener.
                    if ("loadMore".equals(flag)) {
                        page--;
                    }
                    adapter.changeState(3);
                    Logger.getLogger().e("Get class information error :" + s);
                    Toast.makeText(mContext, R.string.failed_to_request, Toast.LENGTH_SHORT).show();
                    showNoDataView();
                }

                @Override
                public void onSuccess(GetHbhzList.OutParam outParam) {
                    if (seq != refreshSeq) {
                        return;
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                    // Success requires a non-null response, _isSuccess equal to "true" and data
                    // present; anything else takes the failure branch below.
                    if (outParam != null && "true".equals(outParam.get_isSuccess()) && outParam.get_data() != null) {
                        GetHbhzList.Data data = outParam.get_data();
                        // Kept in the field so the scroll listener can tell whether the last page
                        // had rows.
                        datalistTmp = data.get_hbhzList();
                        if (datalistTmp != null && datalistTmp.size() > 0) {
                            transformData(datalistTmp);
                            // A refresh already cleared isLoading in refreshData or onRefresh, so
                            // only load-more resets it here.
                            if ("refresh".equals(flag)) {
                                adapter.changeState(3);
                            } else if ("loadMore".equals(flag)) {
                                isLoading = false;
                                adapter.changeState(0);
                            }
                            // The full accumulated list is passed each time, not just the new
                            // page.
                            adapter.setData(listData);
                        } else {
                            // An empty page after earlier rows gives state 2; an empty first page
                            // gives state 3.
                            if (listData.size() > 0) {
                                adapter.changeState(2);
                            } else {
                                adapter.changeState(3);
                            }
                        }
                    } else {
                        isLoading = false;
                        if ("loadMore".equals(flag)) {
                            page--;
                        }
                        adapter.changeState(3);
                        Toast.makeText(mContext, R.string.failed_to_request, Toast.LENGTH_SHORT).show();
                    }
                    // Runs on every non-stale answer so the empty view always matches listData.
                    showNoDataView();
                }
            });

        }
    }

    private void showNoDataView() {
        if (listData != null && listData.size() > 0) {
            // INVISIBLE keeps the view's space in the layout, unlike GONE.
            layout_no_data_view.setVisibility(View.INVISIBLE);
        } else {
            layout_no_data_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 将接口返回的数据转换为列表条目
     */
    private void transformData(ArrayList<HbhzList_sub> datalist) {
        // Appends to listData rather than replacing it, so callers must clear listData before a
        // refresh.
        for (int i = 0; i < datalist.size(); i++) {
            HbhzList_sub sub = datalist.get(i);
            HelpConsultation bean = new HelpConsultation();
            bean.setId(sub.get_id());
            bean.setBt(sub.get_fbnr());
            bean.setMc_ask(sub.get_fbr());
            bean.setFbrid_ask(sub.get_fbrid());
            bean.setTx_ask(sub.get_fbrtx());
            bean.setRq(sub.get_fbsj());
            // Rows built here always start with sfhd set to false.
            bean.setSfhd(false);
            // These flags arrive as strings; only "1" sets sfpb or sfjh, and any other value or
            // null gives false.
            if ("1".equals(sub.get_sfpb())) {
                bean.setSfpb(true);
            } else {
                bean.setSfpb(false);
            }
            if ("1".equals(sub.get_sfbjjh())) {
                bean.setSfjh(true);
            } else {
                bean.setSfjh(false);
            }

            // wtlx "01" sets sfqbz, and any other value, null included, sets sfjy, so exactly one
            // of the two is true.
            if ("01".equals(sub.get_wtlx())) {
                bean.setSfqbz(true);
                bean.setSfjy(false);
            } else {
                bean.setSfqbz(false);
                bean.setSfjy(true);
            }

            // fbrtype "01" marks the poster as a teacher; anything else does not.
            if ("01".equals(sub.get_fbrtype())) {
                bean.setTeacher(true);
            } else {
                bean.setTeacher(false);
            }

            ArrayList<Image> itemList = new ArrayList<>();
            ArrayList<Nrxxs_sub> voiceList = new ArrayList<>();
            ArrayList<Nrxxs_sub> sub_nrxxs = sub.get_nrxxs();
            // An attachment with wjlx "01" becomes an Image whose URL is
            // CommonUtil.downloadImageUrl followed by wjid, sized 100 by 70. A "02" attachment
            // goes into voiceList as it is; null entries and other types are skipped.
            if (sub_nrxxs != null && sub_nrxxs.size() > 0) {
                Nrxxs_sub nrxxs_sub;
                for (int j = 0; j < sub_nrxxs.size(); j++) {
                    nrxxs_sub = sub_nrxxs.get(j);
                    if (nrxxs_sub != null && "01".equals(nrxxs_sub.get_wjlx())) {
                        String wjid = nrxxs_sub.get_wjid();
                        itemList.add(new Image(CommonUtil.downloadImageUrl + nrxxs_sub.get_wjid(), 100, 70));
                    } else if (nrxxs_sub != null && "02".equals(nrxxs_sub.get_wjlx())) {
                        String wjid = nrxxs_sub.get_wjid();
                        voiceList.add(nrxxs_sub);
                    }
                }
            }

            // Both lists are set even when empty, so they are never null on a row built here.
            bean.setTplist(itemList);
            bean.setVoiceList(voiceList);

            bean.setTeacherName(sub.get_qzjs());
            bean.setHdsl(sub.get_hds());
            listData.add(bean);
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // isOnlyFistVisibleLoad comes from LazyFragment. Only the first call loads, whatever
        // isVisible is; later changes do nothing here.
        if (!isOnlyFistVisibleLoad) {
            refreshData();
            isOnlyFistVisibleLoad = true;
        }
    }

    private void showToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }
}
