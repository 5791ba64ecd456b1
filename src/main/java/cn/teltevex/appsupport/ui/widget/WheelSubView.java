/*
 * Builds a vertical wheel picker on a ScrollView. One LinearLayout holds offset blank rows, one
 * row per item showing its name, then offset blank rows, all itemHeight tall, and the view is
 * measured to exactly 2*offset+1 rows. Scroll position y then maps to item index
 * round(y/itemHeight), which sits in the middle row. Rows are recoloured on every scroll change;
 * on finger up, scrollerTask waits for scrolling to stop, snaps to the nearest row, stores
 * selectedIndex and notifies the listener. setOffset must be called before setItems.
 */
package cn.teltevex.appsupport.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

/**
 * 滚轮选择器: 竖直滚动的一列文字, 上下各留 offset 行, 中间一行为选中项;
 * 手指抬起后对齐到最近的一行并回调 OnWheelViewListener.
 */
public class WheelSubView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, WheelObj item);
    }

    /**
     * 滚轮中的一项: 显示名称和附带的值
     */
    public static class WheelObj {
        /**
         * Only keyName is shown on the wheel; the other values ride along for callers, and the
         * popup matches on keyValue_classId.
         */
        private String keyName;
        private String keyValue_cb;
        private String keyValue_classId;
        private String keyValue_className;
        private String keyValue_nj;

        public String getKeyName() {
            return keyName;
        }

        public void setKeyName(String keyName) {
            this.keyName = keyName;
        }

        public String getKeyValue_cb() {
            return keyValue_cb;
        }

        public void setKeyValue_cb(String keyValue_cb) {
            this.keyValue_cb = keyValue_cb;
        }

        public String getKeyValue_classId() {
            return keyValue_classId;
        }

        public void setKeyValue_classId(String keyValue_classId) {
            this.keyValue_classId = keyValue_classId;
        }

        public String getKeyValue_className() {
            return keyValue_className;
        }

        public void setKeyValue_className(String keyValue_className) {
            this.keyValue_className = keyValue_className;
        }

        public String getKeyValue_nj() {
            return keyValue_nj;
        }

        public void setKeyValue_nj(String keyValue_nj) {
            this.keyValue_nj = keyValue_nj;
        }
    }

    private static final int COLOR_SELECTED = Color.parseColor("#3F9BF7");
    private static final int COLOR_NORMAL = Color.parseColor("#BBBBBB");

    private final LinearLayout views;
    /**
     * Fixed at 40 dp in pixels; every row, the measured height and the index maths use it.
     */
    private final int itemHeight;
    private List<WheelObj> items;
    private int offset = 1;
    /**
     * Index into items, not into the rows, which are shifted by offset.
     */
    private int selectedIndex;
    private int initialY;
    private OnWheelViewListener onWheelViewListener;

    private final Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            // Polls every 50 ms; while scrollY keeps changing, e.g. during a fling, it records the
            // new value and waits again.
            if (initialY != getScrollY()) {
                initialY = getScrollY();
                postDelayed(this, 50);
                return;
            }
            // Rounds to the nearest row and clamps to the last item; e.g. itemHeight 80 and
            // scrollY 170 give 2.125, so index 2.
            int index = Math.round((float) initialY / itemHeight);
            selectedIndex = Math.min(index, items.size() - 1);
            // Scrolling to index*itemHeight lines the item up with the middle row because offset
            // blank rows sit above it.
            smoothScrollTo(0, selectedIndex * itemHeight);
            if (onWheelViewListener != null) {
                onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
            }
        }
    };

    public WheelSubView(Context context) {
        this(context, null);
    }

    public WheelSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    /**
     * @param width  滚轮宽度 (像素)
     * @param height 屏幕高度; 滚轮高度由行数决定, 不使用此值
     */
    public void setDefaultScreen(int width, int height) {
        // Only the width is applied, and only once layout params exist, which is after the view
        // has been added to a parent.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = width;
            setLayoutParams(params);
        }
    }

    /**
     * 选中行上下各显示的行数
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<WheelObj> items) {
        this.items = items;
        views.removeAllViews();
        // The blank rows let the first and last items reach the middle row.
        for (int i = 0; i < offset; i++) {
            addRow("");
        }
        for (WheelObj item : items) {
            addRow(item.getKeyName());
        }
        for (int i = 0; i < offset; i++) {
            addRow("");
        }
        // Each call resets the selection to the first item.
        setSeletion(0);
    }

    private void addRow(String text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextSize(16);
        row.setGravity(Gravity.CENTER);
        row.setSingleLine();
        views.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
    }

    public void setSeletion(final int position) {
        selectedIndex = position;
        showSelected(position);
        // scrollTo is posted so it runs after layout; before the rows are laid out the content has
        // no height, and ScrollView would clamp the scroll to 0.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, position * itemHeight);
            }
        });
    }

    /**
     * Returns the item from the last snap or setSeletion; setItems must have been called.
     */
    public WheelObj getSelectedItem() {
        return items.get(selectedIndex);
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    private void showSelected(int index) {
        // Row index + offset is the middle row for item index; every other row gets the normal
        // colour.
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == index + offset ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    /**
     * 高度固定为 offset * 2 + 1 行
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's height spec; e.g. offset 1 forces three rows, 120 px at itemHeight
        // 40.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Highlights rows while scrolling, using the same rounding as the snap but without
        // clamping.
        showSelected(Math.round((float) t / itemHeight));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the finger-up event starts the settle check; the event still goes to ScrollView for
        // scrolling and flinging.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            initialY = getScrollY();
            postDelayed(scrollerTask, 50);
        }
        return super.onTouchEvent(ev);
    }
}
