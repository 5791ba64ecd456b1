/*
 * Binds one list row per answer record, each row holding two nested RecyclerViews, one for audio
 * attachments and one for image attachments. getView sorts the answer's attachment entries by
 * their get_wjlx() value, wraps each group in a QDHeaderAdapter inside a HeaderAndFooterWrapper,
 * and attaches click handlers that play audio or open the attachment from the file server. The
 * audio wrapper also carries the answer's header view (avatar, name, date, content, shield
 * toggle), and the first row adds a header showing answerNum. Callers fill the data through
 * clear() and add(), and the shield toggle sends a request and flips the answer's get_sfpb() flag
 * in place.
 */
package cn.teltevex.melmetix.ui.consultation.adapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.afframework.component.AttachmentUtil;
import cn.teltevex.afframework.component.RoundedImageView;
import cn.teltevex.afframework.component.notify.AFNotify;
import cn.teltevex.aflibraries.utils.ImageUtil;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.appsupport.ui.adapter.headfoot.HeaderAndFooterWrapper;
import cn.teltevex.appsupport.util.AudioPlayManager;
import cn.teltevex.appsupport.util.MyUtil;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.util.FilePathUtil;
import cn.teltevex.melmetix.util.ObjConvertUtil;

import java.util.ArrayList;
import java.util.List;

import melmetix.helpEachOther.api.GetPbOrQxpbHd;
import melmetix.helpEachOther.entity.Nrxxs_sub;
import melmetix.helpEachOther.entity.Wthdlist_sub;

/**
 * 答案Listview的适配器
 */

public class QDAnswerAdapter extends BaseAdapter {
    private Context mContext;
    private List<Wthdlist_sub> wthdlistSubList;
    /**
     * Text for the answer-count header; it is set only by add() and read when row 0 builds its
     * header.
     */
    private String answerNum;
    /**
     * Fixed at construction; decides whether every answer header shows the clickable shield
     * toggle.
     */
    private boolean mIsCanShield;
    /**
     * Replaced each time row 0 builds its count header, so it refers to the most recently inflated
     * header only.
     */
    private TextView tv_AnswerNum;

    /**
     * A null list becomes an empty one so getCount() never fails. Otherwise the caller's list is
     * kept as is, and clear() and add() change that same list object.
     */
    public QDAnswerAdapter(Context mContext, boolean isCanShield,List<Wthdlist_sub> wthdlistSubList) {
        this.mContext = mContext;
        mIsCanShield = isCanShield;
        if (wthdlistSubList == null) {
            this.wthdlistSubList = new ArrayList<>();
        } else {
            this.wthdlistSubList = wthdlistSubList;
        }
    }

    @Override
    public int getCount() {
        return wthdlistSubList.size();
    }

