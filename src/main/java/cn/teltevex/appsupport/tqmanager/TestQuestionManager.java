package cn.teltevex.appsupport.tqmanager;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.teltevex.afframework.component.attachmentgv.Attachment;
import cn.teltevex.afframework.component.richtext.RichTextManager;
import cn.teltevex.aflibraries.utils.ImageUtil;
import cn.teltevex.appsupport.R;
import cn.teltevex.appsupport.tqmanager.bean.LittleQuestion;
import cn.teltevex.appsupport.tqmanager.bean.TestQuestion;
import cn.teltevex.appsupport.tqmanager.fragment.TestQuestionFragment;
import cn.teltevex.appsupport.util.MyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 生成一道试题的视图：题号题型、题干、选项、解答题的作答图片和批注、小题的解法步骤，以及底部的答案解析。
 * Bundle：loadFooter（默认显示底部）、isHideAnswer、isShowStepState（步骤批改）、isSubmit、isCorrectSubmittedAttachment。
 */
public class TestQuestionManager {
    private static final String TAG = "TestQuestionManager";
    private static TestQuestionManager instance;
    private final Map<String, ImageView> answerImages = new HashMap<>();

    public static synchronized TestQuestionManager getInstance() {
        if (instance == null) {
            instance = new TestQuestionManager();
        }
        return instance;
    }

    private TestQuestionManager() {
    }

    public View initTestQuestion(TestQuestion question, Bundle bundle, Activity activity) {
        return initTestQuestion(question, bundle, activity, null);
    }

