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
 * 公式键盘：在屏幕底部弹出，按键把 LaTeX 写到输入位置（模板键分数、根号、上标停在模板的第一格，
 * 下一格键移到下一格或移出模板，删除键撤回上一键），目标 TextView 的 tag 存答案：含公式时是 $公式源码$，
 * 否则是原文，并按 tag 显示到目标 TextView 上
 */
public class KeyboardFragment extends DialogFragment {
    public static final String TAG = "KeyboardFragment";
    private static final String[][] KEYS = {
            {"1", "1"}, {"2", "2"}, {"3", "3"}, {"+", "+"}, {"−", "-"}, {"×", "\\times "},
            {"4", "4"}, {"5", "5"}, {"6", "6"}, {"÷", "\\div "}, {"=", "="}, {"x", "x"},
            {"7", "7"}, {"8", "8"}, {"9", "9"}, {"(", "("}, {")", ")"}, {"y", "y"},
            {"0", "0"}, {".", "."}, {"π", "\\pi "}, {"≤", "\\le "}, {"≥", "\\ge "}, {"a²", "^{2}"},
            {"分数", "\\frac{}{}"}, {"根号", "\\sqrt{}"}, {"上标", "^{}"}, {"下一格", ""}, {"删除", null}, {"完成", null}};
    private TextView outSide;
    private String before;//输入位置前、后的公式源码
    private String after;
    private final List<String[]> inputs = new ArrayList<>();//每键之前的 before、after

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
        if (before == null) {
            String tag = outSide.getTag() == null ? "" : outSide.getTag().toString();
            before = tag.length() > 1 && tag.startsWith("$") && tag.endsWith("$") ? tag.substring(1, tag.length() - 1) : tag;
            after = "";
        }
        if (key[1] == null) {
            if (!inputs.isEmpty()) {
                String[] last = inputs.remove(inputs.size() - 1);
                before = last[0];
                after = last[1];
            } else if (!before.isEmpty()) {
                before = before.substring(0, before.length() - 1);
            }
        } else if (key[1].isEmpty()) {//下一格：移过本格的 }，紧接着还有一格时进到格里
            inputs.add(new String[]{before, after});
            int end = after.indexOf('}') + 1;
            end += end > 0 && after.startsWith("{", end) ? 1 : 0;
            before += after.substring(0, end);
            after = after.substring(end);
        } else {//模板键停在它的第一格
            inputs.add(new String[]{before, after});
            int place = key[1].contains("{}") ? key[1].indexOf("{}") + 1 : key[1].length();
            before += key[1].substring(0, place);
            after = key[1].substring(place) + after;
        }
        String source = before + after;
        if (source.contains("\\") || source.contains("^")) {
            source = "$" + source + "$";
        }
        outSide.setTag(source);
        if (source.isEmpty()) {
            outSide.setText("");
        } else {
            TestQuestionUtil.showLatex(getActivity(), source, outSide, TAG);
        }
    }
}
