/*
 * Shows one grading row per question in a RecyclerView and keeps a CorrectedScoreBean per row up
 * to date as the teacher marks the answer right, half right or wrong and types a score. The mode
 * string picks one row kind for every row: "1" builds UploadAnswerViewHolder rows and "2" builds
 * InputAnswerViewHolder rows, both from the same layout. A tap on one of the three mark buttons
 * writes the bean's correctness code and moves the selection. A TextWatcher on the score field
 * normalises the typed number, writes it into the bean taken from the field's tag and calls
 * OnEditListener. The adapter-wide isChange flag is raised around each setText done during
 * binding, so those writes skip the watcher's logic.
 */
package cn.teltevex.melmetix.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.teltevex.afframework.component.widget.CustomTextView;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.homework.bean.CorrectedScoreBean;

import java.util.ArrayList;
import java.util.List;

import melmetix.homework.entity.Wjzydafj_sub;

/**
 * Description ：结果
 */

public class CorrectResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<CorrectedScoreBean> correctedScoreBeanList;
    /**
     * Both watchers do nothing while this is true. onBindViewHolder raises it only while it puts a
     * stored score into a field, so rebinding neither rewrites the score nor calls the listener.
     * Binding leaves it false, so later setText calls from the click handlers do go through the
     * watchers.
     */
    private boolean isChange = true;
    /**
     * Called after a watcher stores a score. It may be null, and the score is still stored in that
     * case.
     */
    private OnEditListener mOnEditListener;
    //1：上传  2：手填
    private String questionAnswerWays;
    /**
     * View-type codes returned by getItemViewType, parsed to 1 and 2 to match the mode strings "1"
     * and "2".
     */
    public int HOMEWORK_ANSWER_UPLOAD = Integer.parseInt("1");
    public int HOMEWORK_ANSWER_INPUT = Integer.parseInt("2");

    /**
     * With a null or empty list, builds fresh rows. Mode "1" makes size rows, mode "2" makes one
     * row per Wjzydafj_sub carrying its number, id and full score, and any other mode leaves the
     * list empty. Every new row starts with an empty score and an empty correctness code. A
     * non-empty list is kept as given rather than copied, so the caller sees every later edit.
     * questionAnswerWays must be non-null, and wjzydafj_subList must be non-null whenever mode "2"
     * has to build rows.
     */
    public CorrectResultAdapter(Context context,int size,String questionAnswerWays, List<CorrectedScoreBean> correctedScoreBeanList,List<Wjzydafj_sub> wjzydafj_subList,OnEditListener onEditListener) {
        mContext = context;
        this.correctedScoreBeanList = new ArrayList<>();
        mOnEditListener = onEditListener;
        this.questionAnswerWays = questionAnswerWays;
        if (correctedScoreBeanList == null || correctedScoreBeanList.size() == 0) {
            if (questionAnswerWays.equals("1")) {
                // For size 3 this yields rows numbered "1", "2", "3". The upload watcher relies on
                // each number equalling position + 1.
                for (int i = 0; i < size; i++) {
                    CorrectedScoreBean resultBean = new CorrectedScoreBean();
                    resultBean.set_th(String.valueOf(i + 1));
                    resultBean.set_df("");
                    resultBean.set_sfzq("");
                    this.correctedScoreBeanList.add(resultBean);
                }
            } else if (questionAnswerWays.equals("2")) {
                for (int i = 0; i < wjzydafj_subList.size(); i++) {
                    Wjzydafj_sub wjzydafj_sub = wjzydafj_subList.get(i);
                    CorrectedScoreBean resultBean = new CorrectedScoreBean();
                    resultBean.set_th(wjzydafj_sub.get_sx());
                    resultBean.set_df("");
                    resultBean.set_sfzq("");
                    resultBean.set_id(wjzydafj_sub.get_dfbid());
                    resultBean.setQuestionScore(wjzydafj_sub.get_stfz());
                    this.correctedScoreBeanList.add(resultBean);
                }
            }
        } else {
            this.correctedScoreBeanList = correctedScoreBeanList;
        }
    }

    /**
     * Both view types inflate item_correct_result and differ only in the holder class. Any other
     * type yields null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == HOMEWORK_ANSWER_UPLOAD) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_correct_result, parent, false);
            viewHolder = new UploadAnswerViewHolder(v);
        } else if (viewType == HOMEWORK_ANSWER_INPUT) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_correct_result, parent, false);
            viewHolder = new InputAnswerViewHolder(v);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The bean is the list element itself, so every set_ call below edits the list returned by
        // getCorrectedScoreBeanList.
        final CorrectedScoreBean correctResultBean = correctedScoreBeanList.get(position);
        if (viewHolder instanceof UploadAnswerViewHolder) {
            final UploadAnswerViewHolder holder = (UploadAnswerViewHolder) viewHolder;
            if (correctResultBean != null) {
                holder.tv_Num.setText(mContext.getString(R.string.test_question_txt) + correctResultBean.get_th());
                if (TextUtils.isEmpty(correctResultBean.get_df())) {
                    correctResultBean.set_df("");
                }
                // Clear all three marks first, since a recycled holder may still show the previous
                // row's mark. A bean with an empty or unknown code then shows none.
                changeState(-1, holder);

                // "1": right, "2": half right, "0": error
                if (!TextUtils.isEmpty(correctResultBean.get_sfzq())) {
                    switch (correctResultBean.get_sfzq()) {
                        case "1":
                            changeState(R.id.iv_result_right, holder);
                            break;
                        case "2":
                            changeState(R.id.iv_result_half_right, holder);
                            break;
                        case "0":
                            changeState(R.id.iv_result_error, holder);
                            break;
                    }
                }

                // Each tap selects its own button and writes its code: "1" right, "2" half right,
                // "0" wrong. In this mode the score field is left as it is.
                holder.iv_Right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeState(v.getId(), holder);
                        correctResultBean.set_sfzq("1");
                    }
                });
                holder.iv_HalfRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeState(v.getId(), holder);
                        correctResultBean.set_sfzq("2");
                    }
                });
                holder.iv_Error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeState(v.getId(), holder);
                        correctResultBean.set_sfzq("0");
                    }
                });

                // The tag ties the field to this row's bean, and the watcher reads the bean back
                // from it.
                holder.et_Score.setTag(correctResultBean);
                // Detach the watcher from the holder's previous binding before adding a new one.
                // Otherwise a recycled field would keep firing the old watcher, which writes to
                // the old row's bean with the old position.
                if (holder.scoreWatcher != null) {
                    holder.et_Score.removeTextChangedListener(holder.scoreWatcher);
                }
                holder.scoreWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Skipped while binding fills the field.
                        if (!isChange) {
                            String s = editable.toString().trim();
                            if (s.contains(".")) {
                                //找到小数点的位置
                                int index = s.indexOf(".");
                                //判断是否后多于2位
                                if (s.length() - 1 - index > 1) {
                                    // Keeps one digit after the point. For "3.75", index is 1 and
                                    // 4 - 1 - 1 = 2 > 1, so the text becomes "3.7". The setText
                                    // re-enters this watcher with the shortened text, which then
                                    // passes this test.
                                    s = s.subSequence(0, index + 2).toString();
                                    holder.et_Score.setText(s);
                                    holder.et_Score.setSelection(s.length());
                                }
                            }
                            // A lone "." becomes "0." with the cursor placed after it.
                            if (s.equals(".")) {
                                s = "0" + s;
                                holder.et_Score.setText(s);
                                holder.et_Score.setSelection(2);
                            }

                            // A leading zero followed by anything other than a point is cut back
                            // to "0", so typing "05" leaves "0". This path stores nothing itself;
                            // the setText re-enters the watcher, which stores "0".
                            if (s.startsWith("0") && s.length() > 1 && !s.substring(1, 2).equals(".")) {
                                holder.et_Score.setText(s.subSequence(0, 1));
                                holder.et_Score.setSelection(1);
                            } else {
                                CorrectedScoreBean correctedScoreBean = (CorrectedScoreBean) holder.et_Score.getTag();
                                // Stores only when the tagged bean's number equals position + 1,
                                // which holds for rows the constructor numbered from 1. Beans with
                                // any other number are never written by this watcher.
                                if (correctedScoreBean != null && correctedScoreBean.get_th().equals(String.valueOf(position + 1))) {
                                    // A trailing point is dropped before storing, so "3." is saved
                                    // as "3" while the field still shows "3.".
                                    if (s.endsWith(".")) {
                                        s = s.replace(".", "");
                                    }
                                    Logger.getLogger().e("-->afterTextChanged--->position："+position+"，s："+s);
                                    correctedScoreBean.set_df(s);
                                    if (mOnEditListener != null) {
                                        mOnEditListener.onEditComplete(holder);
                                    }
                                }
                            }
                        }
                    }
                };
                holder.et_Score.addTextChangedListener(holder.scoreWatcher);
                // Fill in the stored score with the watcher muted, so binding neither reformats it
                // nor reports an edit.
                isChange = true;
                holder.et_Score.setText(correctResultBean.get_df());
                isChange = false;
            }
        } else if (viewHolder instanceof InputAnswerViewHolder) {
            final InputAnswerViewHolder holder = (InputAnswerViewHolder) viewHolder;
            if (correctResultBean != null) {
                // The label shows the question number and its full score; th "3" with score "5"
                // gives 题3(5分).
                holder.tv_Num.setText("题" + correctResultBean.get_th() + "(" + correctResultBean.getQuestionScore() + "分)");
                if (TextUtils.isEmpty(correctResultBean.get_df())) {
                    correctResultBean.set_df("");
                }
                // Reset the marks and unlock the field before applying the saved code, since the
                // holder may have been locked while showing another row.
                changeState2(-1, holder);
                isEdit(true, holder.et_Score);

                // Right and wrong lock the score field; half right leaves it open for a partial
                // score.
                if (!TextUtils.isEmpty(correctResultBean.get_sfzq())) {
                    switch (correctResultBean.get_sfzq()) {
                        case "1":
                            changeState2(R.id.iv_result_right, holder);
                            isEdit(false,holder.et_Score);
                            break;
                        case "2":
                            changeState2(R.id.iv_result_half_right, holder);
                            isEdit(true,holder.et_Score);
                            break;
                        case "0":
                            changeState2(R.id.iv_result_error, holder);
                            isEdit(false,holder.et_Score);
                            break;
                    }
                }

                // Tapping right writes the full score into the field. Because binding left
                // isChange false, the watcher stores it as the score and notifies the listener.
                // The field is locked after the text is set.
                holder.iv_Right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeState2(v.getId(), holder);
                        correctResultBean.set_sfzq("1");
                        holder.et_Score.setText(correctResultBean.getQuestionScore());
                        isEdit(false,holder.et_Score);
                    }
                });
                // Half right unlocks the field and clears it, so the watcher stores an empty score
                // until one is typed.
                holder.iv_HalfRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeState2(v.getId(), holder);
                        correctResultBean.set_sfzq("2");
                        isEdit(true,holder.et_Score);
                        holder.et_Score.setText("");
                    }
                });
                // Wrong puts "0" in the field, which passes the leading-zero rule and is stored as
                // the score, then locks the field.
                holder.iv_Error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeState2(v.getId(), holder);
                        correctResultBean.set_sfzq("0");
                        holder.et_Score.setText("0");
                        isEdit(false,holder.et_Score);
                    }
                });

                holder.et_Score.setTag(correctResultBean);
                holder.et_Score.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (!isChange) {
                            String s = editable.toString().trim();
                            if (s.contains(".")) {
                                //找到小数点的位置
                                int index = s.indexOf(".");
                                //判断是否后多于2位
                                if (s.length() - 1 - index > 1) {
                                    s = s.subSequence(0, index + 2).toString();
                                    holder.et_Score.setText(s);
                                    holder.et_Score.setSelection(s.length());
                                }
                            }
                            if (s.equals(".")) {
                                s = "0" + s;
                                holder.et_Score.setText(s);
                                holder.et_Score.setSelection(2);
                            }

                            if (s.startsWith("0") && s.length() > 1 && !s.substring(1, 2).equals(".")) {
                                holder.et_Score.setText(s.subSequence(0, 1));
                                holder.et_Score.setSelection(1);
                            } else {
                                CorrectedScoreBean correctedScoreBean = (CorrectedScoreBean) holder.et_Score.getTag();
                                // Stores into whichever bean the tag holds, with no row-number
                                // check, and passes that bean to the listener.
                                if (correctedScoreBean != null) {
                                    if (s.endsWith(".")) {
                                        s = s.replace(".", "");
                                    }
                                    correctedScoreBean.set_df(s);
                                    if (mOnEditListener != null) {
                                        mOnEditListener.onEditComplete(holder, correctedScoreBean);
                                    }
                                }
                            }
                        }
                    }
                });
                isChange = true;
                holder.et_Score.setText(correctResultBean.get_df());
                isChange = false;
            }
        }
    }

    /**
     * Unlocks the field when b is true and locks it when b is false. Unlocked, the field takes
     * focus and its filter passes typed text through as a plain String. Locked, it can't take
     * focus, and its filter turns any edit that brings no new characters into the span it would
     * replace, so deletions leave the text as it was. setFilters replaces every filter the field
     * had before.
     */
    private void isEdit(boolean b, EditText editText) {
        if (b) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            InputFilter[] filters = new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    return source.toString();
                }
            }};
            editText.setFilters(filters);
        } else {
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            InputFilter[] filters = new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    if(source.length()<1){
                        return dest.subSequence(dstart,dend);
                    }
                    return source.toString();
                }
            }};
            editText.setFilters(filters);
        }
    }

    /**
     * Selects only the button whose id is given and clears the other two. Any other id, such as
     * -1, clears all three.
     */
    private void changeState(int id, UploadAnswerViewHolder holder) {
        switch (id) {
            case R.id.iv_result_right:
                holder.iv_Right.setSelected(true);
                holder.iv_HalfRight.setSelected(false);
                holder.iv_Error.setSelected(false);
                break;
            case R.id.iv_result_half_right:
                holder.iv_Right.setSelected(false);
                holder.iv_HalfRight.setSelected(true);
                holder.iv_Error.setSelected(false);
                break;
            case R.id.iv_result_error:
                holder.iv_Right.setSelected(false);
                holder.iv_HalfRight.setSelected(false);
                holder.iv_Error.setSelected(true);
                break;
            default:
                holder.iv_Right.setSelected(false);
                holder.iv_HalfRight.setSelected(false);
                holder.iv_Error.setSelected(false);
                break;
        }
    }

    /**
     * Same selection rule as changeState, for the hand-filled row holder.
     */
    private void changeState2(int id, InputAnswerViewHolder holder) {
        switch (id) {
            case R.id.iv_result_right:
                holder.iv_Right.setSelected(true);
                holder.iv_HalfRight.setSelected(false);
                holder.iv_Error.setSelected(false);
                break;
            case R.id.iv_result_half_right:
                holder.iv_Right.setSelected(false);
                holder.iv_HalfRight.setSelected(true);
                holder.iv_Error.setSelected(false);
                break;
            case R.id.iv_result_error:
                holder.iv_Right.setSelected(false);
                holder.iv_HalfRight.setSelected(false);
                holder.iv_Error.setSelected(true);
                break;
            default:
                holder.iv_Right.setSelected(false);
                holder.iv_HalfRight.setSelected(false);
                holder.iv_Error.setSelected(false);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return correctedScoreBeanList.size();
    }

    /**
     * Returns the adapter's own list, not a copy, holding every mark and score entered so far.
     */
    public List<CorrectedScoreBean> getCorrectedScoreBeanList() {
        return correctedScoreBeanList;
    }

    /**
     * Every row gets the same type, chosen by the mode. An unknown mode falls back to
     * RecyclerView's default type 0, which onCreateViewHolder does not handle.
     */
    @Override
    public int getItemViewType(int position) {
        if (questionAnswerWays.equals("1")) {
            return HOMEWORK_ANSWER_UPLOAD;
        } else if (questionAnswerWays.equals("2")) {
            return HOMEWORK_ANSWER_INPUT;
        }
        return super.getItemViewType(position);
    }

    /**
     * Row for mode "1". scoreWatcher remembers the watcher last attached to et_Score so the next
     * bind can detach it.
     */
    public class UploadAnswerViewHolder extends RecyclerView.ViewHolder {
        private TextWatcher scoreWatcher;
        private TextView tv_Num;
        private CustomTextView iv_Right, iv_HalfRight, iv_Error;
        public EditText et_Score;

        public UploadAnswerViewHolder(View itemView) {
            super(itemView);
            tv_Num = (TextView) itemView.findViewById(R.id.tv_result_num);
            iv_Right = (CustomTextView) itemView.findViewById(R.id.iv_result_right);
            iv_HalfRight = (CustomTextView) itemView.findViewById(R.id.iv_result_half_right);
            iv_Error = (CustomTextView) itemView.findViewById(R.id.iv_result_error);
            et_Score = (EditText) itemView.findViewById(R.id.et_result_score);
        }
    }

    /**
     * Row for mode "2", with the same views as the upload row but no stored watcher.
     */
    public class InputAnswerViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_Num;
        private CustomTextView iv_Right, iv_HalfRight, iv_Error;
        public EditText et_Score;

        public InputAnswerViewHolder(View itemView) {
            super(itemView);
            tv_Num = (TextView) itemView.findViewById(R.id.tv_result_num);
            iv_Right = (CustomTextView) itemView.findViewById(R.id.iv_result_right);
            iv_HalfRight = (CustomTextView) itemView.findViewById(R.id.iv_result_half_right);
            iv_Error = (CustomTextView) itemView.findViewById(R.id.iv_result_error);
            et_Score = (EditText) itemView.findViewById(R.id.et_result_score);
        }
    }

    /**
     * Called after a watcher stores a score. The upload watcher passes only the holder; the input
     * watcher also passes the bean it wrote.
     */
    public interface OnEditListener {
        void onEditComplete(UploadAnswerViewHolder holder);

        void onEditComplete(InputAnswerViewHolder holder, CorrectedScoreBean correctResultBean);
    }

}
