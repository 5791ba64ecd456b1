/*
 * Shows a per-video question list for one class in a RecyclerView, with pull-to-refresh and a
 * placeholder for empty results. classId and videoId come from the arguments built by newInstance,
 * and setClassId can replace classId. getData sends both through CxSpttdtqkFMob, converts the
 * returned data with ExercisesEntityUtil.errorTestToTestQuestion and hands the result to
 * MatingExercisesAdapter. onCreateView loads on each view creation, pull-to-refresh and
 * refreshData clear the list and reload, and onResume reloads only when isRefreshData is set.
 * showNoDataView toggles the placeholder from listData's size after each outcome.
 */
package cn.teltevex.melmetix.videolearning.ui.fragment;

import android.app.Activity;
import android.content.Context;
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
import cn.teltevex.melmetix.videolearning.R;
import cn.teltevex.melmetix.videolearning.ui.adapter.MatingExercisesAdapter;
import cn.teltevex.melmetix.videolearning.ui.entity.TestQuestionPro;
import cn.teltevex.melmetix.videolearning.ui.util.ExercisesEntityUtil;

import java.util.ArrayList;
import java.util.List;

import melmetix.learningAnalysis.api.CxSpttdtqkFMob;

public class MatingExercisesFragment extends AFFragment {
    /**
     * TAG is also passed to the adapter's constructor and used as the key for
     * RichTextManager.clear in onDestroyView.
     */
    private final String TAG = getClass().getSimpleName();
    private Context mContext; private View mView;
    private RecyclerView mRecyclerView; private SwipeRefreshLayout mSwipeRefreshLayout; private RelativeLayout layout_no_data_view;

    private MatingExercisesAdapter adapter; private Toast toast;
    private String userID;
    /**
     * The click handler and showNoDataView read listData. A successful non-empty load replaces it
     * with the loaded list, and refreshes clear it; datalistTmp holds the latest converted result.
     */
    private List<TestQuestionPro> listData = new ArrayList<TestQuestionPro>();private List<TestQuestionPro> datalistTmp;
    public boolean isLoading = true;
    public int page = 1;
    /**
     * Both start empty until set from the arguments or by setClassId; getData skips the request
     * when either is empty.
     */
    private String classId = ""; private String videoId = "";
    private Boolean isRefreshData = false;


    public MatingExercisesFragment() {
        // Required empty public constructor
    }

    /**
     * The values go into the argument Bundle so they survive the system re-creating the fragment;
     * onCreate reads them back.
     */
    public static MatingExercisesFragment newInstance(int pagNum, String flag, String classId, String videoId) {
        MatingExercisesFragment fragment = new MatingExercisesFragment();
        Bundle args = new Bundle();
        args.putInt("pagNum", pagNum);
        args.putString("flag", flag);
        args.putString("classId", classId);
        args.putString("videoId", videoId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            // pagNum and flag are only logged. videoId falls back to "0" when the key is missing
            // or its value is null, but an empty string passed in stays empty.
            Integer iPagNum = bundle.getInt("pagNum", 0);
            String flag = bundle.getString("flag", "");
            this.classId = bundle.getString("classId", "");
            this.videoId = bundle.getString("videoId", "0");
            Log.i(TAG, "pagNum: " + iPagNum + "，flag: " + flag);
            Log.i(TAG, "classId: " + classId + ",videoId: " + videoId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and wired once and kept across onCreateView calls. It is detached
        // from any previous parent before being returned, because a view can have only one parent.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_mating_exercises, container, false);
            this.mContext = this.getActivity();
            findView();
        }
        // userID is re-read from shared storage on each view creation.
        userID = SPStoreUtil.getString("MelmeTixTeacher", "userID");
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) parent.removeView(mView);
        // The first load passes flag "", so neither the "refresh" nor the "loadMore" state branch
        // runs on success.
        getData(classId, "");  // 先显示一下数据
        return mView;
    }

