/*
 * Lists QtrzViewList_sub entries with no footer. Each bind maps the state code to a label and
 * colour, shows the reason link only for refused rows and sets up delete. A row whose state is
 * null or empty is dropped locally through remove; any other row goes to CallBack.delete, and
 * remove stays public for use with the same id. The admin flag, fixed in the constructor, hides
 * the phone field on every row.
 */
package cn.teltevex.melmetix.ui.authentication.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.teltevex.melmetix.R;

import java.util.ArrayList;
import java.util.List;

import melmetix.renZheng.entity.QtrzViewList_sub;

/**
 * 帮我认证的教师（或管理员）及其认证状态：空串 已选未提交，02 等待认证，03 已通过，04 已拒绝（可查看原因）。
 * 删除未提交的行只从列表中移除，其余交给 CallBack.delete 向服务器删除。管理员行不显示手机号。
 */
public class AuthenticatedResultAdapter extends RecyclerView.Adapter<AuthenticatedResultAdapter.ResultHolder> {
    private Context mContext;
    private CallBack callBack;
    private boolean isAdmin;
    private List<QtrzViewList_sub> items = new ArrayList<>();

    public AuthenticatedResultAdapter(Context context, CallBack callBack, boolean isAdmin) {
        this.mContext = context;
        this.callBack = callBack;
        this.isAdmin = isAdmin;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void add(ArrayList<QtrzViewList_sub> list) {
        // Null is ignored without a refresh.
        if (list != null) {
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes only the first item with this id and animates just that row; an unknown id changes
     * nothing.
     */
    public void remove(String id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).get_id().equals(id)) {
                items.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    public List<QtrzViewList_sub> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ResultHolder(LayoutInflater.from(mContext).inflate(R.layout.authenticated_result_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(ResultHolder holder, int position) {
        final QtrzViewList_sub item = items.get(position);
        // A null state is treated as empty so the delete click can call isEmpty on it.
        final String state = item.get_fzrzzt() == null ? "" : item.get_fzrzzt();
        holder.tvName.setText(item.get_username());
        holder.tvPhone.setText(item.get_phonenum());
        holder.tvPhone.setVisibility(isAdmin ? View.GONE : View.VISIBLE);
        // Defaults to the unsubmitted label in gray, which any state other than 02, 03 or 04
        // keeps, e.g. an empty state.
        int text = R.string.app3_auth_unsubmitted, color = R.color.gray_13;
        if ("02".equals(state)) {
            text = R.string.app3_auth_waiting;
            color = R.color.blue_1;
        } else if ("03".equals(state)) {
            text = R.string.app3_auth_passed;
            color = R.color.green_1;
        } else if ("04".equals(state)) {
            text = R.string.app3_auth_refused;
            color = R.color.red_1;
        }
        holder.tvState.setText(text);
        holder.tvState.setTextColor(mContext.getResources().getColor(color));
        holder.tvReason.setVisibility("04".equals(state) ? View.VISIBLE : View.GONE);
        holder.tvReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.viewRefuseReason(item.get_id());
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the state captured at this bind; an empty state means nothing was
                // submitted, so no server call is made.
                if (state.isEmpty()) {
                    remove(item.get_id());
                } else {
                    callBack.delete(item.get_id());
                }
            }
        });
    }

    static class ResultHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvPhone, tvState, tvReason, tvDelete;

        ResultHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_ar_name);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_ar_phone);
            tvState = (TextView) itemView.findViewById(R.id.tv_ar_state);
            tvReason = (TextView) itemView.findViewById(R.id.tv_ar_reason);
            tvDelete = (TextView) itemView.findViewById(R.id.tv_ar_delete);
        }
    }

    public interface CallBack {
        void delete(String teacherId);

        void viewRefuseReason(String teacherId);
    }
}
