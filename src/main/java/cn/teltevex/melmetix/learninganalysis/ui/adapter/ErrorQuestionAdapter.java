/*
 * Shows a list of TestQuestionPro items in a RecyclerView: one row per question plus one footer
 * row at the end, whose text and spinner follow footer_state. For each question row,
 * TestQuestionManager builds a question view from the question and a shared Bundle of flags, and
 * the row places it inside itself. The row also shows a pass-rate ring and an answer section that
 * can be opened and closed; the answer texts arrive later through LatexUtil callbacks and are
 * drawn with RichText. The data methods change listData and then call notifyDataSetChanged, and
 * changeState sets the footer mode the same way. Clicks are passed to an optional
 * ItemClickListener.
 */
package cn.teltevex.melmetix.learninganalysis.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.teltevex.afframework.component.RichText;
import cn.teltevex.afframework.component.widget.CustomTextView;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.appsupport.interfaces.ItemClickListener;
import cn.teltevex.appsupport.tqmanager.TestQuestionFooterManager;
import cn.teltevex.appsupport.tqmanager.TestQuestionManager;
import cn.teltevex.appsupport.tqmanager.TestQuestionUtil;
import cn.teltevex.appsupport.ui.widget.RoundProgressBar;
import cn.teltevex.appsupport.util.LatexUtil;
import cn.teltevex.melmetix.learninganalysis.R;
import cn.teltevex.melmetix.learninganalysis.ui.bean.TestQuestionPro;

import java.util.ArrayList;
import java.util.List;

