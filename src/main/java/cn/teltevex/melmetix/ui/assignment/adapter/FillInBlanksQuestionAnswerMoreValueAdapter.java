/*
 * Backs the list of fill-in-the-blank questions, each row editing one Wjzystxxlist_sub: its score
 * in an EditText, its answer count through an AddSubView, and its answers in a nested
 * FillInBlanksQuestionAnswerEditAdapter owned by the row's holder. Edits write straight into the
 * bound entity, which both input views carry as their tag, so listeners reach whichever entity the
 * recycled row currently shows. Score edits notify the page through CallBack.update, and getScore
 * sums the stored scores. Answer count changes go to the entity's answer list and to the nested
 * adapter in step, because the nested adapter keeps its own copy of the answers.
 */
package cn.teltevex.melmetix.ui.assignment.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.appsupport.ui.widget.AddSubView;
import cn.teltevex.melmetix.R;

import java.util.ArrayList;

import melmetix.homework.entity.Wjzystxxlist_sub;

/**
 * 描   述：新建布置作业下作业设置-填空题更多设置Adapter
 */

public class FillInBlanksQuestionAnswerMoreValueAdapter
    extends RecyclerView.Adapter<FillInBlanksQuestionAnswerMoreValueAdapter.ViewHolder> {


  /**
   * Passed on to the nested answer adapters built in each ViewHolder.
   */
  private Context context;
  //填空题页面回调
  private CallBack callBack;

  //填空题列表源
  private ArrayList<Wjzystxxlist_sub> list;
  /**
   * Handed to each nested answer adapter, which uses it to show its formula keyboard.
   */
  private FragmentManager fragmentManager;

  /**
   * Sets fragmentManager and context before any holder can exist, since each ViewHolder
   * constructor passes them into its nested answer adapter.
   */
  public FillInBlanksQuestionAnswerMoreValueAdapter(Context context, CallBack callBack,FragmentManager fragmentManager) {
    this.fragmentManager=fragmentManager;
    this.context = context;
    this.callBack = callBack;
    list = new ArrayList<>();
  }

  /**
   * 创建ViewHolder时调用
   *
   * @param parent
   * @param viewType
   * @return
   */
  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(
        R.layout.item_homework_fill_in_blanks_question_more_value_layout, parent, false));
  }

  /**
   * 用于绑定ViewHolder
   *
   * @param holder
   * @param position
   */
  @Override
  public void onBindViewHolder(final ViewHolder holder, int position) {
    Wjzystxxlist_sub wjzystxxlist_sub = list.get(position);
    holder.onBindViewHolder(wjzystxxlist_sub, position);
  }

  /**
   * 获取数据集合的大小
   *
   * @return
   */
  @Override
  public int getItemCount() {
    return list.size();
  }

  /**
   * 获取题目列表
   *
   * @return
   */
  public ArrayList<Wjzystxxlist_sub> getList() {
    // Returns the backing list itself, so callers see the score and answer edits made through the
    // rows.
    return list;
  }

  /**
   * 批量添加题目
   *
   * @param fillInBlanksQuestionList 题目列表
   */
  public void addQuestion(ArrayList<Wjzystxxlist_sub> fillInBlanksQuestionList) {
    // Appends without clearing, so passing the same list twice doubles the rows; null or empty
    // input also skips the refresh.
    if (fillInBlanksQuestionList != null && fillInBlanksQuestionList.size() > 0) {
      list.addAll(fillInBlanksQuestionList);
      notifyDataSetChanged();
    }
  }

  /**
   * 获取作业分值
   *
   * @return
   */
  public int getScore() {
    // Blank or null scores count as zero; for example, scores "3", null and "5" give 8.
    // Integer.parseInt throws NumberFormatException for a stored score that is not an integer
    // string.
    int score = 0;
    for (int i = 0; i < list.size(); i++) {
      if (!(TextUtils.isEmpty(list.get(i).get_fz())))
        score = score + Integer.parseInt(list.get(i).get_fz());
    }
    return score;
  }

  /**
   * 添加题目
   *
   */
  public void add(int value) {
    //位置
    if (value > getItemCount()) {

      //题目实体
      Wjzystxxlist_sub question = new Wjzystxxlist_sub();
      //顺序
      question.set_stsx(String.valueOf(list.size() + 1));
      //类型
      question.set_stlx("02");
      //添加到题目
      list.add(question);
    }
    //统一更新
    notifyDataSetChanged();
  }

  /**
   * 删除最后一个题目
   *
   * @param value 题目数量
   */
  public void delete(int value) {
    //位置
    if (getItemCount() > value) {
      //删除题目
      list.remove(list.size() - 1);
    }
    //统一更新
    notifyDataSetChanged();
  }

  /**
   * 自定义的ViewHolder，持有每个Item的的所有界面元素
   */
  public class ViewHolder extends RecyclerView.ViewHolder {

    //分值与答案数量标题TextView
    TextView etFileInBlanksQuestionScoreText,etFileInBlanksQuestionValueNumText;
    //填空题分值EditText
    EditText etFileInBlanksQuestionScore;
    //填空题分值监听
    private TextWatcher scoreWatcher;
    //填充个数AddSubView
    AddSubView addSubViewFillInBlankNum;

    //答案列表RecyclerView
    RecyclerView rvQuestionAnswerList;

    //填空题答案列表Adapter
    FillInBlanksQuestionAnswerEditAdapter fillInBlanksQuestionAnswerDetailAdapter;

    public ViewHolder(View itemView) {
      super(itemView);

      etFileInBlanksQuestionScoreText = (TextView) itemView.findViewById(R.id.etFileInBlanksQuestionScoreText);
      etFileInBlanksQuestionValueNumText = (TextView) itemView.findViewById(R.id.etFileInBlanksQuestionValueNumText);
      etFileInBlanksQuestionScore = (EditText) itemView.findViewById(R.id.etFileInBlanksQuestionScore);
      addSubViewFillInBlankNum = (AddSubView) itemView.findViewById(R.id.addSubViewFillInBlankNum);
      rvQuestionAnswerList = (RecyclerView) itemView.findViewById(R.id.rvQuestionAnswerList);
      rvQuestionAnswerList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
      // Each holder gets its own nested adapter, reused across rebinds; every bind replaces its
      // list with the bound question's answers.
      fillInBlanksQuestionAnswerDetailAdapter = new FillInBlanksQuestionAnswerEditAdapter(context,fragmentManager);
      rvQuestionAnswerList.setAdapter(fillInBlanksQuestionAnswerDetailAdapter);

    }

    public void onBindViewHolder(final Wjzystxxlist_sub wjzystxxlist_sub, final int position){

      etFileInBlanksQuestionScoreText.setText(String.format("\u586b\u7a7a\u9898%s\u5206\u503c: ",(position + 1)));

      //填空题分值
      etFileInBlanksQuestionScore.removeTextChangedListener(scoreWatcher);
      // setText fires the attached text watchers. Detaching the old watcher just before it matters
      // because the tag still holds the previous entity, which would otherwise receive this row's
      // score.
      etFileInBlanksQuestionScore.setText(wjzystxxlist_sub.get_fz());
      etFileInBlanksQuestionScore.setTag(wjzystxxlist_sub);
      etFileInBlanksQuestionScore.addTextChangedListener(scoreWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
          //输入前
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

          // Takes the entity from the tag rather than from the bound parameter, which this local
          // shadows.
          Wjzystxxlist_sub wjzystxxlist_sub = (Wjzystxxlist_sub) etFileInBlanksQuestionScore
                  .getTag();
          // Clearing the field resets the score on the question.
          if (!TextUtils.isEmpty(editable.toString())) {

              //记录分值
              wjzystxxlist_sub.set_fz(editable.toString());
          } else {
              wjzystxxlist_sub.set_fz(null);
          }
          //更新当前Item
          addSubViewFillInBlankNum.setTag(wjzystxxlist_sub);
          // Both views are tagged again with the entity just edited, so the AddSubView listener
          // reads the same object.
          etFileInBlanksQuestionScore.setTag(wjzystxxlist_sub);
          //题目数据更新
          if (callBack != null) {
            // Runs after every score edit, including clearing the field, and is skipped when the
            // adapter was built with a null callback.
            callBack.update();
          }
        }
      });

      etFileInBlanksQuestionValueNumText.setText(String.format("\u586b\u7a7a\u9898%s\u7b54\u6848\u6570\u91cf: ",(position + 1)));
      //填空题答案数量
      int answerCount = (wjzystxxlist_sub.get_tktdalist() != null) ? wjzystxxlist_sub.get_tktdalist().size() : 0;
      // A question without an answer list shows zero.
      addSubViewFillInBlankNum.setCurrentNumber(answerCount);
      addSubViewFillInBlankNum.setTag(wjzystxxlist_sub);
      //填空题添加或删除的点击监听
      addSubViewFillInBlankNum
              .setOnChangeValueListener(new AddSubView.OnChangeValueListener() {
                @Override
                public void onChangeValue(int value,int posi) {
                  Logger.getLogger().d("\u586b\u7a7a\u9898\u6dfb\u52a0\u7b54\u6848setOnChangeValueListener");
                  Wjzystxxlist_sub wjzystxxlist_sub = (Wjzystxxlist_sub) addSubViewFillInBlankNum
                          .getTag();
                  //获取答案集合
                  ArrayList<String> tktdalist = wjzystxxlist_sub.get_tktdalist();
                  // A question with no answer list gets a new one here, and the list is stored on
                  // the entity after the change.
                  if (tktdalist==null)
                    tktdalist=new ArrayList<String>();
                  // value is the AddSubView's new count, and each call moves by at most one
                  // answer: with three answers, value 4 appends an empty answer and value 2
                  // removes index 2, the last one.
                  if (value > tktdalist.size()) {
                    //添加
                    tktdalist.add("");

                    // The nested adapter holds its own copy of the answers, filled at bind time,
                    // so the new empty answer has to be added there as well.
                    fillInBlanksQuestionAnswerDetailAdapter.add("");
                  }
                  if (value < tktdalist.size()) {
                    //删除
                    tktdalist.remove(value);
                    // The nested delete(value) removes its last row when it holds more than value
                    // rows, which matches removing index value above while both lists have the
                    // same length.
                    fillInBlanksQuestionAnswerDetailAdapter.delete(value);
                  }


                  //答案集合
                  wjzystxxlist_sub.set_tktdalist(tktdalist);

                  // Refreshing both tags keeps the score watcher and this listener on the same
                  // entity, now holding the updated answer list.
                  addSubViewFillInBlankNum.setTag(wjzystxxlist_sub);
                  etFileInBlanksQuestionScore.setTag(wjzystxxlist_sub);
                }
              });

      //填空题答案列表
      fillInBlanksQuestionAnswerDetailAdapter.add(wjzystxxlist_sub.get_tktdalist());

      //填空题答案回调
      fillInBlanksQuestionAnswerDetailAdapter
              .setCallBack(new FillInBlanksQuestionAnswerEditAdapter.CallBack() {
                @Override
                public void editQuestionAnswer(FillInBlanksQuestionAnswerEditAdapter.ViewHolder holder, int position,String ansuer) {
                  //记录答案
                  ArrayList<String> ansuerList = fillInBlanksQuestionAnswerDetailAdapter.getItems();
                  // position is the answer's row index within this question. The question keeps a
                  // copy, since a rebind clears the adapter's list before copying the question's in.
                  ansuerList.set(position, ansuer);
                  // After this copy the entity's list and the adapter's list are separate objects,
                  // which is why onChangeValue updates both whenever the answer count changes.
                  wjzystxxlist_sub.set_tktdalist(new ArrayList<String>(ansuerList));
                }
              });
    }
  }

  /**
   * 页面回调
   */
  public interface CallBack {
    /**
     * 数据更新
     */
    void update();
  }
}
