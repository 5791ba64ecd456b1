/*
 * Shows the teacher's classes as selectable rows and lets a caller read back which ones are
 * selected. onCreateView inflates the view once, then initData reads gradeID and selectedID from
 * the arguments, requests the class list for the stored userID and creates the adapter. When the
 * request succeeds, each BjxxList_sub is wrapped in a HelpObjTClass, and refreshData fills the
 * adapter and pre-selects the class whose id equals selectedID.
 */
package cn.teltevex.melmetix.ui.consultation.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.teltevex.afframework.component.notify.AFNotify;
import cn.teltevex.aflibraries.components.AFFragment;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.consultation.adapter.HelpObjClassAdapter;
import cn.teltevex.melmetix.ui.consultation.bean.HelpObjTClass;

import java.util.ArrayList;
import java.util.List;

import melmetix.classmanager.api.GetClassListForT;
import melmetix.classmanager.entity.BjxxList_sub;

public class HelpObjClassFragment extends AFFragment {
    private View mView;
    private RecyclerView rv_Class;
    private HelpObjClassAdapter helpObjClassAdapter;
    /**
     * Null until the class list request succeeds; refreshData iterates over it.
     */
    private List<HelpObjTClass> allClassList;
    private String gradeID, selectedID;

    public HelpObjClassFragment() {
    }

    public static HelpObjClassFragment newInstance(Bundle bundle) {
        HelpObjClassFragment fragment = new HelpObjClassFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflation and the class request happen only once per fragment instance; later calls
        // reuse mView.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_help_obj_class, container, false);
            initView();
            initData();
        }

        // A reused mView may still be attached to its old parent, so it is detached before being
        // returned.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    private void initData() {
        if (getArguments() != null) {
            // Without arguments both fields stay null; the default "07" applies only when
            // arguments exist but lack the key.
            gradeID = getArguments().getString("gradeID", "07");
            selectedID = getArguments().getString("selectedID", "");
        }
        getClassList();
        // helpObjClassAdapter must exist before refreshData runs, since refreshData clears and
        // refills it.
        helpObjClassAdapter = new HelpObjClassAdapter(getContext(), allClassList);
        rv_Class.setAdapter(helpObjClassAdapter);
    }

    /**
     * 获取班级列表
     */
    private void getClassList() {
        //发送请求
        GetClassListForT.InParam inParam = new GetClassListForT.InParam();
        // Falls back to an empty string if no user id is stored.
        String loginID = SPStoreUtil.getString("MelmeTixTeacher", "userID", "");
        inParam.set_loginid(loginID);
        GetClassListForT.execute(inParam, new GetClassListForT.ResultListener() {
            @Override
            public void onError(String s) {
                Logger.getLogger().e("--->获取学生班级列表失败：" + s);
                AFNotify.Toast(getContext(), s, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(GetClassListForT.OutParam outParam) {
                // equals is called on get_isSuccess, so the response must carry that value. The
                // class list is rebuilt from scratch on each success.
                if (outParam != null && outParam.get_isSuccess().equals("true")) {
                    allClassList = new ArrayList<>();
                    for (BjxxList_sub dataSub : outParam.get_data().get_bjxxList()) {
                        allClassList.add(new HelpObjTClass(dataSub));
                    }
                    // gradeID is passed through unchanged; the selection done in refreshData
                    // depends only on selectedID.
                    refreshData(gradeID);
                } else {
                    AFNotify.Toast(getContext(), getString(R.string.get_class_list_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * 刷新答疑对象-班级数据
     *
     * @param gradeID
     */
    public void refreshData(String gradeID) {
        // Clears the adapter, then adds the whole allClassList back.
        helpObjClassAdapter.clear();
        // Walks the classes, clearing each flag until it reaches the one whose id equals
        // selectedID, marks that one and stops. When selectedID is empty, existing flags are left
        // as they are.
        if (!TextUtils.isEmpty(selectedID)) {
            for (HelpObjTClass helpObjClass : allClassList) {
                helpObjClass.setSelected(false);
                if (helpObjClass.getDataSub().get_id().equals(selectedID)) {
                    helpObjClass.setSelected(true);
                    break;
                }
            }
        }
        helpObjClassAdapter.add(allClassList);
    }

    private void initView() {
        rv_Class = (RecyclerView) mView.findViewById(R.id.rv_help_obj_class);
        rv_Class.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv_Class.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * 获取选中的答疑对象
     */
    public List<HelpObjTClass> getSelectedClass() {
        // Before onCreateView has built the adapter, this returns an empty new list rather than
        // null.
        if (helpObjClassAdapter != null) {
            return helpObjClassAdapter.getSelected();
        }
        return new ArrayList<HelpObjTClass>();
    }
}
