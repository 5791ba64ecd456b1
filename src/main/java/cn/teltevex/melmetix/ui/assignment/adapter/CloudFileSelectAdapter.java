/*
 * Lists cloud-storage entries for picking, using two row layouts: one for directories and one for
 * files. getItemViewType chooses the layout from each entry's getDataSub().get_sywj() value, and
 * getView fills the matching holder. Directory rows show a name and update time, and a tap on the
 * row goes to the ICloudFileItemFolderClickListener. File rows add a type icon, a formatted size
 * and a selection icon whose state comes from CloudFileBean.isSelected(). A file-row tap goes to
 * onItemClick and an icon tap to onItemSubViewClick of the ICloudFileItemClickListener; both
 * listeners are stored by setters and read when a tap happens.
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

import cn.teltevex.appsupport.util.NumberFormatUtil;
import cn.teltevex.appsupport.util.TyAttachmentUtil;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.assignment.entity.CloudFileBean;
import cn.teltevex.melmetix.ui.assignment.interface_view.ICloudFileItemClickListener;
import cn.teltevex.melmetix.ui.assignment.interface_view.ICloudFileItemFolderClickListener;

import java.util.ArrayList;
import java.util.List;

import melmetix.homework.api.GetFilesList;

public class CloudFileSelectAdapter extends BaseAdapter {


    /**
     * These values are what getItemViewType returns and double as view type indexes, so they must
     * stay within 0 to getViewTypeCount() - 1.
     */
    private static final int DIRECTORY = 0;  //目录
    private static final int FILE = 1;  //文件
    private Context context = null;
    /**
     * setList keeps the caller's list without copying, and addlist and clearList change it in
     * place; each call is followed by notifyDataSetChanged.
     */
    private List<CloudFileBean> list = null;
    private ICloudFileItemClickListener mICloudFileItemClickListener;
    private ICloudFileItemFolderClickListener mICloudFileItemFolderClickListener;



    public CloudFileSelectAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }


    public List<CloudFileBean> getList() {
        return list;
    }

    public void setList(List<CloudFileBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    public void addlist(List<CloudFileBean> list) {
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    public void clearList() {
        this.list.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        ViewHolder_Folder viewHolder_Folder;
        // The type is worked out first because the list widget hands back only a recycled view of
        // the same type, so casting its tag to ViewHolder_Folder or ViewHolder below matches what
        // was stored.
        int type = getItemViewType(position);
        CloudFileBean baseBeans = this.list.get(position);
        // The wrapper carries the selection flag, while the data sub holds the file fields shown
        // in the row.
        GetFilesList.Data_sub baseBean =this.list.get(position).getDataSub();
        switch (type) {
            case DIRECTORY:  //目录
                if (convertView == null) {
                    viewHolder_Folder = new ViewHolder_Folder();
                    convertView = LayoutInflater.from(this.context).inflate(R.layout.cloud_file_select_item_folder, parent, false);
                    viewHolder_Folder.relativeLayout_item = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_item);
                    viewHolder_Folder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                    viewHolder_Folder.tv_className = (TextView) convertView.findViewById(R.id.tv_className);
                    viewHolder_Folder.tvUpdateTime = (TextView) convertView.findViewById(R.id.tvUpdateTime);
                    viewHolder_Folder.iv_jump = (ImageView) convertView.findViewById(R.id.iv_jump);
                    viewHolder_Folder.tv_line = (TextView) convertView.findViewById(R.id.tv_line);
                    convertView.setTag(viewHolder_Folder);
                } else {
                    viewHolder_Folder = (ViewHolder_Folder) convertView.getTag();
                }

                if (TextUtils.isEmpty(baseBean.get_wjmc())) {
                    viewHolder_Folder.tv_className.setText("");
                } else {
                    viewHolder_Folder.tv_className.setText(baseBean.get_wjmc());
                }

                viewHolder_Folder.tvUpdateTime.setText(baseBean.get_xgsj());

                // Only the last row hides its divider; with 6 entries, that is position 5.
                if (this.list.size() == position+1) {
                    viewHolder_Folder.tv_line.setVisibility(View.GONE);
                } else {
                    viewHolder_Folder.tv_line.setVisibility(View.VISIBLE);
                }

                viewHolder_Folder.relativeLayout_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // There is no null check here, so the folder listener must be set before a
                        // directory row is tapped, or the tap throws NullPointerException.
                        mICloudFileItemFolderClickListener.onItemClick(v, position);
                    }
                });

                break;
            case FILE:  //文件
                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    convertView = LayoutInflater.from(this.context).inflate(R.layout.cloud_file_select_item, parent, false);
                    viewHolder.relativeLayout_item = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_item);
                    viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                    viewHolder.tv_className = (TextView) convertView.findViewById(R.id.tv_className);
                    viewHolder.tvUpdateTime = (TextView) convertView.findViewById(R.id.tvUpdateTime);
                    viewHolder.tvFileSize = (TextView) convertView.findViewById(R.id.tvFileSize);
                    viewHolder.iv_isSelect = (ImageView) convertView.findViewById(R.id.iv_isSelect);
                    viewHolder.tv_line = (TextView) convertView.findViewById(R.id.tv_line);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                // With no format value, a generic drawable is shown; otherwise TyAttachmentUtil
                // picks the icon from the format string.
                if (TextUtils.isEmpty(baseBean.get_wjgs())) {
                    viewHolder.iv_icon.setImageResource(R.drawable.folder_other);
                } else {
                    TyAttachmentUtil.setFileIcon(context, viewHolder.iv_icon, baseBean.get_wjgs());
                }

                if (this.list.size() == position+1) {
                    viewHolder.tv_line.setVisibility(View.GONE);
                } else {
                    viewHolder.tv_line.setVisibility(View.VISIBLE);
                }

                if (TextUtils.isEmpty(baseBean.get_wjmc())) {
                    viewHolder.tv_className.setText("");
                } else {
                    viewHolder.tv_className.setText(baseBean.get_wjmc());
                }
                // The size arrives as a string of digits such as "2048", is parsed to a long and
                // formatted by NumberFormatUtil. An empty value shows "0B", and a non-numeric one
                // throws NumberFormatException during binding.
                if(!TextUtils.isEmpty(baseBean.get_wjdx())){
                    viewHolder.tvFileSize.setText(NumberFormatUtil.getFileSizeFormat(Long.parseLong(baseBean.get_wjdx()))) ;
                } else {
                    viewHolder.tvFileSize.setText("0B");
                }

                viewHolder.tvUpdateTime.setText(baseBean.get_xgsj());
                viewHolder.iv_isSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mICloudFileItemClickListener != null) {
                            // Sends the requested state, which is the inverse of the icon's
                            // current one. The icon is redrawn only after the wrapper's flag
                            // changes and the rows are bound again.
                            mICloudFileItemClickListener.onItemSubViewClick(v, position, !v.isSelected());
                        }
                    }
                });
                // Icon and name both follow the wrapper's flag on every bind, so a recycled row
                // never keeps an earlier row's selection.
                if (baseBeans.isSelected()) {
                    viewHolder.iv_isSelect.setSelected(true);
                    viewHolder.tv_className.setSelected(true);
                } else {
                    viewHolder.iv_isSelect.setSelected(false);
                    viewHolder.tv_className.setSelected(false);
                }
                viewHolder.relativeLayout_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // As with folders, this tap calls the listener without a null check,
                        // whereas the icon tap above does nothing when no listener is set.
                        mICloudFileItemClickListener.onItemClick(v, position);
                    }
                });
                break;
        }
        return convertView;
    }

    public void setItemClickListener(ICloudFileItemClickListener mListener) {
        this.mICloudFileItemClickListener = mListener;
    }

    public void setICloudFileItemFolderClickListener(ICloudFileItemFolderClickListener mListener) {
        this.mICloudFileItemFolderClickListener = mListener;
    }

    /**
     * 获取当前position item 的type
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // Only the exact, case-sensitive string "false" gives DIRECTORY; "true", "False" or any
        // other value gives FILE. The null check covers the list field only, so a null get_sywj
        // throws.
        return null != list && list.get(position).getDataSub().get_sywj().equals("false") ? DIRECTORY : FILE;
    }

    /**
     * @return 有0-1的返回值
     */
    @Override
    public int getViewTypeCount() {
        // Two layouts, matching DIRECTORY and FILE.
        return 2;
    }


   /**
    * Views of a file row, including its size and selection icon.
    */
   static class ViewHolder {
        RelativeLayout relativeLayout_item;
        ImageView iv_icon;
        TextView tv_className;
        TextView tvUpdateTime;
        TextView tvFileSize;
        ImageView iv_isSelect;
        TextView tv_line;
    }

    /**
     * Views of a directory row; iv_icon and iv_jump are looked up but left unchanged on bind.
     */
    static class ViewHolder_Folder {
        RelativeLayout relativeLayout_item;
        ImageView iv_icon;
        TextView tv_className;
        TextView tvUpdateTime;
        ImageView iv_jump;
        TextView tv_line;
    }
}
