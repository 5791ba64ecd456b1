/*
 * Base holder for attachment rows: each subclass binds one MelmeTixAttachment to its own views
 * through bindHolder.
 */
package cn.teltevex.melmetix.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.teltevex.appsupport.bean.attachment.MelmeTixAttachment;

/**
 * 类型描述：附件作业抽象ViewHolder
 */

public abstract class FileHomeworkAbstractVH extends RecyclerView.ViewHolder {
    public FileHomeworkAbstractVH(View itemView) {
        super(itemView);
    }

    public abstract void bindHolder(MelmeTixAttachment bean);


}
