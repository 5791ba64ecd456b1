/*
 * Supplies ListView rows for the students of one class from the edit_classdt_item layout, using
 * the same view-recycling, ViewHolder and list-setter pattern as ClassDetailAdapter. Each row
 * shows the photo, name, sex icon, phone and the getXszt layout, plus a linearLayout_isSelect
 * view. That view's selected state is set from getSfxz() on every bind and toggled on tap, and the
 * new state is reported with the position to the IClassStudentItemClickListener. Tapping the row
 * body, when the login id is not blank, starts StudentSingleInfoActivity. It passes a Bundle under
 * the "bundle" extra, holding the constructor's class id, the student's id, name and whole
 * StudentDetail, and a "flag" extra set to "personalInfo".
 */
package cn.melsafen.melmetix.classmanager.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import cn.melsafen.melmetix.classmanager.ui.activity.StudentSingleInfoActivity;
import cn.melsafen.melmetix.classmanager.ui.interface_view.IClassStudentItemClickListener;
import cn.teltevex.aflibraries.utils.ImageUtil;
import cn.teltevex.appsupport.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级下详细信息
 */
public class ClassStudentInfoAdapter extends BaseAdapter {

    private final String TAG = getClass().getSimpleName();
    private Context context = null;
    /**
     * Fixed at construction and sent to the detail screen under the "classId" key for every
     * student row.
     */
    private String classId = "";
    /**
     * Held by reference: setList keeps the caller's own list, and addlist and clearList then
     * change that object in place.
     */
    private List<StudentDetail> list = null;
    /**
     * Optional. The select toggle checks it for null, so rows still work when no listener is set.
     */
    private IClassStudentItemClickListener mIClassStudentItemClickListener;

    public ClassStudentInfoAdapter(Context context, String classId) {
        this.context = context;
        this.list = new ArrayList<>();
        this.classId = classId;
    }


    public List<StudentDetail> getList() {
        return list;
    }

    /**
     * The list must not be null, because getCount calls size() on it at the next layout.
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

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with attachToRoot false only when no row is recycled. The extra
            // linearLayout_isSelect lookup is cached with the other views so rebinding skips
            // findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.edit_classdt_item, parent, false);

            viewHolder.relativeLayout_item = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_item);
            viewHolder.linearLayout_removeState = (LinearLayout) convertView.findViewById(R.id.linearLayout_removeState);
            viewHolder.circleImageView_tx = (ImageView) convertView.findViewById(R.id.circleImageView_tx);
            viewHolder.iv_studentGender = (ImageView) convertView.findViewById(R.id.iv_studentGender);
            viewHolder.tv_studentName = (TextView) convertView.findViewById(R.id.tv_studentName);
            viewHolder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            viewHolder.linearLayout_isSelect = (LinearLayout) convertView.findViewById(R.id.linearLayout_isSelect);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        StudentDetail baseBean = list.get(position);

        //图片
        if (baseBean.getPicture() != null && !TextUtils.isEmpty(baseBean.getPicture().trim())) {
            ImageUtil.loadImageBig(context, CommonUtil.downloadImageUrl + baseBean.getPicture(), R.drawable.student_icon,
                    viewHolder.circleImageView_tx);
        } else {
            viewHolder.circleImageView_tx.setImageResource(R.drawable.student_icon);
        }

        //姓名
        if (baseBean.getUsername() != null && !"".equals(baseBean.getUsername().trim())) {
            viewHolder.tv_studentName.setText(baseBean.getUsername());
        } else {
            viewHolder.tv_studentName.setText("");
        }

        // After trimming, "1" shows the male icon and "2" the female icon. Anything else,
        // including null, hides the icon with GONE.
        if (baseBean.getSex() != null && "1".equals(baseBean.getSex().trim())) {
            viewHolder.iv_studentGender.setVisibility(View.VISIBLE);
            viewHolder.iv_studentGender.setImageResource(R.drawable.male);
        } else if (baseBean.getSex() != null && "2".equals(baseBean.getSex().trim())) {
            viewHolder.iv_studentGender.setVisibility(View.VISIBLE);
            viewHolder.iv_studentGender.setImageResource(R.drawable.female);
        } else {
            viewHolder.iv_studentGender.setVisibility(View.GONE);
        }

        if (baseBean.getPhonenum() != null && !"".equals(baseBean.getPhonenum().trim())) {
            viewHolder.tv_number.setText(baseBean.getPhonenum());
        } else {
            viewHolder.tv_number.setText("");
        }

        // The removeState layout is shown only for getXszt() "1". INVISIBLE otherwise keeps the
        // row's spacing unchanged.
        if (baseBean.getXszt() != null && "1".equals(baseBean.getXszt().trim())) {
            viewHolder.linearLayout_removeState.setVisibility(View.VISIBLE);
        } else {
            viewHolder.linearLayout_removeState.setVisibility(View.INVISIBLE);
        }


        // The toggle flips the view's own selected flag and reports the new value. For example,
        // tapping an unselected row makes it selected and calls onItemClick(view, position, true),
        // and tapping it again reports false.
        viewHolder.linearLayout_isSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Boolean selectStudent = false;
                if (view.isSelected()) {
                    view.setSelected(false);
                    selectStudent = false;
                } else {
                    view.setSelected(true);
                    selectStudent = true;
                }
                if (mIClassStudentItemClickListener != null) {
                    mIClassStudentItemClickListener.onItemClick(view, position, selectStudent);
                }
            }
        });

        // This runs on every bind, so the selected look always comes from getSfxz(), with "1"
        // meaning selected. A tap changes only the view, so the choice survives scrolling only if
        // the listener also updates the record.
        if (baseBean.getSfxz() != null && "1".equals(baseBean.getSfxz().trim())) {
            viewHolder.linearLayout_isSelect.setSelected(true);
        } else {
            viewHolder.linearLayout_isSelect.setSelected(false);
        }


        viewHolder.relativeLayout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The tap is ignored when the trimmed login id is empty, so only students with a
                // login id open the detail screen.
                if (!"".equals(list.get(position).getLoginid().trim())) {
                    Intent mIntent = new Intent(context, StudentSingleInfoActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("classId", classId);
                    // The id and name are sent as separate strings alongside the whole record, so
                    // the receiver can read them without unpacking the bean.
                    mBundle.putString("studentId", list.get(position).getLoginid());
                    mBundle.putString("studentName", list.get(position).getUsername());
                    StudentDetail studentBean = list.get(position);
                    // putSerializable takes the record only because StudentDetail implements
                    // Serializable.
                    mBundle.putSerializable("studentBean", studentBean);
                    // The extras are nested: the receiver reads the "bundle" extra first and then
                    // the keys inside it, while "flag" sits directly on the Intent.
                    mIntent.putExtra("bundle", mBundle);
                    mIntent.putExtra("flag", "personalInfo");
                    context.startActivity(mIntent);
                }

            }
        });

        return convertView;
    }

    public void setItemClickListener(IClassStudentItemClickListener mListener) {
        this.mIClassStudentItemClickListener = mListener;
    }


    static class ViewHolder {

        RelativeLayout relativeLayout_item;
        LinearLayout linearLayout_removeState;
        ImageView circleImageView_tx;
        ImageView iv_studentGender;
        TextView tv_studentName;
        TextView tv_number;
        LinearLayout linearLayout_isSelect;

    }

}
