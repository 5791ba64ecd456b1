/*
 * Shows the signed-in user's teacher certification screen and drives its server round trips. On
 * creation it requests the current status and the full certification details, and fills the name
 * field, two lists (helper teachers and administrator entries) and the status text from the
 * replies. Picking teachers in AuthenticatedTeacherListActivity appends them to the teacher list
 * as unsent entries with an empty status. Applying sends those entries, then saves the status,
 * then reloads the details. The fields banben and rzzt hold server values between calls and are
 * sent back with later delete, add and save requests.
 */
package cn.teltevex.melmetix.ui.authentication.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.afframework.component.widget.CustomTextView;
import cn.teltevex.appsupport.ui.AFBaseFragment;
import cn.teltevex.appsupport.ui.widget.SuperTextView;
import cn.teltevex.appsupport.util.MelmeTixMsgCodeUtil;
import cn.teltevex.appsupport.util.UserManagerUtil;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.authentication.AuthenticatedTeacherListActivity;
import cn.teltevex.melmetix.ui.authentication.AuthenticationRefuseActivity;
import cn.teltevex.melmetix.ui.authentication.adapter.AuthenticatedResultAdapter;
import cn.teltevex.melmetix.ui.authentication.entity.AuthenticatedTeacher;

import java.util.ArrayList;
import java.util.List;

import melmetix.renZheng.api.AddRenZhengJiaoShi;
import melmetix.renZheng.api.DelRenZhengJiaoShi;
import melmetix.renZheng.api.GetGuanLiYuanRenZheng;
import melmetix.renZheng.api.GetRenZhengZhuangTai;
import melmetix.renZheng.api.RenZhengHouChaXun;
import melmetix.renZheng.api.SaveRenZhengJiaoShi;
import melmetix.renZheng.entity.Fzrzxx_sub;
import melmetix.renZheng.entity.QtrzViewList_sub;

public class MyAuthenticationFragment extends AFBaseFragment {

    private RelativeLayout rl_addTeacher;
    private EditText tvName;
    private CustomTextView ctv_editName;
    private RecyclerView rvTeacherList;
    private RecyclerView rvAdminList;
    private SuperTextView tvApply;
    private TextView tv_adminInfo;
    private TextView tvAuthentication;
    private CustomTextView tvAuthenticationStatus;
    private TextView tv_tip1;
    private TextView tv_tip2;
    private View v_line1;
    private View v_line2;
    private View v_line3;
    private View v_line4;
    private View v_line5;

    /**
     * The teacher list shows entries from the server's qtrzViewList and locally picked teachers;
     * the admin list shows one row per administrator entry. Both are rebuilt on each details
     * reload.
     */
    private AuthenticatedResultAdapter teacherResultAdapter;
    private AuthenticatedResultAdapter adminResultAdapter;

    private LinearLayout llAddTeacherLayout;
    /**
     * Value sent back as bb with the delete, add and save requests. It is set from the status
     * reply's bb and from the data string of the administrator request.
     */
    private String banben;
    /**
     * Status code from the latest status or details reply. saveAuthenticationStatus sends it back
     * unchanged as rzzt.
     */
    private String rzzt;

    /**
     * Root view kept across onCreateView calls, so the layout is inflated only once per fragment
     * instance.
     */
    private View view;

    public MyAuthenticationFragment() {
    }

