/*
 * ViewPager that sizes itself to its tallest attached page when its height is not fixed. On each
 * move event it decides whether the parent may intercept touches, based on the drag direction
 * since the last down event.
 */
package cn.teltevex.appsupport.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 放在可纵向滚动的页面里的 ViewPager: 高度取页面中最高的一页 (wrap_content),
 * 横向拖动时不让外层拦截触摸.
 */
public class NestedViewPager extends ViewPager {

    private float downX;
    private float downY;

    public NestedViewPager(Context context) {
        super(context);
    }

    public NestedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an exact height, such as match_parent or a fixed dp value, the normal measurement
        // is kept.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Only pages the pager currently holds as children are measured, so the height can
                // change as pages are added or removed. For example, attached pages of 300px and
                // 500px give 500px.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // A move 30px right and 10px down counts as horizontal, so the parent is blocked from
            // intercepting; a mostly vertical move lets the parent scroll again.
            boolean horizontal = Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY);
            getParent().requestDisallowInterceptTouchEvent(horizontal);
        }
        return super.dispatchTouchEvent(ev);
    }
}
