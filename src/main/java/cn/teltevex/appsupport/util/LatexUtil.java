/*
 * Turns text containing LaTeX formulas into HTML. Plain runs are HTML-escaped, each formula
 * becomes an img tag pointing at the configured LaTeX image server, and newlines become br tags.
 * asyncAnalysisLatex runs that conversion on a daemon thread and posts either the result or the
 * encoding error back to the main looper through one shared Handler.
 */
package cn.teltevex.appsupport.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.teltevex.afframework.config.ServerConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * LaTeX 公式解析：把文本中的公式（$$…$$、$…$、\(…\)、\[…\]）换成公式图片，结果是 RichText 可显示的 HTML。
 * 公式图片由 config_server.xml 中的 LatexServer 生成，公式作为 latex 参数传入。
 */
public class LatexUtil {
    public static final String LATEX_SERVER = "LatexServer";
    /**
     * Alternatives are tried in order, so $$…$$ wins over $…$ at the same start. Reluctant groups
     * stop at the first closing delimiter, and DOTALL lets a formula span lines.
     */
    private static final Pattern FORMULA = Pattern.compile(
            "\\$\\$(.+?)\\$\\$|\\$(.+?)\\$|\\\\\\((.+?)\\\\\\)|\\\\\\[(.+?)\\\\\\]", Pattern.DOTALL);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface LatexCallback {
        void onAnalysisLatex(String content);

        void onError(String errMsg);
    }

    /**
     * 在后台线程解析，结果在主线程回调
     */
    public static void asyncAnalysisLatex(Context context, final String content, final LatexCallback callback) {
        // Each call starts its own thread named Latex, and daemon status lets the process exit
        // without waiting for it.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String html = null;
                String error = null;
                try {
                    html = analysisLatex(content);
                } catch (UnsupportedEncodingException e) {
                    error = e.getMessage();
                }
                final String result = html;
                final String errMsg = error;
                // Result and error are copied into finals so the posted Runnable can read them,
                // and the callback thus always runs on the main thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (errMsg == null) {
                            callback.onAnalysisLatex(result);
                        } else {
                            callback.onError(errMsg);
                        }
                    }
                });
            }
        }, "Latex");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * 文本转 HTML：文字转义，公式换成图片，换行换成 &lt;br/&gt;
     */
    public static String analysisLatex(String content) throws UnsupportedEncodingException {
        if (content == null) {
            return "";
        }
        // The server URL is looked up on every conversion rather than once per class.
        String server = ServerConfig.getInstance().getServerUrl(LATEX_SERVER);
        StringBuffer html = new StringBuffer();
        Matcher matcher = FORMULA.matcher(content);
        int end = 0;
        while (matcher.find()) {
            String formula = null;
            // Exactly one of the four groups matched, and the loop takes the first non-null one;
            // for "$x$", group 1 is null and group 2 is "x".
            for (int i = 1; formula == null; i++) {
                formula = matcher.group(i);
            }
            // The trimmed formula is URL-encoded as the latex query parameter, so "a+b" becomes
            // latex=a%2Bb.
            String img = "<img src=\"" + server + "?latex=" + URLEncoder.encode(formula.trim(), "UTF-8") + "\"/>";
            // Text between the previous match end and this match start is escaped, so markup
            // characters in the source show literally.
            html.append(TextUtils.htmlEncode(content.substring(end, matcher.start()))).append(img);
            end = matcher.end();
        }
        html.append(TextUtils.htmlEncode(content.substring(end)));
        // Newlines are replaced after escaping, so the inserted br tags stay as markup, and
        // newlines inside formulas were already URL-encoded to %0A.
        return html.toString().replace("\n", "<br/>");
    }
}
