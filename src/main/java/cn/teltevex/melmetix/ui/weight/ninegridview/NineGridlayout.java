/*
 * Lays out up to nine images as equal square cells. setImagesData replaces the children with one
 * CustomImageView per image and routes clicks to the listener. onMeasure sizes every cell and the
 * total height from the available width, and onLayout places each child by its index. Both passes
 * read getChildCount, because the column count depends on how many children there are, and
 * setBorder triggers a new layout pass.
 */
package cn.teltevex.melmetix.ui.weight.ninegridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 九宫格图片：每行三张（四张时每行两张），格子为正方形，border 为格子间距（px）
 */
public class NineGridlayout extends ViewGroup {
    /**
     * Gap in pixels between cells, both across and down; it is also subtracted twice from the
     * width when a cell is sized.
     */
    private int border = 5;
    private NineGridItemClickListener nineGridItemClickListener;

    public NineGridlayout(Context context) {
        super(context);
    }

    public NineGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBorder(int border) {
        this.border = border;
        requestLayout();
    }

    public void setNineGridItemClickListener(NineGridItemClickListener listener) {
        this.nineGridItemClickListener = listener;
    }

    public void setImagesData(List<Image> images) {
        // Existing cells are dropped first, so a null list leaves the grid empty, and the loop
        // bound means only the first nine images are shown.
        removeAllViews();
        if (images == null) {
            return;
        }
        for (int i = 0; i < images.size() && i < 9; i++) {
            // Index and URL are copied into finals so each click listener reports its own cell.
            final int position = i;
            final String url = images.get(i).getUrl();
            CustomImageView imageView = new CustomImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageUrl(url);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (nineGridItemClickListener != null) {
                        nineGridItemClickListener.onItemClick(v, url, position);
                    }
                }
            });
            imageView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (nineGridItemClickListener != null) {
                        nineGridItemClickListener.onItemLongClick(v, position);
                    }
                    // Returning true consumes the long press, so no normal click follows it, even
                    // when no listener is set.
                    return true;
                }
            });
            addView(imageView);
        }
    }

    /**
     * Four images form a two-by-two grid; every other count uses three columns.
     */
    private int columns() {
        return getChildCount() == 4 ? 2 : 3;
    }

    private int cellSize(int width) {
        // The inner width is always divided by three, even in the two-column case, so cells keep
        // the three-column size. For example, width 320 with no padding and border 5 gives (320 -
        // 10) / 3 = 103. The result is clamped to zero when padding and borders exceed the width.
        return Math.max(0, (width - getPaddingLeft() - getPaddingRight() - 2 * border) / 3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        int count = getChildCount();
        // Ceiling division: 7 images in 3 columns gives (7 + 2) / 3 = 3 rows, and 4 images in 2
        // columns gives 2 rows.
        int rows = (count + columns() - 1) / columns();
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // The height spec is not consulted. Three rows of 103 px with border 5 give 3*103 + 2*5 =
        // 319 plus vertical padding, and no children give 0 regardless of padding.
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * border + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The cell is recomputed from the final width r - l, so it matches onMeasure whenever the
        // measured width was kept.
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            // Index 4 in three columns lands at column 1, row 1, so left = paddingLeft + (cell +
            // border).
            int left = getPaddingLeft() + (i % columns()) * (cell + border);
            int top = getPaddingTop() + (i / columns()) * (cell + border);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
