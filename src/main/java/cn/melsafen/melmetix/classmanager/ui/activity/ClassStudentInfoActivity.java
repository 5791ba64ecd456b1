/*
 * Shows the students of one class and lets the teacher tick some or all of them and remove the
 * ticked ones. onCreate reads the teacher's userID from preferences and the class id from the
 * intent bundle, builds the views, then fetches the students with GetStudentList. The response is
 * copied into studentlist, which is handed to the adapter. Selection is kept on each StudentDetail
 * as sfxz "1" or "0", set both by the adapter's item callback and by the select-all toggle.
 * Removal joins the selected login ids with commas and sends them via RemoveStudent; on success
 * those entries get xszt "1". studentlist is the one list shared by the adapter callback, the
 * buttons and both network callbacks.
 */
package cn.melsafen.melmetix.classmanager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melsafen.melmetix.classmanager.R;
import cn.melsafen.melmetix.classmanager.adapter.ClassStudentInfoAdapter;
import cn.melsafen.melmetix.classmanager.bean.StudentDetail;
import cn.melsafen.melmetix.classmanager.ui.interface_view.IClassStudentItemClickListener;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;

import java.util.ArrayList;
import java.util.List;

import melmetix.classmanager.api.GetStudentList;
import melmetix.classmanager.api.RemoveStudent;
import melmetix.classmanager.entity.XslbList_sub;

/**
 * 功能：编辑班级学生界面
 */
public class ClassStudentInfoActivity extends BaseActivity{

    private RelativeLayout layout_no_data_view;//没有数据的提示layout
    private LinearLayout linearLayout_remove;//移除学生的按钮layout
    private ListView mListView;//listView列表
    private String flag;
    private String classId;//班级id
    private boolean isAllSelect = false;

    private String userID;
    private ClassStudentInfoAdapter mAdapter;
    private List<StudentDetail> studentlist = new ArrayList<StudentDetail>();

