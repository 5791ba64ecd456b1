package cn.teltevex.appsupport.latex.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.teltevex.appsupport.tqmanager.TestQuestionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 公式键盘：在屏幕底部弹出，按键把 LaTeX 追加到目标 TextView 的 tag（公式源码），
 * 并把公式显示到目标 TextView 上
 */
public class KeyboardFragment extends DialogFragment {
    public static final String TAG = "KeyboardFragment";
    private static final String[][] KEYS = {
            {"1", "1"}, {"2", "2"}, {"3", "3"}, {"+", "+"}, {"−", "-"}, {"×", "\\times "},
            {"4", "4"}, {"5", "5"}, {"6", "6"}, {"÷", "\\div "}, {"=", "="}, {"x", "x"},
            {"7", "7"}, {"8", "8"}, {"9", "9"}, {"(", "("}, {")", ")"}, {"y", "y"},
            {"0", "0"}, {".", "."}, {"π", "\\pi "}, {"≤", "\\le "}, {"≥", "\\ge "}, {"a²", "^{2}"},
            {"分数", "\\frac{}{}"}, {"根号", "\\sqrt{}"}, {"上标", "^{}"}, {"删除", null}, {"完成", null}};
    private TextView outSide;
    private final List<String> inputs = new ArrayList<>();

    /**
     * 键盘输入的目标
     */
    public void setOutSide(TextView outSide) {
        this.outSide = outSide;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout keyboard = new LinearLayout(getActivity());
        keyboard.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            if (i % 6 == 0) {
                row = new LinearLayout(getActivity());
                keyboard.addView(row);
            }
            final String[] key = KEYS[i];
            Button button = new Button(getActivity());
            button.setText(key[0]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onKey(key);
                }
            });
            row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        dialog.setContentView(keyboard);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return dialog;
    }

    private void onKey(String[] key) {
        if ("完成".equals(key[0]) || outSide == null) {
            dismiss();
            return;
        }
        String source = outSide.getTag() == null ? "" : outSide.getTag().toString();
        if (key[1] != null) {
            inputs.add(key[1]);
            source += key[1];
        } else if (!source.isEmpty()) {
            String last = inputs.isEmpty() ? null : inputs.remove(inputs.size() - 1);
            source = last != null && source.endsWith(last) ? source.substring(0, source.length() - last.length())
                    : source.substring(0, source.length() - 1);
        }
        outSide.setTag(source);
        if (source.isEmpty()) {
            outSide.setText("");
        } else {
            TestQuestionUtil.showLatex(getActivity(), "$" + source + "$", outSide, TAG);
        }
    }
}
