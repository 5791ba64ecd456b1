/*
 * The answer being edited is kept as two strings, before and after the cursor, plus a stack of
 * earlier states. The first key after setOutSide loads the target's tag and rebuilds that stack
 * with retype. Each later key either calls type, which pushes the current state, or undo, which
 * pops it. After every key onKey joins the halves, stores them in the tag and renders them with
 * TestQuestionUtil.showLatex.
 */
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
 * 下一格键移到下一格或移出模板，删除键撤回上一键，已存的答案也按键撤回），目标 TextView 的 tag 存答案：含公式时是 $公式源码$，
 * 否则是原文，并按 tag 显示到目标 TextView 上
 */
public class KeyboardFragment extends DialogFragment {
    public static final String TAG = "KeyboardFragment";
    /**
     * Each entry is a button label and the source it types. The empty string is the next-slot key,
     * and null marks keys that onKey handles itself. Six keys per row give five rows.
     */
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
        // A null before means the state is not loaded, so the next key rereads this target's tag.
        before = null;
        after = null;
        inputs.clear();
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
        // Checked by label because 删除 and 完成 both have a null value.
        if ("完成".equals(key[0]) || outSide == null) {
            dismiss();
            return;
        }
        if (before == null) {
            String tag = outSide.getTag() == null ? "" : outSide.getTag().toString();
            // Strips one pair of enclosing dollar signs, so $\frac{1}{2}$ becomes \frac{1}{2}; a
            // lone $ stays as text.
            retype(tag.length() > 1 && tag.startsWith("$") && tag.endsWith("$") ? tag.substring(1, tag.length() - 1) : tag);
        }
        if (key[1] != null) {
            type(key[1]);
        } else if (!inputs.isEmpty()) {
            undo();
        }
        String source = before + after;
        // Plain input such as 1+2 is stored as is, while x^{2} is stored as $x^{2}$.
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

    /**
     * 按一键：模板键停在它的第一格，下一格（空值）移过本格的 }，紧接着还有一格时进到格里
     */
    private void type(String value) {
        inputs.add(new String[]{before, after});
        if (value.isEmpty()) {
            // Moves past the next } and a following { into the next slot: with after }{} the
            // cursor enters the second slot, and with after } it leaves the template. With no }
            // nothing moves, but the state is still pushed.
            int end = after.indexOf('}') + 1;
            end += end > 0 && after.startsWith("{", end) ? 1 : 0;
            before += after.substring(0, end);
            after = after.substring(end);
        } else {
            // The cursor stops after the first { of a template: \frac{}{} leaves before ending in
            // \frac{ and after starting with }{}. Keys without an empty slot, such as ^{2}, are
            // typed whole.
            int place = value.contains("{}") ? value.indexOf("{}") + 1 : value.length();
            before += value.substring(0, place);
            after = value.substring(place) + after;
        }
    }

    private void undo() {
        String[] last = inputs.remove(inputs.size() - 1);
        before = last[0];
        after = last[1];
    }

    /**
     * 已存的答案按打得出它的最长的键逐键重打，删除键就能一键一键撤回；没有键打得出的字符按一个字符算
     */
    private void retype(String source) {
        before = "";
        after = "";
        while (before.length() < source.length()) {
            String typed = before;
            String best = source.substring(typed.length(), typed.length() + 1);
            int longest = 1;
            for (String[] key : KEYS) {
                if (key[1] != null) {
                    type(key[1]);
                    // Keeps the key that adds the most text while before stays a prefix of source.
                    // Ties go to the later key, and each trial is undone, so the stack is
                    // unchanged.
                    if (source.startsWith(before) && before.length() - typed.length() >= longest) {
                        best = key[1];
                        longest = before.length() - typed.length();
                    }
                    undo();
                }
            }
            // Each step pushes exactly one entry. \frac{1}{2} is rebuilt as \frac{}{}, 1, next
            // slot, 2, next slot: five steps that 删除 takes back one by one.
            type(best);
        }
    }
}
