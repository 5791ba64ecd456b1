/*
 * Backs the list of one question's answer strings, one row each, showing a numbered label and the
 * answer rendered from LaTeX through LatexUtil and RichText. Each row keeps the raw answer as its
 * tag. Tapping a row opens a KeyboardFragment aimed at that TextView. Any text change reports the
 * row's position and tagged answer through CallBack. The list that getItems returns is the
 * adapter's own, so a caller that edits it changes what the rows show on the next bind. The add
 * and delete methods change that list and refresh every row at once.
 */
package cn.teltevex.melmetix.ui.assignment.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.teltevex.afframework.component.RichText;
import cn.teltevex.aflibraries.components.AFApplication;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.appsupport.latex.ui.KeyboardFragment;
import cn.teltevex.appsupport.util.LatexUtil;
import cn.teltevex.melmetix.R;

import java.util.ArrayList;

/**
 * 描   述：新建布置作业下作业设置-编辑填空题答案
 */

public class FillInBlanksQuestionAnswerEditAdapter
    extends RecyclerView.Adapter<FillInBlanksQuestionAnswerEditAdapter.ViewHolder> {

  //上下文对象
  private Context context;
  /**
   * Read by showKeyboard to swap the keyboard fragment; when it is null, tapping an answer does
   * nothing.
   */
  private FragmentManager fragmentManager;

  //数据源
  private ArrayList<String> list;
  /**
   * Must be set before any row's text changes, because afterTextChanged calls it without a null
   * check.
   */
  private CallBack callBack;

  public void setCallBack(CallBack callBack) {
    this.callBack = callBack;
  }

  public FillInBlanksQuestionAnswerEditAdapter(Context context, FragmentManager fragmentManager) {
    this.fragmentManager = fragmentManager;
    this.context = context;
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
    return new ViewHolder(
        LayoutInflater.from(parent.getContext())
            .inflate(
                R.layout.item_homework_fill_in_blanks_question_answer_edit_layout,
                parent,
                false));
  }

  /**
   * 用于绑定ViewHolder
   *
   * @param holder
   * @param position
   */
  @Override
  public void onBindViewHolder(final ViewHolder holder, int position) {
    String tktda = list.get(position);
    holder.onBindViewHolder(holder, tktda, position);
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
   * 获取所有答案项
   * @return itemList
   */
  public ArrayList<String> getItems(){
    // Returns the backing list itself rather than a copy, so a caller's set calls change the
    // adapter's data directly.
    return list;
  }

  /**
   * 批量添加答案，先清空已有答案
   *
   * @param tktdaList 答案列表
   */
  public void add(ArrayList<String> tktdaList) {
    Logger.getLogger().d("\u586b\u7a7a\u9898\u6dfb\u52a0\u7b54\u6848");
    // Clearing first makes this a replace: a null or empty argument leaves the adapter empty, and
    // a non-empty one is copied in element by element, so later edits to the source list do not
    // reach the rows.
    list.clear();
    if (tktdaList != null && tktdaList.size() > 0) {
      list.addAll(tktdaList);
    }

    notifyDataSetChanged();
  }

  /**
   * 添加答案
   *
   */
  public void add(String tktda) {
    //添加到题目
    list.add(tktda);
    //统一更新
    notifyDataSetChanged();
  }

  /**
   * 删除最后一个答案
   *
   * @param value 答案数量
   */
  public void delete(int value) {
    //位置
    if (getItemCount() > value) {
      //删除答案
      list.remove(list.size() - 1);
    }
    //统一更新
    notifyDataSetChanged();
  }

  /**
   * 显示公式符号键盘
   *
   * @param textView
   */
  public void showKeyboard(TextView textView) {
    // Does nothing when either the target view or the fragment manager is null.
    if (textView != null && fragmentManager != null) {
      KeyboardFragment keyboardFragment;
      // 移除键盘Fragment
      Fragment fragment = fragmentManager.findFragmentByTag(KeyboardFragment.TAG);
      // Any keyboard already attached under the shared tag is removed first, so tapping another
      // row replaces the fragment with one aimed at the new view rather than adding a second one.
      if (fragment != null) {
        fragmentManager.beginTransaction()
            .remove(fragment)
            .commit();
      }
      // 显示键盘Fragment
      keyboardFragment = new KeyboardFragment();
      // 设置键盘输入的目标View
      keyboardFragment.setOutSide(textView);
      fragmentManager.beginTransaction()
          .add(keyboardFragment, KeyboardFragment.TAG)
          .commit();
    }
  }

  /**
   * 自定义的ViewHolder，持有每个Item的的所有界面元素
   */
  public class ViewHolder extends RecyclerView.ViewHolder {
    TextView tvQuestionAnswerNum, tvQuestionAnswer;
    private TextWatcher textWatcher;
    /**
     * Counts the binds of this holder; each asynchronous LaTeX result remembers the count from its
     * own bind, so a later bind makes it stale.
     */
    private int bindToken;

    public ViewHolder(View itemView) {
      super(itemView);
      tvQuestionAnswerNum = (TextView) itemView.findViewById(R.id.tvQuestionAnswerNum);
      tvQuestionAnswer = (TextView) itemView.findViewById(R.id.tvQuestionAnswer);
    }

    public void onBindViewHolder(final ViewHolder holder, String tktda,final int position) {
      // Label numbers are 1-based: position 0 shows 1.
      tvQuestionAnswerNum.setText(String.format("\u7b54\u6848%s: ",(position + 1)));
      // afterTextChanged reports this tag, not the displayed text, so the callback receives the
      // answer string the row was bound with.
      tvQuestionAnswer.setTag(tktda);

      // Parsing is asynchronous, and the rendered result fills tvQuestionAnswer when it arrives,
      // unless the view was bound again in the meantime. On error it only logs, so the view keeps
      // whatever it showed before.
      final int token = ++bindToken;
      LatexUtil.asyncAnalysisLatex(AFApplication.applicationContext, tktda,
          new LatexUtil.LatexCallback() {
            @Override
            public void onAnalysisLatex(String content) {
              // Example: binding answer A sets token 1, then a rebind to B raises bindToken to 2;
              // when A's result arrives, 1 != 2 and it is dropped.
              if (token != bindToken) {
                return;
              }
              RichText.fromHtml(content)
                  .with(AFApplication.applicationContext)
                  .isDownload(true)
                  .into(tvQuestionAnswer, null);
            }

            @Override
            public void onError(String errMsg) {
              Logger.getLogger().d("--->onError\uff1a" + errMsg);
            }
          });

      tvQuestionAnswer.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          //调用显示键盘
          showKeyboard(tvQuestionAnswer);
        }
      });
      // A recycled holder still carries the watcher from its previous bind; removing it keeps a
      // single watcher per view, so an edit is not also reported with the old position.
      if (textWatcher != null) {
        tvQuestionAnswer.removeTextChangedListener(textWatcher);
      }
      textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // position was captured at bind time, so it matches the backing list only until the
            // list changes and the rows are bound again.
            callBack.editQuestionAnswer(holder, position, tvQuestionAnswer.getTag().toString());
        }

      };
      tvQuestionAnswer.addTextChangedListener(textWatcher);

    }
  }
  /**
   * 页面回调
   */
  public interface CallBack {
    /**
     * 回调答案
     */
    void editQuestionAnswer(final ViewHolder holder, final int position, String ansuer);
  }
}