    public View initTestQuestion(final TestQuestion question, Bundle bundle, final Activity activity,
                                 final TestQuestionFragment.TestQuestionListener listener) {
        boolean hideAnswer = bundle.getBoolean("isHideAnswer", false);
        boolean stepState = bundle.getBoolean("isShowStepState", false) || question.isShowStepState();
        boolean marking = stepState && bundle.getBoolean("isSubmit", false) && listener != null;
        String type = question.getTestQuestionType();

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout header = new LinearLayout(activity);
        header.setId(R.id.ll_short_answer_header_root);
        String title = (question.getTestQuestionNum() == null ? "" : question.getTestQuestionNum() + ". ")
                + TestQuestionUtil.typeName(activity, type);
        if (!TextUtils.isEmpty(question.getScore())) {
            title += "（" + question.getScore() + "分）";
        }
        if (!TextUtils.isEmpty(question.getMyScore())) {
            title += "  得分：" + question.getMyScore();
        }
        header.addView(TestQuestionUtil.text(activity, title, Color.BLACK));
        root.addView(header);
        root.addView(TestQuestionUtil.latex(activity, null, question.getTestQuestionTopic(), TAG));

        if (question.getOptionList() != null) {
            for (TestQuestion option : question.getOptionList()) {
                TextView tvOption = TestQuestionUtil.latex(activity, option.getOptionNum() + ". ", option.getOptionContent(), TAG);
                String num = option.getOptionNum();
                if (!hideAnswer && num != null && num.equals(question.getTestQuestionAnswer())) {
                    tvOption.setBackgroundColor(Color.rgb(220, 245, 220));
                } else if (!hideAnswer && num != null && num.equals(question.getHisAnswer())) {
                    tvOption.setBackgroundColor(Color.rgb(250, 220, 220));
                }
                root.addView(tvOption);
            }
        }

        if ("03".equals(type)) {
            root.addView(answerView(question, bundle.getBoolean("isCorrectSubmittedAttachment", false) ? listener : null, activity));
        }
        if ("02".equals(type) && marking) {
            root.addView(fillBlankCorrectView(question, listener, activity));
        }
        if (question.getLittleQuestionList() != null) {
            for (LittleQuestion littleQuestion : question.getLittleQuestionList()) {
                root.addView(littleQuestionView(littleQuestion, marking, activity));
            }
        }
        if (marking && question.getLittleQuestionList() != null) {
            Button submit = new Button(activity);
            submit.setText("提交批改");
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onStepSubmit(question.getTestQuestionID(), question.getLittleQuestionList());
                }
            });
            root.addView(submit);
        }
        if (bundle.getBoolean("loadFooter", true) && !hideAnswer) {
            root.addView(new TestQuestionFooterManager(activity).createFooter(question, TAG));
        }

        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(root);
        return scrollView;
    }

    /**
     * 解答题的作答图片（有批阅图片时显示批阅图片）和语音批注
     */
    private View answerView(final TestQuestion question, final TestQuestionFragment.TestQuestionListener listener, Activity activity) {
        LinearLayout answer = new LinearLayout(activity);
        answer.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout rlAnswer = new RelativeLayout(activity);
        rlAnswer.setId(R.id.rl_wzd);
        String image = !TextUtils.isEmpty(question.getMarkImageAddress()) ? question.getMarkImageAddress() : question.getHisAnswer();
        if (TextUtils.isEmpty(image)) {
            rlAnswer.addView(TestQuestionUtil.text(activity, "未作答", Color.GRAY));
        } else {
            ImageView ivAnswer = new ImageView(activity);
            ivAnswer.setAdjustViewBounds(true);
            ImageUtil.loadImageBig(activity, MyUtil.getFileServerAddress() + image, R.drawable.default_image, ivAnswer);
            if (listener != null) {
                ivAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onSolutionAnswerTQAttachmentClick(question);
                    }
                });
            }
            answerImages.put(question.getTestQuestionID(), ivAnswer);
            rlAnswer.addView(ivAnswer, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        answer.addView(rlAnswer);
        if (!TextUtils.isEmpty(question.getMarkAudioAddress())) {
            answer.addView(TestQuestionUtil.audioView(activity, question.getMarkAudioAddress(), question.getMarkAudioLength()));
        }
        return answer;
    }

    /**
     * 填空题判对判错
     */
    private View fillBlankCorrectView(final TestQuestion question, final TestQuestionFragment.TestQuestionListener listener, Activity activity) {
        RadioGroup group = new RadioGroup(activity);
        group.setOrientation(RadioGroup.HORIZONTAL);
        final String[] results = {"1", "0"};
        String[] names = {"判对", "判错"};
        for (int i = 0; i < results.length; i++) {
            RadioButton button = new RadioButton(activity);
            button.setId(View.generateViewId());
            button.setText(names[i]);
            button.setChecked(results[i].equals(question.getSentenceResult()));
            final String result = results[i];
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    question.setSentenceResult(result);
                    listener.onFillBlankCorrect(question);
                }
            });
            group.addView(button);
        }
        return group;
    }

    /**
     * 小题：题干、能力要求、解法及步骤。批改时每步可勾选给分，勾选即选中该解法。
     */
    private View littleQuestionView(final LittleQuestion littleQuestion, final boolean marking, final Activity activity) {
        LinearLayout view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);
        view.addView(TestQuestionUtil.latex(activity, littleQuestion.getLittleQuesionNum() + " ", littleQuestion.getLittleQuesionTopic(), TAG));
        String ability = TestQuestionUtil.analysisAbilityRequire(activity, littleQuestion.getAbilityRequire());
        if (!ability.isEmpty()) {
            view.addView(TestQuestionUtil.text(activity, "能力要求：" + ability, Color.GRAY));
        }
        final List<LittleQuestion.SolutionAnswer> solutions = littleQuestion.getSolutionAnswerList();
        if (solutions == null || solutions.isEmpty()) {
            return view;
        }
        final LinearLayout steps = new LinearLayout(activity);
        steps.setOrientation(LinearLayout.VERTICAL);
        LittleQuestion.SolutionAnswer selected = littleQuestion.getSelectedSolutionAnswer();
        int shown = selected == null ? 0 : solutions.indexOf(selected);
        if (solutions.size() > 1) {
            RadioGroup tabs = new RadioGroup(activity);
            tabs.setOrientation(RadioGroup.HORIZONTAL);
            for (int i = 0; i < solutions.size(); i++) {
                RadioButton tab = new RadioButton(activity);
                tab.setId(View.generateViewId());
                tab.setText("解法" + (i + 1));
                tab.setChecked(i == shown);
                final int index = i;
                tab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSteps(steps, littleQuestion, index, marking, activity);
                    }
                });
                tabs.addView(tab);
            }
            view.addView(tabs);
        }
        view.addView(steps);
        showSteps(steps, littleQuestion, shown, marking, activity);
        return view;
    }

    private void showSteps(LinearLayout steps, final LittleQuestion littleQuestion, final int solutionIndex, boolean marking, Activity activity) {
        steps.removeAllViews();
        List<LittleQuestion.SolutionAnswer.AnswerStep> stepList = littleQuestion.getSolutionAnswerList().get(solutionIndex).getAnswerStepList();
        if (stepList == null) {
            return;
        }
        for (int i = 0; i < stepList.size(); i++) {
            final LittleQuestion.SolutionAnswer.AnswerStep step = stepList.get(i);
            String title = "步骤" + (i + 1) + "（" + step.getStepScore() + "分）";
            if (marking) {
                CheckBox checkBox = new CheckBox(activity);
                checkBox.setText(title);
                checkBox.setChecked(step.isSelected());
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        step.setSelected(isChecked);
                        littleQuestion.setSelectedSolution(solutionIndex);
                    }
                });
                steps.addView(checkBox);
            } else {
                steps.addView(TestQuestionUtil.text(activity, title, Color.DKGRAY));
            }
            steps.addView(TestQuestionUtil.latex(activity, null, step.getStepContent(), TAG));
            if (!TextUtils.isEmpty(step.getStepKnowledgePoint())) {
                steps.addView(TestQuestionUtil.text(activity, "知识点：" + step.getStepKnowledgePoint(), Color.GRAY));
            }
        }
    }

    /**
     * 用批阅后的图片替换该题显示的作答图片
     */
    public void addAttachment(String questionID, ArrayList<Attachment> attachments) {
        ImageView ivAnswer = answerImages.get(questionID);
        if (ivAnswer != null && attachments != null && !attachments.isEmpty()) {
            ImageUtil.loadImageBig(ivAnswer.getContext(), attachments.get(0).getAttachmentAddr(), R.drawable.default_image, ivAnswer);
        }
    }

    /**
     * 页面销毁时释放记录的视图和图片
     */
    public void clearData() {
        answerImages.clear();
        RichTextManager.clear(TAG);
    }
}
