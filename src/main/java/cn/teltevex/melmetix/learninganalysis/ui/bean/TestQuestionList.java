/*
 * Wraps one list of Strings so the fragment can serialize it with Gson as an object whose xsname
 * field holds that list.
 */
package cn.teltevex.melmetix.learninganalysis.ui.bean;

import java.util.ArrayList;

public class TestQuestionList {
    public ArrayList<String> getXsname() {
        return xsname;
    }

    public void setXsname(ArrayList<String> xsname) {
        this.xsname = xsname;
    }

    private ArrayList<String> xsname;


}
