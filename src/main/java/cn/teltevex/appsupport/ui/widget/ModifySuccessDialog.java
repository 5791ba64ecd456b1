/*
 * Dialog that shows a fixed "修改成功" message on a semi-transparent dark background; show(duration)
 * displays it and schedules its own dismissal on the window's decor view.
 */
package cn.teltevex.appsupport.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * "修改成功" 提示框, 显示指定时间后自动关闭.
 */
public class ModifySuccessDialog extends Dialog {

    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips dismissing if other code already closed the dialog before the delay ended.
            if (isShowing()) {
                dismiss();
            }
        }
    };

    public ModifySuccessDialog(Context context, int themeResId) {
        super(context, themeResId);
        TextView textView = new TextView(context);
        // 20dp in pixels; the left and right sides get twice that.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding * 2, padding, padding * 2, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setText("修改成功");
        textView.setTextSize(16);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(Color.parseColor("#CC000000"));
        setContentView(textView);
    }

    /**
     * @param duration 显示时长 (毫秒)
     */
    public void show(int duration) {
        show();
        // Removing any pending dismissal first makes a repeat call restart the timer, rather than
        // an earlier timer closing the dialog early.
        getWindow().getDecorView().removeCallbacks(dismissRunnable);
        // The decor view is attached once show() has run, so this must come after it.
        getWindow().getDecorView().postDelayed(dismissRunnable, duration);
    }
}
