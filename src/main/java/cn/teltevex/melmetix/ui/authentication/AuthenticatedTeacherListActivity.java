/*
 * Shows a paged, filterable list of AuthenticatedTeacher entries fetched through
 * GetRenZhengJiaoShi and returns the ones the user picks to the calling activity. onCreate wires
 * the views in findView and then loads page 1. Typing in etPhoneNumber or toggling
 * stvAuthenticatedTeacher resets to page 1 and marks the list for replacement, while scrolling to
 * the end fetches the next page to append. Every path goes through getAuthenticatedTeacherList,
 * which shares page, ifClear and requestGeneration with the listeners and drops responses from
 * superseded filters. Confirming puts the adapter's selected entries into the result Intent.
 */
package cn.teltevex.melmetix.ui.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.appsupport.ui.AFBaseActivity;
import cn.teltevex.appsupport.ui.widget.TySelectTextView;
import cn.teltevex.appsupport.util.UserManagerUtil;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.authentication.adapter.AuthenticatedTeacherListAdapter;
import cn.teltevex.melmetix.ui.authentication.entity.AuthenticatedTeacher;
import cn.teltevex.appsupport.ui.adapter.FootViewHolder;

import java.util.ArrayList;

import melmetix.renZheng.api.GetRenZhengJiaoShi;

public class AuthenticatedTeacherListActivity extends AFBaseActivity {

    private LinearLayout llBackLayout;
    private EditText etPhoneNumber;
    private RecyclerView rvTeacherList;
    private RelativeLayout layout_no_data_view;
    private TySelectTextView stvAuthenticatedTeacher;
    private TextView tvConfirm;

    private AuthenticatedTeacherListAdapter authenticatedTeacherListAdapter;

