/*
 * Serializable bean for one sub-question of a question: its number, topic, ability requirement and
 * difficulty as strings, plus its list of alternative solutions. TestQuestionManager draws each
 * sub-question below the main blocks. It adds the ability and difficulty lines only when they are
 * non-empty, and labels the solutions only when there are several.
 */
package cn.teltevex.appsupport.tqmanager3.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 小题，含一种或多种解答
 */
public class TyLittleQuestion implements Serializable {
    private String littleQuestionID;
    private String littleQuestionNum;
    private String littleQuestionTopic;
    private String abilityRequire;
    private String lqDifficulty;
    /**
     * Null means no solutions are drawn. Otherwise each element's steps are drawn in list order.
     */
    private List<TyLittleQuestionAnswer> tyLittleQuestionAnswerList;

    public void setLittleQuestionID(String littleQuestionID) { this.littleQuestionID = littleQuestionID; }
    public String getLittleQuestionNum() { return littleQuestionNum; }
    public void setLittleQuestionNum(String littleQuestionNum) { this.littleQuestionNum = littleQuestionNum; }
    public String getLittleQuestionTopic() { return littleQuestionTopic; }
    public void setLittleQuestionTopic(String littleQuestionTopic) { this.littleQuestionTopic = littleQuestionTopic; }
    public String getAbilityRequire() { return abilityRequire; }
    public void setAbilityRequire(String abilityRequire) { this.abilityRequire = abilityRequire; }
    public String getLqDifficulty() { return lqDifficulty; }
    public void setLqDifficulty(String lqDifficulty) { this.lqDifficulty = lqDifficulty; }
    public List<TyLittleQuestionAnswer> getTyLittleQuestionAnswerList() { return tyLittleQuestionAnswerList; }
    public void setTyLittleQuestionAnswerList(List<TyLittleQuestionAnswer> list) { this.tyLittleQuestionAnswerList = list; }
}
