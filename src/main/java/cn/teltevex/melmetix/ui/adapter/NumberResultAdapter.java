/*
 * Fills a grid of question results from a PaperEntity list supplied by the caller, with one cell
 * per entity showing its number and a score label. The cell colour and score text depend on state,
 * and within some states on isAnswerEmpty or isRight. An empty state draws a gray hollow cell
 * scored 0. Views are recycled through a ViewHolder stored as the view's tag.
 */
package cn.teltevex.melmetix.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.teltevex.appsupport.bean.support.PaperEntity;
import cn.teltevex.melmetix.R;

import java.util.ArrayList;

public class NumberResultAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference from the constructor and returned as-is by getAllEntities. getCount calls
     * size on it, so it must not be null.
     */
    private ArrayList<PaperEntity> entities = null;

    public NumberResultAdapter(Context context, ArrayList<PaperEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public PaperEntity getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PaperEntity entity = entities.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.griditem_homework_question_result_score, null);
            viewHolder = new ViewHolder();
            viewHolder.number = (TextView) convertView.findViewById(R.id.tvNum);
            viewHolder.score = (TextView) convertView.findViewById(R.id.tvTestScore);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.number.setText(entity.number);
        // Sets the default score text first; some branches below replace it. For example, a
        // studentScore of "5" shows "5" followed by the Score string.
        viewHolder.score.setText(entity.studentScore + context.getString(R.string.Score));
        // An empty or null state forces a score of "0", draws a gray hollow cell and returns
        // before any state checks.
        if (TextUtils.isEmpty(entity.state)) {
            viewHolder.score.setText("0" + context.getString(R.string.Score));
            viewHolder.number.setBackgroundResource(R.drawable.round_hollow_gray);
            viewHolder.number.setTextColor(context.getResources().getColor(R.color.text_dark_gray));
            return convertView;
        }

        if (entity.state.equals("1")) {
            // For state "1", the cell is green only when isAnswerEmpty is non-empty and not
            // "true". An empty value or "true" gives the gray hollow cell.
            if (!TextUtils.isEmpty(entity.isAnswerEmpty) && !entity.isAnswerEmpty.equals("true")) {
                viewHolder.number.setBackgroundResource(R.drawable.round_full_green);
                viewHolder.number.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                viewHolder.number.setBackgroundResource(R.drawable.round_hollow_gray);
                viewHolder.number.setTextColor(context.getResources().getColor(R.color.text_dark_gray));
            }
        } else if (entity.state.equals("2")) {

            // For state "2", an isRight of "0" is light red and "1" is blue. A value of "2" is
            // orange and shows the score, or "未打分" when there is none.
            if (!TextUtils.isEmpty(entity.isRight)) {
                switch (entity.isRight) {
                    case "0":
                        viewHolder.number.setBackgroundResource(R.drawable.round_full_light_red);
                        viewHolder.number.setTextColor(context.getResources().getColor(R.color.white));
                        break;
                    case "1":
                        viewHolder.number.setBackgroundResource(R.drawable.round_full_blue);
                        viewHolder.number.setTextColor(context.getResources().getColor(R.color.white));
                        break;
                    case "2":
                        if (TextUtils.isEmpty(entity.studentScore)) {
                            viewHolder.score.setText("未打分");
                        } else {
                            viewHolder.score.setText(entity.studentScore + context.getString(R.string.Score));
                        }
                        viewHolder.number.setBackgroundResource(R.drawable.round_full_orange);
                        viewHolder.number.setTextColor(context.getResources().getColor(R.color.white));
                        break;
                }
            } else {
                // When isRight is empty, the cell is light red and shows the score, or "未打分" when
                // the score is empty.
                if (TextUtils.isEmpty(entity.studentScore)) {
                    viewHolder.score.setText("未打分");
                } else {
                    viewHolder.score.setText(entity.studentScore + context.getString(R.string.Score));
                }
                viewHolder.number.setBackgroundResource(R.drawable.round_full_light_red);
                viewHolder.number.setTextColor(context.getResources().getColor(R.color.white));
            }
        } else if (entity.state.equals("3")) {
            // State "3" draws the gray hollow cell and shows the score, or "未打分" when it is empty.
            if (TextUtils.isEmpty(entity.studentScore)) {
                viewHolder.score.setText("未打分");
            } else {
                viewHolder.score.setText(entity.studentScore + context.getString(R.string.Score));
            }
            viewHolder.number.setBackgroundResource(R.drawable.round_hollow_gray);
            viewHolder.number.setTextColor(context.getResources().getColor(R.color.text_dark_gray));

        }

        return convertView;
    }

    public ArrayList<PaperEntity> getAllEntities() {
        return entities;
    }

    public static class ViewHolder {
        public TextView number;
        public TextView score;
    }
}
