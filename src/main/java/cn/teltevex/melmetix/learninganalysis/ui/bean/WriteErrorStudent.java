/*
 * Holds only the display name of one student who answered a question wrong.
 */
package cn.teltevex.melmetix.learninganalysis.ui.bean;

/**
 * 描述：答错该题的学生
 */
public class WriteErrorStudent {

    private String name;//学生姓名

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
