/*
 * Feeds a RecyclerView with StudentPreAchieveObj rows, each showing a name, a time and an fs value
 * in one inflated item layout. Callers fill the private list through setData and the add or remove
 * methods, and each of these edits the list and then tells the adapter to redraw. RecyclerView
 * then calls onCreateViewHolder and onBindViewHolder. Each holder forwards taps and long presses,
 * with its position at the moment of the click, to the listener set by setItemClickListener if one
 * is set.
 */
package cn.teltevex.melmetix.learninganalysis.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.teltevex.melmetix.learninganalysis.R;
import cn.teltevex.melmetix.learninganalysis.ui.bean.StudentPreAchieveObj;
import cn.teltevex.melmetix.learninganalysis.ui.interface_view.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class StudentPreviousAchievementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String TAG = getClass().getSimpleName();
    private Context mContext;
    /**
     * Backing rows, created empty in the constructor; the mutators change its contents but never
     * replace the list, so getItemCount and onBindViewHolder read the same list they edit.
     */
    private List<StudentPreAchieveObj> listData;
    /**
     * Null until setItemClickListener is called; holders check it on every click, so setting it
     * later also reaches holders already created.
     */
    private ItemClickListener mItemClickListener;

    /**
     * Adapter构造函数
     *
     * @param context
     */
    public StudentPreviousAchievementAdapter(Context context) {
        this.mContext = context;
        listData = new ArrayList<StudentPreAchieveObj>();
    }

    /**
     * 设置数据
     *
     * @param mList
     */
    public void setData(List<StudentPreAchieveObj> mList) {
        // Replaces rather than appends: old rows are dropped first, then every element of mList is
        // added; a null mList makes addAll throw after the clear.
        listData.clear();
        listData.addAll(mList);
        notifyDataSetChanged();
    }

    /**
     * 添加单条数据
     *
     * @param info
     */
    public void addSingleData(StudentPreAchieveObj info) {
        listData.add(info);
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     *
     * @param mList
     */
    public void addData(List<StudentPreAchieveObj> mList) {
        listData.addAll(mList);
        notifyDataSetChanged();
    }

    /**
     * 增加多条数据
     *
     * @param info
     * @param positionStart
     * @param itemCount
     */
    public void itemRangeInserted(StudentPreAchieveObj info, int positionStart, int itemCount) {
        // Inserts the same info object itemCount times, each at the next index, so positionStart 2
        // and itemCount 3 turn [a,b,c] into [a,b,info,info,info,c]; positionStart must not exceed
        // the current size.
        for (int i = positionStart; i < positionStart + itemCount; i++) {
            listData.add(i, info);
        }
        // Reports the inserted range, then also asks for every row to be rebound.
        notifyItemRangeInserted(positionStart, itemCount);
        notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void deleteAllData() {
        listData.clear();
        notifyDataSetChanged();
    }

    /**
     * 删除单条数据
     */
    public void deleteSingleData(int position) {
        // An index outside 0..size-1 throws IndexOutOfBoundsException before any notify call runs.
        listData.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    /**
     * 删除多条数据
     *
     * @param positionStart
     * @param itemCount
     */
    public void itemRangeRemoved(int positionStart, int itemCount) {
        // Removes at positionStart each time because each removal shifts later rows down: start 1
        // and count 2 on [a,b,c,d,e] remove b then c, leaving [a,d,e].
        for (int i = positionStart; i < positionStart + itemCount; i++) {
            listData.remove(positionStart);
        }
        notifyItemRangeRemoved(positionStart, itemCount);
        notifyDataSetChanged();
    }

    /**
     * 设置点击监听事件
     *
     * @param mItemClickListener
     */
    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.i(TAG, "------onCreateViewHolder: ");
        // Inflated with a null root, so the item is not given the RecyclerView's layout params.
        View view = View.inflate(parent.getContext(), R.layout.item_student_previous_achievement_layout, null);
        MViewHolder holder = new MViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Log.i(TAG, "onBindViewHolder: ");
        final StudentPreAchieveObj baseBean = listData.get(position);
        // Each text view is set in both branches because holders are reused, and a view left unset
        // would keep the previous row's text.
        if (!TextUtils.isEmpty(baseBean.getName())) {
            ((MViewHolder) holder).tv_PaperName.setText(baseBean.getName());
        } else {
            ((MViewHolder) holder).tv_PaperName.setText("");
        }
        if (!TextUtils.isEmpty(baseBean.getTime())) {
            ((MViewHolder) holder).tv_Date.setText(baseBean.getTime());
        } else {
            ((MViewHolder) holder).tv_Date.setText("");
        }
        // An empty or null fs shows "0", while an empty name or time shows blank text.
        if (!TextUtils.isEmpty(baseBean.getFs())) {
            ((MViewHolder) holder).tv_Score.setText(baseBean.getFs());
        } else {
            ((MViewHolder) holder).tv_Score.setText("0");
        }
    }

    @Override
    public int getItemCount() {
        return listData != null ? listData.size() : 0;
    }

    public class MViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_PaperName;
        public TextView tv_Date;
        public TextView tv_Score;

        public MViewHolder(final View itemView) {
            super(itemView);
            Log.i(TAG, "Create_MViewHolder: ");
            tv_PaperName = (TextView) itemView.findViewById(R.id.tv_PaperName);
            tv_Date = (TextView) itemView.findViewById(R.id.tv_Date);
            tv_Score = (TextView) itemView.findViewById(R.id.tv_Score);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        // getPosition is read when the click happens, so the listener gets the row
                        // the holder shows now.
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
                    // Returning true consumes the long press, so no plain click follows it.
                    return true;
                }
            });
        }
    }
}
