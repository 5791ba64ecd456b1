/*
 * Shows the names of students who got a question wrong, taken from a JSON string passed in the
 * intent's "bundle" under "baseInfoStr". onCreate parses that JSON into a TestQuestionList and
 * keeps its name list. findView then builds the RecyclerView, wraps each name in a
 * WriteErrorStudent via setStudentListData, and shows the no-data view when the list is empty.
 * getStudentListData can request a class's student list from the server with filter parameters;
 * its callbacks re-check the empty view.
 */
package cn.teltevex.melmetix.learninganalysis.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;
import cn.teltevex.melmetix.learninganalysis.R;
import cn.teltevex.melmetix.learninganalysis.ui.adapter.ErrorQuestionStudentAdapter;
import cn.teltevex.melmetix.learninganalysis.ui.bean.TestQuestionList;
import cn.teltevex.melmetix.learninganalysis.ui.bean.WriteErrorStudent;
import cn.teltevex.melmetix.learninganalysis.ui.interface_view.ItemClickListener;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import melmetix.classmanager.api.GetStudentList;

/**
 * 错题统计学生列表界面
 */
public class ErrorQuestionStudentActivity extends BaseActivity {
    private TestQuestionList studentNameListObj;
    private RecyclerView mRecyclerView;
    private ErrorQuestionStudentAdapter mAdapter;
    /**
     * Rebuilt from errorStudentList by setStudentListData and handed to the adapter.
     * showNoDataView reads its size.
     */
    List<WriteErrorStudent> listData = new ArrayList<>();

    private String flag;
    private ImageView img_back;
    private RelativeLayout layout_no_data_view;//无数据页面
    private String userID;
    /**
     * Starts empty, so with no intent, bundle or baseInfoStr the screen still builds and shows the
     * no-data view.
     */
    private ArrayList<String> errorStudentList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_question_student);

        // Read from shared preferences under "MelmeTixTeacher", key "userID".
        userID = SPStoreUtil.getString("MelmeTixTeacher","userID");
        //获取传递过来的参数
        Intent intent = getIntent();
        if(intent!=null){
            flag =intent.getStringExtra("flag");
            Log.i(TAG,"onCreate: "+flag);
            Bundle bundle = intent.getBundleExtra("bundle");
            if(bundle!=null){
                String baseInfoStr= bundle.getString("baseInfoStr");
                if(baseInfoStr!=null){
                    Log.i(TAG,"baseInfoStr:"+baseInfoStr);
                    // The JSON must map to TestQuestionList. Its getXsname list replaces the empty
                    // default and is what findView displays.
                    studentNameListObj =new Gson().fromJson(baseInfoStr,TestQuestionList.class);
                    errorStudentList = studentNameListObj.getXsname();
                }else {
                    Log.i(TAG,"baseInfoStr is null ");
                }
            }

        }else {
            Log.i(TAG,"Not receive parameter!");
        }
        // findView runs after parsing because it fills the list from errorStudentList.
        findView();
    }

    private void findView() {
        layout_no_data_view = (RelativeLayout) findViewById(R.id.layout_no_data_view);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(mOnClickListener);

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_recyclerView);
        // 使用RecyclerView
        mRecyclerView.setHasFixedSize(true);
        //设置展示数据布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new ErrorQuestionStudentAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
        // Row clicks are registered but do nothing on this screen.
        mAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemSubViewClick(View view, int postion) {

            }

            @Override
            public void onItemLongClick(View view, int postion) {

            }

            @Override
            public void onItemClick(View view, int postion) {

            }
        });
        //设置列表数据
        setStudentListData(errorStudentList);
        showNoDataView();
    }

    //判断是否还有数据
    private void showNoDataView() {
        // INVISIBLE rather than GONE keeps the no-data view's space in the layout.
        if (listData != null && listData.size() > 0) {
            // 有数据
            layout_no_data_view.setVisibility(View.INVISIBLE);
        } else {
            // 没数据
            layout_no_data_view.setVisibility(View.VISIBLE);
        }
    }

    //根据班级id请求该班级所有学生列表
    private void getStudentListData(String classid,String bjfzid,String phonenum
            ,String sex,String username,String xszt) {
        // All filter arguments are passed through unchanged, and logintype is always "03" for this
        // request.
        GetStudentList.InParam inparam = new GetStudentList.InParam();
        inparam.set_logintype("03");
        inparam.set_classid(classid);
        inparam.set_bjfzid(bjfzid);
        inparam.set_phonenum(phonenum);
        inparam.set_sex(sex);
        inparam.set_username(username);
        inparam.set_xszt(xszt);
        GetStudentList.execute(inparam, new GetStudentList.ResultListener() {

            @Override
            public void onError(String statusCode) {
                Logger.getLogger().e("Get class information error :" + statusCode);
                Toast.makeText(mContext, R.string.xq_failed_to_request, Toast.LENGTH_SHORT).show();
                showNoDataView();
            }

            @Override
            public void onSuccess(GetStudentList.OutParam outParam) {
                // Success needs the isSuccess string "true" and non-null data; otherwise a toast
                // is shown. Both outcomes end in showNoDataView, which reflects listData as it
                // stands.
                if(outParam!=null&&"true".equals(outParam.get_isSuccess())&&outParam.get_data()!=null){
                    GetStudentList.Data data = outParam.get_data();
                    data.get_xslbList();

                }else {
                    Toast.makeText(mContext, R.string.xq_failed_to_request, Toast.LENGTH_SHORT).show();
                }
                showNoDataView();
            }
        });
    }

    //重新设置列表数据源
    private void setStudentListData(ArrayList<String> datalist) {
        // Clearing first makes this a full replace, so a second call does not duplicate rows.
        // Names keep their order and duplicates are kept, one row per entry.
        listData.clear();
        for (int i = 0; i < datalist.size(); i++) {
            String sub = datalist.get(i);
            WriteErrorStudent bean = new WriteErrorStudent();
            bean.setName(sub);
            listData.add(bean);
        }
        mAdapter.setData(listData);
    }

    // 复合布局视图点击事件
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            // The back button closes the screen; no other view in this file is bound to this
            // listener.
            if (i == R.id.img_back) {
                finish();
            }
        }
    };

}
