/*
 * Shows the correct answers of fill-in-the-blank questions in a RecyclerView, one row per
 * question. Each row shows the question number and score, and holds a nested RecyclerView whose
 * FillInBlanksQuestionAnswerDetailAdapter lists that question's answers from get_tktdalist.
 * Questions are appended with addQuestion, and getScore adds up their scores.
 */
package cn.teltevex.melmetix.ui.assignment.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.teltevex.melmetix.R;

import java.util.ArrayList;

import melmetix.homework.entity.Wjzystxxlist_sub;

/**
 * 填空题正确答案
 */
public class FillInBlanksQuestionAnswerAdapter extends RecyclerView.Adapter<FillInBlanksQuestionAnswerAdapter.ViewHolder> {

    /**
     * Created with the adapter and only ever appended to; getList returns this same object.
     */
    private ArrayList<Wjzystxxlist_sub> list = new ArrayList<>();

    @Override
    public FillInBlanksQuestionAnswerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homework_fill_in_blanks_question_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(FillInBlanksQuestionAnswerAdapter.ViewHolder holder, int position) {
        Wjzystxxlist_sub bean = list.get(position);
        holder.onBindViewHolder(bean);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public ArrayList<Wjzystxxlist_sub> getList() {
        return list;
    }

    /**
     * Sums get_fz over all questions, skipping null or empty values: "2", "", "3" give 5. A value
     * that is not an integer throws NumberFormatException.
     */
    public int getScore() {
        int score = 0;
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(list.get(i).get_fz())) {
                score += Integer.parseInt(list.get(i).get_fz());
            }
        }
        return score;
    }

    public void addQuestion(ArrayList<Wjzystxxlist_sub> fillInBlanksQuestionList) {
        // A null or empty list is ignored and triggers no rebind.
        if(fillInBlanksQuestionList != null && fillInBlanksQuestionList.size() > 0) {
            list.addAll(fillInBlanksQuestionList);
            notifyDataSetChanged();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_TestQuestionType; //题型
        TextView tv_TestQuestionNum; //题号
        TextView tv_TestQuestionScore; //题目分数


        RecyclerView rvQuestionAnswerList;
        FillInBlanksQuestionAnswerDetailAdapter fillInBlanksQuestionAnswerDetailAdapter;


        /**
         * Each holder builds its own layout manager once; each bind gives the nested list a fresh
         * adapter holding only that question's data.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            tv_TestQuestionType = (TextView) itemView.findViewById(R.id.tv_test_question_type);
            tv_TestQuestionNum = (TextView) itemView.findViewById(R.id.tv_test_question_num);
            tv_TestQuestionScore = (TextView) itemView.findViewById(R.id.tv_test_question_score);

            rvQuestionAnswerList = (RecyclerView) itemView.findViewById(R.id.rvQuestionAnswerList);
            rvQuestionAnswerList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));

        }

        public void onBindViewHolder(Wjzystxxlist_sub wjzystxxlist_sub) {

            tv_TestQuestionNum.setText(wjzystxxlist_sub.get_stsx());
            // The raw get_fz text is wrapped for display, so "3" shows as "（3分)".
            tv_TestQuestionScore.setText("（" + wjzystxxlist_sub.get_fz() + "分)");

            // The detail adapter can only append, so reusing the previous one would add this
            // question's answers after those of the question this holder showed before.
            fillInBlanksQuestionAnswerDetailAdapter = new FillInBlanksQuestionAnswerDetailAdapter();
            rvQuestionAnswerList.setAdapter(fillInBlanksQuestionAnswerDetailAdapter);
            fillInBlanksQuestionAnswerDetailAdapter.add(wjzystxxlist_sub.get_tktdalist());
        }
    }
}
