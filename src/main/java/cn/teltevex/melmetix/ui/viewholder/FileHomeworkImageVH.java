/*
 * Loads an attachment's image into the row's ImageView from the attachment's file path.
 */
package cn.teltevex.melmetix.ui.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.teltevex.aflibraries.utils.ImageUtil;
import cn.teltevex.appsupport.bean.attachment.MelmeTixAttachment;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.util.FilePathUtil;

/**
 * 类型描述：附件作业图片类ViewHolder
 */

public class FileHomeworkImageVH extends FileHomeworkAbstractVH  {

    private Context mContext;
    private ImageView iv_FHImage;

    public FileHomeworkImageVH(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        iv_FHImage = (ImageView) itemView.findViewById(R.id.iv_item_fh_image);
    }

    @Override
    public void bindHolder(MelmeTixAttachment bean) {
        // Returns without loading when the bean is null or has no file path, leaving the view as
        // it was.
        String url = bean == null ? null : bean.getFilePath();
        if(bean==null||TextUtils.isEmpty(url)){
            return;
        }
        // The stored path goes through FilePathUtil.convertPath before loading, and default_image
        // is passed as the drawable resource argument.
        ImageUtil.loadImageBig(mContext, FilePathUtil.convertPath(url),
                R.drawable.default_image, iv_FHImage);
    }


}
