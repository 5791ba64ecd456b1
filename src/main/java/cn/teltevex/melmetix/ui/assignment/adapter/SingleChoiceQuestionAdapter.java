/*
 * Edits a list of single-choice questions, where the correct option, A to D, is picked for each
 * one. Rows are added one at a time by add, as blank questions with type "01" and the next order
 * number, or loaded by addQuestion, and delete removes the last one. A tap on an option sets the
 * selected state of the four option views and also stores the letter in the question's get_zqda.
 * The data is therefore already up to date when the host reads it through getList, and no callback
 * is involved.
 */
package cn.teltevex.melmetix.ui.assignment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.teltevex.melmetix.R;

import java.util.ArrayList;

import melmetix.homework.entity.Wjzystxxlist_sub;

//单选题
public class SingleChoiceQuestionAdapter extends RecyclerView.Adapter<SingleChoiceQuestionAdapter.ViewHolder> {

    /**
     * Used only to format the question number label in each row.
     */
    private Context context;

    private ArrayList<Wjzystxxlist_sub> list;

    public SingleChoiceQuestionAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    @Override
    public SingleChoiceQuestionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homework_single_choice_question_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SingleChoiceQuestionAdapter.ViewHolder holder, int position) {
        Wjzystxxlist_sub question = list.get(position);
        holder.onBindViewHolder(context, question);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns the internal list itself, holding the answers chosen so far.
     */
    public ArrayList<Wjzystxxlist_sub> getList() {
        return list;
    }

    /**
     * Adds at most one question per call, only when value exceeds the count: with 3 rows and value
     * 4, a question with order "4" and type "01" is appended; the view refreshes either way.
     */
    public void add(int value) {
        if (value > getItemCount()) {
            Wjzystxxlist_sub question = new Wjzystxxlist_sub();
            question.set_stsx(String.valueOf(list.size() + 1));
            question.set_stlx("01");
            list.add(question);
        }
        notifyDataSetChanged();
    }

    //加载服务器数据使用
    public void addQuestion(ArrayList<Wjzystxxlist_sub> data) {
        // Appends to rows already present; null or empty data changes nothing and skips the
        // refresh.
        if (data != null && data.size() > 0) {
            list.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes only the last question, and only when the count exceeds value; one row at most per
     * call.
     */
    public void delete(int value) {
        if (getItemCount() > value) {
            list.remove(list.size() - 1);
        }
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSingleChoiceNum;
        TextView item_test_option_A, item_test_option_B, item_test_option_C, item_test_option_D;

        public ViewHolder(View itemView) {
            super(itemView);
            tvSingleChoiceNum = (TextView) itemView.findViewById(R.id.tvSingleChoiceNum);
            item_test_option_A = (TextView) itemView.findViewById(R.id.item_test_option_A);
            item_test_option_B = (TextView) itemView.findViewById(R.id.item_test_option_B);
            item_test_option_C = (TextView) itemView.findViewById(R.id.item_test_option_C);
            item_test_option_D = (TextView) itemView.findViewById(R.id.item_test_option_D);

        }

        /**
         * The question is final so that the four click listeners, which are replaced on every
         * bind, write into the question bound at this bind.
         */
        public void onBindViewHolder(Context context, final Wjzystxxlist_sub question) {
            tvSingleChoiceNum.setText(context.getString(R.string.SingleChoiceAnserNum, question.get_stsx()));
            // Restores the highlight from the stored answer; a non-empty value other than A to D
            // matches no case and leaves the options as the recycled view had them.
            if (!TextUtils.isEmpty(question.get_zqda())) {
                switch (question.get_zqda()) {
                    case "A":
                        setQuestionAnswer(true, false, false, false);
                        break;
                    case "B":
                        setQuestionAnswer(false, true, false, false);
                        break;
                    case "C":
                        setQuestionAnswer(false, false, true, false);
                        break;
                    case "D":
                        setQuestionAnswer(false, false, false, true);
                        break;
                }
            } else {
                setQuestionAnswer(false, false, false, false);
            }

            // Each tap updates the highlight and the stored letter together, so the view and the
            // data agree without a refresh.
            item_test_option_A.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setQuestionAnswer(true, false, false, false);
                    question.set_zqda("A");
                }
            });

            item_test_option_B.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setQuestionAnswer(false, true, false, false);
                    question.set_zqda("B");
                }
            });
            item_test_option_C.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setQuestionAnswer(false, false, true, false);
                    question.set_zqda("C");
                }
            });
            item_test_option_D.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setQuestionAnswer(false, false, false, true);
                    question.set_zqda("D");
                }
            });
        }

        /**
         * Callers pass at most one true, so one option or none is marked; the selected state
         * drives how each option looks.
         */
        private void setQuestionAnswer(boolean a, boolean b, boolean c, boolean d) {
            item_test_option_A.setSelected(a);
            item_test_option_B.setSelected(b);
            item_test_option_C.setSelected(c);
            item_test_option_D.setSelected(d);
        }
    }


}
