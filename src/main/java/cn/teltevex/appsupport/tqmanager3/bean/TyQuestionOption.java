/*
 * Serializable choice option, drawn as its number and ". " followed by its content. All three
 * flags default to false, so an option stays untinted unless both showAnswer and checked are set.
 * myAnswer then only chooses between the reddish and the greenish background.
 */
package cn.teltevex.appsupport.tqmanager3.bean;

import java.io.Serializable;

/**
 * 选择题选项。showAnswer 时按 checked（被选）和 myAnswer（学生所选，否则为正确答案）标色。
 */
public class TyQuestionOption implements Serializable {
    private String optionNum;
    private String optionContent;
    private boolean checked;
    private boolean myAnswer;
    private boolean showAnswer;

    public String getOptionNum() { return optionNum; }
    public void setOptionNum(String optionNum) { this.optionNum = optionNum; }
    public String getOptionContent() { return optionContent; }
    public void setOptionContent(String optionContent) { this.optionContent = optionContent; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public boolean isMyAnswer() { return myAnswer; }
    public void setMyAnswer(boolean myAnswer) { this.myAnswer = myAnswer; }
    public boolean isShowAnswer() { return showAnswer; }
    public void setShowAnswer(boolean showAnswer) { this.showAnswer = showAnswer; }
}
