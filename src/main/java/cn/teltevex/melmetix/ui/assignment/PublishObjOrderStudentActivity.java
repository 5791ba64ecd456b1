/*
 * Shows the students of one class and lets the teacher tick students one by one or all at once,
 * then sends the chosen ones on to the publish-time screen. Selection state lives on each
 * StudentDetail in studentList as sfxz "1" (selected) or another value. The adapter, both click
 * listeners and the count label all read and write that one list. When the list loads, students
 * whose loginid appears in the selectStudent extra start out selected. A successful
 * PublishHomeworkEvent on the bus closes this screen, and onDestroy releases that subscription.
 */
package cn.teltevex.melmetix.ui.assignment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;
import cn.teltevex.appsupport.util.RxBus;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.assignment.adapter.StudentSelectAdapter;
import cn.teltevex.melmetix.ui.assignment.entity.PublishHomeworkEvent;
import cn.teltevex.melmetix.ui.assignment.entity.StudentDetail;
import cn.teltevex.melmetix.ui.assignment.interface_view.IClassItemListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

import melmetix.classmanager.api.GetStudentList;
import melmetix.classmanager.entity.XslbList_sub;

/**
 * ClassName: PublishObjOrderStudentActivity
 * Description: 设置发布对象-选择学生
 */
public class PublishObjOrderStudentActivity extends BaseActivity {
    private ListView mListView;
    private RelativeLayout layout_no_data_view;

    private Context mContext;
    private String userID;
    /**
     * Holds all selection state for this screen; sfxz "1" marks a selected student. The adapter is
     * given this same instance.
     */
    private List<StudentDetail> studentList = new ArrayList<>();
    private StudentSelectAdapter mAdapter;
    /**
     * Taken from the intent. It is sent with the student request and copied onto every
     * StudentDetail built from the response.
     */
    private String classId;
    private String flag;                         //标识
    /**
     * Choices made earlier in the flow; used only to preselect students by loginid when the list
     * loads.
     */
    private ArrayList<StudentDetail> selectStudent;  //已选择的学生列表
    private TextView tv_allSelect;
    private LinearLayout linearLayout_finish;
    /**
     * Shows the selected count in parentheses, for example "(3)", and is hidden when the count is
     * 0.
     */
    private TextView tv_objCount;
    private String homeworkID;
    private String homeworkType; //作业类型

    private Subscription rxSbscription;              //rxjava用来传输数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_obj_order_student);
        mContext = this;

        Intent intent = getIntent();
        if (intent != null) {
            flag = intent.getStringExtra("flag").toString();
            classId = intent.getStringExtra("classId").toString();
            // May be null when the caller passed no earlier selection; setStudentListData checks
            // for that.
            selectStudent = (ArrayList<StudentDetail>) intent.getSerializableExtra("selectStudent");
            homeworkID = intent.getStringExtra("homeworkID");
            homeworkType = intent.getStringExtra("homeworkType");

            Log.i(TAG, "flag: " + flag);
            Log.i(TAG, "classId: " + classId);
        } else {
            Log.i(TAG, "Not receive parameter!");
        }

        userID = SPStoreUtil.getString("MelmeTixTeacher", "userID");

        initView();

        //获取学生列表
        getStudentListData(classId, "", "", "", "", "0");

