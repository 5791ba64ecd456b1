/*
 * Shows a list of teachers followed by one footer row whose load-more state is set from outside.
 * add copies server records into AuthenticatedTeacher items, each starting unselected. Bound rows
 * show a masked phone number, and their colour and icon follow the item's selection flag. Row taps
 * go to the registered CallBack, and getSelected later collects the items whose flag is set. The
 * footer status is kept in mLoadMoreStatus and handed to FootViewHolder whenever the footer is
 * bound.
 */
package cn.teltevex.melmetix.ui.authentication.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.teltevex.appsupport.ui.adapter.FootViewHolder;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.authentication.entity.AuthenticatedTeacher;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

import melmetix.renZheng.entity.LsrzxxList_sub;

public class AuthenticatedTeacherListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private static final int TYPE_FOOTER = 0;  //说明是带有Footer的
    private static final int TYPE_ITEM = 1;  //说明是不带有header和footer的
    /**
     * Passed unchanged to FootViewHolder.onBindViewHolder; it stays 0 until changeMoreStatus is
     * called.
     */
    private int mLoadMoreStatus = 0;
    private List<AuthenticatedTeacher> teacherList;
    private CallBack callBack;

    public AuthenticatedTeacherListAdapter(Context context) {
        this.context = context;
        teacherList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // View types come from getItemViewType, so only these two values reach here; any other
        // value would return null.
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot_layout, parent, false);
            holder = new FootViewHolder(view);
        } else if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_authenticated_teacher_list_layout, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            footViewHolder.onBindViewHolder(mLoadMoreStatus);
        } else if (holder instanceof ViewHolder) {
            final ViewHolder viewholder = (ViewHolder) holder;
            // Item positions run from 0 to size-1, because the footer takes position size.
            final AuthenticatedTeacher teacher = teacherList.get(position);
            // A null entry leaves the recycled row showing whatever it held before.
            if (teacher != null) {
                viewholder.tvName.setText(teacher.get_xm());   //名字
                String phoneNum = teacher.get_phonenum();
                // Keeps the first three characters and everything from the eighth on, so
                // 13812345678 becomes 138****5678. A non-empty number needs at least seven
                // characters for these substrings.
                if (!TextUtils.isEmpty(phoneNum)) {
                    phoneNum = new StringBuilder(phoneNum.substring(0, 3)).append("****").append(phoneNum.substring(7, phoneNum.length())).toString();
                }
                viewholder.tvPhoneNumber.setText(phoneNum);
                // A rebound row shows the item's own selection, as the list screen's click sets it.
                int textColor = context.getResources().getColor(teacher.isSelect() ? R.color.text_blue : R.color.text_black_1);
                viewholder.tvName.setTextColor(textColor);
                viewholder.tvPhoneNumber.setTextColor(textColor);
                viewholder.ivSelect.setImageResource(teacher.isSelect() ? R.drawable.selected : R.drawable.unselect);
                // The listener is replaced on each bind so it carries this row's teacher.
                // setCallBack must have been called before a row is tapped.
                viewholder.elLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callBack.itemClickFunc(viewholder, teacher);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty list still has one row.
        return teacherList.size() + 1;
    }

    /**
     * Returns the adapter's own list, so changes made through it alter what is shown once the
     * adapter is notified.
     */
    public List<AuthenticatedTeacher> getItems() {
        return teacherList;
    }

    /**
     * Appends rather than replaces. Observable.from with no scheduler runs the map and subscribe
     * on the calling thread, so every item is in teacherList before notifyDataSetChanged. The
     * refresh also runs for null or empty data.
     */
    public void add(ArrayList<LsrzxxList_sub> data) {
        if (data != null && data.size() > 0) {
            Observable.from(data)
                    .map(new Func1<LsrzxxList_sub, AuthenticatedTeacher>() {
                        @Override
                        public AuthenticatedTeacher call(LsrzxxList_sub lsrzxxList_sub) {
                            AuthenticatedTeacher authenticatedTeacher = new AuthenticatedTeacher();
                            authenticatedTeacher.set_id(lsrzxxList_sub.get_id());
                            authenticatedTeacher.set_loginid(lsrzxxList_sub.get_loginid());
                            authenticatedTeacher.set_phonenum(lsrzxxList_sub.get_phonenum());
                            authenticatedTeacher.set_xm(lsrzxxList_sub.get_xm());
                            authenticatedTeacher.setSelect(false);
                            return authenticatedTeacher;
                        }
                    }).subscribe(new Action1<AuthenticatedTeacher>() {
                @Override
                public void call(AuthenticatedTeacher authenticatedTeacher) {
                    teacherList.add(authenticatedTeacher);
                }
            });
        }
        notifyDataSetChanged();
    }

    /**
     * Does not notify the RecyclerView; a later add or changeMoreStatus is what refreshes the
     * rows.
     */
    public void clear() {
        if (teacherList != null) {
            teacherList.clear();
        }
    }

    /**
     * Finds the row's views once, so rebinding only sets text, colours and the listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public TextView tvPhoneNumber;
        public RelativeLayout elLayout;
        public ImageView ivSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvPhoneNumber = (TextView) itemView.findViewById(R.id.tvPhoneNumber);
            elLayout = (RelativeLayout) itemView.findViewById(R.id.elLayout);
            ivSelect = (ImageView) itemView.findViewById(R.id.ivSelect);
        }
    }

    /**
     * Builds a new list in display order and leaves the adapter's own list unchanged.
     */
    public ArrayList<AuthenticatedTeacher> getSelected() {
        ArrayList<AuthenticatedTeacher> selectedTeacherList = new ArrayList<>();
        for (AuthenticatedTeacher authenticatedTeacher : teacherList) {
            if (authenticatedTeacher.isSelect()) {
                selectedTeacherList.add(authenticatedTeacher);
            }
        }
        return selectedTeacherList;
    }

    @Override
    public int getItemViewType(int position) {
        // With three teachers, positions 0 to 2 are items and position 3 is the footer.
        return position == teacherList.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    /**
     * Any status value is stored as is; its meaning is up to FootViewHolder. This redraws all
     * rows, not just the footer.
     */
    public void changeMoreStatus(int status) {
        mLoadMoreStatus = status;
        notifyDataSetChanged();
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Receives the tapped row's holder together with its teacher.
     */
    public interface CallBack {
        /**
         * 点击item函数
         *
         * @param holder
         * @param teacher
         */
        void itemClickFunc(ViewHolder holder, AuthenticatedTeacher teacher);
    }
}