    public static MyAuthenticationFragment newInstance() {
        MyAuthenticationFragment fragment = new MyAuthenticationFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If view is already set from an earlier call, the existing hierarchy is returned instead
        // of inflating a new one.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_teacher_my_authentication, container, false);
        }
        // findView must run before initData, because the request callbacks write into the widgets
        // and adapters that findView assigns. Both run on every call, so each recreation builds
        // new adapters and sends new requests.
        findView();
        initData();
        return view;
    }

    private void findView() {
        tvName = (EditText) view.findViewById(R.id.tvName);
        ctv_editName = (CustomTextView) view.findViewById(R.id.ctv_editName);
        llAddTeacherLayout = (LinearLayout) view.findViewById(R.id.llAddTeacherLayout);
        tvApply = (SuperTextView) view.findViewById(R.id.tvApply);
        rl_addTeacher = (RelativeLayout) view.findViewById(R.id.rl_addTeacher);
        rvTeacherList = (RecyclerView) view.findViewById(R.id.rvTeacherList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvTeacherList.setLayoutManager(linearLayoutManager);
        // The teacher list's callbacks delete a row through the server or open
        // AuthenticationRefuseActivity in "read" mode for that teacher. This adapter is built with
        // the flag false.
        teacherResultAdapter = new AuthenticatedResultAdapter(getContext(), new AuthenticatedResultAdapter.CallBack() {
            @Override
            public void delete(String teacherId) {
                deleteAuthTeacher(teacherId);
            }

            @Override
            public void viewRefuseReason(String teacherId) {
                Intent intent = new Intent(getContext(), AuthenticationRefuseActivity.class);
                intent.putExtra("showType", "read");
                intent.putExtra("teacherId", teacherId);
                startActivityForResult(intent, 1001);
            }
        }, false);
        rvTeacherList.setAdapter(teacherResultAdapter);

        rvAdminList = (RecyclerView) view.findViewById(R.id.rvAdminList);
        LinearLayoutManager adminLayoutManager = new LinearLayoutManager(getContext());
        rvAdminList.setLayoutManager(adminLayoutManager);
        // Same callbacks as the teacher list, but built with the flag true and with request code
        // 1002 for the refuse-reason screen.
        adminResultAdapter = new AuthenticatedResultAdapter(getContext(), new AuthenticatedResultAdapter.CallBack() {
            @Override
            public void delete(String teacherId) {
                deleteAuthTeacher(teacherId);
            }

            @Override
            public void viewRefuseReason(String teacherId) {
                Intent intent = new Intent(getContext(), AuthenticationRefuseActivity.class);
                intent.putExtra("showType", "read");
                intent.putExtra("teacherId", teacherId);
                startActivityForResult(intent, 1002);
            }
        }, true);
        rvAdminList.setAdapter(adminResultAdapter);

        tvAuthentication = (TextView) view.findViewById(R.id.tvAuthentication);
        tv_adminInfo = (TextView) view.findViewById(R.id.tv_adminInfo);
        tvAuthenticationStatus = (CustomTextView) view.findViewById(R.id.tvAuthenticationStatus);
        tv_tip1 = (TextView) view.findViewById(R.id.tv_tip1);
        tv_tip2 = (TextView) view.findViewById(R.id.tv_tip2);
        v_line1 = view.findViewById(R.id.v_line1);
        v_line2 = view.findViewById(R.id.v_line2);
        v_line3 = view.findViewById(R.id.v_line3);
        v_line4 = view.findViewById(R.id.v_line4);
        v_line5 = view.findViewById(R.id.v_line5);
        // onClickListener is a field initializer, so it is already set when the constructor
        // finishes and is non-null here.
        llAddTeacherLayout.setOnClickListener(onClickListener);
        tv_adminInfo.setOnClickListener(onClickListener);
        tvApply.setOnClickListener(onClickListener);
    }

    /**
     * A single listener handles three views by id. It opens the teacher picker (result code 1003),
     * submits the application, or sends the typed name for administrator certification.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.llAddTeacherLayout) {
                Intent intent = new Intent(getContext(), AuthenticatedTeacherListActivity.class);
                startActivityForResult(intent, 1003);
            } else if (id == R.id.tvApply) {
                submitTeacherInfos();
            } else if (id == R.id.tv_adminInfo) {
                // Sends whatever is in the name field at click time, which may be empty.
                sendAdminAuthenticationInfo(tvName.getText().toString());
            }
        }
    };

    /**
     * The two requests are independent and their callbacks can run in either order. Both set rzzt
     * and the status text, so whichever reply comes last decides them.
     */
    private void initData() {
        getAuthenticationStatus();
        getAuthenticationInfo();
    }

    /**
     * 获取认证状态
     */
    private void getAuthenticationStatus() {
        // Asks the server for the login's certification status. A successful reply fills the name
        // field, banben, rzzt and the status display.
        GetRenZhengZhuangTai.InParam inParam = new GetRenZhengZhuangTai.InParam();
        inParam.set_loginid(UserManagerUtil.getloginID());
        GetRenZhengZhuangTai.execute(inParam, new GetRenZhengZhuangTai.ResultListener() {
            @Override
            public void onError(String s) {
                // The reply can arrive after the fragment has left its activity. Returning early
                // avoids calling getContext or getResources on a detached fragment.
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getContext(), "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(GetRenZhengZhuangTai.OutParam outParam) {
                if (getActivity() == null) {
                    return;
                }
                // The reply is used only when isSuccess is the string "true" and data is present.
                // Any other reply leaves the screen unchanged with no message.
                if (outParam != null && "true".equals(outParam.get_isSuccess())) {
                    if (outParam.get_data() != null) {
                        tvName.setText(outParam.get_data().get_name());
                        banben = outParam.get_data().get_bb();
                        rzzt = outParam.get_data().get_rzzt();
                        // Only "01", "02" and "03" change the display. Any other code leaves the
                        // status views as they were.
                        switch (outParam.get_data().get_rzzt()) {
                            case "01":
                                tvAuthentication.setText("您还不是认证教师！");
                                tvAuthentication.setTextColor(getResources().getColor(R.color.text_black_1));
                                tvAuthenticationStatus.setTextColor(getResources().getColor(R.color.authentication_no));
                                rl_addTeacher.setVisibility(View.VISIBLE);
                                break;
                            case "02":
                                tvAuthentication.setText("等待认证中，请您耐心等候");
                                tvAuthentication.setTextColor(getResources().getColor(R.color.blue_1));
                                tvAuthenticationStatus.setTextColor(getResources().getColor(R.color.authentication_no));
                                rl_addTeacher.setVisibility(View.VISIBLE);
                                break;
                            // In case "03" the add-teacher area and the administrator option are
                            // hidden, and the name field is made non-editable: no focus, no
                            // cursor, and no edit icon.
                            case "03":
                                tvAuthentication.setText("恭喜，你已认证成功");
                                tvAuthentication.setTextColor(getResources().getColor(R.color.green_1));
                                tvAuthenticationStatus.setTextColor(getResources().getColor(R.color.yellow_1));
                                rl_addTeacher.setVisibility(View.GONE);
                                tv_adminInfo.setVisibility(View.GONE);
                                tvName.setFocusable(false);
                                tvName.setFocusableInTouchMode(false);
                                tvName.setCursorVisible(false);
                                ctv_editName.setVisibility(View.GONE);
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * 管理员认证信息
     */
    private void sendAdminAuthenticationInfo(String userName) {
        // Sends the login id and the given name as xm.
        GetGuanLiYuanRenZheng.InParam inParam = new GetGuanLiYuanRenZheng.InParam();
        inParam.set_loginid(UserManagerUtil.getloginID());
        inParam.set_xm(userName);
        GetGuanLiYuanRenZheng.execute(inParam, new GetGuanLiYuanRenZheng.ResultListener() {
            @Override
            public void onError(String s) {
                Toast.makeText(getContext(), "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(GetGuanLiYuanRenZheng.OutParam outParam) {
                // A message code in the reply is shown through MelmeTixMsgCodeUtil, whether or not
                // the request succeeded.
                if (outParam != null && !TextUtils.isEmpty(outParam.get_msgCode())) {
                    String msg = MelmeTixMsgCodeUtil.getMsgDetail(getContext(), outParam.get_msgCode());
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                }
                // A non-empty data string replaces banben, so later add, delete and save requests
                // carry this value.
                if (outParam != null && !TextUtils.isEmpty(outParam.get_data())) {
                    banben = outParam.get_data();
                }
                // The details are reloaded after any reply that reaches onSuccess, so both lists
                // and the status reflect the server's state.
                getAuthenticationInfo();
            }
        });
    }

    /**
     * 获取认证信息
     */
    private void getAuthenticationInfo() {
        // Loads the full certification details: the status, the helper teacher list (qtrzViewList)
        // and the administrator entries (fzrzxx). From these it rebuilds both adapters and sets
        // the tip lines.
        RenZhengHouChaXun.InParam inParam = new RenZhengHouChaXun.InParam();
        inParam.set_loginid(UserManagerUtil.getloginID());

        RenZhengHouChaXun.execute(inParam, new RenZhengHouChaXun.ResultListener() {
            @Override
            public void onError(String s) {
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getContext(), "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(RenZhengHouChaXun.OutParam outParam) {
                if (getActivity() == null) {
                    return;
                }
                if (outParam != null && "true".equals(outParam.get_isSuccess())) {
                    // Set to true when at least one administrator entry has status "03". It is
                    // checked only in the "03" case.
                    boolean ifAdminAuthOk = false;
                    if (outParam.get_data() != null) {
                        RenZhengHouChaXun.Data data = outParam.get_data();

                        rzzt = outParam.get_data().get_rzzt();

                        ArrayList<Fzrzxx_sub> fzrzxxList = data.get_fzrzxx();

                        switch (data.get_rzzt()) {
                            case "01":
                                tvAuthentication.setText("您还不是认证教师！");
                                tvAuthentication.setTextColor(getResources().getColor(R.color.text_black_1));
                                tvAuthenticationStatus.setTextColor(getResources().getColor(R.color.authentication_no));
                                rl_addTeacher.setVisibility(View.VISIBLE);
                                break;
                            case "02":
                                tvAuthentication.setText("等待认证中，请您耐心等候");
                                tvAuthentication.setTextColor(getResources().getColor(R.color.blue_1));
                                tvAuthenticationStatus.setTextColor(getResources().getColor(R.color.authentication_no));
                                rl_addTeacher.setVisibility(View.VISIBLE);
                                break;
                            case "03":
                                tvAuthentication.setText("恭喜，你已认证成功");
                                tvAuthentication.setTextColor(getResources().getColor(R.color.green_1));
                                tvAuthenticationStatus.setTextColor(getResources().getColor(R.color.yellow_1));
                                rl_addTeacher.setVisibility(View.GONE);
                                tv_adminInfo.setVisibility(View.GONE);
                                tvName.setFocusable(false);
                                tvName.setFocusableInTouchMode(false);
                                tvName.setCursorVisible(false);
                                ctv_editName.setVisibility(View.GONE);
                                // For example, entries with statuses "02" and "03" set the flag to
                                // true, while a null or empty list leaves it false.
                                if (fzrzxxList != null && fzrzxxList.size() > 0) {
                                    for (Fzrzxx_sub fzrzxx_sub : fzrzxxList) {
                                        if ("03".equals(fzrzxx_sub.get_fzrzzt())) {
                                            ifAdminAuthOk = true;
                                        }
                                    }
                                }
                                if (ifAdminAuthOk) {
                                    tv_tip1.setVisibility(View.GONE);
                                    v_line1.setVisibility(View.GONE);
                                    v_line2.setVisibility(View.GONE);
                                    v_line3.setVisibility(View.GONE);
                                } else {
                                    tv_tip2.setVisibility(View.GONE);
                                    v_line4.setVisibility(View.GONE);
                                    v_line5.setVisibility(View.GONE);
                                }
                                break;
                        }

                        if (data.get_qtrzViewList() != null && data.get_qtrzViewList().size() > 0) {

                        }
                        // The list is cleared first, so the server's list replaces any unsent
                        // local selections. This is why submit sends the selections before this
                        // reload runs.
                        teacherResultAdapter.clear();
                        teacherResultAdapter.add(data.get_qtrzViewList());

                        adminResultAdapter.clear();
                        // Each administrator entry is turned into a one-item list and added on its
                        // own. Three entries cause three add calls, in the server's order.
                        if (fzrzxxList != null && fzrzxxList.size() > 0) {
                            for (Fzrzxx_sub fzrzxx : fzrzxxList) {
                                ArrayList<QtrzViewList_sub> qtrzViewList = new ArrayList<>();
                                QtrzViewList_sub qtreView = new QtrzViewList_sub();
                                qtreView.set_fzrzzt(fzrzxx.get_fzrzzt());
                                qtreView.set_id(fzrzxx.get_id());
                                // The row keeps the entry's id, status and phone number. Its
                                // display name is the fixed label "管理员" rather than a name from
                                // the server.
                                qtreView.set_username("管理员");
                                qtreView.set_phonenum(fzrzxx.get_phonenum());
                                qtrzViewList.add(qtreView);
                                adminResultAdapter.add(qtrzViewList);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Asks the server to remove the certifying teacher with the given id, sending banben as the
     * version.
     */
    private void deleteAuthTeacher(String id) {
        DelRenZhengJiaoShi.InParam inParam = new DelRenZhengJiaoShi.InParam();
        inParam.set_loginid(UserManagerUtil.getloginID());
        inParam.set_bb(banben);
        inParam.set_id(id);
        DelRenZhengJiaoShi.execute(inParam, new DelRenZhengJiaoShi.ResultListener() {
            @Override
            public void onError(String s) {
                Toast.makeText(getContext(), "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(DelRenZhengJiaoShi.OutParam outParam) {
                // On success the row with this id is removed from the teacher adapter only. No
                // reload follows, so other views keep their current state.
                if (outParam != null && "true".equals(outParam.get_isSuccess())) {
                    teacherResultAdapter.remove(id);
                    Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                } else {
                    String msg = MelmeTixMsgCodeUtil.getMsgDetail(getContext(), outParam.get_msgCode());
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 提交认证信息
     */
    private void submitTeacherInfos() {
        // Returns the ids of locally picked, unsent teachers, joined by commas. An empty string
        // means there are none.
        final String selectTeacherStr = getSelectedTeacherList();
        // With new selections, the add request runs first, and saveAuthenticationStatus runs from
        // its onSuccess. So the status is saved only after the add reply arrives, and not at all
        // if the add fails.
        if (!TextUtils.isEmpty(selectTeacherStr)) {

            AddRenZhengJiaoShi.InParam inParam = new AddRenZhengJiaoShi.InParam();
            inParam.set_ids(selectTeacherStr);
            inParam.set_loginid(UserManagerUtil.getloginID());
            inParam.set_bb(banben);

            AddRenZhengJiaoShi.execute(inParam, new AddRenZhengJiaoShi.ResultListener() {
                @Override
                public void onError(String s) {
                    Toast.makeText(getContext(), "请求失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(AddRenZhengJiaoShi.OutParam outParam) {
                    if (outParam != null && !TextUtils.isEmpty(outParam.get_msgCode())) {
                        String msg = MelmeTixMsgCodeUtil.getMsgDetail(getContext(), outParam.get_msgCode());
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                    saveAuthenticationStatus();
                }
            });
        } else {
            // With no new selections, an empty list gives a prompt to add a teacher. Entries that
            // already came from the server go straight to the status save.
            if (teacherResultAdapter.getItemCount() == 0) {
                Toast.makeText(getContext(), "请添加帮您认证的教师", Toast.LENGTH_SHORT).show();
            } else {
                saveAuthenticationStatus();
            }
        }
    }

    /**
     * Collects every adapter item whose fzrzzt is exactly "". Only onActivityResult creates such
     * items, so this picks out teachers not yet sent.
     */
    private String getSelectedTeacherList() {
        int count = teacherResultAdapter.getItemCount();
        String selectedTeacherStr = "";
        if (count > 0) {
            for (QtrzViewList_sub qtrzView : teacherResultAdapter.getItems()) {
                // An item whose fzrzzt is null is skipped, because "".equals(null) is false.
                if ("".equals(qtrzView.get_fzrzzt())) {
                    selectedTeacherStr += "," + qtrzView.get_id();
                }
            }
            // Each id gets a leading comma. For unsent ids 7 and 9 the string builds as ",7,9",
            // and dropping the first character gives "7,9".
            if (!TextUtils.isEmpty(selectedTeacherStr)) {
                selectedTeacherStr = selectedTeacherStr.substring(1);
            }
        }
        return selectedTeacherStr;
    }

    /**
     * 提交认证信息
     */
    private void saveAuthenticationStatus() {
        // Saves the application with the current banben, the name field text and the current rzzt.
        // It shows the result, then reloads the details.
        SaveRenZhengJiaoShi.InParam inParam = new SaveRenZhengJiaoShi.InParam();
        inParam.set_loginid(UserManagerUtil.getloginID());
        inParam.set_bb(banben);
        inParam.set_xm(tvName.getText().toString());
        // rzzt is sent as it was last read from the server; this method does not change it.
        inParam.set_rzzt(rzzt);

        SaveRenZhengJiaoShi.execute(inParam, new SaveRenZhengJiaoShi.ResultListener() {
            @Override
            public void onError(String s) {
                Toast.makeText(getContext(), "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(SaveRenZhengJiaoShi.OutParam outParam) {
                if (outParam != null && "true".equals(outParam.get_isSuccess())) {
                    if (outParam.get_data() != null) {
                        Toast.makeText(getContext(), "申请成功，请您耐心等待", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    String msg = MelmeTixMsgCodeUtil.getMsgDetail(getContext(), outParam.get_msgCode());
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                }
                // The details are reloaded after any reply that reaches onSuccess, so newly sent
                // teachers show their server status in place of the local empty status.
                getAuthenticationInfo();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1003) {
            // An unchecked cast of the extra. A null or empty list skips the merge.
            ArrayList<AuthenticatedTeacher> selectedTeacherList = (ArrayList) data.getSerializableExtra("selectTeacherList");
            ArrayList<QtrzViewList_sub> qtrzList = new ArrayList<>();
            if (selectedTeacherList != null && selectedTeacherList.size() > 0) {
                List<QtrzViewList_sub> qtreViewList = teacherResultAdapter.getItems();
                // hasView is false when the adapter is empty. In that case no duplicate check is
                // done and every picked teacher is added.
                boolean hasView = false;
                if (qtreViewList != null && qtreViewList.size() > 0) {
                    hasView = true;
                }
                for (AuthenticatedTeacher selectedTeacher : selectedTeacherList) {
                    QtrzViewList_sub qtrzView = new QtrzViewList_sub();
                    qtrzView.set_id(selectedTeacher.get_id());
                    qtrzView.set_phonenum(selectedTeacher.get_phonenum());
                    // The empty status marks the row as unsent, so getSelectedTeacherList will
                    // include its id on the next submit.
                    qtrzView.set_fzrzzt("");
                    qtrzView.set_username(selectedTeacher.get_xm());

                    boolean ifAdd = true;
                    // A picked teacher whose id matches any existing row is dropped. For example,
                    // with rows 5 and 6 present and picks 5 and 8, only 8 is added. Repeated ids
                    // within one pick are not compared with each other.
                    if (hasView) {
                        for (QtrzViewList_sub qtrz : qtreViewList) {
                            if (selectedTeacher.get_id().equals(qtrz.get_id())) {
                                ifAdd = false;
                            }
                        }
                    }
                    if (ifAdd) {
                        qtrzList.add(qtrzView);
                    }
                }
                // The new rows are appended after the existing ones in one call. Nothing is sent
                // to the server until the user submits.
                teacherResultAdapter.add(qtrzList);
            }
        }
    }
}
