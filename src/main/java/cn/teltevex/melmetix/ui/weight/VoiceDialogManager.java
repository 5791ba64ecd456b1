/*
 * Shows one reusable dialog while the user holds to record. The dialog and its views are created
 * on the first call to show and kept after that. The recording and too-short messages both go
 * through show, and updateVoiceLevel moves the level bar only while the dialog is visible.
 */
package cn.teltevex.melmetix.ui.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.teltevex.melmetix.R;

/**
 * 按住录音时的提示框：录音中显示音量，录音太短时给出提示
 */
public class VoiceDialogManager {
    private Context mContext;
    private Dialog mDialog;
    private ProgressBar pbLevel;
    private TextView tvLabel;

    public VoiceDialogManager(Context context) {
        this.mContext = context;
    }

    public void showRecordingDialog() {
        show(R.string.app3_recording, true);
    }

    /**
     * @param level 音量等级，从 1 起
     */
    public void updateVoiceLevel(int level) {
        // Before the first show, pbLevel is still null; this check keeps such calls from touching
        // it.
        if (mDialog != null && mDialog.isShowing()) {
            pbLevel.setProgress(level);
        }
    }

    public void tooShort() {
        show(R.string.app3_record_too_short, false);
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private void show(int label, boolean recording) {
        if (mDialog == null) {
            mDialog = new Dialog(mContext, R.style.MelmeTixTranslucentDialog);
            mDialog.setContentView(R.layout.voice_dialog_manager);
            pbLevel = (ProgressBar) mDialog.findViewById(R.id.pb_voice_level);
            tvLabel = (TextView) mDialog.findViewById(R.id.tv_voice_label);
        }
        tvLabel.setText(label);
        // Each show resets the bar to 1; INVISIBLE, unlike GONE, keeps the bar's space in the
        // layout while the too-short message is shown.
        pbLevel.setProgress(1);
        pbLevel.setVisibility(recording ? View.VISIBLE : View.INVISIBLE);
        // Switching between messages on a visible dialog only changes the label and the bar.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }
}
