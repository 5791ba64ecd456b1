/*
 * Shows the signed-in teacher's classes in a pull-to-refresh list. The view is inflated once and
 * cached in mView. On that first inflation, the stored user-info JSON is parsed and published to
 * UserManager. Each onCreateView reads the stored userID, reserves a status-bar strip, wires the
 * views and calls getData. getData asks GetClassListForT for the teacher's classes, and setData
 * rebuilds listData as ClassBean items for the adapter. listData is shared: the item click handler
 * reads it by position, and showNoDataView toggles the empty layout from its size. The list is
 * also refetched on every onResume and pull-to-refresh, so a first display sends two requests.
 */
package cn.melsafen.melmetix.classmanager.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melsafen.melmetix.classmanager.R;
import cn.melsafen.melmetix.classmanager.adapter.DataAdapter;
import cn.melsafen.melmetix.classmanager.bean.ClassBean;
import cn.melsafen.melmetix.classmanager.config.UserManager;
import cn.melsafen.melmetix.classmanager.ui.activity.ClassDetailsActivity;
import cn.melsafen.melmetix.classmanager.ui.activity.CreateClassActivity;
import cn.melsafen.melmetix.classmanager.ui.interface_view.ItemClickListener;
import cn.teltevex.aflibraries.components.AFFragment;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;
import cn.teltevex.appsupport.bean.classmg.LoginInfo;
import cn.teltevex.appsupport.util.CommonUtil;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import melmetix.classmanager.api.GetClassListForT;
import melmetix.classmanager.entity.BjxxList_sub;
import melmetix.login.api.GetUserInfo;

public class ClassFragment extends AFFragment {
    private final String TAG = getClass().getSimpleName();
    private View mView;
    private RecyclerView mRecyclerView;
    private Context mContext;
    private SwipeRefreshLayout swipeRefreshLayout;
    private String userID;
    private LoginInfo mLoginInfo;
    private List<ClassBean> listData = new ArrayList<>();
    private DataAdapter adapter;
    private RelativeLayout layout_no_data_view;
    private GetUserInfo.Data mUserInfo;

