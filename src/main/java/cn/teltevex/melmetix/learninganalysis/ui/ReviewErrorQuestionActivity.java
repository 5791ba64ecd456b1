package cn.teltevex.melmetix.learninganalysis.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 描述：逐题查看一个学生的错题。试卷名称 name 和错题列表 testQuestionList 由 PaperBase 从 Intent 读取，
 * 这里把 Intent 的参数交给试题页显示题目、答案和解析。
 */
public class ReviewErrorQuestionActivity extends PaperBase {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTestQuestionFragment(getIntent().getExtras());
    }
}
