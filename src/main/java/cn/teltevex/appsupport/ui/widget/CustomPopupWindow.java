/*
 * PopupWindow whose content is inflated from a layout resource. A Builder collects the context,
 * layout id, size, focus, outside-touch and animation settings, and builder() applies them all in
 * the private constructor. The context and layout must be set before builder() is called.
 * findViewById then looks up views inside the inflated layout.
 */
package cn.teltevex.appsupport.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 以布局为内容的弹出窗口, 通过 Builder 设置内容布局、宽高、焦点、点外部关闭和动画.
 */
public class CustomPopupWindow extends PopupWindow {

    private final View contentView;

    private CustomPopupWindow(Builder builder) {
        // Width and height stay 0 when not set on the builder; platform size constants such as
        // ViewGroup.LayoutParams.WRAP_CONTENT can also be passed.
        super(builder.width, builder.height);
        // Inflated with no parent, so the layout root's own layout_width and layout_height are not
        // applied; the popup size comes from the builder.
        contentView = LayoutInflater.from(builder.context).inflate(builder.contentViewId, null);
        setContentView(contentView);
        setFocusable(builder.focus);
        setOutsideTouchable(builder.outSideCancel);
        // A background drawable lets the platform handle outside touches and back-key dismissal;
        // being transparent, it leaves only the layout's own look visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 0 means no style was set, and the platform default animation is kept.
        if (builder.animationStyle != 0) {
            setAnimationStyle(builder.animationStyle);
        }
    }

    /**
     * 在内容布局中查找控件
     */
    public View findViewById(int id) {
        // Searches only the inflated content layout and returns null if the id is not in it.
        return contentView.findViewById(id);
    }

    public static class Builder {
        private Context context;
        private int contentViewId;
        private int width;
        private int height;
        private boolean focus;
        private boolean outSideCancel;
        private int animationStyle;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setContentView(int contentViewId) {
            this.contentViewId = contentViewId;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setFocus(boolean focus) {
            this.focus = focus;
            return this;
        }

        public Builder setOutSideCancel(boolean outSideCancel) {
            this.outSideCancel = outSideCancel;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        /**
         * Each call creates a new window from the current settings.
         */
        public CustomPopupWindow builder() {
            return new CustomPopupWindow(this);
        }
    }
}
