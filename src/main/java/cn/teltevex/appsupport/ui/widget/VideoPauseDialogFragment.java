/*
 * Shows an alert with a description and a countdown in seconds, then reports through
 * CallBack.onClick when the countdown ends or the button is pressed. newInstance sets the
 * arguments, and onCreateDialog reads them, sets remain and starts the tick runnable on the main
 * handler. tick counts down once a second and updates the message. finish stops ticking and calls
 * the callback but does not dismiss the dialog.
 */
package cn.teltevex.appsupport.ui.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

/**
 * 视频停顿：显示停顿说明和倒计时，倒计时结束或点“继续”时回调 onClick
 */
public class VideoPauseDialogFragment extends DialogFragment {
    private CallBack callBack;
    private int remain;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface CallBack {
        void onClick();
    }

    /**
     * @param countdown 倒计时秒数
     * @param description 停顿说明
     */
    public static VideoPauseDialogFragment newInstance(String countdown, String description) {
        VideoPauseDialogFragment fragment = new VideoPauseDialogFragment();
        Bundle args = new Bundle();
        args.putString("countdown", countdown);
        args.putString("description", description);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String countdown = getArguments().getString("countdown");
        // countdown must be empty, null or an integer after trimming; 0 or less shows no countdown
        // and starts no timer.
        remain = TextUtils.isEmpty(countdown) ? 0 : Integer.parseInt(countdown.trim());
        // Back and outside touches cannot close it.
        setCancelable(false);
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("视频停顿")
                .setMessage(message())
                .setPositiveButton("继续", null)
                .create();
        // The button gets its listener after show, replacing the default one that would dismiss
        // the dialog; pressing it only calls finish.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        });
        if (remain > 0) {
            handler.postDelayed(tick, 1000);
        }
        return dialog;
    }

    private String message() {
        String description = getArguments().getString("description");
        // With remain 3 and description d this gives d, a newline, then 3秒后继续播放; with remain 0 it
        // gives only the description.
        return (description == null ? "" : description) + (remain > 0 ? "\n" + remain + "秒后继续播放" : "");
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Counting from 3, the ticks at one and two seconds show 2 and 1, and the tick at
            // three seconds reaches 0 and finishes without updating the text.
            remain--;
            if (remain <= 0) {
                finish();
                return;
            }
            AlertDialog dialog = (AlertDialog) getDialog();
            if (dialog != null) {
                dialog.setMessage(message());
            }
            handler.postDelayed(this, 1000);
        }
    };

    private void finish() {
        handler.removeCallbacks(tick);
        if (callBack != null) {
            callBack.onClick();
        }
    }

    @Override
    public void onDestroyView() {
        // Stops pending ticks so finish is not called after the view is gone.
        handler.removeCallbacks(tick);
        super.onDestroyView();
    }
}
