/*
 * Shows one TestQuestion from the fragment arguments in a non-cancelable AlertDialog, using radio
 * buttons when the question has options and a text field otherwise. The positive button submits
 * through CallBack.onSubmit. The host saves the answer and then calls updateResult, which fills
 * the result area, sets the answered flag and relabels the button "继续", so the next click calls
 * onContinue. Neither button dismisses the dialog itself; the host decides when to close it.
 */
package cn.teltevex.appsupport.ui.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.appsupport.tqmanager.TestQuestionUtil;
import cn.teltevex.appsupport.tqmanager.bean.TestQuestion;

/**
 * 视频弹题：显示题目，作答后提交；保存成功后（updateResult）显示对错、正确答案和解析，点“继续”接着看视频
 */
public class QuestionDialogFragment extends DialogFragment {
    public static final String TAG = "QuestionDialogFragment";
    /**
     * Not kept in the arguments, so it must be set again after the fragment is recreated, or
     * button clicks do nothing.
     */
    private CallBack callBack;
    private TestQuestion question;
    /**
     * Switches the positive button from submit to continue; only updateResult sets it.
     */
    private boolean answered;
    /**
     * Exactly one of rgOptions and etAnswer is created, and submitOrContinue checks which one is
     * non-null to decide how to read the answer.
     */
    private RadioGroup rgOptions;
    private EditText etAnswer;
    private LinearLayout llResult;

    public interface CallBack {
        /**
         * 跳过本题
         */
        void onClick();

        /**
         * 看完结果继续
         */
        void onContinue();

        void onSubmit(String answer, String showVideoQuestionID, String testQuestionID, String testQuestionType);
    }

    public static QuestionDialogFragment newInstance(TestQuestion question) {
        QuestionDialogFragment fragment = new QuestionDialogFragment();
        Bundle args = new Bundle();
        // The question is passed through the arguments so it survives fragment recreation.
        args.putSerializable("question", question);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        question = (TestQuestion) getArguments().getSerializable("question");
        // The back key and outside touches do not close the dialog, so the user can leave only
        // through the callbacks.
        setCancelable(false);
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(TestQuestionUtil.latex(getActivity(), null, question.getTestQuestionTopic(), TAG));
        if (question.getOptionList() != null && !question.getOptionList().isEmpty()) {
            rgOptions = new RadioGroup(getActivity());
            for (TestQuestion option : question.getOptionList()) {
                RadioButton rbOption = new RadioButton(getActivity());
                // RadioGroup tracks the checked button by id, so each button needs a unique id.
                rbOption.setId(View.generateViewId());
                // The option number stored here is the answer string sent on submit.
                rbOption.setTag(option.getOptionNum());
                TestQuestionUtil.showLatex(getActivity(), option.getOptionNum() + ". " + option.getOptionContent(), rbOption, TAG);
                rgOptions.addView(rbOption);
            }
            content.addView(rgOptions);
        } else {
            etAnswer = new EditText(getActivity());
            etAnswer.setHint("请输入答案");
            content.addView(etAnswer);
        }
        // Stays empty until updateResult adds the verdict, correct answer and analysis.
        llResult = new LinearLayout(getActivity());
        llResult.setOrientation(LinearLayout.VERTICAL);
        content.addView(llResult);
        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.addView(content);
        // Null listeners are given here and replaced in onShow, because buttons wired through the
        // builder would dismiss the dialog on every click.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("第" + question.getTestQuestionNum() + "题 " + TestQuestionUtil.typeName(getActivity(), question.getTestQuestionType()))
                .setView(scrollView)
                .setNegativeButton("跳过", null)
                .setPositiveButton("提交", null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                // getButton returns the buttons only after the dialog is shown, which is why the
                // listeners are attached here.
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack != null) {
                            // The dialog stays open; the host handles the skip.
                            callBack.onClick();
                        }
                    }
                });
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitOrContinue();
                    }
                });
            }
        });
        return dialog;
    }

    private void submitOrContinue() {
        if (callBack == null) {
            return;
        }
        if (answered) {
            callBack.onContinue();
            return;
        }
        String answer;
        if (rgOptions != null) {
            // With nothing checked the id is -1 and findViewById returns null, so the answer
            // becomes "" and the empty check below rejects it.
            View checked = rgOptions.findViewById(rgOptions.getCheckedRadioButtonId());
            answer = checked == null ? "" : (String) checked.getTag();
        } else {
            answer = etAnswer.getText().toString().trim();
        }
        if (TextUtils.isEmpty(answer)) {
            Toast.makeText(getActivity(), "请先作答", Toast.LENGTH_SHORT).show();
            // No callback is made until an answer exists.
            return;
        }
        callBack.onSubmit(answer, question.getShowVideoQuestionID(), question.getTestQuestionID(), question.getTestQuestionType());
    }

    /**
     * 答案保存成功后显示结果，result 为服务器的判定（"true" 答对）
     */
    public void updateResult(String result) {
        AlertDialog dialog = (AlertDialog) getDialog();
        // Without a dialog nothing changes, and answered stays false.
        if (dialog == null) {
            return;
        }
        answered = true;
        // Only the exact string "true" counts as right; null or "TRUE" count as wrong.
        boolean right = "true".equals(result);
        // Clears earlier output so that repeated calls show one result instead of stacking them.
        llResult.removeAllViews();
        llResult.addView(TestQuestionUtil.text(getActivity(), right ? "回答正确" : "回答错误",
                right ? Color.rgb(40, 160, 70) : Color.rgb(220, 60, 60)));
        llResult.addView(TestQuestionUtil.latex(getActivity(), "正确答案：", question.getTestQuestionAnswer(), TAG));
        if (!TextUtils.isEmpty(question.getTestQuestionAnalysis())) {
            llResult.addView(TestQuestionUtil.latex(getActivity(), "解析：", question.getTestQuestionAnalysis(), TAG));
        }
        Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positive.setText("继续");
        // Hiding skip leaves continue as the only way out.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setVisibility(View.GONE);
    }
}
