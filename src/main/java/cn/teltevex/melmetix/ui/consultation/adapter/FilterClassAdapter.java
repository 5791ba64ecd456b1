/*
 * Shows filter classes in a RecyclerView where tapping a row toggles its selection. The selection
 * is kept both as a flag on each HelpObjClass and in the name view's selected state. The adapter
 * remembers the last item seen selected and its holder, and tapping a different row clears only
 * that remembered one before toggling the tapped row. setSelected marks items by matching ids
 * against the adapter's list, reset clears every flag, and getSelectedClass collects whatever is
 * flagged. All of these work on the caller-supplied list itself when one was given.
 */
package cn.teltevex.melmetix.ui.consultation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.consultation.bean.HelpObjClass;

import java.util.ArrayList;
import java.util.List;

public class FilterClassAdapter extends RecyclerView.Adapter<FilterClassAdapter.ClassViewHolder> {

    private List<HelpObjClass> helpObjClassList;
    private Context mContext;
    /**
     * The last item seen selected, either while binding or through a tap. Its flag is cleared when
     * a row with a different id is tapped.
     */
    private HelpObjClass mSelectedClass;
    /**
     * The holder that last showed mSelectedClass, so its text can be unselected without a rebind.
     */
    private ClassViewHolder mSelectedHolder;

    public FilterClassAdapter(Context context, List<HelpObjClass> helpObjClassList) {
        this.mContext = context;
        // A null list becomes an empty one. Otherwise the caller's list is kept and changed in
        // place by add, reset and setSelected.
        if (helpObjClassList == null) {
            this.helpObjClassList = new ArrayList<>();
        } else {
            this.helpObjClassList = helpObjClassList;
        }
    }

    @Override
    public ClassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item root's layout parameters are not applied.
        return new ClassViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_filter_class, null));
    }

    @Override
    public void onBindViewHolder(final ClassViewHolder holder, int position) {
        final HelpObjClass helpObjClass = helpObjClassList.get(position);
        if (helpObjClass != null) {
            // Binding a selected item makes it the remembered selection; when several items are
            // selected, the last one bound wins.
            if (helpObjClass.isSelected()) {
                mSelectedClass = helpObjClass;
                mSelectedHolder = holder;
            }
            String name = transformName(helpObjClass.getDataSub().get_rxnf(), helpObjClass.getDataSub().get_nj(), helpObjClass.getDataSub().get_bjmc());
            holder.tv_ClassName.setText(name);
            holder.tv_ClassName.setSelected(helpObjClass.isSelected());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                            // Only a remembered item with a different id is cleared. For example,
                            // with A selected, tapping B clears A and selects B. Tapping B again
                            // skips this block, so the toggle below unselects B while B stays
                            // remembered.
                            if (mSelectedClass != null && !mSelectedClass.getDataSub().get_id().equals(helpObjClass.getDataSub().get_id())) {
                                if (mSelectedHolder != null) {
                                    mSelectedHolder.tv_ClassName.setSelected(false);
                                }
                                if (mSelectedClass != null) {
                                    mSelectedClass.setSelected(false);
                                }
                            }
                            // The data flag and the view are set from the same toggled value, so
                            // no rebind is needed.
                            helpObjClass.setSelected(!helpObjClass.isSelected());
                            holder.tv_ClassName.setSelected(helpObjClass.isSelected());
                            mSelectedClass = helpObjClass;
                            mSelectedHolder = holder;
                }
            });
        }
    }

    /**
     * 转换筛选班级显示名称
     *
     * @param rxnf
     * @param nj
     * @param name
     * @return
     */
    private String transformName(String rxnf, String nj, String name) {
        String tmpStr = "";
        // "08", "09" and "10" give the seven, eight and nine grade strings. Any other code adds
        // nothing between the year and the class name.
        if ("08".equals(nj)) {
            tmpStr = mContext.getString(R.string.seven_grade).toString();
        } else if ("09".equals(nj)) {
            tmpStr = mContext.getString(R.string.eight_grade).toString();
        } else if ("10".equals(nj)) {
            tmpStr = mContext.getString(R.string.nine_grade).toString();
        }
        return rxnf + mContext.getString(R.string.class_grade).toString() + tmpStr + name + mContext.getString(R.string.class_ban).toString();
    }

    @Override
    public int getItemCount() {
        return helpObjClassList.size();
    }

    class ClassViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_ClassName;

        public ClassViewHolder(View itemView) {
            super(itemView);
            tv_ClassName = itemView.findViewById(R.id.item_tv_filter_class_name);
        }
    }

    public List<HelpObjClass> getSelectedClass() {
        // A new list of every flagged item in adapter order, or an empty list when none are
        // flagged.
        List<HelpObjClass> selectedClass = new ArrayList<>();
        for (HelpObjClass helpObjClass : helpObjClassList) {
            if (helpObjClass.isSelected()) {
                selectedClass.add(helpObjClass);
            }
        }
        return selectedClass;
    }

    public void add(List<HelpObjClass> helpObjClassList) {
        if (helpObjClassList != null) {
            // New items are appended after the existing ones, and every row from 0 to the new size
            // is then rebound.
            this.helpObjClassList.addAll(helpObjClassList);
            notifyItemRangeChanged(0, this.helpObjClassList.size());
        }
    }

    public void reset() {
        // Only the flags are cleared here; mSelectedClass keeps referring to the previous item
        // until the next bind or tap.
        for (HelpObjClass helpObjClass : helpObjClassList) {
            helpObjClass.setSelected(false);
        }
        notifyItemRangeChanged(0, helpObjClassList.size());
    }

    public void setSelected(List<HelpObjClass> selectedClassList) {
        // Items are marked by id and nothing is cleared, so earlier selections stay. Each incoming
        // item stops at its first id match, and a null or empty list only triggers the rebind.
        if (selectedClassList != null && selectedClassList.size() != 0) {
            for (HelpObjClass selectedClass : selectedClassList) {
                for (HelpObjClass helpObjClass : helpObjClassList) {
                    if (selectedClass.getDataSub().get_id().equals(helpObjClass.getDataSub().get_id())) {
                        helpObjClass.setSelected(true);
                        break;
                    }
                }
            }
        }
        notifyItemRangeChanged(0, helpObjClassList.size());
    }
}