    @Override
    public Wthdlist_sub getItem(int i) {
        return wthdlistSubList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions double as ids, so ids are not stable when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Only the two RecyclerViews and the divider are cached in the holder; their adapters and
        // headers are rebuilt on every call, including for recycled views.
        AnswerViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new AnswerViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.listitem_qd_answer,
                    null);
            viewHolder.rv_AnswerAttachmentAudio = (RecyclerView) view.findViewById(R.id.item_rv_answer_attachment_audio);
            viewHolder.rv_AnswerAttachmentImage = (RecyclerView) view.findViewById(R.id.item_rv_answer_attachment_image);
            viewHolder.view_line=view.findViewById(R.id.item_qd_answer_line);
            view.setTag(viewHolder);
        } else {
            viewHolder = (AnswerViewHolder) view.getTag();
        }

        final Wthdlist_sub wthdlistSub = getItem(position);

        //创建HeaderAndFooterWrapper，初始化HeaderAdapter
        List<Nrxxs_sub> nrxxsSubList = ObjConvertUtil.nrxxListSubListToNrxxsSubList(wthdlistSub.get_nrxxList());
        // One pass fills each list: entries whose get_wjlx() is "02" go to audioList and those
        // with "01" go to imageList. An entry with any other value appears in neither list.
        List<Nrxxs_sub> audioList = new ArrayList<>();
        List<Nrxxs_sub> imageList = new ArrayList<>();
        for (Nrxxs_sub nrxxsSub : nrxxsSubList) {
            if (nrxxsSub.get_wjlx().equals("02")) {
                audioList.add(nrxxsSub);
            }
        }

        for (Nrxxs_sub nrxxsSub : nrxxsSubList) {
            if (nrxxsSub.get_wjlx().equals("01")) {
                imageList.add(nrxxsSub);
            }
        }

        final QDHeaderAdapter qdHeaderAdapterAudio = new QDHeaderAdapter(mContext, audioList);
        final HeaderAndFooterWrapper headerAndFooterWrapperAudio = new HeaderAndFooterWrapper(qdHeaderAdapterAudio);

        // Row 0 hides its divider and gets the count header, which is added to the audio wrapper
        // before the answer's own header. Every other row shows the divider and gets only the
        // answer header.
        if(position==0){
            viewHolder.view_line.setVisibility(View.GONE);
            headerAndFooterWrapperAudio.addHeaderView(initHeaderAnswerNumView());
        }else{
            viewHolder.view_line.setVisibility(View.VISIBLE);
        }
        headerAndFooterWrapperAudio.addHeaderView(initHeaderView(wthdlistSub));
        headerAndFooterWrapperAudio.setOnItemClickListener(new HeaderAndFooterWrapper.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A null item is ignored, so clicks that map to no audio entry do nothing.
                Nrxxs_sub nrxxsSub = qdHeaderAdapterAudio.getItem(position);
                if (nrxxsSub != null) {
                    // Assumes the clicked item view is a LinearLayout whose first child is a
                    // LinearLayout whose first child is an ImageView. Changing that item layout
                    // makes these casts throw ClassCastException. The ImageView is handed to the
                    // player along with the URL, which is the file server address followed by the
                    // entry's get_wjid().
                    ImageView imageView = (ImageView) ((LinearLayout) ((LinearLayout) view).getChildAt(0)).getChildAt(0);
                    AudioPlayManager.getInstance().setDataSource(MyUtil.getFileServerAddress() + nrxxsSub.get_wjid())
                            .into(imageView)
                            .start();

                }
            }
        });
        // Audio attachments are laid out in a three-column grid, while image attachments below use
        // a vertical single-column list.
        viewHolder.rv_AnswerAttachmentAudio.setLayoutManager(new GridLayoutManager(mContext, 3));
        viewHolder.rv_AnswerAttachmentAudio.setItemAnimator(new DefaultItemAnimator());
        viewHolder.rv_AnswerAttachmentAudio.setAdapter(headerAndFooterWrapperAudio);

        final QDHeaderAdapter qdHeaderAdapterImage = new QDHeaderAdapter(mContext, imageList);
        final HeaderAndFooterWrapper headerAndFooterWrapperImage = new HeaderAndFooterWrapper(qdHeaderAdapterImage);
        headerAndFooterWrapperImage.setOnItemClickListener(new HeaderAndFooterWrapper.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Nrxxs_sub nrxxsSub = qdHeaderAdapterImage.getItem(position);
                if (nrxxsSub != null) {
                    Log.i("tag", "onItemClick: ImageId=" + nrxxsSub.get_wjid());
                    AttachmentUtil.getInstance().openAttachment(mContext,MyUtil.getFileServerAddress()+nrxxsSub.get_wjid());
                } else {
                    Log.i("tag", "onItemClick:nrxxsSub =null ");
                }
            }
        });
        viewHolder.rv_AnswerAttachmentImage.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        viewHolder.rv_AnswerAttachmentImage.setItemAnimator(new DefaultItemAnimator());
        viewHolder.rv_AnswerAttachmentImage.setAdapter(headerAndFooterWrapperImage);

        return view;
    }

    /**
     * Builds a fresh header for one answer each time a row is bound. The answer-state view and the
     * ll_qzdx block are always hidden here.
     */
    private View initHeaderView(final Wthdlist_sub wthdlistSub) {
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.heaer_question_detail, null);
        RoundedImageView riv_Avatar = (RoundedImageView) headerView.findViewById(R.id.riv_avatar);
        final TextView tv_Name = (TextView) headerView.findViewById(R.id.tv_name);
        TextView tv_Date = (TextView) headerView.findViewById(R.id.tv_date);
        TextView tv_AnswerState = (TextView) headerView.findViewById(R.id.tv_answer_state);
        final TextView tv_ShieldState = (TextView) headerView.findViewById(R.id.tv_shield_state);
        TextView tv_Content = (TextView) headerView.findViewById(R.id.tv_qd_content);
        LinearLayout ll_qzdx=(LinearLayout)headerView.findViewById(R.id.ll_qzdx);

        tv_AnswerState.setVisibility(View.GONE);
        ll_qzdx.setVisibility(View.GONE);

        ImageUtil.loadImageBig(mContext,
                FilePathUtil.convertPath(wthdlistSub.get_hdrPicture()),
                R.drawable.melmetix_default_avatar,
                riv_Avatar);
        tv_Name.setText(wthdlistSub.get_hdrName());
        tv_Date.setText(wthdlistSub.get_hdsj());
        tv_Content.setText(wthdlistSub.get_hdnr());
        //是否显示屏蔽
        if (mIsCanShield) {
            tv_ShieldState.setVisibility(View.VISIBLE);
            // Only "1" and "0" set a label, so any other value leaves the layout's default text
            // while the toggle stays visible and clickable.
            if (wthdlistSub.get_sfpb().equals("1")) {
                tv_ShieldState.setText("取消屏蔽");
            } else if (wthdlistSub.get_sfpb().equals("0")) {
                tv_ShieldState.setText("屏蔽");
            }
            tv_ShieldState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shieldAnswer(tv_ShieldState, wthdlistSub);
                }
            });
        } else {
            tv_ShieldState.setVisibility(View.GONE);
        }

        return headerView;
    }

    /**
     * Sends a request to switch the answer's shield state. The current get_sfpb() decides which
     * field carries the answerer id: "1" fills qxpbrid and "0" fills pbrid. With any other value,
     * only the id is sent. Only a successful reply changes local state.
     */
    private void shieldAnswer(final TextView tv_ShieldState, final Wthdlist_sub wthdlistSub) {
        GetPbOrQxpbHd.InParam in = new GetPbOrQxpbHd.InParam();
        in.set_id(wthdlistSub.get_id());
        if (wthdlistSub.get_sfpb().equals("1")) {
            in.set_qxpbrid(wthdlistSub.get_hdrid());
        } else if (wthdlistSub.get_sfpb().equals("0")) {
            in.set_pbrid(wthdlistSub.get_hdrid());
        }

        GetPbOrQxpbHd.execute(in, new GetPbOrQxpbHd.ResultListener() {
            @Override
            public void onError(String errMsg) {
                Logger.getLogger().e("--->屏蔽答案失败：" + errMsg);
                AFNotify.Toast(mContext, errMsg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(GetPbOrQxpbHd.OutParam out) {
                // A reply counts as successful only when it is non-null and get_isSuccess() is
                // exactly "true". Anything else shows the generic request_fail toast.
                if (out != null && out.get_isSuccess().equals("true")) {

                    // Flips the flag on the list item itself, so the next tap sends the opposite
                    // request and later rebinds of the row show the new label. For example, "0"
                    // becomes "1" and the label changes to the one that undoes the shield.
                    if (wthdlistSub.get_sfpb().equals("1")) {
                        wthdlistSub.set_sfpb("0");
                        tv_ShieldState.setText("屏蔽");
                    } else if (wthdlistSub.get_sfpb().equals("0")) {
                        wthdlistSub.set_sfpb("1");
                        tv_ShieldState.setText("取消屏蔽");
                    }
                } else {
                    AFNotify.Toast(mContext, mContext.getString(R.string.request_fail), Toast.LENGTH_SHORT);
                }
            }
        });
    }
    private View initHeaderAnswerNumView(){
        View headerView=LayoutInflater.from(mContext).inflate(R.layout.header_question_detail_answer_num,null);
        tv_AnswerNum=(TextView)headerView.findViewById(R.id.header_qd_answer_num);
        // Format wraps the count in parentheses: an answerNum of "5" shows as "(5)", and a null
        // answerNum shows as "(null)".
        tv_AnswerNum.setText(String.format("(%s)",answerNum));
        return headerView;
    }

    public void clear() {
        wthdlistSubList.clear();
        notifyDataSetChanged();
    }

    /**
     * answerNum is stored even when the list is null, but in that case no change is signalled, so
     * the count header picks it up only on the next bind of row 0.
     */
    public void add(String answerNum, List<Wthdlist_sub> wthdlistSubList) {
        if (wthdlistSubList != null) {
            this.wthdlistSubList.addAll(wthdlistSubList);
            notifyDataSetChanged();
        }
        this.answerNum=answerNum;
    }

    private class AnswerViewHolder {
        private RecyclerView rv_AnswerAttachmentAudio;
        private RecyclerView rv_AnswerAttachmentImage;
        private View view_line;
    }


}