    private TextView tv_createClass;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView survives view destruction, so parsing and inflation happen only once per fragment
        // instance, while the code after this block runs on every call.
        if (mView == null) {
            mContext = getActivity();
            String userInfoJson = SPStoreUtil.getString("MelmeTixTeacher", "userInfo");
            // On malformed JSON the exception is printed and mUserInfo keeps its previous value
            // (null on first run), which is still handed to UserManager.
            try {
                mUserInfo = new Gson().fromJson(userInfoJson, GetUserInfo.Data.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            UserManager.getInstance().setUserInfo(mUserInfo);
            mView = inflater.inflate(R.layout.fragment_class, container, false);
        }

        // Re-read on every call, so a changed stored userID is used for the next fetch.
        userID = SPStoreUtil.getString("MelmeTixTeacher", "userID");
        // Status-bar setup runs before findView.
        initModelConfig();
        findView();
        getData(userID);
        return mView;


    }

    /**
     * 初始化控件
     */
    private void findView() {
        layout_no_data_view = (RelativeLayout) mView.findViewById(R.id.layout_no_data_view);

        tv_createClass = (TextView) mView.findViewById(R.id.tv_createClass);
        tv_createClass.setOnClickListener(mOnClickListener);
        swipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.main_color));

        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerView_class);
        mRecyclerView.setHasFixedSize(true);//使RecyclerView保持固定的大小
        // 使用线性布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new DataAdapter(mContext);
        mRecyclerView.setAdapter(adapter);

        // Item clicks open ClassDetailsActivity for the class at that position in listData,
        // passing its id, name and whole bean in a bundle plus the flag "goClassDetails".
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                Intent intent = new Intent(mContext, ClassDetailsActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("classId", listData.get(postion).get_id());
                bundle.putString("className",listData.get(postion).get_bjmc());
                ClassBean classBean = listData.get(postion);
                bundle.putSerializable("classBean", classBean);
                intent.putExtra("bundle",bundle);
                intent.putExtra("flag","goClassDetails");
                startActivity(intent);
            }

            // Sub-view clicks and long clicks are accepted but do nothing.
            @Override
            public void onItemSubViewClick(View view, int postion) {

            }

            @Override
            public void onItemLongClick(View view, int postion) {

            }
        });

        // Pull-to-refresh shows the spinner, resets isLoading, puts the adapter in state 3 and
        // refetches with the current userID.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                isLoading = false;
                adapter.changeState(3);
                getData(userID);
            }
        });
    }

    /**
     * 获取服务接口数据
     *
     * @param loginid 用户id
     */
    private void getData(String loginid) {
        GetClassListForT.InParam inparam = new GetClassListForT.InParam();
        inparam.set_loginid(loginid);
        // The spinner is stopped on every completion path: error, unsuccessful response and
        // success.
        GetClassListForT.execute(inparam, new GetClassListForT.ResultListener() {
            @Override
            public void onError(String errorCode) {
                // On error, listData is left as it was, so the empty layout appears only if there
                // were no classes before.
                Logger.getLogger().e("Get class information error :" + errorCode);
                Toast.makeText(mContext, R.string.classmg_failed_to_request, Toast.LENGTH_SHORT).show();
                swipeRefreshLayout.setRefreshing(false);
                showNoDataView();
            }

            @Override
            public void onSuccess(GetClassListForT.OutParam outParam) {
                // Same failure rule as the error path: a null response, an isSuccess other than
                // "true", or null data shows a toast and keeps the old list.
                if (outParam == null || !"true".equals(outParam.get_isSuccess()) || outParam.get_data() == null) {
                    Toast.makeText(mContext, R.string.classmg_failed_to_request, Toast.LENGTH_SHORT).show();
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    GetClassListForT.Data data = outParam.get_data();
                    ArrayList<BjxxList_sub> datalist = data.get_bjxxList();

                    setData(datalist);
                    swipeRefreshLayout.setRefreshing(false);

                }

                //显示没有数据提示布局
                showNoDataView();
            }
        });
    }

    /**
     * INVISIBLE is used rather than GONE, so the empty layout keeps its space in the layout when
     * hidden.
     */
    private void showNoDataView() {
        if (listData != null && listData.size() > 0) {
            layout_no_data_view.setVisibility(View.INVISIBLE);
        } else {
            layout_no_data_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置数据
     *
     * @param datalist 班级信息列表
     */
    private void setData(ArrayList<BjxxList_sub> datalist) {
        // The list is cleared and rebuilt in response order, so a response with no classes leaves
        // it empty and the empty layout shows.
        listData.clear();

        for (int i = 0; i < datalist.size(); i++) {
            BjxxList_sub bjxxList_sub = datalist.get(i);

            // Each server item is copied field by field into a new ClassBean; only the fields
            // copied below reach the adapter and the details screen.
            ClassBean classBean = new ClassBean();
            classBean.set_id(bjxxList_sub.get_id());
            classBean.set_bjmc(bjxxList_sub.get_bjmc());
            classBean.set_bjxz(bjxxList_sub.get_bjxz());
            classBean.set_bjzt(bjxxList_sub.get_bjzt());
            classBean.set_bjewm(bjxxList_sub.get_bjewm());
            classBean.set_bjm(bjxxList_sub.get_bjm());
            classBean.set_creatername(bjxxList_sub.get_creatername());
            classBean.set_nj(bjxxList_sub.get_nj());
            classBean.set_rxnf(bjxxList_sub.get_rxnf());
            classBean.setBjzrs(bjxxList_sub.get_total());//班级总人数
            classBean.setBjsjrs(bjxxList_sub.get_rightTotal());//班级实际人数

            listData.add(classBean);
        }

        // The adapter is put in state 3 before receiving the rebuilt list, the same order the
        // refresh handler uses.
        adapter.changeState(3);
        adapter.setData(listData);
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int i = view.getId();
            // The create button opens CreateClassActivity with the flag "createClass"; onResume
            // then reloads the list on return.
            if (i == R.id.tv_createClass) {
                Intent intent = new Intent(mContext, CreateClassActivity.class);
                intent.putExtra("flag", "createClass");
                startActivity(intent);
            }
        }
    };


    /**
     * Makes the status bar translucent and puts a main_color strip of status-bar height at index 0
     * of the activity content, so the fragment content starts below the bar.
     */
    private void initModelConfig() {
        // Fullscreen and no-limits flags are cleared first, so the status bar stays visible over
        // the strip.
        full(false);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup mContentView = (ViewGroup) getActivity().findViewById(android.R.id.content);

        int statusBarHeight = CommonUtil.getInstance(mContext).getStatusBarHeight();
        View mTopView = mContentView.getChildAt(0);
        // A first child already exactly status-bar tall is taken to be the strip added earlier.
        // Only its background is reset, so repeated onCreateView calls do not stack strips. For
        // example, with a 72 px bar, a root whose layout height is MATCH_PARENT (-1) gets a strip,
        // and the next call finds a 72 px child and returns.
        if (mTopView != null && mTopView.getLayoutParams() != null && mTopView.getLayoutParams().height == statusBarHeight) {
            //避免重复添加View
            Drawable drawable = mContext.getResources().getDrawable(R.color.main_color);
            // setBackground needs API 16, so on older versions the strip has no color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mTopView.setBackground(drawable);
            }
            return;
        }

        if (mTopView != null) {
            // The original first child fits system windows, so it is inset for the status bar.
            ViewCompat.setFitsSystemWindows(mTopView, true);
        }
        //在content区域进行预留空间
        View mTopView1 = new View(getActivity());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        Drawable drawable = mContext.getResources().getDrawable(R.color.main_color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mTopView1.setBackground(drawable);
        }

        // Inserting at index 0 keeps the strip above the existing content.
        mContentView.addView(mTopView1, 0, lp);

    }

    /**
     * Toggles fullscreen: true sets FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS, false clears both.
     */
    private void full(boolean enable) {
        if (enable) {
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getActivity().getWindow().setAttributes(lp);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = getActivity().getWindow().getAttributes();
            // The AND with the inverted flag clears only fullscreen and keeps every other window
            // flag.
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().setAttributes(attr);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    //复用同一个Toast
    private Toast toast;

    /**
     * The first call creates the Toast with mContext; later calls only replace its text and show
     * it again.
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
    public void onResume() {
        super.onResume();
        // Umeng page tracking starts here and is paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("ClassFragment");
        // Refetching on each resume reloads the list after returning from create or details
        // screens.
        getData(userID);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ClassFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached mView is detached from its old parent so the next onCreateView can return it
        // into a new container.
        if (mView != null) {
            ViewGroup viewGroup = (ViewGroup) mView.getParent();
            viewGroup.removeView(mView);
        }
    }

    /**
     * Reset to false on pull-to-refresh.
     */
    boolean isLoading = false;
    int page = 0;
    int totlePage = 2;
}