        // Same pattern as the class picker: a successful publish event finishes this screen.
        rxSbscription = RxBus.getInstance().toObservable(PublishHomeworkEvent.class)
                .subscribe(new Action1<PublishHomeworkEvent>() {
                    @Override
                    public void call(PublishHomeworkEvent publishHomeworkEvent) {
                        if (publishHomeworkEvent.isSuccess()) {
                            finish();
                        }
                    }
                });
    }

    private void initView() {
        setBackBtn();
        setTitle(getString(R.string.home_select_student));
        mListView = (ListView) findViewById(R.id.listView);
        //设置ListView的item分割线高度
        mListView.setDividerHeight(0);
        mAdapter = new StudentSelectAdapter(mContext);
        mListView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(mIClassItemListener);

        layout_no_data_view = (RelativeLayout) findViewById(R.id.layout_no_data_view);

        tv_allSelect = (TextView) findViewById(R.id.tv_allSelect);
        tv_allSelect.setOnClickListener(setOnClickListener);

        linearLayout_finish = (LinearLayout) findViewById(R.id.linearLayout_finish);
        linearLayout_finish.setOnClickListener(setOnClickListener);

        tv_objCount = (TextView) findViewById(R.id.tv_objCount);

    }

    private View.OnClickListener setOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_allSelect://全选
                    // Clicks are disabled while the list is updated and are turned back on after
                    // the adapter refresh.
                    tv_allSelect.setClickable(false);
                    int count = 0;
                    boolean isAllSelect;
                    for (int i = 0; i < studentList.size(); i++) {
                        if ("1".equals(studentList.get(i).getSfxz())) {
                            count = count + 1;
                        }
                    }
                    // The list counts as all selected only when it is non-empty and every student
                    // has sfxz "1". For example, with 2 of 3 selected, count 2 differs from size
                    // 3, so every student gets "1"; with 3 of 3 selected, every student gets "0".
                    // On an empty list count is 0 and neither loop does anything.
                    if (count != 0 && count == studentList.size()) {
                        isAllSelect = true;
                    } else {
                        isAllSelect = false;
                    }

                    if (!isAllSelect) {
                        for (int i = 0; i < studentList.size(); i++) {
                            StudentDetail tmpBean = studentList.get(i);
                            tmpBean.setSfxz("1");
                        }
                    } else {
                        for (int i = 0; i < studentList.size(); i++) {
                            StudentDetail tmpBean = studentList.get(i);
                            tmpBean.setSfxz("0");
                        }
                    }

                    mAdapter.setList(studentList);
                    tv_allSelect.setClickable(true);
                    // The count label is recomputed after every bulk change so that it matches the
                    // list.
                    calculateCount();
                    break;
                case R.id.linearLayout_finish: //选择完毕
                    // Students are collected in list order, and only those with sfxz exactly "1".
                    ArrayList<StudentDetail> selectedStudent = new ArrayList<StudentDetail>();
                    if (studentList != null && studentList.size() > 0) {
                        for (int i = 0; i < studentList.size(); i++) {
                            StudentDetail tmpBean = studentList.get(i);
                            if ("1".equals(tmpBean.getSfxz())) {
                                selectedStudent.add(tmpBean);
                            }
                        }
                    }

                    // If nothing is selected, a prompt is shown and the screen does not move on.
                    if (selectedStudent.size() == 0) {
                        Toast.makeText(mContext, R.string.home_please_select, Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(PublishObjOrderStudentActivity.this, SelectPublishTimeActivity.class);
                        // Each forwarded StudentDetail already carries classid, set when the list
                        // was built.
                        intent.putExtra("selectStudent", selectedStudent);
                        // This screen always sends the constant "3" as publishHomeworkToType.
                        intent.putExtra("publishHomeworkToType", "3");
                        intent.putExtra("homeworkID", homeworkID);
                        intent.putExtra("homeworkType", homeworkType);
                        // This screen is not finished here; it is closed only by the publish event
                        // or by the user going back.
                        startActivity(intent);
                    }
                    break;
                default:
                    break;

            }
        }
    };

    private void getStudentListData(String classid, String bjfzid, String phonenum, String sex, String username, String xszt) {
        GetStudentList.InParam inparam = new GetStudentList.InParam();
        // The login type is always "03"; every other value comes from the method's arguments.
        inparam.set_logintype("03");
        inparam.set_classid(classid);
        inparam.set_bjfzid(bjfzid);
        inparam.set_phonenum(phonenum);
        inparam.set_sex(sex);
        inparam.set_username(username);
        inparam.set_xszt(xszt);

        GetStudentList.execute(inparam, new GetStudentList.ResultListener() {

            @Override
            public void onError(String s) {
                Logger.getLogger().e("Get class information error :" + s);
                Toast.makeText(mContext, R.string.classmg_failed_to_request, Toast.LENGTH_SHORT).show();
                showNoDataView();
            }

            @Override
            public void onSuccess(GetStudentList.OutParam outParam) {
                // Success needs the string "true" and a non-null data object; otherwise only a
                // toast is shown.
                if (outParam != null && "true".equals(outParam.get_isSuccess()) && outParam.get_data() != null) {
                    GetStudentList.Data data = outParam.get_data();
                    ArrayList<XslbList_sub> datalist = data.get_xslbList();

                    // setStudentListData runs before showNoDataView, so the empty view reflects
                    // the filtered list.
                    setStudentListData(datalist);

                    showNoDataView();
                } else {
                    Toast.makeText(mContext, R.string.classmg_failed_to_request, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void setStudentListData(ArrayList<XslbList_sub> datalist) {
        // Cleared first so that a response replaces the current list, including any selection made
        // on screen.
        studentList.clear();
        for (int i = 0; i < datalist.size(); i++) {
            XslbList_sub sub = datalist.get(i);
            //学生状态为空或为1的不显示
            if (!TextUtils.isEmpty(sub.get_xszt()) && !sub.get_xszt().equals("1")) {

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
                // classid comes from this screen's extra, not from the response.
                bean.setClassid(classId);

                // Each kept student is matched by loginid against the earlier selection, and the
                // search stops at the first match. For example, if the earlier selection holds
                // loginid "a" and the response has "a" and "b", only "a" gets sfxz "1". A student
                // with no match has no sfxz set here.
                if (selectStudent != null) {
                    for (int j = 0; j < selectStudent.size(); j++) {
                        if (selectStudent.get(j).getLoginid().equals(sub.get_loginid())) {
                            bean.setSfxz("1");
                            break;
                        }
                    }
                }

                studentList.add(bean);
            }
        }
        mAdapter.setList(studentList);
        // The label is updated right after loading, so preselected students are counted at once.
        calculateCount();
    }

    private IClassItemListener mIClassItemListener = new IClassItemListener() {

        @Override
        public void onItemClick(View view, int postion, Boolean isSelect) {

            // The adapter's isSelect value decides the new state; any false value stores "0".
            StudentDetail tmpBean = studentList.get(postion);
            if (isSelect) {
                tmpBean.setSfxz("1");
            } else {
                tmpBean.setSfxz("0");
            }

            // This writes back the same object that was just changed, so the list entry itself is
            // unchanged.
            studentList.set(postion, tmpBean);

            calculateCount();

            // The adapter is refreshed after the count, with the same list instance.
            mAdapter.setList(studentList);
        }
    };

    private void showNoDataView() {
        // The empty view appears when no student survived the status filter or the request failed.
        if (studentList != null && studentList.size() > 0) {
            layout_no_data_view.setVisibility(View.GONE);
        } else {
            layout_no_data_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 计算选中的学生个数
     */
    private void calculateCount() {
        int count = 0;
        // When the list is empty, the label keeps whatever state it already had.
        if (studentList != null && studentList.size() > 0) {
            for (int i = 0; i < studentList.size(); i++) {
                if ("1".equals(studentList.get(i).getSfxz())) {
                    count++;
                }
            }

            if (count > 0) {
                tv_objCount.setVisibility(View.VISIBLE);
                tv_objCount.setText("(" + count + ")");
            } else {
                tv_objCount.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The subscription is checked for null before it is released.
        if (rxSbscription != null) {
            if (!rxSbscription.isUnsubscribed()) {
                rxSbscription.unsubscribe();
            }
        }
    }
}
