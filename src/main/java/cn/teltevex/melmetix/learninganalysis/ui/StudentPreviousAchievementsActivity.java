/*
 * Shows one student's previous test results as a list, with an empty-state view when there is
 * nothing to show. onCreate reads the teacher's userID from shared preferences. From the intent it
 * reads the "flag" extra, plus "studentId" and a JSON "beanStr" from the "bundle" extra; the JSON
 * is decoded into an AcademicTestObj for the displayed name. findView must run before getData,
 * because the request callbacks use the adapter and the empty-state layout it sets up. getData
 * sends a CxlccjList request keyed by the student id. On success, transformData copies each
 * returned entry into listData and hands it to the adapter, and showNoDataView then toggles the
 * empty-state view from listData's size.
 */
package cn.teltevex.melmetix.learninganalysis.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;
import cn.teltevex.melmetix.learninganalysis.R;
import cn.teltevex.melmetix.learninganalysis.ui.adapter.StudentPreviousAchievementAdapter;
import cn.teltevex.melmetix.learninganalysis.ui.bean.AcademicTestObj;
import cn.teltevex.melmetix.learninganalysis.ui.bean.StudentPreAchieveObj;
import cn.teltevex.melmetix.learninganalysis.ui.interface_view.ItemClickListener;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import melmetix.learningAnalysis.api.CxlccjList;
import melmetix.learningAnalysis.entity.Lccjlist_sub;

public class StudentPreviousAchievementsActivity extends BaseActivity {

    private ImageView img_back;
    private Toast toast;
    private String userID;
    private String flag;
    private RecyclerView mRecyclerView;
    private StudentPreviousAchievementAdapter studentPreviousAchievementAdapter;
    private String studentId;
    private AcademicTestObj baseBean;
    private TextView tv_UserName;
    private List<StudentPreAchieveObj> listData = new ArrayList<>();
    private RelativeLayout layout_no_data_view;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_previous_achievements);
        userID = SPStoreUtil.getString("MelmeTixTeacher", "userID");
        Intent intent = getIntent();
        if (null != intent) {
            flag = intent.getStringExtra("flag");
            Log.i(TAG, "onCreate: " + flag);
            Bundle bundle = intent.getBundleExtra("bundle");
            if (null != bundle) {
                studentId = bundle.getString("studentId");
                String beanStr = bundle.getString("beanStr");
                // Gson returns null for a null JSON string, which is why baseBean is null-checked
                // below.
                baseBean = new Gson().fromJson(beanStr, AcademicTestObj.class);
                Log.i(TAG, "studentId:" + studentId);
                Log.i(TAG, "studentName:" + (null != baseBean ? baseBean.getName() : null));
            }
        } else {
            Log.i(TAG, "Not receive parameter!");
        }
        findView();
        // studentId is still null here when the intent had no bundle, and it is sent that way as
        // the request's login id.
        getData(studentId);
    }

    private void findView() {
        layout_no_data_view = (RelativeLayout) findViewById(R.id.layout_no_data_view);
        tv_UserName = (TextView) findViewById(R.id.tv_UserName);
        // Without a decoded bean, the name view keeps its layout text.
        if (null != baseBean) {
            tv_UserName.setText(baseBean.getName());
        }
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(mOnClickListener);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        studentPreviousAchievementAdapter = new StudentPreviousAchievementAdapter(mContext);
        mRecyclerView.setAdapter(studentPreviousAchievementAdapter);
        //item点击事件
        studentPreviousAchievementAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
            }

            @Override
            public void onItemSubViewClick(View view, int postion) {
            }

            @Override
            public void onItemLongClick(View view, int postion) {

            }
        });
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.img_back) {
                finish();
            }
        }
    };

    /**
     * The parameter is the student's id, set as the request's login id. Results arrive
     * asynchronously through the listener.
     */
    private void getData(String loginid) {
        CxlccjList.InParam inparam = new CxlccjList.InParam();
        inparam.set_xsloginid(loginid);
        CxlccjList.execute(inparam, new CxlccjList.ResultListener() {
            @Override
            public void onError(String error) {
                // On a request error, the user sees a failure toast and the empty-state view is
                // re-evaluated. listData keeps whatever it held before, which is empty on the
                // first load.
                Logger.getLogger().e("Get data information error :" + error);
                Toast.makeText(mContext,
                        R.string.xq_failed_to_request,
                        Toast.LENGTH_SHORT).show();
                showNoDataView();
            }

            @Override
            public void onSuccess(CxlccjList.OutParam out) {
                // Success needs a non-null result, an isSuccess value exactly equal to "true" and
                // a non-null data block. Anything else only shows the failure toast.
                if (null != out && "true".equals(out.get_isSuccess()) && null != out.get_data()) {
                    CxlccjList.Data data = out.get_data();
                    ArrayList<Lccjlist_sub> datalist = data.get_lccjlist();
                    transformData(datalist);
                } else {
                    Toast.makeText(mContext,
                            R.string.xq_failed_to_request,
                            Toast.LENGTH_SHORT).show();
                }
                // Runs on both branches, so the empty-state view always matches listData after a
                // response.
                showNoDataView();
            }
        });
    }

    /**
     * showNoDataView:无数据提示框
     * <p>
     * void
     */
    private void showNoDataView() {
        // INVISIBLE hides the empty-state view but keeps its layout space, unlike GONE.
        if (null != listData && listData.size() > 0) {
            layout_no_data_view.setVisibility(View.INVISIBLE);
        } else {
            layout_no_data_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 数据转换
     *
     * @param datalist
     */
    private void transformData(ArrayList<Lccjlist_sub> datalist) {
        // Cleared first so that a repeated load replaces the rows instead of appending duplicates.
        listData.clear();
        for (int i = 0; i < datalist.size(); i++) {
            Lccjlist_sub sub = datalist.get(i);
            StudentPreAchieveObj bean = new StudentPreAchieveObj();
            // Each row takes its name, time and score from get_sjbt, get_creatertime and get_zdf,
            // in the same order as the source list.
            bean.setName(sub.get_sjbt());
            bean.setTime(sub.get_creatertime());
            bean.setFs(sub.get_zdf());
            listData.add(bean);
        }
        // The adapter receives the same listData reference that showNoDataView checks afterwards.
        studentPreviousAchievementAdapter.setData(listData);
    }

    /**
     * 显示toast提示
     *
     * @param msg
     */
    private void showToast(String msg) {
        // Keeps a single Toast and only swaps its text, so quick successive messages replace one
        // another instead of queueing.
        if (toast == null) {
            toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }
}
