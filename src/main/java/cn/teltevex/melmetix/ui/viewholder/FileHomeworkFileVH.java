/*
 * Shows the logical name of a document attachment; rows built with item type 0 or 4, the header
 * and footer, skip looking up the name view.
 */
package cn.teltevex.melmetix.ui.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.teltevex.appsupport.bean.attachment.MelmeTixAttachment;
import cn.teltevex.melmetix.R;

/**
 * 类型描述：附件作业文档类ViewHolder
 */

public class FileHomeworkFileVH extends FileHomeworkAbstractVH  {

    private Context mContext;
    private TextView tv_FHFileName;

    public FileHomeworkFileVH(View itemView,int itemType) {
        super(itemView);
        // 头部和尾部类型不绑定文件名控件
        if (itemType==0||
                itemType==4){
            // For these types mContext and tv_FHFileName stay null.
            return;
        }
        mContext = itemView.getContext();
        tv_FHFileName = (TextView) itemView.findViewById(R.id.tv_item_fh_file_name);
    }

    @Override
    public void bindHolder(MelmeTixAttachment bean) {
        if(bean==null){
            return;
        }
        // An empty name leaves whatever text the view already holds.
        if(!TextUtils.isEmpty(bean.getLogicalName())){
            tv_FHFileName.setText(bean.getLogicalName());
        }
    }


}
