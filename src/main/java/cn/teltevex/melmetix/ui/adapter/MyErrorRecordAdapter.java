/*
 * Backs a RecyclerView of GetMeCorrectionRecords rows plus one trailing footer that shows the
 * load-more status. add appends records unchanged and redraws; clear empties the list. Each row
 * shows the creation time, a handled or unhandled label and the jcnr text. Its attachments appear
 * as nothing, a single image or a grid, depending on how many there are. Attachment taps open the
 * file through AttachmentUtil with the file server address prefixed, and tvCheckPaper opens
 * ErrorRecordDetailActivity with the record's stid.
 */
package cn.teltevex.melmetix.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.teltevex.afframework.component.AttachmentGridView;
import cn.teltevex.afframework.component.AttachmentUtil;
import cn.teltevex.afframework.component.attachmentgv.Attachment;
import cn.teltevex.appsupport.ui.adapter.FootViewHolder;
import cn.teltevex.appsupport.util.MyUtil;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.ErrorRecordDetailActivity;
import cn.teltevex.melmetix.ui.weight.ninegridview.CustomImageView;

import java.util.ArrayList;
import java.util.List;

import melmetix.my.api.GetMeCorrectionRecords.Rows_sub;
import melmetix.my.entity.FjbList_sub;

public class MyErrorRecordAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 0;
    /**
     * Only an sfcl equal to this value shows the unhandled label. Any other value, including null,
     * shows the handled label.
     */
    private final String Mb_JiuCuoJiLuZhuangTaiWeiChuLi="0";//未处理

    private Context context;
    private ArrayList<Rows_sub> errorRecordList;

    public MyErrorRecordAdapter(Context context) {
        this.context = context;
        errorRecordList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Stays null for any view type other than the two constants. getItemViewType only ever
        // returns those two.
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_my_error_record_layout, parent, false);
            viewHolder = new ViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_foot_layout, parent, false);
            viewHolder = new FootViewHolder(view);
        }

        return viewHolder;
    }

    private int mLoadMoreStatus = 0;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof ViewHolder) {
            // With an empty list, binding returns early and the holder keeps whatever content it
            // had before.
            if (errorRecordList == null || errorRecordList.size() <= 0)
                return;
            Rows_sub errorRecord = errorRecordList.get(position);
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.onBindViewHolder(context, errorRecord);
        } else if (viewHolder instanceof FootViewHolder) {
            FootViewHolder holder = (FootViewHolder) viewHolder;
            holder.onBindViewHolder(mLoadMoreStatus);
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty list still reports one row.
        return errorRecordList.size() + 1;
    }

    /**
     * A non-static inner class, so its bind method can read the unhandled sfcl value from the
     * enclosing adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvDate;
        TextView tvHandle;
        TextView tvNoHandle;
        TextView tvContent;
        AttachmentGridView attachmentGridView;
        CustomImageView ivOneimage;
        TextView tvCheckPaper;

        public ViewHolder(View itemView) {
            super(itemView);
            tvDate = (TextView) itemView.findViewById(R.id.tv_Date);
            tvHandle = (TextView) itemView.findViewById(R.id.tv_handle);
            tvNoHandle = (TextView) itemView.findViewById(R.id.tv_no_handle);
            tvContent = (TextView) itemView.findViewById(R.id.tv_Content);
            attachmentGridView = (AttachmentGridView) itemView.findViewById(R.id.attachmentGridView);
            // These grid settings are the same for every row, so they are applied once per holder
            // here rather than on each bind.
            attachmentGridView.setDownloadAddress(MyUtil.getFileServerAddress());
            // 不显示 "+" 图标
            attachmentGridView.setIsShowAddIcon(false);
            // 不显示 "x" 图标
            attachmentGridView.setDelIconVisibility(false);
            ivOneimage=(CustomImageView)itemView.findViewById(R.id.iv_oneimage);
            tvCheckPaper=(TextView)itemView.findViewById(R.id.tv_checkPaper);
        }

        public void onBindViewHolder(final Context context, final Rows_sub errorRecord) {
            // An empty or null creation time clears the text, so a recycled row does not show
            // another record's date.
            if(!TextUtils.isEmpty(errorRecord.get_creatertime())){
                tvDate.setText(errorRecord.get_creatertime());
            }else{
                tvDate.setText("");
            }

            // The null check comes before equals, so a missing sfcl falls through to the handled
            // branch.
            if(errorRecord.get_sfcl()!=null&&errorRecord.get_sfcl().equals(Mb_JiuCuoJiLuZhuangTaiWeiChuLi)){
                tvNoHandle.setVisibility(View.VISIBLE);
                tvHandle.setVisibility(View.GONE);
            }else{
                tvHandle.setVisibility(View.VISIBLE);
                tvNoHandle.setVisibility(View.GONE);
            }

            tvContent.setText(errorRecord.get_jcnr());

            // Chooses the display by attachment count. With 0, both views are hidden; with 1, the
            // single image view is used; with 2 or more, the grid is used. For example, 3
            // attachments give a grid built from 3 Attachment entries.
            if(errorRecord.get_fjbList().isEmpty()){
                attachmentGridView.setVisibility(View.GONE);
                ivOneimage.setVisibility(View.GONE);
            }else if(errorRecord.get_fjbList().size()==1){
                attachmentGridView.setVisibility(View.GONE);
                ivOneimage.setVisibility(View.VISIBLE);
                // wjid is appended to the file server address, both to display the image and to
                // open it.
                final String url=errorRecord.get_fjbList().get(0).get_wjid();
                ivOneimage.setClickable(true);
                ivOneimage.setImageUrl(MyUtil.getFileServerAddress() + url);
                ivOneimage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(url!=null){
                            AttachmentUtil.getInstance().openAttachment(context, MyUtil.getFileServerAddress() + url);
                        }
                    }
                });
            }else{
                attachmentGridView.setVisibility(View.VISIBLE);
                ivOneimage.setVisibility(View.GONE);
                attachmentGridView.setOnAgvItemClickListener(new AttachmentGridView.OnAgvItemClickListener() {
                    @Override
                    public void onItemClick(int position, Attachment attachment) {
                        AttachmentUtil.getInstance().openAttachment(context,
                                MyUtil.getFileServerAddress() + attachment.getAttachmentAddr());
                    }
                });
                // Each Attachment gets the same fixed constructor arguments plus the current time
                // as a string. Only its address differs, and it is taken from wjid.
                List<Attachment> attachmentList = new ArrayList<Attachment>();
                for (FjbList_sub yjfkfjbList_sub : errorRecord.get_fjbList()) {
                    Attachment attachment = new Attachment("", 2, 100, String.valueOf(System.currentTimeMillis()));
                    attachment.setAttachmentAddr(yjfkfjbList_sub.get_wjid());
                    attachmentList.add(attachment);
                }
                attachmentGridView.addAttachmentList(attachmentList);
            }

            //查看详情
            final String stid=errorRecord.get_stid();
            // The listener is replaced on every bind, so it always carries the stid of the record
            // last bound to this holder.
            tvCheckPaper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(v.getContext(), ErrorRecordDetailActivity.class);
                    intent.putExtra("stid",stid);
                    v.getContext().startActivity(intent);
                }
            });

        }


    }

    @Override
    public int getItemViewType(int position) {
        // Same footer rule as the count: the last index, equal to the list size, is the footer.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * notifyDataSetChanged rebinds every visible row, not only the footer.
     */
    public void changeMoreStatus(int status) {

        mLoadMoreStatus = status;
        notifyDataSetChanged();

    }

    /**
     * Returns the live list rather than a copy.
     */
    public ArrayList<Rows_sub> getErrorRecordList(){
        return errorRecordList;
    }

    /**
     * Makes no notify call. The next add always notifies, even when its input is null or empty.
     */
    public void clear() {
        errorRecordList.clear();
    }

    public void add(ArrayList<Rows_sub> errorQuestionList) {
        // Null or empty input appends nothing, but the adapter is still redrawn.
        if (errorQuestionList != null && errorQuestionList.size() > 0) {
            errorRecordList.addAll(errorQuestionList);
        }
        notifyDataSetChanged();
    }
}
