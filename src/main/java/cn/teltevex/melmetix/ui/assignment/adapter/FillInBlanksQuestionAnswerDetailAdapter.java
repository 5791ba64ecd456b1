/*
 * Lists the answers of one fill-in-the-blank question, one numbered row per answer string. Each
 * answer may contain LaTeX: LatexUtil converts it asynchronously, and RichText renders the
 * resulting HTML into the row's text view. A per-holder counter lets a recycled row ignore results
 * that arrive for an answer it no longer shows.
 */
package cn.teltevex.melmetix.ui.assignment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.teltevex.afframework.component.RichText;
import cn.teltevex.aflibraries.components.AFApplication;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.appsupport.util.LatexUtil;
import cn.teltevex.melmetix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 填空题正确答案
 */
public class FillInBlanksQuestionAnswerDetailAdapter extends RecyclerView.Adapter<FillInBlanksQuestionAnswerDetailAdapter.ViewHolder> {

    /**
     * Only grows: add appends, and nothing in this adapter removes entries.
     */
    private List<String> list = new ArrayList<>();

    @Override
    public FillInBlanksQuestionAnswerDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homework_fill_in_blanks_question_answer_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final FillInBlanksQuestionAnswerDetailAdapter.ViewHolder holder, int position) {
        String answer = list.get(position);
        holder.onBindViewHolder(answer, position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Null or empty input is ignored and no rebind is requested.
     */
    public void add(ArrayList<String> tktdaList) {

        if(tktdaList != null && tktdaList.size() > 0) {
            list.addAll(tktdaList);
            notifyDataSetChanged();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvQuestionAnswerNum; //填空框答案 num
        TextView tvQuestionAnswer;  //填空框答案
        /**
         * Raised on every bind. Binding answer A sets it to 1, and a recycled bind to answer B
         * sets it to 2. A's late callback then sees 1 != 2 and returns without drawing.
         */
        private int bindToken;

        public ViewHolder(View itemView) {
            super(itemView);
            tvQuestionAnswerNum = (TextView) itemView.findViewById(R.id.tvQuestionAnswerNum);
            tvQuestionAnswer = (TextView) itemView.findViewById(R.id.tvQuestionAnswer);
        }

        public void onBindViewHolder(final String content, final int position) {
            // Numbering is one-based: position 0 shows "答案1: ".
            tvQuestionAnswerNum.setText(String.format("答案%s: ", (position + 1)));

            // The LaTeX is converted asynchronously. When the callback fires, the result is
            // rendered as HTML with its images downloaded, unless the view was bound again in the
            // meantime. tvQuestionAnswer is cleared first; on error only a log line is written.
            final int token = ++bindToken;
            // Clearing keeps a recycled row from showing the previous answer until the new
            // conversion returns.
            tvQuestionAnswer.setText("");
            LatexUtil.asyncAnalysisLatex(AFApplication.applicationContext, content, new LatexUtil.LatexCallback() {
                @Override
                public void onAnalysisLatex(String content) {
                    if (token != bindToken) {
                        return;
                    }
                    RichText.fromHtml(content)
                            .with(AFApplication.applicationContext)
                            .isDownload(true).into(tvQuestionAnswer, null);
                }

                @Override
                public void onError(String errMsg) {
                    // The answer field stays blank in this case, because it was cleared before the
                    // request.
                    Logger.getLogger().d("--->onError：" + errMsg);
                }
            });
        }
    }
}
