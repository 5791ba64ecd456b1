/*
 * Rotates a list of strings through a TextSwitcher one line at a time, scheduling the showNext
 * runnable on a main-thread handler. setText(size, padding, colour) must come first: it installs
 * this class as the view factory, and startAutoScroll only starts once the two switcher children
 * exist. showNext advances currentId cyclically and reposts itself after stillTime while scrolling
 * is on and there are at least two strings. Clicks report currentId.
 */
package cn.teltevex.appsupport.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

/**
 * 竖直滚动的文字轮播 (公告): 每条停留 stillTime 毫秒后向上滚出, 下一条从下方滚入; 点击回调当前条目的下标.
 * setScroll(false) 时只显示第一条.
 */
public class VerticalTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final ArrayList<String> textList = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private float textSize = 14;
    private int padding = 5;
    private int textColor = Color.BLACK;
    private long stillTime = 3000;
    private boolean scroll = true;
    private int currentId = -1;
    private OnItemClickListener onItemClickListener;

    private final Runnable showNext = new Runnable() {
        @Override
        public void run() {
            if (textList.isEmpty()) {
                return;
            }
            // currentId starts at -1, so the first run shows item 0; with three items it goes 0,
            // 1, 2, 0. TextSwitcher.setText fills the hidden child and flips to it, running the
            // slide animations.
            currentId = (currentId + 1) % textList.size();
            setText(textList.get(currentId));
            // With one string or scroll off, the runnable stops after showing it and nothing is
            // reposted.
            if (scroll && textList.size() > 1) {
                handler.postDelayed(this, stillTime);
            }
        }
    };

    public VerticalTextView(Context context) {
        this(context, null);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentId is -1 until the first string is shown, so earlier clicks are ignored.
                if (onItemClickListener != null && currentId >= 0) {
                    onItemClickListener.onItemClick(currentId);
                }
            }
        });
    }

    /**
     * 文字大小 (sp)、内边距 (px) 和颜色; 第一次调用时建立两个轮换的文本控件
     */
    public void setText(float textSize, int padding, int textColor) {
        this.textSize = textSize;
        this.padding = padding;
        this.textColor = textColor;
        // setFactory creates the children, so it runs only once; later calls still store the
        // values, but existing TextViews keep their old style because makeView reads them only
        // when building.
        if (getChildCount() == 0) {
            setFactory(this);
        }
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return textView;
    }

    public void setAnimTime(long animDuration) {
        // The incoming view starts one own height below and slides up to rest; the outgoing one
        // slides from rest to one height above, giving the upward scroll.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(animDuration);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * Takes effect from the next reschedule; a delay already posted is not changed.
     */
    public void setTextStillTime(long stillTime) {
        this.stillTime = stillTime;
    }

    /**
     * Copies the strings and resets currentId so the next showNext shows the first item; it
     * neither shows text nor restarts the timer.
     */
    public void setTextList(ArrayList<String> list) {
        textList.clear();
        textList.addAll(list);
        currentId = -1;
    }

    public void setScroll(boolean scroll) {
        this.scroll = scroll;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void startAutoScroll() {
        // Removing first keeps at most one pending runnable, so calling start twice does not
        // double the pace.
        handler.removeCallbacks(showNext);
        if (getChildCount() > 0) {
            handler.post(showNext);
        }
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(showNext);
    }

    /**
     * Clears the pending runnable and the listener; the handler runs on the main looper, so a
     * posted runnable would otherwise keep firing after the page is gone.
     */
    public void onDestroy() {
        stopAutoScroll();
        onItemClickListener = null;
    }
}
