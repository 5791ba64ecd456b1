/*
 * Builds a title-less confirm dialog in code: an icon, a message, and a row of two equal-width
 * buttons. "取消" always dismisses. "确定" only calls the CallBack set through setCallBack, so the
 * dialog stays open until the caller dismisses it, and with no callback set the button does
 * nothing.
 */
package cn.teltevex.appsupport.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 确认对话框: 图标、提示文字、"取消"和"确定"; 点确定回调 CallBack.ok(), 由调用方关闭.
 */
public class CommonDialog extends Dialog {

    public interface CallBack {
        void ok();
    }

    /**
     * Read at click time, so it can be set after construction, even after show.
     */
    private CallBack callBack;

    public CommonDialog(Context context, String message, int iconRes) {
        super(context);
        // Must run before setContentView, which the constructor calls last.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16dp in pixels, used for the outer padding and for the space above and below the
        // message.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        // No bottom padding here; the buttons' own 12dp vertical padding spaces the bottom edge.
        root.setPadding(padding, padding, padding, 0);
        ImageView icon = new ImageView(context);
        // iconRes must be a valid drawable resource id.
        icon.setImageResource(iconRes);
        root.addView(icon);
        TextView tvMessage = new TextView(context);
        tvMessage.setText(message);
        // setTextSize with a single argument takes sp.
        tvMessage.setTextSize(15);
        tvMessage.setTextColor(Color.parseColor("#333333"));
        tvMessage.setPadding(0, padding, 0, padding);
        root.addView(tvMessage);
        LinearLayout buttons = new LinearLayout(context);
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addButton(buttons, "取消", Color.parseColor("#999999")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        addButton(buttons, "确定", Color.parseColor("#3F9BF7")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.ok();
                }
            }
        });
        setContentView(root);
    }

    private TextView addButton(LinearLayout parent, String text, int color) {
        TextView button = new TextView(getContext());
        // 12dp in pixels, applied above and below each button's text.
        int padding = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, padding, 0, padding);
        // Width 0 with weight 1 makes the buttons share the row equally, so each of the two takes
        // half.
        parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
