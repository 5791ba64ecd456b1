/*
 * Binds question rows to a RecyclerView and, whenever there is at least one row, adds a single
 * footer row that shows the load-more state. Callers replace rows with setData or deleteAllData
 * and report paging progress with changeState, and each of these redraws the whole list. Each row
 * shows the poster, date, text, flag badges, an image grid and an attachment grid whose taps start
 * audio playback. Row clicks, long clicks and answer-button clicks go to an ItemClickListener with
 * the adapter position, and the subclass turns on showAnswerState to swap help/share labels for
 * answered/unanswered.
 */
package cn.teltevex.melmetix.ui.consultation.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.teltevex.afframework.component.RoundedImageView;
import cn.teltevex.aflibraries.utils.ImageUtil;
import cn.teltevex.appsupport.ui.adapter.FootViewHolder;
import cn.teltevex.appsupport.ui.adapter.headfoot.HeaderAndFooterWrapper;
import cn.teltevex.appsupport.util.AudioPlayManager;
import cn.teltevex.appsupport.util.MyUtil;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.consultation.bean.HelpConsultation;
import cn.teltevex.melmetix.ui.consultation.interface_view.ItemClickListener;
import cn.teltevex.melmetix.ui.weight.ninegridview.NineGridlayout;
import cn.teltevex.melmetix.util.FilePathUtil;

import java.util.ArrayList;
import java.util.List;

import melmetix.helpEachOther.entity.Nrxxs_sub;

/**
 * 互帮互助问题列表：发布人、时间、内容、图片、语音、回答数，列表有数据时末尾是加载更多的尾部。
 * changeState：0 加载完一页，1 正在加载，2 没有更多，3 刷新完成或出错（尾部不显示文字）。
 */
