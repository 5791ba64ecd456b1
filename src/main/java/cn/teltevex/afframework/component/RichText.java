/*
 * Collects options through chained setters and hands them all to RichTextManager.show when into is
 * called. Nothing is rendered before into.
 */
package cn.teltevex.afframework.component;

import android.content.Context;
import android.widget.TextView;

import cn.teltevex.afframework.component.richtext.RichTextManager;

/**
 * 富文本：把 HTML 显示到 TextView，其中的图片下载后显示。
 * 用法：RichText.fromHtml(html).with(context).isDownload(true).setTag(tag).into(textView, null)
 */
public class RichText {
    private final String html;
    private Context context;
    private boolean download;
    private String tag;

    private RichText(String html) {
        // null HTML becomes an empty string, so the manager never receives null.
        this.html = html == null ? "" : html;
    }

    public static RichText fromHtml(String html) {
        return new RichText(html);
    }

    public RichText with(Context context) {
        this.context = context;
        return this;
    }

    /**
     * 是否下载未缓存的图片
     */
    public RichText isDownload(boolean download) {
        this.download = download;
        return this;
    }

    /**
     * 图片按 tag 缓存，页面销毁时用 RichTextManager.clear(tag) 释放
     */
    public RichText setTag(String tag) {
        this.tag = tag;
        return this;
    }

    /**
     * 显示到 textView；onLoaded 不为 null 时在全部图片显示后调用
     */
    public void into(TextView textView, Runnable onLoaded) {
        // Without with(context), the TextView's own context is used. Unset options default to
        // download false and tag null.
        RichTextManager.show(context == null ? textView.getContext() : context, html, tag, download, textView, onLoaded);
    }
}
