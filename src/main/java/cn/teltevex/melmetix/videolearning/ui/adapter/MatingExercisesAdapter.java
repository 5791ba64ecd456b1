/*
 * Feeds a RecyclerView with one row per TestQuestionPro in listData plus one trailing footer row,
 * so a non-null list of n questions gives n + 1 positions. Each item row gets its question view
 * from TestQuestionManager. Then the question's type string picks the panels: a ring and four bars
 * for "01", a ring with counts for "02", and neither for "03". For every type but "03", six LaTeX
 * conversions fill the answer, analysis and knowledge-point text asynchronously. The footer
 * reflects footer_state, which changeState sets before forcing a full rebind. The mutators all
 * edit listData in place and then notify the view.
 */
package cn.teltevex.melmetix.videolearning.ui.adapter;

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
import cn.teltevex.aflibraries.utils.DensityUtil;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.appsupport.interfaces.ItemClickListener;
import cn.teltevex.appsupport.tqmanager.TestQuestionFooterManager;
import cn.teltevex.appsupport.tqmanager.TestQuestionManager;
import cn.teltevex.appsupport.tqmanager.TestQuestionUtil;
import cn.teltevex.appsupport.ui.widget.RoundProgressBar;
import cn.teltevex.appsupport.util.LatexUtil;
import cn.teltevex.melmetix.videolearning.R;
import cn.teltevex.melmetix.videolearning.ui.entity.TestQuestionPro;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MatingExercisesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String TAG = getClass().getSimpleName();
    /**
     * Holds the rows in display order: index i here is adapter position i, and the footer sits at
     * listData.size(). The list-taking constructor replaces this with the caller's own list
     * object, so later mutations through this adapter change that caller's list as well.
     */
    private List<TestQuestionPro> listData = new ArrayList<>();
    /**
     * View types returned by getItemViewType; only the last adapter position is TYPE_FOOTER, all
     * others are TYPE_ITEM.
     */
    final static int TYPE_ITEM = 0;
    final static int TYPE_FOOTER = 1;
    private ItemClickListener mItemClickListener;
    private Activity activity;
    /**
     * Footer states for changeState and footer_state. onBindViewHolder switches on these four
     * values; any other value leaves the footer views as they were last bound.
     */
    final static int PULL_LOAD_MORE = 0;
    final static int LOADING_MORE = 1;
    final static int NO_MORE = 2;
    final static int NO_SHOW = 3;
    /**
     * Starts at NO_SHOW, so until changeState is called the footer shows no progress bar, no lines
     * and empty text.
     */
    int footer_state = NO_SHOW;
    /**
     * A single Bundle shared by every row and handed to TestQuestionManager.initTestQuestion on
     * each bind, so a flag changed here affects every row bound afterward.
     */
    private Bundle bundle;
    private final TestQuestionFooterManager testQuestionFooterManager;
    /**
     * Tag passed to RichText for every rich-text load. Only the String-taking constructor sets it,
     * so with the list-taking constructor it stays null.
     */
    private String tags;
    private Context context;

    /**
     * Starts with an empty list owned by the adapter; rows arrive later through setData, addData
     * or the single-item methods. The Activity serves as both activity and context.
     */
    public MatingExercisesAdapter(Activity context, String tags) {
        this.activity = context;
        this.context = context;
        this.tags = tags;

        testQuestionFooterManager = new TestQuestionFooterManager(context);

        // Both constructors write the same four flags, and nothing else in the adapter changes
        // them afterward.
        this.bundle = new Bundle();
        this.bundle.putBoolean("loadFooter", false);
        this.bundle.putBoolean("isShowStepState", false);
        this.bundle.putBoolean("isShowUpload", false);
        this.bundle.putBoolean("isSubmit", true);
    }

    /**
     * Uses the given list directly as the backing store. Passing null makes getItemCount return 0,
     * while setData and the other mutators would then throw on the null list.
     */
    public MatingExercisesAdapter(Activity context, List<TestQuestionPro> list) {
        this.activity = context;
        this.context = context;
        this.listData = list;

        testQuestionFooterManager = new TestQuestionFooterManager(context);

        this.bundle = new Bundle();
        this.bundle.putBoolean("loadFooter", false);
        this.bundle.putBoolean("isShowStepState", false);
        this.bundle.putBoolean("isShowUpload", false);
        this.bundle.putBoolean("isSubmit", true);
    }

    /**
     * Replaces every row with the contents of mList and rebinds everything; mList must not be null
     * because its size is logged first. The clear-then-addAll keeps the same list object, so
     * passing listData itself leaves the list empty.
     */
    public void setData(List<TestQuestionPro> mList) {
        Log.i(TAG, "setData: mList:" + mList.size());
        listData.clear();
        listData.addAll(mList);
        Log.i(TAG, "setData: listData:" + listData.size());
        notifyDataSetChanged();
    }

    /**
     * Appends one question after the existing rows, just before the footer, then rebinds every
     * row.
     */
    public void addSingleData(TestQuestionPro info) {
        listData.add(info);
        notifyDataSetChanged();
    }

    /**
     * Inserts the same info object itemCount times, at indices positionStart through positionStart
     * + itemCount - 1. For example, positionStart 2 and itemCount 3 put info at 2, 3 and 4 and
     * shift the old row 2 to 5. positionStart must be between 0 and listData.size(), or List.add
     * throws.
     */
    public void itemRangeInserted(TestQuestionPro info, int positionStart, int itemCount) {
        for (int i = positionStart; i < positionStart + itemCount; i++) {
            listData.add(i, info);
        }
        notifyItemRangeInserted(positionStart, itemCount);
        notifyDataSetChanged();
    }

    /**
     * Appends all of mList after the existing rows and rebinds everything; mList must not be null.
     */
    public void addData(List<TestQuestionPro> mList) {
        listData.addAll(mList);
        notifyDataSetChanged();
    }

    /**
     * Leaves only the footer at position 0, which onBindViewHolder draws blank whatever
     * footer_state holds.
     */
    public void deleteAllData() {
        listData.clear();
        notifyDataSetChanged();
    }

    /**
     * position must index listData, not the footer. The footer's position equals listData.size()
     * and would make remove throw.
     */
    public void deleteSingleData(int position) {
        listData.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    /**
     * Removes at positionStart each time because every removal shifts the following rows down by
     * one. With rows [q0,q1,q2,q3], positionStart 1 and itemCount 2, the list becomes [q0,q3]. The
     * whole range must lie inside listData.
     */
    public void itemRangeRemoved(int positionStart, int itemCount) {
        for (int i = positionStart; i < positionStart + itemCount; i++) {
            listData.remove(positionStart);
        }
        notifyItemRangeRemoved(positionStart, itemCount);
        notifyDataSetChanged();
    }

    /**
     * Each MViewHolder reads this field at click time, so setting or replacing it also affects
     * rows already on screen.
     */
    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The last adapter position, listData.size(), is the footer; with an empty list that is
        // position 0.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer. A null list yields 0, so not even the footer is shown.
        int itemCount = listData != null ? listData.size() + 1 : 0;
        return itemCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        Log.i(TAG, "------onCreateViewHolder: ");
        if (viewType == TYPE_ITEM) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_mating_exerises_layout, null);
            holder = new MViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View inflate = View.inflate(viewGroup.getContext(), R.layout.recycler_load_more_layout, null);
            FootViewHolder footViewHolder = new FootViewHolder(inflate);
            holder = footViewHolder;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Log.i(TAG, "onBindViewHolder: ");
        if (holder instanceof MViewHolder) {
            Log.i(TAG, "onBindViewHolder:MViewHolder ");
            // Guards the get below only for an empty list. With a non-empty list an item position
            // is below listData.size(), since the footer takes the last slot.
            if (listData.size() > 0) {
                // The question is recorded on the holder before any LaTeX conversion starts, so
                // callbacks left over from this holder's earlier binds see a different object and
                // stop.
                final TestQuestionPro testQuestion = listData.get(position);
                ((MViewHolder) holder).boundQuestion = testQuestion;
                // The type string decides which of the five panels are visible.
                // getTestQuestionType must not be null, since equals is called on it. A type other
                // than "01", "02" or "03" leaves these five views as an earlier bind set them.
                if (testQuestion.getTestQuestionType().equals("03")) {
                    ((MViewHolder) holder).llFooterLayout.setVisibility(View.GONE);
                    ((MViewHolder) holder).llShotQuestionFooterLayout.setVisibility(View.GONE);
                    ((MViewHolder) holder).llAnswerViewLayout_new.setVisibility(View.GONE);
                    ((MViewHolder) holder).rl_mating_exercises_map.setVisibility(View.GONE);
                    ((MViewHolder) holder).mating_gap_filling_map.setVisibility(View.GONE);
                } else if (testQuestion.getTestQuestionType().equals("01")) {
                    ((MViewHolder) holder).llFooterLayout.setVisibility(View.GONE);
                    ((MViewHolder) holder).llShotQuestionFooterLayout.setVisibility(View.GONE);
                    ((MViewHolder) holder).llAnswerViewLayout_new.setVisibility(View.GONE);
                    ((MViewHolder) holder).rl_mating_exercises_map.setVisibility(View.VISIBLE);
                    ((MViewHolder) holder).mating_gap_filling_map.setVisibility(View.GONE);
                } else if (testQuestion.getTestQuestionType().equals("02")) {
                    ((MViewHolder) holder).llFooterLayout.setVisibility(View.GONE);
                    ((MViewHolder) holder).llShotQuestionFooterLayout.setVisibility(View.GONE);
                    ((MViewHolder) holder).llAnswerViewLayout_new.setVisibility(View.VISIBLE);
                    ((MViewHolder) holder).rl_mating_exercises_map.setVisibility(View.GONE);
                    ((MViewHolder) holder).mating_gap_filling_map.setVisibility(View.VISIBLE);
                }

                // 题干
                View tqView = TestQuestionManager.getInstance()
                        .initTestQuestion(testQuestion, bundle, activity);

                // A recycled holder still has the previous question's view in llQuestionLayout, so
                // it is cleared before the new one is added. When initTestQuestion returns null,
                // the earlier view stays in place.
                if (null != tqView) {
                    if (((MViewHolder) holder).llQuestionLayout.getChildCount() != 0) {
                        ((MViewHolder) holder).llQuestionLayout.removeAllViews();
                    }
                    ((MViewHolder) holder).llQuestionLayout.addView(tqView);

                    // For "03" rows, two header parts inside the freshly added question view are
                    // hidden. findViewById returns null when the view lacks them, hence the null
                    // checks.
                    if (testQuestion.getTestQuestionType().equals("03")) {
                        LinearLayout lls = (LinearLayout) ((MViewHolder) holder).llQuestionLayout.findViewById(R.id.ll_short_answer_header_root);
                        RelativeLayout rl_wzd = (RelativeLayout) ((MViewHolder) holder).llQuestionLayout.findViewById(R.id.rl_wzd);
                        if (null != lls) {
                            lls.setVisibility(View.GONE);
                        }
                        if (null != rl_wzd) {
                            rl_wzd.setVisibility(View.GONE);
                        }
                    }
                }

                // The question's expanded flag alone decides whether the answer area is shown,
                // whatever the type.
                if (testQuestion.isExpend()) {
                    ((MViewHolder) holder).llAnswerViewLayout.setVisibility(View.VISIBLE);
                } else {
                    ((MViewHolder) holder).llAnswerViewLayout.setVisibility(View.GONE);
                }

                // For "01" rows, the ring shows the integer from getZql, and the counts for A to D
                // feed both the labels and the bar heights.
                if (testQuestion.getTestQuestionType().equals("01")) {

                    //正确率
                    if (!TextUtils.isEmpty(testQuestion.getZql())) {
                        // getZql must parse as an int. A value such as "75.5" throws, the trace is
                        // printed, and the ring is not updated during this bind.
                        try {
                            int tmpTgl = Integer.parseInt(testQuestion.getZql());
                            ((MViewHolder) holder).rpb_xz_zql.setProgress(tmpTgl);
                            ((MViewHolder) holder).rpb_xz_zql.setTextContent(tmpTgl + "%");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ((MViewHolder) holder).rpb_xz_zql.setProgress(0);
                        ((MViewHolder) holder).rpb_xz_zql.setTextContent("0%");
                    }
                    //学习过人数
                    if (!TextUtils.isEmpty(testQuestion.getYdrs())) {
                        ((MViewHolder) holder).rpb_xz_ydrs.setText((testQuestion.getYdrs() + context.getString(R.string.help_people_unit)));
                    } else {
                        ((MViewHolder) holder).rpb_xz_ydrs.setText(("0" + context.getString(R.string.help_people_unit)));
                    }
                    //选项的数量  改成百分比
                    String value_a = "0", value_b = "0", value_c = "0", value_d = "0";
                    // value_a to value_d keep "0" when a count is empty, so the bar arithmetic
                    // below still has a number to parse. The label then shows "0" followed by the
                    // unit string.
                    if (!TextUtils.isEmpty(testQuestion.getSelectA())) {
                        value_a = testQuestion.getSelectA();
                        ((MViewHolder) holder).tv_percent_a.setText((testQuestion.getSelectA() + context.getString(R.string.help_people_unit)));
                    } else {
                        ((MViewHolder) holder).tv_percent_a.setText(("0" + context.getString(R.string.help_people_unit)));
                    }

                    if (!TextUtils.isEmpty(testQuestion.getSelectB())) {
                        value_b = testQuestion.getSelectB();
                        ((MViewHolder) holder).tv_percent_b.setText((testQuestion.getSelectB() + context.getString(R.string.help_people_unit)));
                    } else {
                        ((MViewHolder) holder).tv_percent_b.setText(("0" + context.getString(R.string.help_people_unit)));
                    }

                    if (!TextUtils.isEmpty(testQuestion.getSelectC())) {
                        value_c = testQuestion.getSelectC();
                        ((MViewHolder) holder).tv_percent_c.setText((testQuestion.getSelectC() + context.getString(R.string.help_people_unit)));
                    } else {
                        ((MViewHolder) holder).tv_percent_c.setText(("0" + context.getString(R.string.help_people_unit)));
                    }

                    if (!TextUtils.isEmpty(testQuestion.getSelectD())) {
                        value_d = testQuestion.getSelectD();
                        ((MViewHolder) holder).tv_percent_d.setText((testQuestion.getSelectD() + context.getString(R.string.help_people_unit)));
                    } else {
                        ((MViewHolder) holder).tv_percent_d.setText(("0" + context.getString(R.string.help_people_unit)));
                    }

                    // 设置 进度条   如果选择最多的 和ABCD 都为0  则所有的进度都为0  所有人都是不会
                    if (!TextUtils.isEmpty(testQuestion.getMaxABCD()) && !"0".equals(testQuestion.getMaxABCD())) {
                        // Bars are scaled against getMaxABCD, not against a total. The value is
                        // used only when non-empty and not the literal "0"; otherwise the else
                        // branch sets every bar height to 0.
                        String ydrs = testQuestion.getMaxABCD();
                        String progress_PercentA = "0";
                        String progress_PercentB = "0";
                        String progress_PercentC = "0";
                        String progress_PercentD = "0";

                        // Any parse failure among these five strings throws before a progress
                        // string is assigned, so all four bars fall back to "0".
                        try {
                            // A value such as "0.0" passes the string check above but parses to 0
                            // here, so the four strings stay "0" and every bar gets a height of 0
                            // dp.
                            if (!"".equals(ydrs) && Float.parseFloat(ydrs) != 0) {

                                // Each ratio is count divided by the maximum; for a count of "30"
                                // against a maximum of "40" the ratio is 0.75.
                                float tmp_classPercentA = Float.parseFloat(value_a) / Float.parseFloat(ydrs);
                                float tmp_classPercentB = Float.parseFloat(value_b) / Float.parseFloat(ydrs);
                                float tmp_classPercentC = Float.parseFloat(value_c) / Float.parseFloat(ydrs);
                                float tmp_classPercentD = Float.parseFloat(value_d) / Float.parseFloat(ydrs);

                                //如果求得的比值小于0，就默认0%
                                //如果求得的比值大于1，就默认100%
                                if (tmp_classPercentA < 0) {
                                    tmp_classPercentA = 0;
                                } else if (tmp_classPercentA > 1) {
                                    // A count above the maximum, such as 50 against 40, gives 1.25
                                    // and is held at 1, so no bar exceeds full height.
                                    tmp_classPercentA = 1;
                                }

                                if (tmp_classPercentB < 0) {
                                    tmp_classPercentB = 0;
                                } else if (tmp_classPercentB > 1) {
                                    tmp_classPercentB = 1;
                                }

                                if (tmp_classPercentC < 0) {
                                    tmp_classPercentC = 0;
                                } else if (tmp_classPercentC > 1) {
                                    tmp_classPercentC = 1;
                                }

                                if (tmp_classPercentD < 0) {
                                    tmp_classPercentD = 0;
                                } else if (tmp_classPercentD > 1) {
                                    tmp_classPercentD = 1;
                                }


                                // Locale.US fixes '.' as the decimal separator, so
                                // Double.parseDouble can read the formatted string back. Under a
                                // locale using a comma, the parse would throw and all four bars
                                // would stay at "0".
                                DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));//格式化小数

                                // Rounds the clamped ratio to two decimals, then to a whole
                                // percent: 0.75 becomes "0.75" and then 75, while 1/3 becomes
                                // "0.33" and then 33.
                                progress_PercentA = "" + Math.round(Double.parseDouble(df.format(tmp_classPercentA)) * 100);  //返回四舍五入后的数

                                progress_PercentB = "" + Math.round(Double.parseDouble(df.format(tmp_classPercentB)) * 100);  //返回四舍五入后的数

                                progress_PercentC = "" + Math.round(Double.parseDouble(df.format(tmp_classPercentC)) * 100);  //返回四舍五入后的数

                                progress_PercentD = "" + Math.round(Double.parseDouble(df.format(tmp_classPercentD)) * 100);  //返回四舍五入后的数

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // These are "0" when parsing failed or the maximum parsed to zero.
                        Log.i(TAG, "onSuccess: progress_PercentA=" + progress_PercentA);
                        Log.i(TAG, "onSuccess: progress_PercentB=" + progress_PercentB);
                        Log.i(TAG, "onSuccess: progress_PercentC=" + progress_PercentC);
                        Log.i(TAG, "onSuccess: progress_PercentD=" + progress_PercentD);


                        //将比值乘以160dp（最大高度） ，得到条形图应该显示的高度
                        int maxHeight = 160;
                        // Height in dp is percent times 160 divided by 100, floored, then
                        // converted to pixels. 75 percent gives 120 dp; 33 percent gives 52.8,
                        // floored to 52 dp.
                        double barHeightDp = (Double.parseDouble(progress_PercentA)) * maxHeight / 100;
                        int height = DensityUtil.dip2px(context, Float.parseFloat(Math.floor(barHeightDp) + ""));
                        ViewGroup.LayoutParams pp1 = ((MViewHolder) holder).tv_height_a.getLayoutParams();
                        pp1.height = height;
                        ((MViewHolder) holder).tv_height_a.setLayoutParams(pp1);

                        barHeightDp = (Double.parseDouble(progress_PercentB)) * maxHeight / 100;
                        height = DensityUtil.dip2px(context, Float.parseFloat(Math.floor(barHeightDp) + ""));
                        ViewGroup.LayoutParams pp2 = ((MViewHolder) holder).tv_height_b.getLayoutParams();
                        pp2.height = height;
                        ((MViewHolder) holder).tv_height_b.setLayoutParams(pp2);

                        barHeightDp = (Double.parseDouble(progress_PercentC)) * maxHeight / 100;
                        height = DensityUtil.dip2px(context, Float.parseFloat(Math.floor(barHeightDp) + ""));
                        ViewGroup.LayoutParams pp3 = ((MViewHolder) holder).tv_height_c.getLayoutParams();
                        pp3.height = height;
                        ((MViewHolder) holder).tv_height_c.setLayoutParams(pp3);

                        barHeightDp = (Double.parseDouble(progress_PercentD)) * maxHeight / 100;
                        height = DensityUtil.dip2px(context, Float.parseFloat(Math.floor(barHeightDp) + ""));
                        ViewGroup.LayoutParams pp4 = ((MViewHolder) holder).tv_height_d.getLayoutParams();
                        pp4.height = height;
                        ((MViewHolder) holder).tv_height_d.setLayoutParams(pp4);

                    } else {
                        // With no usable maximum, every bar collapses to zero height, which also
                        // clears heights left over from a recycled holder.
                        ViewGroup.LayoutParams pp1 = ((MViewHolder) holder).tv_height_a.getLayoutParams();
                        pp1.height = 0;
                        ((MViewHolder) holder).tv_height_a.setLayoutParams(pp1);
                        ViewGroup.LayoutParams pp2 = ((MViewHolder) holder).tv_height_b.getLayoutParams();
                        pp2.height = 0;
                        ((MViewHolder) holder).tv_height_b.setLayoutParams(pp2);
                        ViewGroup.LayoutParams pp3 = ((MViewHolder) holder).tv_height_c.getLayoutParams();
                        pp3.height = 0;
                        ((MViewHolder) holder).tv_height_c.setLayoutParams(pp3);
                        ViewGroup.LayoutParams pp4 = ((MViewHolder) holder).tv_height_d.getLayoutParams();
                        pp4.height = 0;
                        ((MViewHolder) holder).tv_height_d.setLayoutParams(pp4);
                    }

                    //找到选项,改变选中状态  也显示选中状态
                    ((MViewHolder) holder).tv_percent_a.setSelected(false);
                    ((MViewHolder) holder).tv_percent_b.setSelected(false);
                    ((MViewHolder) holder).tv_percent_c.setSelected(false);
                    ((MViewHolder) holder).tv_percent_d.setSelected(false);

                    ((MViewHolder) holder).tv_height_a.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.achievement_bg_unselect));
                    ((MViewHolder) holder).tv_height_b.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.achievement_bg_unselect));
                    ((MViewHolder) holder).tv_height_c.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.achievement_bg_unselect));
                    ((MViewHolder) holder).tv_height_d.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.achievement_bg_unselect));

                    ((MViewHolder) holder).tv_a.setSelected(false);
                    ((MViewHolder) holder).tv_b.setSelected(false);
                    ((MViewHolder) holder).tv_c.setSelected(false);
                    ((MViewHolder) holder).tv_d.setSelected(false);


                    // The labels, bars and letters were all reset to unselected just above,
                    // because holders are recycled. Only an exact "A", "B", "C" or "D" marks a
                    // choice; any other value, including lowercase, marks none.
                    if (!TextUtils.isEmpty(testQuestion.getZqdda())) {//如果有正确答案, 就标记出来

                        String tmpZqda = testQuestion.getZqdda();


                        if ("A".equals(tmpZqda)) {
                            //高度条和百分比设为选中状态
                            ((MViewHolder) holder).tv_percent_a.setSelected(true);
                            ((MViewHolder) holder).tv_height_a.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.achievement_bg_select));

                            //ABCD设为选中状态
                            ((MViewHolder) holder).tv_a.setSelected(true);
                        } else if ("B".equals(tmpZqda)) {
                            ((MViewHolder) holder).tv_percent_b.setSelected(true);
                            ((MViewHolder) holder).tv_height_b.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.achievement_bg_select));
                            ((MViewHolder) holder).tv_b.setSelected(true);
                        } else if ("C".equals(tmpZqda)) {
                            ((MViewHolder) holder).tv_percent_c.setSelected(true);
                            ((MViewHolder) holder).tv_height_c.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.achievement_bg_select));
                            ((MViewHolder) holder).tv_c.setSelected(true);
                        } else if ("D".equals(tmpZqda)) {
                            ((MViewHolder) holder).tv_percent_d.setSelected(true);
                            ((MViewHolder) holder).tv_height_d.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.achievement_bg_select));
                            ((MViewHolder) holder).tv_d.setSelected(true);
                        }
                    }
                } else if (testQuestion.getTestQuestionType().equals("02")) {

                    //正确率
                    if (!TextUtils.isEmpty(testQuestion.getZql())) {
                        // The same integer parse as in the "01" branch, applied to the "02" ring.
                        // On failure the ring keeps what it showed before this bind.
                        try {
                            int tmpTgl = Integer.parseInt(testQuestion.getZql());
                            ((MViewHolder) holder).rpb_tkt_zql.setProgress(tmpTgl);
                            ((MViewHolder) holder).rpb_tkt_zql.setTextContent(tmpTgl + "%");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ((MViewHolder) holder).rpb_tkt_zql.setProgress(0);
                        ((MViewHolder) holder).rpb_tkt_zql.setTextContent("0%");
                    }


                    //学习过人数
                    if (!TextUtils.isEmpty(testQuestion.getYdrs())) {
                        ((MViewHolder) holder).rpb_tkt_ydrs.setText((testQuestion.getYdrs() + context.getString(R.string.help_people_unit)));
                    } else {
                        ((MViewHolder) holder).rpb_tkt_ydrs.setText(("0" + context.getString(R.string.help_people_unit)));
                    }


                    //搞懂的人数
                    if (!TextUtils.isEmpty(testQuestion.getDdrs())) {
                        ((MViewHolder) holder).tv_tkt_ddrs.setText((testQuestion.getDdrs()));
                    } else {
                        ((MViewHolder) holder).tv_tkt_ddrs.setText(("0"));
                    }

                    //弄错的人数
                    if (!TextUtils.isEmpty(testQuestion.getDcrs())) {
                        ((MViewHolder) holder).tv_tkt_dcrs.setText((testQuestion.getDcrs()));
                    } else {
                        ((MViewHolder) holder).tv_tkt_dcrs.setText(("0"));
                    }

                }

                // The rich-text fields are filled only for types other than "03". Each LaTeX
                // conversion runs asynchronously, and its callback writes into this holder's views
                // when it completes, unless the holder has since been bound to another question.
                if (!testQuestion.getTestQuestionType().equals("03")) {

                    // Each of the six calls converts one field and renders it with RichText into
                    // one TextView. The correct answer and the analysis are each converted twice,
                    // once for the original view and once for its _new counterpart. onError only
                    // logs, so the target view keeps the text it had.
                    LatexUtil.asyncAnalysisLatex(context, testQuestion.getHisAnswer(), new LatexUtil.LatexCallback() {
                        @Override
                        public void onAnalysisLatex(String content) {
                            if (((MViewHolder) holder).boundQuestion != testQuestion) return;
                            RichText.fromHtml(content)
                                    .with(context)
                                    .isDownload(true)
                                    .setTag(tags)
                                    .into(((MViewHolder) holder).tvHisAnswer, null);
                        }

                        @Override
                        public void onError(String errMsg) {
                            Logger.getLogger().d(TAG + "--->onError：" + errMsg);
                        }
                    });

                    LatexUtil.asyncAnalysisLatex(context, testQuestion.getTestQuestionAnswer(), new LatexUtil.LatexCallback() {
                        @Override
                        public void onAnalysisLatex(String content) {
                            if (((MViewHolder) holder).boundQuestion != testQuestion) return;
                            RichText.fromHtml(content)
                                    .with(context)
                                    .isDownload(true)
                                    .setTag(tags)
                                    .into(((MViewHolder) holder).tvCorrectAnswer, null);
                        }

                        @Override
                        public void onError(String errMsg) {
                            Logger.getLogger().d(TAG + "--->onError：" + errMsg);
                        }
                    });

                    LatexUtil.asyncAnalysisLatex(context, testQuestion.getTestQuestionAnswer(), new LatexUtil.LatexCallback() {
                        @Override
                        public void onAnalysisLatex(String content) {
                            if (((MViewHolder) holder).boundQuestion != testQuestion) return;
                            RichText.fromHtml(content)
                                    .with(context)
                                    .isDownload(true)
                                    .setTag(tags)
                                    .into(((MViewHolder) holder).tv_tq_correct_answer_new, null);
                        }

                        @Override
                        public void onError(String errMsg) {
                            Logger.getLogger().d(TAG + "--->onError：" + errMsg);
                        }
                    });

                    LatexUtil.asyncAnalysisLatex(context, testQuestion.getTestQuestionAnalysis(), new LatexUtil.LatexCallback() {
                        @Override
                        public void onAnalysisLatex(String content) {
                            if (((MViewHolder) holder).boundQuestion != testQuestion) return;
                            RichText.fromHtml(content)
                                    .with(context)
                                    .isDownload(true)
                                    .setTag(tags)
                                    .into(((MViewHolder) holder).tvAnalysis, null);
                        }

                        @Override
                        public void onError(String errMsg) {
                            Logger.getLogger().d(TAG + "--->onError：" + errMsg);
                        }
                    });

                    LatexUtil.asyncAnalysisLatex(context, testQuestion.getTestQuestionAnalysis(), new LatexUtil.LatexCallback() {
                        @Override
                        public void onAnalysisLatex(String content) {
                            if (((MViewHolder) holder).boundQuestion != testQuestion) return;
                            RichText.fromHtml(content)
                                    .with(context)
                                    .isDownload(true)
                                    .setTag(tags)
                                    .into(((MViewHolder) holder).tv_tq_analysis_new, null);
                        }

                        @Override
                        public void onError(String errMsg) {
                            Logger.getLogger().d(TAG + "--->onError：" + errMsg);
                        }
                    });

                    LatexUtil.asyncAnalysisLatex(context, testQuestion.getTqKnowledgePoint(), new LatexUtil.LatexCallback() {
                        @Override
                        public void onAnalysisLatex(String content) {
                            if (((MViewHolder) holder).boundQuestion != testQuestion) return;
                            RichText.fromHtml(content)
                                    .with(context)
                                    .isDownload(true)
                                    .setTag(tags)
                                    .into(((MViewHolder) holder).tvKnowledgePoint, null);
                        }

                        @Override
                        public void onError(String errMsg) {
                            Logger.getLogger().d(TAG + "--->onError：" + errMsg);
                        }
                    });

                    // Unlike the fields above, the ability-requirement text is computed and set
                    // synchronously during the bind.
                    String abilityRequire = TestQuestionUtil.analysisAbilityRequire(context, testQuestion.getAbilityRequire());
                    ((MViewHolder) holder).tvCapacity.setText(abilityRequire);

                }

            }
        } else if (holder instanceof FootViewHolder) {
            Log.i(TAG, "onBindViewHolder:FootViewHolder ," + "position==" + position);
            Log.i(TAG, "footer_state==" + footer_state);
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // A footer at position 0 means listData is empty, so it is drawn blank regardless of
            // footer_state.
            if (position == 0) {
                footViewHolder.mProgressBar.setVisibility(View.GONE);
                footViewHolder.tv_line1.setVisibility(View.GONE);
                footViewHolder.tv_line2.setVisibility(View.GONE);
                footViewHolder.tv_state.setText("");
            } else {
                // Each state sets the progress bar, both lines and the text explicitly, so
                // switching states leaves no stale visibility. LOADING_MORE does not set the text
                // colour, so it keeps the colour from an earlier bind or from the layout.
                switch (footer_state) {
                    case PULL_LOAD_MORE:
                        footViewHolder.mProgressBar.setVisibility(View.GONE);
                        footViewHolder.tv_line1.setVisibility(View.GONE);
                        footViewHolder.tv_line2.setVisibility(View.GONE);
                        footViewHolder.tv_state.setText(R.string.pull_up_to_load_more);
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
     * Caches the item layout's views once so onBindViewHolder can reuse them across rebinds;
     * boundQuestion is overwritten at the start of every bind.
     */
    public class MViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llQuestionLayout, llAnswerLayout, llAnswerViewLayout, llShotQuestionFooterLayout, llFooterLayout;
        private TextView mTv_from_type, tvCreatTime, tvHisAnswer, tvCorrectAnswer, tvDropAnswer, tvAnalysis;
        private ImageView ivArrow;
        private CustomTextView ctvArrow;
        private TextView tvKnowledgePoint;
        private TextView tvCapacity;
        private RoundProgressBar rpb_tgl;
        private TextView tv_tq_correct_answer_new, tv_tq_analysis_new;


        private LinearLayout llAnswerViewLayout_new;
        private RelativeLayout rl_mating_exercises_map;
        private RelativeLayout mating_gap_filling_map;

        private RoundProgressBar rpb_xz_zql;
        private TextView rpb_xz_ydrs;
        private RelativeLayout tv_height_a;
        private RelativeLayout tv_height_b;
        private RelativeLayout tv_height_c;
        private RelativeLayout tv_height_d;
        private TextView tv_percent_a,tv_percent_b,tv_percent_c,tv_percent_d;
        private TextView tv_a,tv_b,tv_c,tv_d;
        private TextView tv_writeErrorStudent;
        private TextView tv_tkt_ddrs;
        private TextView tv_tkt_dcrs;

        private RoundProgressBar rpb_tkt_zql;
        private TextView rpb_tkt_ydrs;
        private TestQuestionPro boundQuestion;

        public MViewHolder(final View view) {
            super(view);
            Log.i(TAG, "Create_MViewHolder: ");
            llQuestionLayout = (LinearLayout) itemView.findViewById(R.id.llQuestionLayout);
            llAnswerLayout = (LinearLayout) itemView.findViewById(R.id.llAnswerLayout);
            //llAnswerViewLayout:解析部分相关的布局
            llAnswerViewLayout = (LinearLayout) itemView.findViewById(R.id.llAnswerViewLayout);
            llShotQuestionFooterLayout = (LinearLayout) itemView.findViewById(R.id.llShotQuestionFooterLayout);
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

            rpb_tgl = (RoundProgressBar) itemView.findViewById(R.id.rpb_tgl);
            tv_tq_correct_answer_new = (TextView) itemView.findViewById(R.id.tv_tq_correct_answer_new);
            tv_tq_analysis_new = (TextView) itemView.findViewById(R.id.tv_tq_analysis_new);

            llAnswerViewLayout_new = (LinearLayout) itemView.findViewById(R.id.llAnswerViewLayout_new);
            rl_mating_exercises_map = (RelativeLayout) itemView.findViewById(R.id.rl_mating_exercises_map);
            mating_gap_filling_map = (RelativeLayout) itemView.findViewById(R.id.mating_gap_filling_map);

            rpb_xz_zql = (RoundProgressBar) itemView.findViewById(R.id.rpb_xz_zql);
            rpb_xz_ydrs = (TextView) itemView.findViewById(R.id.rpb_xz_ydrs);
            tv_height_a = (RelativeLayout) itemView.findViewById(R.id.tv_height_a);
            tv_height_b = (RelativeLayout) itemView.findViewById(R.id.tv_height_b);
            tv_height_c = (RelativeLayout) itemView.findViewById(R.id.tv_height_c);
            tv_height_d = (RelativeLayout) itemView.findViewById(R.id.tv_height_d);
            tv_percent_a = (TextView) itemView.findViewById(R.id.tv_percent_a);
            tv_percent_b = (TextView) itemView.findViewById(R.id.tv_percent_b);
            tv_percent_c = (TextView) itemView.findViewById(R.id.tv_percent_c);
            tv_percent_d = (TextView) itemView.findViewById(R.id.tv_percent_d);

            tv_a = (TextView) itemView.findViewById(R.id.tv_a);
            tv_b = (TextView) itemView.findViewById(R.id.tv_b);
            tv_c = (TextView) itemView.findViewById(R.id.tv_c);
            tv_d = (TextView) itemView.findViewById(R.id.tv_d);
            tv_tkt_ddrs = (TextView) itemView.findViewById(R.id.tv_tkt_ddrs);
            tv_tkt_dcrs = (TextView) itemView.findViewById(R.id.tv_tkt_dcrs);
            rpb_tkt_zql = (RoundProgressBar) itemView.findViewById(R.id.rpb_tkt_zql);
            rpb_tkt_ydrs = (TextView) itemView.findViewById(R.id.rpb_tkt_ydrs);

            // Handlers are attached to the row root once and report the holder's position at the
            // moment of the click, so they stay right after the holder is rebound to another row.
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
                    // Returning true consumes the long press, so no ordinary click is delivered
                    // after it.
                    return true;
                }
            });

        }
    }

    /**
     * Views of the footer row; onBindViewHolder sets their visibility and text from footer_state
     * and the footer's position.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar mProgressBar;
        private TextView tv_state, tv_line1, tv_line2;

        public FootViewHolder(View itemView) {
            super(itemView);
            Log.i(TAG, "Create_FootViewHolder: ");
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
            tv_state = (TextView) itemView.findViewById(R.id.foot_view_item_tv);
            tv_line1 = (TextView) itemView.findViewById(R.id.tv_line1);
            tv_line2 = (TextView) itemView.findViewById(R.id.tv_line2);
        }
    }

    // 去掉时间中最后一个冒号及之后的部分
    public String getCreatTime(String fullTime) {
        // For "10:20:30" this returns "10:20"; a null, empty or colon-free string returns "".
        if (TextUtils.isEmpty(fullTime) || !fullTime.contains(":")) {
            return "";
        }
        return fullTime.substring(0, fullTime.lastIndexOf(":"));
    }

    //更新FootView状态
    public void changeState(int state) {
        // Any int is accepted, but only the four state constants change the footer's look.
        // notifyDataSetChanged rebinds every row, not just the footer, which also restarts the
        // LaTeX conversions for visible items.
        footer_state = state;
        notifyDataSetChanged();
    }
}
