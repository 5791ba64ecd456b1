/*
 * Shows the total duration of an audio attachment, and hides the whole row when no duration is
 * known.
 */
package cn.teltevex.melmetix.ui.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.appsupport.bean.attachment.MelmeTixAttachment;
import cn.teltevex.melmetix.R;

/**
 * 类型描述：附件作业音频类ViewHolder
 */

public class FileHomeworkAudioVH extends FileHomeworkAbstractVH {

    private Context mContext;
    private View mItemView;

    private TextView tv_FHAudioLength;

    public FileHomeworkAudioVH(View itemView) {
        super(itemView);
        mItemView=itemView;
        mContext = itemView.getContext();

        tv_FHAudioLength = (TextView) itemView.findViewById(R.id.tv_item_fh_audio_length);
    }

    @Override
    public void bindHolder(MelmeTixAttachment bean) {
        // A null bean leaves the row as it was.
        if(bean==null){
            return;
        }
        String lengthStr = bean.getTotalDuration();
        // Both an empty value and the literal text "null" count as no duration; the row is then
        // hidden and an error is logged.
        if (!TextUtils.isEmpty(lengthStr)&&!lengthStr.equals("null")) {
            mItemView.setVisibility(View.VISIBLE);
            // The duration is followed by the second-unit string, so "12" becomes "12" plus that
            // string.
            tv_FHAudioLength.setText(String.format("%s%s", lengthStr, mContext.getString(R.string.icon_second)));
        } else {
            mItemView.setVisibility(View.GONE);
            Logger.getLogger().e("--->语音附件总时长为空");
        }

    }

}
