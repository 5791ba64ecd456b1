/*
 * Loads the signed-in user's help-each-other questions from GetHbhzList ten at a time into a
 * RecyclerView, with pull-to-refresh and loading of the next page at the bottom. refreshData
 * resets paging and the list and calls getData. If a callback still belongs to the newest request,
 * it hands the rows to showResult. showResult keeps only rows that match the type filter, updates
 * hasMore and the adapter footer state, and fetches the next page itself when nothing has matched
 * yet. Opening a row marks the list stale so that onResume reloads it, and the first time the page
 * becomes visible it triggers the first load.
 */
package cn.teltevex.melmetix.ui.consultation.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;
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
 * 我发布的问题，每页10条，可下拉刷新、滑到底部加载更多。
 * 筛选条件：范围 fw（01 按班级，id 为班级ID）和类型 lx（01 求助，02 经验分享，空为全部）。
 */
public class MinePublishFragment extends LazyFragment {
    /**
     * Sent to the server as a string, and parsed again in showResult to compare against the number
     * of rows returned.
     */
    private static final String PAGE_SIZE = "10";
    /**
     * 查询类型：03 我发布的，04 我回答的
     */
    protected String cxlx = "03";
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View layout_no_data_view;
    private HelpConsultationAdapter adapter;
    /**
     * Rows shown so far across all loaded pages, after the type filter; it is passed to
     * adapter.setData after each response and cleared by refreshData.
     */
    private List<HelpConsultation> listData = new ArrayList<>();
    /**
     * 1-based number of the last requested page; it is raised before a load-more request and
     * lowered again if that request fails.
     */
    private int page = 1;
    /**
     * isLoading stops the scroll listener from starting a second page request while one is
     * pending; hasMore is true when the last page came back full.
     */
    private boolean isLoading, hasMore;
    /**
     * Set when a detail or answer screen is opened, so that the next onResume reloads the list.
     */
    private boolean isRefreshData = false;
    private String userID;
    /**
     * Filters stored by setFailter: fw and id are sent to the server, while lx is applied on the
     * client in showResult.
     */
    private String fw = "", id = "", lx = "";
    /**
     * Raised on every getData call; a callback whose captured number is no longer the latest is
     * dropped, so a response that arrives after a newer refresh cannot append stale rows.
     */
    private int requestSeq;

    /**
     * The four arguments are stored under pagNum, flag, id and type; the list filters used by
     * getData come from setFailter, not from these arguments.
     */
    public static MinePublishFragment newInstance(int pagNum, String flag, String id, String type) {
        return withArgs(new MinePublishFragment(), pagNum, flag, id, type);
    }