    private void findView() {
        layout_no_data_view = (RelativeLayout) mView.findViewById(R.id.layout_no_data_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerView_class);
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter takes an Activity, so mContext must be the hosting Activity; it is set from
        // getActivity just before findView runs.
        adapter = new MatingExercisesAdapter((Activity)mContext,TAG);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemSubViewClick(View view, int postion) {
                // Reads the clicked position from listData, so positions must line up with the
                // list the adapter shows.
                Log.i(TAG, "onItemSubViewClick: " + listData.get(postion).getTestQusttionErrorStulist().size());
                isRefreshData = false;
            }

            @Override
            public void onItemClick(View view, int postion) {

            }

            @Override
            public void onItemLongClick(View view, int postion) {

            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a class id there is nothing to request, so the spinner stops and the
                // placeholder shows.
                if (!TextUtils.isEmpty(classId)) {
                    Log.i(TAG, "onRefresh: 2");
                    // Fragment and adapter data are both cleared before the request, so reloaded
                    // rows are not added after old ones.
                    isLoading = true;
                    page = 1;
                    listData.clear();
                    adapter.deleteAllData();
                    mSwipeRefreshLayout.setRefreshing(true);
                    getData(userID,"refresh");
                } else {
                    Log.i(TAG, "onRefresh: 3");
                    mSwipeRefreshLayout.setRefreshing(false);
                    showNoDataView();
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisibleItemPosition;  //用于存储最后可见条目的位置

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取线性布局中最后一个可见条目的位置
                lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();


            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if ((lastVisibleItemPosition + 1) == adapter.getItemCount() && !isLoading) {
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so one resume triggers at most one reload.
        if (isRefreshData){
            isRefreshData = false;
            refreshData();
        }

    }

    public void setClassId(String classid){
        this.classId = classid;
        Log.i(TAG, "setClassId: " + classId);
    }

    /**
     * Does the same reset as pull-to-refresh but sets isLoading to false instead of true. It needs
     * findView to have run, because it uses the adapter and the refresh layout.
     */
    public void refreshData(){
        this.isLoading = false;
        this.page = 1;
        listData.clear();
        adapter.deleteAllData();
        mSwipeRefreshLayout.setRefreshing(true);
        getData(userID,"refresh");
    }

    /**
     * The request needs both classId and videoId. On success, flag "refresh" sets adapter state 3,
     * "loadMore" sets state 0 and clears isLoading, and any other flag leaves the state alone.
     */
    private void getData(String loginid, final String flag) {
        Log.i(TAG, "getData:classId="+classId+",videoId= "+videoId);
        if ((TextUtils.isEmpty(classId) == false) && (TextUtils.isEmpty(videoId) == false)) {
            CxSpttdtqkFMob.InParam inParam = new CxSpttdtqkFMob.InParam();
            inParam.set_bjid(classId);
            inParam.set_spid(videoId);
            CxSpttdtqkFMob.execute(inParam, new CxSpttdtqkFMob.ResultListener() {
                @Override
                public void onSuccess(CxSpttdtqkFMob.OutParam outParam) {
                    // The spinner stops on every response, before the result is checked.
                    mSwipeRefreshLayout.setRefreshing(false);
                    // Success needs a non-null response whose get_isSuccess is exactly "true" and
                    // whose get_data is non-null; anything else sets state 3 and shows the failure
                    // toast.
                    if ((outParam != null) && ("true".equals(outParam.get_isSuccess())) && (outParam.get_data() != null)) {
                        List<TestQuestionPro> testQuestions = ExercisesEntityUtil.errorTestToTestQuestion(outParam.get_data(),1);
                        datalistTmp = testQuestions;
                        // A non-empty result replaces listData and the adapter data. An empty one
                        // leaves listData unchanged and sets state 2 if earlier rows remain,
                        // otherwise 3.
                        if ((datalistTmp != null) && (datalistTmp.size() > 0)) {
                            listData = datalistTmp;
                            if ("refresh".equals(flag)) {
                                adapter.changeState(3);
                            } else if ("loadMore".equals(flag)) {
                                isLoading = false;
                                adapter.changeState(0);
                            }
                            adapter.setData(datalistTmp);
                        } else {
                            if (listData.size() > 0) {
                                adapter.changeState(2);
                            } else {
                                adapter.changeState(3);
                            }
                        }
                    } else {
                        isLoading = false;
                        adapter.changeState(3);
                        Toast.makeText(mContext,R.string.failed_to_request,Toast.LENGTH_SHORT).show();
                    }
                    // Runs after every branch, so the placeholder reflects listData after this
                    // response.
                    showNoDataView();
                }
                @Override
                public void onError(String errorMessage) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    isLoading = false;
                    adapter.changeState(3);
                    Logger.getLogger().e("Get sttglfx information error :" + errorMessage);
                    Toast.makeText(mContext,R.string.failed_to_request,Toast.LENGTH_SHORT).show();
                    showNoDataView();
                }
            });
        } else {
            // Without both ids no request is sent; only the spinner and the placeholder are
            // updated.
            mSwipeRefreshLayout.setRefreshing(false);
            showNoDataView();
        }
    }

    private void showNoDataView() {
        // INVISIBLE hides the placeholder but keeps its layout space.
        if ((listData != null) && (listData.size() > 0)) {
            layout_no_data_view.setVisibility(View.INVISIBLE);
        } else {
            layout_no_data_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the shared TestQuestionManager data and the rich text state registered under TAG
        // when the view is torn down.
        TestQuestionManager.getInstance().clearData();
        RichTextManager.clear(TAG);
    }

    /**
     * Reuses one Toast, so a new message replaces the text instead of queuing another toast.
     */
    private void showToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

}
