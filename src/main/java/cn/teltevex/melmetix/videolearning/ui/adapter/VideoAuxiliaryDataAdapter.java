/*
 * Shows a list of auxiliary files built from Spfzzlxx_sub entries. add appends data, and
 * onBindViewHolder fills in each row's name and icon and opens the file through TyAttachmentUtil
 * when the row is clicked.
 */
package cn.teltevex.melmetix.videolearning.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.teltevex.appsupport.util.TyAttachmentUtil;
import cn.teltevex.melmetix.videolearning.R;

import java.util.ArrayList;
import java.util.List;

import melmetix.videolearning.entity.Spfzzlxx_sub;

/**
 * 描述：视频辅助资料列表，每行一个文件（图标和资料名称），点击打开文件
 */
public class VideoAuxiliaryDataAdapter extends RecyclerView.Adapter<VideoAuxiliaryDataAdapter.ViewHolder> {

    /**
     * Rows only grow through add; nothing in this adapter removes them.
     */
    private List<Spfzzlxx_sub> dataList = new ArrayList<>();

    /**
     * 添加资料，空列表不处理
     */
    public void add(List<Spfzzlxx_sub> list) {
        // Null or empty input returns early, so no refresh is triggered.
        if (list != null && list.size() > 0) {
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attachment_file_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Spfzzlxx_sub data = dataList.get(position);
        holder.tvFileName.setText(data.get_zlmc());
        // With no file format, the generic folder_other icon is used; otherwise TyAttachmentUtil
        // chooses the icon from get_wjgs().
        if (TextUtils.isEmpty(data.get_wjgs())) {
            holder.ivIconFile.setImageResource(R.drawable.folder_other);
        } else {
            TyAttachmentUtil.setFileIcon(holder.itemView.getContext(), holder.ivIconFile, data.get_wjgs());
        }
        // data is final, so the listener opens the row bound at this moment; rebinding the holder
        // replaces the listener. The name passed on is get_zlmc() + "." + get_wjgs(), so "report"
        // and "pdf" give "report.pdf".
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 文件地址不带扩展名，按资料的文件格式打开
                TyAttachmentUtil.openAttachment(v.getContext(), data.get_wjid(), data.get_zlmc() + "." + data.get_wjgs());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIconFile;
        TextView tvFileName;

        ViewHolder(View itemView) {
            super(itemView);
            // These ids must exist in item_attachment_file_layout, which onCreateViewHolder
            // inflates.
            ivIconFile = (ImageView) itemView.findViewById(R.id.ivIconFile);
            tvFileName = (TextView) itemView.findViewById(R.id.tvFileName);
        }
    }
}
