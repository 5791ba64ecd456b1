/*
 * Shows two five-column grids of teachers, a recent list and an other list, each under a text
 * label, and reports which teachers the user has picked. The root view is built only once and then
 * reused. Building it first sets up the grids and adapters, then requests the teacher list, and
 * the success callback fills both adapters. getSelectedTeacherList merges the selections held by
 * the two adapters into one list.
 */
package cn.teltevex.melmetix.ui.consultation.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.afframework.component.notify.AFNotify;
import cn.teltevex.aflibraries.components.AFFragment;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.appsupport.ui.adapter.headfoot.HeaderAndFooterWrapper;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.consultation.adapter.HelpObjTeacherAdapter;
import cn.teltevex.melmetix.ui.consultation.bean.HelpObjTeacher;
import cn.teltevex.melmetix.util.ObjConvertUtil;

import java.util.ArrayList;
import java.util.List;

import melmetix.helpEachOther.api.GetZJJSList;

/**
 * 提问对象选择Fragment
 */
public class HelpObjTeacherFragment extends AFFragment {
    private final String TAG = HelpObjTeacherFragment.class.getSimpleName();
    private Logger logger = Logger.getLogger();

    /**
     * Root view kept across onCreateView calls, so the grids and their loaded data are built only
     * once per fragment instance.
     */
    private View mView;
    private RecyclerView rv_Recent;
    private RecyclerView rv_Other;

    /**
     * Hold the teacher items and the user's selections; both stay null until the view is first
     * created.
     */
    private HelpObjTeacherAdapter helpObjClassAdapterRecent;
    private HelpObjTeacherAdapter helpObjClassAdapterOther;

    public static HelpObjTeacherFragment newInstace(Bundle bundle) {
        HelpObjTeacherFragment fragment = new HelpObjTeacherFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Only the first call inflates. initView must run before initData because the request
        // callback writes into the adapters that initView creates.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_help_obj_teacher, container, false);
            initView();
            initData();
        }
        // 缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    private void initData() {
        GetZJJSList.InParam inParam = new GetZJJSList.InParam();
        inParam.set_loginid("");
        GetZJJSList.execute(inParam, new GetZJJSList.ResultListener() {
            @Override
            public void onError(String msg) {
                // On failure the grids are left as they are, and the server message is logged and
                // shown as a short toast.
                logger.e("获取专家教师列表失败：" + msg);
                AFNotify.Toast(getContext(), msg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(GetZJJSList.OutParam param) {
                // A null result, or a success flag other than exactly "true", is dropped without
                // notice, leaving the grids unchanged.
                if (param != null && param.get_isSuccess().equals("true")) {
                    // zjqzjsList feeds the recent grid and qgzjList feeds the other grid, each
                    // converted to HelpObjTeacher items first.
                    List<HelpObjTeacher> recentTeacherList = ObjConvertUtil.zjqzjsListSubListToHelpObjTeacherList(param.get_data().get_zjqzjsList());
                    List<HelpObjTeacher> otherTeacherList = ObjConvertUtil.qtjsListSubListToHelpObjTeacherList(param.get_data().get_qgzjList());
                    helpObjClassAdapterRecent.add(recentTeacherList);
                    helpObjClassAdapterOther.add(otherTeacherList);
                    // After the adapters receive their lists, both grids are asked to lay out
                    // again.
                    rv_Recent.requestLayout();
                    rv_Other.requestLayout();
                }
            }
        });
    }

    private void initView() {
        rv_Recent = (RecyclerView) mView.findViewById(R.id.rv_help_obj_teacher_recent);
        rv_Other = (RecyclerView) mView.findViewById(R.id.rv_help_obj_teacher_other);

        // Each grid shows five teachers per row.
        rv_Recent.setLayoutManager(new GridLayoutManager(getContext(), 5));
        rv_Other.setLayoutManager(new GridLayoutManager(getContext(), 5));

        rv_Recent.setItemAnimator(new DefaultItemAnimator());
        rv_Other.setItemAnimator(new DefaultItemAnimator());

        // Created with no initial data; the teachers arrive later through add in the request
        // callback.
        helpObjClassAdapterRecent = new HelpObjTeacherAdapter(getContext(), null);
        helpObjClassAdapterOther = new HelpObjTeacherAdapter(getContext(), null);

        // The wrappers, not the bare adapters, are set on the RecyclerViews so that each grid gets
        // a text header above its teachers.
        HeaderAndFooterWrapper mAdapterRecent = new HeaderAndFooterWrapper(helpObjClassAdapterRecent);
        HeaderAndFooterWrapper mAdapterOther = new HeaderAndFooterWrapper(helpObjClassAdapterOther);

        TextView tv_Recent = new TextView(getContext());
        tv_Recent.setText(getResources().getString(R.string.ask_for_help_teacher_recently));
        // setPadding takes pixels, so this is 10 px on every side.
        tv_Recent.setPadding(10, 10, 10, 10);
        tv_Recent.setTextColor(getResources().getColor(R.color.text_blue_2));
        mAdapterRecent.addHeaderView(tv_Recent);

        TextView tv_Other = new TextView(getContext());
        tv_Other.setText(getResources().getString(R.string.other_teacher));
        tv_Other.setPadding(10, 10, 10, 10);
        tv_Other.setTextColor(getResources().getColor(R.color.text_blue_2));
        mAdapterOther.addHeaderView(tv_Other);

        rv_Recent.setAdapter(mAdapterRecent);
        rv_Other.setAdapter(mAdapterOther);
    }

    /**
     * 获取选中的老师列表
     */
    public List<HelpObjTeacher> getSelectedTeacherList() {
        List<HelpObjTeacher> selectedTeacherList = new ArrayList<HelpObjTeacher>();
        // If called before onCreateView has run, both adapters are null and the result is an empty
        // list.
        if(helpObjClassAdapterRecent != null) {
            selectedTeacherList.addAll(helpObjClassAdapterRecent.getSelected());
        }

        if(helpObjClassAdapterOther != null) {
            List<HelpObjTeacher> tempList = new ArrayList<>();
            tempList.addAll(helpObjClassAdapterOther.getSelected());
            // Removing the other grid's picks from the recent picks before appending them keeps a
            // teacher chosen in both grids only once, matched by equals. For example, recent [A,
            // B] and other [B, C] first become [A], then [A, B, C].
            selectedTeacherList.removeAll(tempList);
            selectedTeacherList.addAll(helpObjClassAdapterOther.getSelected());
        }
        return selectedTeacherList;
    }

}
