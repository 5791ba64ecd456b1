/*
 * Supplies ListView rows for a list of StudentDetail records, inflating classdt_item only when no
 * recycled row is offered and caching its child views in a ViewHolder kept as the row's tag.
 * Callers replace, append or clear the backing list through setData, addlist and clearList, and
 * each of these calls notifyDataSetChanged so the list redraws. getView fills a row from the
 * record at its position: the photo is loaded through ImageUtil with student_icon as placeholder,
 * text fields fall back to empty strings, and the sex and getXszt codes decide which icons or
 * layouts are visible. A tap on a row goes to the ItemClickListener set through
 * setItemClickListener, but only for records whose login id is not blank after trimming.
 */
package cn.melsafen.melmetix.classmanager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melsafen.melmetix.classmanager.R;
import cn.melsafen.melmetix.classmanager.bean.StudentDetail;
import cn.melsafen.melmetix.classmanager.ui.interface_view.ItemClickListener;
import cn.teltevex.aflibraries.utils.ImageUtil;
import cn.teltevex.appsupport.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级详情
 */
public class ClassDetailAdapter extends BaseAdapter {

    private final String TAG = ClassDetailAdapter.class.getSimpleName();
    private Context context = null;
    /**
     * Held by reference. setData stores the caller's own list, so later addlist and clearList
     * calls change that same object, and getList hands it back.
     */
    private List<StudentDetail> list = null;
    /**
     * onClick calls this without a null check, so setItemClickListener must be called before any
     * row can be tapped.
     */
    private ItemClickListener mItemClickListener;

    public ClassDetailAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }


    public List<StudentDetail> getList() {
        return list;
    }

    /**
     * The list must not be null, because getCount calls size() on it at the next layout.
     */
    public void setData(List<StudentDetail> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends to whichever list is currently held, so that list must accept addAll.
     */
    public void addlist(List<StudentDetail> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clearList() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * Every row reports id 0, so rows can be told apart only by position.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means there is no recycled row to reuse. The row is inflated with
        // attachToRoot false so the ListView can attach it, and the findViewById results are
        // cached in the tag so recycled rows skip those lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.classdt_item, parent, false);

            viewHolder.relativeLayout_item = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_item);
            viewHolder.linearLayout_removeState = (LinearLayout) convertView.findViewById(R.id.linearLayout_removeState);
            viewHolder.circleImageView_tx = (ImageView) convertView.findViewById(R.id.circleImageView_tx);
            viewHolder.iv_studentGender = (ImageView) convertView.findViewById(R.id.iv_studentGender);
            viewHolder.tv_studentName = (TextView) convertView.findViewById(R.id.tv_studentName);
            viewHolder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        StudentDetail baseBean = list.get(position);

        //设置图片
        if (!TextUtils.isEmpty(baseBean.getPicture())) {
            ImageUtil.loadImageBig(context, CommonUtil.downloadImageUrl + baseBean.getPicture(), R.drawable.student_icon,
                    viewHolder.circleImageView_tx);
        } else {
            ImageUtil.loadImageBig(context, R.drawable.student_icon, R.drawable.student_icon, viewHolder.circleImageView_tx);
        }

        //学生姓名
        if (baseBean.getUsername() != null && !"".equals(baseBean.getUsername().trim())) {
            viewHolder.tv_studentName.setText(baseBean.getUsername());
        } else {
            viewHolder.tv_studentName.setText("");
        }

        //学生性别
        if (baseBean.getSex() != null && "1".equals(baseBean.getSex().trim())) {
            viewHolder.iv_studentGender.setVisibility(View.VISIBLE);
            viewHolder.iv_studentGender.setImageResource(R.drawable.male);
        } else if (baseBean.getSex() != null && "2".equals(baseBean.getSex().trim())) {
            viewHolder.iv_studentGender.setVisibility(View.VISIBLE);
            viewHolder.iv_studentGender.setImageResource(R.drawable.female);
        } else {
            viewHolder.iv_studentGender.setVisibility(View.GONE);
        }

        //学生电话号码
        if (baseBean.getPhonenum() != null && !"".equals(baseBean.getPhonenum().trim())) {
            viewHolder.tv_number.setText(baseBean.getPhonenum());
        } else {
            viewHolder.tv_number.setText("");
        }

        //是否离校
        if (baseBean.getXszt() != null && "1".equals(baseBean.getXszt().trim())) {
            viewHolder.linearLayout_removeState.setVisibility(View.VISIBLE);
        } else {
            viewHolder.linearLayout_removeState.setVisibility(View.INVISIBLE);
        }


        // A new listener is set on every bind so that the captured position matches the record now
        // shown in a recycled row. The record is read again from the list when the click happens.
        viewHolder.relativeLayout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!"".equals(list.get(position).getLoginid().trim())) {
                    mItemClickListener.onItemClick(view, position);
                }

            }
        });

        return convertView;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }


    /**
     * Child views are looked up once per inflated row and reused each time that row is recycled.
     */
    static class ViewHolder {

        RelativeLayout relativeLayout_item;
        LinearLayout linearLayout_removeState;
        ImageView circleImageView_tx;
        ImageView iv_studentGender;
        TextView tv_studentName;
        TextView tv_number;
    }

}
