/*
 * One radar-chart layer: per-vertex values matched by index, and the color used to draw the layer.
 */
package cn.teltevex.appsupport.ui.widget.Radar;

import java.util.List;

/**
 * 雷达图的一层数据：每个顶点一个值（0 到 100），以及这一层的颜色
 */
public class RadarData {
    final List<Float> values;
    final int color;

    public RadarData(List<Float> values, int color) {
        this.values = values;
        this.color = color;
    }
}
