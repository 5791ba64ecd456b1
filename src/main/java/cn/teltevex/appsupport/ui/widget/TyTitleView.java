/*
 * Shows a title's full text in a popup under a given anchor view. The popup and its TextView are
 * built on the first showTitleView call and reused afterwards, with only the text changing.
 * Tapping the text, touching outside or pressing back closes it.
 */
package cn.teltevex.appsupport.ui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 标题过长被截断时, 点击标题在标题栏下方展开完整标题; 再点一下收起.
 */
public class TyTitleView {

    private final Activity activity;
    private PopupWindow popupWindow;
    private TextView tvFullTitle;

    public TyTitleView(Activity activity) {
        this.activity = activity;
    }

    public void showTitleView(String title, View titleLayout) {
        if (popupWindow == null) {
            tvFullTitle = new TextView(activity);
            int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
            tvFullTitle.setPadding(padding, padding, padding, padding);
            tvFullTitle.setTextSize(16);
            tvFullTitle.setTextColor(Color.parseColor("#333333"));
            tvFullTitle.setBackgroundColor(Color.WHITE);
            popupWindow = new PopupWindow(tvFullTitle, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The listener reads the popupWindow field, which is already set before any click can
            // reach it.
            tvFullTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }
        tvFullTitle.setText(title);
        // Drops down below the bottom edge of titleLayout, at full width.
        popupWindow.showAsDropDown(titleLayout);
    }
}
