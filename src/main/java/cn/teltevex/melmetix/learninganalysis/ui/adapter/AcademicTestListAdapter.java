/*
 * RecyclerView adapter for a list of AcademicTestObj rows. Each row shows a pm badge, a name, cscs
 * and pjf, plus a caozuo area that can be tapped. The adapter keeps its own list, and every
 * mutator changes that list and then notifies the view. Binding picks the badge's text size from
 * the length of pm and its background from its value, and restores the original background when pm
 * is empty. Row clicks, long clicks and caozuo taps are passed to an optional ItemClickListener
 * together with a position.
 */
package cn.teltevex.melmetix.learninganalysis.ui.adapter;

import android.annotation.TargetApi;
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
import cn.teltevex.melmetix.learninganalysis.ui.bean.AcademicTestObj;
import cn.teltevex.melmetix.learninganalysis.ui.interface_view.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class AcademicTestListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String TAG = getClass().getSimpleName();
    private Context mContext;
    /**
     * Created in the constructor and never reassigned, so it is never null. setData and addData
     * copy the given elements into it rather than keeping the caller's list.
     */
    private List<AcademicTestObj> listData;
    private ItemClickListener mItemClickListener;

    public AcademicTestListAdapter(Context context) {
        mContext = context;
        listData = new ArrayList<>();


    }

    public void setData(List<AcademicTestObj> mList) {
        listData.clear();
        listData.addAll(mList);
        notifyDataSetChanged();
    }

    public void addSingleData(AcademicTestObj info) {

        listData.add(info);
        notifyDataSetChanged();
    }

    public void addData(List<AcademicTestObj> mList) {
        listData.addAll(mList);
        notifyDataSetChanged();
    }

    /**
     * Inserts the same info object itemCount times, starting at positionStart. For example, start
     * 2 and count 3 fills indices 2, 3 and 4. positionStart must lie between 0 and the current
     * size, or List.add throws.
     */
    public void itemRangeInserted(AcademicTestObj info, int positionStart, int itemCount) {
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


    /**
     * position must be a valid index in listData, or remove throws.
     */
    public void deleteSingleData(int position) {
        listData.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    /**
     * Removes at positionStart on every pass because each removal shifts the later items down. For
     * example, start 1 and count 2 removes the items first found at indices 1 and 2. Removing at i
     * instead would skip every other item.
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
        Log.i(TAG, "------onCreateViewHolder: ");
        View view = View.inflate(parent.getContext(), R.layout.item_academic_test_list_layout, null);
        MViewHolder holder = new MViewHolder(view);
        return holder;

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Log.i(TAG, "onBindViewHolder: ");
        AcademicTestObj baseBean = listData.get(position);

        // Holders are recycled, so the empty-pm branch must clear the text and restore the
        // layout's own background; otherwise a badge from an earlier row would stay.
        if (!TextUtils.isEmpty(baseBean.getPm())) {
            // The length check uses the trimmed pm. "12" gets size 10 and "3" gets size 14.
            if (baseBean.getPm().trim().toString().length() > 1) {
                ((MViewHolder) holder).tv_pm.setTextSize(10);
            } else {
                ((MViewHolder) holder).tv_pm.setTextSize(14);
            }
            ((MViewHolder) holder).tv_pm.setText(baseBean.getPm());

            // This comparison uses the untrimmed pm, so a value such as " 1" gets the gray
            // background. Only exactly "1", "2" or "3" get their own drawables.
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
        } else ((MViewHolder) holder).tv_name.setText("");

        // A missing cscs or pjf is shown as "0", while a missing name is shown as empty text.
        if (!TextUtils.isEmpty(baseBean.getCscs())) {
            ((MViewHolder) holder).tv_cscs.setText(baseBean.getCscs());

        } else ((MViewHolder) holder).tv_cscs.setText("0");

        if (!TextUtils.isEmpty(baseBean.getPjf())) {
            ((MViewHolder) holder).tv_pjf.setText(baseBean.getPjf());
        } else ((MViewHolder) holder).tv_pjf.setText("0");

        ((MViewHolder) holder).linearLayout_caozuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position given to this bind call, while the row listeners below read
                // the holder's position at the moment of the click.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemSubViewClick(((MViewHolder) holder).linearLayout_caozuo, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // listData is never null here, so this always returns its size.
        return listData != null ? listData.size() : 0;
    }

    public class MViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_pm;
        public TextView tv_name;
        public TextView tv_cscs;
        public TextView tv_pjf;
        public LinearLayout linearLayout_caozuo;
        /**
         * Read once from the inflated layout, before any bind replaces it with a badge drawable,
         * so rows with an empty pm can get it back.
         */
        private Drawable tv_pm_background;


        public MViewHolder(final View itemView) {
            super(itemView);
            Log.i(TAG, "Create_MViewHolder: ");
            tv_pm = (TextView) itemView.findViewById(R.id.tv_pm);
            tv_pm_background = tv_pm.getBackground();
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_cscs = (TextView) itemView.findViewById(R.id.tv_cscs);
            tv_pjf = (TextView) itemView.findViewById(R.id.tv_pjf);
            linearLayout_caozuo = (LinearLayout) itemView.findViewById(R.id.linearLayout_caozuo);


            // Row and long-click listeners are attached once per holder, while the caozuo listener
            // is attached again on every bind.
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
                    // Returning true marks the long press as handled, so Android does not also
                    // fire the row click when it ends.
                    return true;
                }
            });
        }
    }


}
