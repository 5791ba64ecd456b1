package cn.teltevex.melmetix.ui.authentication.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.teltevex.appsupport.ui.AFBaseFragment;
import cn.teltevex.appsupport.util.UserManagerUtil;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.authentication.AuthenticationRefuseActivity;
import cn.teltevex.melmetix.ui.authentication.adapter.AuthenticatedHelpTeacherAdapter;
import cn.teltevex.appsupport.ui.adapter.FootViewHolder;

import melmetix.renZheng.api.GetBangTaRenZhengList;
import melmetix.renZheng.api.GetJuJueYuanYin;
import melmetix.renZheng.api.GetTongGuoRenZheng;

public class HelpAuthenticationFragment extends AFBaseFragment {
    private View view;
    private Context mContext;
    private RecyclerView rvHelpTeacherList;
    private RelativeLayout layout_no_data_view;
    private AuthenticatedHelpTeacherAdapter helpTeacherAdapter;
    private int page = 1;
    private boolean ifClear = false;

    public static HelpAuthenticationFragment newInstance() {
        HelpAuthenticationFragment fragment = new HelpAuthenticationFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_teacher_help_authentication, container, false);
        }
        mContext = getActivity();
        findView();
        ifClear = true;
        page = 1;
        getHelpAuthenticationTeacherList();
        return view;
    }

    private void findView() {
        layout_no_data_view = (RelativeLayout) view.findViewById(R.id.layout_no_data_view);
        rvHelpTeacherList = (RecyclerView) view.findViewById(R.id.rvHelpTeacherList);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvHelpTeacherList.setLayoutManager(linearLayoutManager);
        helpTeacherAdapter = new AuthenticatedHelpTeacherAdapter(mContext);
        rvHelpTeacherList.setAdapter(helpTeacherAdapter);
        rvHelpTeacherList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItemPosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItemPosition + 1 == helpTeacherAdapter.getItemCount())) {  //滑动停止
                    helpTeacherAdapter.changeMoreStatus(FootViewHolder.LOADING_MORE);
                    page++;
                    ifClear = false;
                    getHelpAuthenticationTeacherList();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        helpTeacherAdapter.setCallBack(new AuthenticatedHelpTeacherAdapter.CallBack() {
            @Override
            public void refuseAuthentication(String teacherId) {
                Intent intent = new Intent(getContext(), AuthenticationRefuseActivity.class);
                intent.putExtra("teacherId", teacherId);
                intent.putExtra("showType", "write");
                startActivityForResult(intent, 1001);
            }

            @Override
            public void applyAuthenticationInfo(String teacherId) {
                applyAuthentication(teacherId);
            }

            @Override
            public void viewRefuseReason(AuthenticatedHelpTeacherAdapter.ViewHolder holder, String teacherId) {
                if (holder.ctv_down.getVisibility() == View.VISIBLE) {
                    getRefuseReason(holder, teacherId);
                } else {//收起状态
                    holder.llRefuseReason.setVisibility(View.GONE);
                    holder.ctv_up.setVisibility(View.GONE);
                    holder.ctv_down.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 获取帮他认证老师信息列表接口
     */
    private void getHelpAuthenticationTeacherList() {
        GetBangTaRenZhengList.InParam inParam = new GetBangTaRenZhengList.InParam();
        inParam.set_loginid(UserManagerUtil.getloginID());
        inParam.set_page(String.valueOf(page));
        inParam.set_rows(String.valueOf(10));

        GetBangTaRenZhengList.execute(inParam, new GetBangTaRenZhengList.ResultListener() {
            @Override
            public void onError(String s) {
                if (!ifClear) {//加载更多失败
                    page--;
                    helpTeacherAdapter.changeMoreStatus(FootViewHolder.PULL_LOAD_MORE);
                }
                Toast.makeText(getContext(), "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(GetBangTaRenZhengList.OutParam outParam) {
                if (outParam != null) {//有网
                    if ("true".equals(outParam.get_isSuccess()) && (outParam.get_data() != null)) {//请求成功
                        if (ifClear) {
                            helpTeacherAdapter.clear();
                        }
                        helpTeacherAdapter.add(outParam.get_data().get_userList());
                        if ((outParam.get_data().get_userList() != null) && (outParam.get_data().get_userList().size() < 10)) {
                            helpTeacherAdapter.changeMoreStatus(FootViewHolder.NO_MORE);
                        } else {
                            helpTeacherAdapter.changeMoreStatus(FootViewHolder.PULL_LOAD_MORE);
                        }
                        showNoDataView();
                    }
                }
            }
        });
    }

    /**
     * 显示本页面无数据时显示的页面
     */
    private void showNoDataView() {
        if (helpTeacherAdapter == null || helpTeacherAdapter.getItems() == null || helpTeacherAdapter.getItems().size() <= 0) {
            layout_no_data_view.setVisibility(View.VISIBLE);
        } else {
            layout_no_data_view.setVisibility(View.GONE);
        }
    }

    /**
     * 通过认证
     */
    private void applyAuthentication(String id) {
        GetTongGuoRenZheng.InParam inParam = new GetTongGuoRenZheng.InParam();
        inParam.set_loginid(UserManagerUtil.getloginID());
        inParam.set_id(id);
        GetTongGuoRenZheng.execute(inParam, new GetTongGuoRenZheng.ResultListener() {
            @Override
            public void onError(String s) {
                Toast.makeText(getContext(), "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(GetTongGuoRenZheng.OutParam outParam) {
                if (outParam != null) {//有网
                    if ("true".equals(outParam.get_isSuccess()) && (outParam.get_data() != null)) {//请求成功
                        page = 1;
                        ifClear = true;
                        getHelpAuthenticationTeacherList();
                    }
                }
            }
        });
    }

    /**
     * 获取拒绝原因
     *
     * @param id
     */
    private void getRefuseReason(final AuthenticatedHelpTeacherAdapter.ViewHolder holder, String id) {
        GetJuJueYuanYin.InParam inParam = new GetJuJueYuanYin.InParam();
        inParam.set_id(id);

        GetJuJueYuanYin.execute(inParam, new GetJuJueYuanYin.ResultListener() {
            @Override
            public void onError(String s) {
                Toast.makeText(getContext(), "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(GetJuJueYuanYin.OutParam outParam) {
                if (outParam != null) {//有网
                    if ("true".equals(outParam.get_isSuccess()) && (outParam.get_data() != null)) {//请求成功
                        holder.llRefuseReason.setVisibility(View.VISIBLE);
                        holder.tvRefuseReason.setText(outParam.get_data().get_yy());
                        holder.ctv_up.setVisibility(View.VISIBLE);
                        holder.ctv_down.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK && requestCode==1001){
            ifClear=true;
            page=1;
            getHelpAuthenticationTeacherList();
        }
    }
}
