/*
 * Edits a list of short-answer questions, where a score is typed for each one. Rows are added one
 * at a time by add, as blank questions with type "03" and the next order number, or loaded from
 * server data by addQuestion, and delete removes the last one. Each row's TextWatcher writes the
 * typed score back into its Wjzystxxlist_sub and then calls callBack.update, so the host can
 * recompute the total with getScore. getList hands out the live list for saving.
 */
package cn.teltevex.melmetix.ui.assignment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.teltevex.melmetix.R;

import java.util.ArrayList;

import melmetix.homework.entity.Wjzystxxlist_sub;

public class ShortAnswerQuestionAdapter extends RecyclerView.Adapter<ShortAnswerQuestionAdapter.ViewHolder> {

    private Context context;

    private ArrayList<Wjzystxxlist_sub> list;

    private CallBack callBack;

    public ShortAnswerQuestionAdapter(Context context, CallBack callBack) {
        this.context = context;
        this.callBack = callBack;
        list = new ArrayList<>();
    }

    @Override
    public ShortAnswerQuestionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_homework_short_answer_question_layout, parent, false);
        ShortAnswerQuestionAdapter.ViewHolder viewHolder = new ShortAnswerQuestionAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ShortAnswerQuestionAdapter.ViewHolder holder, int position) {

        Wjzystxxlist_sub question = list.get(position);
        holder.onBindViewHolder(context, question);
    }

    /**
     * Sums get_fz over every question and skips empty or null scores, e.g. "5", "" and "10" give
     * 15; Integer.parseInt throws NumberFormatException on text that is not an integer.
     */
    public int getScore(){
        int score = 0;
        for (int i = 0 ; i < list.size();i++){

            if(!TextUtils.isEmpty(list.get(i).get_fz())){
                score += Integer.parseInt(list.get(i).get_fz());
            }
        }
        return score;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns the internal list itself, so changes the caller makes show up in rows only after the
     * next refresh.
     */
    public ArrayList<Wjzystxxlist_sub> getList(){
        return list;
    }

    /**
     * Adds at most one question per call, and only when value exceeds the current count: with 2
     * rows and value 3, a question with order "3" is appended, and value 5 still adds just one;
     * the view refreshes even when nothing was added.
     */
    public void add(int value) {
        if (value > getItemCount()) {
            Wjzystxxlist_sub question = new Wjzystxxlist_sub();
            question.set_stsx(String.valueOf(list.size()+1));
            question.set_stlx("03");
            list.add(question);
        }
        notifyDataSetChanged();
    }


    //加载服务器数据使用
    public void addQuestion(ArrayList<Wjzystxxlist_sub> data) {
        // Appends to any rows already present without clearing them; null or empty data changes
        // nothing and skips the refresh.
        if (data != null && data.size() > 0) {
            list.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes only the last question, and only when the count exceeds value, e.g. 3 rows with
     * value 2 leaves 2; the view refreshes either way.
     */
    public void delete(int value) {
        if (getItemCount() > value) {
            list.remove(list.size() - 1);
        }
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvShortAnswerNum;
        TextView etShortAnswerQuestionScore;
        /**
         * The watcher currently attached to the score field, kept so that it can be detached when
         * the holder is bound to another question.
         */
        TextWatcher scoreWatcher;

        public ViewHolder(View itemView) {
            super(itemView);

            tvShortAnswerNum = (TextView) itemView.findViewById(R.id.tvShortAnswerNum);
            etShortAnswerQuestionScore = (TextView) itemView.findViewById(R.id.etShortAnswerQuestionScore);
        }

        public void onBindViewHolder(Context context, Wjzystxxlist_sub question) {
            tvShortAnswerNum.setText(context.getString(R.string.ShortAnswerQuestionNum, question.get_stsx()));
            // The tag holds the bound question, so the watcher writes into whichever question this
            // holder shows now.
            etShortAnswerQuestionScore.setTag(question);
            // Detaching the previous watcher stops a recycled row from writing into the question
            // it showed before and stops watchers from stacking up.
            if (scoreWatcher != null) {
                etShortAnswerQuestionScore.removeTextChangedListener(scoreWatcher);
            }
            scoreWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    Wjzystxxlist_sub wjzystxxlist_sub = (Wjzystxxlist_sub) etShortAnswerQuestionScore.getTag();
                    // Clearing the text resets get_fz, and update is still called.
                    if (!TextUtils.isEmpty(editable.toString())) {
                        wjzystxxlist_sub.set_fz(editable.toString());
                    } else {
                        wjzystxxlist_sub.set_fz(null);
                    }
                    if (callBack != null) {
                        callBack.update();
                    }
                }
            };
            etShortAnswerQuestionScore.addTextChangedListener(scoreWatcher);

            // The watcher is attached before this call, so binding itself fires afterTextChanged:
            // it writes the same score back, or null when it is empty, and calls update.
            etShortAnswerQuestionScore.setText(question.get_fz());
        }

    }

    /**
     * Implemented by the host and called after each score edit.
     */
    public interface CallBack {
        void update();
    }
}
