package cn.teltevex.appsupport.tqmanager;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.teltevex.appsupport.tqmanager.bean.TestQuestion;

/**
 * 试题底部：学生答案、正确答案、解析、正确率、知识点、能力要求
 */
public class TestQuestionFooterManager {
    private final Context context;

    public TestQuestionFooterManager(Context context) {
        this.context = context;
    }

    public View createFooter(TestQuestion question, String tag) {
        LinearLayout footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.VERTICAL);
        footer.setBackgroundColor(Color.rgb(245, 245, 245));
        if (!"03".equals(question.getTestQuestionType()) && question.getHisAnswer() != null) {
            footer.addView(TestQuestionUtil.latex(context, "学生答案：", question.getHisAnswer(), tag));
        }
        if (!TextUtils.isEmpty(question.getTestQuestionAnswer())) {
            footer.addView(TestQuestionUtil.latex(context, "正确答案：", question.getTestQuestionAnswer(), tag));
        }
        if (!TextUtils.isEmpty(question.getTestQuestionAnalysis())) {
            footer.addView(TestQuestionUtil.latex(context, "解析：", question.getTestQuestionAnalysis(), tag));
        }
        if (!TextUtils.isEmpty(question.getTestQuestionCorrectRate())) {
            footer.addView(TestQuestionUtil.text(context, "正确率：" + question.getTestQuestionCorrectRate() + "%", Color.DKGRAY));
        }
        if (!TextUtils.isEmpty(question.getTqKnowledgePoint())) {
            footer.addView(TestQuestionUtil.latex(context, "知识点：", question.getTqKnowledgePoint(), tag));
        }
        String ability = TestQuestionUtil.analysisAbilityRequire(context, question.getAbilityRequire());
        if (!ability.isEmpty()) {
            footer.addView(TestQuestionUtil.text(context, "能力要求：" + ability, Color.DKGRAY));
        }
        return footer;
    }
}
