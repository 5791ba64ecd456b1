/*
 * Draws a filled dot in a fixed colour, sized by its bounds.
 */
package cn.teltevex.appsupport.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 未读提示红点; 有未读时可见 (由 TyMessageManager 或列表按未读状态设置可见性).
 */
public class TyUnReadView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TyUnReadView(Context context) {
        this(context, null);
    }

    public TyUnReadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#F44336"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 8 dp, which resolveSize keeps under wrap_content unless the parent offers less,
        // and drops for an exact size; e.g. density 3 gives 24 px.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Radius is half the shorter side, so a non-square size still gives a centred circle.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
