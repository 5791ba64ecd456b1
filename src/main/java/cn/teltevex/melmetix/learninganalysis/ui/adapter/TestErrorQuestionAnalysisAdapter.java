/*
 * Feeds a RecyclerView with TestErrorQAnalysis rows showing a pm badge, a name, an fs value and a
 * cts value. The list is managed through set, add and remove methods, each followed by a notify
 * call. onBindViewHolder styles the pm badge from its text, picking a size by length and a
 * background for "1", "2", "3" or any other value, and it restores the holder's original
 * background when pm is empty. Whole-row taps and long presses go through the holder to the
 * listener, while a tap on linearLayout_caozuo is sent as onItemSubViewClick with the bound
 * position.
 */
package cn.teltevex.melmetix.learninganalysis.ui.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.teltevex.melmetix.learninganalysis.R;
import cn.teltevex.melmetix.learninganalysis.ui.bean.TestErrorQAnalysis;
import cn.teltevex.melmetix.learninganalysis.ui.interface_view.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class TestErrorQuestionAnalysisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String TAG = getClass().getSimpleName();
    private Context mContext;
    /**
     * Created empty in the constructor and only edited in place by the mutators below.
     */
    private List<TestErrorQAnalysis> listData;
    private ItemClickListener mItemClickListener;

    /**
     * Adapter构造函数
     *
     * @param context
     */
    public TestErrorQuestionAnalysisAdapter(Context context) {
        this.mContext = context;
        listData = new ArrayList<TestErrorQAnalysis>();
    }

    /**
     * 设置数据
     *
     * @param mList
     */
    public void setData(List<TestErrorQAnalysis> mList) {
        listData.clear();
        // Old rows are cleared before the new ones are copied in; mList must not be null.
        listData.addAll(mList);
        notifyDataSetChanged();
    }

    /**
     * 添加单条数据
     *
     * @param info
     */
    public void addSingleData(TestErrorQAnalysis info) {
        listData.add(info);
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     *
     * @param mList
     */
    public void addData(List<TestErrorQAnalysis> mList) {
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
    public void itemRangeInserted(TestErrorQAnalysis info, int positionStart, int itemCount) {
        // Puts the same object at positionStart, positionStart+1 and so on, so all the new rows
        // share one instance; positionStart above the current size throws.
        for (int i = positionStart; i < positionStart + itemCount; i++) {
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
        // The index stays at positionStart because each removal pulls the next row into that slot,
        // so start 0 and count 2 on [a,b,c] leave [c].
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
        View view = View.inflate(parent.getContext(), R.layout.item_test_error_q_analysis, null);
        MViewHolder holder = new MViewHolder(view);
        return holder;
    }

    /**
     * The annotation tells lint that the method targets API 16, the level that added
     * View.setBackground; it adds no runtime version check.
     */
    @TargetApi(16)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Log.i(TAG, "onBindViewHolder: ");
        final TestErrorQAnalysis baseBean = listData.get(position);
        if (!TextUtils.isEmpty(baseBean.getPm())) {
            // A trimmed length above one gets the smaller size: "12" gives 10, while "3" or " 3 "
            // gives 14.
            if (baseBean.getPm().trim().toString().length() > 1) {
                ((MViewHolder) holder).tv_pm.setTextSize(10);
            } else {
                ((MViewHolder) holder).tv_pm.setTextSize(14);
            }
            ((MViewHolder) holder).tv_pm.setText(baseBean.getPm());
            // Matching uses the untrimmed text, so " 1" is sized as one character but gets the
            // gray background.
            if ("1".equals("" + baseBean.getPm())) {
                ((MViewHolder) holder).tv_pm.setBackground(mContext.getResources().getDrawable(R.drawable.test_error_q_pm_first));
            } else if ("2".equals("" + baseBean.getPm())) {
                ((MViewHolder) holder).tv_pm.setBackground(mContext.getResources().getDrawable(R.drawable.test_error_q_pm_second));
            } else if ("3".equals("" + baseBean.getPm())) {
                ((MViewHolder) holder).tv_pm.setBackground(mContext.getResources().getDrawable(R.drawable.test_error_q_pm_three));
            } else {
                ((MViewHolder) holder).tv_pm.setBackground(mContext.getResources().getDrawable(R.drawable.test_error_q_pm_gray));
            }
        } else {
            ((MViewHolder) holder).tv_pm.setText("");
            ((MViewHolder) holder).tv_pm.setBackground(((MViewHolder) holder).tv_pm_background);
        }
        if (!TextUtils.isEmpty(baseBean.getName())) {
            ((MViewHolder) holder).tv_name.setText(baseBean.getName());
        } else {
            ((MViewHolder) holder).tv_name.setText("");
        }
        // Empty fs and cts values show blank text, not "0".
        if (!TextUtils.isEmpty(baseBean.getFs())) {
            ((MViewHolder) holder).tv_fengshu.setText(baseBean.getFs());
        } else {
            ((MViewHolder) holder).tv_fengshu.setText("");
        }
        if (!TextUtils.isEmpty(baseBean.getCts())) {
            ((MViewHolder) holder).tv_cuotishu.setText(baseBean.getCts());
        } else {
            ((MViewHolder) holder).tv_cuotishu.setText("");
        }
        ((MViewHolder) holder).linearLayout_caozuo.setOnClickListener(new View.OnClickListener() {
            // A new listener is attached on each bind and reports the position captured at this
            // bind, whereas the whole-row click reads getPosition when the click happens.
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemSubViewClick(((MViewHolder) holder).linearLayout_caozuo, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData != null ? listData.size() : 0;
    }

    public class MViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_pm;
        public TextView tv_name;
        public TextView tv_fengshu;
        public TextView tv_cuotishu;
        public LinearLayout linearLayout_caozuo;
        /**
         * Background from the inflated layout, read before any bind changes it and used as the
         * fallback for an empty pm.
         */
        private Drawable tv_pm_background;

        public MViewHolder(final View itemView) {
            super(itemView);
            Log.i(TAG, "Create_MViewHolder: ");
            tv_pm = (TextView) itemView.findViewById(R.id.tv_pm);
            // Read right after the lookup so that it holds the layout's own background, not one
            // set by onBindViewHolder.
            tv_pm_background = tv_pm.getBackground();
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_fengshu = (TextView) itemView.findViewById(R.id.tv_fengshu);
            tv_cuotishu = (TextView) itemView.findViewById(R.id.tv_cuotishu);
            linearLayout_caozuo = (LinearLayout) itemView.findViewById(R.id.linearLayout_caozuo);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        // Null-checked on each tap, so rows stay clickable without effect until a
                        // listener is set.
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
                    // Consuming the long press keeps the row's plain click from also firing.
                    return true;
                }
            });
        }
    }
}
