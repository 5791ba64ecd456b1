package cn.teltevex.appsupport.tqmanager;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.teltevex.afframework.component.RichText;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.appsupport.R;
import cn.teltevex.appsupport.util.AudioPlayManager;
import cn.teltevex.appsupport.util.LatexUtil;

/**
 * 试题显示用的工具：能力要求、题型名称、带公式的文本
 */
public class TestQuestionUtil {

    /**
     * 能力要求编码转文字，多个编码用逗号分隔，如 "01,03" 转为 "了解、掌握"
     */
    public static String analysisAbilityRequire(Context context, String abilityRequire) {
        if (TextUtils.isEmpty(abilityRequire)) {
            return "";
        }
        String[] names = context.getResources().getStringArray(R.array.tq_ability_require);
        StringBuilder result = new StringBuilder();
        for (String code : abilityRequire.split(",")) {
            code = code.trim();
            int index = TextUtils.isDigitsOnly(code) && !code.isEmpty() ? Integer.parseInt(code) - 1 : -1;
            if (result.length() > 0) {
                result.append("、");
            }
            result.append(index >= 0 && index < names.length ? names[index] : code);
        }
        return result.toString();
    }

    /**
     * 题型名称：01选择题 02填空题 03解答题
     */
    public static String typeName(Context context, String type) {
        String[] names = context.getResources().getStringArray(R.array.tq_type_name);
        int index = "01".equals(type) ? 0 : "02".equals(type) ? 1 : "03".equals(type) ? 2 : -1;
        return index < 0 ? "" : names[index];
    }

    /**
     * 新建一行文字
     */
    public static TextView text(Context context, CharSequence text, int color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(15);
        int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    /**
     * 新建一行带公式的文字，label 不为空时显示在内容前
     */
    public static TextView latex(Context context, String label, String content, String tag) {
        TextView textView = text(context, "", Color.DKGRAY);
        showLatex(context, label == null ? "" : "<b>" + label + "</b>", content, textView, tag);
        return textView;
    }

    /**
     * 公式解析后用 RichText 显示到 textView
     */
    public static void showLatex(final Context context, String content, final TextView textView, final String tag) {
        showLatex(context, "", content, textView, tag);
    }

    private static void showLatex(final Context context, final String labelHtml, final String content, final TextView textView, final String tag) {
        LatexUtil.asyncAnalysisLatex(context, content, new LatexUtil.LatexCallback() {
            @Override
            public void onAnalysisLatex(String html) {
                RichText.fromHtml(labelHtml + html).with(context).isDownload(true).setTag(tag).into(textView, null);
            }

            @Override
            public void onError(String errMsg) {
                Logger.getLogger().e("公式解析失败：" + errMsg);
                onAnalysisLatex(content == null ? "" : TextUtils.htmlEncode(content));
            }
        });
    }

    /**
     * 语音批注：点击播放
     */
    public static View audioView(Context context, final String audioAddress, String audioLength) {
        LinearLayout row = new LinearLayout(context);
        final ImageView icon = new ImageView(context);
        icon.setImageResource(android.R.drawable.ic_lock_silent_mode_off);
        row.addView(icon);
        row.addView(text(context, "语音批注 " + (audioLength == null ? "" : audioLength + "″"), Color.DKGRAY));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioPlayManager.getInstance().setDataSource(audioAddress).into(icon).start();
            }
        });
        return row;
    }
}
