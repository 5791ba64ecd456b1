/*
 * Loads and lists test questions for one class and paper. newInstance packs the ids into arguments
 * and onCreate reads them back. getData then sends them through GetSttglfxFMob, converts the reply
 * with EntityUtil and gives it to ErrorQuestionAdapter. The view is inflated once and reused, and
 * findView must run before any load because it creates the adapter and refresh layout that
 * getData's callbacks touch. showNoDataView sets the empty-state layout from listData after each
 * outcome, and tapping a row's sub-view opens ErrorQuestionStudentActivity with that question's
 * student list.
 */
package cn.teltevex.melmetix.learninganalysis.ui.fragment;

import android.app.Activity;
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

import cn.teltevex.afframework.component.richtext.RichTextManager;
import cn.teltevex.aflibraries.components.AFFragment;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;
import cn.teltevex.appsupport.interfaces.ItemClickListener;
import cn.teltevex.appsupport.tqmanager.TestQuestionManager;
import cn.teltevex.melmetix.learninganalysis.R;
import cn.teltevex.melmetix.learninganalysis.ui.ErrorQuestionStudentActivity;
import cn.teltevex.melmetix.learninganalysis.ui.adapter.ErrorQuestionAdapter;
import cn.teltevex.melmetix.learninganalysis.ui.bean.TestQuestionList;
import cn.teltevex.melmetix.learninganalysis.ui.bean.TestQuestionPro;
import cn.teltevex.melmetix.learninganalysis.ui.util.EntityUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import melmetix.learningAnalysis.api.GetSttglfxFMob;
import melmetix.learningAnalysis.entity.Zxsjdtlist_sub;

public class ErrorQuestionAnalysisFragment extends AFFragment {

    /**
     * Instance field taken from the runtime class name. It tags log lines and is also passed to
     * the adapter and to RichTextManager.clear in onDestroyView, so both uses share this value.
     */
    private final String TAG = getClass().getSimpleName();
    private Toast toast;
    private Context mContext;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private String userID;
    private View mView;
    private RelativeLayout layout_no_data_view;
    private String classId = "";//班级id

    /**
     * Starts empty, and stays empty if no arguments were set. When arguments exist, onCreate turns
     * a missing or null value into "0", so getData's emptiness check only blocks a load when an
     * empty string was passed.
     */
    private String sjid = "";// 试卷id




