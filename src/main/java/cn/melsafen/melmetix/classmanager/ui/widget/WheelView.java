/*
 * String-based wheel picker that wraps a WheelSubView. setItems wraps each string in a WheelObj as
 * its key name. Selection callbacks unwrap the WheelObj back to its index and that string. The
 * remaining setters pass straight through to the inner view.
 */
package cn.melsafen.melmetix.classmanager.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.teltevex.appsupport.ui.widget.WheelSubView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：文字滚轮选择器，每项是一个字符串；滚动由 appsupport 的 WheelSubView 完成
 */
public class WheelView extends FrameLayout {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private final WheelSubView wheelSubView;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wheelSubView = new WheelSubView(context);
        // The inner wheel fills the width and takes its own height.
        addView(wheelSubView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setDefaultScreen(int width, int height) {
        wheelSubView.setDefaultScreen(width, height);
    }

    public void setOffset(int offset) {
        wheelSubView.setOffset(offset);
    }

    public void setItems(List<String> items) {
        // Items keep the given order, so the index reported by onSelected points into the list
        // passed here. For example, items "a","b","c" with the middle one selected report 1 and
        // "b".
        List<WheelSubView.WheelObj> objs = new ArrayList<>();
        for (String item : items) {
            WheelSubView.WheelObj obj = new WheelSubView.WheelObj();
            obj.setKeyName(item);
            objs.add(obj);
        }
        wheelSubView.setItems(objs);
    }

    public void setSeletion(int position) {
        wheelSubView.setSeletion(position);
    }

    public void setOnWheelViewListener(final OnWheelViewListener listener) {
        // The wrapping listener calls listener without a null check, so listener must not be null.
        wheelSubView.setOnWheelViewListener(new WheelSubView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, WheelSubView.WheelObj item) {
                listener.onSelected(selectedIndex, item.getKeyName());
            }
        });
    }
}
