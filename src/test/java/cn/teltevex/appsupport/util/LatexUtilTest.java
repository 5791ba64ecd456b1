package cn.teltevex.appsupport.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import cn.teltevex.afframework.component.RichText;
import cn.teltevex.afframework.config.ServerConfig;
import cn.teltevex.melmetix.ServerTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LatexUtilTest extends ServerTest {

    /** A formula becomes an image of the formula server, which RichText downloads into the TextView. */
    @Test
    public void formulaBecomesDownloadedImage() {
        Context context = RuntimeEnvironment.getApplication();
        final String[] html = new String[1];
        // Both callbacks set html[0], so an error also ends the wait and then fails the equality
        // check with its message shown.
        LatexUtil.asyncAnalysisLatex(context, "已知 $x^2+1$ 的值", new LatexUtil.LatexCallback() {
            @Override
            public void onAnalysisLatex(String content) {
                html[0] = content;
            }

            @Override
            public void onError(String errMsg) {
                html[0] = "error " + errMsg;
            }
        });
        waitUntil(() -> html[0] != null);
        String server = ServerConfig.getInstance().getServerUrl(LatexUtil.LATEX_SERVER);
        // x^2+1 is percent-encoded, ^ becoming %5E and + becoming %2B, and the surrounding dollar
        // signs are dropped.
        assertEquals("已知 <img src=\"" + server + "?latex=x%5E2%2B1\"/> 的值", html[0]);

        TextView textView = new TextView(context);
        final boolean[] loaded = {false};
        RichText.fromHtml(html[0]).with(context).isDownload(true).into(textView, () -> loaded[0] = true);
        waitUntil(() -> loaded[0]);
        Spanned text = (Spanned) textView.getText();
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, images.length);
        assertTrue(images[0].getDrawable() instanceof BitmapDrawable);
        assertEquals(50, images[0].getDrawable().getBounds().width());
    }
}
