/*
 * Callbacks a question pager uses to report the shown page and taps on modifiable grading results.
 */
package cn.teltevex.appsupport.tqmanager3.interfaces;

import cn.teltevex.appsupport.tqmanager3.bean.TyTestQuestion;

/**
 * 试题页面的回调
 */
public interface TestQuestionListener {
    void onPageSelected(int position);

    /**
     * 点击可修改的批阅结果
     */
    void onModifyQuestionCorrectTip(TyTestQuestion tyTestQuestion);
}