    /**
     * Stores the four values under fixed Bundle keys that onCreate reads back. The page key is
     * spelled "pagNum" in both places, so renaming it on one side silently yields the default 0.
     */
    public static ErrorQuestionAnalysisFragment newInstance(int pageNum, String flag, String classId,
                                                      String sjid) {
        ErrorQuestionAnalysisFragment errorQuestionAnalysisFragment = new ErrorQuestionAnalysisFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pagNum", pageNum);
        bundle.putString("flag", flag);
        bundle.putString("classId", classId);
        bundle.putString("sjid", sjid);
        errorQuestionAnalysisFragment.setArguments(bundle);
        return errorQuestionAnalysisFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            Integer pageNo = bundle.getInt("pagNum", 0);
            String flag = bundle.getString("flag", "");
            classId = bundle.getString("classId", "");
            sjid = bundle.getString("sjid", "0");
            Log.i(TAG, "pagNum: " + pageNo + "，flag: " + flag);
            Log.i(TAG, "classId: "+classId+",sjid: "+sjid);
        }
    }


    private List<TestQuestionPro> datalistTmp;
    private ErrorQuestionAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {

        // Inflates and wires the layout only on the first call. Later calls return the same View,
        // so findView and its listeners run once per fragment instance.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_error_question_analysis, container, false);
            mContext = getActivity();
            findView();
        }
        userID = SPStoreUtil.getString("MelmeTixTeacher", "userID");
        //解决缓存View所在布局的问题
        ViewGroup parent = (ViewGroup) mView.getParent();
        // A cached View may still be attached to the container from an earlier view creation.
        // Detaching it avoids the IllegalStateException a ViewGroup throws when adding a child
        // that already has a parent.
        if (parent != null) {
            parent.removeView(mView);
        }

        // Starts a load on every view creation with an empty flag. The success handler then
        // neither changes isLoading nor picks a refresh or load-more state before calling setData.
        getData(classId, "");
        return mView;
    }




    private void findView() {

        //无数据界面
        layout_no_data_view = (RelativeLayout) mView.findViewById(R.id.layout_no_data_view);

        //下拉刷新
        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerView_class);
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ErrorQuestionAdapter((Activity) mContext, TAG);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {

            }

            @Override
            public void onItemSubViewClick(View view, int postion) {
                // The position indexes listData, which after a successful load is the same list
                // object given to adapter.setData, so positions line up with the displayed rows.
                Log.i(TAG, "onItemSubViewClick: "+listData.get(postion).getTestQusttionErrorStulist().size());
                isRefreshData =false;
                Intent intent = new Intent(mContext, ErrorQuestionStudentActivity.class);
                Bundle bundle = new Bundle();
                TestQuestionList  testQuestionList = new TestQuestionList();
                testQuestionList.setXsname(listData.get(postion).getTestQusttionErrorStulist());
                // Serializing the wrapper with Gson gives JSON shaped like {"xsname":[...]}. It is
                // stored under "baseInfoStr" inside a nested Bundle under the "bundle" extra, and
                // the receiving activity must read the same keys.
                bundle.putString("baseInfoStr", new Gson().toJson(testQuestionList));
                intent.putExtra("bundle", bundle);
                intent.putExtra("flag","ErrorQuestionAnalysisFragment");
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int postion) {

            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!TextUtils.isEmpty(classId)) {
                    Log.i(TAG, "onRefresh: 2");
                    isLoading = true;
                    page = 1;
                    // Clearing both listData and the adapter before the request means a failed or
                    // empty response leaves nothing listed, so showNoDataView then reveals the
                    // empty-state layout.
                    listData.clear();
                    adapter.deleteAllData();
                    mSwipeRefreshLayout.setRefreshing(true);
                    getData(userID, "refresh");
                } else {
                    Log.i(TAG, "onRefresh: 3");
                    mSwipeRefreshLayout.setRefreshing(false);
                    showNoDataView();
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItemPosition;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition + 1 ==
                        adapter.getItemCount() && !isLoading) {
                }

            }
        });
    }

    private Boolean isRefreshData = false;


    @Override
    public void onResume() {
        super.onResume();
        // Reloads at most once per setting of the flag. The flag is cleared before refreshData, so
        // a later resume does not reload again.
        if (isRefreshData){
            isRefreshData = false;
            refreshData();
        }

    }

    /**
     * Mirrors the adapter's rows. getData replaces this reference with each non-empty result
     * rather than appending to it, and showNoDataView and the item click both read it.
     */
    private List<TestQuestionPro> listData = new ArrayList<>();

    /**
     * Set true when a pull-to-refresh starts. It is set false by refreshData, by any error or
     * failed response, and by a successful "loadMore" result; other successful results leave it
     * unchanged.
     */
    public boolean isLoading = true;

    public int page = 1;

    public void setClassId(String classid) {
        classId = classid;
        Log.i(TAG, "setClassId: "+classId);
    }

    /**
     * Needs findView to have run first, since adapter and mSwipeRefreshLayout are created there.
     * Called before the view exists, it throws a NullPointerException.
     */
    public void refreshData() {
        isLoading = false;
        page = 1;
        listData.clear();
        adapter.deleteAllData();
        mSwipeRefreshLayout.setRefreshing(true);
        getData(userID, "refresh");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears data held by the TestQuestionManager singleton and by RichTextManager under TAG
        // whenever the view is destroyed, even though mView itself is kept for reuse.
        TestQuestionManager.getInstance().clearData();
        RichTextManager.clear(TAG);
    }





    /**
     * 获取网络数据
     */
    private void getData(String loginid, final String flag) {
        Log.i(TAG, "getData:classId="+this.classId+",sjid= " +sjid);
        // Both ids must be non-empty. Otherwise no request is sent, and only the empty-state
        // layout is updated from the current listData.
        if (!TextUtils.isEmpty(classId) && !TextUtils.isEmpty(sjid)) {
            GetSttglfxFMob.InParam inParam = new GetSttglfxFMob.InParam();
            inParam.set_classid(classId);
            inParam.set_sjid(sjid);
                GetSttglfxFMob.execute(inParam, new GetSttglfxFMob.ResultListener() {
                    @Override
                    public void onError(String errMsg) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        isLoading = false;
                        adapter.changeState(3);
                        Logger.getLogger().e("Get sttglfx information error :"+errMsg);
                        Toast.makeText(mContext, R.string.failed_to_request, Toast.LENGTH_SHORT).show();
                        showNoDataView();
                    }

                    @Override
                    public void onSuccess(GetSttglfxFMob.OutParam outParam) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        // A response counts as successful only when outParam and its data are
                        // non-null and get_isSuccess() equals the exact string "true". A value
                        // such as "TRUE" or null takes the failure branch and shows a toast.
                        if (outParam != null && "true".equals(outParam.get_isSuccess()) && outParam.get_data() != null) {
                            GetSttglfxFMob.Data data = outParam.get_data();
                            ArrayList<Zxsjdtlist_sub> zxsjdtlist_subs  =  data.get_zxsjdtlist();
                           String sjmc =  data.get_sjmc();
                           String sjzf = data.get_sjzf();

                            List<TestQuestionPro> testQuestionList = EntityUtil.errorTestToTestQuestion(zxsjdtlist_subs,
                                    1);



                            datalistTmp = testQuestionList;
                            if (datalistTmp != null && datalistTmp.size() > 0) {
                                // The new list replaces listData outright. The flags "refresh" and
                                // "loadMore" only choose the adapter state, and any other flag,
                                // such as the empty one from onCreateView, leaves the state
                                // untouched.
                                listData = datalistTmp;
                                if ("refresh".equals(flag)) {
                                    adapter.changeState(3);
                                } else if ("loadMore".equals(flag)) {
                                    isLoading = false;
                                    adapter.changeState(0);
                                }
                                adapter.setData(datalistTmp);
                            } else {
                                // For example, a refresh clears listData first, so an empty result
                                // reaches changeState(3) and the empty-state layout becomes
                                // visible. State 2 is used only when earlier rows remain, and
                                // those rows stay shown.
                                if (listData.size() > 0) {
                                    adapter.changeState(2);
                                } else {
                                    adapter.changeState(3);
                                }

                            }
                        } else {
                            isLoading = false;
                            adapter.changeState(3);
                            Toast.makeText(mContext, R.string.failed_to_request, Toast.LENGTH_SHORT).show();
                        }
                        showNoDataView();
                    }
                });

        } else {
            showNoDataView();
        }
    }


    private void showNoDataView() {

        // INVISIBLE rather than GONE keeps the empty-state layout's space in the parent while it
        // is hidden.
        if (listData != null && listData.size() > 0) {
            layout_no_data_view.setVisibility(View.INVISIBLE);
        } else {
        layout_no_data_view.setVisibility(View.VISIBLE);
        }
    }

    private void showToast(String msg) {
        // Reuses one Toast instance and only updates its text, so quick successive messages
        // replace each other instead of queueing.
        if (toast == null) {
            toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }



}
