/*
 * Lists the teacher's classes and, based on the "flag" extra, opens either the test-result list or
 * the video-learning list for the class that was tapped. onCreate reads the login id and the flag,
 * initView connects the ListView, adapter and back button, and getClassData fetches the classes
 * through GetClassListForT. The reply fills classList, which the item click handler reads by
 * position to pick the tapped class, so its order has to match the adapter's.
 */
package cn.teltevex.melmetix.learninganalysis.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;
import cn.teltevex.melmetix.learninganalysis.R;
import cn.teltevex.melmetix.learninganalysis.ui.adapter.ClassSelectAdapter;
import cn.teltevex.melmetix.learninganalysis.ui.bean.ClassBean;
import cn.teltevex.melmetix.learninganalysis.ui.interface_view.ItemClickListener;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import melmetix.classmanager.api.GetClassListForT;
import melmetix.classmanager.entity.BjxxList_sub;

public class ClassSelectActivity extends BaseActivity {

    private ListView mListView;
    private ClassSelectAdapter mAdapter;
    /**
     * Cleared and refilled on every successful fetch, and read by position in onItemClick.
     */
    private List<ClassBean> classList = new ArrayList<>();
    private String userID;//接口请求时使用的登录ID
    /**
     * Only "xycsb" and "spxxb" lead anywhere. Any other value, or null, makes a tapped item do
     * nothing.
     */
    private String flag;//区分是从哪里点击的进来的
    private ImageView img_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_select);
        // The login id is read from the "MelmeTixTeacher" shared-preferences store, not from
        // UserManagerUtil as in AcademicTestListActivity.
        userID = SPStoreUtil.getString("MelmeTixTeacher", "userID");
        /** 解析从上一界面传过来的参数值：Intent和bundle */
        Intent intent = getIntent();
        if (intent != null) {
            flag = intent.getStringExtra("flag");
            Log.i(TAG, "onCreate: " + flag);
        } else {
            Log.i(TAG, "Not receive parameter!");
        }
        // initView has to come first, since the fetch callback hands classList to the adapter that
        // initView creates.
        initView();
        getClassData(userID);
    }

    private void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(mOnClickListener);
        mListView = (ListView) findViewById(R.id.listView);
        mAdapter = new ClassSelectAdapter(mContext);
        // A divider height of zero removes the gap between list rows.
        mListView.setDividerHeight(0);
        mListView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {

                // "xycsb" opens AcademicTestListActivity and "spxxb" opens VideoLearnListActivity.
                // Both get the same bundle layout and pass their own flag on.
                if ("xycsb".equals(flag)) {
                    Intent intent = new Intent(mContext, AcademicTestListActivity.class);
                    intent.putExtra("flag", "xycsb");
                    Bundle bundle = new Bundle();
                    // The "classId" key is the one AcademicTestListActivity reads from the bundle.
                    // The whole ClassBean also goes along as Gson JSON under baseInfoStr.
                    bundle.putString("classId", classList.get(postion).get_id());
                    bundle.putString("baseInfoStr", new Gson().toJson(classList.get(postion)));
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                } else if ("spxxb".equals(flag)) {
                    Intent intent = new Intent(mContext, VideoLearnListActivity.class);
                    intent.putExtra("flag", "spxxb");
                    Bundle bundle = new Bundle();
                    bundle.putString("classId", classList.get(postion).get_id());
                    bundle.putString("baseInfoStr", new Gson().toJson(classList.get(postion)));
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View view, int postion) {

            }

            @Override
            public void onItemSubViewClick(View view, int postion) {

            }
        });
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

    private void getClassData(String loginid) {
        GetClassListForT.InParam inparam = new GetClassListForT.InParam();
        inparam.set_loginid(loginid);
        // onError only logs and shows a toast, so classList and the adapter keep whatever they
        // held before.
        GetClassListForT.execute(inparam, new GetClassListForT.ResultListener() {
            @Override
            public void onError(String s) {
                Logger.getLogger().e("Get class information error :" + s);
                Toast.makeText(mContext, R.string.xq_failed_to_request, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(GetClassListForT.OutParam outParam) {
                // Needs a non-null reply, a success flag equal to the string "true" and non-null
                // data. Anything else gives a toast and leaves the list as it was.
                if (outParam != null && "true".equals(outParam.get_isSuccess()) && outParam.get_data() != null) {
                    GetClassListForT.Data data = outParam.get_data();
                    ArrayList<BjxxList_sub> datalist = data.get_bjxxList();
                    if (datalist.size() < 1) {
                        setDataDemo(datalist);
                    } else {
                        setData(datalist);
                    }

                } else {
                    Toast.makeText(mContext, R.string.xq_failed_to_request, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void setDataDemo(ArrayList<BjxxList_sub> datalist) {
        classList.clear();
        for (int i = 0; i < 10; i++) {
            ClassBean bean = new ClassBean();
            bean.set_id("id" + i);
            bean.set_bjmc("name" + i);
            classList.add(bean);
        }
        mAdapter.setList(classList);
    }

    private void setData(ArrayList<BjxxList_sub> datalist) {
        // Clearing first makes a repeat fetch replace the classes rather than add to them.
        classList.clear();
        for (int i = 0; i < datalist.size(); i++) {
            BjxxList_sub sub = datalist.get(i);
            ClassBean bean = new ClassBean();
            // Copies each field of the service's BjxxList_sub into a ClassBean one by one, so a
            // field added to one type is not carried over unless it is also copied here.
            bean.set_id(sub.get_id());
            bean.set_bjmc(sub.get_bjmc());
            bean.set_bjxz(sub.get_bjxz());
            bean.set_bjzt(sub.get_bjzt());
            bean.set_bjewm(sub.get_bjewm());
            bean.set_bjm(sub.get_bjm());
            bean.set_creatername(sub.get_creatername());
            bean.set_nj(sub.get_nj());
            bean.set_rxnf(sub.get_rxnf());
            classList.add(bean);
        }
        // The adapter gets the same list object that onItemClick reads, so both share one row
        // order.
        mAdapter.setList(classList);
    }
}