    private TextView bt_allSelect;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_student_info);
        this.mContext = this;
        Intent intent = getIntent();
        // Sent as the requesting user's loginid when students are removed.
        this.userID = SPStoreUtil.getString("MelmeTixTeacher", "userID");
        if (intent!=null){
            // The flag extra is only logged in the shown code.
            flag = intent.getStringExtra("flag").toString();

            Log.i(TAG,"flag:editClassStudentInfo= "+flag);

            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle!=null){
                // classId stays null when no bundle is passed, and that value then reaches the
                // adapter and both requests.
                classId = bundle.getString("classId","").toString();
            }

        }else {
            Log.i(TAG,"Not receive parameter!");
        }

        // Must run before the request, because the callbacks use mAdapter and layout_no_data_view.
        initView();
        // Every filter except the class id is empty, so the request asks for the class's students
        // without narrowing them.
        getStudentListData(classId,"","","","","");
    }

    /**
     * 初始化控件
     */
    private void initView() {
        /**显示返回按钮*/
        this.setBackBtn();
        /**设置标题*/
        this.setTitle(getString(R.string.edit_class_student));

        layout_no_data_view = (RelativeLayout)this.findViewById(R.id.layout_no_data_view);

        linearLayout_remove = (LinearLayout) findViewById(R.id.linearLayout_remove);
        linearLayout_remove.setOnClickListener(this.mOnClickListener);
        bt_allSelect = (TextView) findViewById(R.id.bt_allSelect);
        bt_allSelect.setOnClickListener(this.mOnClickListener);

        mListView = (ListView) findViewById(R.id.listView);
        // The adapter starts with no rows; its content arrives through setList once the student
        // request succeeds.
        mAdapter = new ClassStudentInfoAdapter(mContext,classId);
        mListView.setDividerHeight(0);
        mListView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(mIClassStudentItemClickListener);

    }


    /**
     * The adapter's position indexes studentlist directly, so adapter rows must keep the same
     * order as studentlist. The set call writes back the same object it read.
     */
    private IClassStudentItemClickListener mIClassStudentItemClickListener = new IClassStudentItemClickListener(){

        @Override
        public void onItemClick(View view, int postion, Boolean isSelect) {
            StudentDetail tmpBean = studentlist.get(postion);
            if(isSelect){
                tmpBean.setSfxz("1");
            }else{
                tmpBean.setSfxz("0");
            }
            studentlist.set(postion, tmpBean);

        }
    };

    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.linearLayout_delete) {
                return;
            }
            // Counts the selected entries. If every entry is selected and there is at least one,
            // all are cleared; otherwise all are selected. Example: with 3 students and 2 ticked,
            // j=2≠3, so all become "1". A second click gives j=3 and clears all. With an empty
            // list, j=0 and both loops do nothing.
            if (id == R.id.bt_allSelect) {

                // Clicks on the button are blocked while the flags are rewritten and the adapter
                // is refreshed, and it is made clickable again afterwards.
                bt_allSelect.setClickable(false);

                int j = 0;
                for (int i=0;i<studentlist.size();i++){
                    if ("1".equals(studentlist.get(i).getSfxz())){
                        j++;
                    }
                }

                if (j!=0 && j==studentlist.size()){
                    isAllSelect = true;
                }else {
                    isAllSelect = false;
                }

                if (!isAllSelect){
                    for (int i=0;i<studentlist.size();i++){
                        studentlist.get(i).setSfxz("1");
                    }
                    mAdapter.setList(studentlist);
                }else {
                    for (int i=0;i<studentlist.size();i++){
                        studentlist.get(i).setSfxz("0");
                    }
                    mAdapter.setList(studentlist);
                }

                bt_allSelect.setClickable(true);

            } else if (id == R.id.linearLayout_remove) {
                // An empty list leaves nothing to remove, so no prompt or request is made.
                if (studentlist==null||studentlist.size()<1){
                    return;
                }
                int j = 0;
                String fznxsStr = "";
                if(studentlist != null && studentlist.size() > 0){

                    for(int i = 0; i < studentlist.size(); i++){

                        StudentDetail tmpBean = studentlist.get(i);
                        // Selected login ids are joined with commas, e.g. ticked "a" and "c" give
                        // "a,c". j counts them, and j=0 shows a prompt instead of sending a
                        // request.
                        if("1".equals(tmpBean.getSfxz()) ){ //选中状态
                            if (j==0){
                                fznxsStr = tmpBean.getLoginid();
                            }else {
                                fznxsStr = fznxsStr + "," + tmpBean.getLoginid();
                            }

                            j++;
                        }
                    }
                }
                if (j==0){
                    Toast.makeText(mContext, R.string.plass_select_student,Toast.LENGTH_SHORT).show();
                }else {
                    removeStudent(fznxsStr);
                }
            }
        }
    };


    private void removeStudent(String xsLoginids){

        RemoveStudent.InParam inparam = new RemoveStudent.InParam();
        inparam.set_classid(classId);
        inparam.set_loginid(userID);
        inparam.set_xsLoginids(xsLoginids);

        RemoveStudent.execute(inparam, new RemoveStudent.ResultListener() {
            @Override
            public void onError(String s) {
                Logger.getLogger().e("Create class error："+s);
                Toast.makeText(mContext, R.string.classmg_failed_to_request,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(RemoveStudent.OutParam outParam) {

                // Only an isSuccess value of exactly "true" counts as success; anything else,
                // including a null outParam, shows the failure toast.
                if (outParam!=null&&"true".equals(outParam.get_isSuccess())){


                    // Removed students stay in the list and are only marked with xszt "1". Their
                    // sfxz stays "1", so they remain ticked.
                    for(int i = 0; i < studentlist.size(); i++){

                        StudentDetail tmpBean = studentlist.get(i);
                        if("1".equals( tmpBean.getSfxz() )){ //选中状态
                            studentlist.get(i).setXszt("1");
                            studentlist.set(i, tmpBean);
                        }
                    }
                    mAdapter.setList(studentlist);

                    Toast.makeText(mContext, R.string.classmg_remove_succeed,Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(mContext, R.string.classmg_failed_to_request,Toast.LENGTH_SHORT).show();
                }


            }
        });
    }


    //获取班级学生信息接口
    private void getStudentListData(String classid,
                                    String bjfzid,
                                    String phonenum,
                                    String sex,
                                    String username,
                                    String xszt){
        GetStudentList.InParam inparam = new GetStudentList.InParam();
        inparam.set_logintype("03"); //固定传03
        inparam.set_classid(classid);
        inparam.set_bjfzid(bjfzid);
        inparam.set_phonenum(phonenum);
        inparam.set_sex(sex);
        inparam.set_username(username);
        inparam.set_xszt(xszt);

        GetStudentList.execute(inparam, new GetStudentList.ResultListener() {
            @Override
            public void onError(String s) {
                Logger.getLogger().e("Get class information error :"+s);
                Toast.makeText(mContext, R.string.classmg_failed_to_request,Toast.LENGTH_SHORT).show();
                showNoDataView();
            }

            @Override
            public void onSuccess(GetStudentList.OutParam outParam) {

                // studentlist is replaced only when the call succeeds and carries data; otherwise
                // the previous entries are kept.
                if(outParam != null && "true".equals(outParam.get_isSuccess()) && outParam.get_data() != null){

                    GetStudentList.Data data = outParam.get_data();

                    ArrayList<XslbList_sub> datalist = data.get_xslbList();

                    setStudentListData(datalist);

                }else {
                    Toast.makeText(mContext, R.string.classmg_failed_to_request,Toast.LENGTH_SHORT).show();
                }
                // Runs in both branches, so the empty-state view always matches what studentlist
                // holds after the call.
                showNoDataView();
            }
        });
    }


    private void showNoDataView() {
        if (studentlist != null && studentlist.size() > 0) {
            // INVISIBLE hides the placeholder but keeps its space in the layout.
            layout_no_data_view.setVisibility(View.INVISIBLE);
        } else {
            layout_no_data_view.setVisibility(View.VISIBLE);
        }
    }

    private void setStudentListData(ArrayList<XslbList_sub> datalist){

        // The list is cleared and refilled in place, so the same object stays shared with the
        // click listeners and the adapter.
        studentlist.clear();
        for(int i=0;i<datalist.size();i++){
            XslbList_sub  sub = datalist.get(i);

            StudentDetail bean = new StudentDetail();
            bean.setFzmcList(sub.get_fzmcList());
            bean.setJzsjhList(sub.get_jzsjhList());
            bean.setLoginid(sub.get_loginid());
            bean.setPhonenum(sub.get_phonenum());
            bean.setPicture(sub.get_picture());
            bean.setQq(sub.get_qq());
            bean.setSex(sub.get_sex());
            bean.setUsername(sub.get_username());
            bean.setWeixin(sub.get_weixin());
            bean.setXszt(sub.get_xszt());

            // Only the copied server fields are set on each new entry; sfxz is not set here.
            studentlist.add(bean);
        }
        mAdapter.setList(studentlist);
    }
}
