/*
 * Shows one class's per-user video statistics as a list. onCreate reads the user id from stored
 * preferences and the class id and name from the launching intent. findView then binds the views
 * and adapter before getData sends the CxSpzxb request, because both result callbacks write to the
 * adapter and the no-data layout. On success, transformData turns each returned item into a
 * VideoLearnObj numbered from 1. Both callbacks finish by switching the empty-state view. Tapping
 * tv_xsdzk opens ClassVideoLearnListActivity for the same class.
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
import cn.teltevex.melmetix.learninganalysis.ui.adapter.VideoLearnListAdapter;
import cn.teltevex.melmetix.learninganalysis.ui.bean.ClassBean;
import cn.teltevex.melmetix.learninganalysis.ui.bean.VideoLearnObj;

import java.util.ArrayList;
import java.util.List;

import melmetix.learningAnalysis.api.CxSpzxb;

public class VideoLearnListActivity extends BaseActivity {
    private String userID;
    private RelativeLayout layout_no_data_view;
    private ImageView img_back;
    private TextView tv_title;
    private TextView tv_xsdzk;

    private RecyclerView rvVideoListView;
    private VideoLearnListAdapter videoLearnListAdapter;
    /**
     * Starts empty and is filled only by transformData, so if the single request fails the no-data
     * view is shown.
     */
    private List<VideoLearnObj> listData = new ArrayList<>();

    //接收此页面的请求数据
    private String flag;
    /**
     * Filled from the intent's "bundle" extra and left null when that extra is missing; the values
     * are passed unchanged to the request and to the next screen.
     */
    private String classId;
    private String className;
    private ClassBean baseBean;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_learn_list);

        // Sent as the login id in getData.
        userID = SPStoreUtil.getString("MelmeTixTeacher", "userID");
        Intent intent = this.getIntent();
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

        // findView must come first: the request callbacks use videoLearnListAdapter and
        // layout_no_data_view, which are assigned there.
        findView();
        getData(userID);
    }

    private void findView() {
        layout_no_data_view = (RelativeLayout) findViewById(R.id.layout_no_data_view);

        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(mOnClickListener);

        tv_title = (TextView) findViewById(R.id.tv_title);
        // The title stays empty when no className arrived in the bundle.
        tv_title.setText(className);

        tv_xsdzk=(TextView)findViewById(R.id.tv_xsdzk);
        tv_xsdzk.setOnClickListener(mOnClickListener);

        rvVideoListView = (RecyclerView) findViewById(R.id.rvVideoListView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvVideoListView.setLayoutManager(linearLayoutManager);
        videoLearnListAdapter = new VideoLearnListAdapter(mContext);
        rvVideoListView.setAdapter(videoLearnListAdapter);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // img_back and tv_xsdzk share this listener, so it dispatches on the clicked view's
            // id.
            int i = v.getId();
            if (i == R.id.img_back) finish();
            else if (i == R.id.tv_xsdzk) {
                Intent intent = new Intent(mContext, ClassVideoLearnListActivity.class);
                intent.putExtra("flag", "spxxb");
                // Packs the class into a Bundle under "bundle", the same layout this activity
                // reads in onCreate, alongside flag "spxxb".
                Bundle bundle = new Bundle();
                bundle.putString("classId", classId);
                bundle.putString("className", className);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
    }
    };


    private void showNoDataView() {
        // The placeholder is visible only while listData has no items, so a successful response
        // with an empty data list also shows it.
        if (listData != null && listData.size() > 0) layout_no_data_view.setVisibility(View.INVISIBLE);
        else layout_no_data_view.setVisibility(View.VISIBLE);
    }


    private void getData(String loginid) {
        CxSpzxb.InParam inparam = new CxSpzxb.InParam();
        inparam.set_loginid(loginid);
        inparam.set_classid(classId);
        // The flag is sent as the string "true", not as a boolean.
        inparam.set_sfgl("true");

        CxSpzxb.execute(inparam, new CxSpzxb.ResultListener() {

            @Override
            public void onError(String msg) {
                Logger.getLogger().e("Get class information error :" + msg);
                Toast.makeText(mContext, R.string.xq_failed_to_request, Toast.LENGTH_SHORT).show();
                showNoDataView();
            }

            @Override
            public void onSuccess(CxSpzxb.OutParam outParam) {
                // Success needs a non-null result, an isSuccess string exactly equal to "true",
                // and non-null data; any other case shows a toast and leaves listData untouched.
                if (outParam != null && "true".equals(outParam.get_isSuccess())&&outParam.get_data()!=null) {
                    ArrayList<CxSpzxb.Data_sub> datalist = outParam.get_data();
                   transformData(datalist);
                }else {
                    Toast.makeText(mContext, R.string.xq_failed_to_request, Toast.LENGTH_SHORT).show();
                }
                showNoDataView();
            }
        });
    }

    /**
     * Rebuilds listData from scratch in response order. Each item takes its name from username,
     * cscs from spzsl, zsc from spzgksc_zh, and an empty id.
     */
    private void transformData(ArrayList<CxSpzxb.Data_sub> datalist) {
        listData.clear();
        for (int i = 0; i < datalist.size(); i++) {
            CxSpzxb.Data_sub sub = datalist.get(i);
            VideoLearnObj bean = new VideoLearnObj();
            bean.setId("");
            bean.setName(sub.get_username());
            // The expression is evaluated left to right: the int addition runs before the string
            // concatenation, so for i = 2 pm becomes "3", not "21".
            bean.setPm(i+1+"");
            bean.setCscs(sub.get_spzsl());
            bean.setZsc(sub.get_spzgksc_zh());
            listData.add(bean);
        }
        videoLearnListAdapter.setData(listData);
    }




}
