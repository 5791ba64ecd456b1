/*
 * One-method callback for the player's back button, small enough to pass as an anonymous class.
 */
package cn.teltevex.player;

/**
 * 播放器返回按钮监听
 */
public interface OnVideoBackListener {
    void onBackClick();
}
