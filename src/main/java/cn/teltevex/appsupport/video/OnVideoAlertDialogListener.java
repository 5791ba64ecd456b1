/*
 * Each segment sends false when it is prepared, then the real value once playback starts.
 */
package cn.teltevex.appsupport.video;

/**
 * 每段视频开始播放时回调：正片为 true（可以弹题），广告为 false
 */
public interface OnVideoAlertDialogListener {
    void onInitAlertDialog(boolean isAlert);
}