public class ErrorQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String TAG = this.getClass().getSimpleName();
    private Context context;
    private Activity activity;
    /**
     * Given to RichText.setTag when answer texts are drawn. Only the first constructor sets it, so
     * with the second constructor it stays null.
     */
    private String tags;
    /**
     * Starts as an empty list, but the second constructor replaces it with the caller's own list
     * object. After that, every edit made through this adapter also changes the caller's list.
     */
    private List<TestQuestionPro> listData = new ArrayList<>();
    static final int TYPE_ITEM = 0;
    static final int TYPE_FOOTER = 1;
    /**
     * Footer modes. footer_state holds one of these four codes and starts as NO_SHOW until
     * changeState is called.
     */
    static final int PULL_LOAD_MORE = 0;//可以执行上推加载更多的情况
    static final int LOADING_MORE = 1;//正在加载更多
    static final int NO_MORE = 2;//已经加载完全部数据，没有更多数据更新
    static final int NO_SHOW = 3;//没有FOOTER
    int footer_state = NO_SHOW;
    private ItemClickListener mItemClickListener;
    private final TestQuestionFooterManager testQuestionFooterManager;
    /**
     * Built once in the constructor and passed unchanged to initTestQuestion for every row, so
     * every question view gets the same four flags.
     */
    private Bundle bundle;
    public ErrorQuestionAdapter(Activity context, String TAG) {
        this.activity = context;
        this.context = context;
        this.tags = TAG;
        testQuestionFooterManager = new TestQuestionFooterManager(context);
        bundle = new Bundle();
        bundle.putBoolean("loadFooter", false);
        bundle.putBoolean("isShowStepState", false);
        bundle.putBoolean("isShowUpload", false);
        bundle.putBoolean("isSubmit",true);
    }
    /**
     * Keeps the given list by reference instead of copying it, and leaves tags unset.
     */
    public ErrorQuestionAdapter(Activity context,List<TestQuestionPro> list) {
        this.activity = context;
        this.context = context;
        this.listData = list;
        testQuestionFooterManager = new TestQuestionFooterManager(context);
        bundle = new Bundle();
        bundle.putBoolean("loadFooter", false);
        bundle.putBoolean("isShowStepState", false);
        bundle.putBoolean("isShowUpload", false);
        bundle.putBoolean("isSubmit",true);
    }
    /**
     * Empties and refills listData in place, so the list object stays the same. The two log lines
     * show the incoming size and the resulting size.
     */
    public void setData(List<TestQuestionPro> mList) {
        Log.i(TAG, "setData: mList:" + mList.size());
        listData.clear();
        listData.addAll(mList);
        Log.i(TAG, "setData: listData:" + listData.size());
        notifyDataSetChanged();
    }

    /**
     * The new item goes at the end of listData, which puts it just before the footer, since the
     * footer always takes the last adapter position.
     */
    public void addSingleData(TestQuestionPro info) {
        listData.add(info);
        notifyDataSetChanged();
    }

    /**
     * Inserts the same info object itemCount times, starting at positionStart. For example,
     * positionStart 2 and itemCount 3 place it at 2, 3 and 4, and the old item at 2 moves to 5.
     * positionStart must lie between 0 and the list size, or add throws IndexOutOfBoundsException.
     */
    public void itemRangeInserted(TestQuestionPro info, int positionStart, int itemCount) {
        for (int i = positionStart; i < positionStart + itemCount; i++) {
            listData.add(i, info);
        }
        // The range notice is followed by a full notifyDataSetChanged, so every row is bound again
        // anyway.
        notifyItemRangeInserted(positionStart, itemCount);
        notifyDataSetChanged();
    }

    public void addData(List<TestQuestionPro> mList) {
        listData.addAll(mList);
        notifyDataSetChanged();
    }

    public void deleteAllData() {
        listData.clear();
        notifyDataSetChanged();
    }

    /**
     * position must be a valid index in listData, or remove throws. Because listData positions
     * match adapter positions, the footer cannot be removed this way.
     */
    public void deleteSingleData(int position) {
        listData.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    /**
     * Removes at positionStart each time, because every removal shifts the later items one place
     * left. For example, positionStart 1 and itemCount 2 turn [a, b, c, d] into [a, d].
     */
    public void itemRangeRemoved(int positionStart, int itemCount) {
        for (int i = positionStart; i < positionStart + itemCount; i++) {
            listData.remove(positionStart);
        }
        notifyItemRangeRemoved(positionStart, itemCount);
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The last adapter position is always the footer. With 3 questions the count is 4,
        // positions 0 to 2 are items and position 3 is the footer. With an empty list, position 0
        // is the footer.
        return (position + 1 == getItemCount()) ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // One extra slot is kept for the footer, so an empty list still gives a count of 1. Only a
        // null list gives 0.
        return listData != null ? listData.size() + 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        Log.i(TAG, "------onCreateViewHolder: ");
        if (viewType == TYPE_ITEM) {
            // The layout is inflated with no parent, so the layout parameters on the root of the
            // XML are not applied when it is inflated.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_error_question_analysis_layout, null);
            holder = new MViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = View.inflate(viewGroup.getContext(), R.layout.recycler_load_more_layout, null);
            FootViewHolder footViewHolder = new FootViewHolder(view);
            holder = footViewHolder;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Log.i(TAG, "onBindViewHolder: ");
        if (holder instanceof ErrorQuestionAdapter.MViewHolder) {
            Log.i(TAG, "onBindViewHolder:MViewHolder ");
            // Item rows exist only when the list has entries, because item positions run from 0 to
            // size - 1, below the footer.
            if (listData.size() > 0) {
                TestQuestionPro testQuestion = listData.get(position);
                // Both branches hide the two footer layouts, so the question type does not change
                // this step.
                if (testQuestion.getTestQuestionType().equals("03")) {
                    ((MViewHolder) holder).llFooterLayout.setVisibility(View.GONE);
                    ((MViewHolder) holder).llShotQuestionFooterLayout.setVisibility(View.GONE);
                } else {
                    ((MViewHolder) holder).llFooterLayout.setVisibility(View.GONE);
                    ((MViewHolder) holder).llShotQuestionFooterLayout.setVisibility(View.GONE);
                }

                // The question view is built again on every bind. The old child is removed first,
                // so a reused holder never shows two questions stacked on top of each other.
                View tqView = TestQuestionManager.getInstance().initTestQuestion(testQuestion,bundle,activity);
                if(tqView!=null) {
                    if(((MViewHolder) holder).llQuestionLayout.getChildCount()!=0) ((MViewHolder) holder).llQuestionLayout.removeAllViews();
                    ((MViewHolder) holder).llQuestionLayout.addView(tqView);
                    // For type "03", the short-answer header and the rl_wzd block inside the built
                    // question view are hidden. The null checks let this run safely when the built
                    // view does not contain those ids.
                    if (testQuestion.getTestQuestionType().equals("03")) {
                        LinearLayout lls = ((LinearLayout) ((MViewHolder) holder).llQuestionLayout.findViewById(R.id.ll_short_answer_header_root));
                        RelativeLayout rl_wzd = (RelativeLayout) ((MViewHolder) holder).llQuestionLayout.findViewById(R.id.rl_wzd);
                        if (lls != null) {
                            lls.setVisibility(View.GONE);
                        }
                        if (rl_wzd != null) {
                            rl_wzd.setVisibility(View.GONE);
                        }
                    }
                }
                // The stored isExpend flag decides whether the answer section starts open. The
                // click toggle below changes only the views and not this flag, so binding the row
                // again brings back the stored state.
                if(testQuestion.isExpend()) {
                    ((MViewHolder) holder).llAnswerViewLayout.setVisibility(View.VISIBLE);
                    ((MViewHolder) holder).tvDropAnswer.setText("收起解析");
                    ((MViewHolder) holder).ctvArrow.setText(R.string.arrow_up);
                }else {
                    ((MViewHolder) holder).llAnswerViewLayout.setVisibility(View.GONE);
                    ((MViewHolder) holder).tvDropAnswer.setText("查看解析");
                    ((MViewHolder) holder).ctvArrow.setText(R.string.arrow_down);
                }

                // The pass rate is a whole-number percentage held as a string. "85" gives progress
                // 85 and the label "85%". A null or empty value gives 0 and "0%".
                if (!TextUtils.isEmpty(testQuestion.getTestQusttionPassRate())) {
                    try {
                        int tmpTgl = Integer.parseInt(testQuestion.getTestQusttionPassRate());
                        ((MViewHolder) holder).rpb_tgl.setProgress(tmpTgl);
                        ((MViewHolder) holder).rpb_tgl.setTextContent(tmpTgl + "%");
                    } catch (Exception e) {
                        // A value that is not an integer, such as "85.5", throws
                        // NumberFormatException, which is caught here. The ring then keeps
                        // whatever this holder showed from its previous binding.
                        e.printStackTrace();
                    }
                } else {
                    ((MViewHolder) holder).rpb_tgl.setProgress(0);
                    ((MViewHolder) holder).rpb_tgl.setTextContent("0%");
                }

                ((MViewHolder) holder).tv_writeErrorStudent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the position captured when the row was bound, not the holder's
                        // current position, together with the tv_writeErrorStudent view.
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemSubViewClick(((MViewHolder) holder).tv_writeErrorStudent, position);
                        }
                    }
                });
                ((MViewHolder) holder).llAnswerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Decides by the section's current visibility, so each tap switches
                        // between open with "收起解析" and an up arrow, and closed with "查看解析" and a
                        // down arrow.
                        if (((MViewHolder) holder).llAnswerViewLayout.getVisibility() == View.GONE) {
                            ((MViewHolder) holder).llAnswerViewLayout.setVisibility(View.VISIBLE);
                            ((MViewHolder) holder).tvDropAnswer.setText("收起解析");
                            ((MViewHolder) holder).ctvArrow.setText(R.string.arrow_up);
                        } else {
                            ((MViewHolder) holder).llAnswerViewLayout.setVisibility(View.GONE);
                            ((MViewHolder) holder).tvDropAnswer.setText("查看解析");
                            ((MViewHolder) holder).ctvArrow.setText(R.string.arrow_down);
                        }
                    }
                });

                // Answers, analysis, knowledge point and ability are filled only for types other
                // than "03". Each Latex field is converted asynchronously and written into the
                // holder when its callback arrives, if the holder still shows that question.
                holder.itemView.setTag(R.id.llAnswerViewLayout, testQuestion);
                // The four LatexUtil requests run independently and may finish in any order. Each
                // one fills its own text view. For type "03", the else branch blanks all five
                // answer fields instead, so a reused holder keeps no texts from an earlier
                // question.
                if (!testQuestion.getTestQuestionType().equals("03")) {
                    LatexUtil.asyncAnalysisLatex(context, testQuestion.getHisAnswer(), new LatexUtil.LatexCallback() {
                        @Override
                        public void onAnalysisLatex(String content) {
                            // The callback compares identity with the question tagged on itemView
                            // above. If the holder has been bound to another question before the
                            // result arrives, the result is dropped rather than written into the
                            // wrong row.
                            if (holder.itemView.getTag(R.id.llAnswerViewLayout) != testQuestion) return;
                            RichText.fromHtml(content).with(context).isDownload(true).setTag(tags).into(((MViewHolder) holder).tvHisAnswer, null);
                        }

                        @Override
                        public void onError(String errMsg) {
                            Logger.getLogger().d(TAG + "--->onError：" + errMsg);
                        }
                    });
                    LatexUtil.asyncAnalysisLatex(context, testQuestion.getTestQuestionAnswer(), new LatexUtil.LatexCallback() {
                        @Override
                        public void onAnalysisLatex(String content) {
                            if (holder.itemView.getTag(R.id.llAnswerViewLayout) != testQuestion) return;
                            RichText.fromHtml(content).with(context).isDownload(true).setTag(tags).into(((MViewHolder) holder).tvCorrectAnswer, null);
                        }

                        @Override
                        public void onError(String errMsg) {
                            Logger.getLogger().d(TAG + "--->onError：" + errMsg);
                        }
                    });
                    LatexUtil.asyncAnalysisLatex(context, testQuestion.getTestQuestionAnalysis(), new LatexUtil.LatexCallback() {
                        @Override
                        public void onAnalysisLatex(String content) {
                            if (holder.itemView.getTag(R.id.llAnswerViewLayout) != testQuestion) return;
                            RichText.fromHtml(content).with(context).isDownload(true).setTag(tags).into(((MViewHolder) holder).tvAnalysis, null);
                        }

                        @Override
                        public void onError(String errMsg) {
                            Logger.getLogger().d(TAG + "--->onError：" + errMsg);
                        }
                    });

                    LatexUtil.asyncAnalysisLatex(context, testQuestion.getTqKnowledgePoint(), new LatexUtil.LatexCallback() {
                        @Override
                        public void onAnalysisLatex(String content) {
                            if (holder.itemView.getTag(R.id.llAnswerViewLayout) != testQuestion) return;
                            RichText.fromHtml(content).with(context).isDownload(true).setTag(tags).into(((MViewHolder) holder).tvKnowledgePoint, null);

                        }

                        @Override
                        public void onError(String errMsg) {
                            Logger.getLogger().d(TAG + "--->onError：" + errMsg);
                        }
                    });
                    // The ability text is worked out at once and set directly, without the
                    // asynchronous path used for the other fields.
                    String abilityRequire = TestQuestionUtil.analysisAbilityRequire(context, testQuestion.getAbilityRequire());
                    ((MViewHolder) holder).tvCapacity.setText(abilityRequire);
                } else {
                    ((MViewHolder) holder).tvHisAnswer.setText("");
                    ((MViewHolder) holder).tvCorrectAnswer.setText("");
                    ((MViewHolder) holder).tvAnalysis.setText("");
                    ((MViewHolder) holder).tvKnowledgePoint.setText("");
                    ((MViewHolder) holder).tvCapacity.setText("");
                }
            }
        } else if (holder instanceof FootViewHolder) {
            Log.i(TAG, "onBindViewHolder:FootViewHolder ,position==" + position);
            Log.i(TAG, "footer_state==" + footer_state);
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // A footer at position 0 means the list is empty, so the footer shows nothing,
            // whatever footer_state is.
            if (position == 0) {
                footViewHolder.mProgressBar.setVisibility(View.GONE);
                footViewHolder.tv_line1.setVisibility(View.GONE);
                footViewHolder.tv_line2.setVisibility(View.GONE);
                footViewHolder.tv_state.setText("");
            } else {
                // Otherwise the footer follows footer_state. Any value outside the four codes
                // matches no case and leaves the footer as it was.
                switch (footer_state) {
                    case PULL_LOAD_MORE:
                        footViewHolder.mProgressBar.setVisibility(View.GONE);
                        footViewHolder.tv_line1.setVisibility(View.GONE);
                        footViewHolder.tv_line2.setVisibility(View.GONE);
                        footViewHolder.tv_state.setText(R.string.pull_up_to_load_more);
                        // The text colour is set only in PULL_LOAD_MORE and NO_MORE. In
                        // LOADING_MORE and NO_SHOW the text keeps the colour this holder last had.
                        footViewHolder.tv_state.setTextColor(Color.parseColor("#777778"));
                        break;
                    case LOADING_MORE:
                        footViewHolder.mProgressBar.setVisibility(View.VISIBLE);
                        footViewHolder.tv_line1.setVisibility(View.GONE);
                        footViewHolder.tv_line2.setVisibility(View.GONE);
                        footViewHolder.tv_state.setText(R.string.loading);
                        break;
                    case NO_MORE:
                        footViewHolder.mProgressBar.setVisibility(View.GONE);
                        footViewHolder.tv_line1.setVisibility(View.VISIBLE);
                        footViewHolder.tv_line2.setVisibility(View.VISIBLE);
                        footViewHolder.tv_state.setText(R.string.no_more_data);
                        footViewHolder.tv_state.setTextColor(Color.parseColor("#777778"));
                        break;
                    case NO_SHOW:
                        footViewHolder.mProgressBar.setVisibility(View.GONE);
                        footViewHolder.tv_line1.setVisibility(View.GONE);
                        footViewHolder.tv_line2.setVisibility(View.GONE);
                        footViewHolder.tv_state.setText("");
                        break;
                }
            }
        }
    }

    /**
     * Drops everything from the last colon onward, so "12:30:45" becomes "12:30". Null, empty or
     * colon-free input gives "".
     */
    public String getCreatTime(String fullTime) {
        return (TextUtils.isEmpty(fullTime) || !fullTime.contains(":")) ? "" : fullTime.substring(0, fullTime.lastIndexOf(":"));
    }

    /**
     * Stores the new footer mode and redraws every row, including the footer, which reads
     * footer_state when it is bound.
     */
    public void changeState(int state) {
        footer_state = state;
        notifyDataSetChanged();
    }

    /**
     * Holder for a question row. It looks up all its child views once, so binding only sets their
     * contents.
     */
    public class MViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llQuestionLayout;
        private LinearLayout llAnswerLayout;
        private LinearLayout llAnswerViewLayout;
        private LinearLayout llShotQuestionFooterLayout; //主观题的底部布局
        private LinearLayout llFooterLayout;
        private TextView mTv_from_type;
        private TextView tvCreatTime;
        //答案解析
        private TextView tvHisAnswer;
        private TextView tvCorrectAnswer;
        private TextView tvDropAnswer;
        private TextView tvAnalysis;
        private ImageView ivArrow;
        private CustomTextView ctvArrow;
        private TextView tvKnowledgePoint;
        private TextView tvCapacity;
        private TextView tv_writeErrorStudent;
        //通过率
        private RoundProgressBar rpb_tgl;

        public MViewHolder(View view) {
            super(view);
            Log.i(TAG, "Create_MViewHolder: ");
            llQuestionLayout = (LinearLayout) itemView.findViewById(R.id.llQuestionLayout);
            llAnswerLayout = (LinearLayout) itemView.findViewById(R.id.llAnswerLayout);
            llAnswerViewLayout = (LinearLayout) itemView.findViewById(R.id.llAnswerViewLayout);
            llShotQuestionFooterLayout = (LinearLayout)itemView.findViewById(R.id.llShotQuestionFooterLayout);
            llFooterLayout = (LinearLayout) itemView.findViewById(R.id.ll_FooterLayout);
            mTv_from_type = (TextView) itemView.findViewById(R.id.tv_from_type);
            tvCreatTime = (TextView) itemView.findViewById(R.id.tv_creat_time);
            tvHisAnswer = (TextView) itemView.findViewById(R.id.tv_his_answer);
            tvCorrectAnswer = (TextView) itemView.findViewById(R.id.tv_tq_correct_answer);
            tvDropAnswer = (TextView) itemView.findViewById(R.id.tvDropAnswer);
            tvAnalysis = (TextView) itemView.findViewById(R.id.tv_tq_analysis);
            ivArrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
            ctvArrow = (CustomTextView) itemView.findViewById(R.id.ctv_arrow);
            tvKnowledgePoint = (TextView) itemView.findViewById(R.id.tv_tq_knowledge_point);
            tvCapacity = (TextView) itemView.findViewById(R.id.tv_tq_capacity);
            tv_writeErrorStudent = (TextView) itemView.findViewById(R.id.tv_writeErrorStudent);
            rpb_tgl = (RoundProgressBar) itemView.findViewById(R.id.rpb_tgl);
            // Uses getPosition at the moment of the click, so the reported position reflects any
            // moves since the row was bound.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(view, getPosition());
                    }
                }
            });

            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemLongClick(view, getPosition());
                    }
                    // Returning true consumes the long press, so it is not also handled as a
                    // normal click.
                    return true;
                }
            });
        }
    }


    /**
     * Holder for the single footer row: a progress spinner, a status text and two side lines, all
     * switched by onBindViewHolder.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_state;
        private TextView tv_line1, tv_line2;
        private ProgressBar mProgressBar;

        public FootViewHolder(View itemView) {
            super(itemView);
            Log.i(TAG, "Create_FootViewHolder: ");
            mProgressBar = (ProgressBar) itemView
                    .findViewById(R.id.progressbar);
            tv_state = (TextView) itemView.findViewById(R.id.foot_view_item_tv);
            tv_line1 = (TextView) itemView.findViewById(R.id.tv_line1);
            tv_line2 = (TextView) itemView.findViewById(R.id.tv_line2);
        }
    }

}
