/*
 * Shows a read-only list of short-answer questions, each row with its order number and its score
 * in brackets. Data enters only through addQuestion, which appends, and nothing in the adapter
 * removes or clears rows.
 */
package cn.teltevex.melmetix.ui.assignment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.teltevex.melmetix.R;

import java.util.ArrayList;

import melmetix.homework.entity.Wjzystxxlist_sub;

public class ShortAnswerQuestionAnswerAdapter extends RecyclerView.Adapter<ShortAnswerQuestionAnswerAdapter.ViewHolder> {

    private ArrayList<Wjzystxxlist_sub> list;

    public ShortAnswerQuestionAnswerAdapter() {
        list = new ArrayList<>();
    }

    @Override
    public ShortAnswerQuestionAnswerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homework_short_answer_question_answer_layout, parent, false);
        ShortAnswerQuestionAnswerAdapter.ViewHolder viewHolder = new ShortAnswerQuestionAnswerAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ShortAnswerQuestionAnswerAdapter.ViewHolder holder, int position) {
        Wjzystxxlist_sub wjzystxxlist_sub = list.get(position);
        holder.onBindViewHolder(wjzystxxlist_sub);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Appends, so calling it twice with the same data shows each question twice; null or empty
     * input is ignored and does not refresh.
     */
    public void addQuestion(ArrayList<Wjzystxxlist_sub> shortAnswerQuestionList) {
        if (shortAnswerQuestionList != null && shortAnswerQuestionList.size() > 0) {
            list.addAll(shortAnswerQuestionList);
            notifyDataSetChanged();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_TestQuestionType, tv_TestQuestionNum, tv_TestQuestionScore;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_TestQuestionType = (TextView) itemView.findViewById(R.id.tv_test_question_type);
            tv_TestQuestionNum = (TextView) itemView.findViewById(R.id.tv_test_question_num);
            tv_TestQuestionScore = (TextView) itemView.findViewById(R.id.tv_test_question_score);
        }

        public void onBindViewHolder(Wjzystxxlist_sub wjzystxxlist_sub) {
            tv_TestQuestionNum.setText(wjzystxxlist_sub.get_stsx());

            // The score is wrapped in a full-width opening bracket and "分)"; string concatenation
            // turns a null get_fz into the literal text "null".
            tv_TestQuestionScore.setText("（" + wjzystxxlist_sub.get_fz() + "分)");
        }

    }
}