    /**
     * Generic so that the subclass factory can reuse the same bundle keys and get its own type
     * back.
     */
    static <T extends MinePublishFragment> T withArgs(T fragment, int pagNum, String flag, String id, String type) {
        Bundle bundle = new Bundle();
        bundle.putInt("pagNum", pagNum);
        bundle.putString("flag", flag);
        bundle.putString("id", id);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across view recreation, so the layout is inflated and wired once;
        // userID is read again on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_class_help_each_other, container, false);
            findView();
        }
        userID = SPStoreUtil.getString("MelmeTixTeacher", "userID");
        // A cached view may still be attached to its previous container, and the framework throws
        // when a view that already has a parent is added again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void findView() {
        layout_no_data_view = rootView.findViewById(R.id.layout_no_data_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView_class);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HelpConsultationAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // A single click opens the question detail and a sub-view click opens the answer
                // screen; both send the extras built in open.
                open(QuestionDetailActivity.class, postion);
            }

            @Override
            public void onItemLongClick(View view, int postion) {
            }

            @Override
            public void onItemSubViewClick(View view, int postion) {
                open(AnswerQuestionActivity.class, postion);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Reacts only when scrolling stops with the last adapter item visible, no request
                // pending and at least one row loaded, so an empty list never asks for page 2.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isLoading && !listData.isEmpty()
                        && layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                    if (hasMore) {
                        isLoading = true;
                        // Adapter state 1 is set while the next page loads, and state 2 when the
                        // bottom is reached with no further pages.
                        adapter.changeState(1);
                        page++;
                        getData();
                    } else {
                        adapter.changeState(2);
                    }
                }
            }
        });
    }

    private void open(Class<?> screen, int position) {
        HelpConsultation bean = listData.get(position);
        // Set before the screen starts, so the onResume that follows the return refreshes the
        // list.
        isRefreshData = true;
        Intent intent = new Intent(getActivity(), screen);
        Bundle bundle = new Bundle();
        bundle.putString("id", bean.getId());
        bundle.putString("name", bean.getBt());
        bundle.putBoolean("isCanShield", false);
        bundle.putBoolean("isShowAnswerState", true);
        // Besides the id and the title, the whole bean is serialized with Gson under baseInfoStr.
        bundle.putString("baseInfoStr", new Gson().toJson(bean));
        intent.putExtra("bundle", bundle);
        intent.putExtra("flag", "Mine");
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared first, so the list refreshes once per opened screen and not on every
        // later resume.
        if (isRefreshData) {
            isRefreshData = false;
            refreshData();
        }
    }

    /**
     * 设置筛选条件，下次 refreshData 时生效
     */
    public void setFailter(String fw, String id, String lx) {
        this.fw = fw;
        this.id = id;
        this.lx = lx;
    }

    /**
     * Resets to page 1 and empties both the local list and the adapter before fetching; while the
     * adapter is still null (no view yet), only the paging state is reset and nothing is fetched.
     */
    public void refreshData() {
        page = 1;
        // A load-more still pending is superseded, because its callback fails the requestSeq check
        // once this refresh's getData runs.
        isLoading = false;
        listData.clear();
        if (adapter != null) {
            adapter.deleteAllData();
            mSwipeRefreshLayout.setRefreshing(true);
            getData();
        }
    }

    private void getData() {
        GetHbhzList.InParam inParam = new GetHbhzList.InParam();
        inParam.set_cxlx(cxlx);
        inParam.set_loginid(userID);
        inParam.set_pageNum(String.valueOf(page));
        inParam.set_pageSize(PAGE_SIZE);
        // The class scope is sent only when fw is "01"; any other fw value sends both fields as
        // empty strings.
        inParam.set_qzdxlx("01".equals(fw) ? "01" : "");
        inParam.set_qzfxdxid("01".equals(fw) ? id : "");
        // Captured for each request and compared with the latest value in both callbacks.
        final int seq = ++requestSeq;
        GetHbhzList.execute(inParam, new GetHbhzList.ResultListener() {
            @Override
            public void onError(String s) {
                if (seq != requestSeq) {
                    return;
                }
                Logger.getLogger().e("获取我的互帮互助列表失败：" + s);
                showResult(false, null);
            }

            @Override
            public void onSuccess(GetHbhzList.OutParam outParam) {
                if (seq != requestSeq) {
                    return;
                }
                // A response counts as success only when it is non-null, get_isSuccess is exactly
                // "true" and data is present; anything else goes through the same failure path as
                // a network error.
                boolean ok = outParam != null && "true".equals(outParam.get_isSuccess()) && outParam.get_data() != null;
                showResult(ok, ok ? outParam.get_data().get_hbhzList() : null);
            }
        });
    }

    private void showResult(boolean ok, List<HbhzList_sub> rows) {
        // Runs for both outcomes, so the pull-to-refresh spinner always stops here.
        mSwipeRefreshLayout.setRefreshing(false);
        if (!ok) {
            Toast.makeText(getActivity(), R.string.failed_to_request, Toast.LENGTH_SHORT).show();
            // If the failed request was a load-more, page goes back by one so the next bottom
            // scroll asks for the same page again; a failed refresh keeps page 1.
            page -= isLoading ? 1 : 0;
        } else {
            // hasMore counts the raw server rows before the lx filter: 10 rows of which 3 match
            // give hasMore true and only 3 new items. On failure hasMore keeps its previous value.
            hasMore = rows != null && rows.size() == Integer.parseInt(PAGE_SIZE);
        }
        isLoading = false;
        if (rows != null) {
            for (HbhzList_sub sub : rows) {
                // An empty lx keeps every row; otherwise only rows whose wtlx equals lx are kept,
                // so lx "02" drops the "01" rows.
                if (TextUtils.isEmpty(lx) || lx.equals(sub.get_wtlx())) {
                    listData.add(toBean(sub));
                }
            }
            adapter.setData(listData);
        }
        // Applies only while the whole list is still empty: a full page with no matching rows
        // leads straight to the next page without updating the footer or the empty view. This
        // repeats until a row matches or a page comes back short. Once any row has matched, a
        // later page that filters down to nothing only updates the footer.
        if (ok && hasMore && listData.isEmpty()) {
            isLoading = true;
            page++;
            getData();
            return;
        }
        // State 3 on failure or an empty list, 0 while more pages remain, and 2 after the last
        // page.
        adapter.changeState(!ok || listData.isEmpty() ? 3 : hasMore ? 0 : 2);
        layout_no_data_view.setVisibility(listData.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Copies the server fields into the adapter's bean; each flag is true only for the exact code
     * checked, so null or unexpected codes read as false.
     */
    private HelpConsultation toBean(HbhzList_sub sub) {
        HelpConsultation bean = new HelpConsultation();
        bean.setId(sub.get_id());
        bean.setBt(sub.get_fbnr());
        bean.setMc_ask(sub.get_fbr());
        bean.setFbrid_ask(sub.get_fbrid());
        bean.setTx_ask(sub.get_fbrtx());
        bean.setRq(sub.get_fbsj());
        bean.setSfpb("1".equals(sub.get_sfpb()));
        bean.setSfjh("1".equals(sub.get_sfbjjh()));
        bean.setSfqbz("01".equals(sub.get_wtlx()));
        bean.setSfjy("02".equals(sub.get_wtlx()));
        bean.setTeacher("01".equals(sub.get_fbrtype()));
        bean.setTeacherName(sub.get_qzjs());
        bean.setHdsl(sub.get_hds());
        List<Image> images = new ArrayList<>();
        List<Nrxxs_sub> voices = new ArrayList<>();
        // Attachment type "01" becomes an image at 100 by 70 whose URL is the download prefix plus
        // the file id, type "02" is kept as a voice entry, and other types are dropped; a null
        // attachment list leaves both lists empty.
        if (sub.get_nrxxs() != null) {
            for (Nrxxs_sub nrxxs : sub.get_nrxxs()) {
                if ("01".equals(nrxxs.get_wjlx())) {
                    images.add(new Image(CommonUtil.downloadImageUrl + nrxxs.get_wjid(), 100, 70));
                } else if ("02".equals(nrxxs.get_wjlx())) {
                    voices.add(nrxxs);
                }
            }
        }
        bean.setTplist(images);
        bean.setVoiceList(voices);
        return bean;
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // isOnlyFistVisibleLoad is inherited from LazyFragment and set here, so only the first
        // time the page becomes visible starts a load; after that, pull-to-refresh and onResume
        // reload the list.
        if (isVisible && !isOnlyFistVisibleLoad) {
            isOnlyFistVisibleLoad = true;
            refreshData();
        }
    }
}
