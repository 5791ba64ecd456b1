/*
 * Draws a ring progress indicator in place of ProgressBar's own drawing. onDraw paints a grey full
 * circle, then a blue arc sweeping progress/max of 360 degrees from the top, then the text from
 * setTextContent centred in the ring. One stroke paint serves both rings, so its colour is set
 * again before each of them.
 */
package cn.teltevex.appsupport.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 圆环进度条: 灰色底环上按 progress/max 画出蓝色圆弧, 中间显示 setTextContent 的文字.
 */
public class RoundProgressBar extends ProgressBar {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private String textContent = "";

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    /** Built on the horizontal style: the default progress-bar style is indeterminate only and ignores setProgress. */
    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(5 * density);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * invalidate is needed because the text is only read in onDraw.
     */
    public void setTextContent(String textContent) {
        this.textContent = textContent;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float stroke = ringPaint.getStrokeWidth();
        // The full stroke width is taken off half the shorter side so the stroke, which is centred
        // on the path, stays inside the view; e.g. 100x100 px at density 2 gives stroke 10, radius
        // 40 and oval 10..90.
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        ringPaint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawCircle(cx, cy, radius, ringPaint);
        ringPaint.setColor(Color.parseColor("#3F9BF7"));
        // Progress above max is clamped to a full circle, and max 0 draws no arc instead of
        // dividing by zero; e.g. progress 25 of 100 sweeps 90 degrees clockwise from -90, the 12
        // o'clock position.
        float sweep = getMax() > 0 ? 360f * Math.min(getProgress(), getMax()) / getMax() : 0;
        canvas.drawArc(oval, -90, sweep, false, ringPaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Shifting the baseline by half of ascent plus descent centres the glyphs vertically on cy
        // rather than putting their baseline there.
        canvas.drawText(textContent, cx, cy - (metrics.ascent + metrics.descent) / 2, textPaint);
    }
}
