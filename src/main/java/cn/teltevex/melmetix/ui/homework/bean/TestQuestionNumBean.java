/*
 * Serializable list item for picking test questions, holding an id, a question number and a
 * selection flag.
 */
package cn.teltevex.melmetix.ui.homework.bean;

import java.io.Serializable;

/**
 * 描 述： 试题的列表，用于选择试题
 */

public class TestQuestionNumBean implements Serializable {

    private  String id;
    private  String testQuestionNum;        //试题编号
    private boolean isSelected;              //是否选中

    /**
     * Both string getters return an empty string in place of null, so list adapters can display or
     * compare them without null checks.
     */
    public String getId() {
        return id==null?"":id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTestQuestionNum() {
        return testQuestionNum==null?"":testQuestionNum;
    }

    public void setTestQuestionNum(String testQuestionNum) {
        this.testQuestionNum = testQuestionNum;
    }


    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
