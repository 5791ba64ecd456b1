/*
 * Builds in code a bottom sheet with a button bar above a WheelSubView holding the given items,
 * and shows it across the bottom of the activity window. Cancel only dismisses; OK dismisses and
 * passes the wheel's current item to CallBack.click. setSelectNum moves the wheel to the item
 * whose keyValue_classId matches. The context must be an Activity because show casts it to reach
 * the window.
 */
package cn.teltevex.appsupport.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * 底部弹出的单列滚轮选择框: "取消" / "确定", 确定时回调选中的一项.
 */
public class WheelViewComomPopupWindow extends PopupWindow {

    public interface CallBack {
        void click(WheelSubView.WheelObj wheelObj);
    }

    private final Context context;
    private final List<WheelSubView.WheelObj> items;
    private final WheelSubView wheelView;
    private CallBack callBack;

    public WheelViewComomPopupWindow(Context context, List<WheelSubView.WheelObj> items) {
        super(context);
        this.context = context;
        this.items = items;
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tvCancel = new TextView(context);
        tvCancel.setText("取消");
        tvCancel.setPadding(padding, padding, padding, padding);
        // Width 0 with weight 1 lets Cancel take the leftover width, pushing OK to the right end.
        bar.addView(tvCancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView tvOk = new TextView(context);
        tvOk.setText("确定");
        tvOk.setTextColor(Color.parseColor("#3F9BF7"));
        tvOk.setPadding(padding, padding, padding, padding);
        bar.addView(tvOk);
        wheelView = new WheelSubView(context);
        root.addView(wheelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Offset is set before the items because setItems adds offset blank rows at each end.
        wheelView.setOffset(1);
        wheelView.setItems(items);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSelectedItem still reads the wheel after dismiss, since the view object stays
                // alive.
                dismiss();
                if (callBack != null) {
                    callBack.click(wheelView.getSelectedItem());
                }
            }
        });
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With focus, outside touch and a background drawable, the back key and taps outside close
        // the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 选中 keyValue_classId 等于 value 的一项
     */
    public void setSelectNum(String value) {
        // Scans every item without stopping, so with duplicate ids the last match wins; with no
        // match the selection stays as it was.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getKeyValue_classId().equals(value)) {
                wheelView.setSeletion(i);
            }
        }
    }

    /**
     * 在当前 Activity 窗口底部弹出 (parent 可以是尚未加入窗口的布局, 不用它的窗口)
     */
    public void show(View parent) {
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
