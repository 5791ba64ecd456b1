/*
 * Lets a teacher name a class group and choose which of the class's students belong to it, then
 * sends the group to the server as a new group or as an update. The student list arrives as JSON
 * in the launching intent's bundle, and a StudentDetail counts as selected when its sfxz value is
 * "1". The adapter, the select-all button, the count label and the save step all read and write
 * that one shared list. On start the screen fetches the class's existing groups for the
 * duplicate-name check, and in edit mode it also fetches the group's current members so they show
 * as pre-selected. Saving joins the selected login ids with commas and closes the screen once the
 * server reports success.
 */
package cn.melsafen.melmetix.classmanager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melsafen.melmetix.classmanager.R;
import cn.melsafen.melmetix.classmanager.adapter.StudentGroupAdapter;
import cn.melsafen.melmetix.classmanager.bean.ClassGroup;
import cn.melsafen.melmetix.classmanager.bean.StudentDetail;
import cn.melsafen.melmetix.classmanager.bean.StudentDetailListObj;
import cn.melsafen.melmetix.classmanager.ui.interface_view.IGroupItemClickListener;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import melmetix.classmanager.api.CreatGroupOrUpdate;
import melmetix.classmanager.api.GetClassGroupList;
import melmetix.classmanager.api.GetStudentFromGroup;
import melmetix.classmanager.entity.BjnxsList_sub;
import melmetix.classmanager.entity.ContentList_sub;
import melmetix.classmanager.entity.XslbList_sub;

/***
 * 1、创建班级分组
 * 2、根据班级分组修改成员
 */

