/*
 * Shows a list of WriteErrorStudent entries in a RecyclerView, one row per student showing the
 * name, with no footer row. The data methods edit listData and then call notifyDataSetChanged to
 * redraw the list. Row clicks and long clicks go to an optional ItemClickListener, together with
 * the row's current position.
 */
package cn.teltevex.melmetix.learninganalysis.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.teltevex.melmetix.learninganalysis.R;
import cn.teltevex.melmetix.learninganalysis.ui.bean.WriteErrorStudent;
import cn.teltevex.melmetix.learninganalysis.ui.interface_view.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ErrorQuestionStudentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String TAG = this.getClass().getSimpleName();
    private Context mContext;
    /**
     * Created empty in the constructor and never replaced, so the adapter always owns its own
     * list.
     */
    private List<WriteErrorStudent> listData;
    private ItemClickListener mItemClickListener;

    public ErrorQuestionStudentAdapter(Context context) {
        this.mContext = context;
        listData = new ArrayList<>();
    }

    /**
     * Empties and refills the list in place, then redraws every row.
     */
    public void setData(List<WriteErrorStudent> mList) {
        listData.clear();
        listData.addAll(mList);
        notifyDataSetChanged();
    }

    public void addSingleData(WriteErrorStudent info) {
        listData.add(info);
        notifyDataSetChanged();
    }
    public void addData(List<WriteErrorStudent> mList) {
        listData.addAll(mList);
        notifyDataSetChanged();
    }

    /**
     * Inserts the same info object itemCount times, starting at positionStart, and shifts the
     * later entries along. positionStart must lie between 0 and the list size.
     */
    public void itemRangeInserted(WriteErrorStudent info, int positionStart, int itemCount) {
        for (int i = positionStart; i < positionStart + itemCount; i++) {
            listData.add(i, info);
        }
        notifyItemRangeInserted(positionStart, itemCount);
        notifyDataSetChanged();
    }

    public void deleteAllData() {
        listData.clear();
        notifyDataSetChanged();
    }

    public void deleteSingleData(int position) {
        listData.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    /**
     * Removes at the same index each time, because each removal shifts the rest left.
     * positionStart 0 and itemCount 2 on [a, b, c] leave [c].
     */
    public void itemRangeRemoved(int positionStart, int itemCount) {
        for (int i = positionStart; i < positionStart + itemCount; i++) {
            listData.remove(positionStart);
        }
        notifyItemRangeRemoved(positionStart, itemCount);
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        Log.i(TAG, "------onCreateViewHolder: ");
        // There is only one view type, so every position uses the same student layout.
        View view = View.inflate(parent.getContext(), R.layout.item_error_question_user_layout, null);
        holder = new ErrorQuestionStudentAdapter.MViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.i(TAG, "onBindViewHolder: ");
        if (listData.size() > 0) {
            WriteErrorStudent baseBean = listData.get(position);
            // A null or empty name writes "", so a reused row does not keep the previous student's
            // name.
            if(!TextUtils.isEmpty(baseBean.getName())){
                ((ErrorQuestionStudentAdapter.MViewHolder)holder).tv_UserName.setText(baseBean.getName());
            }else {
                ((ErrorQuestionStudentAdapter.MViewHolder)holder).tv_UserName.setText("");
            }

            ((ErrorQuestionStudentAdapter.MViewHolder)holder).iv_Avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                    }
                }
            });
        }
    }
    @Override
    public int getItemCount() {
        // The count equals the list size, with no extra footer slot.
        return listData != null ? listData.size() : 0;
    }

    public class MViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_Avatar;
        public TextView tv_UserName;
        public MViewHolder(View itemView) {
            super(itemView);
            Log.i(TAG, "Create_MViewHolder: ");
            iv_Avatar = (ImageView)itemView.findViewById(R.id.ivAvatar);
            tv_UserName =(TextView)itemView.findViewById(R.id.tvUserName);

            // The click reports getPosition at click time, so it matches where the row currently
            // sits.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(itemView, getPosition());
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemLongClick(itemView, getPosition());
                    }
                    // Returning true consumes the long press, so no normal click follows it.
                    return true;
                }
            });
        }
    }

}
