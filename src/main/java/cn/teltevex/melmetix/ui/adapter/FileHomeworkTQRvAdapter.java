/*
 * Lists the questions of a file homework, each with its score and a right, wrong or half-right
 * mark. The adapter starts empty and grows only through add(). Each row's TQViewHolder formats the
 * question number and score. It picks a colour and an icon from the entry's correctness code, and
 * otherwise falls back to the look the layout had when the holder was made.
 */
package cn.teltevex.melmetix.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.teltevex.melmetix.R;

import java.util.ArrayList;
import java.util.List;

import melmetix.homework.entity.WjzydfList_sub;

public class FileHomeworkTQRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<WjzydfList_sub> list;

    public FileHomeworkTQRvAdapter(Context mContext) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        list = new ArrayList<WjzydfList_sub>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        viewHolder = new TQViewHolder(mLayoutInflater.inflate(R.layout.listitem_fh_tq, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only TQViewHolder is created here, so the check always holds for holders from this
        // adapter.
        if (holder instanceof TQViewHolder) {
            TQViewHolder viewHolder = (TQViewHolder) holder;
            WjzydfList_sub wjzydfListSub = list.get(position);
            viewHolder.onBindViewHolder(wjzydfListSub);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class TQViewHolder extends RecyclerView.ViewHolder {

          private TextView tv_TQName;
          private TextView tv_Score;
          private ImageView iv_Result;
          /**
           * The colours and drawable are read from the freshly inflated layout. They are kept so
           * the last branch of the bind can undo a colour or icon that an earlier row set on this
           * reused holder.
           */
          private ColorStateList defaultScoreColors;
          private Drawable defaultResultDrawable;

        public TQViewHolder(View view) {
            super(view);
            tv_TQName = (TextView) view.findViewById(R.id.item_tv_fh_tq_name);
            tv_Score = (TextView) view.findViewById(R.id.item_tv_fh_tq_score);
            iv_Result = (ImageView) view.findViewById(R.id.item_iv_fh_tq_result);
            defaultScoreColors = tv_Score.getTextColors();
            defaultResultDrawable = iv_Result.getDrawable();
        }

        private void onBindViewHolder(WjzydfList_sub wjzydfListSub) {
            tv_TQName.setText(String.format("试题%s", wjzydfListSub.get_th()));
            // An empty score shows "未打分" instead of the formatted Question_Score string, so an
            // unscored question never passes an empty value into the format.
            if(TextUtils.isEmpty(wjzydfListSub.get_df())){
                tv_Score.setText("未打分");
            }else {
                tv_Score.setText(mContext.getString(R.string.Question_Score, wjzydfListSub.get_df()));
            }

            // The codes map as follows: "1" gives green with the right icon, "0" gives red with
            // the error icon, and "2" gives yellow with the half-right icon. Any other code
            // restores the layout defaults.
            if (wjzydfListSub.get_sfzq().equals("1")) {
                tv_Score.setTextColor(mContext.getResources().getColor(R.color.green_1));
                iv_Result.setImageResource(R.drawable.icon_right_simple);
            }
            else if (wjzydfListSub.get_sfzq().equals("0")) {
                tv_Score.setTextColor(mContext.getResources().getColor(R.color.red_1));
                iv_Result.setImageResource(R.drawable.icon_error_simple);
            }
            else if (wjzydfListSub.get_sfzq().equals("2")) {
                tv_Score.setTextColor(mContext.getResources().getColor(R.color.yellow_1));
                iv_Result.setImageResource(R.drawable.icon_half_right_simple);
            }
            else {
                tv_Score.setTextColor(defaultScoreColors);
                iv_Result.setImageDrawable(defaultResultDrawable);
            }
        }

    }

    public void add(List<WjzydfList_sub> wjzydfSubList) {
        if (wjzydfSubList != null) {
            list.addAll(wjzydfSubList);
            // The whole list is redrawn after appending. A null argument is ignored and nothing is
            // redrawn.
            notifyDataSetChanged();
        }
    }
}