public class CreateGroupActivity extends BaseActivity {
    private EditText et_groupName;
    private LinearLayout linearLayout_delete;
    private TextView bt_allSelect;
    private ListView mListView;
    private StudentGroupAdapter mAdapter;
    /**
     * Shared selection state: row taps, select-all and setStudentListData all change the sfxz
     * values here, and calculateCount and the save step read them back.
     */
    List<StudentDetail> studentlist = new ArrayList<>();
    private LinearLayout linearLayout_finish;
    private Context mContext;
    private TextView tv_studentCount;
    private boolean isAllSelect = false;
    /**
     * "createGroup" or "editGroup". It picks the title, whether the duplicate-name check runs, and
     * whether groupId is sent with the save.
     */
    private String flag = "";
    private String groupId = "";
    private String groupName = "";
    private String classId = "";
    private RelativeLayout layout_no_data_view;
    /**
     * Holds only names and ids, filled by setGroupListData. It is read only by the duplicate-name
     * check, so it stays empty until the group-list request succeeds.
     */
    List<ClassGroup> groupList = new ArrayList<>();
    /**
     * Sent as the loginid of the save request.
     */
    private String userID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);
        mContext = this;
        Intent intent = getIntent();
        if (intent != null) {
            flag = intent.getStringExtra("flag").toString();
            Log.i(TAG, "flag: " + flag);
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                classId = bundle.getString("classId", "").toString();
                groupId = bundle.getString("groupId", "").toString();
                groupName = bundle.getString("groupName", "".toString());
                String studentlistStr = bundle.getString("studentList");

                // The bundle value is a JSON object wrapping the list, not a bare array, so it is
                // parsed through StudentDetailListObj and then unwrapped.
                StudentDetailListObj listObj = new Gson().fromJson(studentlistStr, StudentDetailListObj.class);
                studentlist = listObj.getMlist();

                Log.i(TAG, "studentlist: size=" + studentlist.size());
                Log.i(TAG, "classId: " + classId);
                Log.i(TAG, "groupId: " + groupId);
                Log.i(TAG, "groupName: " + groupName);
            }
        } else {
            Log.i(TAG, "Not receive parameter!");
        }

        userID = SPStoreUtil.getString("MelmeTixTeacher", "userID");
        // initView must run before the branch below, because it creates mAdapter, which both
        // branches use.
        initView();
        getClassGroupList(classId);
        // In edit mode the adapter is filled later, by setStudentListData when the member request
        // returns. In create mode the list from the intent is shown at once. In edit mode with an
        // empty list, neither branch gives the adapter a list.
        if ("editGroup".equals(flag) && !TextUtils.isEmpty(groupId)) {
            if (studentlist.size() > 0) {
                getStudentForGroup(groupId);
            }
        } else {
            mAdapter.setList(studentlist);
        }
    }

    private void initView() {
        layout_no_data_view = (RelativeLayout) findViewById(R.id.layout_no_data_view);
        setBackBtn();
        et_groupName = (EditText) findViewById(R.id.et_groupName);
        if ("createGroup".equals(flag)) {
            setTitle(getResources().getString(R.string.classmg_create_group));
        } else if ("editGroup".equals(flag)) {
            setTitle(getResources().getString(R.string.classmg_edit_group));
            et_groupName.setText(groupName);

        }
        linearLayout_delete = (LinearLayout) findViewById(R.id.linearLayout_delete);
        linearLayout_delete.setOnClickListener(mOnClickListener);
        linearLayout_finish = (LinearLayout) findViewById(R.id.linearLayout_finish);
        linearLayout_finish.setOnClickListener(mOnClickListener);

        mListView = (ListView) findViewById(R.id.lv_unselect);
        mAdapter = new StudentGroupAdapter(mContext, classId);
        mListView.setDividerHeight(0);
        mListView.setAdapter(mAdapter);

        bt_allSelect = (TextView) findViewById(R.id.bt_allSelect);
        bt_allSelect.setOnClickListener(mOnClickListener);
        tv_studentCount = (TextView) findViewById(R.id.tv_studentCount);
        // Runs before any network result arrives, so it counts only the students already marked
        // "1" in the intent's list.
        calculateCount();
        mAdapter.setItemClickListener(mIGroupItemClickListener);
        // Called only here, so the placeholder reflects the list passed in the intent, not any
        // later server data.
        showNoDataView();
    }

    /**
     * Counts the students whose sfxz is "1" and shows the total in brackets, or hides the label
     * when the total is zero. For example, values "1", "0", "1" show "(2)". A null or empty list
     * leaves the label as it was.
     */
    private void calculateCount() {
        int count = 0;
        if (studentlist != null && studentlist.size() > 0) {
            for (int j = 0; j < studentlist.size(); j++) {
                if ("1".equals(studentlist.get(j).getSfxz())) {
                    count += 1;
                }
            }

            if (count > 0) {
                tv_studentCount.setVisibility(View.VISIBLE);
                tv_studentCount.setText("(" + count + ")");
            } else {
                tv_studentCount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The position indexes studentlist directly, so the adapter rows must be in the same order as
     * this list.
     */
    private IGroupItemClickListener mIGroupItemClickListener = new IGroupItemClickListener() {
        @Override
        public void onItemClick(View view, int postion, Boolean isSelect) {
            StudentDetail tmpBean = (StudentDetail) studentlist.get(postion);
            if (isSelect == true) {
                tmpBean.setSfxz("1");
            } else {
                tmpBean.setSfxz("0");
            }
            studentlist.set(postion, tmpBean);
            calculateCount();
        }
    };

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.linearLayout_delete) {

                et_groupName.setText("");

            } else if (id == R.id.bt_allSelect) {
                // Clicks are disabled while the loop runs and are turned back on afterwards.
                bt_allSelect.setClickable(false);
                int count = 0;
                for (int j = 0; j < studentlist.size(); j++) {
                    if ("1".equals(studentlist.get(j).getSfxz())) {
                        count += 1;
                    }
                }
                // Treats the list as all-selected only when every student is "1". With 5 of 5
                // selected, a tap clears everyone. With 3 of 5 selected, or 0, a tap selects
                // everyone. An empty list selects nothing.
                if (count == 0 || count != studentlist.size()) {
                    isAllSelect = false;
                } else {
                    isAllSelect = true;
                }

                if (!isAllSelect) {
                    for (int i = 0; i < studentlist.size(); i++) {
                        studentlist.get(i).setSfxz("1");
                    }
                    mAdapter.setList(studentlist);
                } else {
                    for (int i = 0; i < studentlist.size(); i++) {
                        studentlist.get(i).setSfxz("0");
                    }
                    mAdapter.setList(studentlist);
                }
                bt_allSelect.setClickable(true);
                calculateCount();

            } else if (id == R.id.linearLayout_finish) {
                String groupName = et_groupName.getText().toString().trim();
                if ("".equals(groupName)) {
                    Toast.makeText(mContext, R.string.input_group_name, Toast.LENGTH_SHORT).show();

                } else {
                    // Names of 17 or more characters after trimming are rejected. Exactly 16 is
                    // allowed.
                    if (groupName.length() > 16) {
                        Toast.makeText(mContext, R.string.classmg_group_so_long, Toast.LENGTH_SHORT).show();
                    } else {
                        String fznxsStr = "";
                        int count1 = 0;
                        // Only in create mode: an exact, case-sensitive match against an existing
                        // group name blocks the save. If the group list has not loaded, nothing
                        // counts as a duplicate.
                        if ("createGroup".equals(flag)) {
                            for (ClassGroup sub : groupList) {
                                if (sub.get_fzmc().equals(groupName)) {
                                    Toast.makeText(mContext, R.string.classmg_inner_name_can_not_repetition, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }

                        }
                        // Builds a comma-separated list of selected login ids in list order. For
                        // example, selected ids "a" and "b" give "a,b", with no trailing comma.
                        if (studentlist != null && studentlist.size() > 0) {
                            for (int j = 0; j < studentlist.size(); j++) {
                                StudentDetail tmpBean = studentlist.get(j);
                                if ("1".equals(tmpBean.getSfxz())) {
                                    if (count1 == 0) {
                                        fznxsStr = tmpBean.getLoginid();
                                    } else {
                                        fznxsStr += "," + tmpBean.getLoginid();
                                    }
                                    count1++;
                                }
                            }
                        }
                        // A group must contain at least one selected student before it can be
                        // saved.
                        if (count1 == 0) {
                            Toast.makeText(mContext, R.string.classmg_input_student_togroup, Toast.LENGTH_SHORT).show();
                        } else {
                            // An empty id makes the request a create. In edit mode the existing
                            // groupId turns it into an update of that group.
                            String goupIdtmp = "";
                            String fzmc = et_groupName.getText().toString().trim();
                            if ("editGroup".equals(flag)) {
                                goupIdtmp = groupId;
                            }
                            saveGroupData(goupIdtmp, classId, fzmc, fznxsStr, userID);
                        }
                    }

                }
            }
        }
    };

    /**
     * 获取班级分组中的成员
     */
    private void getStudentForGroup(String groupId) {
        // Asks for the members of the group whose fzid is groupId. The result is merged into the
        // existing class list rather than replacing it.
        GetStudentFromGroup.InParam inparam = new GetStudentFromGroup.InParam();
        inparam.set_fzid(groupId);

        GetStudentFromGroup.execute(inparam, new GetStudentFromGroup.ResultListener() {
            @Override
            public void onError(String s) {
                Logger.getLogger().e("Get class information error :" + s);
                Toast.makeText(mContext, R.string.classmg_failed_to_request, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(GetStudentFromGroup.OutParam outParam) {
                // Members are applied only when the response reports "true" and carries data. On
                // any failure only a toast appears, and the adapter stays without a list.
                if (outParam != null && "true".equals(outParam.get_isSuccess()) && outParam.get_data() != null) {
                    GetStudentFromGroup.Data data = outParam.get_data();
                    ArrayList<BjnxsList_sub> datalist = data.get_bjnxsList();
                    setStudentListData(datalist);

                } else {
                    Toast.makeText(mContext, R.string.classmg_failed_to_request, Toast.LENGTH_SHORT).show();

                }
            }
        });

    }

    private void showNoDataView() {
        if (studentlist != null && studentlist.size() > 0) {
            // INVISIBLE rather than GONE, so the placeholder keeps its space in the layout.
            layout_no_data_view.setVisibility(View.INVISIBLE);
        } else {
            layout_no_data_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marks a student "1" when its loginid matches any loginid in the response. Students with no
     * match keep their current sfxz. For example, class ids a, b, c and response ids b, c select b
     * and c. An empty or null response shows the list unchanged and does not recount.
     */
    private void setStudentListData(ArrayList<BjnxsList_sub> datalist) {
        if (datalist == null || datalist.size() < 1) {
            mAdapter.setList(studentlist);
        } else {
            for (int i = 0; i < studentlist.size(); i++) {
                StudentDetail bean = studentlist.get(i);
                for (int j = 0; j < datalist.size(); j++) {
                    if (bean.getLoginid().equals(datalist.get(j).get_loginid())) {
                        bean.setSfxz("1");
                        studentlist.set(i, bean);
                    }
                }
            }
            mAdapter.setList(studentlist);
            calculateCount();
        }
    }

    /***
     * 保存班级分组接口
     */
    private void saveGroupData(String id, String classid, String fzmc, String fznxsStr, String loginid) {
        CreatGroupOrUpdate.InParam inparam = new CreatGroupOrUpdate.InParam();
        inparam.set_id(id);
        inparam.set_classid(classid);
        inparam.set_fzmc(fzmc);
        inparam.set_fznxsList(fznxsStr);
        inparam.set_loginid(loginid);

        CreatGroupOrUpdate.execute(inparam, new CreatGroupOrUpdate.ResultListener() {
            @Override
            public void onError(String s) {
                Logger.getLogger().e("Get class information error :" + s);
                Toast.makeText(mContext, R.string.classmg_failed_to_request, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onSuccess(CreatGroupOrUpdate.OutParam outParam) {
                // The screen closes only when the server reports "true". Otherwise it stays open,
                // so the user can retry.
                if (outParam != null && "true".equals(outParam.get_isSuccess())) {
                    Toast.makeText(mContext, R.string.classmg_save_succeed, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(mContext, R.string.classmg_failed_to_request, Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    /**
     * Rebuilds studentlist in place from the given entries, copying their profile fields but
     * setting no sfxz value, and then hands the list to the adapter.
     */
    private void setSuccessData(ArrayList<XslbList_sub> datalist) {
        studentlist.clear();
        for (int i = 0; i < datalist.size(); i++) {
            XslbList_sub sub = datalist.get(i);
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
            studentlist.add(bean);
        }
        mAdapter.setList(studentlist);
    }

    private void getClassGroupList(String classid) {
        GetClassGroupList.InParam inparam = new GetClassGroupList.InParam();
        inparam.set_classid(classid);

        GetClassGroupList.execute(inparam, new GetClassGroupList.ResultListener() {
            @Override
            public void onError(String s) {
                Logger.getLogger().e("Get class information error :" + s);
                Toast.makeText(mContext, R.string.classmg_failed_to_request, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onSuccess(GetClassGroupList.OutParam outParam) {
                if (outParam != null && "true".equals(outParam.get_isSuccess()) && outParam.get_data() != null) {
                    GetClassGroupList.Data data = outParam.get_data();
                    ArrayList<ContentList_sub> datalist = data.get_contentList();
                    // An empty server list leaves groupList as it was.
                    if (datalist.size() > 0) {
                        setGroupListData(datalist);
                    }
                } else {
                    Toast.makeText(mContext, R.string.classmg_failed_to_request, Toast.LENGTH_SHORT).show();

                }

            }
        });
    }

    /**
     * Replaces groupList with one ClassGroup per entry, keeping only the name and the id.
     */
    private void setGroupListData(ArrayList<ContentList_sub> datalist) {
        groupList.clear();
        for (int i = 0; i < datalist.size(); i++) {
            ContentList_sub sub = datalist.get(i);
            ClassGroup bean = new ClassGroup();
            bean.set_fzmc(sub.get_fzmc());
            bean.set_id(sub.get_id());
            groupList.add(bean);
        }
    }

}
