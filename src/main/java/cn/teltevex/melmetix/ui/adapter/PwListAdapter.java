/*
 * Lists TestQuestionNumBean items, each row showing its question number followed by the topic
 * string, with the row's selected state taken from the bean; setSelected(id) re-marks the beans
 * and redraws.
 */
package cn.teltevex.melmetix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.homework.bean.TestQuestionNumBean;

import java.util.ArrayList;
import java.util.List;

public class PwListAdapter extends BaseAdapter {
    /**
     * This initial list is replaced by the constructor argument, which is kept by reference, not
     * copied.
     */
    private List<TestQuestionNumBean> numList = new ArrayList<>();
    private Context mContext;

    public PwListAdapter(Context context, List<TestQuestionNumBean> list) {
        numList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return numList.size();
    }

    @Override
    public TestQuestionNumBean getItem(int position) {
        return numList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PwClassViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new PwClassViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_pw_class, null);
            viewHolder.tv_ClassName = (TextView) convertView.findViewById(R.id.item_pw_class_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PwClassViewHolder) convertView.getTag();
        }

        TestQuestionNumBean numBean = numList.get(position);
        // A null entry skips binding.
        if (null != numBean) {
            viewHolder.tv_ClassName.setSelected(numBean.isSelected());
            viewHolder.tv_ClassName.setText(numBean.getTestQuestionNum() + mContext.getString(R.string.topic));
        }
        return convertView;
    }

    /**
     * Clears every bean's flag, then selects each bean whose id equals the argument. Duplicate ids
     * are all selected, and an id that matches none leaves every row unselected.
     */
    public void setSelected(String id) {
        for (TestQuestionNumBean numBean : numList) {
            numBean.setSelected(false);
            if (numBean.getId().equals(id)) {
                numBean.setSelected(true);
            }
        }
        notifyDataSetChanged();
    }


    class PwClassViewHolder {
        TextView tv_ClassName;
    }
}
