/*
 * Shows one class's per-student test results as a list and opens a student's earlier results when
 * a row's sub-view is tapped. onCreate reads the "flag" extra and the class id and name from the
 * "bundle" extra, binds the views in findView, then getData asks the CxXycsbFMob service for rows
 * using the login id and class id. transformData maps the reply into listData, which is both the
 * adapter's data and what the click handler reads by position, so the two stay in step. After each
 * reply, success or error, showNoDataView sets the empty-state layout to match listData.
 */
package cn.teltevex.melmetix.learninganalysis.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.appsupport.util.UserManagerUtil;
import cn.teltevex.melmetix.learninganalysis.R;
import cn.teltevex.melmetix.learninganalysis.ui.adapter.AcademicTestListAdapter;
import cn.teltevex.melmetix.learninganalysis.ui.bean.AcademicTestObj;
import cn.teltevex.melmetix.learninganalysis.ui.bean.ClassBean;
import cn.teltevex.melmetix.learninganalysis.ui.interface_view.ItemClickListener;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import melmetix.learningAnalysis.api.CxXycsbFMob;

public class AcademicTestListActivity extends BaseActivity {

    /**
     * Refilled by transformData and read by the sub-view click handler through the adapter
     * position, so both see the same rows in the same order.
     */
    private List<AcademicTestObj> listData = new ArrayList<>();
    /**
     * Comes only from the incoming bundle and is sent as the class filter in getData, so it stays
     * null when no bundle was passed.
     */
    private String classId;
    private ClassBean classBean;
    private ImageView img_back;
    private RecyclerView rvAcademicTestView;//列表
    private AcademicTestListAdapter academicTestListAdapter;
    private String userID;//接口请求时使用的登录ID
    /**
     * Kept so showToast can reuse one Toast and change its text instead of queuing a new toast for
     * every message.
     */
    private Toast toast;
    private RelativeLayout layout_no_data_view;//没数据时显示的View
    private String flag;//区分从哪里点击的进来
    private String className;
    private TextView tv_title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_academic_test_list);
        // Read before getData runs, because it is passed to getData as the request's login id.
        userID = UserManagerUtil.getloginID();
        /** 解析从上一界面传过来的参数值：Intent和bundle */
        Intent intent = getIntent();
        if (intent != null) {
            flag = intent.getStringExtra("flag");
            Log.i(TAG, "onCreate: " + flag);
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                classId = bundle.getString("classId");
                className = bundle.getString("className");
                Log.i(TAG, "onCreate: className" + className);
            }
        } else {
            Log.i(TAG, "Not receive parameter!");
        }
        // findView has to run before getData, since the service callbacks use the adapter and the
        // empty-state layout that findView assigns.
        findView();
        getData(userID);
    }

    private void findView() {
        layout_no_data_view = (RelativeLayout) findViewById(R.id.layout_no_data_view);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(mOnClickListener);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(className);

        rvAcademicTestView = (RecyclerView) findViewById(R.id.rvAcademicTestView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);// 设置布局管理器
        rvAcademicTestView.setLayoutManager(linearLayoutManager);
        academicTestListAdapter = new AcademicTestListAdapter(mContext);
        rvAcademicTestView.setAdapter(academicTestListAdapter);
        //条目点击
        academicTestListAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {

            }

            @Override
            public void onItemLongClick(View view, int postion) {

            }

            // Only sub-view taps open a screen; plain and long clicks do nothing. The row's id,
            // which transformData fills from the login id, goes out as studentId, and the whole
            // row goes out as Gson JSON under beanStr.
            @Override
            public void onItemSubViewClick(View view, int postion) {
                // A null or empty id shows a toast and does not start the next activity.
                if(!TextUtils.isEmpty(listData.get(postion).getId())){
                    Intent intent = new Intent(mContext, StudentPreviousAchievementsActivity.class);
                    intent.putExtra("flag", "lscj");
                    Bundle bundle = new Bundle();
                    bundle.putString("studentId", listData.get(postion).getId());
                    bundle.putString("beanStr", new Gson().toJson(listData.get(postion)));
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }else {
                    showToast("StudentId is null!");
                }
            }


        });
    }

    private void showNoDataView() {
        // A null or empty list makes the placeholder visible. With rows, it becomes INVISIBLE, so
        // it still takes up its layout space.
        if (listData != null && listData.size() > 0) {
            layout_no_data_view.setVisibility(View.INVISIBLE);
        } else {
            layout_no_data_view.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 控件的点击事件监听
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int i = view.getId();
            if (i == R.id.img_back) {
                finish();
            }
        }
    };

    /**
     * 封装吐丝的方法
     */
    private void showToast(String msg) {
        // Built on the first call only; later calls just replace the text of the same toast before
        // showing it.
        if (toast == null) {
            toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    /**
     * 获取列表展示的数据
     */
    private void getData(String loginid) {
        CxXycsbFMob.InParam inparam = new CxXycsbFMob.InParam();
        inparam.set_loginid(loginid);
        inparam.set_classid(classId);
        inparam.set_sfgl("true");
        // The outcome arrives through the listener. onError logs the message, shows a toast and
        // refreshes the empty view, and it leaves any rows from an earlier load as they were.
        CxXycsbFMob.execute(inparam, new CxXycsbFMob.ResultListener() {
            @Override
            public void onError(String s) {
                Logger.getLogger().e("Get class information error :" + s);
                Toast.makeText(mContext, R.string.xq_failed_to_request, Toast.LENGTH_SHORT).show();
                showNoDataView();
            }

            @Override
            public void onSuccess(CxXycsbFMob.OutParam outParam) {
                // A reply counts only when it is non-null, its success flag is exactly the string
                // "true" and its data is non-null. Otherwise a toast is shown and listData stays
                // unchanged.
                if (outParam != null && "true".equals(outParam.get_isSuccess()) && outParam.get_data() != null) {
                    ArrayList<CxXycsbFMob.Data_sub> datalist = outParam.get_data();

                    transformData(datalist);
                } else {
                    Toast.makeText(mContext, R.string.xq_failed_to_request, Toast.LENGTH_SHORT).show();
                }
                // Placed outside the if, so the placeholder is updated after both kinds of reply.
                showNoDataView();
            }
        });
    }

    private void transformData(ArrayList<CxXycsbFMob.Data_sub> datalist) {
        // Clearing first makes a repeat load replace the rows rather than append to them. An empty
        // datalist gives an empty listData, so the placeholder shows.
        listData.clear();
        for(int i = 0; i < datalist.size(); i ++){
            CxXycsbFMob.Data_sub sub = datalist.get(i);
            AcademicTestObj bean = new AcademicTestObj();
            // The login id becomes the row id, which the click handler checks and forwards as
            // studentId.
            bean.setId(sub.get_loginid());
            bean.setName(sub.get_username());
            bean.setPm(sub.get_px());
            bean.setCscs(sub.get_cscsStr());
            bean.setPjf(sub.get_allavgStr());
            listData.add(bean);
        }

        // The adapter gets the same list object that the click handler later reads by position.
        academicTestListAdapter.setData(listData);
    }
}
