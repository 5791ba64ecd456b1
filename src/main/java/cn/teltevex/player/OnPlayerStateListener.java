/*
 * Callback contract covering playback progress, the start of playing, completion, and errors
 * reported as a what/extra pair.
 */
package cn.teltevex.player;

/**
 * 播放状态监听
 */
public interface OnPlayerStateListener {
    /**
     * 正片播放中每秒回调一次，参数为当前播放位置（秒）
     */
    void onPlayDuration(int playDuration);

    void onPlaying();

    /**
     * 正片播放完成
     */
    void onComplete();

    void onError(int what, int extra);
}
