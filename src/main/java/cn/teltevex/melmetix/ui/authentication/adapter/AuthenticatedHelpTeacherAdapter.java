/*
 * Shows teachers who asked the current user to authenticate them, one row per UserList_sub, with
 * each row's look driven by get_fzrzzt. While the list is empty there are no rows at all;
 * otherwise the items are followed by one footer whose look comes from moreStatus. Approve, refuse
 * and expand/collapse clicks on a row go to one listener that reports to CallBack by teacher id.
 * The expand/collapse click also passes the holder, whose public views let the callback fill in
 * and show the reason. Every bind starts a row collapsed.
 */
package cn.teltevex.melmetix.ui.authentication.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.teltevex.appsupport.ui.adapter.FootViewHolder;
import cn.teltevex.melmetix.R;

import java.util.ArrayList;
import java.util.List;

import melmetix.renZheng.entity.UserList_sub;

/**
 * 请我帮他认证的教师：等待中（02）可通过或拒绝，已通过（03），已拒绝（04）可展开查看拒绝原因。
 * 有数据时末尾是加载更多的尾部，状态见 FootViewHolder。
 */
public class AuthenticatedHelpTeacherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private Context mContext;
    private List<UserList_sub> items = new ArrayList<>();
    private CallBack callBack;
    /**
     * Passed unchanged to FootViewHolder; changeMoreStatus sets it and refreshes the whole list.
     */
    private int moreStatus = 0;

    public AuthenticatedHelpTeacherAdapter(Context context) {
        this.mContext = context;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void add(List<UserList_sub> list) {
        // Null leaves both list and view untouched; otherwise the new rows are appended after the
        // existing ones.
        if (list != null) {
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<UserList_sub> getItems() {
        return items;
    }

    public void changeMoreStatus(int status) {
        moreStatus = status;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0, so no footer shows without data; 5 items give 6, with the footer
        // at position 5.
        return items.isEmpty() ? 0 : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Same rule as getItemCount: the position one past the last item is the footer.
        return position == items.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FootViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_foot_layout, parent, false));
        }
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.authenticated_help_teacher_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The footer is handled first because its position equals items.size() and would be out of
        // range below.
        if (viewHolder instanceof FootViewHolder) {
            ((FootViewHolder) viewHolder).onBindViewHolder(moreStatus);
            return;
        }
        final ViewHolder holder = (ViewHolder) viewHolder;
        final UserList_sub user = items.get(position);
        String state = user.get_fzrzzt();
        holder.tvName.setText(user.get_username());
        holder.tvPhone.setText(user.get_phonenum());
        // "02" (waiting) shows the approve/refuse buttons and hides the state label; any other
        // state shows the label instead.
        holder.llButtons.setVisibility("02".equals(state) ? View.VISIBLE : View.GONE);
        holder.tvState.setVisibility("02".equals(state) ? View.GONE : View.VISIBLE);
        // "04" shows refused in red; every other state except "02", including null, shows passed
        // in green.
        holder.tvState.setText("04".equals(state) ? R.string.app3_auth_refused : R.string.app3_auth_passed);
        holder.tvState.setTextColor(mContext.getResources().getColor("04".equals(state) ? R.color.red_1 : R.color.green_1));
        // The expand arrow shows only on refused rows.
        holder.ctv_down.setVisibility("04".equals(state) ? View.VISIBLE : View.GONE);
        // The collapse arrow and reason panel are reset on each bind, so a recycled row that was
        // expanded does not carry its open reason over to another teacher.
        holder.ctv_up.setVisibility(View.GONE);
        holder.llRefuseReason.setVisibility(View.GONE);
        // One listener per bind, holding this row's user and holder. Any view other than approve
        // or refuse, that is ctv_down or ctv_up, goes to viewRefuseReason, so the callback decides
        // whether to expand or collapse.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.tv_aht_apply) {
                    callBack.applyAuthenticationInfo(user.get_id());
                } else if (id == R.id.tv_aht_refuse) {
                    callBack.refuseAuthentication(user.get_id());
                } else {
                    callBack.viewRefuseReason(holder, user.get_id());
                }
            }
        };
        holder.tvApply.setOnClickListener(listener);
        holder.tvRefuse.setOnClickListener(listener);
        holder.ctv_down.setOnClickListener(listener);
        holder.ctv_up.setOnClickListener(listener);
    }

    /**
     * Fields are public so CallBack.viewRefuseReason can toggle ctv_down and ctv_up and fill
     * tvRefuseReason and llRefuseReason.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public View ctv_down, ctv_up, llRefuseReason;
        public TextView tvRefuseReason;
        TextView tvName, tvPhone, tvState, tvApply, tvRefuse;
        View llButtons;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_aht_name);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_aht_phone);
            tvState = (TextView) itemView.findViewById(R.id.tv_aht_state);
            llButtons = itemView.findViewById(R.id.ll_aht_buttons);
            tvApply = (TextView) itemView.findViewById(R.id.tv_aht_apply);
            tvRefuse = (TextView) itemView.findViewById(R.id.tv_aht_refuse);
            ctv_down = itemView.findViewById(R.id.ctv_down);
            ctv_up = itemView.findViewById(R.id.ctv_up);
            llRefuseReason = itemView.findViewById(R.id.llRefuseReason);
            tvRefuseReason = (TextView) itemView.findViewById(R.id.tvRefuseReason);
        }
    }

    public interface CallBack {
        void refuseAuthentication(String teacherId);

        void applyAuthenticationInfo(String teacherId);

        void viewRefuseReason(ViewHolder holder, String teacherId);
    }
}