public class HelpConsultationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * Indexed by the state passed to changeState, so the order of these entries must match that
     * method's numbering.
     */
    private static final int[] FOOT_STATUS = {FootViewHolder.PULL_LOAD_MORE, FootViewHolder.LOADING_MORE, FootViewHolder.NO_MORE, 0};
    protected Context mContext;
    /**
     * true 时显示回答状态（已回答/未回答），否则显示求助/分享
     */
    protected boolean showAnswerState = false;
    private List<HelpConsultation> items = new ArrayList<>();
    private ItemClickListener mItemClickListener;
    /**
     * Holds the FootViewHolder status last chosen by changeState, not the raw state number; it
     * starts at 0, the same value as state 3.
     */
    private int footStatus = 0;

    public HelpConsultationAdapter(Context context) {
        this.mContext = context;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Returns the live list, so changes made through it reach the screen only after a notify call.
     */
    public List<HelpConsultation> getItems() {
        return items;
    }

    public void setData(List<HelpConsultation> list) {
        // Copies the incoming list, so later edits to the caller's list do not change the rows;
        // list must not be null.
        items = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void deleteAllData() {
        items.clear();
        notifyDataSetChanged();
    }

    public void changeState(int state) {
        // state must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException before
        // footStatus changes.
        footStatus = FOOT_STATUS[state];
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: 5 items give 6 rows with the footer at position 5, while an empty list gives 0,
        // so the footer disappears as well.
        return items.isEmpty() ? 0 : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position items.size() is the footer, matching the extra row counted in
        // getItemCount.
        return position == items.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FootViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_foot_layout, parent, false));
        }
        return new ItemHolder(LayoutInflater.from(mContext).inflate(R.layout.help_consultation_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FootViewHolder) {
            ((FootViewHolder) holder).onBindViewHolder(footStatus);
            return;
        }
        ItemHolder h = (ItemHolder) holder;
        HelpConsultation bean = items.get(position);
        ImageUtil.loadImageBig(mContext, FilePathUtil.convertPath(bean.getTx_ask()), R.drawable.melmetix_default_avatar, h.ivAvatar);
        h.tvName.setText(bean.getMc_ask());
        // These Boolean flags may be null; Boolean.TRUE.equals treats null as false, so a missing
        // flag hides its badge instead of throwing.
        h.tvTeacher.setVisibility(Boolean.TRUE.equals(bean.getTeacher()) ? View.VISIBLE : View.GONE);
        h.tvDate.setText(bean.getRq());
        h.tvContent.setText(bean.getBt());
        h.tvShield.setVisibility(Boolean.TRUE.equals(bean.getSfpb()) ? View.VISIBLE : View.GONE);
        h.tvEssence.setVisibility(Boolean.TRUE.equals(bean.getSfjh()) ? View.VISIBLE : View.GONE);
        if (showAnswerState) {
            boolean answered = Boolean.TRUE.equals(bean.getSfhd());
            h.tvState.setText(answered ? R.string.have_answer : R.string.not_answer);
            h.tvState.setTextColor(mContext.getResources().getColor(answered ? R.color.green_1 : R.color.red_1));
            h.tvState.setVisibility(View.VISIBLE);
        } else if (Boolean.TRUE.equals(bean.getSfqbz()) || Boolean.TRUE.equals(bean.getSfjy())) {
            h.tvState.setText(Boolean.TRUE.equals(bean.getSfqbz()) ? R.string.ask_for_help : R.string.share_experience);
            h.tvState.setTextColor(mContext.getResources().getColor(R.color.text_blue));
            h.tvState.setVisibility(View.VISIBLE);
        } else {
            h.tvState.setVisibility(View.GONE);
        }
        h.tvTarget.setText(TextUtils.isEmpty(bean.getTeacherName()) ? "" : mContext.getString(R.string.consultation_for_help) + bean.getTeacherName());
        // A missing or empty answer count shows as "0".
        h.tvAnswerNum.setText(mContext.getString(R.string.app3_answer_num, TextUtils.isEmpty(bean.getHdsl()) ? "0" : bean.getHdsl()));

        boolean hasImage = bean.getTplist() != null && !bean.getTplist().isEmpty();
        h.ngImages.setVisibility(hasImage ? View.VISIBLE : View.GONE);
        // Image data is set only when images exist; a recycled row without images just hides the
        // grid.
        if (hasImage) {
            h.ngImages.setImagesData(bean.getTplist());
        }
        // A new attachment adapter and wrapper are built on every bind, so each row shows its own
        // bean's list; a null voice list becomes empty inside QDHeaderAdapter.
        final QDHeaderAdapter voiceAdapter = new QDHeaderAdapter(mContext, bean.getVoiceList());
        HeaderAndFooterWrapper voiceWrapper = new HeaderAndFooterWrapper(voiceAdapter);
        voiceWrapper.setOnItemClickListener(new HeaderAndFooterWrapper.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder vh, int position) {
                Nrxxs_sub sub = voiceAdapter.getItem(position);
                // Needs the tapped item view to be a LinearLayout whose first child is a
                // LinearLayout whose first child is the play icon, or the casts throw
                // ClassCastException. The player's source is the file server address followed by
                // the file ID.
                ImageView icon = (ImageView) ((LinearLayout) ((LinearLayout) view).getChildAt(0)).getChildAt(0);
                AudioPlayManager.getInstance().setDataSource(MyUtil.getFileServerAddress() + sub.get_wjid()).into(icon).start();
            }
        });
        h.rvVoice.setAdapter(voiceWrapper);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // getAdapterPosition is read at click time, so it reflects inserts and
                    // removals made since binding; it can be NO_POSITION (-1) while the row is
                    // being removed.
                    mItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemLongClick(v, holder.getAdapterPosition());
                }
                // Returning true consumes the long press even when no listener is set, so no
                // ordinary click follows it.
                return true;
            }
        });
        h.tvAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemSubViewClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    private class ItemHolder extends RecyclerView.ViewHolder {
        RoundedImageView ivAvatar;
        TextView tvName, tvTeacher, tvDate, tvState, tvShield, tvEssence, tvContent, tvTarget, tvAnswerNum, tvAnswer;
        NineGridlayout ngImages;
        RecyclerView rvVoice;

        ItemHolder(View v) {
            super(v);
            ivAvatar = (RoundedImageView) v.findViewById(R.id.riv_hc_avatar);
            tvName = (TextView) v.findViewById(R.id.tv_hc_name);
            tvTeacher = (TextView) v.findViewById(R.id.tv_hc_teacher);
            tvDate = (TextView) v.findViewById(R.id.tv_hc_date);
            tvState = (TextView) v.findViewById(R.id.tv_hc_state);
            tvShield = (TextView) v.findViewById(R.id.tv_hc_shield);
            tvEssence = (TextView) v.findViewById(R.id.tv_hc_essence);
            tvContent = (TextView) v.findViewById(R.id.tv_hc_content);
            tvTarget = (TextView) v.findViewById(R.id.tv_hc_target);
            tvAnswerNum = (TextView) v.findViewById(R.id.tv_hc_answer_num);
            tvAnswer = (TextView) v.findViewById(R.id.tv_hc_answer);
            ngImages = (NineGridlayout) v.findViewById(R.id.ng_hc_images);
            rvVoice = (RecyclerView) v.findViewById(R.id.rv_hc_voice);
            // Attachments are laid out three to a row.
            rvVoice.setLayoutManager(new GridLayoutManager(mContext, 3));
        }
    }
}
