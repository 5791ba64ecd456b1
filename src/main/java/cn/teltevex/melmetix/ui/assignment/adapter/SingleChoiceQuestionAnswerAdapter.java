/*
 * Shows a read-only list of single-choice questions. Each row has a label built from the order
 * number and score, and the stored correct answer letter. addQuestion appends server data, and
 * getList exposes the live list.
 */
package cn.teltevex.melmetix.ui.assignment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.teltevex.melmetix.R;

import java.util.ArrayList;

import melmetix.homework.entity.Wjzystxxlist_sub;

public class SingleChoiceQuestionAnswerAdapter extends RecyclerView.Adapter<SingleChoiceQuestionAnswerAdapter.ViewHolder> {

    private Context context;

    private ArrayList<Wjzystxxlist_sub> list;

    public SingleChoiceQuestionAnswerAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    @Override
    public SingleChoiceQuestionAnswerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homework_single_choice_question_answer_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SingleChoiceQuestionAnswerAdapter.ViewHolder holder, int position) {
        Wjzystxxlist_sub question = list.get(position);
        holder.onBindViewHolder(context, question);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns the internal list itself.
     */
    public ArrayList<Wjzystxxlist_sub> getList() {
        return list;
    }

    public void addQuestion(ArrayList<Wjzystxxlist_sub> data) {
        // Appends to rows already present; null or empty input is ignored and does not refresh.
        if (data != null && data.size() > 0) {
            list.addAll(data);
            notifyDataSetChanged();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSingleChoiceNumScore;
        TextView tvQuestionAnswer;

        public ViewHolder(View itemView) {
            super(itemView);
            tvSingleChoiceNumScore = (TextView) itemView.findViewById(R.id.tvSingleChoiceNumScore);
            tvQuestionAnswer = (TextView) itemView.findViewById(R.id.tvQuestionAnswer);
        }

        public void onBindViewHolder(Context context, Wjzystxxlist_sub question) {
            // The string resource gets two arguments in this order, order number then score, so
            // its placeholders must match that order.
            tvSingleChoiceNumScore.setText(context.getString(R.string.SingleChoiceAnserNumAndScore, question.get_stsx(), question.get_fz()));
            // The letter is shown as stored; a null answer leaves the text empty.
            tvQuestionAnswer.setText(question.get_zqda());
        }
    }

}
