/*
 * Same list as its parent but with showAnswerState on, so each row shows answered in green or
 * unanswered in red.
 */
package cn.teltevex.melmetix.ui.consultation.adapter;

import android.content.Context;

/**
 * 名师答疑问题列表：同互帮互助列表，另显示问题的回答状态
 */
public class HelpConsultationForMasterAdapter extends HelpConsultationAdapter {

    public HelpConsultationForMasterAdapter(Context context) {
        super(context);
        showAnswerState = true;
    }
}
