/*
 * Binds StudentDetail rows to a list widget: each row shows an avatar, a name, a gender icon and a
 * select toggle, and tapping the row body opens StudentSingleInfoActivity. The adapter holds one
 * list. setList replaces it, while addlist and clearList edit it in place, and each call is
 * followed by notifyDataSetChanged so getCount and getView run again. Selection taps go out
 * through the IGroupItemClickListener given to setItemClickListener, while the selection each row
 * shows is read from the bean's sfxz on every bind.
 */
package cn.melsafen.melmetix.classmanager.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import cn.melsafen.melmetix.classmanager.ui.activity.StudentSingleInfoActivity;
import cn.melsafen.melmetix.classmanager.ui.interface_view.IGroupItemClickListener;
import cn.teltevex.aflibraries.utils.ImageUtil;
import cn.teltevex.appsupport.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class StudentGroupAdapter extends BaseAdapter {
    private final String TAG = StudentGroupAdapter.class.getSimpleName();
    private Context context = null;
    private List<StudentDetail> list = null;
    private String classId;
    private IGroupItemClickListener mIGroupItemClickListener;

    public StudentGroupAdapter(Context context, String classId) {
        this.context = context;
        list = new ArrayList<StudentDetail>();
        this.classId = classId;
    }

    public List<StudentDetail> getList() {
        return this.list;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later addlist or clearList calls change that
     * same list; it must be non-null for getCount and mutable for those calls.
     */
    public void setList(List<StudentDetail> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addlist(List<StudentDetail> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clearList() {
        this.list.clear();
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return this.list.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Recycled rows keep their old contents, so every holder view is set on each call, including
     * the empty-name and hidden-icon cases.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.classdt_group_item, parent, false);
            viewHolder.relativeLayout_item = ((RelativeLayout) convertView.findViewById(R.id.relativeLayout_item));
            viewHolder.circleImageView_tx = ((ImageView) convertView.findViewById(R.id.circleImageView_tx));
            viewHolder.iv_studentGender = ((ImageView) convertView.findViewById(R.id.iv_studentGender));
            viewHolder.tv_studentName = ((TextView) convertView.findViewById(R.id.tv_studentName));
            viewHolder.linearLayout_isSelect = ((LinearLayout) convertView.findViewById(R.id.linearLayout_isSelect));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        StudentDetail baseBean = list.get(position);
        //加载头像
        if (!"".equals(baseBean.getPicture()) && baseBean.getPicture() != null) {
            ImageUtil.loadImageBig(context, CommonUtil.downloadImageUrl + baseBean.getPicture()
                    , R.drawable.student_icon, viewHolder.circleImageView_tx);
        } else {
            viewHolder.circleImageView_tx.setImageResource(R.drawable.student_icon);
        }
        //加载名字
        if (baseBean.getUsername() != null && !"".equals(baseBean.getUsername().trim())) {
            viewHolder.tv_studentName.setText(baseBean.getUsername());
        } else {
            viewHolder.tv_studentName.setText("");
        }
        //加载性别
        if (baseBean.getSex() != null && "1".equals(baseBean.getSex().trim())) {
            viewHolder.iv_studentGender.setVisibility(View.VISIBLE);
            viewHolder.iv_studentGender.setImageResource(R.drawable.male);
        } else if (baseBean.getSex() != null && "2".equals(baseBean.getSex().trim())) {
            viewHolder.iv_studentGender.setVisibility(View.VISIBLE);
            viewHolder.iv_studentGender.setImageResource(R.drawable.female);
        } else {
            viewHolder.iv_studentGender.setVisibility(View.GONE);
        }
        //选择学生
        viewHolder.linearLayout_isSelect.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Boolean isSelect = false;
                if (v.isSelected()) {
                    v.setSelected(false);
                    isSelect = false;
                } else {
                    v.setSelected(true);
                    isSelect = true;
                }
                if (null != mIGroupItemClickListener) {
                    mIGroupItemClickListener.onItemClick(v, position, isSelect);
                }
            }
        });
        //加载是否选择
        if (baseBean.getSfxz() != null && "1".equals(baseBean.getSfxz().trim())) {
            viewHolder.linearLayout_isSelect.setSelected(true);
        } else {
            viewHolder.linearLayout_isSelect.setSelected(false);
        }
        //跳转到学生主页
        viewHolder.relativeLayout_item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (list.get(position).getLoginid() != null && !"".equals(list.get(position).getLoginid().trim())) {
                    Intent intent = new Intent(context, StudentSingleInfoActivity.class);
                    // The receiver finds classId, studentId (the loginid), studentName and the
                    // serialized bean inside the Bundle stored under "bundle"; "flag" is a
                    // separate extra on the intent itself.
                    Bundle bundle = new Bundle();
                    bundle.putString("classId", classId);
                    bundle.putString("studentId", list.get(position).getLoginid());
                    bundle.putString("studentName", list.get(position).getUsername());
                    StudentDetail studentBean = list.get(position);
                    bundle.putSerializable("studentBean", studentBean);
                    intent.putExtra("bundle", bundle);
                    intent.putExtra("flag", "personalInfo");//学生个人信息界面
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    public void setItemClickListener(IGroupItemClickListener mListener) {
        mIGroupItemClickListener = mListener;
    }

    static class ViewHolder {
        RelativeLayout relativeLayout_item;
        ImageView circleImageView_tx;
        ImageView iv_studentGender;
        TextView tv_studentName;
        LinearLayout linearLayout_isSelect;
    }


}
