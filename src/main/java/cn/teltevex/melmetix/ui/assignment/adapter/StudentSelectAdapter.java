/*
 * A ListView adapter that shows students, each with an avatar, name, gender icon and a selection
 * toggle. Whether a row is selected comes from the student's getSfxz, where "1" means selected;
 * the adapter keeps no state of its own. A tap on the toggle only reports the opposite state
 * through IClassItemListener.onItemClick. The icon changes only after the listener updates the
 * data and the list is refreshed. setList replaces the list, addlist extends it and clearList
 * empties it.
 */
package cn.teltevex.melmetix.ui.assignment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.teltevex.aflibraries.utils.ImageUtil;
import cn.teltevex.appsupport.util.CommonUtil;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.assignment.entity.StudentDetail;
import cn.teltevex.melmetix.ui.assignment.interface_view.IClassItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生选择界面适配器
 */
public class StudentSelectAdapter extends BaseAdapter {
    private final String TAG = StudentSelectAdapter.class.getSimpleName();
    private Context context = null;
    /**
     * Starts as an empty list in the constructor; setList keeps the caller's list by reference,
     * and passing null makes getCount throw a NullPointerException.
     */
    private List<StudentDetail> list = null ;
    private IClassItemListener mIClassItemListener;

    public List<StudentDetail> getList() {
        return list;
    }

    public void setList(List<StudentDetail> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends in place to the current list, which after setList is the caller's own list object.
     */
    public void addlist(List<StudentDetail> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    public void clearList(){
        this.list.clear();
        notifyDataSetChanged();
    }
    public StudentSelectAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }
    @Override
    public int getCount() {
        return  list.size();
    }
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are looked up once per inflated row and cached in its tag, so recycled rows reuse
        // the lookups.
        if(convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.student_select_item,parent, false);
            viewHolder.relativeLayout_item = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_item);
            viewHolder.tv_studentName = (TextView) convertView.findViewById(R.id.tv_studentName);
            viewHolder.iv_isSelect = (ImageView) convertView.findViewById(R.id.iv_isSelect);
            viewHolder.tv_line = (TextView) convertView.findViewById(R.id.tv_line);
            viewHolder.circleImageView_tx = (ImageView) convertView.findViewById(R.id.circleImageView_tx);
            viewHolder.iv_studentGender = (ImageView) convertView.findViewById(R.id.iv_studentGender);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        StudentDetail baseBean = (StudentDetail) list.get(position);
        // The divider is hidden on the last row only.
        if (list.size() - 1 == position) {// 最后一行
            viewHolder.tv_line.setVisibility(View.GONE);
        } else {
            viewHolder.tv_line.setVisibility(View.VISIBLE);
        }
        if(TextUtils.isEmpty(baseBean.getUsername())){
            viewHolder.tv_studentName.setText("");
        }else{
            viewHolder.tv_studentName.setText(baseBean.getUsername());
        }
        // The avatar URL is CommonUtil.downloadImageUrl followed by the picture path; a null or
        // blank path shows the default icon instead.
        if (baseBean.getPicture() != null && !TextUtils.isEmpty(baseBean.getPicture().trim())) {
            ImageUtil.loadImageBig(context, CommonUtil.downloadImageUrl + baseBean.getPicture(), R.drawable.student_icon, viewHolder.circleImageView_tx);
        } else {
            viewHolder.circleImageView_tx.setImageResource(R.drawable.student_icon);
        }
        // "1" shows the male icon and "2" the female icon; any other value, or null, hides the
        // icon.
        if(baseBean.getSex() != null && "1".equals(baseBean.getSex())){
            viewHolder.iv_studentGender.setVisibility(View.VISIBLE);
            viewHolder.iv_studentGender.setImageResource(R.drawable.male);
        }else if(baseBean.getSex() != null && "2".equals(baseBean.getSex())){
            viewHolder.iv_studentGender.setVisibility(View.VISIBLE);
            viewHolder.iv_studentGender.setImageResource(R.drawable.female);
        }else{
            viewHolder.iv_studentGender.setVisibility(View.GONE);
        }
        // Reports the opposite of the icon's current state, e.g. tapping a selected icon calls
        // onItemClick(v, position, false); position is the value captured at this bind.
        viewHolder.iv_isSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean isSelect = false;
                if (v.isSelected()) {
                    isSelect = false;
                } else {
                    isSelect = true;
                }
                if (mIClassItemListener != null) {
                    mIClassItemListener.onItemClick(v, position, isSelect);
                }
            }
        });
        // The selected state is set again from sfxz on every bind, trimmed so that " 1 " also
        // counts as selected.
        if(baseBean.getSfxz()!= null && "1".equals(baseBean.getSfxz().trim())){
            viewHolder.iv_isSelect.setSelected(true);
        }else{
            viewHolder.iv_isSelect.setSelected(false);
        }
        viewHolder.relativeLayout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(list.get(position).getLoginid() != null && !"".equals(list.get(position).getLoginid().trim())){
                }
            }
        });
        return convertView;
    }

    /**
     * Can be set at any time; taps on the toggle before then are ignored.
     */
    public void setItemClickListener(IClassItemListener listener) {
        mIClassItemListener = listener;

    }
    static class ViewHolder {
        RelativeLayout relativeLayout_item;
        TextView tv_studentName;
        ImageView iv_isSelect;
        TextView tv_line;
        ImageView circleImageView_tx;
        ImageView iv_studentGender;

    }
}
