/*
 * Feeds a RecyclerView with VideoLearnObj rows showing a pm badge, a name, a cscs count and a zsc
 * value. The setters and the add and remove methods edit a private list and then trigger notify
 * calls that make RecyclerView rebind. Binding sizes the pm badge by its trimmed length and picks
 * a background for "1", "2", "3" or any other value, but it changes backgrounds only on API 16 or
 * later. When pm is empty, binding restores the background the holder captured when it was built.
 * The holder only looks up its views and records that default background.
 */
package cn.teltevex.melmetix.learninganalysis.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.teltevex.melmetix.learninganalysis.R;
import cn.teltevex.melmetix.learninganalysis.ui.bean.VideoLearnObj;
import cn.teltevex.melmetix.learninganalysis.ui.interface_view.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class VideoLearnListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String TAG = getClass().getSimpleName();
    private Context mContext;
    /**
     * Created empty in the constructor; getItemCount and onBindViewHolder read the same instance
     * that the mutators edit.
     */
    private List<VideoLearnObj> listData;
    private ItemClickListener mItemClickListener;

    /**
     * Adapter构造函数
     *
     * @param context
     */
    public VideoLearnListAdapter(Context context) {
        this.mContext = context;
        listData = new ArrayList<VideoLearnObj>();
    }

    /**
     * 设置数据
     *
     * @param mList
     */
    public void setData(List<VideoLearnObj> mList) {
        listData.clear();
        // Drops the existing rows before copying the new ones, so this replaces the list rather
        // than extending it.
        listData.addAll(mList);
        notifyDataSetChanged();
    }

    /**
     * 添加单条数据
     *
     * @param info
     */
    public void addSingleData(VideoLearnObj info) {
        listData.add(info);
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     *
     * @param mList
     */
    public void addData(List<VideoLearnObj> mList) {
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
    public void itemRangeInserted(VideoLearnObj info, int positionStart, int itemCount) {
        for (int i = positionStart; i < positionStart + itemCount; i++) {
            // Each pass inserts the same info at the next index, so itemCount 2 at positionStart 0
            // on [a] gives [info,info,a].
            listData.add(i, info);
        }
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
        // remove(int) throws for an index outside the list, and no notify call then happens.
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
        for (int i = positionStart; i < positionStart + itemCount; i++) {
            // Always removes at positionStart because later rows shift down one slot after each
            // removal.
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
        View view = View.inflate(parent.getContext(), R.layout.item_video_learn_list_layout, null);
        MViewHolder holder = new MViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.i(TAG, "onBindViewHolder: ");
        VideoLearnObj baseBean = listData.get(position);
        if (!TextUtils.isEmpty(baseBean.getPm())) {
            // Trimmed text longer than one character uses size 10, for example "10"; a single
            // character such as "7" uses size 14.
            if (baseBean.getPm().trim().toString().length() > 1) {
                ((MViewHolder) holder).tv_pm.setTextSize(10);
            } else {
                ((MViewHolder) holder).tv_pm.setTextSize(14);
            }
            ((MViewHolder) holder).tv_pm.setText(baseBean.getPm());
            if ("1".equals("" + baseBean.getPm())) {
                // View.setBackground exists only from API 16, so on older devices the badge keeps
                // the background it already had.
                if (Build.VERSION.SDK_INT >= 16) {
                    ((MViewHolder) holder).tv_pm.setBackground(mContext.getResources().getDrawable(R.drawable.test_error_q_pm_first));
                }
            } else if ("2".equals("" + baseBean.getPm())) {
                if (Build.VERSION.SDK_INT >= 16) {
                    ((MViewHolder) holder).tv_pm.setBackground(mContext.getResources().getDrawable(R.drawable.test_error_q_pm_second));
                }
            } else if ("3".equals("" + baseBean.getPm())) {
                if (Build.VERSION.SDK_INT >= 16) {
                    ((MViewHolder) holder).tv_pm.setBackground(mContext.getResources().getDrawable(R.drawable.test_error_q_pm_three));
                }
            } else {
                if (Build.VERSION.SDK_INT >= 16) {
                    ((MViewHolder) holder).tv_pm.setBackground(mContext.getResources().getDrawable(R.drawable.test_error_q_pm_gray));
                }
            }
        } else {
            ((MViewHolder) holder).tv_pm.setText("");
            // Puts back the layout's original background so that a reused holder loses a rank
            // drawable from an earlier row, again only from API 16.
            if (Build.VERSION.SDK_INT >= 16) {
                ((MViewHolder) holder).tv_pm.setBackground(((MViewHolder) holder).pmDefaultBackground);
            }
        }
        if (!TextUtils.isEmpty(baseBean.getName())) {
            ((MViewHolder) holder).tv_name.setText(baseBean.getName());
        } else {
            ((MViewHolder) holder).tv_name.setText("");
        }
        // Empty or null cscs and zsc values show "0" instead of blank text.
        if (!TextUtils.isEmpty(baseBean.getCscs())) {
            ((MViewHolder) holder).tv_cscs.setText(baseBean.getCscs());
        } else {
            ((MViewHolder) holder).tv_cscs.setText("0");
        }
        if (!TextUtils.isEmpty(baseBean.getZsc())) {
            ((MViewHolder) holder).tv_zsc.setText(baseBean.getZsc());
        } else {
            ((MViewHolder) holder).tv_zsc.setText("0");
        }
    }

    @Override
    public int getItemCount() {
        return listData != null ? listData.size() : 0;
    }

    public class MViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_pm;
        public TextView tv_name;
        public TextView tv_cscs;
        public TextView tv_zsc;
        public LinearLayout linearLayout_caozuo;
        /**
         * Captured once in the constructor, before any bind changes the pm view, and reapplied
         * when pm is empty.
         */
        private Drawable pmDefaultBackground;

        public MViewHolder(final View itemView) {
            super(itemView);
            Log.i(TAG, "Create_MViewHolder: ");
            tv_pm = (TextView) itemView.findViewById(R.id.tv_pm);
            pmDefaultBackground = tv_pm.getBackground();
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_cscs = (TextView) itemView.findViewById(R.id.tv_cscs);
            tv_zsc = (TextView) itemView.findViewById(R.id.tv_totalTime);
        }
    }
}