    /**
     * Set by every filter change and cleared only by the first accepted response after it. While
     * it is set, the next accepted response replaces the list instead of appending to it.
     */
    private boolean ifClear = false;
    /**
     * One-based page number sent with each request. Filter changes reset it to 1 and each
     * load-more raises it by one.
     */
    private int page = 1;
    /**
     * Raised on every filter change. Responses to requests from an earlier filter are ignored.
     */
    private int requestGeneration = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authenticated_teacher_list);
        findView();

        // This call must come after findView, because getAuthenticatedTeacherList reads
        // stvAuthenticatedTeacher and etPhoneNumber, which stay null until findView assigns them.
        getAuthenticatedTeacherList();
    }

    private void findView() {
        layout_no_data_view= (RelativeLayout) findViewById(R.id.layout_no_data_view);
        llBackLayout = (LinearLayout) findViewById(R.id.llBackLayout);
        etPhoneNumber = (EditText) findViewById(R.id.etPhoneNumber);
        rvTeacherList = (RecyclerView) findViewById(R.id.rvTeacherList);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvTeacherList.setLayoutManager(linearLayoutManager);

        authenticatedTeacherListAdapter = new AuthenticatedTeacherListAdapter(this);
        rvTeacherList.setAdapter(authenticatedTeacherListAdapter);

        // Flips the tapped entry's flag and recolors that holder in place, without rebinding the
        // row. The confirm button then turns blue if the adapter reports at least one selected
        // entry, and gray otherwise.
        authenticatedTeacherListAdapter.setCallBack(new AuthenticatedTeacherListAdapter.CallBack() {
            @Override
            public void itemClickFunc(AuthenticatedTeacherListAdapter.ViewHolder holder, AuthenticatedTeacher teacher) {
                teacher.setSelect(!teacher.isSelect());
                if(teacher.isSelect()){
                    holder.tvName.setTextColor(getResources().getColor(R.color.text_blue));
                    holder.tvPhoneNumber.setTextColor(getResources().getColor(R.color.text_blue));
                    holder.ivSelect.setImageResource(R.drawable.selected);
                }else{
                    holder.tvName.setTextColor(getResources().getColor(R.color.text_black_1));
                    holder.tvPhoneNumber.setTextColor(getResources().getColor(R.color.text_black_1));
                    holder.ivSelect.setImageResource(R.drawable.unselect);
                }


                ArrayList<AuthenticatedTeacher> selectedTeacherList = authenticatedTeacherListAdapter.getSelected();
                if(selectedTeacherList!=null && selectedTeacherList.size()>0){
                    tvConfirm.setBackgroundColor(getResources().getColor(R.color.blue_1));
                }else {
                    tvConfirm.setBackgroundColor(getResources().getColor(R.color.gray_default));
                }
            }
        });

        // Load-more fires only when scrolling settles with the last visible position at the final
        // adapter index. For example, with 11 items, a last visible position of 10 gives 10 + 1 ==
        // 11, which triggers it. onScrolled keeps lastVisibleItemPosition current for this check.
        rvTeacherList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItemPosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItemPosition + 1 == authenticatedTeacherListAdapter.getItemCount()) {
                    authenticatedTeacherListAdapter.changeMoreStatus(FootViewHolder.LOADING_MORE);

                    // The page is raised before the request, so the request asks for the next page
                    // while ifClear stays as it was.
                    page = page + 1;
                    getAuthenticatedTeacherList();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            }
        });


        stvAuthenticatedTeacher = (TySelectTextView) findViewById(R.id.stvAuthenticatedTeacher);
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);

        llBackLayout.setOnClickListener(onClickListener);
        tvConfirm.setOnClickListener(onClickListener);
        stvAuthenticatedTeacher.setOnClickListener(onClickListener);


        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Fires on every keystroke, so each edit starts a fresh page-1 request, and the
                // generation check discards the replies to earlier keystrokes.
                page = 1;
                ifClear = true;
                getAuthenticatedTeacherList();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.llBackLayout:
                    finish();
                    break;
                case R.id.tvConfirm:
                    ArrayList<AuthenticatedTeacher> selectedTeacherList = authenticatedTeacherListAdapter.getSelected();
                    // With nothing selected, the tap does nothing and the activity stays open.
                    // Otherwise the caller reads the list back from the result Intent under the
                    // key selectTeacherList.
                    if(selectedTeacherList!=null && selectedTeacherList.size()>0){
                        Intent intent = new Intent();
                        intent.putExtra("selectTeacherList",selectedTeacherList);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                    break;
                case R.id.stvAuthenticatedTeacher:
                    // Toggling the view's selected state is what switches the request flag between
                    // "1" and empty, so it must happen before the refetch below.
                    stvAuthenticatedTeacher.setSelected(!stvAuthenticatedTeacher.isSelected());
                    page = 1;
                    ifClear = true;
                    getAuthenticatedTeacherList();
                    break;
            }
        }
    };

    private void getAuthenticatedTeacherList() {
        if (ifClear) {
            // While ifClear is set, every fetch, including a load-more, starts a new generation.
            // For example, typing "1" sends generation 1, and typing "13" before that reply
            // arrives sends generation 2. The later reply to generation 1 then fails the check in
            // onSuccess and is dropped.
            requestGeneration++;
        }
        final int generation = requestGeneration;

        GetRenZhengJiaoShi.InParam inParam = new GetRenZhengJiaoShi.InParam();
        inParam.set_loginid(UserManagerUtil.getloginID());
        if (stvAuthenticatedTeacher.isSelected()) {
            inParam.set_flag("1");
        } else {
            inParam.set_flag("");
        }
        inParam.set_phonenum(etPhoneNumber.getText().toString());
        inParam.set_page(String.valueOf(page));
        // Ten rows per page. The fewer-than-10 test in onSuccess must use the same number.
        inParam.set_rows(String.valueOf(10));

        GetRenZhengJiaoShi.execute(inParam, new GetRenZhengJiaoShi.ResultListener() {
            @Override
            public void onError(String s) {
                // Shows the toast for any failed request, whatever its generation.
                Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(GetRenZhengJiaoShi.OutParam outParam) {
                // A reply is used only if it belongs to the newest generation and its isSuccess
                // text is exactly "true".
                if (generation == requestGeneration && outParam != null && "true".equals(outParam.get_isSuccess())) {
                    if (outParam.get_data() != null) {
                        // only a reset (new filter) replaces the list; further pages are appended
                        if (ifClear) {
                            // This is the only place ifClear is cleared, so it stays set until a
                            // reply from the newest generation is shown.
                            ifClear = false;
                            authenticatedTeacherListAdapter.clear();
                        }
                        authenticatedTeacherListAdapter.add(outParam.get_data().get_lsrzxxList());

                        // A short page ends paging. For example, with 23 matches, pages 1 and 2
                        // return 10 rows each and keep PULL_LOAD_MORE, and page 3 returns 3 rows
                        // and sets NO_MORE.
                        if(outParam.get_data()!=null && outParam.get_data().get_lsrzxxList().size()<10){
                            authenticatedTeacherListAdapter.changeMoreStatus(FootViewHolder.NO_MORE);
                        }else{
                            authenticatedTeacherListAdapter.changeMoreStatus(FootViewHolder.PULL_LOAD_MORE);
                        }
                        showNoDataView();
                    }
                }
            }
        });
    }


    /**
     * Shows the empty-state layout whenever the adapter holds no items, including after a reset
     * whose reply was empty.
     */
    private void showNoDataView() {
        if (authenticatedTeacherListAdapter != null && authenticatedTeacherListAdapter.getItems() != null
                && authenticatedTeacherListAdapter.getItems().size()>0) {
            layout_no_data_view.setVisibility(View.GONE);
        } else {
            layout_no_data_view.setVisibility(View.VISIBLE);
        }
    }
}
