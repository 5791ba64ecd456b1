/*
 * Custom view that redraws a radar chart on each onDraw from the lists given through its setters.
 * It draws one vertex per label, a 5-ring grid filled with the layer colors, each RadarData as a
 * translucent polygon with an opaque outline, and up to two rounded percentages under every label.
 * Every setter calls invalidate, so changes show on the next frame. removeRadarData also resets
 * the labels, which returns the view to the empty-hint state.
 */
package cn.teltevex.appsupport.ui.widget.Radar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 雷达图：顶点文字、若干层网格和若干层数据（值 0 到 100）。顶点少于 3 个时显示空数据提示。
 */
public class RadarView extends View {
    /**
     * Number of grid rings; ring k of 5 has radius k/5 of the full radius.
     */
    private static final int LAYERS = 5;
    /**
     * A value of 100 reaches the outer ring, and larger values are capped there.
     */
    private static final float MAX_VALUE = 100f;

    /**
     * Index 0 fills the outermost ring; rings without a color fall back to white.
     */
    private List<Integer> layerColor = new ArrayList<>();
    private List<String> vertexText = new ArrayList<>();
    private List<Float> valueOne;
    private List<Float> valueTwo;
    private final List<RadarData> dataList = new ArrayList<>();
    /**
     * Empty by default and reset to empty by removeRadarData, so the empty state shows no text
     * until setEmptyHint is called.
     */
    private String emptyHint = "";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Cached for converting dp sizes to pixels while drawing.
     */
    private final float density;

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * 网格各层由外到内的填充色
     */
    public void setLayerColor(List<Integer> layerColor) {
        this.layerColor = layerColor;
        invalidate();
    }

    public void setVertexText(List<String> vertexText) {
        this.vertexText = vertexText;
        invalidate();
    }

    /**
     * 顶点文字下显示的第一组数值
     */
    public void setmValue_data_one(List<Float> values) {
        valueOne = values;
        invalidate();
    }

    /**
     * 顶点文字下显示的第二组数值
     */
    public void setmValue_data_two(List<Float> values) {
        valueTwo = values;
        invalidate();
    }

    public void addData(RadarData data) {
        dataList.add(data);
        invalidate();
    }

    /**
     * 清除数据层、顶点和数值
     */
    public void removeRadarData() {
        dataList.clear();
        // Replaced with a new empty list, not null, because onDraw reads its size; layerColor is
        // kept.
        vertexText = new ArrayList<>();
        valueOne = null;
        valueTwo = null;
        emptyHint = "";
        invalidate();
    }

    public void setEmptyHint(String emptyHint) {
        this.emptyHint = emptyHint;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        int count = vertexText.size();
        // A polygon needs at least 3 vertices. With fewer, only the hint is drawn at the center,
        // where y is the text baseline.
        if (count < 3) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.GRAY);
            canvas.drawText(emptyHint, cx, cy, paint);
            return;
        }
        // 40dp is kept free outside the grid for the labels, which are drawn at the radius plus
        // 20dp. For example, a 300x400px view at density 2 gives min(150, 200) - 80 = 70px.
        float radius = Math.min(cx, cy) - 40 * density;
        // Rings are drawn from outer to inner, so each smaller fill covers the middle of the
        // larger one and leaves visible bands.
        for (int layer = LAYERS; layer > 0; layer--) {
            Path grid = polygon(cx, cy, radius * layer / LAYERS, count, null);
            paint.setStyle(Paint.Style.FILL);
            // For the outer ring layer is 5, so it uses layerColor index 0; the innermost ring
            // uses index 4.
            paint.setColor(layerColor.size() > LAYERS - layer ? layerColor.get(LAYERS - layer) : Color.WHITE);
            canvas.drawPath(grid, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.LTGRAY);
            canvas.drawPath(grid, paint);
        }
        for (RadarData data : dataList) {
            Path shape = polygon(cx, cy, radius, count, data.values);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(data.color);
            // setColor also sets alpha from the color, so alpha is applied after it. 90 of 255
            // makes the fill translucent so the grid shows through, and 255 then gives a solid
            // outline.
            paint.setAlpha(90);
            canvas.drawPath(shape, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setAlpha(255);
            canvas.drawPath(shape, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < count; i++) {
            double angle = angle(i, count);
            float x = cx + (float) ((radius + 20 * density) * Math.cos(angle));
            float y = cy + (float) ((radius + 20 * density) * Math.sin(angle));
            paint.setColor(Color.DKGRAY);
            canvas.drawText(vertexText.get(i), x, y, paint);
            // Values of 72.4 and 85.6 at this vertex show as "72%/86%"; without a second list only
            // "72%" is shown.
            String values = value(valueOne, i) + (valueTwo == null ? "" : "/" + value(valueTwo, i));
            // The values line sits 14dp below the label's baseline.
            canvas.drawText(values, x, y + 14 * density, paint);
        }
    }

    private static String value(List<Float> values, int i) {
        // A missing list or index yields "" rather than an exception.
        return values != null && i < values.size() ? Math.round(values.get(i)) + "%" : "";
    }

    private static double angle(int i, int count) {
        // Vertex 0 sits at the top (-90 degrees), and the rest follow clockwise on screen because
        // y grows downward. With 4 vertices the angles are -90, 0, 90 and 180 degrees: top, right,
        // bottom, left.
        return -Math.PI / 2 + 2 * Math.PI * i / count;
    }

    private static Path polygon(float cx, float cy, float radius, int count, List<Float> values) {
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            float r = radius;
            if (values != null) {
                // Each vertex is scaled by value/100: a value of 50 puts it halfway out, a missing
                // value puts it at the center, and anything above 100 is held at the outer ring.
                r = radius * Math.min(MAX_VALUE, i < values.size() ? values.get(i) : 0) / MAX_VALUE;
            }
            float x = cx + (float) (r * Math.cos(angle(i, count)));
            float y = cy + (float) (r * Math.sin(angle(i, count)));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        // Closing joins the last vertex back to the first, so the fill and outline form a complete
        // polygon.
        path.close();
        return path;
    }
}
